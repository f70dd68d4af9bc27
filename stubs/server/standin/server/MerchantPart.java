// Stand-in for the app's servers (merchant QR payments and the merchant application); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The merchant application: 24065 submits the payment provider's form (QRApplicationItemForYB,
 * Flag 0 individual store, 1 company, 2 person), 24067 reads it back, 24059/24057 the older
 * three-step form (QRApplicationItem). A submission puts the account's JHPayRegistStatus to 0
 * (under the provider's review, which nothing here finishes) and its RegType to the Flag. Banks
 * 31093 and branches 31095 by name. Collecting, for a registered merchant (status 1): 31625 the
 * merchant's own QR, 31627 the WeChat collection state, 31633 the poster, 31013 a QR for an amount
 * or a charge to the payer's code, 31015 the charge's state, 31019 the money received. The payment
 * service itself is not rebuilt: no charge is ever paid here. REST AI/IDCard, AI/BankCard and
 * AI/BusinessLicense answer what the picture shows in machine-readable form (a QR code of
 * "key=value" lines); this server reads no printed text, so any other picture is "无法识别".
 * Data: merchant-*.json.
 */
public final class MerchantPart {
    private static final String APPS = "merchant-applications";

    private MerchantPart() {
    }

    public static void register(Registry r) {
        r.erp(24065, MerchantPart::submitYb);
        r.erp(24067, (m, q) -> read(q, "QRApplicationItemForYB"));
        r.erp(24059, MerchantPart::submitOld);
        r.erp(24057, MerchantPart::readOld);
        r.erp(31093, (m, q) -> named(q, m, "merchant-banks", "BankListGroup"));
        r.erp(31095, (m, q) -> named(q, m, "merchant-branches", "InterBankListGroup"));
        r.erp(31625, MerchantPart::ownQr);
        r.erp(31627, MerchantPart::payType);
        r.erp(31633, MerchantPart::poster);
        r.erp(31013, MerchantPart::charge);
        r.erp(31015, MerchantPart::chargeState);
        r.erp(31019, MerchantPart::received);
        r.rest("api/AI/IDCard", q -> ocr(q, "name", "idCode", "address"));
        r.rest("api/AI/BankCard", q -> ocr(q, "number", "bankName"));
        r.rest("api/AI/BusinessLicense", q -> ocr(q, "name", "code", "address"));
        r.web("pay", MerchantPart::payPage);
        r.web("poster", q -> Reply.bytes("image/png", MarketingPart.qrPng(payUrl(q, MarketingPart.last(q.path).replace(".png", "")))));
    }

    // ---------------------------------------------------------------- application

    private static JSONObject submitYb(JSONObject msg, Request req) throws ErpError {
        JSONObject user = user(req);
        JSONObject form = msg.getJSONObject("QRApplicationItemForYB");
        String[] items = {"IndividualQRApplicationItem", "EnterpriseQRApplicationItem", "PersonQRApplicationItem"};
        int flag = form == null ? -1 : form.getIntValue("Flag");
        JSONObject item = flag < 0 || flag > 2 ? null : form.getJSONObject(items[flag]);
        if (item == null || blank(item.getString("AccountNum")) || blank(item.getString("BankName"))
                || blank(item.getString("IDCard")) || blank(item.getString("IDCardImgUrlA"))) {
            throw new ErpError("请填写完整的商户资料");
        }
        if (user.getIntValue("JHPayRegistStatus") == 1) {
            throw new ErpError("商户已开通，资料不能修改");
        }
        application(req, user).put("QRApplicationItemForYB", form);
        user.put("JHPayRegistStatus", 0);
        user.put("RegType", flag);
        return new JSONObject(true);
    }

    private static JSONObject submitOld(JSONObject msg, Request req) throws ErpError {
        JSONObject user = user(req);
        JSONObject item = msg.getJSONObject("QRApplicationItem");
        if (item == null || blank(item.getString("CompanyName")) || blank(item.getString("RegistrationMark"))) {
            throw new ErpError("请填写完整的商户资料");
        }
        if (user.getIntValue("JHPayRegistStatus") == 1) {
            throw new ErpError("商户已开通，资料不能修改");
        }
        JSONObject saved = JSON.parseObject(item.toJSONString());
        saved.put("Status", "0");
        saved.put("AuthCode", user.getString("AuthCode"));
        application(req, user).put("QRApplicationItem", saved);
        user.put("JHPayRegistStatus", 0);
        return new JSONObject(true);
    }

    private static JSONObject readOld(JSONObject msg, Request req) throws ErpError {
        JSONObject app = req.store().find(APPS, "UserId", user(req).getString("Id"));
        if (app == null || app.getJSONObject("QRApplicationItem") == null) {
            throw new ErpError("未查询到商户资料");
        }
        JSONObject reply = read(req, "QRApplicationItem");
        JSONObject item = reply.getJSONObject("QRApplicationItem");
        if (item.getJSONObject("PrivateBankItem") == null) {
            // the private account block is always there, empty for an application without one
            item.put("PrivateBankItem", new JSONObject());
        }
        return reply;
    }

    /** The user's saved form under key (an empty one when there is none), images as URLs. */
    private static JSONObject read(Request req, String key) throws ErpError {
        JSONObject app = req.store().find(APPS, "UserId", user(req).getString("Id"));
        JSONObject form = app == null ? null : app.getJSONObject(key);
        JSONObject reply = new JSONObject(true);
        reply.put(key, form == null ? new JSONObject() : urls(req, form));
        return reply;
    }

    private static JSONObject application(Request req, JSONObject user) {
        JSONObject app = req.store().find(APPS, "UserId", user.getString("Id"));
        if (app == null) {
            app = new JSONObject(true);
            app.put("UserId", user.getString("Id"));
            app.put("AuthCode", user.getString("AuthCode"));
            req.store().add(APPS, app);
        }
        return app;
    }

    private static JSONObject named(Request req, JSONObject msg, String collection, String group) {
        List<JSONObject> rows = Lists.search(req.store().rows(collection), msg.getString("BankName"), "BankName");
        return Lists.page(new JSONObject(true), group, rows, msg);
    }

    // ---------------------------------------------------------------- collecting

    private static JSONObject ownQr(JSONObject msg, Request req) throws ErpError {
        JSONObject user = merchant(req);
        JSONObject reply = new JSONObject(true);
        reply.put("ImageUrl", payUrl(req, user.getString("AuthCode")));
        return reply;
    }

    private static JSONObject payType(JSONObject msg, Request req) throws ErpError {
        JSONObject t = req.store().find("merchant-paytypes", "AuthCode", user(req).getString("AuthCode"));
        JSONObject reply = new JSONObject(true);
        reply.put("Flag", t == null ? "0" : t.getString("Flag"));
        reply.put("Content", t == null ? "未开通" : t.getString("Content"));
        reply.put("ImageUrl", t == null ? "" : MarketingPart.abs(req, t.getString("ImageUrl")));
        return reply;
    }

    private static JSONObject poster(JSONObject msg, Request req) throws ErpError {
        JSONObject reply = new JSONObject(true);
        reply.put("ImageUrl", MarketingPart.base(req) + "web/poster/" + merchant(req).getString("AuthCode") + ".png");
        return reply;
    }

    /**
     * payApiTypeId 2: an order for Content yuan whose QR the payer scans (Content of the reply);
     * 1: a charge to the payer's WeChat or Alipay code openIdCode (18 digits), which the payment
     * service would make.
     */
    private static JSONObject charge(JSONObject msg, Request req) throws ErpError {
        JSONObject user = merchant(req);
        BigDecimal amount;
        try {
            amount = new BigDecimal(msg.getString("Content").trim());
        } catch (RuntimeException e) {
            throw new ErpError("收款金额不正确");
        }
        if (amount.compareTo(BigDecimal.ONE) < 0 || amount.compareTo(new BigDecimal(50000)) > 0) {
            throw new ErpError("扫码付金额为1元至5万元");
        }
        Map<String, JSONObject> orders = req.store().map("merchantOrders");
        JSONObject order = new JSONObject(true);
        String id = String.format("OT%08d", orders.size() + 1);
        order.put("OutTransId", id);
        order.put("VoucherCode", "");
        order.put("AuthCode", user.getString("AuthCode"));
        order.put("Amount", amount);
        order.put("PayTypeId", msg.getString("payTypeId"));
        order.put("Paid", false);
        String code = msg.getString("openIdCode");
        if ("1".equals(msg.getString("payApiTypeId"))) {
            // a WeChat (10-15...) or Alipay (25-30...) payer's code; anything else fails the charge
            order.put("ReturnCode", code != null && code.matches("(1[0-5]|2[5-9]|30)\\d{16}") ? 0 : 2);
            order.put("Content", "");
        } else {
            order.put("ReturnCode", 0);
            order.put("Content", payUrl(req, user.getString("AuthCode")) + "?trade=" + id + "&amount=" + amount.toPlainString());
        }
        orders.put(id, order);
        return Lists.without(order, "AuthCode", "Amount", "PayTypeId", "Paid");
    }

    /** The state of a charge: 0 not paid (yet), 1 paid, 2 failed. Nothing here pays one. */
    private static JSONObject chargeState(JSONObject msg, Request req) throws ErpError {
        JSONObject order = req.store().<JSONObject>map("merchantOrders").get(msg.getString("Content"));
        if (order == null) {
            throw new ErpError("未查询到支付信息");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("ReturnCode", order.getBooleanValue("Paid") ? 1 : order.getIntValue("ReturnCode"));
        return reply;
    }

    private static JSONObject received(JSONObject msg, Request req) throws ErpError {
        List<JSONObject> rows = new ArrayList<>(req.store().where("merchant-payments", "AuthCode", user(req).getString("AuthCode")));
        rows.sort(Comparator.comparing((JSONObject p) -> p.getJSONObject("PayApiLogItem").getString("OccurTime")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : rows) {
            out.add(Lists.without(p, "AuthCode"));
        }
        return Lists.page(new JSONObject(true), "PayApiLogsGroup", out, msg);
    }

    private static Object payPage(Request req) {
        JSONObject store = req.store().find("marketing-stores", "AuthCode", MarketingPart.last(req.path));
        String name = store == null ? "商户" : store.getString("Store");
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>付款</title></head><body><h1>向" + name
                + "付款</h1><p>" + (req.param("amount") == null ? "" : "金额：" + req.param("amount") + "元") + "</p></body></html>");
    }

    private static String payUrl(Request req, String authCode) {
        return MarketingPart.base(req) + "web/pay/" + authCode;
    }

    // ---------------------------------------------------------------- OCR

    /**
     * The fields that the picture shows in machine-readable form (a QR code holding "key=value"
     * lines); "无法识别" when the picture holds none of them: this server reads no printed text.
     */
    private static Object ocr(Request req, String... fields) {
        String data = MarketingPart.body(req).getString("base64Data");
        Map<String, String> text = new HashMap<>();
        try {
            text = qrFields(Base64.getMimeDecoder().decode(data == null ? "" : data));
        } catch (Exception e) {
            // not a picture this server can read
        }
        JSONObject out = new JSONObject(true);
        for (String f : fields) {
            if (text.containsKey(f)) {
                out.put(f, text.get(f));
            }
        }
        return out.isEmpty() ? Reply.restError(1, "无法识别") : Reply.rest(out);
    }

    /** The "key=value" lines of the QR code in the picture (PNG or JPEG). */
    static Map<String, String> qrFields(byte[] picture) throws Exception {
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
        Map<String, String> out = new HashMap<>();
        if (img == null) {
            return out;
        }
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        com.google.zxing.BinaryBitmap bits = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels)));
        Map<com.google.zxing.DecodeHintType, Object> hints = new HashMap<>();
        hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(bits, hints).getText();
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                out.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** The signed-in account (the accounts row itself, so that status changes stay). */
    private static JSONObject user(Request req) throws ErpError {
        JSONObject session = req.user();
        JSONObject user = session == null ? null : req.store().account(session.getString("Mobile"));
        if (user == null) {
            throw new ErpError("1002", "登录已失效，请重新登录");
        }
        return user;
    }

    private static JSONObject merchant(Request req) throws ErpError {
        JSONObject user = user(req);
        if (user.getIntValue("JHPayRegistStatus") != 1) {
            throw new ErpError("商户尚未开通扫码付");
        }
        return user;
    }

    /** A copy of form with the data's own images ("web/...") as URLs of this server. */
    private static JSONObject urls(Request req, JSONObject form) {
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, Object> e : form.entrySet()) {
            Object v = e.getValue();
            if (v instanceof JSONObject) {
                v = urls(req, (JSONObject) v);
            } else if (v instanceof String && ((String) v).startsWith("web/")) {
                v = MarketingPart.abs(req, (String) v);
            }
            out.put(e.getKey(), v);
        }
        return out;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
