// Stand-in for the app's servers (inquiries, quotes, inquiry vouchers, shared parts, uploads); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Quick inquiries between IM users (25041 send, 25047 received/sent list, 25051 one inquiry,
 * 25045 reference prices, 25039 quote, 25049 my quote, 25043 the quotes of my inquiry), kept in
 * inquiry-quick and inquiry-quotes; people are their IM keys (the accounts' Imkey).
 * Inquiry vouchers between stores (22027 ask shared parts' stores for a price, the REST lists of
 * received and sent vouchers, their details, marking read, 22029 quote one row, 22007 send the
 * quote, the quote's view), kept in inquiry-vouchers; the shared parts searched are
 * inquiry-shared-parts (QueryAutopartsListNew, whose request is DES "ciphertext").
 */
public final class InquiryPart {
    private static final String QUICK = "inquiry-quick";
    private static final String QUOTES = "inquiry-quotes";
    private static final String VOUCHERS = "inquiry-vouchers";
    private static final String PARTS = "inquiry-shared-parts";
    private static final String VOUCHER_PATH = "api/InquiryVoucher/";
    private static final int VALID_DAYS = 7;

    private InquiryPart() {
    }

    public static void register(Registry r) {
        r.erp(25041, InquiryPart::sendInquiry);
        r.erp(25047, InquiryPart::inquiryList);
        r.erp(25051, InquiryPart::inquiryById);
        r.erp(25045, InquiryPart::refPrices);
        r.erp(25039, InquiryPart::quote);
        r.erp(25049, InquiryPart::myQuote);
        r.erp(25043, InquiryPart::quotesOfInquiry);
        r.erp(22027, InquiryPart::askPrice);
        r.erp(22029, InquiryPart::quoteRow);
        r.erp(22007, InquiryPart::sendVoucherQuote);
        r.rest("api/ShareData/QueryAutopartsListNew", InquiryPart::sharedParts);
        r.rest(VOUCHER_PATH + "GetReceiveInquiryVoucherLsit", req -> voucherList(req, true));
        r.rest(VOUCHER_PATH + "GetInquiryVoucherList", req -> voucherList(req, false));
        r.rest(VOUCHER_PATH + "GetInquiryVoucherDetailLsit", InquiryPart::voucherDetails);
        r.rest(VOUCHER_PATH + "ReadInquiryVoucher", InquiryPart::readVoucher);
        r.rest(VOUCHER_PATH + "GetQuoteVoucherDetailViewLsit", InquiryPart::quoteView);
    }

    // ------------------------------------------------------------ quick inquiries (IM users)

    private static JSONObject sendInquiry(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String me = imKey(req);
        String info = trim(msg.getString("Info"));
        String voice = trim(msg.getString("VoiceUrl"));
        if (info.isEmpty() && voice.isEmpty()) {
            throw new ErpError("请输入询价内容");
        }
        JSONArray recipients = new JSONArray();
        JSONArray keys = msg.getJSONArray("AddImInquiryImKeyList");
        for (int i = 0; keys != null && i < keys.size(); i++) {
            String key = trim(keys.getJSONObject(i).getString("ImKey"));
            if (!key.isEmpty() && !key.equals(me) && !recipients.contains(key)) {
                recipients.add(key);
            }
        }
        if (recipients.isEmpty()) {
            throw new ErpError("请选择接收人");
        }
        // Each line of the text is one part asked for; the quoter prices them one by one.
        JSONArray details = new JSONArray();
        long detailId = maxDetailId(store.rows(QUICK), "ImInquiryDetailId");
        for (String line : info.split("\\^")) {
            if (!line.trim().isEmpty()) {
                JSONObject d = new JSONObject(true);
                d.put("ImInquiryDetailId", String.valueOf(++detailId));
                d.put("ZipCode", line.trim());
                details.add(d);
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("Id", store.nextId(QUICK, "Id"));
        row.put("ImKey", me);
        row.put("Info", info);
        row.put("ImgUrl", trim(msg.getString("ImgUrl")));
        row.put("VoiceUrl", voice);
        row.put("VoiceDuration", voice.isEmpty() ? "" : wholeNumber(msg.getString("VoiceDuration")));
        row.put("Label", trim(msg.getString("Label")));
        row.put("Province", trim(msg.getString("Province")));
        row.put("City", trim(msg.getString("City")));
        row.put("County", trim(msg.getString("County")));
        row.put("OccurTime", stamp(new Date()));
        row.put("Recipients", recipients);
        row.put("Details", details);
        store.add(QUICK, row);
        JSONObject reply = new JSONObject(true);
        reply.put("ImInquiryId", row.getString("Id"));
        return reply;
    }

    /** QueryType 1: inquiries sent to me, 2: mine; Flag 1/0 quoted or not, region and time filters. */
    private static JSONObject inquiryList(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String me = imKey(req);
        String type = msg.getString("QueryType");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ErpError("查询类型不正确");
        }
        String flag = msg.getString("Flag");
        String begin = msg.getString("BeginTime");
        String end = msg.getString("EndTime");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.rows(QUICK)) {
            boolean mine = me.equals(row.getString("ImKey"));
            if ("1".equals(type) ? !recipients(row).contains(me) : !mine) {
                continue;
            }
            boolean quoted = "1".equals(type) ? quoteBy(store, row, me) != null : !quotesOf(store, row).isEmpty();
            if (("1".equals(flag) && !quoted) || ("0".equals(flag) && quoted)
                    || !sameOrEmpty(msg, row, "Province") || !sameOrEmpty(msg, row, "City")
                    || !sameOrEmpty(msg, row, "County")
                    || (!isEmpty(begin) && row.getString("OccurTime").compareTo(begin) < 0)
                    || (!isEmpty(end) && row.getString("OccurTime").compareTo(end) > 0)) {
                continue;
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("OccurTime"))
                .thenComparing(r -> Long.parseLong(r.getString("Id"))).reversed());
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject group = new JSONObject(true);
            group.put("ImInquiryItem", inquiryItem(store, row, me));
            items.add(group);
        }
        return Lists.page(new JSONObject(true), "ImInquiryListGroup", items, msg);
    }

    private static JSONObject inquiryById(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String me = imKey(req);
        JSONObject row = inquiry(store, msg);
        JSONObject reply = new JSONObject(true);
        reply.put("ImInquiryItem", inquiryItem(store, row, me));
        JSONObject mine = quoteBy(store, row, me);
        if (mine != null) {
            JSONObject group = new JSONObject(true);
            group.put("ImQuoteItem", quoteItem(mine));
            reply.put("ImQuoteDetailListGroup", new JSONArray(Arrays.asList((Object) group)));
        }
        return reply;
    }

    /** One row per part of the inquiry, with the highest, lowest and my last price quoted for it. */
    private static JSONObject refPrices(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String me = imKey(req);
        JSONObject row = inquiry(store, msg);
        JSONArray out = new JSONArray();
        for (Object o : row.getJSONArray("Details")) {
            JSONObject d = (JSONObject) o;
            String part = d.getString("ZipCode");
            BigDecimal max = null;
            BigDecimal min = null;
            String last = "";
            for (JSONObject q : store.rows(QUOTES)) {
                for (Object qo : q.getJSONArray("Details")) {
                    JSONObject qd = (JSONObject) qo;
                    if (part.equalsIgnoreCase(trim(qd.getString("ZipCode")))) {
                        BigDecimal p = new BigDecimal(qd.getString("QuotePrice"));
                        max = max == null || p.compareTo(max) > 0 ? p : max;
                        min = min == null || p.compareTo(min) < 0 ? p : min;
                        if (me.equals(q.getString("ImKey"))) {
                            last = qd.getString("QuotePrice");
                        }
                    }
                }
            }
            JSONObject ref = new JSONObject(true);
            ref.put("ZipCode", part);
            ref.put("ImInquiryDetailId", d.getString("ImInquiryDetailId"));
            ref.put("RefPrice", "");
            ref.put("Memo", "");
            if (max != null) {
                JSONObject info = new JSONObject(true);
                info.put("MaxQuotePrice", money(max));
                info.put("MinQuotePrice", money(min));
                info.put("LastQuotePriceForUser", last);
                ref.put("ImRefPriceInfo", info);
            }
            out.add(ref);
        }
        JSONObject reply = new JSONObject(true);
        if (!out.isEmpty()) {
            reply.put("ImQuoteRefPriceListGroup", out);
        }
        return reply;
    }

    private static JSONObject quote(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String me = imKey(req);
        JSONObject row = inquiry(store, msg);
        if (me.equals(row.getString("ImKey"))) {
            throw new ErpError("不能给自己的询价报价");
        }
        if (!recipients(row).contains(me)) {
            throw new ErpError("您不是该询价的接收人");
        }
        if (quoteBy(store, row, me) != null) {
            throw new ErpError("您已报过价");
        }
        JSONArray lines = msg.getJSONArray("ImQuoteInfoList");
        if (lines == null || lines.isEmpty()) {
            throw new ErpError("请添加报价配件");
        }
        String quoteId = store.nextId(QUOTES, "Id");
        JSONArray details = new JSONArray();
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            if (isEmpty(line.getString("ZipCode"))) {
                throw new ErpError("请输入配件名称");
            }
            JSONObject d = new JSONObject(true);
            d.put("ImQuoteId", quoteId);
            d.put("ZipCode", line.getString("ZipCode").trim());
            d.put("ImInquiryDetailId", trim(line.getString("ImInquiryDetailId")));
            d.put("ImInquiryId", row.getString("Id"));
            d.put("QuotePrice", money(price(line.getString("QuotePrice"), "报价价格不正确")));
            d.put("Memo", trim(line.getString("Memo")));
            details.add(d);
        }
        JSONObject q = new JSONObject(true);
        q.put("Id", quoteId);
        q.put("ImInquiryId", row.getString("Id"));
        q.put("ImKey", me);
        q.put("Info", "");
        q.put("OccurTime", stamp(new Date()));
        q.put("Province", trim(msg.getString("Province")));
        q.put("City", trim(msg.getString("City")));
        q.put("County", trim(msg.getString("Country")));
        q.put("Memo", "");
        q.put("Details", details);
        store.add(QUOTES, q);
        JSONObject reply = new JSONObject(true);
        reply.put("IsSuccess", "True");
        reply.put("ImQuoteId", quoteId);
        return reply;
    }

    private static JSONObject myQuote(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        JSONObject mine = quoteBy(store, inquiry(store, msg), imKey(req));
        if (mine == null) {
            throw new ErpError("暂无报价");
        }
        JSONObject group = new JSONObject(true);
        group.put("ImQuoteItem", quoteItem(mine));
        JSONObject reply = new JSONObject(true);
        reply.put("MyImQuoteListGroup", new JSONArray(Arrays.asList((Object) group)));
        return reply;
    }

    /** The quotes of my inquiry by time, total (SumPrice) or number of parts (QuoteCount). */
    private static JSONObject quotesOfInquiry(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        JSONObject row = inquiry(store, msg);
        if (!imKey(req).equals(row.getString("ImKey"))) {
            throw new ErpError("只能查看自己询价的报价");
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject q : quotesOf(store, row)) {
            items.add(quoteItem(q));
        }
        String field = msg.getString("OrderField");
        Comparator<JSONObject> order;
        if ("SumPrice".equals(field) || "QuoteCount".equals(field)) {
            order = Comparator.comparing((JSONObject q) -> new BigDecimal(q.getString(field)));
        } else {
            order = Comparator.comparing((JSONObject q) -> q.getString("OccurTime"));
        }
        order = order.thenComparing(q -> Long.parseLong(q.getString("Id")));
        items.sort(msg.getBooleanValue("OrderByDescending") ? order.reversed() : order);
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject item : items) {
            JSONObject group = new JSONObject(true);
            group.put("ImQuoteItem", item);
            groups.add(group);
        }
        return Lists.page(new JSONObject(true), "ImQuoteListGroup", groups, msg);
    }

    private static JSONObject inquiryItem(Store store, JSONObject row, String me) {
        JSONObject item = Lists.without(row, "Recipients", "Details");
        List<JSONObject> quotes = quotesOf(store, row);
        item.put("IsQuote", quotes.isEmpty() ? "False" : "True");
        item.put("QuoteCount", String.valueOf(quotes.size()));
        item.put("IsQuoteByCurrentUser", quoteBy(store, row, me) == null ? "False" : "True");
        JSONArray details = row.getJSONArray("Details");
        if (details != null && !details.isEmpty()) {
            item.put("ImInquiryZipCodeListGroup", details);
        }
        return item;
    }

    private static JSONObject quoteItem(JSONObject q) {
        JSONObject item = Lists.without(q, "Details");
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray details = q.getJSONArray("Details");
        for (Object o : details) {
            sum = sum.add(new BigDecimal(((JSONObject) o).getString("QuotePrice")));
        }
        item.put("QuoteCount", String.valueOf(details.size()));
        item.put("SumPrice", money(sum));
        item.put("ImQuoteDetailInfoListGroup", details);
        return item;
    }

    private static JSONObject inquiry(Store store, JSONObject msg) throws ErpError {
        JSONObject row = store.find(QUICK, "Id", msg.getString("ImInquiryId"));
        if (row == null) {
            throw new ErpError("询价信息不存在");
        }
        return row;
    }

    private static List<String> recipients(JSONObject row) {
        return row.getJSONArray("Recipients").toJavaList(String.class);
    }

    private static List<JSONObject> quotesOf(Store store, JSONObject row) {
        return store.where(QUOTES, "ImInquiryId", row.getString("Id"));
    }

    private static JSONObject quoteBy(Store store, JSONObject row, String imKey) {
        for (JSONObject q : quotesOf(store, row)) {
            if (imKey.equals(q.getString("ImKey"))) {
                return q;
            }
        }
        return null;
    }

    private static String imKey(Request req) throws ErpError {
        JSONObject user = req.user();
        if (user == null || isEmpty(user.getString("Imkey"))) {
            throw new ErpError("2001", "登录已失效，请重新登录");
        }
        return user.getString("Imkey");
    }

    // ------------------------------------------------------------ shared parts and vouchers

    /** The shared parts of other stores that match the (decrypted) query, one page of them. */
    private static Object sharedParts(Request req) {
        JSONObject user = req.user();
        if (user == null) {
            return Reply.restError(401, "登录已失效，请重新登录");
        }
        String plain = req.json() == null ? null
                : Crypto.decrypt(req.json().getString("ciphertext"), Crypto.CAR_KEY);
        JSONObject q = plain == null ? null : JSON.parseObject(plain);
        if (q == null) {
            return Reply.restError(400, "请求校验失败");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : req.store().rows(PARTS)) {
            JSONObject company = p.getJSONObject("CompanyItem");
            if (p.getString("StoreId").equals(user.getString("StoreId"))
                    || (!q.getBooleanValue("isShowNoGoods") && p.getIntValue("Quantity") <= 0)
                    || !matchesCode(p, q.getString("componentCode"))
                    || !contains(p, "ComponentName", q) || !contains(p, "VehicleMode", q)
                    || !contains(p, "Origin", q) || !contains(p, "Brand", q)
                    || !contains(company, "CompanyName", q)
                    || !sameOrEmpty(q, company, "Province") || !sameOrEmpty(q, company, "City")
                    || !sameOrEmpty(q, company, "County")) {
                continue;
            }
            JSONObject item = Lists.without(p, "Price");
            item.put("ShowQuantity", String.valueOf(p.getIntValue("Quantity")));
            item.put("EnterpriseCategoryPrice", isEmpty(p.getString("Price")) ? "面议" : p.getString("Price"));
            item.put("Region", company.getString("Province") + company.getString("City"));
            rows.add(item);
        }
        int size = Math.max(1, q.getIntValue("pageSize"));
        int from = Math.min(rows.size(), Math.max(0, q.getIntValue("currentPage")) * size);
        JSONObject out = new JSONObject(true);
        out.put("CustomTotalNum", rows.size());
        out.put("Items", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
        return Reply.rest(out);
    }

    /** One voucher per store whose shared parts are asked for; Quantity is the number sent. */
    private static JSONObject askPrice(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        JSONObject user = req.user();
        if (user == null) {
            throw new ErpError("2001", "登录已失效，请重新登录");
        }
        JSONArray asked = msg.getJSONArray("OwebInquiryCompListGroup");
        if (asked == null || asked.isEmpty()) {
            throw new ErpError("请选择配件");
        }
        Map<String, JSONArray> byStore = new LinkedHashMap<>();
        Map<String, JSONObject> companies = new LinkedHashMap<>();
        long detailId = maxVoucherDetailId(store);
        for (int i = 0; i < asked.size(); i++) {
            JSONObject a = asked.getJSONObject(i);
            JSONObject part = store.find(PARTS, "ComponentId", a.getString("Componentid"));
            if (part == null) {
                throw new ErpError("配件不存在");
            }
            if (part.getString("StoreId").equals(user.getString("StoreId"))) {
                throw new ErpError("不能向本店询价");
            }
            JSONObject d = new JSONObject(true);
            d.put("Id", ++detailId);
            for (String f : new String[]{"ComponentId", "ComponentCode", "ComponentName", "Brand", "Origin",
                    "VehicleMode", "Unit"}) {
                d.put(f, part.getString(f));
            }
            d.put("Quantity", Math.max(1, a.getIntValue("ShowQuantity")));
            d.put("Vin", "");
            d.put("Memo", "");
            d.put("Status", 0);
            byStore.computeIfAbsent(part.getString("StoreId"), k -> new JSONArray()).add(d);
            companies.put(part.getString("StoreId"), part.getJSONObject("CompanyItem"));
        }
        Date now = new Date();
        for (Map.Entry<String, JSONArray> e : byStore.entrySet()) {
            JSONObject c = companies.get(e.getKey());
            JSONObject v = new JSONObject(true);
            v.put("ID", Integer.parseInt(store.nextId(VOUCHERS, "ID")));
            v.put("InquiryVoucherCode", code("XJ", store, now));
            v.put("OccurTime", time(now));
            v.put("InvalidTime", time(new Date(now.getTime() + VALID_DAYS * 24L * 3600 * 1000)));
            v.put("FromStoreId", user.getString("StoreId"));
            v.put("Customer", user.getString("CompanyName"));
            v.put("CustomerType", category(user.getIntValue("EnterpriseCategory")));
            v.put("CustomerArea", "");
            v.put("ToStoreId", e.getKey());
            v.put("CompanyName", c.getString("CompanyName"));
            v.put("CompanyType", c.getString("CompanyType"));
            v.put("CompanyArea", c.getString("Province") + c.getString("City"));
            v.put("CompanyContractor", c.getString("Contractor"));
            v.put("CompanyQQ", c.getString("QQ"));
            v.put("CompanyAddress", c.getString("Address"));
            v.put("IsRead", "false");
            v.put("Status", 0);
            v.put("QuoteVoucherCode", "");
            v.put("QuoteTime", "");
            v.put("Mobile", "");
            v.put("ArrivalTime", "");
            v.put("Details", e.getValue());
            store.add(VOUCHERS, v);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("Quantity", byStore.size());
        return reply;
    }

    /** Received (to my store) or sent (from my store) vouchers: unread or by Status, by time. */
    private static Object voucherList(Request req, boolean received) {
        JSONObject user = req.user();
        JSONObject q = req.json();
        if (user == null || q == null) {
            return Reply.restError(401, "登录已失效，请重新登录");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : req.store().where(VOUCHERS, received ? "ToStoreId" : "FromStoreId",
                user.getString("StoreId"))) {
            if ((q.containsKey("isRead") && q.getBooleanValue("isRead") != "true".equals(v.getString("IsRead")))
                    || (q.containsKey("status") && q.getIntValue("status") != v.getIntValue("Status"))) {
                continue;
            }
            rows.add(v);
        }
        Comparator<JSONObject> byTime = Comparator.comparing((JSONObject v) -> v.getString("OccurTime"));
        rows.sort(q.getIntValue("orderStatus") == 1 ? byTime : byTime.reversed());
        int size = Math.max(1, q.getIntValue("pageSize"));
        int from = Math.min(rows.size(), (Math.max(1, q.getIntValue("currentPage")) - 1) * size);
        JSONArray items = new JSONArray();
        for (JSONObject v : rows.subList(from, Math.min(rows.size(), from + size))) {
            JSONObject item = new JSONObject(true);
            for (String f : new String[]{"ID", "InquiryVoucherCode", "OccurTime", "InvalidTime", "IsRead",
                    "QuoteVoucherCode", "QuoteTime", "CompanyName", "Mobile", "Customer"}) {
                item.put(f, v.get(f));
            }
            item.put("CustomerType", received ? v.getString("CustomerType") : v.getString("CompanyType"));
            item.put("Area", received ? v.getString("CustomerArea") : v.getString("CompanyArea"));
            item.put("Address", v.getString("CompanyArea"));
            item.put("StatusStr", v.getIntValue("Status") == 1 ? "已报价" : "未报价");
            item.put("InvalidStatus", expired(v) ? "已过期" : "未过期");
            items.add(item);
        }
        JSONObject out = new JSONObject(true);
        out.put("TotalCount", rows.size());
        out.put("Items", items);
        return Reply.rest(out);
    }

    private static Object voucherDetails(Request req) {
        JSONObject v = voucherOfPath(req);
        if (v == null) {
            return Reply.restError(404, "询价单不存在");
        }
        JSONArray out = new JSONArray();
        for (Object o : v.getJSONArray("Details")) {
            JSONObject d = (JSONObject) o;
            JSONObject row = Lists.without(d, "ComponentId", "OriPrice", "BrandPrice", "ReforgePrice",
                    "OtherPrice", "QuoteMemo");
            row.put("VoucherCode", v.getString("InquiryVoucherCode"));
            putCompany(row, v);
            out.add(row);
        }
        return Reply.rest(out);
    }

    private static Object readVoucher(Request req) {
        JSONObject v = voucherOfPath(req);
        if (v == null) {
            return Reply.restError(404, "询价单不存在");
        }
        if (v.getString("ToStoreId").equals(req.user().getString("StoreId"))) {
            v.put("IsRead", "true");
        }
        return Reply.rest(null);
    }

    private static Object quoteView(Request req) {
        JSONObject v = voucherOfPath(req);
        if (v == null) {
            return Reply.restError(404, "询价单不存在");
        }
        if (v.getIntValue("Status") != 1) {
            return Reply.restError(1, "该询价单尚未报价");
        }
        JSONArray out = new JSONArray();
        for (Object o : v.getJSONArray("Details")) {
            JSONObject d = (JSONObject) o;
            JSONObject row = Lists.without(d, "ComponentId", "Status", "QuoteMemo");
            row.put("VoucherCode", v.getString("QuoteVoucherCode"));
            row.put("Memo", trim(d.getString("QuoteMemo")));
            row.put("ArrivalTime", v.getString("ArrivalTime"));
            putCompany(row, v);
            row.put("Mobile", v.getString("Mobile"));
            out.add(row);
        }
        return Reply.rest(out);
    }

    /** Prices one row of a voucher sent to my store (saved until the whole quote is sent). */
    private static JSONObject quoteRow(JSONObject msg, Request req) throws ErpError {
        JSONObject user = req.user();
        if (user == null) {
            throw new ErpError("2001", "登录已失效，请重新登录");
        }
        String id = msg.getString("InquiryDetailId");
        for (JSONObject v : req.store().rows(VOUCHERS)) {
            for (Object o : v.getJSONArray("Details")) {
                JSONObject d = (JSONObject) o;
                if (!d.getString("Id").equals(id)) {
                    continue;
                }
                checkQuotable(v, user);
                d.put("ComponentCode", trim(msg.getString("ComponentCode")));
                d.put("ComponentName", trim(msg.getString("ComponentName")));
                for (String f : new String[]{"OriPrice", "BrandPrice", "ReforgePrice", "OtherPrice"}) {
                    d.put(f, money(price(msg.getString(f), "请输入正确的价格")));
                }
                d.put("QuoteMemo", trim(msg.getString("Memo")));
                d.put("Status", 1);
                return new JSONObject(true);
            }
        }
        throw new ErpError("询价明细不存在");
    }

    /** Sends the quote of a voucher whose rows are all priced: it becomes a quote voucher. */
    private static JSONObject sendVoucherQuote(JSONObject msg, Request req) throws ErpError {
        JSONObject user = req.user();
        if (user == null) {
            throw new ErpError("2001", "登录已失效，请重新登录");
        }
        JSONObject v = req.store().find(VOUCHERS, "InquiryVoucherCode", msg.getString("VoucherCode"));
        if (v == null) {
            throw new ErpError("询价单不存在");
        }
        checkQuotable(v, user);
        if (isEmpty(msg.getString("Mobile"))) {
            throw new ErpError("请输入手机号");
        }
        Date arrival = parse(msg.getString("ExpectedArrivalTime"), "yyyyMMddHHmmss");
        if (arrival == null) {
            throw new ErpError("请选择最晚到货时间");
        }
        for (Object o : v.getJSONArray("Details")) {
            if (((JSONObject) o).getIntValue("Status") != 1) {
                throw new ErpError("需要完成全部报价");
            }
        }
        Date now = new Date();
        v.put("Status", 1);
        v.put("IsRead", "true");
        v.put("QuoteVoucherCode", code("BJ", req.store(), now));
        v.put("QuoteTime", time(now));
        v.put("Mobile", msg.getString("Mobile").trim());
        v.put("ArrivalTime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(arrival));
        return new JSONObject(true);
    }

    private static void checkQuotable(JSONObject v, JSONObject user) throws ErpError {
        if (!v.getString("ToStoreId").equals(user.getString("StoreId"))) {
            throw new ErpError("无权为该询价单报价");
        }
        if (v.getIntValue("Status") == 1) {
            throw new ErpError("该询价单已报价");
        }
        if (expired(v)) {
            throw new ErpError("询价单已过期");
        }
    }

    /** The voucher named by the last path segment, if my store sent or received it. */
    private static JSONObject voucherOfPath(Request req) {
        JSONObject user = req.user();
        String code = req.path.substring(req.path.lastIndexOf('/') + 1);
        JSONObject v = req.store().find(VOUCHERS, "InquiryVoucherCode", code);
        if (v == null || user == null || !(user.getString("StoreId").equals(v.getString("FromStoreId"))
                || user.getString("StoreId").equals(v.getString("ToStoreId")))) {
            return null;
        }
        return v;
    }

    private static void putCompany(JSONObject row, JSONObject v) {
        row.put("CompanyName", v.getString("CompanyName"));
        row.put("Area", v.getString("CompanyArea"));
        row.put("Contactor", v.getString("CompanyContractor"));
        row.put("QQ", v.getString("CompanyQQ"));
        row.put("Address", v.getString("CompanyAddress"));
        row.put("Mobile", v.getString("Mobile"));
    }

    private static boolean expired(JSONObject v) {
        Date until = parse(v.getString("InvalidTime"), "yyyy-MM-dd HH:mm:ss");
        return until != null && until.before(new Date());
    }

    private static String code(String prefix, Store store, Date now) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        int n = 0;
        for (JSONObject v : store.rows(VOUCHERS)) {
            for (String f : new String[]{"InquiryVoucherCode", "QuoteVoucherCode"}) {
                if (v.getString(f).startsWith(prefix + day)) {
                    n++;
                }
            }
        }
        return prefix + day + String.format(Locale.US, "%04d", n + 1);
    }

    private static long maxVoucherDetailId(Store store) {
        long max = 0;
        for (JSONObject v : store.rows(VOUCHERS)) {
            max = Math.max(max, maxDetailId(v.getJSONArray("Details").toJavaList(JSONObject.class), "Id"));
        }
        return max;
    }

    /** Company types as the login reply numbers them. */
    private static String category(int category) {
        switch (category) {
            case 1:
                return "修理厂";
            case 2:
                return "保险公司";
            case 3:
                return "配件商";
            case 4:
                return "4S店";
            default:
                return "其它";
        }
    }

    // ------------------------------------------------------------ uploads
    // ------------------------------------------------------------ helpers

    private static long maxDetailId(List<JSONObject> rows, String idField) {
        long max = 0;
        for (JSONObject row : rows) {
            JSONArray details = row.containsKey("Details") ? row.getJSONArray("Details") : null;
            if (details == null) {
                max = Math.max(max, row.getLongValue(idField));
                continue;
            }
            for (Object o : details) {
                max = Math.max(max, ((JSONObject) o).getLongValue(idField));
            }
        }
        return max;
    }

    private static BigDecimal price(String text, String error) throws ErpError {
        try {
            BigDecimal p = new BigDecimal(trim(text));
            if (p.signum() < 0) {
                throw new ErpError(error);
            }
            return p;
        } catch (NumberFormatException e) {
            throw new ErpError(error);
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String wholeNumber(String text) {
        try {
            return String.valueOf((long) Double.parseDouble(trim(text)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Filter field of q (or of the request message) empty, or equal to the row's. */
    private static boolean sameOrEmpty(JSONObject q, JSONObject row, String field) {
        String want = q.getString(field);
        if (isEmpty(want)) {
            want = q.getString(field.toLowerCase(Locale.ROOT));
        }
        return isEmpty(want) || want.trim().equals(trim(row.getString(field)));
    }

    /** A part code filter matches the part's code or its exchange code, ignoring case. */
    private static boolean matchesCode(JSONObject part, String code) {
        String c = trim(code).toLowerCase(Locale.ROOT);
        return c.isEmpty() || trim(part.getString("ComponentCode")).toLowerCase(Locale.ROOT).contains(c)
                || trim(part.getString("ExchangeCode")).toLowerCase(Locale.ROOT).contains(c);
    }

    /** The query's filter for field (lower camel case) empty, or contained in the row's value. */
    private static boolean contains(JSONObject row, String field, JSONObject q) {
        String want = q.getString(Character.toLowerCase(field.charAt(0)) + field.substring(1));
        return isEmpty(want) || trim(row.getString(field)).toLowerCase(Locale.ROOT)
                .contains(want.trim().toLowerCase(Locale.ROOT));
    }

    private static String stamp(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date);
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    private static Date parse(String text, String pattern) {
        if (isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
