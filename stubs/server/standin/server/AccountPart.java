// Stand-in for the app's servers (registration, passwords, profile, ERP binding, notices, points, stores, settings and statistics of the shell part); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Account: 21103 registers (after an SMS check of type 5), 21045 sets a new password (after one of
 * type 4), 21019 changes the signed-in user's password, 21017/21009 the profile form, 21011 saves
 * my profile (ImPart's 21013 reads it), 21041/31591 bind and unbind an ERP user (account-erpusers.json), REST
 * GetIsAuthorizationByName and UpdateUserInfo the company data, GET main/delMobile deletes the
 * account. Notices 31603/31605 (account-notices.json), points GetIntegral
 * (account-integral.json), customer service IM 10795 (account-service.json). Stores 80021 and
 * data protection 31595/70911 (stores.json), system settings 10083 (account-settings.json).
 * Statistics 50207, 50213, 70061, 70063, 70067 are summed from the sales of account-sales.json,
 * whose rows are dated DaysAgo days before today, and from the audited sales bills (SalesBillPart).
 * web/service.html and web/privacy.html are the agreement pages.
 */
public final class AccountPart {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** The payment fields of the gross-profit replies: field, pay type, label. */
    private static final String[][] PAY_FIELDS = {{"GZAmount", "GZ", "挂账"}, {"Money", "XJ", "现金"},
            {"DSAmount", "DS", "代收"}, {"WXAmount", "WX", "微信"}, {"ZFBAmount", "ZFB", "支付宝"},
            {"ZZAmount", "ZZ", "其他"}, {"HKAmount", "HK", "汇款"}, {"SKAmount", "SK", "刷卡"},
            {"ZPAmount", "ZP", "支票"}, {"HPAmount", "HP", "汇票"}};

    private AccountPart() {
    }

    public static void register(Registry r) {
        r.erp(21103, AccountPart::register);
        r.erp(21045, AccountPart::resetPassword);
        r.erp(21019, AccountPart::changePassword);
        r.erp(21017, AccountPart::profileChoices);
        r.erp(21009, AccountPart::saveBasicInfo);
        r.erp(21011, AccountPart::saveMyInfo);
        r.erp(21041, AccountPart::bindErp);
        r.erp(31591, AccountPart::unbindErp);
        r.erp(31603, AccountPart::notices);
        r.erp(31605, AccountPart::readNotice);
        r.erp(80021, AccountPart::stores);
        r.erp(31595, AccountPart::protectStatus);
        r.erp(70911, AccountPart::setProtect);
        r.erp(10083, AccountPart::settings);
        r.erp(50207, AccountPart::periodTotals);
        r.erp(50213, AccountPart::salesStatistics);
        r.erp(70061, AccountPart::yearProfit);
        r.erp(70063, AccountPart::monthProfit);
        r.erp(70067, AccountPart::dayProfit);
        r.im(10795, AccountPart::customerService);
        r.rest("api/IntegralRecord/GetIntegral", AccountPart::points);
        r.rest("api/User/GetIsAuthorizationByName", AccountPart::nameTaken);
        r.rest("api/User/UpdateUserInfo", AccountPart::updateCompany);
        r.web("service.html", req -> Reply.html(page("用户服务协议",
                "欢迎使用本应用。使用本应用即表示您同意遵守本协议的各项条款，包括账号注册、使用规范与责任限制。")));
        r.web("privacy.html", req -> Reply.html(page("隐私政策",
                "我们仅收集提供服务所必需的信息（手机号、企业信息），不会向第三方出售您的个人信息。")));
        r.path("main/delMobile", AccountPart::deleteAccount);
    }

    // ---- registration and passwords ----

    private static JSONObject register(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String mobile = msg.getString("Mobile");
        requireVerified(store, mobile, "5");
        if (store.account(mobile) != null) {
            throw new ErpError("1006", "该手机号已注册");
        }
        String pwd = Crypto.decrypt(msg.getString("LoginPwd"), Crypto.loginKey(mobile));
        if (pwd == null) {
            throw new ErpError("请设置密码");
        }
        int category = msg.getIntValue("EnterpriseCategory");
        String company = category == 3 ? "" : text(msg, "Name").trim();
        if (category != 3 && (company.isEmpty() || companyTaken(store, company, null))) {
            throw new ErpError(company.isEmpty() ? "请填写企业名称" : "企业名称已被注册");
        }
        JSONObject a = new JSONObject(true);
        a.put("Id", "");
        a.put("Mobile", mobile);
        a.put("LoginID", mobile);
        a.put("Password", pwd);
        for (String f : new String[]{"UserName", "ErpUserName", "Store", "StoreId", "Department", "Rights",
                "IMGroupId", "AuthCode", "JHPayRegisterFailReason", "MallUserName", "MallUserPwd", "Photos"}) {
            a.put(f, "");
        }
        a.put("CompanyName", company);
        a.put("IMId", store.nextId("accounts", "IMId"));
        a.put("Imkey", mobile);
        a.put("GivenS100", "False");
        a.put("JHPayRegistStatus", -1);
        a.put("RegType", -1);
        a.put("IsBaseUserInfo", "0");
        a.put("EnterpriseCategory", category);
        for (String f : new String[]{"LicenceImgUrl", "Province", "City", "County", "MainBusiness"}) {
            a.put(f, text(msg, f));
        }
        store.add("accounts", a);
        store.<String>map("smsVerified").remove(mobile);
        return successful();
    }

    private static JSONObject resetPassword(JSONObject msg, Request req) throws ErpError {
        String mobile = msg.getString("Mobile");
        requireVerified(req.store(), mobile, "4");
        JSONObject account = req.store().account(mobile);
        if (account == null) {
            throw new ErpError("1005", "该手机号未注册");
        }
        account.put("Password", sha1(checkedPassword(msg)));
        req.store().<String>map("smsVerified").remove(mobile);
        return successful();
    }

    private static JSONObject changePassword(JSONObject msg, Request req) throws ErpError {
        me(req).put("Password", sha1(checkedPassword(msg)));
        return successful();
    }

    // ---- profile ----

    private static JSONObject profileChoices(JSONObject msg, Request req) {
        JSONObject choices = req.store().object("account-profile-choices");
        JSONObject reply = new JSONObject(true);
        reply.put("IndustryListGroup", column(choices.getJSONArray("Industries"), "Industrys"));
        reply.put("PostsListGroup", column(choices.getJSONArray("Posts"), "Posts"));
        return reply;
    }

    private static JSONObject saveBasicInfo(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        String name = text(msg, "UserName").trim();
        if (name.isEmpty() || text(msg, "Industrys").isEmpty() || text(msg, "Posts").isEmpty()) {
            throw new ErpError("请填写完整的基本信息");
        }
        me.put("UserName", name);
        me.put("Industrys", msg.getString("Industrys"));
        me.put("Posts", msg.getString("Posts"));
        me.put("IsBaseUserInfo", "1");
        return new JSONObject(true);
    }

    private static JSONObject saveMyInfo(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        if (text(msg, "NickName").trim().isEmpty()) {
            throw new ErpError("昵称不能为空");
        }
        me.put("UserName", msg.getString("NickName").trim());
        for (String f : new String[]{"Photos", "Sex", "Address"}) {
            if (msg.getString(f) != null) {
                me.put(f, msg.getString(f));
            }
        }
        return new JSONObject(true);
    }

    /** "true" when a company of that name (the last path segment) is registered already. */
    private static Object nameTaken(Request req) {
        String path = req.path;
        String name = path.substring(path.lastIndexOf('/') + 1).trim();
        return Reply.rest(String.valueOf(!name.isEmpty() && !"GetIsAuthorizationByName".equalsIgnoreCase(name)
                && companyTaken(req.store(), name, null)));
    }

    /** A personal user completes the company data (RegStoreFragment in its edit form). */
    private static Object updateCompany(Request req) {
        JSONObject me = req.user();
        JSONObject body = req.json();
        if (me == null || body == null) {
            return Reply.restError(401, "登录已失效，请重新登录");
        }
        String name = text(body, "Name").trim();
        if (name.isEmpty()) {
            return Reply.restError(1, "请填写企业名称");
        }
        if (companyTaken(req.store(), name, me.getString("Mobile"))) {
            return Reply.restError(1, "企业名称已被注册");
        }
        me.put("CompanyName", name);
        me.put("EnterpriseCategory", body.getIntValue("enterpriseCategory"));
        for (String f : new String[]{"LicenceImgUrl", "Province", "City", "County", "MainBusiness"}) {
            me.put(f, text(body, f));
        }
        return Reply.rest(null);
    }

    /** Deletes the signed-in account once the SMS code of type 3 sent to it is given. */
    private static Object deleteAccount(Request req) {
        JSONObject me = req.user();
        if (me == null) {
            return Reply.restError(401, "登录已失效，请重新登录");
        }
        JSONObject sms = req.store().<JSONObject>map("smsCodes").get(me.getString("Mobile"));
        if (sms == null || !sms.getString("code").equals(req.param("code")) || !"3".equals(sms.getString("type"))) {
            return Reply.restError(1, "验证码错误");
        }
        req.store().<JSONObject>map("smsCodes").remove(me.getString("Mobile"));
        req.store().list("accounts").remove(me);
        return Reply.rest(null);
    }

    // ---- ERP binding ----

    private static JSONObject bindErp(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        JSONObject me = me(req);
        if (store.find("account-erpusers", "Mobile", me.getString("Mobile")) != null) {
            throw new ErpError("该账号已绑定ERP用户，请先解绑");
        }
        JSONObject erp = null;
        for (JSONObject u : store.where("account-erpusers", "AuthCode", text(msg, "AuthCode").trim())) {
            if (u.getString("LoginID").equals(text(msg, "LoginID").trim())) {
                erp = u;
            }
        }
        if (erp == null || !erp.getString("Password").equals(sha1(text(msg, "LoginPwd")))) {
            throw new ErpError("企业编码、用户名或密码错误");
        }
        if (!text(erp, "Mobile").isEmpty()) {
            throw new ErpError("该ERP用户已被其他手机号绑定");
        }
        erp.put("Mobile", me.getString("Mobile"));
        me.put("Id", erp.getString("Id"));
        me.put("ErpUserName", erp.getString("UserName"));
        for (String f : new String[]{"AuthCode", "CompanyName", "StoreId", "Store", "Department", "Rights", "IMGroupId"}) {
            me.put(f, erp.getString(f));
        }
        if (text(me, "UserName").isEmpty()) {
            me.put("UserName", erp.getString("UserName"));
        }
        return new JSONObject(true);
    }

    private static JSONObject unbindErp(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        JSONObject account = store.account(msg.getString("Mobile"));
        if (account == null) {
            account = me(req);
        }
        JSONObject erp = store.find("account-erpusers", "Mobile", account.getString("Mobile"));
        if (erp == null) {
            throw new ErpError("该账号未绑定ERP用户");
        }
        if (!erp.getString("LoginID").equals(text(msg, "LoginID").trim())
                || !erp.getString("Password").equals(sha1(text(msg, "LoginPwd")))) {
            throw new ErpError("用户名或密码错误");
        }
        erp.put("Mobile", "");
        for (String f : new String[]{"Id", "AuthCode", "ErpUserName", "StoreId", "Store", "Department", "Rights", "IMGroupId"}) {
            account.put(f, "");
        }
        return new JSONObject(true);
    }

    // ---- notices, points, customer service ----

    private static JSONObject notices(JSONObject msg, Request req) throws ErpError {
        String mobile = me(req).getString("Mobile");
        String authCode = text(msg, "AuthCode");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : req.store().rows("account-notices")) {
            String to = text(n, "ReceiveAuthCode");
            if (to.isEmpty() || to.equals(authCode)) {
                JSONObject row = Lists.without(n, "ReadBy");
                row.put("IsRead", readBy(n).contains(mobile) ? "True" : "False");
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject n) -> text(n, "OccurTime")).reversed());
        return Lists.page(new JSONObject(true), "UrgentSystemNoticeListGroup", rows, msg);
    }

    private static JSONObject readNotice(JSONObject msg, Request req) throws ErpError {
        String mobile = me(req).getString("Mobile");
        JSONObject n = req.store().find("account-notices", "Id", msg.getString("Id"));
        if (n == null) {
            throw new ErpError("通知不存在");
        }
        if (!readBy(n).contains(mobile)) {
            readBy(n).add(mobile);
        }
        return new JSONObject(true);
    }

    /** The points records of imId, newest first for orderByType 1, oldest first otherwise. */
    private static Object points(Request req) {
        JSONObject body = req.json();
        if (body == null) {
            return Reply.restError(1, "参数错误");
        }
        List<JSONObject> rows = req.store().where("account-integral", "ImId", text(body, "imId"));
        Comparator<JSONObject> byTime = Comparator.comparing(p -> text(p, "CreationTime"));
        rows.sort(body.getIntValue("orderByType") == 1 ? byTime.reversed() : byTime);
        JSONArray out = new JSONArray();
        out.addAll(rows);
        return Reply.rest(out);
    }

    private static JSONObject customerService(JSONObject msg, Request req) {
        JSONObject me = req.user();
        JSONArray out = new JSONArray();
        for (JSONObject s : req.store().rows("account-service")) {
            if (me == null || !s.getString("Account").equals(me.getString("Mobile"))) {
                out.add(s);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("Strangers", out);
        return reply;
    }

    // ---- stores and settings ----

    /** Every store of the company that the request's store (or the user's) belongs to. */
    private static JSONObject stores(JSONObject msg, Request req) {
        String storeId = CorePart.storeId(msg, req);
        JSONObject own = storeId == null ? null : req.store().find("stores", "StoreId", storeId);
        List<JSONObject> rows = own == null ? new ArrayList<>()
                : req.store().where("stores", "AuthCode", own.getString("AuthCode"));
        return Lists.page(new JSONObject(true), "StoresGroup", rows, msg);
    }

    private static JSONObject protectStatus(JSONObject msg, Request req) throws ErpError {
        JSONObject reply = new JSONObject(true);
        reply.put("ProtectStatus", companyStore(msg, req).getString("ProtectStatus"));
        return reply;
    }

    private static JSONObject setProtect(JSONObject msg, Request req) throws ErpError {
        JSONObject store = companyStore(msg, req);
        store.put("ProtectStatus", msg.getBooleanValue("Status") ? 1 : 0);
        return protectStatus(msg, req);
    }

    /** The request's store, which must belong to the signed-in user's company. */
    private static JSONObject companyStore(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        JSONObject store = req.store().find("stores", "StoreId", msg.getString("StoreId"));
        if (store == null || !store.getString("AuthCode").equals(text(me, "AuthCode"))) {
            throw new ErpError("无权操作该门店");
        }
        return store;
    }

    /** The settings of the store (a store without a row of its own has the default ones). */
    private static JSONObject settings(JSONObject msg, Request req) throws ErpError {
        String storeId = CorePart.storeId(msg, req);
        if (storeId == null) {
            throw new ErpError("1002", "登录已失效，请重新登录");
        }
        JSONObject s = req.store().find("account-settings", "StoreId", storeId);
        if (s == null) {
            s = JSONObject.parseObject("{\"IsOtherStore\":\"False\",\"BusinessRights\":\"\","
                    + "\"MinPrintPriceRefer\":0,\"Preferences\":{}}");
        }
        JSONObject reply = Lists.without(s, "Preferences", "StoreId");
        JSONArray prefs = new JSONArray();
        for (Map.Entry<String, Object> e : s.getJSONObject("Preferences").entrySet()) {
            JSONObject detail = new JSONObject(true);
            detail.put("ParamCode", e.getKey());
            detail.put("ParamValue", String.valueOf(e.getValue()));
            JSONObject item = new JSONObject(true);
            item.put("SysPreferenceDetail", detail);
            prefs.add(item);
        }
        reply.put("MobileSysPreferenceLoginGroup", prefs);
        return reply;
    }

    // ---- statistics ----

    /** Sales, on-account, collected and cash totals between BeginTime and EndTime. */
    private static JSONObject periodTotals(JSONObject msg, Request req) {
        List<JSONObject> sales = sales(req, msg, day(msg.getLongValue("BeginTime")), day(msg.getLongValue("EndTime")));
        JSONObject reply = new JSONObject(true);
        reply.put("Amount", money(sum(sales, null, "Amount")));
        reply.put("ChargeAmt", money(sum(sales, "GZ", "Amount")));
        reply.put("CollectionAmt", money(sum(sales, "DS", "Amount")));
        reply.put("CashAmt", money(sum(sales, "XJ", "Amount")));
        return reply;
    }

    /** QueryType 1: sales per month of the range; otherwise sales per salesperson, largest first. */
    private static JSONObject salesStatistics(JSONObject msg, Request req) {
        LocalDate from = day(msg.getLongValue("BeginTime"));
        LocalDate to = day(msg.getLongValue("EndTime"));
        List<JSONObject> sales = sales(req, msg, from, to);
        Map<String, Double> totals = new LinkedHashMap<>();
        boolean byMonth = msg.getIntValue("QueryType") == 1;
        if (byMonth) {
            for (YearMonth m = YearMonth.from(from); !m.isAfter(YearMonth.from(to)); m = m.plusMonths(1)) {
                totals.put(m.toString(), 0d);
            }
        }
        for (JSONObject s : sales) {
            String key = byMonth ? YearMonth.from(date(s)).toString() : s.getString("Sales");
            totals.merge(key, s.getDoubleValue("Amount"), Double::sum);
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Double> e : totals.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put(byMonth ? "MonthDate" : "Sales", e.getKey());
            row.put("Amount", e.getValue());
            rows.add(row);
        }
        if (!byMonth) {
            rows.sort(Comparator.comparingDouble((Object o) -> ((JSONObject) o).getDoubleValue("Amount")).reversed());
        }
        JSONObject reply = new JSONObject(true);
        if (!rows.isEmpty()) {
            reply.put("DeliveryVouchersStatisticsGroup", rows);
        }
        return reply;
    }

    /** OcurTime "yyyyMMdd" (isDay 1) or "yyyyMMdd-yyyyMMdd" (isDay 2): the profit of each day. */
    private static JSONObject dayProfit(JSONObject msg, Request req) throws ErpError {
        String[] range = text(msg, "OcurTime").split("-");
        LocalDate from = parse(range[0], DAY);
        LocalDate to = range.length > 1 ? parse(range[1], DAY) : from;
        return profit(req, msg, from, to, false);
    }

    /** OcurTime "yyyyMM": the profit of each day of the month. */
    private static JSONObject monthProfit(JSONObject msg, Request req) throws ErpError {
        YearMonth m = YearMonth.from(parse(text(msg, "OcurTime") + "01", DAY));
        return profit(req, msg, m.atDay(1), m.atEndOfMonth(), false);
    }

    /** OcurTime "yyyy": the profit of each month of the year. */
    private static JSONObject yearProfit(JSONObject msg, Request req) throws ErpError {
        LocalDate first = parse(text(msg, "OcurTime") + "0101", DAY);
        return profit(req, msg, first, first.withDayOfYear(first.lengthOfYear()), true);
    }

    private static JSONObject profit(Request req, JSONObject msg, LocalDate from, LocalDate to, boolean byMonth) {
        List<JSONObject> sales = sales(req, msg, from, to);
        double amount = sum(sales, null, "Amount");
        double cost = sum(sales, null, "CostAmt");
        JSONObject reply = new JSONObject(true);
        reply.put("Amount", amount);
        reply.put("CostAmt", cost);
        reply.put("Count_ProfitLv", amount == 0 ? "0.00%" : money((amount - cost) * 100 / amount) + "%");
        for (String[] f : PAY_FIELDS) {
            double paid = sum(sales, f[1], "Amount");
            reply.put(f[0], f[1] + "|" + f[2] + "|" + money(paid) + "|"
                    + (amount == 0 ? "0.00" : money(paid * 100 / amount)) + "%");
        }
        Map<String, Double> points = new LinkedHashMap<>();
        DateTimeFormatter label = DateTimeFormatter.ofPattern(byMonth ? "M" : "MM-dd");
        for (LocalDate d = from; !d.isAfter(to); d = byMonth ? d.plusMonths(1) : d.plusDays(1)) {
            points.put(d.format(label), 0d);
        }
        for (JSONObject s : sales) {
            points.merge(date(s).format(label), s.getDoubleValue("Amount") - s.getDoubleValue("CostAmt"), Double::sum);
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Double> e : points.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("monthNumber", e.getKey());
            row.put(byMonth ? "monthProfit" : "dayProfit", e.getValue());
            rows.add(row);
        }
        reply.put(byMonth ? "YearProfitGroupGroup" : "MonthProfitGroupGroup", rows);
        return reply;
    }

    /**
     * The sales of the request's StoreId between two days (inclusive). The StoreId is a store, or
     * a company's AuthCode, which stands for all its stores (the analysis screens start with it).
     */
    private static List<JSONObject> sales(Request req, JSONObject msg, LocalDate from, LocalDate to) {
        String id = CorePart.storeId(msg, req);
        Set<String> stores = new LinkedHashSet<>();
        if (req.store().find("stores", "StoreId", id) == null) {
            for (JSONObject s : req.store().where("stores", "AuthCode", id)) {
                stores.add(s.getString("StoreId"));
            }
        }
        if (stores.isEmpty()) {
            stores.add(id);
        }
        List<JSONObject> rows = new ArrayList<>(req.store().rows("account-sales"));
        for (JSONObject v : req.store().rows(SalesBillPart.VOUCHERS)) {
            if ("True".equals(v.getString("Audited"))) {
                rows.add(sale(v));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : rows) {
            LocalDate d = date(s);
            if (stores.contains(s.getString("StoreId")) && !d.isBefore(from) && !d.isAfter(to)) {
                out.add(s);
            }
        }
        return out;
    }

    /** An audited sales bill as a row of account-sales: its day, salesperson, pay type and totals. */
    private static JSONObject sale(JSONObject voucher) {
        JSONObject s = new JSONObject(true);
        s.put("StoreId", voucher.getString("StoreId"));
        s.put("DaysAgo", ChronoUnit.DAYS.between(day(voucher.getLongValue("OccurTime")), LocalDate.now()));
        s.put("Sales", text(voucher, "Sales"));
        s.put("PayType", text(voucher, "PayType"));
        for (String[] f : PAY_FIELDS) {
            if (f[2].equals(voucher.getString("PayType"))) {
                s.put("PayType", f[1]);
            }
        }
        JSONObject totals = SalesBillPart.info(voucher);
        s.put("Amount", totals.getDoubleValue("Amount"));
        s.put("CostAmt", totals.getDoubleValue("CostAmt"));
        return s;
    }

    private static double sum(List<JSONObject> sales, String payType, String field) {
        double total = 0;
        for (JSONObject s : sales) {
            if (payType == null || payType.equals(s.getString("PayType"))) {
                total += s.getDoubleValue(field);
            }
        }
        return total;
    }

    private static LocalDate date(JSONObject sale) {
        return LocalDate.now().minusDays(sale.getIntValue("DaysAgo"));
    }

    /** The day of a yyyyMMddHHmmss number. */
    private static LocalDate day(long time) {
        return LocalDate.parse(String.valueOf(time).substring(0, 8), DAY);
    }

    private static LocalDate parse(String text, DateTimeFormatter f) throws ErpError {
        try {
            return LocalDate.parse(text.trim(), f);
        } catch (RuntimeException e) {
            throw new ErpError("日期格式不正确");
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ---- files and pages ----
    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    // ---- shared helpers ----

    private static JSONObject me(Request req) throws ErpError {
        JSONObject me = req.user();
        if (me == null) {
            throw new ErpError("1002", "登录已失效，请重新登录");
        }
        return me;
    }

    /** The mobile must have passed the SMS check (21005) of this type. */
    private static void requireVerified(Store store, String mobile, String type) throws ErpError {
        if (mobile == null || !type.equals(store.<String>map("smsVerified").get(mobile))) {
            throw new ErpError("1007", "请先验证手机号");
        }
    }

    private static String checkedPassword(JSONObject msg) throws ErpError {
        String pwd = text(msg, "LoginPwd");
        if (pwd.length() < 6) {
            throw new ErpError("密码至少6位");
        }
        return pwd;
    }

    /** Whether an account other than exceptMobile's, or an ERP company, has this company name. */
    private static boolean companyTaken(Store store, String name, String exceptMobile) {
        for (JSONObject a : store.where("accounts", "CompanyName", name)) {
            if (!a.getString("Mobile").equals(exceptMobile)) {
                return true;
            }
        }
        return store.find("account-erpusers", "CompanyName", name) != null;
    }

    private static JSONArray readBy(JSONObject notice) {
        JSONArray r = notice.getJSONArray("ReadBy");
        if (r == null) {
            r = new JSONArray();
            notice.put("ReadBy", r);
        }
        return r;
    }

    private static JSONArray column(JSONArray values, String field) {
        JSONArray out = new JSONArray();
        for (Object v : values) {
            JSONObject row = new JSONObject(true);
            row.put(field, v);
            out.add(row);
        }
        return out;
    }

    private static JSONObject successful() {
        JSONObject reply = new JSONObject(true);
        reply.put("Successful", "True");
        return reply;
    }

    private static String text(JSONObject o, String field) {
        String v = o.getString(field);
        return v == null ? "" : v;
    }

    static String sha1(String text) {
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
