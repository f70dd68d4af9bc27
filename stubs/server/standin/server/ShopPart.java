// Stand-in for the app's servers (the cloud shop: login, goods, categories, brands, share links, file upload); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The shop API. Every JSON request is signed as com.garmevik.utils.SignUtil signs it (MD5 of the
 * sorted key=value pairs and the appKey's secret); a wrong sign is refused. login takes the
 * account's MallUserName/MallUserPwd and gives a token; dealer/myShop lists the token's goods on
 * sale (offset/limit, in the order reqType asks for); dealergoods/getDealerGoodsDetail and
 * saveOrUpdateDealerGoods read and save goods; goodsclassify/listTree the category tree;
 * goodsbrand/* the car brands by initial, by parent and the models with their years;
 * /user/getShareLinkUrl a goods page link;
 * (uploads: CorePart). ERP 70059 lists the store's stock not yet in the shop (parts.json),
 * 70055 binds a stock row to the goods made of it, 70303 lists the stock whose goods were taken
 * off sale. Data: shop-*.json, parts.json.
 */
public final class ShopPart {
    private static final Map<String, String> SECRETS = Collections.singletonMap("android", "cqd-shop-android-2017");
    private static final String GOODS = "shop-goods";

    private ShopPart() {
    }

    public static void register(Registry r) {
        r.shop("login", q -> signed(q, ShopPart::login));
        r.shop("dealer/myShop", q -> signed(q, ShopPart::myShop));
        r.shop("dealergoods/getDealerGoodsDetail", q -> signed(q, ShopPart::detail));
        r.shop("dealergoods/saveOrUpdateDealerGoods", q -> signed(q, ShopPart::save));
        r.shop("goodsclassify/listTree", q -> signed(q, (x, b) -> Reply.shop(one("goodsClassifyTree", x.store().list("shop-classify")))));
        r.shop("goodsbrand/listByPinYin", q -> signed(q, ShopPart::brandsByInitial));
        r.shop("goodsbrand/listGoodsBrandByParent", q -> signed(q, (x, b) -> Reply.shop(one("goodsBrandList", brandsOf(x, b.getString("parentId"), false)))));
        r.shop("goodsbrand/listModelYear", q -> signed(q, (x, b) -> Reply.shop(one("goodsBrandList", brandsOf(x, b.getString("thirdId"), true)))));
        // the app asks for SHOP_SERVICE + "/user/getShareLinkUrl", with the double slash
        r.shop("/user/getShareLinkUrl", q -> signed(q, ShopPart::shareLink));
        r.web("goods", ShopPart::goodsPage);
        r.erp(70059, (m, q) -> stock(m, q, false));
        r.erp(70303, (m, q) -> stock(m, q, true));
        r.erp(70055, ShopPart::bind);
    }

    private interface Action {
        Object answer(Request req, JSONObject body) throws Exception;
    }

    /** Checks the request's sign, then answers it. */
    private static Object signed(Request req, Action action) throws Exception {
        JSONObject body = MarketingPart.body(req);
        String secret = SECRETS.get(body.getString("appKey"));
        if (secret == null || !sign(body, secret).equals(body.getString("sign"))) {
            return Reply.shopError("签名错误");
        }
        return action.answer(req, body);
    }

    private static String sign(JSONObject body, String secret) throws Exception {
        List<String> keys = new ArrayList<>(body.keySet());
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String k : keys) {
            if (!"sign".equals(k) && body.get(k) != null) {
                text.append(k).append('=').append(body.get(k)).append('&');
            }
        }
        text.append("key=").append(secret);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    // ---------------------------------------------------------------- dealer

    private static Object login(Request req, JSONObject body) {
        String name = body.getString("username");
        JSONObject account = MarketingPart.isEmpty(name) ? null : req.store().find("accounts", "MallUserName", name);
        if (account == null || !account.getString("MallUserPwd").equals(body.getString("password"))) {
            return Reply.shopError("商城账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        req.store().<String>map("shopTokens").put(token, name);
        return Reply.shop(one("token", token));
    }

    /** The dealer (mall user name) of the request's token, or null. */
    private static String dealer(Request req, JSONObject body) {
        String token = body.getString("token");
        return token == null ? null : req.store().<String>map("shopTokens").get(token);
    }

    private static Object myShop(Request req, JSONObject body) {
        String dealer = dealer(req, body);
        if (dealer == null) {
            return Reply.shopError("登录已失效，请重新进入");
        }
        List<JSONObject> onSale = new ArrayList<>();
        for (JSONObject g : req.store().where(GOODS, "dealer", dealer)) {
            if (g.getIntValue("hasPutaway") == 1) {
                onSale.add(g);
            }
        }
        // reqType orders them: 2 newest first, 3 most sold, 4 largest turnover, 5 most in stock;
        // otherwise (1, or none) in the order they were added.
        int reqType = body.getIntValue("reqType");
        if (reqType >= 2 && reqType <= 5) {
            onSale.sort(Comparator.comparingDouble((JSONObject g) -> reqType == 2 ? g.getDoubleValue("goodsId")
                    : reqType == 3 ? g.getDoubleValue("salesNum")
                    : reqType == 4 ? g.getDoubleValue("salesNum") * g.getDoubleValue("rmbPrice")
                    : g.getDoubleValue("inventoryNum")).reversed());
        }
        int offset = Math.max(0, body.getIntValue("offset"));
        int limit = body.getIntValue("limit") > 0 ? body.getIntValue("limit") : 10;
        JSONArray page = new JSONArray();
        for (JSONObject g : onSale.subList(Math.min(offset, onSale.size()), Math.min(onSale.size(), offset + limit))) {
            JSONObject row = new JSONObject(true);
            for (String k : new String[] {"goodsId", "goodsSaleId", "goodsName", "rmbPrice", "backGold", "inventoryNum", "salesNum", "hasPutaway"}) {
                row.put(k, g.get(k));
            }
            row.put("salePrice", g.get("rmbPrice"));
            row.put("disCountPrice", g.get("rmbPrice"));
            List<String> images = MarketingPart.split(g.getString("scrollImages").replace('|', ','));
            row.put("defaultImage", images.isEmpty() ? "" : imageUrl(req, images.get(0)));
            row.put("serverurl", MarketingPart.base(req) + "shop/apis/");
            page.add(row);
        }
        return Reply.shop(one("goodsSaleList", page));
    }

    /**
     * A goods image's URL: a file uploaded here is served here; other paths are on the media host
     * that the app itself puts before the paths it reads back (AddGoodsActivity).
     */
    private static String imageUrl(Request req, String path) {
        if (path.startsWith("http")) {
            return path;
        }
        return req.store().map("shopFiles").containsKey(path) ? MarketingPart.base(req) + "shop/apis/" + path
                : "http://media-store.example/" + path;
    }

    private static JSONObject goods(Request req, JSONObject body) {
        JSONObject g = req.store().find(GOODS, "goodsId", body.getString("goodsId"));
        return g != null && g.getString("dealer").equals(dealer(req, body)) ? g : null;
    }

    private static Object detail(Request req, JSONObject body) {
        JSONObject g = goods(req, body);
        if (g == null) {
            return Reply.shopError("商品不存在");
        }
        JSONObject base = Lists.without(g, "goodsId", "goodsSaleId", "dealer", "rmbPrice", "backGold", "inventoryNum", "salesNum", "hasPutaway", "InventoryId");
        JSONObject sale = new JSONObject(true);
        sale.put("rmbPrice", g.get("rmbPrice"));
        sale.put("backGold", g.getBigDecimal("backGold").setScale(0, RoundingMode.HALF_UP).intValue());
        sale.put("inventoryNum", g.getIntValue("inventoryNum"));
        JSONObject out = new JSONObject(true);
        out.put("baseInfo", base);
        out.put("saleInfo", sale);
        return Reply.shop(out);
    }

    /** New goods (no goodsId), or changes to the dealer's goods; either way on sale. */
    private static Object save(Request req, JSONObject body) {
        String dealer = dealer(req, body);
        if (dealer == null) {
            return Reply.shopError("登录已失效，请重新进入");
        }
        BigDecimal price;
        int stock;
        try {
            price = new BigDecimal(body.getString("rmbPrice").trim());
            stock = new BigDecimal(body.getString("inventoryNum").trim()).intValue();
        } catch (RuntimeException e) {
            return Reply.shopError("请填写销售单价和库存");
        }
        if (MarketingPart.isEmpty(body.getString("goodsName")) || price.signum() <= 0 || stock <= 0
                || body.getIntValue("classifyId") == 0) {
            return Reply.shopError("请填写商品名称、分类、单价和库存");
        }
        JSONObject g;
        if (body.containsKey("goodsId")) {
            g = goods(req, body);
            if (g == null) {
                return Reply.shopError("商品不存在");
            }
        } else {
            g = new JSONObject(true);
            g.put("goodsId", Integer.parseInt(req.store().nextId(GOODS, "goodsId")));
            g.put("goodsSaleId", g.getIntValue("goodsId") + 400);
            g.put("dealer", dealer);
            g.put("salesNum", 0);
            g.put("InventoryId", "");
            req.store().add(GOODS, g);
        }
        for (String k : new String[] {"goodsName", "goodsCode", "originPlace", "brandName", "brandCode", "manufCode", "saleUnit",
            "position", "expireDate", "changeCode", "remark", "fitBrandIds", "commonBrand", "scrollImages", "detailImages"}) {
            if (body.containsKey(k)) {
                g.put(k, body.getString(k) == null ? "" : body.getString(k));
            }
        }
        for (String k : new String[] {"classifyId_0", "classifyId_1", "classifyId", "startNumber", "dosage"}) {
            if (body.containsKey(k)) {
                g.put(k, body.getIntValue(k));
            }
        }
        // the upper levels are the leaf's own in the tree (the app sends 0 for them when the category was not picked again)
        for (JSONObject one : req.store().rows("shop-classify")) {
            for (Object two : one.getJSONArray("childList")) {
                for (Object leaf : ((JSONObject) two).getJSONArray("childList")) {
                    if (((JSONObject) leaf).getIntValue("id") == g.getIntValue("classifyId")) {
                        g.put("classifyId_0", one.getIntValue("id"));
                        g.put("classifyId_1", ((JSONObject) two).getIntValue("id"));
                    }
                }
            }
        }
        g.put("rmbPrice", price);
        g.put("inventoryNum", stock);
        g.put("backGold", body.getString("backGold") == null ? BigDecimal.ZERO : new BigDecimal(body.getString("backGold").trim()));
        g.put("hasPutaway", 1);
        return Reply.shop(one("goodsId", g.getIntValue("goodsId")));
    }

    private static Object shareLink(Request req, JSONObject body) {
        JSONObject g = goods(req, body);
        if (g == null) {
            return Reply.shopError("商品不存在");
        }
        return Reply.shop(one("shareLinkUrl", MarketingPart.base(req) + "web/goods?id=" + g.getString("goodsId")
                + "&shareType=" + body.getString("shareType")));
    }

    /** The shared goods page (web/goods?id=). */
    private static Object goodsPage(Request req) {
        JSONObject g = req.store().find(GOODS, "goodsId", req.param("id"));
        if (g == null || g.getIntValue("hasPutaway") != 1) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body>商品已下架</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + g.getString("goodsName") + "</title></head><body><h1>"
                + g.getString("goodsName") + "</h1><p>¥ " + g.getBigDecimal("rmbPrice").setScale(2, RoundingMode.HALF_UP)
                + "</p><p>库存 " + g.getIntValue("inventoryNum") + "</p></body></html>");
    }

    // ---------------------------------------------------------------- categories and brands

    private static Object brandsByInitial(Request req, JSONObject body) {
        Map<String, JSONArray> groups = new java.util.TreeMap<>();
        for (JSONObject b : req.store().where("shop-brands", "parentId", "0")) {
            groups.computeIfAbsent(b.getString("pinyin"), k -> new JSONArray()).add(brand(b));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            JSONObject group = new JSONObject(true);
            group.put("pinyin", e.getKey());
            group.put("clist", e.getValue());
            list.add(group);
        }
        return Reply.shop(one("goodsbrandList", list));
    }

    /** The brands under parent; with years, each with its childList (the model years). */
    private static JSONArray brandsOf(Request req, String parent, boolean withYears) {
        JSONArray out = new JSONArray();
        for (JSONObject b : req.store().where("shop-brands", "parentId", parent)) {
            JSONObject row = brand(b);
            if (withYears) {
                row.put("childList", brandsOf(req, b.getString("id"), false));
            }
            out.add(row);
        }
        return out;
    }

    private static JSONObject brand(JSONObject b) {
        JSONObject row = new JSONObject(true);
        row.put("id", b.getIntValue("id"));
        row.put("brandName", b.getString("brandName"));
        return row;
    }

    // ---------------------------------------------------------------- ERP stock and the shop

    /** The store's stock not in the shop, or (off) whose goods were taken off sale. */
    private static JSONObject stock(JSONObject msg, Request req, boolean off) throws ErpError {
        JSONObject user = req.user();
        if (user == null) {
            throw new ErpError("1002", "登录已失效，请重新登录");
        }
        Map<String, JSONObject> bound = new LinkedHashMap<>();
        for (JSONObject g : req.store().where(GOODS, "dealer", user.getString("MallUserName"))) {
            bound.put(g.getString("InventoryId"), g);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : req.store().where("parts", "StoreId", user.getString("StoreId"))) {
            JSONObject g = bound.get(p.getString("InventoryId"));
            if (off ? g != null && g.getIntValue("hasPutaway") == 0 : g == null) {
                rows.add(StockPart.detail(req.store(), p));
            }
        }
        for (String f : new String[] {"ComponentCode", "ComponentName", "Origin", "Brand", "VehicleMode", "Location", "Repository"}) {
            rows = Lists.search(rows, msg.getString(f), f);
        }
        return Lists.page(new JSONObject(true), "MobileInventoryNameListGroup", rows, msg);
    }

    private static JSONObject bind(JSONObject msg, Request req) throws ErpError {
        JSONObject user = req.user();
        JSONObject part = req.store().find("parts", "InventoryId", msg.getString("InventoryShelvesId"));
        JSONObject g = req.store().find(GOODS, "goodsId", msg.getString("MallInventoryId"));
        if (user == null || part == null || !user.getString("StoreId").equals(part.getString("StoreId"))) {
            throw new ErpError("库存不存在");
        }
        if (g == null || !g.getString("dealer").equals(user.getString("MallUserName"))) {
            throw new ErpError("商城商品不存在");
        }
        g.put("InventoryId", part.getString("InventoryId"));
        return new JSONObject(true);
    }

    private static JSONObject one(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
