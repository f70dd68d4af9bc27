// Stand-in for the app's servers (find partners, one-tap calls, SMS/MMS marketing, store square, scrap cars); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * IM 10793 finds dealers (EnterpriseCategory 1) or repair shops (2) by keyword, region, brand or
 * main business, 10789 the dealers that stock an OE code (Strangers, 20 a page from Page 1, Count).
 * ERP 27005 car series with their brands, 27009 a store's staff, 27011 its certificates. REST:
 * phone contacts who use the app, a user's company card, PNS call binding (balance at least 100),
 * SMS templates and bulk SMS (0.2 a message), MMS templates, review state and bulk MMS (0.5 a
 * message), the store QR card, the store square, the user's store authorization, scrap cars and
 * their quotes. Calls, SMS and MMS are charged to the balance PartQueryPart keeps.
 * Data: marketing-*.json. Users are the signed-in account (LoginCacheKey cookie).
 */
public final class MarketingPart {
    private static final int PARTNER_PAGE = 20;
    private static final BigDecimal SMS_PRICE = new BigDecimal("0.2");
    private static final BigDecimal MMS_PRICE = new BigDecimal("0.5");

    private MarketingPart() {
    }

    public static void register(Registry r) {
        r.im(10793, MarketingPart::findPartners);
        r.im(10789, MarketingPart::findByOe);
        r.erp(27005, (m, q) -> Lists.page(new JSONObject(true), "CarSeriesListGroup", q.store().rows("marketing-car-series"), m));
        r.erp(27009, MarketingPart::storeStaff);
        r.erp(27011, MarketingPart::storeCertificates);
        r.rest("api/User/GetIMFriendsList", q -> Reply.rest(String.valueOf(contactsUsingApp(q).size())));
        r.rest("api/User/GetIMFriendsListMode", q -> Reply.rest(contactsUsingApp(q)));
        r.rest("api/User/GetIMFriendCompanyView", MarketingPart::companyCard);
        r.rest("api/PNS/GetPNSBindPhone", MarketingPart::bindPhone);
        r.rest("api/SMSSend/GetFindAutoRepairBatchSmsTemplate", q -> Reply.rest(q.store().list("marketing-sms-templates")));
        r.rest("api/SMSSend/SendBatchSms", MarketingPart::sendSms);
        r.rest("api/SbjMMSData/GetSbjMMSTemplateList", MarketingPart::mmsList);
        r.rest("api/SbjMMSData/GetSbjMMSTemplateDetailList", MarketingPart::mmsDetails);
        r.rest("api/SbjMMSData/UpModel", MarketingPart::saveMms);
        r.rest("api/SbjMMSData/SendSbjMMSToUserPhones", MarketingPart::sendMms);
        r.rest("api/SbjMMSData/GetQRCodeBusinessCard", MarketingPart::qrCard);
        r.rest("api/EnterpriseSquareInfo/GetQueryStoreSquareList", MarketingPart::storeSquare);
        r.rest("api/User/GetUserAuthorizationByUserid", MarketingPart::authorization);
        r.rest("api/CarService/GetCarRecoveryList", MarketingPart::scrapList);
        r.rest("api/CarService/GetCarRecoveryPrice", MarketingPart::scrapQuote);
        r.rest("api/CarService/SetCarRecoveryPrice", MarketingPart::quoteScrap);
        r.web("goodList", MarketingPart::storePage);
        r.web("img", q -> Reply.bytes("image/png", placeholderPng()));
        r.web("card", q -> Reply.bytes("image/png", qrPng(base(q) + "web/goodList?AuthCodes=" + last(q.path).replace(".png", ""))));
    }

    // ---------------------------------------------------------------- partners (IM)

    private static JSONObject findPartners(JSONObject msg, Request req) {
        List<JSONObject> rows = partnerSearch(msg, req);
        return partnerPage(rows, msg);
    }

    /** The partners a 10793 query names (also used again for "send to all" of SMS and MMS). */
    static List<JSONObject> partnerSearch(JSONObject msg, Request req) {
        List<JSONObject> rows = new ArrayList<>();
        String category = msg.getString("EnterpriseCategory");
        for (JSONObject p : others(req)) {
            if ((isEmpty(category) || category.equals(p.getString("EnterpriseCategory")))
                    && matches(p, "Province", msg) && matches(p, "City", msg) && matches(p, "County", msg)
                    && contains(p.getString("Brand"), msg.getString("Brand"))
                    && contains(p.getString("MainBusiness"), msg.getString("MainBusiness"))) {
                rows.add(p);
            }
        }
        rows = Lists.search(rows, msg.getString("KeyWord"), "Name", "Mobile", "CompanyName", "Brand", "MainBusiness");
        double lat = msg.getDoubleValue("Lat");
        double lon = msg.getDoubleValue("Lon");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : rows) {
            JSONObject row = Lists.without(p, "OE", "Lat", "Lon", "StoreId", "Brand", "MainBusiness", "EnterpriseCategory");
            row.put("Account", p.getString("IMKey"));
            row.put("Distance", lat == 0 && lon == 0 ? "" : km(lat, lon, p.getDoubleValue("Lat"), p.getDoubleValue("Lon")));
            out.add(row);
        }
        if (lat != 0 || lon != 0) {
            out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("Distance")));
        }
        return out;
    }

    private static JSONObject findByOe(JSONObject msg, Request req) throws ErpError {
        String oe = msg.getString("OE");
        if (isEmpty(oe)) {
            throw new ErpError("请输入完整OE码或配件编码");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : others(req)) {
            for (String code : split(p.getString("OE"))) {
                if (code.equalsIgnoreCase(oe.trim())) {
                    JSONObject row = Lists.without(p, "OE", "Lat", "Lon", "StoreId", "Brand", "MainBusiness", "EnterpriseCategory");
                    row.put("Account", p.getString("IMKey"));
                    row.put("Distance", "");
                    rows.add(row);
                }
            }
        }
        return partnerPage(rows, msg);
    }

    private static JSONObject partnerPage(List<JSONObject> rows, JSONObject msg) {
        int page = Math.max(1, msg.getIntValue("Page"));
        int from = Math.min(rows.size(), (page - 1) * PARTNER_PAGE);
        JSONObject reply = new JSONObject(true);
        reply.put("Count", rows.size());
        reply.put("Strangers", new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PARTNER_PAGE)))));
        return reply;
    }

    /** Partners other than the signed-in user. */
    private static List<JSONObject> others(Request req) {
        JSONObject user = req.user();
        String self = user == null ? "" : user.getString("Imkey");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : req.store().rows("marketing-partners")) {
            if (!p.getString("IMKey").equals(self)) {
                out.add(p);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- stores (ERP)

    private static JSONObject storeStaff(JSONObject msg, Request req) throws ErpError {
        JSONObject store = store(req, msg.getString("StoreId"));
        JSONObject reply = new JSONObject(true);
        JSONArray staff = store.getJSONArray("Staff");
        if (staff != null && !staff.isEmpty()) {
            reply.put("StoreLoginUserListGroup", staff);
        }
        return reply;
    }

    private static JSONObject storeCertificates(JSONObject msg, Request req) throws ErpError {
        JSONObject reply = new JSONObject(true);
        for (java.util.Map.Entry<String, Object> e : store(req, msg.getString("StoreId")).getJSONObject("RegInfo").entrySet()) {
            reply.put(e.getKey(), e.getValue() instanceof String ? abs(req, (String) e.getValue()) : e.getValue());
        }
        reply.put("Success", "True");
        return reply;
    }

    private static JSONObject store(Request req, String storeId) throws ErpError {
        JSONObject store = req.store().find("marketing-stores", "StoreId", storeId);
        if (store == null) {
            throw new ErpError("门店不存在");
        }
        return store;
    }

    // ---------------------------------------------------------------- contacts and cards (REST)

    /** The user's phone contacts (marketing-contacts) whose mobile belongs to a user of the app. */
    private static JSONArray contactsUsingApp(Request req) {
        String owner = last(req.path);
        JSONArray out = new JSONArray();
        for (JSONObject c : req.store().where("marketing-contacts", "OwnerIMId", owner)) {
            JSONObject user = appUser(req.store(), "Mobile", c.getString("Mobile"));
            if (user == null) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("Id", c.getIntValue("Id"));
            row.put("Mobile", c.getString("Mobile"));
            row.put("IMUserId", user.getIntValue("IMId"));
            row.put("IMKey", user.getString("IMKey"));
            row.put("OldFirendSign", 0);
            row.put("RemarksName", c.getString("RemarksName"));
            row.put("AuthCode", user.getIntValue("AuthCode"));
            row.put("IMName", user.getString("Name"));
            row.put("Name", user.getString("CompanyName"));
            row.put("Region", user.getString("Region"));
            row.put("UserId", user.getIntValue("UserId"));
            out.add(row);
        }
        return out;
    }

    private static Object companyCard(Request req) {
        JSONObject body = body(req);
        JSONObject user = appUser(req.store(), "IMKey", body.getString("lookIMKey"));
        if (user == null) {
            return Reply.restError(1, "未查询到该用户信息");
        }
        JSONObject card = new JSONObject(true);
        int category = user.getIntValue("EnterpriseCategory");
        card.put("AuthCode", user.getIntValue("AuthCode"));
        card.put("CompanyName", user.getString("CompanyName"));
        card.put("Mobile", user.getString("Mobile"));
        card.put("Address", user.getString("Address"));
        card.put("Region", user.getString("Region"));
        card.put("EnterpriseCategoryF", category == 2 ? "汽修厂" : "汽配商");
        card.put("EnterpriseCategory", category);
        card.put("StroeId", user.getIntValue("StoreId"));
        card.put("MainBusiness", user.getString("MainBusiness"));
        return Reply.rest(card);
    }

    /**
     * A user of the app found by field (IMKey or Mobile): a partner or an account, as one card
     * (IMKey, IMId, UserId, Name, Mobile, CompanyName, StoreId, AuthCode, EnterpriseCategory,
     * Region, Address, MainBusiness), or null.
     */
    static JSONObject appUser(Store store, String field, String value) {
        if (isEmpty(value)) {
            return null;
        }
        JSONObject p = store.find("marketing-partners", field, value);
        JSONObject card = new JSONObject(true);
        if (p != null) {
            JSONObject s = store.find("marketing-stores", "StoreId", p.getString("StoreId"));
            card.putAll(p);
            card.put("IMId", 0);
            card.put("UserId", 0);
            card.put("AuthCode", s == null ? 0 : s.getIntValue("AuthCode"));
            card.put("Region", p.getString("Province") + " " + p.getString("City") + " " + p.getString("County"));
            return card;
        }
        JSONObject a = store.find("accounts", "IMKey".equals(field) ? "Imkey" : field, value);
        if (a == null) {
            return null;
        }
        JSONObject s = store.find("marketing-stores", "StoreId", a.getString("StoreId"));
        card.put("IMKey", a.getString("Imkey"));
        card.put("IMId", a.getIntValue("IMId"));
        card.put("UserId", a.getIntValue("Id"));
        card.put("Name", a.getString("UserName"));
        card.put("Mobile", a.getString("Mobile"));
        card.put("CompanyName", a.getString("CompanyName"));
        card.put("StoreId", s == null ? "" : a.getString("StoreId"));
        card.put("AuthCode", s == null ? 0 : s.getIntValue("AuthCode"));
        card.put("EnterpriseCategory", a.getIntValue("EnterpriseCategory"));
        card.put("Region", s == null ? "" : s.getString("Province") + " " + s.getString("City") + " " + s.getString("County"));
        card.put("Address", s == null ? "" : s.getString("Address"));
        card.put("MainBusiness", "");
        return card;
    }

    /**
     * One-tap call: binds a private number between the caller and toIMkey (or iMkey), answered as
     * toPhone; "" when the callee has no phone here. Needs a balance of 100.
     */
    private static Object bindPhone(Request req) {
        JSONObject user = req.user();
        if (user == null) {
            return Reply.restError(401, "请先登录");
        }
        if (balance(req.store(), user).compareTo(new BigDecimal(100)) < 0) {
            return Reply.restError(1, "余额不足100元，请先充值");
        }
        JSONObject body = body(req);
        String key = body.containsKey("toIMkey") ? body.getString("toIMkey") : body.getString("iMkey");
        JSONObject callee = appUser(req.store(), "IMKey", key);
        String mobile = callee != null ? callee.getString("Mobile") : null;
        JSONObject scrap = req.store().find("marketing-scrap", "imKey", key);
        if (mobile == null && scrap != null) {
            mobile = scrap.getString("ownerMobile");
        }
        JSONObject out = new JSONObject(true);
        if (isEmpty(mobile)) {
            out.put("toPhone", "");
            return Reply.rest(out);
        }
        java.util.Map<String, String> bindings = req.store().map("pnsBindings");
        String pair = user.getString("Mobile") + ">" + mobile;
        String number = bindings.get(pair);
        if (number == null) {
            number = String.format(Locale.ROOT, "1709%07d", bindings.size() + 1);
            bindings.put(pair, number);
        }
        out.put("toPhone", number);
        out.put("fromPhone", user.getString("Mobile"));
        return Reply.rest(out);
    }

    // ---------------------------------------------------------------- SMS and MMS

    private static Object sendSms(Request req) {
        JSONObject user = req.user();
        if (user == null) {
            return Reply.restError(401, "请先登录");
        }
        JSONObject body = body(req);
        JSONObject template = req.store().find("marketing-sms-templates", "templateCode", body.getString("code"));
        if (template == null) {
            return Reply.restError(1, "短信模板不存在");
        }
        List<JSONObject> to = recipients(req, body);
        if (to.isEmpty()) {
            return Reply.restError(1, "没有可发送的号码");
        }
        JSONObject fill = JSON.parseObject(body.getString("contentJson"));
        String text = template.getString("templateContent");
        for (String k : new String[] {"ComponentName", "BrandName", "Contact", "Mobile"}) {
            text = text.replace("${" + k + "}", fill == null || fill.getString(k) == null ? "" : fill.getString(k));
        }
        BigDecimal cost = SMS_PRICE.multiply(new BigDecimal(to.size()));
        if (!charge(req.store(), user, cost)) {
            return Reply.restError(1, "余额不足，本次需" + cost.toPlainString() + "元，请先充值");
        }
        for (JSONObject p : to) {
            log(req.store(), "marketing-sms-log", user, p, text);
        }
        JSONObject out = Reply.rest(to.size());
        out.put("message", "成功发送" + to.size() + "条短信，扣费" + cost.toPlainString() + "元");
        return out;
    }

    /** Partners named by the comma list "mobile" (IM keys), or by the 10793 query "allWhere". */
    private static List<JSONObject> recipients(Request req, JSONObject body) {
        String all = body.getString("allWhere");
        List<JSONObject> out = new ArrayList<>();
        if (!isEmpty(all)) {
            JSONObject where = JSON.parseObject(all);
            JSONObject msg = where.containsKey("Message") ? where.getJSONObject("Message") : where;
            if (msg.containsKey("OE")) {
                for (JSONObject p : others(req)) {
                    if (split(p.getString("OE")).contains(msg.getString("OE"))) {
                        out.add(p);
                    }
                }
                return out;
            }
            return partnerSearch(msg, req);
        }
        for (String key : split(body.getString("mobile"))) {
            JSONObject p = req.store().find("marketing-partners", "IMKey", key);
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    private static Object mmsList(Request req) {
        JSONObject user = req.user();
        if (user == null) {
            return Reply.restError(401, "请先登录");
        }
        JSONArray out = new JSONArray();
        for (JSONObject t : req.store().where("marketing-mms", "AuthCode", user.getString("AuthCode"))) {
            out.add(Lists.without(t, "Details"));
        }
        return Reply.rest(out);
    }

    private static Object mmsDetails(Request req) {
        JSONObject t = req.store().find("marketing-mms", "Id", body(req).getString("sbjMMSTemplateMainId"));
        if (t == null) {
            return Reply.restError(1, "彩信模板不存在");
        }
        List<JSONObject> details = new ArrayList<>();
        for (Object d : t.getJSONArray("Details")) {
            JSONObject item = Lists.without((JSONObject) d);
            if (item.getIntValue("typeId") == 1) {
                item.put("fileContent", abs(req, item.getString("fileContent")));
            }
            details.add(item);
        }
        details.sort(Comparator.comparingInt(d -> d.getIntValue("sortId")));
        return Reply.rest(details);
    }

    /** New (templateId 0) or changed template; either way it goes to the operator's review (state 1). */
    private static Object saveMms(Request req) {
        JSONObject user = req.user();
        if (user == null) {
            return Reply.restError(401, "请先登录");
        }
        JSONObject body = body(req);
        String name = body.getString("templateName");
        JSONArray details = body.getJSONArray("templateDetail");
        if (isEmpty(name) || details == null || details.isEmpty()) {
            return Reply.restError(1, "请填写模板名称和内容");
        }
        Store store = req.store();
        JSONObject t = body.getIntValue("templateId") == 0 ? null
                : store.find("marketing-mms", "Id", body.getString("templateId"));
        if (t == null) {
            t = new JSONObject(true);
            t.put("Id", Integer.parseInt(store.nextId("marketing-mms", "Id")));
            t.put("AuthCode", user.getIntValue("AuthCode"));
            t.put("IMuserId", user.getIntValue("IMId"));
            t.put("AddTime", System.currentTimeMillis());
            store.add("marketing-mms", t);
        } else if (t.getIntValue("StateId") == 1 || t.getIntValue("StateId") == 2) {
            return Reply.restError(1, "该模板已提交审核，不能修改");
        }
        t.put("Title", name);
        t.put("StateId", 1);
        t.put("SbjMid", "");
        t.put("Details", details);
        JSONObject out = Reply.rest(t.getIntValue("Id"));
        out.put("message", "提交成功，等待运营商审核");
        return out;
    }

    private static Object sendMms(Request req) {
        JSONObject user = req.user();
        if (user == null) {
            return Reply.restError(401, "请先登录");
        }
        JSONObject body = body(req);
        String id = body.getString("mId");
        JSONObject t = req.store().find("marketing-mms", "Id", id);
        if (t == null) {
            t = req.store().find("marketing-mms", "SbjMid", id);
        }
        if (t == null || isEmpty(id)) {
            return Reply.restError(1, "彩信模板不存在");
        }
        if (t.getIntValue("StateId") != 2) {
            return Reply.restError(1, "彩信模板尚未通过审核");
        }
        List<JSONObject> to = recipients(req, body);
        if (to.isEmpty()) {
            return Reply.restError(1, "没有可发送的号码");
        }
        BigDecimal cost = MMS_PRICE.multiply(new BigDecimal(to.size()));
        if (!charge(req.store(), user, cost)) {
            return Reply.restError(1, "余额不足，本次需" + cost.toPlainString() + "元，请先充值");
        }
        for (JSONObject p : to) {
            log(req.store(), "marketing-mms-log", user, p, t.getString("Title"));
        }
        JSONObject out = Reply.rest(to.size());
        out.put("message", "成功发送" + to.size() + "条彩信，扣费" + cost.toPlainString() + "元");
        return out;
    }

    /** The QR business card of the user's store: an image item for an MMS. */
    private static Object qrCard(Request req) {
        JSONObject user = req.user();
        JSONObject store = user == null ? null : req.store().find("marketing-stores", "StoreId", user.getString("StoreId"));
        if (store == null || store.getIntValue("Legalize") != 1) {
            return Reply.restError(1, "您的企业尚未认证，请联系客服开通店铺二维码");
        }
        JSONObject item = new JSONObject(true);
        item.put("fileName", "qr_" + store.getString("AuthCode") + ".png");
        item.put("fileContent", base(req) + "web/card/" + store.getString("AuthCode") + ".png");
        item.put("typeId", 1);
        item.put("sortId", 0);
        return Reply.rest(item);
    }

    // ---------------------------------------------------------------- store square

    private static Object storeSquare(Request req) {
        JSONObject q = body(req);
        String content = q.getString("Content");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : req.store().rows("marketing-stores")) {
            if (contains(s.getString("Brand"), q.getString("BrandName"))
                    && contains(s.getString("CarSeries"), q.getString("CarSeriesName"))) {
                rows.add(s);
            }
        }
        rows = q.getIntValue("Flag") == 1 ? Lists.search(rows, content, "Goods")
                : Lists.search(rows, content, "Store", "Brand", "Memo", "Address");
        switch (q.getIntValue("OrderType")) {
            case 2:
                rows.sort(Comparator.comparingInt((JSONObject s) -> s.getIntValue("Popularity")).reversed());
                break;
            case 3:
                rows.sort(Comparator.comparing((JSONObject s) -> s.getString("JoinTime")).reversed());
                break;
            default:
                rows.sort(Comparator.comparingInt((JSONObject s) -> s.getIntValue("Legalize")).reversed()
                        .thenComparing(Comparator.comparingInt((JSONObject s) -> s.getIntValue("Popularity")).reversed()));
                break;
        }
        int size = q.getIntValue("CountPerPage") > 0 ? q.getIntValue("CountPerPage") : 10;
        int from = Math.min(rows.size(), (Math.max(1, q.getIntValue("Page")) - 1) * size);
        JSONArray page = new JSONArray();
        for (JSONObject s : rows.subList(from, Math.min(rows.size(), from + size))) {
            page.add(Lists.without(s, "Staff", "RegInfo", "Goods", "CarSeries", "Popularity", "JoinTime",
                    "LicenceImgUrl", "CompanyName", "EnterpriseCategory"));
        }
        JSONObject out = new JSONObject(true);
        out.put("TotalCount", rows.size());
        out.put("StoreSquareListGroup", page);
        return Reply.rest(out);
    }

    /** The store authorization of the user whose Id ends the path. */
    private static Object authorization(Request req) {
        JSONObject account = req.store().find("accounts", "Id", last(req.path));
        JSONObject s = account == null ? null : req.store().find("marketing-stores", "StoreId", account.getString("StoreId"));
        if (s == null) {
            return Reply.restError(1, "未查询到企业认证信息");
        }
        JSONObject out = new JSONObject(true);
        out.put("Name", s.getString("CompanyName"));
        out.put("Province", s.getString("Province"));
        out.put("City", s.getString("City"));
        out.put("County", s.getString("County"));
        out.put("EnterpriseCategoryName", s.getIntValue("EnterpriseCategory") == 2 ? "汽修厂" : "汽配商");
        out.put("LicenceImgUrl", abs(req, s.getString("LicenceImgUrl")));
        return Reply.rest(out);
    }

    /** The goods page of the store AuthCodes (web/goodList). */
    private static Object storePage(Request req) {
        JSONObject s = req.store().find("marketing-stores", "AuthCode", req.param("AuthCodes"));
        if (s == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body>店铺不存在</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(s.getString("Store")).append("</title></head><body><h1>").append(s.getString("Store"))
                .append("</h1><p>").append(s.getString("Memo")).append("</p><ul>");
        for (String g : split(s.getString("Goods"))) {
            html.append("<li>").append(g).append("</li>");
        }
        return Reply.html(html.append("</ul></body></html>").toString());
    }

    // ---------------------------------------------------------------- scrap cars

    /** type 1 not yet quoted by the user's store, 2 quoted and not dealt with it, 3 dealt with it. */
    private static Object scrapList(Request req) {
        JSONObject user = req.user();
        if (user == null) {
            return Reply.restError(401, "请先登录");
        }
        JSONObject q = body(req);
        String storeId = user.getString("StoreId");
        int type = q.getIntValue("type");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : req.store().rows("marketing-scrap")) {
            boolean dealt = storeId.equals(c.getString("DealStoreId"));
            boolean quoted = quoteOf(c, storeId) != null;
            if (type == 3 ? dealt : type == 2 ? quoted && !dealt : !quoted && isEmpty(c.getString("DealStoreId"))) {
                JSONObject item = Lists.without(c, "Quotes", "DealStoreId", "ownerMobile");
                item.put("imageUrl", abs(req, c.getString("imageUrl")));
                rows.add(item);
            }
        }
        int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 20;
        int from = Math.min(rows.size(), (Math.max(1, q.getIntValue("currentPage")) - 1) * size);
        JSONObject out = new JSONObject(true);
        out.put("total", rows.size());
        out.put("items", new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)))));
        return Reply.rest(out);
    }

    private static Object scrapQuote(Request req) {
        JSONObject user = req.user();
        JSONObject car = req.store().find("marketing-scrap", "carServiceCode", body(req).getString("code"));
        JSONObject quote = car == null || user == null ? null : quoteOf(car, user.getString("StoreId"));
        if (quote == null) {
            return Reply.restError(1, "未查询到报价");
        }
        return Reply.rest(Lists.without(quote, "StoreId"));
    }

    private static Object quoteScrap(Request req) {
        JSONObject user = req.user();
        JSONObject body = body(req);
        JSONObject car = req.store().find("marketing-scrap", "carServiceCode", body.getString("code"));
        if (user == null || car == null) {
            return Reply.restError(1, "车辆信息不存在");
        }
        if (!isEmpty(car.getString("DealStoreId"))) {
            return Reply.restError(1, "该车辆已成交");
        }
        if (quoteOf(car, user.getString("StoreId")) != null) {
            return Reply.restError(1, "您已报过价");
        }
        JSONObject quote = new JSONObject(true);
        quote.put("StoreId", user.getString("StoreId"));
        try {
            for (String k : new String[] {"minCarPrice", "maxCarPrice", "minSubsidyPrice", "maxSubsidyPrice"}) {
                quote.put(k, new BigDecimal(body.getString(k).trim()));
            }
        } catch (RuntimeException e) {
            return Reply.restError(1, "报价金额不正确");
        }
        if (quote.getBigDecimal("maxCarPrice").compareTo(quote.getBigDecimal("minCarPrice")) < 0
                || quote.getBigDecimal("maxSubsidyPrice").compareTo(quote.getBigDecimal("minSubsidyPrice")) < 0) {
            return Reply.restError(1, "最大金额不能小于最小金额");
        }
        car.getJSONArray("Quotes").add(quote);
        return Reply.rest(car.getString("carServiceCode"));
    }

    private static JSONObject quoteOf(JSONObject car, String storeId) {
        for (Object o : car.getJSONArray("Quotes")) {
            if (storeId.equals(((JSONObject) o).getString("StoreId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- balance (PartQueryPart's)

    static BigDecimal balance(Store store, JSONObject user) {
        return PartQueryPart.total(PartQueryPart.balanceRow(store, user));
    }

    /** Takes cost from the given credit first, then the paid balance; false (nothing taken) when short. */
    static boolean charge(Store store, JSONObject user, BigDecimal cost) {
        return PartQueryPart.take(store, user, cost);
    }

    // ---------------------------------------------------------------- helpers

    private static void log(Store store, String name, JSONObject user, JSONObject to, String text) {
        JSONObject row = new JSONObject(true);
        row.put("From", user.getString("Mobile"));
        row.put("To", to.getString("Mobile"));
        row.put("Text", text);
        row.put("Time", System.currentTimeMillis());
        store.add(name, row);
    }

    static JSONObject body(Request req) {
        JSONObject b = req.json();
        return b == null ? new JSONObject() : b;
    }

    static String last(String path) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1).trim();
    }

    /** This server's base URL ("http://127.0.0.1:port/"). */
    static String base(Request req) {
        String host = req.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    /** The data's own images ("web/...", comma lists too) as URLs of this server. */
    static String abs(Request req, String paths) {
        if (isEmpty(paths)) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (String p : split(paths)) {
            out.append(out.length() == 0 ? "" : ",").append(p.startsWith("web/") ? base(req) + p : p);
        }
        return out.toString();
    }

    /** A plain placeholder picture for the data's sample photos (the project's art is placeholders). */
    static byte[] placeholderPng() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 180; y++) {
                img.setRGB(x, y, 0xDDDDDD);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            for (String s : list.split("[,，]")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static boolean matches(JSONObject row, String field, JSONObject msg) {
        String want = msg.getString(field);
        return isEmpty(want) || want.equals(row.getString(field));
    }

    /** True when want is empty or one of want's comma-separated names is in the row's list. */
    private static boolean contains(String have, String want) {
        if (isEmpty(want)) {
            return true;
        }
        List<String> names = split(have);
        for (String w : split(want)) {
            if (names.contains(w)) {
                return true;
            }
        }
        return false;
    }

    private static String km(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return new BigDecimal(r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /** A PNG of the QR code of text (300 x 300). */
    static byte[] qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
