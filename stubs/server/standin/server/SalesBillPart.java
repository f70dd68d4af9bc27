// Stand-in for the app's servers (sales billing: serial numbers, dictionary values, sale vouchers and their lines, prices, part images); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sales billing. Collections this part owns, which other parts may read and update:
 * <ul>
 * <li>"parts" (parts.json): the stock, shared with StockPart (stock, part admin), PurchasePart,
 * SalesOrderPart and ShopPart. One row per part in one warehouse location of a store, with the
 * fields of the app's InventoriesGroupBean: InventoryId (unique), ComponentId (the catalogue part;
 * every row of it repeats its catalogue fields), ComponentCode, ComponentName, Brand, Origin, Unit,
 * VehicleBrand, VehicleMode, GeneralModes, Series, Specification, EngineerCode, ExchangeCode,
 * PartCode, ComIdBarCode, StoreId, Store, CompanyName, RepositoryId, Repository, Location,
 * Quantity (on hand), CostPrice, FeeCostPrice, SellPrice, WholesalePrice, UnionPrice (Union: shared
 * with other companies), FactoryPrice, RefCostPrice, RefSellPrice, MinPrintPriceRefer,
 * MinPrintPriceRatio, ComponentStatus ("1" on sale, "2" stopped), ComponentImgUrl (comma-joined
 * image urls), ComponentMemo, Memo, Supplier, WarrantyPeriod, MaxCount, MinCount, PutinTime and
 * LastChange (yyyyMMddHHmmss). DynamicQty, MinPrintPrice and PutinDays are worked out when sent
 * (StockPart.detail): DynamicQty is Quantity less what unaudited sale vouchers and transfers hold.</li>
 * <li>"salesVouchers" (salesVouchers.json): a sale voucher's header (Id, StoreId, Store,
 * VoucherCode "XS-...", OccurTime yyyyMMddHHmmss, Customer, Contractor, Mobile, Sales, Operator,
 * Introducer, PayType, ReceiptType, FetchType, Freight, Memo, Audited "True"/"False", Auditor,
 * AuditTime) with Lines (InventoriesGroupBean fields; DetailID, Quantity, SellPrice, PrintPrice,
 * CostPrice, IsUrgent "True" for a line bought in from Supplier under OriVoucherCode "JJ-...",
 * NegQuantity, PickStatus 0/1/2, OrderPicker, PickUpTime) and an optional Waybill. Totals are
 * computed when sent, never stored.</li>
 * <li>"partImages" (partImages.json): ImgID, ComponentId, ComponentImgUrl, OccurTime, Memo.</li>
 * </ul>
 * Customers and logistics companies are FinancePart's, uploads CorePart's. Codes: 10007 serial
 * numbers, 10043 dictionaries (DictsGroup), 15285 price history, 15005/15007/15009 part images,
 * 13205 save a voucher or its lines, 13211 delete a voucher. A stock line holds its quantity
 * while the voucher is unaudited; the audit (SalesOrderPart) then lowers Quantity.
 */
public final class SalesBillPart {
    static final String VOUCHERS = "salesVouchers";
    static final String RIGHT_AUDIT = "000103";
    static final String RIGHT_DELETE = "000104";

    private SalesBillPart() {
    }

    public static void register(Registry r) {
        r.erp(10007, SalesBillPart::serial);
        r.erp(10043, SalesBillPart::dictionary);
        r.erp(15285, SalesBillPart::latelyPrice);
        r.erp(15005, SalesBillPart::addImage);
        r.erp(15007, SalesBillPart::deleteImage);
        r.erp(15009, SalesBillPart::images);
        r.erp(13205, SalesBillPart::saveVoucher);
        r.erp(13211, SalesBillPart::deleteVoucher);
    }

    // ---- serial numbers -------------------------------------------------------------------

    /** SerialNo for SerialType: today's date and a counter, "yyyyMMddNNNN". */
    private static JSONObject serial(JSONObject msg, Request req) throws ErpError {
        String type = msg.getString("SerialType");
        if (isEmpty(type)) {
            throw new ErpError("缺少单据类型");
        }
        if ("ReceiveVoucher".equals(type) || "PayVoucher".equals(type)) {
            return FinancePart.serialNo(msg, req);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("SerialNo", nextSerial(req.store(), type));
        return reply;
    }

    static String nextSerial(Store store, String type) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        Map<String, Integer> issued = store.map("salesSerials");
        int max = issued.containsKey(type + day) ? issued.get(type + day) : 0;
        for (JSONObject v : store.rows(VOUCHERS)) {
            if ("DeliveryVoucher".equals(type)) {
                max = Math.max(max, serialOf(v.getString("VoucherCode"), "XS-" + day));
            }
            for (JSONObject line : lines(v)) {
                if ("UrgentVoucher".equals(type)) {
                    max = Math.max(max, serialOf(line.getString("OriVoucherCode"), "JJ-" + day));
                }
            }
        }
        issued.put(type + day, max + 1);
        return day + String.format(Locale.ROOT, "%04d", max + 1);
    }

    private static int serialOf(String code, String prefix) {
        if (code == null || !code.startsWith(prefix)) {
            return 0;
        }
        try {
            return Integer.parseInt(code.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- parts ----------------------------------------------------------------------------

    /** The part's sale prices so far: last in this store, last anywhere, highest and lowest here. */
    private static JSONObject latelyPrice(JSONObject msg, Request req) {
        String storeId = CorePart.storeId(msg, req);
        String code = msg.getString("ComponentCode");
        String compId = msg.getString("CompId");
        List<JSONObject> here = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject v : req.store().rows(VOUCHERS)) {
            for (JSONObject line : lines(v)) {
                boolean same = !isEmpty(compId) && !"0".equals(compId)
                        ? compId.equals(line.getString("ComponentId"))
                        : code != null && code.equals(line.getString("ComponentCode"));
                if (same) {
                    JSONObject sale = new JSONObject();
                    sale.put("OccurTime", v.getString("OccurTime"));
                    sale.put("SellPrice", line.getDoubleValue("SellPrice"));
                    all.add(sale);
                    if (storeId == null || storeId.equals(v.getString("StoreId"))) {
                        here.add(sale);
                    }
                }
            }
        }
        JSONObject reply = new JSONObject(true);
        JSONObject lastHere = latest(here);
        JSONObject lastAll = latest(all);
        reply.put("SellPrice", lastHere == null ? 0 : lastHere.getDoubleValue("SellPrice"));
        reply.put("OccurTime", lastHere == null ? "" : lastHere.getString("OccurTime"));
        reply.put("SellPriceAll", lastAll == null ? 0 : lastAll.getDoubleValue("SellPrice"));
        double max = 0;
        double min = 0;
        for (JSONObject sale : here) {
            double p = sale.getDoubleValue("SellPrice");
            max = Math.max(max, p);
            min = min == 0 ? p : Math.min(min, p);
        }
        reply.put("MaxSellPrice", max);
        reply.put("MinSellPrice", min);
        // the latest price quoted to an inquiry (inquiry-quotes) for a part named by this code
        String quote = "0";
        String quoteTime = "";
        for (JSONObject q : req.store().rows("inquiry-quotes")) {
            for (Object o : q.getJSONArray("Details")) {
                JSONObject d = (JSONObject) o;
                if (code != null && code.equals(d.getString("ZipCode")) && q.getString("OccurTime").compareTo(quoteTime) >= 0) {
                    quote = d.getString("QuotePrice");
                    quoteTime = q.getString("OccurTime");
                }
            }
        }
        reply.put("QuotePrice", number(quote));
        for (JSONObject part : req.store().rows("parts")) {
            if (code != null && code.equals(part.getString("ComponentCode"))
                    && (storeId == null || storeId.equals(part.getString("StoreId")))) {
                reply.put("CostPrice", part.getDoubleValue("CostPrice"));
                reply.put("FeeCostPrice", part.getDoubleValue("FeeCostPrice"));
                break;
            }
        }
        return reply;
    }

    private static JSONObject latest(List<JSONObject> sales) {
        JSONObject last = null;
        for (JSONObject s : sales) {
            if (last == null || s.getString("OccurTime").compareTo(last.getString("OccurTime")) >= 0) {
                last = s;
            }
        }
        return last;
    }

    private static JSONObject images(JSONObject msg, Request req) {
        List<JSONObject> rows = req.store().where("partImages", "ComponentId", msg.getString("ComponentId"));
        return Lists.page(new JSONObject(true), "ComponentImageListGroup", rows, msg);
    }

    /** At most six images a part; the parts' ComponentImgUrl follows. */
    private static JSONObject addImage(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String componentId = msg.getString("ComponentId");
        String url = msg.getString("ComponentImgUrl");
        if (isEmpty(componentId) || store.find("parts", "ComponentId", componentId) == null) {
            throw new ErpError("配件不存在");
        }
        if (isEmpty(url)) {
            throw new ErpError("请先上传图片");
        }
        if (store.where("partImages", "ComponentId", componentId).size() >= 6) {
            throw new ErpError("每个配件最多6张图片");
        }
        JSONObject row = new JSONObject(true);
        row.put("ImgID", store.nextId("partImages", "ImgID"));
        row.put("ComponentId", componentId);
        row.put("ComponentImgUrl", url);
        row.put("OccurTime", now());
        row.put("Memo", "");
        store.add("partImages", row);
        imageUrls(store, componentId);
        JSONObject reply = new JSONObject(true);
        reply.put("ImgID", row.getString("ImgID"));
        return reply;
    }

    private static JSONObject deleteImage(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        JSONObject row = store.find("partImages", "ImgID", msg.getString("ImgID"));
        if (row == null) {
            throw new ErpError("图片不存在");
        }
        store.list("partImages").remove(row);
        imageUrls(store, row.getString("ComponentId"));
        return new JSONObject(true);
    }

    /** Sets the part's rows' ComponentImgUrl to its images' urls. */
    static void imageUrls(Store store, String componentId) {
        StringBuilder urls = new StringBuilder();
        for (JSONObject img : store.where("partImages", "ComponentId", componentId)) {
            urls.append(urls.length() == 0 ? "" : ",").append(img.getString("ComponentImgUrl"));
        }
        for (JSONObject part : store.where("parts", "ComponentId", componentId)) {
            part.put("ComponentImgUrl", urls.toString());
        }
    }

    /** Dictionary values of Key (dictionaries.json, and the receipt tax rates of sales-taxrates.json). */
    private static JSONObject dictionary(JSONObject msg, Request req) {
        String key = msg.getString("Key");
        List<JSONObject> rows = new ArrayList<>(req.store().rows("dictionaries"));
        rows.addAll(req.store().rows("sales-taxrates"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (isEmpty(key) || key.equals(row.getString("Key"))) {
                out.add(row);
            }
        }
        out = Lists.search(out, msg.getString("Content"), "Value");
        return Lists.page(new JSONObject(true), "DictsGroup", out, msg);
    }

    // ---- sale vouchers ----------------------------------------------------------------------

    /**
     * Creates the voucher (VoucherCode unknown; a new code when none is sent) or changes its
     * header, then applies each DeliveryVoucherDetail by its UpdateFlag: 0 adds, 1 updates the
     * line with that DetailID (or, without one, the line of the same stock row and kind) or adds
     * it, 2 removes it. Stock lines may not take more than the part's DynamicQty beyond their
     * NegQuantity. Answers the whole voucher.
     */
    private static JSONObject saveVoucher(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String storeId = CorePart.storeId(msg, req);
        JSONObject user = req.user();
        JSONObject v = voucher(store, msg.getString("VoucherCode"));
        JSONArray group = msg.getJSONArray("DeliveryVoucherDetailsGroup");
        if (v == null) {
            if (group == null || group.isEmpty()) {
                throw new ErpError("单据不存在");
            }
            if (isEmpty(msg.getString("Customer")) || "null".equals(msg.getString("Customer"))) {
                throw new ErpError("请选择客户");
            }
            v = new JSONObject(true);
            v.put("Id", store.nextId(VOUCHERS, "Id"));
            v.put("StoreId", storeId);
            v.put("Store", user == null ? "" : user.getString("Store"));
            String code = msg.getString("VoucherCode");
            v.put("VoucherCode", isEmpty(code) ? "XS-" + nextSerial(store, "DeliveryVoucher") : code);
            v.put("OccurTime", now());
            v.put("Operator", user == null ? "" : user.getString("UserName"));
            v.put("Audited", "False");
            v.put("Auditor", "");
            v.put("AuditTime", "");
            v.put("PrintTimes", "0");
            v.put("SettlementTime", "");
            v.put("Lines", new JSONArray());
            header(v, msg);
            store.add(VOUCHERS, v);
        } else {
            if ("True".equals(v.getString("Audited"))) {
                throw new ErpError("单据已审核，不能修改");
            }
            header(v, msg);
        }
        if (group != null) {
            // all lines are checked before any is applied, so a refused request changes nothing
            List<JSONObject> details = new ArrayList<>();
            for (Object o : group) {
                JSONObject d = o instanceof JSONObject ? ((JSONObject) o).getJSONObject("DeliveryVoucherDetail") : null;
                if (d != null) {
                    details.add(capitalized(d));
                }
            }
            for (JSONObject d : details) {
                check(store, v, d);
            }
            for (JSONObject d : details) {
                apply(store, v, d);
            }
        }
        return voucherReply(store, v, "DeliveryDetailListGroup");
    }

    private static void header(JSONObject v, JSONObject msg) {
        for (String f : new String[]{"Customer", "PayType", "ReceiptType", "FetchType", "Freight", "Memo",
                "Introducer", "OccurTime", "Contractor", "Mobile", "Sales"}) {
            String value = msg.getString(f);
            if (value != null && !"null".equals(value) && !(f.equals("OccurTime") && value.isEmpty())) {
                v.put(f, value);
            } else if (!v.containsKey(f)) {
                v.put(f, "");
            }
        }
    }

    private static void check(Store store, JSONObject v, JSONObject d) throws ErpError {
        int flag = d.getIntValue("UpdateFlag");
        JSONObject old = flag == 0 ? null : findLine(v, d);
        if (flag == 2) {
            if (old == null) {
                throw new ErpError("配件明细不存在");
            }
            return;
        }
        if (d.getIntValue("Quantity") <= 0) {
            throw new ErpError("数量必须大于0：" + d.getString("ComponentName"));
        }
        if (urgent(d)) {
            return;
        }
        JSONObject part = store.find("parts", "InventoryId", d.getString("InventoryId"));
        if (part == null) {
            throw new ErpError("配件不存在：" + d.getString("ComponentName"));
        }
        int available = StockPart.dynamic(store, part) + (old == null || urgent(old) ? 0 : old.getIntValue("Quantity"));
        if (d.getIntValue("Quantity") - Math.max(0, d.getIntValue("NegQuantity")) > available) {
            throw new ErpError("库存不足：" + part.getString("ComponentName") + " 可用数量 " + available);
        }
    }

    private static void apply(Store store, JSONObject v, JSONObject d) {
        JSONArray lines = v.getJSONArray("Lines");
        int flag = d.getIntValue("UpdateFlag");
        JSONObject old = flag == 0 ? null : findLine(v, d);
        int pos = lines.size();
        if (old != null) {
            pos = lines.indexOf(old);
            lines.remove(pos);
        }
        if (flag == 2) {
            return;
        }
        JSONObject line = Lists.without(d, "UpdateFlag", "DynamicQty", "OriQuantity", "inputNum", "dictNum", "isCk",
                "jsonView", "VerifyQty", "TransferQty");
        line.put("VoucherCode", v.getString("VoucherCode"));
        if (old != null) {
            line.put("DetailID", old.getLongValue("DetailID"));
            line.put("PickStatus", old.getIntValue("PickStatus"));
            line.put("OrderPicker", old.getString("OrderPicker"));
            line.put("PickUpTime", old.getString("PickUpTime"));
            lines.add(pos, line);
        } else {
            line.put("DetailID", nextDetailId(store));
            line.put("PickStatus", 0);
            line.put("PickUpTime", "");
            if (!urgent(line)) {
                line.put("OrderPicker", "");
            }
            lines.add(line);
        }
        JSONObject part = store.find("parts", "InventoryId", line.getString("InventoryId"));
        if (part != null) {
            for (String f : new String[]{"ComponentId", "ComponentCode", "ComponentName", "Brand", "Origin", "Unit",
                    "VehicleBrand", "VehicleMode", "Repository", "RepositoryId", "Location", "ComponentImgUrl"}) {
                if (isEmpty(line.getString(f)) || "0".equals(line.getString(f)) && f.endsWith("Id")) {
                    line.put(f, part.get(f));
                }
            }
            if (line.getDoubleValue("CostPrice") <= 0) {
                line.put("CostPrice", part.getDoubleValue("CostPrice"));
            }
            if (line.getDoubleValue("FeeCostPrice") <= 0) {
                line.put("FeeCostPrice", part.getDoubleValue("FeeCostPrice"));
            }
        }
    }

    private static JSONObject findLine(JSONObject v, JSONObject d) {
        long id = d.getLongValue("DetailID");
        JSONArray lines = v.getJSONArray("Lines");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            boolean same = id > 0 ? id == line.getLongValue("DetailID")
                    : String.valueOf(d.getString("InventoryId")).equals(line.getString("InventoryId"))
                    && urgent(d) == urgent(line);
            if (same) {
                return line;
            }
        }
        return null;
    }

    private static long nextDetailId(Store store) {
        long max = 0;
        for (JSONObject v : store.rows(VOUCHERS)) {
            for (JSONObject line : lines(v)) {
                max = Math.max(max, line.getLongValue("DetailID"));
            }
        }
        return max + 1;
    }

    /** Deletes an unaudited voucher (the delete right is needed), which gives its stock back. */
    private static JSONObject deleteVoucher(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        JSONObject v = voucher(store, msg.getString("VoucherCode"));
        if (v == null) {
            throw new ErpError("单据不存在");
        }
        if (!hasRight(req.user(), RIGHT_DELETE)) {
            throw new ErpError("您没有删除单据的权限");
        }
        if ("True".equals(v.getString("Audited"))) {
            throw new ErpError("单据已审核，不能删除");
        }
        store.list(VOUCHERS).remove(v);
        JSONObject reply = new JSONObject(true);
        reply.put("VoucherCode", v.getString("VoucherCode"));
        return reply;
    }

    // ---- shared by the sales parts ------------------------------------------------------------

    static JSONObject voucher(Store store, String code) {
        return isEmpty(code) ? null : store.find(VOUCHERS, "VoucherCode", code);
    }

    static List<JSONObject> lines(JSONObject v) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray lines = v.getJSONArray("Lines");
        if (lines != null) {
            for (Object o : lines) {
                if (o instanceof JSONObject) {
                    out.add((JSONObject) o);
                }
            }
        }
        return out;
    }

    static boolean urgent(JSONObject line) {
        return "True".equalsIgnoreCase(line.getString("IsUrgent"));
    }

    /** {DeliveryVoucherInfo, group: [{DeliveryVoucherDetail}]}; the group is left out when empty. */
    static JSONObject voucherReply(Store store, JSONObject v, String group) {
        JSONObject reply = new JSONObject(true);
        reply.put("VoucherCode", v.getString("VoucherCode"));
        reply.put("DeliveryVoucherInfo", info(v));
        JSONArray items = new JSONArray();
        for (JSONObject line : lines(v)) {
            // a line carries its part's other prices too, which the line screens show
            JSONObject detail = Lists.without(line);
            JSONObject row = store.find("parts", "InventoryId", line.getString("InventoryId"));
            if (row != null) {
                JSONObject part = StockPart.detail(store, row);
                for (String f : new String[]{"WholesalePrice", "FactoryPrice", "UnionPrice", "RefCostPrice", "RefSellPrice",
                        "MinPrintPrice", "MinPrintPriceRefer", "Specification", "Series", "ComponentStatus"}) {
                    if (!detail.containsKey(f)) {
                        detail.put(f, part.get(f));
                    }
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("DeliveryVoucherDetail", detail);
            items.add(item);
        }
        if (!items.isEmpty()) {
            reply.put(group, items);
        }
        return reply;
    }

    /** The header with the totals the app shows (SalePartBean and SaleSaveBackBean fields). */
    static JSONObject info(JSONObject v) {
        JSONObject o = Lists.without(v, "Lines", "Waybill");
        double amount = 0;
        double print = 0;
        double cost = 0;
        double feeCost = 0;
        double priceUTax = 0;
        double costUTax = 0;
        double feeCostUTax = 0;
        int quantity = 0;
        for (JSONObject line : lines(v)) {
            int q = line.getIntValue("Quantity");
            double rate = number(line.getString("TaxRate"));
            double fee = line.getDoubleValue("FeeCostPrice") > 0 ? line.getDoubleValue("FeeCostPrice")
                    : line.getDoubleValue("CostPrice");
            double uTax = number(line.getString("PriceUTax"));
            quantity += q;
            amount += line.getDoubleValue("SellPrice") * q;
            print += line.getDoubleValue("PrintPrice") * q;
            cost += line.getDoubleValue("CostPrice") * q;
            feeCost += fee * q;
            priceUTax += (uTax > 0 ? uTax : line.getDoubleValue("SellPrice") / (1 + rate)) * q;
            costUTax += line.getDoubleValue("CostPrice") / (1 + rate) * q;
            feeCostUTax += fee / (1 + rate) * q;
        }
        o.put("VoucherType", "销售单");
        o.put("Quantity", String.valueOf(quantity));
        o.put("Amount", round(amount, 2));
        o.put("SellAmt", round(amount, 2));
        o.put("PrintAmt", round(print, 2));
        o.put("CostAmt", round(cost, 2));
        o.put("FeeCostPrice", round(feeCost, 2));
        o.put("FeeCostAmt", round(feeCost, 2));
        o.put("Profit", round(amount - cost, 2));
        o.put("ProfitRate", amount > 0 ? round((amount - cost) / amount, 4) : 0);
        o.put("CostMoneyUTax", round(costUTax, 2));
        o.put("FeeCostMoneyUTax", round(feeCostUTax, 2));
        o.put("ProfitUTax", String.valueOf(round(priceUTax - costUTax, 2)));
        o.put("ProfitRateUTax", String.valueOf(priceUTax > 0 ? round((priceUTax - costUTax) / priceUTax, 4) : 0));
        return o;
    }

    /**
     * The app sends its bean fields under their getters' names ("componentName"), as a server that
     * reads names without regard to case accepts; this gives them the names the rows use.
     */
    static JSONObject capitalized(JSONObject o) {
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            String k = e.getKey();
            String name = k.isEmpty() ? k : Character.toUpperCase(k.charAt(0)) + k.substring(1);
            if (name.equals(k) || !o.containsKey(name)) {
                out.put(name, e.getValue());
            }
        }
        return out;
    }

    static boolean hasRight(JSONObject account, String right) {
        if (account == null) {
            return false;
        }
        for (String r : String.valueOf(account.getString("Rights")).split(",")) {
            if (r.trim().equals("999") || r.trim().equals(right)) {
                return true;
            }
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
    }

    static double round(double value, int scale) {
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double number(String s) {
        try {
            return isEmpty(s) ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
