// Stand-in for the app's servers (purchase bills, part search, advanced and union part queries); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Purchase bills are kept in "purchases" (purchases.json): the header fields of
 * WarehouseVoucherInfo with the lines (WarehouseVoucherDetail) in "Details". An audit puts the
 * lines' quantities into stock ("parts", see StockPart) at the moving average cost. Sales bills
 * opened from the advanced part query are the sales part's (13205, SalesBillPart). Union stock is
 * other companies' parts marked "Union"; spot stock (现货) is every other store's part on sale with
 * stock.
 */
public final class PurchasePart {
    private PurchasePart() {
    }

    private static final String[] BILL_LINE = {"WarehouseVoucherDetailId", "InventoryId", "ComponentId",
        "ComponentCode", "ComponentName", "Brand", "Unit", "Origin", "VehicleBrand", "VehicleMode", "Specification",
        "ComponentImgUrl", "Quantity", "CostPrice", "FeeCostPrice", "OriginPrice", "SellPrice", "WholesalePrice",
        "TaxRate", "PriceUTax", "MoneyTax", "MoneyUTax", "PayType", "ReceiptType", "Repository", "Location", "Memo"};
    public static void register(Registry r) {
        r.erp(12101, PurchasePart::bills);
        r.erp(12105, PurchasePart::saveBill);
        r.erp(12103, PurchasePart::bill);
        r.erp(12107, PurchasePart::auditBill);
        r.erp(12109, PurchasePart::deleteBill);
        r.erp(15041, PurchasePart::recentPrices);
        r.erp(14373, PurchasePart::partNames);
        r.erp(14007, PurchasePart::ownStock);
        r.erp(17621, PurchasePart::unionStock);
        r.erp(17627, PurchasePart::unionPickList);
        r.erp(11027, PurchasePart::spotPickList);
    }

    // ---------------------------------------------------------------- purchase bills

    /**
     * 12101: the store's bills (StoreId, else the user's), newest first, within BeginTime..EndTime,
     * of PayType, Audited, Operator, supplier (Content) and VoucherCode, each with its Quantity.
     */
    private static JSONObject bills(JSONObject msg, Request req) throws ErpError {
        StockPart.user(req);
        String storeId = CorePart.storeId(msg, req);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject b : req.store().where("purchases", "StoreId", storeId)) {
            if (StockPart.like(b.getString("Supplier"), msg.getString("Content"), false)
                    && StockPart.like(b.getString("PayType"), msg.getString("PayType"), true)) {
                int quantity = 0;
                for (JSONObject l : StockPart.lines(b, "Details")) {
                    quantity += l.getIntValue("Quantity");
                }
                JSONObject row = Lists.without(b);
                row.put("Quantity", String.valueOf(quantity));
                all.add(row);
            }
        }
        JSONObject filter = Lists.without(msg, "Audited");
        if (msg.get("Audited") != null) {
            filter.put("Audited", msg.getBooleanValue("Audited") ? "1" : "0");
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject b : StockPart.vouchers(all, filter, storeId)) {
            JSONObject item = new JSONObject(true);
            item.put("WarehouseVoucherInfo", b);
            items.add(item);
        }
        return Lists.page(new JSONObject(true), "WarehouseVouchersGroup", items, msg);
    }

    /**
     * 12105: saves the bill WarehouseVoucherInfo.VoucherCode with its WarehouseVoucherDetails
     * (each {"WarehouseVoucherDetail": line}); the totals are worked out from the lines.
     */
    private static JSONObject saveBill(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        JSONObject user = StockPart.user(req);
        JSONObject info = msg.getJSONObject("WarehouseVoucherInfo");
        String code = info == null ? null : info.getString("VoucherCode");
        if (StockPart.blank(code) || "null".equals(code)) {
            throw new ErpError("单据号不能为空");
        }
        if (StockPart.blank(info.getString("Supplier"))) {
            throw new ErpError("请选择供应商");
        }
        JSONObject bill = s.find("purchases", "VoucherCode", code);
        if (bill != null && StockPart.audited(bill)) {
            throw new ErpError("单据已审核，不能修改");
        }
        JSONArray given = msg.getJSONArray("WarehouseVoucherDetails");
        if (given == null || given.isEmpty()) {
            throw new ErpError("请添加采购配件");
        }
        JSONArray lines = new JSONArray();
        double amount = 0;
        double fee = 0;
        double untaxed = 0;
        long nextLine = nextLineId(s);
        for (int i = 0; i < given.size(); i++) {
            JSONObject l = StockPart.caps(given.getJSONObject(i).getJSONObject("WarehouseVoucherDetail"));
            JSONObject part = StockPart.part(s, l == null ? null : l.getString("ComponentId"));
            if (part == null || !user.getString("StoreId").equals(part.getString("StoreId"))) {
                throw new ErpError("配件不存在");
            }
            int qty = l.getIntValue("Quantity");
            if (qty <= 0) {
                throw new ErpError("请选择购买数量");
            }
            if (l.getDoubleValue("CostPrice") <= 0) {
                throw new ErpError("请输入采购单价");
            }
            JSONObject w = StockPart.warehouse(s, user.getString("StoreId"), l.getString("Repository"));
            if (w == null) {
                throw new ErpError("请选择仓库");
            }
            JSONObject line = pick(l, BILL_LINE);
            line.put("WarehouseVoucherDetailId", StockPart.blank(l.getString("WarehouseVoucherDetailId"))
                    ? String.valueOf(nextLine++) : l.getString("WarehouseVoucherDetailId"));
            line.put("VoucherCode", code);
            line.put("Repository", w.getString("Repository"));
            line.put("RepositoryId", w.getString("RepositoryId"));
            line.put("Location", StockPart.text(l, "Location"));
            line.put("Supplier", info.getString("Supplier"));
            if (l.getDoubleValue("FeeCostPrice") <= 0) {
                line.put("FeeCostPrice", l.getFloatValue("CostPrice"));
            }
            if (StockPart.blank(l.getString("PriceUTax"))) {
                line.put("PriceUTax", l.getString("CostPrice"));
            }
            lines.add(line);
            amount += qty * line.getDoubleValue("CostPrice");
            fee += qty * line.getDoubleValue("FeeCostPrice");
            untaxed += qty * line.getDoubleValue("PriceUTax");
        }
        if (bill == null) {
            bill = new JSONObject(true);
            bill.put("VoucherCode", code);
            bill.put("StoreId", user.getString("StoreId"));
            bill.put("Store", user.getString("Store"));
            bill.put("Operator", user.getString("UserName"));
            bill.put("Audited", "False");
            bill.put("Auditor", "");
            bill.put("AuditTime", "");
            s.add("purchases", bill);
        }
        for (String f : new String[]{"SourceId", "Supplier", "OccurTime", "PayType", "ReceiptType", "FetchType", "Freight",
                "ShippingCharge", "Memo", "Contractor", "Mobile", "Sales"}) {
            bill.put(f, StockPart.text(info, f));
        }
        if (StockPart.blank(bill.getString("OccurTime"))) {
            bill.put("OccurTime", StockPart.now());
        }
        bill.put("Amount", StockPart.round(amount));
        bill.put("PrintAmt", StockPart.round(amount));
        bill.put("CostAmt", StockPart.round(amount));
        bill.put("FeeCostAmt", StockPart.round(fee));
        bill.put("MoneyUTax", StockPart.round(untaxed));
        bill.put("OriginAmount", info.getDoubleValue("OriginAmount"));
        bill.put("Details", lines);
        JSONObject reply = new JSONObject(true);
        reply.put("VoucherCode", code);
        return reply;
    }

    /** The given fields of o that it has. */
    private static JSONObject pick(JSONObject o, String[] fields) {
        JSONObject out = new JSONObject(true);
        for (String f : fields) {
            if (o.get(f) != null) {
                out.put(f, o.get(f));
            }
        }
        return out;
    }

    private static long nextLineId(Store s) {
        long max = 0;
        for (JSONObject b : s.rows("purchases")) {
            for (JSONObject l : StockPart.lines(b, "Details")) {
                try {
                    max = Math.max(max, Long.parseLong(l.getString("WarehouseVoucherDetailId")));
                } catch (NumberFormatException e) {
                    // ids that are not numbers do not take part
                }
            }
        }
        return max + 1;
    }

    /** 12103: the bill (WarehouseVoucherInfo) and its lines; a deleted bill answers without lines. */
    private static JSONObject bill(JSONObject msg, Request req) throws ErpError {
        String code = msg.getString("VoucherCode");
        JSONObject bill = req.store().find("purchases", "VoucherCode", code);
        JSONObject reply = new JSONObject(true);
        reply.put("VoucherCode", code == null ? "" : code);
        if (bill == null || !StockPart.storeId(req).equals(bill.getString("StoreId"))) {
            return reply;
        }
        reply.put("WarehouseVoucherInfo", Lists.without(bill, "Details", "StoreId"));
        JSONArray group = new JSONArray();
        for (JSONObject l : StockPart.lines(bill, "Details")) {
            JSONObject item = new JSONObject(true);
            item.put("WarehouseVoucherDetail", l);
            group.add(item);
        }
        reply.put("WarehouseVoucherDetailListGroup", group);
        return reply;
    }

    /**
     * 12107: audits the bill: each line's quantity goes into its warehouse location, and the bill
     * is booked on the finance ledger.
     */
    private static JSONObject auditBill(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        JSONObject bill = StockPart.voucher(req, "purchases", msg.getString("VoucherCode"));
        if (StockPart.audited(bill)) {
            throw new ErpError("单据已审核");
        }
        String now = StockPart.now();
        for (JSONObject l : StockPart.lines(bill, "Details")) {
            JSONObject part = StockPart.part(s, l.getString("ComponentId"));
            JSONObject w = StockPart.warehouse(s, bill.getString("StoreId"), l.getString("Repository"));
            if (part == null || w == null) {
                throw new ErpError(l.getString("ComponentName") + " 的配件或仓库已不存在");
            }
            JSONObject stock = StockPart.stockAt(s, part, w, l.getString("Location"));
            int qty = l.getIntValue("Quantity");
            stock.put("CostPrice", StockPart.averaged(stock, "CostPrice", l.getDoubleValue("CostPrice"), qty));
            stock.put("FeeCostPrice", StockPart.averaged(stock, "FeeCostPrice", l.getDoubleValue("FeeCostPrice"), qty));
            stock.put("Quantity", stock.getIntValue("Quantity") + qty);
            if (l.getDoubleValue("SellPrice") > 0) {
                stock.put("SellPrice", l.getFloatValue("SellPrice"));
            }
            if (l.getDoubleValue("WholesalePrice") > 0) {
                stock.put("WholesalePrice", l.getFloatValue("WholesalePrice"));
            }
            stock.put("Supplier", bill.getString("Supplier"));
            stock.put("PutinTime", now);
            stock.put("LastChange", now);
            l.put("InventoryId", stock.getString("InventoryId"));
        }
        StockPart.audit(bill, req, now);
        FinancePart.book(s, bill, "采购单", bill.getString("Supplier"), bill.getDoubleValue("Amount"),
                StockPart.lines(bill, "Details"));
        return new JSONObject(true);
    }

    private static JSONObject deleteBill(JSONObject msg, Request req) throws ErpError {
        return StockPart.delete(req, "purchases", msg.getString("VoucherCode"));
    }

    /**
     * 15041: the last audited purchase price of the part from this Supplier and from anyone, its
     * stock cost (InventoryId) and the factory price.
     */
    private static JSONObject recentPrices(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        String storeId = StockPart.storeId(req);
        String componentId = msg.getString("CompId");
        String supplier = StockPart.text(msg, "Supplier");
        String any = "";
        String anyTime = "";
        String own = "";
        String ownTime = "";
        for (JSONObject b : s.where("purchases", "StoreId", storeId)) {
            if (!StockPart.audited(b)) {
                continue;
            }
            String time = StockPart.text(b, "AuditTime");
            for (JSONObject l : StockPart.lines(b, "Details")) {
                if (!StockPart.text(l, "ComponentId").equals(componentId)) {
                    continue;
                }
                String price = price(l.getDoubleValue("CostPrice"));
                if (time.compareTo(anyTime) >= 0) {
                    any = price;
                    anyTime = time;
                }
                if (supplier.equals(b.getString("Supplier")) && time.compareTo(ownTime) >= 0) {
                    own = price;
                    ownTime = time;
                }
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("RecentWarehousePriceForSupplier", own);
        reply.put("RecentWarehousePrice", any);
        StockPart.Row r = StockPart.find(s, msg.getString("InventoryId"));
        reply.put("CostPrice", r == null ? "" : price(r.stock.getDoubleValue("CostPrice")));
        JSONObject part = StockPart.part(s, componentId);
        reply.put("FactoryPrice", part == null ? "" : price(part.getDoubleValue("FactoryPrice")));
        return reply;
    }

    private static String price(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    // ---------------------------------------------------------------- part search and queries

    /** 14373: parts of the store whose code, name or barcode holds Content, one entry per name and code. */
    private static JSONObject partNames(JSONObject msg, Request req) throws ErpError {
        String content = msg.getString("Content");
        Map<String, JSONObject> names = new LinkedHashMap<>();
        for (JSONObject p : req.store().where("parts", "StoreId", StockPart.storeId(req))) {
            if (StockPart.like(p.getString("ComponentName"), content, false)
                    || StockPart.like(p.getString("ComponentCode"), content, false)
                    || StockPart.like(p.getString("ComIdBarCode"), content, false)) {
                JSONObject item = new JSONObject(true);
                StockPart.copy(p, item, "ComponentId", "ComponentCode", "ComponentName", "Brand", "Origin");
                names.putIfAbsent(p.getString("ComponentName") + "\n" + p.getString("ComponentCode"), item);
            }
        }
        List<JSONObject> rows = new ArrayList<>(names.values());
        rows.sort((a, b) -> a.getString("ComponentName").compareTo(b.getString("ComponentName")));
        if (msg.getBooleanValue("OrderByDescending")) {
            java.util.Collections.reverse(rows);
        }
        return Lists.page(new JSONObject(true), "MobileInventoryNameListGroup", rows, msg);
    }

    /** 14007: own stock for the advanced query (InventoryListGroup). */
    private static JSONObject ownStock(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        List<StockPart.Row> rows = StockPart.filter(StockPart.ofStore(s, StockPart.storeId(req)), msg, false);
        return StockPart.page(s, new JSONObject(true), "InventoryListGroup", "InventoryDetail", rows, msg);
    }

    /** Other companies' stock shared to the union, matching the request's filters and City. */
    private static List<StockPart.Row> union(Request req, JSONObject msg) throws ErpError {
        Store s = req.store();
        String mine = StockPart.storeId(req);
        String company = StockPart.text(StockPart.user(req), "CompanyName");
        List<StockPart.Row> rows = new ArrayList<>();
        for (StockPart.Row r : StockPart.rows(s)) {
            if (!mine.equals(r.part.getString("StoreId")) && r.part.getBooleanValue("Union")
                    && !company.equals(r.part.getString("CompanyName"))
                    && StockPart.like(r.part.getString("City"), msg.getString("City"), false)) {
                rows.add(r);
            }
        }
        return StockPart.filter(rows, msg, false);
    }

    /** 17621: union stock for the advanced query (UnionInventoriesGroup). */
    private static JSONObject unionStock(JSONObject msg, Request req) throws ErpError {
        return StockPart.page(req.store(), new JSONObject(true), "UnionInventoriesGroup", "UnionInventoryItem",
                union(req, msg), msg);
    }

    /** 17627: union stock to pick from, with totals (UnionMobileInventoriesGroup). */
    private static JSONObject unionPickList(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        List<StockPart.Row> rows = union(req, msg);
        StockPart.sort(s, rows, msg.getString("OrderField"), msg.getBooleanValue("OrderByDescending"));
        return StockPart.page(s, StockPart.totals(s, rows), "UnionMobileInventoriesGroup", "UnionInventoryItem", rows, msg);
    }

    /** 11027: spot stock, every other store's part on sale with stock, priced at its union or sell price. */
    private static JSONObject spotPickList(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        String mine = StockPart.storeId(req);
        List<StockPart.Row> rows = new ArrayList<>();
        for (StockPart.Row r : StockPart.rows(s)) {
            if (!mine.equals(r.part.getString("StoreId")) && "1".equals(r.part.getString("ComponentStatus"))
                    && StockPart.dynamic(s, r) > 0
                    && StockPart.like(r.part.getString("City"), msg.getString("City"), false)) {
                rows.add(r);
            }
        }
        rows = StockPart.filter(rows, msg, false);
        StockPart.sort(s, rows, msg.getString("OrderField"), msg.getBooleanValue("OrderByDescending"));
        JSONObject reply = StockPart.page(s, StockPart.totals(s, rows), "MobileAutopartsListGroup", "AutopartsItem", rows, msg);
        JSONArray items = reply.getJSONArray("MobileAutopartsListGroup");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject d = items.getJSONObject(i).getJSONObject("AutopartsItem");
            if (d.getDoubleValue("UnionPrice") <= 0) {
                d.put("UnionPrice", d.getFloatValue("SellPrice"));
            }
        }
        return reply;
    }
}
