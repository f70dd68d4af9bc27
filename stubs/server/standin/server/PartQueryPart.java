// Stand-in for the app's servers (paid part query by VIN, plate and OE, supplier offers, balance and recharge, EPC catalogue); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The part query. GetCarPartsPromptEncrypt and GetCarPartsEncrypt carry {"ciphertext"}: the
 * request {"code":op,"data":..} DES-encrypted under Crypto.CAR_KEY. The prompt answers code 0
 * when the query is free for this user (already paid), 500 when the balance is below the price,
 * 201 when the price (p5-pay.json) will be charged, -1 for a request it cannot take. The query
 * answers {"result":..} from partquery-cars.json and partquery-parts.json and charges the paid operations
 * (vinQuery, carNumber, getImgByCode, insuranceQuery) once per user and subject, given balance
 * first; nothing found is not charged. Balances: p5-balances.json; recharge packages and discount
 * codes: p5-pay.json (no free-credit code is accepted); paid recharges: p5-recharges.json (WeChat
 * never pays here, so an order made by GetAppPayInfo stays unpaid). Supplier offers:
 * partquery-offers.json. 22031 keeps the inquiry in "inquiries". The EPC codes answer from partquery-epc.json; its
 * images are drawn here.
 */
public final class PartQueryPart {
    private static final String BALANCES = "p5-balances";
    private static final String RECORDS = "partquery-search-records";
    private static final String RECHARGES = "p5-recharges";
    private static final String ORDERS = "p5-recharge-orders";
    private static final String VIN = "[A-HJ-NPR-Z0-9]{17}";
    private static final String PLATE = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z][A-Z]"
            + "(([0-9]{5}[DF])|([DF][A-HJ-NP-Z0-9][0-9]{4})|([A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]))";

    private PartQueryPart() {
    }

    public static void register(Registry r) {
        r.rest("api/CarParts/GetCarPartsPromptEncrypt", PartQueryPart::prompt);
        r.rest("api/CarParts/GetCarPartsEncrypt", PartQueryPart::query);
        r.rest("api/ShareData/QueryAutopartsListByCode", PartQueryPart::suppliers);
        r.rest("api/PayCenter/GetSearchRecord", PartQueryPart::searchRecords);
        r.rest("api/AI/VinCode", req -> recognise(req, VIN));
        r.rest("api/AI/LicensePlate", req -> recognise(req, PLATE));
        r.rest("api/PayCenter/GetAccountBalance", PartQueryPart::balance);
        r.rest("api/PayCenter/GetRechargePackage", req -> Reply.rest(pay(req).getJSONArray("packages")));
        r.rest("api/PayCenter/GetAppPayInfo", PartQueryPart::payInfo);
        r.rest("api/PayCenter/GetRepaidBalanceVoucher", PartQueryPart::recharges);
        r.rest("api/PayCenter/GivenPrice", PartQueryPart::givenPrice);
        r.web("partimg.png", PartQueryPart::partImage);
        r.erp(22031, PartQueryPart::inquiry);
        r.epc("123021", req -> epcList(req, "families", "brandId", "familyList", "未找到该品牌", "familyId", "familyName"));
        r.epc("123031", req -> epcList(req, "groups", "familyId", "groupList", "未找到该车系", "groupId", "groupName"));
        r.epc("123041", req -> epcList(req, "vehicles", "groupId", "vehicleList", "未找到该车型组",
                "vehicleId", "vehicleName", "familyName", "remark"));
        r.epc("221001", PartQueryPart::epcStructure);
        r.epc("222011", req -> epcParts(req, false));
        r.epc("222041", req -> epcParts(req, true));
        r.epc("223001", PartQueryPart::epcPrice);
        r.epc("229001", PartQueryPart::epcFittingCars);
        r.epc("222021", PartQueryPart::epcSearchOe);
        r.epc("111001", PartQueryPart::epcVin);
        r.epc("610001", PartQueryPart::epcCarImage);
        r.epc("620001", PartQueryPart::epcPartImage);
    }

    // ---- paid part query ----

    private static Object prompt(Request req) {
        JSONObject user = req.user();
        JSONObject q = plain(req);
        if (user == null || q == null) {
            return Reply.restError(-1, user == null ? "请先登录" : "请求校验失败");
        }
        String op = q.getString("code");
        BigDecimal price = price(req, op);
        if (price == null) {
            return Reply.restError(-1, "该查询无需确认");
        }
        if ("vinQuery".equals(op) && !upper(q.getString("data")).matches(VIN)) {
            return Reply.restError(-1, "请输入正确的VIN码");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("price", price);
        if (paid(req, user, op, subject(op, q))) {
            return Reply.rest(answer);
        }
        if (total(balanceRow(req.store(), user)).compareTo(price) < 0) {
            return Reply.restError(500, "余额不足，请充值");
        }
        JSONObject due = Reply.restError(201, "本次查询收费" + price.toPlainString() + "元/条");
        due.put("responseObj", answer);
        return due;
    }

    private static Object query(Request req) {
        JSONObject user = req.user();
        JSONObject q = plain(req);
        if (user == null || q == null) {
            return Reply.restError(-1, user == null ? "请先登录" : "请求校验失败");
        }
        String op = String.valueOf(q.getString("code"));
        JSONObject data = q.get("data") instanceof JSONObject ? q.getJSONObject("data") : new JSONObject();
        switch (op) {
            case "vinQuery":
            case "carNumber":
            case "insuranceQuery":
                return car(req, user, op, upper(q.getString("data")));
            case "getImgByCode":
                return partImageQuery(req, user, data);
            case "codeSearch":
                return codeSearch(req, user, q.getJSONArray("data"));
            case "topNames":
                return result(namesOf(modelParts(req, data, null)));
            case "fuzzySearch":
                return result(namesOf(modelParts(req, data, data.getString("queryData"))));
            case "queryByName":
                return queryByName(req, data);
            default:
                return Reply.restError(-1, "不支持的查询: " + op);
        }
    }

    /** vinQuery and carNumber answer the car; insuranceQuery its insurance date. */
    private static Object car(Request req, JSONObject user, String op, String key) {
        JSONObject car = req.store().find("partquery-cars", "carNumber".equals(op) ? "plate" : "vin", key);
        JSONObject out = new JSONObject(true);
        if (car == null) {
            if ("vinQuery".equals(op)) {
                out.put("vin", key);
                out.put("carModel", "");
                out.put("carModelId", 0);
                return result(out);
            }
            return Reply.restError(-1, "carNumber".equals(op) ? "未查询到该车牌的车辆信息" : "未查询到该车辆");
        }
        if ("insuranceQuery".equals(op) && isEmpty(car.getString("insuranceDate"))) {
            return Reply.restError(-1, "未查询到保险信息");
        }
        String problem = charge(req, user, op, key);
        if (problem != null) {
            return Reply.restError(500, problem);
        }
        out.put("vin", car.getString("vin"));
        out.put("carModel", car.getString("carModel"));
        out.put("carModelId", car.getIntValue("carModelId"));
        if ("insuranceQuery".equals(op)) {
            out.put("insuranceDate", car.getString("insuranceDate"));
        } else {
            record(req, user, "vinQuery".equals(op) ? 102 : 103, "vinQuery".equals(op) ? car.getString("vin") : key);
        }
        return result(out);
    }

    private static Object partImageQuery(Request req, JSONObject user, JSONObject data) {
        String zip = data.getString("zipCode");
        JSONObject part = null;
        JSONObject car = req.store().find("partquery-cars", "vin", upper(data.getString("vin")));
        for (JSONObject p : req.store().where("partquery-parts", "zipCode", zip)) {
            if (car == null || p.getJSONArray("models").contains(car.getIntValue("carModelId"))) {
                part = p;
                break;
            }
        }
        if (part == null) {
            return Reply.restError(-1, "未查询到配件图片");
        }
        String problem = charge(req, user, "getImgByCode", subject("getImgByCode", data));
        if (problem != null) {
            return Reply.restError(500, problem);
        }
        JSONObject out = new JSONObject(true);
        out.put("imgUrl", "http://" + req.header("Host") + "/web/partimg.png?zipCode=" + zip);
        out.put("partNum", part.getString("partNum"));
        return result(out);
    }

    private static Object codeSearch(Request req, JSONObject user, JSONArray codes) {
        if (codes == null || codes.isEmpty()) {
            return Reply.restError(-1, "请输入OE号");
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object c : codes) {
            String code = normal(String.valueOf(c));
            boolean hit = false;
            for (JSONObject p : req.store().rows("partquery-parts")) {
                List<String> all = new ArrayList<>();
                all.add(p.getString("zipCode"));
                all.addAll(p.getJSONArray("exchangeCodeList").toJavaList(String.class));
                for (String z : all) {
                    if (!code.isEmpty() && code.equals(normal(z))) {
                        hit = true;
                        if (!containsZip(found, p.getString("zipCode"))) {
                            found.add(p);
                        }
                    }
                }
            }
            if (hit) {
                record(req, user, 107, JSON.toJSONString(String.valueOf(c).trim()));
            }
        }
        return result(namesOf(found));
    }

    /** componentNames (split at spaces and commas), among all the model's parts: a name, else its aliases, else names containing it. */
    private static Object queryByName(Request req, JSONObject data) {
        List<JSONObject> parts = modelParts(req, data, "");
        JSONArray compList = new JSONArray();
        for (String name : String.valueOf(data.getString("componentNames")).split("[\\s,，、;；]+")) {
            if (name.isEmpty()) {
                continue;
            }
            JSONObject comp = new JSONObject(true);
            comp.put("componentName", name);
            List<JSONObject> alias = new ArrayList<>();
            List<JSONObject> described = new ArrayList<>();
            for (JSONObject p : parts) {
                if (name.equals(p.getString("componentName"))) {
                    comp.put("zipCode", p.getString("zipCode"));
                    comp.put("exchangeCodeList", p.getJSONArray("exchangeCodeList"));
                } else if (p.getJSONArray("aliases").contains(name)) {
                    alias.add(p);
                } else if (p.getString("componentName").contains(name)) {
                    described.add(p);
                }
            }
            comp.put("aliasList", candidates(alias));
            comp.put("description", candidates(described));
            compList.add(comp);
        }
        JSONObject out = new JSONObject(true);
        out.put("compList", compList);
        return result(out);
    }

    private static JSONArray candidates(List<JSONObject> parts) {
        JSONArray out = new JSONArray();
        for (JSONObject p : parts) {
            JSONObject c = new JSONObject(true);
            c.put("compName", p.getString("componentName"));
            c.put("zipCode", p.getString("zipCode"));
            c.put("exchangeCodeList", p.getJSONArray("exchangeCodeList"));
            out.add(c);
        }
        return out;
    }

    /** Parts of the model (modelId, else the vin's), whose name or alias contains text when given. */
    private static List<JSONObject> modelParts(Request req, JSONObject data, String text) {
        int model = data.getIntValue("modelId");
        JSONObject car = req.store().find("partquery-cars", "vin", upper(data.getString("vin")));
        if (model == 0 && car != null) {
            model = car.getIntValue("carModelId");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : req.store().rows("partquery-parts")) {
            if (!p.getJSONArray("models").contains(model)) {
                continue;
            }
            if (text == null ? p.getBooleanValue("top")
                    : p.getString("componentName").contains(text.trim()) || aliasContains(p, text.trim())) {
                out.add(p);
            }
        }
        return out;
    }

    private static boolean aliasContains(JSONObject p, String text) {
        for (Object a : p.getJSONArray("aliases")) {
            if (String.valueOf(a).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray namesOf(List<JSONObject> parts) {
        JSONArray out = new JSONArray();
        for (JSONObject p : parts) {
            JSONObject o = new JSONObject(true);
            o.put("componentName", p.getString("componentName"));
            o.put("zipCode", p.getString("zipCode"));
            o.put("exchangeCodeList", p.getJSONArray("exchangeCodeList"));
            out.add(o);
        }
        return out;
    }

    private static boolean containsZip(List<JSONObject> parts, String zip) {
        for (JSONObject p : parts) {
            if (zip.equals(p.getString("zipCode"))) {
                return true;
            }
        }
        return false;
    }

    /** Offers of other companies for an OE code (and exchange codes), fitting the car's brand. */
    private static Object suppliers(Request req) {
        JSONObject q = plain(req);
        if (req.user() == null || q == null) {
            return Reply.restError(-1, req.user() == null ? "请先登录" : "请求校验失败");
        }
        String oe = normal(q.getString("OE"));
        String brand = q.getString("Brand");
        JSONArray items = new JSONArray();
        for (JSONObject o : req.store().rows("partquery-offers")) {
            boolean fits = isEmpty(brand) || isEmpty(o.getString("VehicleBrand")) || brand.equals(o.getString("VehicleBrand"));
            if (oe.equals(normal(o.getString("ComponentCode"))) && fits
                    && !String.valueOf(o.getString("AuthCode")).equals(q.getString("AuthCode"))) {
                items.add(o);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("CustomTotalNum", items.size());
        out.put("Items", items);
        return Reply.rest(out);
    }

    /** The user's recent VINs (102), plates (103) or OE codes (107), newest first. */
    private static Object searchRecords(Request req) {
        JSONObject body = req.json() == null ? new JSONObject() : req.json();
        JSONObject user = req.user() != null ? req.user() : req.store().find("accounts", "IMId", body.getString("imId"));
        JSONArray out = new JSONArray();
        if (user != null) {
            for (JSONObject r : req.store().where(RECORDS, "Mobile", user.getString("Mobile"))) {
                if (r.getIntValue("serviceId") == body.getIntValue("serviceId")) {
                    out.add(0, r.getString("value"));
                }
            }
        }
        return Reply.rest(out);
    }

    private static void record(Request req, JSONObject user, int serviceId, String value) {
        JSONArray rows = req.store().list(RECORDS);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject r = rows.getJSONObject(i);
            if (user.getString("Mobile").equals(r.getString("Mobile")) && r.getIntValue("serviceId") == serviceId
                    && value.equals(r.getString("value"))) {
                rows.remove(i);
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("Mobile", user.getString("Mobile"));
        row.put("serviceId", serviceId);
        row.put("value", value);
        rows.add(row);
    }

    /** A VIN or plate read from a barcode or QR code in the photo; a photo with none is "无法识别". */
    private static Object recognise(Request req, String pattern) {
        String data = req.json() == null ? null : req.json().getString("base64Data");
        if (isEmpty(data)) {
            return Reply.restError(-1, "请上传图片");
        }
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)));
        } catch (IOException | IllegalArgumentException e) {
            img = null;
        }
        if (img == null) {
            return Reply.restError(-1, "图片无法读取");
        }
        int w = img.getWidth();
        int h = img.getHeight();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_128, BarcodeFormat.PDF_417));
        try {
            String text = upper(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w)))), hints).getText());
            if (text.matches(pattern)) {
                return Reply.rest(text);
            }
        } catch (ReaderException e) {
            // nothing readable in the photo
        }
        return Reply.restError(-1, "无法识别");
    }

    // ---- balance and recharge ----

    private static Object balance(Request req) {
        JSONObject user = req.user();
        if (user == null) {
            return Reply.restError(-1, "请先登录");
        }
        JSONObject out = Lists.without(balanceRow(req.store(), user), "Mobile");
        out.put("givenS100", "True".equals(user.getString("GivenS100")));
        return Reply.rest(out);
    }

    /** A WeChat prepay order for a package; it stays unpaid until WeChat reports a payment. */
    private static Object payInfo(Request req) throws Exception {
        JSONObject user = req.user();
        JSONObject body = req.json();
        if (user == null || body == null) {
            return Reply.restError(-1, user == null ? "请先登录" : "请求参数错误");
        }
        JSONObject pay = pay(req);
        JSONObject pack = null;
        for (Object o : pay.getJSONArray("packages")) {
            if (((JSONObject) o).getString("ID").equals(body.getString("productId"))) {
                pack = (JSONObject) o;
            }
        }
        if (pack == null || new BigDecimal(pack.getString("Price")).compareTo(money(body.getString("tatal_fee"))) != 0) {
            return Reply.restError(-1, "充值套餐不存在或金额不符");
        }
        BigDecimal amount = money(pack.getString("Price"));
        String discount = body.getString("discountCode");
        if (discount != null) {
            BigDecimal rate = pay.getJSONObject("discountCodes").getBigDecimal(discount.trim().toUpperCase(Locale.ROOT));
            if (rate == null) {
                return Reply.restError(-1, "优惠码无效");
            }
            amount = amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        }
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        JSONObject order = new JSONObject(true);
        order.put("prepayid", prepayId);
        order.put("Mobile", user.getString("Mobile"));
        order.put("productId", pack.getString("ID"));
        order.put("ServiceName", "余额充值 " + pack.getString("Name"));
        order.put("OriginalPrice", pack.getString("Price"));
        order.put("amount", amount);
        order.put("status", "NOTPAY");
        req.store().add(ORDERS, order);
        Map<String, String> sign = new TreeMap<>();
        // The appid is a fixed placeholder, so the signed request names no registered WeChat app
        // and WeChat would not accept a payment made with it, unlike a live order whose appid is
        // the app's own.
        sign.put("appid", "YOUR_WX_APP_ID");
        sign.put("partnerid", pay.getString("wxPartnerId"));
        sign.put("prepayid", prepayId);
        sign.put("package", "Sign=WXPay");
        sign.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        sign.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sign.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(pay.getString("wxSignKey"));
        JSONObject out = new JSONObject(true);
        out.put("partnerid", sign.get("partnerid"));
        out.put("prepayid", prepayId);
        out.put("noncestr", sign.get("noncestr"));
        out.put("timestamp", sign.get("timestamp"));
        out.put("sign", md5(text.toString()));
        out.put("amount", amount);
        return Reply.rest(out);
    }

    /** The user's paid recharges, by value (orderType 1 highest first, 0 lowest first), paged. */
    private static Object recharges(Request req) {
        JSONObject user = req.user();
        JSONObject body = req.json() == null ? new JSONObject() : req.json();
        if (user == null) {
            return Reply.restError(-1, "请先登录");
        }
        List<JSONObject> rows = new ArrayList<>(req.store().where(RECHARGES, "Mobile", user.getString("Mobile")));
        final int sign = body.getIntValue("orderType") == 1 ? -1 : 1;
        rows.sort((a, b) -> sign * money(a.getString("OriginalPrice")).compareTo(money(b.getString("OriginalPrice"))));
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 20;
        int from = Math.min(rows.size(), Math.max(0, body.getIntValue("currentPage") - 1) * size);
        JSONArray items = new JSONArray();
        for (JSONObject r : rows.subList(from, Math.min(rows.size(), from + size))) {
            items.add(Lists.without(r, "Mobile"));
        }
        JSONObject out = new JSONObject(true);
        out.put("CustomTotalNum", rows.size());
        out.put("Items", items);
        return Reply.rest(out);
    }

    /** The one-time free credit: a code is a key this stand-in does not hold, so every code is refused. */
    private static Object givenPrice(Request req) {
        JSONObject user = req.user();
        if (user == null) {
            return Reply.restError(-1, "请先登录");
        }
        if ("True".equals(user.getString("GivenS100"))) {
            return Reply.restError(-1, "您已领取过体验金");
        }
        return Reply.restError(-1, "充值码无效");
    }

    private static BigDecimal price(Request req, String op) {
        return op == null ? null : pay(req).getJSONObject("prices").getBigDecimal(op);
    }

    /** What a paid query is about: the VIN or plate, or VIN and OE code of a picture. */
    private static String subject(String op, JSONObject q) {
        if ("getImgByCode".equals(op)) {
            JSONObject d = q.containsKey("data") && q.get("data") instanceof JSONObject ? q.getJSONObject("data") : q;
            return upper(d.getString("vin")) + "/" + d.getString("zipCode");
        }
        return upper(q.getString("data"));
    }

    private static boolean paid(Request req, JSONObject user, String op, String subject) {
        return req.store().map("p5PaidQueries").containsKey(user.getString("Mobile") + "|" + op + "|" + subject);
    }

    /** Charges op once per subject, given balance first; the reason when the balance is too low. */
    private static String charge(Request req, JSONObject user, String op, String subject) {
        if (paid(req, user, op, subject)) {
            return null;
        }
        BigDecimal price = price(req, op);
        JSONObject row = balanceRow(req.store(), user);
        if (total(row).compareTo(price) < 0) {
            return "余额不足，请充值";
        }
        take(req.store(), user, price);
        req.store().map("p5PaidQueries").put(user.getString("Mobile") + "|" + op + "|" + subject, price);
        return null;
    }

    /** Takes cost from the given credit first, then the paid balance; false (nothing taken) when short. */
    static boolean take(Store store, JSONObject user, BigDecimal cost) {
        JSONObject row = balanceRow(store, user);
        if (total(row).compareTo(cost) < 0) {
            return false;
        }
        BigDecimal given = money(row.getString("GivenBalance"));
        BigDecimal fromGiven = given.min(cost);
        row.put("GivenBalance", given.subtract(fromGiven));
        row.put("Balance", money(row.getString("Balance")).subtract(cost.subtract(fromGiven)));
        row.put("UpdateTime", System.currentTimeMillis());
        return true;
    }

    static JSONObject balanceRow(Store store, JSONObject user) {
        JSONObject row = store.find(BALANCES, "Mobile", user.getString("Mobile"));
        if (row == null) {
            row = new JSONObject(true);
            row.put("Mobile", user.getString("Mobile"));
            row.put("Id", Integer.parseInt(store.nextId(BALANCES, "Id")));
            row.put("IMuserId", user.getIntValue("IMId"));
            row.put("Balance", BigDecimal.ZERO);
            row.put("GivenBalance", BigDecimal.ZERO);
            row.put("AddTime", System.currentTimeMillis());
            row.put("UpdateTime", System.currentTimeMillis());
            store.add(BALANCES, row);
        }
        return row;
    }

    static BigDecimal total(JSONObject row) {
        return money(row.getString("Balance")).add(money(row.getString("GivenBalance")));
    }

    private static JSONObject pay(Request req) {
        return req.store().object("p5-pay");
    }

    // ---- inquiry ----

    /** An inquiry sent from the part query to the chosen suppliers (CompanyCodes are their AuthCodes). */
    private static JSONObject inquiry(JSONObject msg, Request req) throws ErpError {
        JSONObject user = req.user();
        if (user == null) {
            throw new ErpError("1002", "登录已失效，请重新登录");
        }
        JSONArray comps = msg.getJSONArray("AppInquiryCompList");
        boolean anySupplier = false;
        for (int i = 0; comps != null && i < comps.size(); i++) {
            anySupplier |= !isEmpty(comps.getJSONObject(i).getString("CompanyCodes"));
        }
        if (!anySupplier) {
            throw new ErpError("请先展开配件并勾选供应商");
        }
        JSONObject row = new JSONObject(true);
        row.put("InquiryId", req.store().nextId("inquiries", "InquiryId"));
        row.put("StoreId", user.getString("StoreId"));
        row.put("UserId", user.getString("Id"));
        row.put("AuthCode", user.getString("AuthCode"));
        row.put("SourceId", msg.getString("SourceId"));
        row.put("Type", msg.getString("Type"));
        row.put("Vin", msg.getString("Vin"));
        row.put("OECode", msg.getString("OECode"));
        row.put("CarModel", msg.getString("carModel"));
        row.put("Status", 0);
        row.put("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        row.put("Items", comps);
        req.store().add("inquiries", row);
        JSONObject reply = new JSONObject(true);
        reply.put("InquiryId", row.getString("InquiryId"));
        return reply;
    }

    // ---- EPC catalogue ----

    private static JSONObject epc(Request req) {
        return req.store().object("partquery-epc");
    }

    private static JSONObject epcData(Request req) {
        JSONObject j = req.json();
        return j != null && j.getJSONObject("data") != null ? j.getJSONObject("data") : new JSONObject();
    }

    private static List<JSONObject> epcRows(Request req, String name) {
        return epc(req).getJSONArray(name).toJavaList(JSONObject.class);
    }

    /** The rows of collection whose parent field equals the request's, under listName with the given fields. */
    private static Object epcList(Request req, String collection, String parent, String listName, String missing,
                                  String... fields) {
        String id = epcData(req).getString(parent);
        String parentCollection = "families".equals(collection) ? "brands" : "groups".equals(collection) ? "families" : "groups";
        if (find(epcRows(req, parentCollection), parent, id) == null) {
            return Reply.epcError(404, missing);
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : epcRows(req, collection)) {
            if (row.getString(parent).equals(id)) {
                JSONObject o = new JSONObject(true);
                for (String f : fields) {
                    o.put(f, row.getString(f));
                }
                list.add(o);
            }
        }
        return listResult(listName, list);
    }

    /** The part groups of a vehicle: those holding its parts and their top groups. */
    private static Object epcStructure(Request req) {
        String vehicle = epcData(req).getString("vehicleId");
        if (find(epcRows(req, "vehicles"), "vehicleId", vehicle) == null) {
            return Reply.epcError(404, "未找到该车型");
        }
        List<String> used = new ArrayList<>();
        for (JSONObject p : epcRows(req, "parts")) {
            if (p.getJSONArray("vehicles").contains(vehicle)) {
                JSONObject g = find(epcRows(req, "partGroups"), "id", p.getString("partGroupId"));
                used.add(g.getString("id"));
                used.add(g.getString("pId"));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject g : epcRows(req, "partGroups")) {
            if (used.contains(g.getString("id"))) {
                list.add(g);
            }
        }
        return listResult("partGroupList", list);
    }

    /** Parts of a vehicle in a part group, or (related) the other parts in the group of oeId. */
    private static Object epcParts(Request req, boolean related) {
        JSONObject d = epcData(req);
        String vehicle = d.getString("vehicleId");
        String group = d.getString("partGroupId");
        if (related) {
            JSONObject part = find(epcRows(req, "parts"), "oeId", d.getString("oeId"));
            if (part == null) {
                return Reply.epcError(404, "未找到该零件");
            }
            group = part.getString("partGroupId");
        }
        JSONObject g = find(epcRows(req, "partGroups"), "id", group);
        if (g == null || find(epcRows(req, "vehicles"), "vehicleId", vehicle) == null) {
            return Reply.epcError(404, "未找到该车型或分组");
        }
        JSONArray list = new JSONArray();
        for (JSONObject p : epcRows(req, "parts")) {
            if (p.getJSONArray("vehicles").contains(vehicle) && group.equals(p.getString("partGroupId"))
                    && !(related && p.getString("oeId").equals(d.getString("oeId")))) {
                JSONObject o = Lists.without(p, "vehicles", "guidePrice", "marketPriceHb", "marketPriceSh");
                o.put("partGroupName", g.getString("name"));
                o.put("vehicleId", vehicle);
                list.add(o);
            }
        }
        return listResult("partsList", list);
    }

    private static Object epcPrice(Request req) {
        JSONObject part = find(epcRows(req, "parts"), "oeId", epcData(req).getString("oeId"));
        if (part == null) {
            return Reply.epcError(404, "未找到该零件");
        }
        JSONObject price = new JSONObject(true);
        for (String f : new String[]{"oeId", "guidePrice", "marketPriceHb", "marketPriceSh"}) {
            price.put(f, part.getString(f));
        }
        return listResult("part", price);
    }

    /** The vehicles of the brand that a part with this OE code fits. */
    private static Object epcFittingCars(Request req) {
        JSONObject d = epcData(req);
        JSONArray list = new JSONArray();
        for (JSONObject p : epcRows(req, "parts")) {
            if (!normal(p.getString("oe")).equals(normal(d.getString("oe")))) {
                continue;
            }
            for (Object v : p.getJSONArray("vehicles")) {
                JSONObject vehicle = find(epcRows(req, "vehicles"), "vehicleId", String.valueOf(v));
                JSONObject brand = brandOf(req, vehicle);
                if ((isEmpty(d.getString("brandCode")) || d.getString("brandCode").equals(brand.getString("brandCode")))
                        && find(list.toJavaList(JSONObject.class), "vehicleId", vehicle.getString("vehicleId")) == null) {
                    JSONObject o = new JSONObject(true);
                    o.put("vehicleId", vehicle.getString("vehicleId"));
                    o.put("vehicleName", brand.getString("brandName") + " " + vehicle.getString("vehicleName"));
                    list.add(o);
                }
            }
        }
        if (list.isEmpty()) {
            return Reply.epcError(404, "未找到适配车型");
        }
        return listResult("vehicleList", list);
    }

    /** Parts whose OE code contains the one searched (spaces and case aside). */
    private static Object epcSearchOe(Request req) {
        String oe = normal(epcData(req).getString("oe"));
        JSONArray list = new JSONArray();
        for (JSONObject p : epcRows(req, "parts")) {
            if (!oe.isEmpty() && normal(p.getString("oe")).contains(oe)) {
                JSONObject brand = brandOf(req, find(epcRows(req, "vehicles"), "vehicleId",
                        String.valueOf(p.getJSONArray("vehicles").get(0))));
                JSONObject o = Lists.without(p, "vehicles", "partGroupId", "partCount", "remark", "oePicNo");
                o.put("brandName", brand.getString("brandName"));
                o.put("brandCode", brand.getString("brandCode"));
                o.put("partGroupName", find(epcRows(req, "partGroups"), "id", p.getString("partGroupId")).getString("name"));
                list.add(o);
            }
        }
        if (list.isEmpty()) {
            return Reply.epcError(404, "未找到该OE号的零件");
        }
        return listResult("partsList", list);
    }

    private static Object epcVin(Request req) {
        String vin = upper(epcData(req).getString("vinCode"));
        JSONArray list = new JSONArray();
        for (JSONObject v : epcRows(req, "vehicles")) {
            if (!vin.isEmpty() && vin.equals(v.getString("vin"))) {
                JSONObject brand = brandOf(req, v);
                JSONObject o = new JSONObject(true);
                o.put("vehicleId", v.getString("vehicleId"));
                o.put("brandId", brand.getString("brandId"));
                o.put("brandCode", brand.getString("brandCode"));
                o.put("familyName", v.getString("familyName"));
                o.put("remark", v.getString("remark"));
                list.add(o);
            }
        }
        if (list.isEmpty()) {
            return Reply.epcError(404, "未找到该VIN码对应的车型");
        }
        return listResult("vehicleList", list);
    }

    private static JSONObject brandOf(Request req, JSONObject vehicle) {
        JSONObject group = find(epcRows(req, "groups"), "groupId", vehicle.getString("groupId"));
        JSONObject family = find(epcRows(req, "families"), "familyId", group.getString("familyId"));
        return find(epcRows(req, "brands"), "brandId", family.getString("brandId"));
    }

    private static JSONObject listResult(String name, Object value) {
        JSONObject result = new JSONObject(true);
        result.put(name, value);
        return Reply.epc(result);
    }

    // ---- pictures ----

    /** The diagram of a vehicle: body, windows and wheels. */
    private static Object epcCarImage(Request req) throws IOException {
        if (find(epcRows(req, "vehicles"), "vehicleId", epcData(req).getString("vehicleId")) == null) {
            return Reply.epcError(404, "未找到该车型");
        }
        BufferedImage img = canvas();
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3F6FB5));
        g.fillRoundRect(40, 150, 400, 80, 30, 30);
        g.fillRoundRect(120, 90, 220, 80, 40, 40);
        g.setColor(new Color(0xCFE3F7));
        g.fillRect(140, 105, 85, 50);
        g.fillRect(235, 105, 85, 50);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(90, 200, 70, 70);
        g.fillOval(320, 200, 70, 70);
        g.dispose();
        return Reply.bytes("image/png", png(img));
    }

    /** The diagram of a part's group in the EPC, the part marked. */
    private static Object epcPartImage(Request req) throws IOException {
        JSONObject d = epcData(req);
        JSONObject part = find(epcRows(req, "parts"), "oeId", d.getString("oeId"));
        if (part == null) {
            return Reply.epcError(404, "未找到该零件");
        }
        List<String> slots = new ArrayList<>();
        for (JSONObject p : epcRows(req, "parts")) {
            if (p.getString("partGroupId").equals(part.getString("partGroupId"))) {
                slots.add(p.getString("oeId"));
            }
        }
        return Reply.bytes("image/png", png(diagram(slots.size(), slots.indexOf(part.getString("oeId")))));
    }

    /** The diagram of a part's group in the part query (the group of the part with zipCode). */
    private static Object partImage(Request req) throws IOException {
        List<JSONObject> parts = req.store().where("partquery-parts", "zipCode", req.param("zipCode"));
        if (parts.isEmpty()) {
            return new Reply(404, "text/plain; charset=utf-8", new byte[0]);
        }
        List<String> slots = new ArrayList<>();
        for (JSONObject p : req.store().where("partquery-parts", "group", parts.get(0).getString("group"))) {
            slots.add(p.getString("zipCode"));
        }
        return Reply.bytes("image/png", png(diagram(slots.size(), slots.indexOf(req.param("zipCode")))));
    }

    private static BufferedImage diagram(int count, int marked) {
        BufferedImage img = canvas();
        Graphics2D g = img.createGraphics();
        int cols = Math.max(1, Math.min(4, count));
        for (int i = 0; i < count; i++) {
            int x = 30 + (i % cols) * 110;
            int y = 30 + (i / cols) * 110;
            g.setColor(i == marked ? new Color(0xE53935) : new Color(0x9E9E9E));
            g.fillRoundRect(x, y, 90, 90, 16, 16);
        }
        g.dispose();
        return img;
    }

    private static BufferedImage canvas() {
        BufferedImage img = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 480, 320);
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    /** The decrypted {"code","data"} (or other) request of a {"ciphertext"} body, or null. */
    private static JSONObject plain(Request req) {
        String text = req.json() == null ? null : Crypto.decrypt(req.json().getString("ciphertext"), Crypto.CAR_KEY);
        try {
            return text == null ? null : JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONObject result(Object result) {
        JSONObject o = Reply.rest(null);
        o.put("result", result);
        return o;
    }

    private static JSONObject find(List<JSONObject> rows, String field, String value) {
        for (JSONObject row : rows) {
            if (value != null && value.equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    private static BigDecimal money(String s) {
        try {
            return isEmpty(s) ? BigDecimal.ZERO : new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String upper(String s) {
        return s == null ? "" : s.trim().toUpperCase(Locale.ROOT);
    }

    /** An OE code without spaces, dashes and case. */
    private static String normal(String s) {
        return upper(s).replaceAll("[\\s\\-]", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
