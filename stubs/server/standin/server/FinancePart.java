// Stand-in for the app's servers (customers/suppliers, logistics companies, AR/AP settlement, receipts and payments); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Customers and suppliers: 16021 saves (UpdateFlag 1 edits the row named OriCustomerSupplier),
 * 16023 lists (CustomerSupplierListGroup). Logistics companies: 16031 saves, 16033 lists
 * (LogisticsListGroup), in the shared collections "customers" and "logistics".
 *
 * AR/AP ("finance-arap": one row per business voucher with its part Lines; unpaid = AR or AP less
 * PayAmt, settled at 0): 60001 per counterpart (FinancialsGroup), 60003 per voucher
 * (FinancialDetailsCollectGroup), 60005 per line (FinancialDetailsGroup), 70113 open balance per
 * counterpart (MobileFinancialARAPsGroup), 70099 open vouchers (MobileFinancialARAPDetailsGroup).
 * SettlementStatus 2 = unsettled, 1 = settled. Sales and purchase bills audited in the app are
 * booked here (book).
 *
 * Receipts ("finance-receipts") and payments ("finance-payments"): 70091/70097 list, 70093/70101
 * detail, 70095/70103 save (unaudited; UpdateFlag 1 replaces an unaudited one; each detail's AR or
 * AP is what its voucher still had open), 70115/70117 audit, which books each detail's PayAmt on
 * its voucher. 10007 hands out serial numbers, 10081 filter values (Mode, Origin, Store, City),
 * 15011 part names from "parts".
 *
 * Rows belong to the request's StoreId, else to the signed-in user's store. Seed rows carry
 * DaysAgo, turned into OccurTime/AuditTime on load, so the demo data stays recent.
 */
public final class FinancePart {
    private static final String ARAP = "finance-arap";
    private static final String RECEIPTS = "finance-receipts";
    private static final String PAYMENTS = "finance-payments";
    private static final String[] CUSTOMER_FIELDS = {"CustomerSupplier", "Type", "BusinessType", "CreditGrade",
            "Province", "City", "County", "Address", "Contactor", "Telephone", "Mobile", "QQ", "WeChat", "CreditAmt",
            "ReconciliationDay", "SettlementDay", "PayType", "ReceiptType", "FetchType", "Logistic", "BankName",
            "Account", "Memo", "CustomerSource", "CustomerSupplierType"};
    private static final String[] LOGISTIC_FIELDS = {"Logistic", "Province", "City", "County", "Address",
            "Homepage", "Contactor", "Telephone", "Mobile", "Memo"};

    /** What differs between receipts (against AR) and payments (against AP). */
    private static final class Kind {
        final String collection;
        final String info;
        final String detail;
        final String listGroup;
        final String detailGroup;
        final String saveGroup;
        final String statusField;
        final String side;

        Kind(String collection, String info, String detail, String listGroup, String detailGroup,
             String saveGroup, String statusField, String side) {
            this.collection = collection;
            this.info = info;
            this.detail = detail;
            this.listGroup = listGroup;
            this.detailGroup = detailGroup;
            this.saveGroup = saveGroup;
            this.statusField = statusField;
            this.side = side;
        }
    }

    private static final Kind RECEIPT = new Kind(RECEIPTS, "ReceiveVoucherInfo", "ReceiveVoucherDetail",
            "MobileReceiveVouchersGroup", "MobileReceiveVoucherDetailsGroup", "MobileReceiveDetailsGroup",
            "Audited", "AR");
    private static final Kind PAYMENT = new Kind(PAYMENTS, "PayVoucherInfo", "PayVoucherDetail",
            "MobilePayVouchersGroup", "MobilePayVoucherDetailsGroup", "MobilePayDetails",
            "SettlementStatus", "AP");

    private FinancePart() {
    }

    public static void register(Registry r) {
        r.erp(16021, FinancePart::saveCustomer);
        r.erp(16023, FinancePart::customerList);
        r.erp(16031, FinancePart::saveLogistic);
        r.erp(16033, FinancePart::logisticList);
        r.erp(60001, FinancePart::settlements);
        r.erp(60003, FinancePart::voucherSums);
        r.erp(60005, FinancePart::voucherLines);
        r.erp(70113, FinancePart::balances);
        r.erp(70099, FinancePart::openVouchers);
        r.erp(70091, (m, q) -> voucherList(RECEIPT, m, q));
        r.erp(70097, (m, q) -> voucherList(PAYMENT, m, q));
        r.erp(70093, (m, q) -> voucherDetail(RECEIPT, m, q));
        r.erp(70101, (m, q) -> voucherDetail(PAYMENT, m, q));
        r.erp(70095, (m, q) -> saveVoucher(RECEIPT, m, q));
        r.erp(70103, (m, q) -> saveVoucher(PAYMENT, m, q));
        r.erp(70115, (m, q) -> auditVoucher(RECEIPT, m, q));
        r.erp(70117, (m, q) -> auditVoucher(PAYMENT, m, q));
        r.erp(10081, FinancePart::filterValues);
        r.erp(15011, FinancePart::partNames);
    }

    // ---- customers and suppliers ----

    private static JSONObject customerList(JSONObject msg, Request req) {
        List<JSONObject> rows = CorePart.ofStore(customers(req.store()), storeId(msg, req));
        String type = msg.containsKey("Type") ? msg.getString("Type") : msg.getString("type");
        List<JSONObject> typed = new ArrayList<>();
        for (JSONObject row : rows) {
            if (isType(row.getString("Type"), type)) {
                typed.add(row);
            }
        }
        rows = Lists.search(typed, msg.getString("CustomerSupplier"), "CustomerSupplier", "Contactor", "Mobile");
        rows = inRegion(rows, msg);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : rows) {
            items.add(wrap("CustomerSupplierItem", Lists.without(row, "Id", "StoreId")));
        }
        return Lists.page(new JSONObject(true), "CustomerSupplierListGroup", items, msg);
    }

    private static JSONObject saveCustomer(JSONObject msg, Request req) throws ErpError {
        String storeId = signedInStore(msg, req);
        String name = text(msg, "CustomerSupplier").trim();
        if (name.isEmpty()) {
            throw new ErpError("请填写公司名称");
        }
        if (text(msg, "Type").isEmpty()) {
            throw new ErpError("请选择类型");
        }
        List<JSONObject> mine = CorePart.ofStore(customers(req.store()), storeId);
        JSONObject row = null;
        String ori = null;
        if (msg.getIntValue("UpdateFlag") == 1) {
            ori = text(msg, "OriCustomerSupplier");
            row = byField(mine, "CustomerSupplier", ori);
            if (row == null) {
                throw new ErpError("客户/供应商不存在");
            }
        }
        if (!name.equals(ori) && byField(mine, "CustomerSupplier", name) != null) {
            throw new ErpError("客户/供应商名称已存在");
        }
        if (row == null) {
            row = new JSONObject(true);
            row.put("Id", req.store().nextId("customers", "Id"));
            row.put("StoreId", storeId);
            req.store().add("customers", row);
        }
        for (String f : CUSTOMER_FIELDS) {
            row.put(f, text(msg, f));
        }
        row.put("CustomerSupplier", name);
        row.put("Contactor", text(msg, msg.containsKey("Contractor") ? "Contractor" : "Contactor"));
        if (row.getString("CustomerSupplierType").isEmpty()) {
            row.put("CustomerSupplierType", row.getString("Type"));
        }
        if (ori != null && !ori.equals(name)) {
            rename(req.store(), storeId, ori, name);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("CustomerSupplier", name);
        return reply;
    }

    /** A renamed counterpart keeps its vouchers, receipts and payments. */
    private static void rename(Store store, String storeId, String from, String to) {
        for (JSONObject e : CorePart.ofStore(dated(store, ARAP), storeId)) {
            if (from.equals(e.getString("CustomerSupplier"))) {
                e.put("CustomerSupplier", to);
            }
        }
        for (Kind k : new Kind[]{RECEIPT, PAYMENT}) {
            for (JSONObject v : CorePart.ofStore(dated(store, k.collection), storeId)) {
                JSONObject info = v.getJSONObject(k.info);
                if (from.equals(info.getString("CustomerSupplier"))) {
                    info.put("CustomerSupplier", to);
                }
            }
        }
    }

    /** "客户及供应商" counts as both; an empty type or "全部" matches every row. */
    private static boolean isType(String rowType, String wanted) {
        if (wanted == null || wanted.trim().isEmpty() || "全部".equals(wanted)) {
            return true;
        }
        return wanted.equals(rowType)
                || ("客户及供应商".equals(rowType) && ("客户".equals(wanted) || "供应商".equals(wanted)));
    }

    // ---- logistics companies ----

    private static JSONObject logisticList(JSONObject msg, Request req) {
        List<JSONObject> rows = new ArrayList<>();
        String status = text(msg, "Status");
        for (JSONObject row : CorePart.ofStore(logistics(req.store()), storeId(msg, req))) {
            if (!("0".equals(status) || "1".equals(status)) || status.equals(row.getString("Status"))) {
                rows.add(row);
            }
        }
        rows = inRegion(Lists.search(rows, msg.getString("Logistic"), "Logistic", "Contactor"), msg);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : rows) {
            items.add(wrap("LogisticItem", Lists.without(row, "Id", "StoreId")));
        }
        return Lists.page(new JSONObject(true), "LogisticsListGroup", items, msg);
    }

    private static JSONObject saveLogistic(JSONObject msg, Request req) throws ErpError {
        String storeId = signedInStore(msg, req);
        String name = text(msg, "Logistic").trim();
        if (name.isEmpty()) {
            throw new ErpError("请填写公司名称");
        }
        List<JSONObject> mine = CorePart.ofStore(logistics(req.store()), storeId);
        JSONObject row = null;
        String ori = null;
        if (msg.getIntValue("UpdateFlag") == 1) {
            ori = text(msg, "OriLogistic");
            row = byField(mine, "Logistic", ori);
            if (row == null) {
                throw new ErpError("物流公司不存在");
            }
        }
        if (!name.equals(ori) && byField(mine, "Logistic", name) != null) {
            throw new ErpError("物流公司名称已存在");
        }
        if (row == null) {
            row = new JSONObject(true);
            row.put("Id", req.store().nextId("logistics", "Id"));
            row.put("StoreId", storeId);
            req.store().add("logistics", row);
        }
        for (String f : LOGISTIC_FIELDS) {
            row.put(f, text(msg, f));
        }
        row.put("Logistic", name);
        row.put("OriLogistic", name);
        row.put("Status", msg.getIntValue("Status") == 0 ? 0 : 1);
        row.put("Contactor", text(msg, msg.containsKey("Contractor") ? "Contractor" : "Contactor"));
        JSONObject reply = new JSONObject(true);
        reply.put("Logistic", name);
        return reply;
    }

    // ---- AR/AP ----

    /** One row per counterpart with vouchers in the requested settlement state. */
    private static JSONObject settlements(JSONObject msg, Request req) {
        int status = msg.containsKey("SettlementStatus") ? msg.getIntValue("SettlementStatus") : 2;
        List<JSONObject> base = entries(msg, req, 0);
        Map<String, List<JSONObject>> wanted = byCounterpart(base, status);
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : wanted.entrySet()) {
            rows.add(counterpart(req.store(), storeId(msg, req), e.getKey(), e.getValue()));
        }
        JSONObject reply = Lists.page(new JSONObject(true), "FinancialsGroup", rows, msg);
        reply.put("ElseTotalCount", byCounterpart(base, status == 1 ? 2 : 1).size());
        return reply;
    }

    private static JSONObject voucherSums(JSONObject msg, Request req) {
        List<JSONObject> vouchers = entries(msg, req, msg.getIntValue("SettlementStatus"));
        vouchers.sort(byTime(msg.getIntValue("OrderByDescending") == 1));
        List<JSONObject> rows = new ArrayList<>();
        int lines = 0;
        for (JSONObject e : vouchers) {
            rows.add(voucherSum(req.store(), e));
            lines += e.getJSONArray("Lines").size();
        }
        JSONObject reply = Lists.page(new JSONObject(true), "FinancialDetailsCollectGroup", rows, msg);
        reply.put("ElseTotalCount", lines);
        return reply;
    }

    private static JSONObject voucherLines(JSONObject msg, Request req) {
        List<JSONObject> vouchers = entries(msg, req, msg.getIntValue("SettlementStatus"));
        vouchers.sort(byTime(true));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : vouchers) {
            for (Object o : e.getJSONArray("Lines")) {
                rows.add(voucherLine(e, (JSONObject) o));
            }
        }
        return Lists.page(new JSONObject(true), "FinancialDetailsGroup", rows, msg);
    }

    /** Open AR and AP of each counterpart whose name contains CustomerSupplier. */
    private static JSONObject balances(JSONObject msg, Request req) {
        String storeId = storeId(msg, req);
        List<JSONObject> mine = Lists.search(CorePart.ofStore(dated(req.store(), ARAP), storeId),
                msg.getString("CustomerSupplier"), "CustomerSupplier");
        Map<String, List<JSONObject>> groups = byCounterpart(mine, 0);
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : groups.entrySet()) {
            rows.add(counterpart(req.store(), storeId, e.getKey(), e.getValue()));
        }
        for (JSONObject row : rows) {
            row.put("AR", row.getDoubleValue("ARBalance"));
            row.put("AP", row.getDoubleValue("APBalance"));
        }
        return Lists.page(new JSONObject(true), "MobileFinancialARAPsGroup", rows, msg);
    }

    /** Vouchers of a counterpart still open (SettlementStatus 1 asks for settled ones), oldest first. */
    private static JSONObject openVouchers(JSONObject msg, Request req) {
        List<JSONObject> vouchers = entries(msg, req, msg.getIntValue("SettlementStatus") == 1 ? 1 : 2);
        vouchers.sort(byTime(false));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : vouchers) {
            JSONObject row = copy(e, "OccurTime", "VoucherCode", "VoucherType", "CustomerSupplier", "AR", "AP",
                    "PayType", "PayAmt", "Sales", "Operator");
            row.put("SettlementStatus", statusText(e));
            rows.add(row);
        }
        return Lists.page(new JSONObject(true), "MobileFinancialARAPDetailsGroup", rows, msg);
    }

    /**
     * Books an audited sale (VoucherType 销售单, FinanceType 1: receivable) or purchase (采购单, 2:
     * payable) of the sales and purchase parts on the ledger, with its lines; what is not on credit
     * (挂账) counts as paid at once.
     */
    static void book(Store store, JSONObject voucher, String type, String counterpart, double amount,
                     List<JSONObject> lines) {
        boolean sale = "销售单".equals(type);
        JSONObject e = copy(voucher, "VoucherCode");
        e.put("VoucherType", type);
        e.put("StoreId", text(voucher, "StoreId"));
        e.put("CustomerSupplier", counterpart);
        e.put("FinanceType", sale ? 1 : 2);
        e.put("AR", sale ? round(amount) : 0);
        e.put("AP", sale ? 0 : round(amount));
        e.put("PayAmt", "挂账".equals(voucher.getString("PayType")) ? 0 : round(amount));
        e.putAll(copy(voucher, "PayType", "Operator", "Sales", "Auditor", "OccurTime", "AuditTime", "ReceiptType",
                "FetchType", "Introducer", "Memo"));
        e.put("Logistic", sale ? text(voucher, "Freight") : "");
        JSONArray out = new JSONArray();
        for (JSONObject l : lines) {
            JSONObject line = copy(l, "ComponentCode", "ComponentName", "Brand", "Origin", "VehicleMode", "Unit",
                    "Quantity", "CostPrice", "IsUrgent");
            line.put("SellPrice", sale ? l.get("PrintPrice") : l.get("CostPrice"));
            if (!sale) {
                line.put("IsUrgent", "False");
            }
            out.add(line);
        }
        e.put("Lines", out);
        store.add(ARAP, e);
    }

    /**
     * The store's vouchers passing the request's filters: CustomerSupplier (contained), FinanceType
     * (0 all, 1 AR, 2 AP, 3 collected either way, 4/5 collected AR/AP), PayType, BeginTime/EndTime
     * on OccurTime (DateType 1: AuditTime), VoucherCode, Sales, Operator, Auditor; status 2 keeps
     * unsettled, 1 settled, anything else both.
     */
    private static List<JSONObject> entries(JSONObject msg, Request req, int status) {
        List<JSONObject> rows = Lists.search(CorePart.ofStore(dated(req.store(), ARAP), storeId(msg, req)),
                msg.getString("CustomerSupplier"), "CustomerSupplier");
        int financeType = msg.getIntValue("FinanceType");
        String payType = text(msg, "PayType");
        String timeField = msg.getIntValue("DateType") == 1 ? "AuditTime" : "OccurTime";
        String begin = text(msg, "BeginTime");
        String end = text(msg, "EndTime");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : rows) {
            int ft = e.getIntValue("FinanceType");
            boolean typeOk = financeType == 0 || ft == financeType || (financeType == 3 && (ft == 4 || ft == 5));
            String time = text(e, timeField);
            if (typeOk && (payType.isEmpty() || "全部".equals(payType) || payType.equals(e.getString("PayType")))
                    && (begin.isEmpty() || time.compareTo(begin) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0)
                    && same(msg, e, "VoucherCode") && same(msg, e, "Sales") && same(msg, e, "Operator")
                    && same(msg, e, "Auditor") && (status != 2 || !settled(e)) && (status != 1 || settled(e))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Vouchers by counterpart name (in first-seen order), keeping only those in status (0 = all). */
    private static Map<String, List<JSONObject>> byCounterpart(List<JSONObject> vouchers, int status) {
        Map<String, List<JSONObject>> out = new LinkedHashMap<>();
        for (JSONObject e : vouchers) {
            if (status == 0 || (status == 1) == settled(e)) {
                out.computeIfAbsent(e.getString("CustomerSupplier"), k -> new ArrayList<>()).add(e);
            }
        }
        return out;
    }

    private static JSONObject counterpart(Store store, String storeId, String name, List<JSONObject> vouchers) {
        JSONObject c = customer(store, storeId, name);
        double ar = 0, ap = 0, arOpen = 0, apOpen = 0;
        for (JSONObject e : vouchers) {
            ar += e.getDoubleValue("AR");
            ap += e.getDoubleValue("AP");
            if (e.getDoubleValue("AR") != 0) {
                arOpen += unpaid(e);
            } else {
                apOpen += unpaid(e);
            }
        }
        double credit = num(c.get("CreditAmt"));
        JSONObject row = new JSONObject(true);
        row.put("CustomerSupplier", name);
        row.put("CustomerSupplierType", text(c, "Type"));
        row.put("AR", round(ar));
        row.put("AP", round(ap));
        row.put("ARBalance", round(arOpen));
        row.put("APBalance", round(apOpen));
        row.put("Balance", round(credit - arOpen));
        row.put("NeedAmount", round(arOpen - apOpen));
        row.put("CreditAmt", round(credit));
        row.put("UnpaidAmt", round(arOpen - apOpen));
        row.put("ReconciliationDay", text(c, "ReconciliationDay"));
        row.put("SettlementDay", text(c, "SettlementDay"));
        row.put("Contract", text(c, "Contactor"));
        row.put("Mobile", text(c, "Mobile"));
        row.put("Telephone", text(c, "Telephone"));
        row.put("Address", text(c, "Province") + text(c, "City") + text(c, "County") + text(c, "Address"));
        return row;
    }

    private static JSONObject voucherSum(Store store, JSONObject e) {
        JSONObject c = customer(store, e.getString("StoreId"), e.getString("CustomerSupplier"));
        JSONObject row = copy(e, "VoucherCode", "VoucherType", "CustomerSupplier", "FinanceType", "AR", "AP",
                "PayType", "PayAmt", "Operator", "Sales", "Auditor", "AuditTime", "OccurTime", "ReceiptType",
                "FetchType", "Memo", "Logistic", "Introducer");
        row.put("FinanceTypeString", financeTypeText(e.getIntValue("FinanceType")));
        row.put("UnpaidAmt", round(unpaid(e)));
        row.put("Balance", round(unpaid(e)));
        row.put("SettlementStatus", statusText(e));
        double qty = 0;
        for (Object o : e.getJSONArray("Lines")) {
            qty += ((JSONObject) o).getDoubleValue("Quantity");
        }
        row.put("Quantity", amount(qty));
        row.put("Contractor", text(c, "Contactor"));
        row.put("Mobile", text(c, "Mobile"));
        return row;
    }

    private static JSONObject voucherLine(JSONObject e, JSONObject line) {
        JSONObject row = copy(e, "VoucherCode", "VoucherType", "CustomerSupplier", "FinanceType", "AR", "AP",
                "PayType", "PayAmt", "Operator", "Sales", "Auditor", "AuditTime", "OccurTime", "Logistic");
        row.put("UnpaidAmt", round(unpaid(e)));
        row.putAll(copy(line, "ComponentCode", "ComponentName", "Brand", "Origin", "VehicleMode", "Unit",
                "IsUrgent", "SellPrice", "CostPrice"));
        double qty = line.getDoubleValue("Quantity");
        double sell = qty * line.getDoubleValue("SellPrice");
        double cost = qty * line.getDoubleValue("CostPrice");
        row.put("Quantity", amount(qty));
        row.put("SellAmt", round(sell));
        row.put("CostAmt", round(cost));
        row.put("Profit", String.format(Locale.ROOT, "%.2f", sell - cost));
        row.put("ProfitRateString", sell == 0 ? "0.00%"
                : String.format(Locale.ROOT, "%.2f%%", (sell - cost) / sell * 100));
        return row;
    }

    // ---- receipts and payments ----

    private static JSONObject voucherList(Kind k, JSONObject msg, Request req) {
        String status = text(msg, k.statusField);
        String type = text(msg, "Type");
        String begin = text(msg, "BeginTime");
        String end = text(msg, "EndTime");
        String name = text(msg, "CustomerSupplier");
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject v : CorePart.ofStore(dated(req.store(), k.collection), storeId(msg, req))) {
            JSONObject info = v.getJSONObject(k.info);
            String time = text(info, "OccurTime");
            if (isType(v.getString("Type"), type) && text(info, "CustomerSupplier").contains(name)
                    && (begin.isEmpty() || time.compareTo(begin) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0)) {
                matching.add(v);
            }
        }
        matching.sort((a, b) -> text(b.getJSONObject(k.info), "OccurTime")
                .compareTo(text(a.getJSONObject(k.info), "OccurTime")));
        List<JSONObject> rows = new ArrayList<>();
        int other = 0;
        for (JSONObject v : matching) {
            String audited = "True".equals(v.getString("Audited")) ? "1" : "0";
            if (status.isEmpty() || status.equals(audited)) {
                JSONObject row = copy(v, "Audited", "Auditor", "AuditTime");
                row.put(k.info, v.getJSONObject(k.info));
                rows.add(row);
            } else {
                other++;
            }
        }
        JSONObject reply = Lists.page(new JSONObject(true), k.listGroup, rows, msg);
        reply.put("ElseTotalCount", other);
        return reply;
    }

    private static JSONObject voucherDetail(Kind k, JSONObject msg, Request req) throws ErpError {
        JSONObject v = voucher(k, msg, req);
        JSONObject reply = copy(v, "Audited", "Auditor", "AuditTime");
        reply.put(k.info, v.getJSONObject(k.info));
        JSONArray details = new JSONArray();
        for (Object d : v.getJSONArray("Details")) {
            details.add(wrap(k.detail, (JSONObject) d));
        }
        reply.put(k.detailGroup, details);
        return reply;
    }

    private static JSONObject saveVoucher(Kind k, JSONObject msg, Request req) throws ErpError {
        String storeId = signedInStore(msg, req);
        JSONObject info = msg.getJSONObject(k.info);
        if (info == null) {
            throw new ErpError("缺少单据信息");
        }
        String code = text(info, "VoucherCode");
        String name = text(info, "CustomerSupplier");
        if (code.isEmpty()) {
            throw new ErpError("单据编号不能为空");
        }
        if (name.isEmpty()) {
            throw new ErpError("请输入往来单位");
        }
        if (num(info.get("Amount")) == 0) {
            throw new ErpError("本次金额为0，请重新输入");
        }
        List<JSONObject> mine = CorePart.ofStore(dated(req.store(), k.collection), storeId);
        JSONObject v = byField(mine, "VoucherCode", code);
        if (info.getIntValue("UpdateFlag") == 1) {
            if (v == null) {
                throw new ErpError("单据不存在");
            }
            if ("True".equals(v.getString("Audited"))) {
                throw new ErpError("单据已审核，不能修改");
            }
        } else if (v != null) {
            throw new ErpError("单据编号已存在");
        }
        JSONArray details = new JSONArray();
        JSONArray sent = msg.getJSONArray(k.saveGroup);
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject d = sent.getJSONObject(i).getJSONObject(k.detail);
            JSONObject entry = openEntry(req.store(), storeId, k, name, text(d, "VoucherCode"));
            JSONObject row = copy(d, "VoucherCode", "VoucherType", "OccurTime", "CustomerSupplier", "Sales");
            row.put("AR", round(entry.getDoubleValue("AR")));
            row.put("AP", round(entry.getDoubleValue("AP")));
            // the line's AR/AP is what earlier vouchers left open on it, so 未结 (less PayAmt) is what is left
            row.put(k.side, round(unpaid(entry)));
            row.put("PayAmt", round(num(d.get("PayAmt"))));
            details.add(row);
        }
        JSONObject stored = new JSONObject(true);
        stored.putAll(info);
        stored.remove("UpdateFlag");
        for (String f : new String[]{"AR", "AP", "CheapAmt", "Amount"}) {
            stored.put(f, round(num(info.get(f))));
        }
        if (v == null) {
            v = new JSONObject(true);
            v.put("VoucherCode", code);
            v.put("StoreId", storeId);
            req.store().add(k.collection, v);
        }
        v.put("Type", text(customer(req.store(), storeId, name), "Type"));
        v.put("Audited", "False");
        v.put("Auditor", "");
        v.put("AuditTime", "");
        v.put(k.info, stored);
        v.put("Details", details);
        JSONObject reply = new JSONObject(true);
        reply.put("VoucherCode", code);
        return reply;
    }

    /** Books each detail's PayAmt on its voucher; refused when one exceeds what is still open. */
    private static JSONObject auditVoucher(Kind k, JSONObject msg, Request req) throws ErpError {
        JSONObject v = voucher(k, msg, req);
        if ("True".equals(v.getString("Audited"))) {
            throw new ErpError("单据已审核");
        }
        String storeId = v.getString("StoreId");
        String name = text(v.getJSONObject(k.info), "CustomerSupplier");
        List<JSONObject> entries = new ArrayList<>();
        for (Object o : v.getJSONArray("Details")) {
            JSONObject d = (JSONObject) o;
            JSONObject e = openEntry(req.store(), storeId, k, name, d.getString("VoucherCode"));
            double pay = d.getDoubleValue("PayAmt");
            double open = unpaid(e);
            if (pay * open < 0 || Math.abs(pay) > Math.abs(open) + 0.005) {
                throw new ErpError("单据" + e.getString("VoucherCode") + "本次金额超过未结金额");
            }
            entries.add(e);
        }
        JSONArray details = v.getJSONArray("Details");
        for (int i = 0; i < entries.size(); i++) {
            JSONObject e = entries.get(i);
            e.put("PayAmt", round(e.getDoubleValue("PayAmt") + details.getJSONObject(i).getDoubleValue("PayAmt")));
        }
        JSONObject user = req.user();
        v.put("Audited", "True");
        v.put("Auditor", user == null ? "" : text(user, "UserName"));
        v.put("AuditTime", time(new Date()));
        JSONObject reply = new JSONObject(true);
        reply.put("VoucherCode", v.getString("VoucherCode"));
        return reply;
    }

    private static JSONObject voucher(Kind k, JSONObject msg, Request req) throws ErpError {
        JSONObject v = byField(CorePart.ofStore(dated(req.store(), k.collection), storeId(msg, req)),
                "VoucherCode", text(msg, "VoucherCode"));
        if (v == null) {
            throw new ErpError("单据不存在");
        }
        return v;
    }

    /** The counterpart's business voucher that a receipt (AR) or payment (AP) detail settles. */
    private static JSONObject openEntry(Store store, String storeId, Kind k, String name, String code) throws ErpError {
        JSONObject e = byField(CorePart.ofStore(dated(store, ARAP), storeId), "VoucherCode", code);
        if (e == null || !name.equals(e.getString("CustomerSupplier")) || e.getDoubleValue(k.side) == 0) {
            throw new ErpError("单据" + code + "不存在");
        }
        return e;
    }

    // ---- numbers and filter values ----

    /** SerialNo: today's date and a running number per SerialType, e.g. 202612170001. */
    static JSONObject serialNo(JSONObject msg, Request req) {
        Map<String, Integer> counters = req.store().map("serials");
        String type = text(msg, "SerialType");
        String day = time(new Date()).substring(0, 8);
        Set<String> used = new LinkedHashSet<>();
        for (String c : new String[]{RECEIPTS, PAYMENTS}) {
            for (JSONObject v : req.store().rows(c)) {
                used.add(v.getString("VoucherCode"));
            }
        }
        String serial;
        do {
            int n = counters.getOrDefault(type, 0) + 1;
            counters.put(type, n);
            serial = day + String.format(Locale.ROOT, "%04d", n);
        } while (used.contains("SK-" + serial) || used.contains("FK-" + serial));
        JSONObject reply = new JSONObject(true);
        reply.put("SerialNo", serial);
        return reply;
    }

    /** Type Mode/Origin from the dictionaries, Store the stores of the user's company, City from the customers. */
    private static JSONObject filterValues(JSONObject msg, Request req) {
        String type = text(msg, "Type");
        Set<String> values = new LinkedHashSet<>();
        if ("Store".equals(type)) {
            JSONObject user = req.user();
            for (JSONObject st : req.store().where("stores", "AuthCode", user == null ? null : user.getString("AuthCode"))) {
                values.add(text(st, "Store"));
            }
        } else if ("City".equals(type)) {
            for (JSONObject c : CorePart.ofStore(customers(req.store()), storeId(msg, req))) {
                values.add(text(c, "City"));
            }
        } else {
            for (JSONObject d : req.store().where("dictionaries", "Key", type)) {
                values.add(text(d, "Value"));
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (String v : values) {
            if (!v.isEmpty()) {
                rows.add(wrap("Content", v));
            }
        }
        rows = Lists.search(rows, msg.getString("Content"), "Content");
        return Lists.page(new JSONObject(true), "DataListGroup", rows, msg);
    }

    /** Parts ("parts" collection) whose name contains ComponentName, as ComponentsGroup. */
    private static JSONObject partNames(JSONObject msg, Request req) {
        List<JSONObject> rows = Lists.search(CorePart.ofStore(req.store().rows("parts"), storeId(msg, req)),
                msg.getString("ComponentName"), "ComponentName", "ComponentCode");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject p : rows) {
            items.add(wrap("ComponentItem", p));
        }
        return Lists.page(new JSONObject(true), "ComponentsGroup", items, msg);
    }

    // ---- data ----

    private static List<JSONObject> customers(Store store) {
        return store.rows("customers");
    }

    private static List<JSONObject> logistics(Store store) {
        return store.rows("logistics");
    }

    /** The shared collection, first filled from this part's file when it is still empty. */
    /** Rows of a collection, with any DaysAgo turned into OccurTime (and AuditTime when audited). */
    private static List<JSONObject> dated(Store store, String name) {
        List<JSONObject> rows = store.rows(name);
        for (JSONObject row : rows) {
            if (row.containsKey("DaysAgo")) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -row.getIntValue("DaysAgo"));
                cal.set(Calendar.HOUR_OF_DAY, 10);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                String when = time(cal.getTime());
                row.remove("DaysAgo");
                JSONObject info = row.getJSONObject(RECEIPTS.equals(name) ? RECEIPT.info : PAYMENT.info);
                JSONObject target = info != null ? info : row;
                target.put("OccurTime", when);
                for (Object d : row.getJSONArray("Details") == null ? new JSONArray() : row.getJSONArray("Details")) {
                    ((JSONObject) d).put("OccurTime", when);
                }
                if (!row.containsKey("Audited") || "True".equals(row.getString("Audited"))) {
                    row.put("AuditTime", when);
                } else {
                    row.put("AuditTime", "");
                }
            }
        }
        return rows;
    }

    private static JSONObject customer(Store store, String storeId, String name) {
        JSONObject c = byField(CorePart.ofStore(customers(store), storeId), "CustomerSupplier", name);
        return c == null ? new JSONObject() : c;
    }

    // ---- helpers ----

    private static double unpaid(JSONObject e) {
        double due = e.getDoubleValue("AR") != 0 ? e.getDoubleValue("AR") : e.getDoubleValue("AP");
        return due - e.getDoubleValue("PayAmt");
    }

    private static boolean settled(JSONObject e) {
        return Math.abs(unpaid(e)) < 0.005;
    }

    private static String statusText(JSONObject e) {
        return settled(e) ? "已结算" : "未结算";
    }

    private static String financeTypeText(int type) {
        switch (type) {
            case 1:
                return "应收";
            case 2:
                return "应付";
            case 4:
                return "代收";
            case 5:
                return "代付";
            default:
                return "";
        }
    }

    private static Comparator<JSONObject> byTime(boolean descending) {
        Comparator<JSONObject> c = Comparator.comparing(e -> text(e, "OccurTime"));
        return descending ? c.reversed() : c;
    }

    /** The request's StoreId unless empty or 0, else the signed-in user's, else null (all stores). */
    static String storeId(JSONObject msg, Request req) {
        String id = text(msg, "StoreId");
        if (!id.isEmpty() && !"0".equals(id)) {
            return id;
        }
        JSONObject user = req.user();
        return user == null ? null : user.getString("StoreId");
    }

    private static String signedInStore(JSONObject msg, Request req) throws ErpError {
        String id = storeId(msg, req);
        if (id == null) {
            throw new ErpError("1002", "登录已失效，请重新登录");
        }
        return id;
    }

    /** Rows whose Province, City and County equal the request's, where it sends them. */
    private static List<JSONObject> inRegion(List<JSONObject> rows, JSONObject msg) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (same(msg, row, "Province") && same(msg, row, "City") && same(msg, row, "County")) {
                out.add(row);
            }
        }
        return out;
    }

    /** True when msg leaves field empty or row has the same text. */
    private static boolean same(JSONObject msg, JSONObject row, String field) {
        String want = text(msg, field);
        return want.isEmpty() || want.equals(text(row, field));
    }

    private static JSONObject byField(List<JSONObject> rows, String field, String value) {
        for (JSONObject row : rows) {
            if (value != null && value.equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject from, String... fields) {
        JSONObject out = new JSONObject(true);
        for (String f : fields) {
            out.put(f, from.containsKey(f) ? from.get(f) : "");
        }
        return out;
    }

    private static JSONObject wrap(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    private static String text(JSONObject o, String field) {
        String s = o == null ? null : o.getString(field);
        return s == null ? "" : s;
    }

    private static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null || o.toString().trim().isEmpty() ? 0 : Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A quantity as text: "12" for whole numbers. */
    private static String amount(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(round(v));
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(date);
    }
}
