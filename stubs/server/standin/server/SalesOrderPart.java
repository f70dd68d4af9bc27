// Stand-in for the app's servers (sales records, audit, printing, order picking and delivery); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Sales records, on the "salesVouchers" of SalesBillPart. 13291 lists vouchers, 13203 one
 * voucher, 13005 whether it may still be edited, 13209 audits it (stock leaves the parts' Quantity),
 * 10087 a scan-to-pay key, 31599 the users of the company (AuthCode) and 31593 pushes a voucher to
 * one of them for printing. Picking works on the vouchers' lines: 70905/70907 list urgent / stock
 * lines with PickStatus, 70909 moves a line on; the delivery board 70071 lists lines, 70077 vouchers,
 * 70075 one voucher, 70073 sets a line's status (only its picker may change a line being picked),
 * 70081/70083 save and read the voucher's waybill.
 */
public final class SalesOrderPart {
    private static final String VOUCHERS = SalesBillPart.VOUCHERS;
    /** By OccurTime, then by Id for bills of the same second, latest first. */
    private static final Comparator<JSONObject> NEWEST_FIRST = Comparator
            .comparing((JSONObject v) -> String.valueOf(v.getString("OccurTime")))
            .thenComparingLong(v -> v.getLongValue("Id")).reversed();

    private SalesOrderPart() {
    }

    public static void register(Registry r) {
        r.erp(13291, SalesOrderPart::list);
        r.erp(13203, SalesOrderPart::detail);
        r.erp(13005, SalesOrderPart::editable);
        r.erp(13209, SalesOrderPart::audit);
        r.erp(10087, SalesOrderPart::payKey);
        r.erp(31599, SalesOrderPart::users);
        r.erp(31593, SalesOrderPart::print);
        r.erp(70905, (msg, req) -> pickList(msg, req, true, "MobilePickUrgentVouchersGroup"));
        r.erp(70907, (msg, req) -> pickList(msg, req, false, "MobilePickDeliveryVouchersGroup"));
        r.erp(70909, SalesOrderPart::pick);
        r.erp(70071, SalesOrderPart::boardLines);
        r.erp(70077, SalesOrderPart::boardVouchers);
        r.erp(70075, SalesOrderPart::boardVoucher);
        r.erp(70073, SalesOrderPart::setStatus);
        r.erp(70081, SalesOrderPart::saveWaybill);
        r.erp(70083, SalesOrderPart::waybill);
    }

    // ---- records ----------------------------------------------------------------------------

    /**
     * The store's vouchers, newest first, within BeginTime..EndTime, of PayType, Audited (true/false
     * or 1/0), Sales/Operator, customer (Content) and VoucherCode; with their count, quantity and
     * print amount.
     */
    private static JSONObject list(JSONObject msg, Request req) {
        String begin = msg.getString("BeginTime");
        String end = msg.getString("EndTime");
        Object audited = msg.get("Audited");
        String who = !isEmpty(msg.getString("Sales")) ? msg.getString("Sales") : msg.getString("Operator");
        List<JSONObject> rows = new ArrayList<>();
        int quantity = 0;
        double printAmt = 0;
        double amount = 0;
        double profit = 0;
        for (JSONObject v : vouchers(msg, req)) {
            String time = String.valueOf(v.getString("OccurTime"));
            boolean fits = (isEmpty(begin) || time.compareTo(begin) >= 0) && (isEmpty(end) || time.compareTo(end) <= 0)
                    && (isEmpty(msg.getString("PayType")) || msg.getString("PayType").equals(v.getString("PayType")))
                    && (audited == null || isAudited(v) == ("true".equalsIgnoreCase(audited.toString()) || "1".equals(audited.toString())))
                    && (isEmpty(who) || who.equals(v.getString("Sales")) || who.equals(v.getString("Operator")))
                    && contains(v.getString("Customer"), msg.getString("Content"))
                    && contains(v.getString("VoucherCode"), msg.getString("VoucherCode"));
            if (fits) {
                JSONObject info = SalesBillPart.info(v);
                JSONObject item = new JSONObject(true);
                item.put("DeliveryVoucherInfo", info);
                rows.add(item);
                quantity += info.getIntValue("Quantity");
                printAmt += info.getDoubleValue("PrintAmt");
                amount += info.getDoubleValue("Amount");
                profit += info.getDoubleValue("Profit");
            }
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getJSONObject("DeliveryVoucherInfo"), NEWEST_FIRST));
        JSONObject reply = new JSONObject(true);
        reply.put("CountSum", String.valueOf(quantity));
        reply.put("PrintAmt", SalesBillPart.round(printAmt, 2));
        reply.put("TotalSellAmt", SalesBillPart.round(amount, 2));
        reply.put("Profit", SalesBillPart.round(profit, 2));
        return Lists.page(reply, "DeliveryMobileVouchersGroup", rows, msg);
    }

    /** The voucher with its lines; a voucher that is gone answers without lines, as the app expects. */
    private static JSONObject detail(JSONObject msg, Request req) {
        JSONObject v = SalesBillPart.voucher(req.store(), msg.getString("VoucherCode"));
        if (v == null) {
            return new JSONObject(true);
        }
        return SalesBillPart.voucherReply(req.store(), v, "DeliveryVoucherDetailListGroup");
    }

    private static JSONObject editable(JSONObject msg, Request req) throws ErpError {
        JSONObject v = found(req, msg.getString("VoucherCode"));
        JSONObject reply = new JSONObject(true);
        reply.put("Audited", isAudited(v) ? "True" : "False");
        return reply;
    }

    /**
     * Needs the audit right; the stock lines' quantities leave the parts' Quantity and the bill is
     * booked on the finance ledger.
     */
    private static JSONObject audit(JSONObject msg, Request req) throws ErpError {
        JSONObject v = found(req, msg.getString("VoucherCode"));
        JSONObject user = req.user();
        if (!SalesBillPart.hasRight(user, SalesBillPart.RIGHT_AUDIT)) {
            throw new ErpError("您没有审核单据的权限");
        }
        if (isAudited(v)) {
            throw new ErpError("单据已审核");
        }
        if (SalesBillPart.lines(v).isEmpty()) {
            throw new ErpError("单据没有配件明细");
        }
        for (JSONObject line : SalesBillPart.lines(v)) {
            if (!SalesBillPart.urgent(line)) {
                JSONObject part = req.store().find("parts", "InventoryId", line.getString("InventoryId"));
                if (part != null) {
                    part.put("Quantity", part.getIntValue("Quantity") - line.getIntValue("Quantity"));
                }
            }
        }
        v.put("Audited", "True");
        v.put("Auditor", user.getString("UserName"));
        v.put("AuditTime", SalesBillPart.now());
        FinancePart.book(req.store(), v, "销售单", v.getString("Customer"),
                SalesBillPart.info(v).getDoubleValue("PrintAmt"), SalesBillPart.lines(v));
        JSONObject reply = new JSONObject(true);
        reply.put("VoucherCode", v.getString("VoucherCode"));
        reply.put("Audited", "True");
        return reply;
    }

    /** OriType 4: a key for paying the voucher (Id) by scanning; kept with its amount. */
    private static JSONObject payKey(JSONObject msg, Request req) throws ErpError {
        JSONObject v = req.store().find(VOUCHERS, "Id", msg.getString("Id"));
        if (v == null || msg.getIntValue("OriType") != 4) {
            throw new ErpError("单据不存在");
        }
        double amount = SalesBillPart.info(v).getDoubleValue("PrintAmt");
        if (amount < 1 || amount > 50000) {
            throw new ErpError("扫码付金额为1元至5万元");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        JSONObject pay = new JSONObject(true);
        pay.put("VoucherCode", v.getString("VoucherCode"));
        pay.put("Amount", amount);
        pay.put("Paid", false);
        req.store().<JSONObject>map("salesPayKeys").put(key, pay);
        JSONObject reply = new JSONObject(true);
        reply.put("Key", key);
        return reply;
    }

    /** The company's users (accounts of AuthCode) whose name or mobile holds QueryStr. */
    private static JSONObject users(JSONObject msg, Request req) {
        JSONObject me = req.user();
        String auth = !isEmpty(msg.getString("AuthCode")) ? msg.getString("AuthCode") : me == null ? null : me.getString("AuthCode");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : req.store().rows("accounts")) {
            if (!isEmpty(auth) && auth.equals(a.getString("AuthCode"))) {
                JSONObject u = new JSONObject(true);
                u.put("Id", a.getString("Id"));
                u.put("StoreId", a.getString("StoreId"));
                u.put("UserName", a.getString("UserName"));
                u.put("Store", a.getString("Store"));
                u.put("LoginID", a.getString("LoginID"));
                u.put("Mobile", a.getString("Mobile"));
                rows.add(u);
            }
        }
        rows = Lists.search(rows, msg.getString("QueryStr"), "UserName", "Mobile", "LoginID");
        return Lists.page(new JSONObject(true), "LoginUserListGroup", rows, msg);
    }

    /** Queues the voucher for the receiver's printer and counts the print. */
    private static JSONObject print(JSONObject msg, Request req) throws ErpError {
        JSONObject v = found(req, msg.getString("VoucherCode"));
        String receiver = msg.getString("RceiveUserId");
        JSONObject to = isEmpty(receiver) ? null : req.store().find("accounts", "LoginID", receiver);
        if (to == null) {
            throw new ErpError("接收人不存在");
        }
        JSONObject job = new JSONObject(true);
        job.put("VoucherCode", v.getString("VoucherCode"));
        job.put("VoucherTypeId", msg.getIntValue("VoucherTypeId"));
        job.put("To", to.getString("LoginID"));
        JSONObject from = req.user();
        job.put("From", from == null ? "" : from.getString("LoginID"));
        job.put("SendMessage", msg.getString("SendMessage"));
        job.put("Time", SalesBillPart.now());
        req.store().<JSONObject>map("salesPrintJobs").put(String.valueOf(req.store().map("salesPrintJobs").size() + 1), job);
        v.put("PrintTimes", String.valueOf(v.getIntValue("PrintTimes") + 1));
        return new JSONObject(true);
    }

    // ---- picking tasks ------------------------------------------------------------------------

    /** Urgent (or stock) lines of the store's vouchers, newest first, as OrderItemBean rows. */
    private static JSONObject pickList(JSONObject msg, Request req, boolean urgent, String group) {
        List<JSONObject[]> lines = storeLines(msg, req);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject[] vl : lines) {
            JSONObject v = vl[0];
            JSONObject line = vl[1];
            if (SalesBillPart.urgent(line) != urgent) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("OccurTime", v.getString("OccurTime"));
            row.put("VoucherCode", v.getString("VoucherCode"));
            row.put("InventoryId", line.getString("InventoryId"));
            JSONObject party = urgent ? customer(req, v.getString("StoreId"), line.getString("Supplier"))
                    : customer(req, v.getString("StoreId"), v.getString("Customer"));
            row.put("Supplier", urgent ? line.getString("Supplier") : v.getString("Customer"));
            row.put("Address", party == null ? "" : party.getString("Address"));
            row.put("Contractor", party == null ? "" : party.getString("Contactor"));
            row.put("Telephone", party == null ? "" : party.getString("Telephone"));
            row.put("Mobile", party == null ? "" : party.getString("Mobile"));
            row.put("FetchType", urgent ? line.getString("FetchType") : v.getString("FetchType"));
            row.put("PayType", urgent ? line.getString("PayType") : v.getString("PayType"));
            for (String f : new String[]{"ComponentCode", "ComponentName", "Unit", "Origin", "Brand", "VehicleMode",
                    "Repository", "Location", "Quantity", "CostPrice", "SellPrice", "OrderPicker", "PickStatus"}) {
                row.put(f, line.getString(f) == null ? "" : line.getString(f));
            }
            rows.add(row);
        }
        return Lists.page(new JSONObject(true), group, rows, msg);
    }

    /** PickStatus of the line of VoucherCode and InventoryId; the user becomes its picker. */
    private static JSONObject pick(JSONObject msg, Request req) throws ErpError {
        JSONObject v = found(req, msg.getString("VoucherCode"));
        JSONObject line = null;
        for (JSONObject l : SalesBillPart.lines(v)) {
            if (String.valueOf(msg.getString("InventoryId")).equals(l.getString("InventoryId"))
                    && (isEmpty(msg.getString("ComponentCode")) || msg.getString("ComponentCode").equals(l.getString("ComponentCode")))) {
                line = l;
                break;
            }
        }
        if (line == null) {
            throw new ErpError("配件明细不存在");
        }
        int status = msg.getIntValue("PickStatus");
        if (status < 0 || status > 2) {
            throw new ErpError("状态不正确");
        }
        setPick(line, status, req.user());
        JSONObject reply = new JSONObject(true);
        reply.put("VoucherCode", v.getString("VoucherCode"));
        reply.put("PickStatus", status);
        return reply;
    }

    private static void setPick(JSONObject line, int status, JSONObject user) {
        line.put("PickStatus", status);
        if (status == 0) {
            line.put("OrderPicker", SalesBillPart.urgent(line) ? line.getString("OrderPicker") : "");
            line.put("PickUpTime", "");
        } else {
            line.put("OrderPicker", user == null ? "" : user.getString("UserName"));
            line.put("PickUpTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        }
    }

    // ---- delivery board ------------------------------------------------------------------------

    /**
     * Lines in the time (OcurTime as Typeses gives it; "No" for all) of IsUrgents 1 (urgent), 0
     * (stock) or 3 (all), matching the search fields when IsFind is 1, in OrderStatus; sorted by
     * SortField. The counts cover every status.
     */
    private static JSONObject boardLines(JSONObject msg, Request req) {
        List<JSONObject> rows = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (JSONObject[] vl : storeLines(msg, req)) {
            JSONObject v = vl[0];
            JSONObject line = vl[1];
            int kind = msg.getIntValue("IsUrgents");
            if (kind == 1 && !SalesBillPart.urgent(line) || kind == 0 && SalesBillPart.urgent(line)
                    || !inTime(v.getString("OccurTime"), msg) || !found(msg, v, line)) {
                continue;
            }
            rows.add(boardLine(req, v, line));
            if (!codes.contains(v.getString("VoucherCode"))) {
                codes.add(v.getString("VoucherCode"));
            }
        }
        JSONObject reply = counts(rows);
        reply.put("SumCount", String.valueOf(codes.size()));
        reply.put("SaleSumCount", String.valueOf(rows.size()));
        String sort = msg.getString("SortField");
        String key = "number".equals(sort) ? "Codes" : "supper".equals(sort) ? "Supplier"
                : "pickker".equals(sort) ? "PickUpper" : "OcurTimes";
        return Lists.page(reply, "DispatchGoodsGroupGroup", sorted(inStatus(rows, msg), key, msg), msg);
    }

    /** Vouchers with a line in the board's selection; a voucher's status is its lines' (0 none started, 2 all done). */
    private static JSONObject boardVouchers(JSONObject msg, Request req) {
        List<JSONObject> rows = new ArrayList<>();
        int lineCount = 0;
        for (JSONObject v : vouchers(msg, req)) {
            List<JSONObject> lines = new ArrayList<>();
            for (JSONObject line : SalesBillPart.lines(v)) {
                if (inTime(v.getString("OccurTime"), msg) && found(msg, v, line)) {
                    lines.add(line);
                }
            }
            if (lines.isEmpty()) {
                continue;
            }
            lineCount += lines.size();
            JSONObject info = SalesBillPart.info(v);
            JSONObject row = new JSONObject(true);
            row.put("Codes", v.getString("VoucherCode"));
            row.put("Customer", v.getString("Customer"));
            row.put("SaleCounts", lines.size() + "/" + info.getString("Quantity"));
            JSONObject c = customer(req, v.getString("StoreId"), v.getString("Customer"));
            row.put("Adrress", c == null ? "" : c.getString("Address"));
            row.put("Sales", v.getString("Sales"));
            row.put("OcurTime", time(v.getString("OccurTime")));
            row.put("OrderStatus", status(v));
            rows.add(row);
        }
        JSONObject reply = counts(rows);
        reply.put("SumCount", String.valueOf(rows.size()));
        reply.put("SaleSumCount", String.valueOf(lineCount));
        String sort = msg.getString("SortField");
        String key = "number".equals(sort) ? "Codes" : "supper".equals(sort) ? "Customer"
                : "pickker".equals(sort) ? "Sales" : "OcurTime";
        return Lists.page(reply, "SaleGoodsGroupGroup", sorted(inStatus(rows, msg), key, msg), msg);
    }

    private static JSONObject boardVoucher(JSONObject msg, Request req) throws ErpError {
        JSONObject v = found(req, msg.getString("Codes"));
        JSONObject info = SalesBillPart.info(v);
        JSONObject reply = new JSONObject(true);
        reply.put("Codes", v.getString("VoucherCode"));
        reply.put("Store", v.getString("Customer"));
        JSONObject c = customer(req, v.getString("StoreId"), v.getString("Customer"));
        reply.put("Adrress", c == null ? "" : c.getString("Address"));
        reply.put("OrderStatus", status(v));
        reply.put("CreateDate", v.getString("OccurTime"));
        reply.put("SaleCounts", info.getString("Quantity") + "/" + info.getDoubleValue("PrintAmt"));
        JSONObject waybill = v.getJSONObject("Waybill");
        reply.put("IsSend", waybill == null ? 0 : waybill.getIntValue("IsSend"));
        reply.put("PayType", v.getString("PayType"));
        reply.put("FetchType", v.getString("FetchType"));
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject line : SalesBillPart.lines(v)) {
            goods.add(boardLine(req, v, line));
        }
        reply.put("InfoGoodsGroupGroup", goods);
        return reply;
    }

    /** OrderStatus of line Id; a line being picked by someone else is refused with Id 0 and ErrMsg. */
    private static JSONObject setStatus(JSONObject msg, Request req) throws ErpError {
        JSONObject v = found(req, msg.getString("Codes"));
        JSONObject line = null;
        for (JSONObject l : SalesBillPart.lines(v)) {
            if (String.valueOf(msg.getString("Id")).equals(l.getString("DetailID"))) {
                line = l;
            }
        }
        if (line == null) {
            throw new ErpError("配件明细不存在");
        }
        JSONObject user = req.user();
        String me = user == null ? "" : user.getString("UserName");
        JSONObject reply = new JSONObject(true);
        String picker = line.getString("OrderPicker");
        if (line.getIntValue("PickStatus") == 1 && !isEmpty(picker) && !picker.equals(me)) {
            reply.put("Id", 0);
            reply.put("ErrMsg", "您没有权限修改他人状态");
            return reply;
        }
        int status = msg.getIntValue("OrderStatus");
        if (status < 0 || status > 2) {
            throw new ErpError("状态不正确");
        }
        setPick(line, status, user);
        reply.put("Id", line.getLongValue("DetailID"));
        return reply;
    }

    private static JSONObject saveWaybill(JSONObject msg, Request req) throws ErpError {
        JSONObject v = found(req, msg.getString("Codes"));
        if (msg.getIntValue("IsSend") == 1 && isEmpty(msg.getString("LogisticsName"))) {
            throw new ErpError("请选择物流公司");
        }
        JSONObject waybill = new JSONObject(true);
        for (String f : new String[]{"LogisticsName", "LogisNo", "JpgUrl", "SendTime"}) {
            waybill.put(f, msg.getString(f) == null ? "" : msg.getString(f));
        }
        waybill.put("IsSend", msg.getIntValue("IsSend"));
        JSONObject user = req.user();
        waybill.put("PickUpper", user == null ? "" : user.getString("UserName"));
        v.put("Waybill", waybill);
        JSONObject reply = new JSONObject(true);
        reply.put("Id", v.getIntValue("Id"));
        return reply;
    }

    /** The waybill with the logistics company's address and contact; Codes "" when there is none. */
    private static JSONObject waybill(JSONObject msg, Request req) throws ErpError {
        JSONObject v = found(req, msg.getString("Codes"));
        JSONObject waybill = v.getJSONObject("Waybill");
        JSONObject reply = new JSONObject(true);
        if (waybill == null) {
            reply.put("Codes", "");
            return reply;
        }
        reply.putAll(waybill);
        reply.put("Codes", v.getString("VoucherCode"));
        JSONObject company = null;
        for (JSONObject l : CorePart.ofStore(req.store().rows("logistics"), v.getString("StoreId"))) {
            if (l.getString("Logistic").equals(waybill.getString("LogisticsName"))) {
                company = l;
            }
        }
        reply.put("Address", company == null ? "" : company.getString("Address"));
        reply.put("Contractor", company == null ? "" : company.getString("Contactor"));
        reply.put("Telephone", company == null ? "" : company.getString("Telephone"));
        return reply;
    }

    private static JSONObject boardLine(Request req, JSONObject v, JSONObject line) {
        boolean urgent = SalesBillPart.urgent(line);
        JSONObject row = new JSONObject(true);
        row.put("Id", line.getString("DetailID"));
        row.put("Codes", line.getString("ComponentCode"));
        row.put("ComponentName", line.getString("ComponentName"));
        row.put("PurchaseNumber", urgent ? line.getString("OriVoucherCode") : "");
        row.put("SaleNumber", v.getString("VoucherCode"));
        JSONObject supplier = urgent ? customer(req, v.getString("StoreId"), line.getString("Supplier")) : null;
        row.put("Adrress", urgent ? supplier == null ? "" : supplier.getString("Address") : line.getString("Origin"));
        row.put("Brand", line.getString("Brand"));
        row.put("PickUpTime", line.getString("PickUpTime") == null ? "" : line.getString("PickUpTime"));
        row.put("PickUpper", line.getString("OrderPicker") == null ? "" : line.getString("OrderPicker"));
        row.put("OcurTimes", time(v.getString("OccurTime")));
        row.put("SaleCounts", line.getIntValue("Quantity") + "/" + line.getDoubleValue("SellPrice") + "/"
                + SalesBillPart.round(line.getIntValue("Quantity") * line.getDoubleValue("SellPrice"), 2));
        row.put("Supplier", urgent ? line.getString("Supplier") : "");
        row.put("OrderStatus", line.getIntValue("PickStatus"));
        row.put("IsUrgents", urgent ? 1 : 0);
        row.put("IsUrgent", urgent ? "True" : "False");
        row.put("WareNumber", line.getString("Repository") + " " + line.getString("Location"));
        row.put("Repository", line.getString("Repository"));
        row.put("InventoryId", line.getString("InventoryId"));
        row.put("OriInventoryIds", "");
        return row;
    }

    /** The search fields of the board (IsFind 1): part code, urgent and sale number, origin, brand, warehouse. */
    private static boolean found(JSONObject msg, JSONObject v, JSONObject line) {
        if (msg.getIntValue("IsFind") != 1) {
            return true;
        }
        return contains(line.getString("ComponentCode"), msg.getString("Codes"))
                && contains(line.getString("OriVoucherCode"), msg.getString("PurchaseNumber"))
                && contains(v.getString("VoucherCode"), msg.getString("SaleNumber"))
                && contains(line.getString("Origin"), msg.getString("Adrress"))
                && contains(line.getString("Brand"), msg.getString("Brand"))
                && contains(line.getString("Repository"), msg.getString("WareNumber"));
    }

    /** Day yyyyMMdd, month yyyyMM, year yyyy, or "yyyyMMdd-yyyyMMdd"; Typeses "No" takes every time. */
    private static boolean inTime(String occur, JSONObject msg) {
        String when = msg.getString("OcurTime");
        String type = msg.getString("Typeses");
        if (isEmpty(when) || "No".equalsIgnoreCase(type) || "no".equalsIgnoreCase(when)) {
            return true;
        }
        if (when.contains("-")) {
            String[] range = when.split("-");
            String day = occur.length() >= 8 ? occur.substring(0, 8) : occur;
            return day.compareTo(range[0].trim()) >= 0 && (range.length < 2 || day.compareTo(range[1].trim()) <= 0);
        }
        return occur.startsWith(when.trim());
    }

    private static JSONObject counts(List<JSONObject> rows) {
        int[] n = new int[3];
        for (JSONObject row : rows) {
            n[Math.max(0, Math.min(2, row.getIntValue("OrderStatus")))]++;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("NoCount", String.valueOf(n[0]));
        reply.put("IngCount", String.valueOf(n[1]));
        reply.put("EdCount", String.valueOf(n[2]));
        return reply;
    }

    private static List<JSONObject> inStatus(List<JSONObject> rows, JSONObject msg) {
        if (!msg.containsKey("OrderStatus")) {
            return rows;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.getIntValue("OrderStatus") == msg.getIntValue("OrderStatus")) {
                out.add(row);
            }
        }
        return out;
    }

    private static List<JSONObject> sorted(List<JSONObject> rows, String key, JSONObject msg) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString(key))));
        if ("desc".equals(msg.getString("asc"))) {
            Collections.reverse(out);
        }
        return out;
    }

    /** 0 when no line is started, 2 when all are done, else 1. */
    private static int status(JSONObject v) {
        boolean any = false;
        boolean all = true;
        for (JSONObject line : SalesBillPart.lines(v)) {
            any |= line.getIntValue("PickStatus") > 0;
            all &= line.getIntValue("PickStatus") == 2;
        }
        return all && any ? 2 : any ? 1 : 0;
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The store's vouchers (StoreId of the request, else the signed-in user's), newest first. */
    private static List<JSONObject> vouchers(JSONObject msg, Request req) {
        List<JSONObject> out = new ArrayList<>(CorePart.ofStore(req.store().rows(VOUCHERS), CorePart.storeId(msg, req)));
        out.sort(NEWEST_FIRST);
        return out;
    }

    private static List<JSONObject[]> storeLines(JSONObject msg, Request req) {
        List<JSONObject[]> out = new ArrayList<>();
        for (JSONObject v : vouchers(msg, req)) {
            for (JSONObject line : SalesBillPart.lines(v)) {
                out.add(new JSONObject[]{v, line});
            }
        }
        return out;
    }

    private static JSONObject found(Request req, String code) throws ErpError {
        JSONObject v = SalesBillPart.voucher(req.store(), code);
        if (v == null) {
            throw new ErpError("单据不存在");
        }
        return v;
    }

    private static JSONObject customer(Request req, String storeId, String name) {
        for (JSONObject c : CorePart.ofStore(req.store().rows("customers"), storeId)) {
            if (c.getString("CustomerSupplier").equals(name)) {
                return c;
            }
        }
        return null;
    }

    private static boolean isAudited(JSONObject v) {
        return "True".equals(v.getString("Audited"));
    }

    private static String time(String occur) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                    .format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).parse(occur));
        } catch (java.text.ParseException | NullPointerException e) {
            return occur == null ? "" : occur;
        }
    }

    private static boolean contains(String value, String part) {
        return isEmpty(part) || value != null && value.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    private static boolean isEmpty(String s) {
        return SalesBillPart.isEmpty(s);
    }
}
