// Stand-in for the app's servers (stock queries and edits, transfers, stocktakes, part admin, dictionary values); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stock lives in the collection "parts" (parts.json, the shape SalesBillPart describes): one row
 * per part in one warehouse location of a store (InventoryId, RepositoryId, Repository, Location,
 * Quantity, CostPrice, FeeCostPrice, SellPrice, WholesalePrice, Supplier, PutinTime, LastChange,
 * Memo) carrying its part's catalogue fields (ComponentId, StoreId, codes, names, reference
 * prices, ComponentStatus "1" on sale / "2" stopped, ComponentMemo, MinPrintPriceRefer/Ratio),
 * which every row of a ComponentId repeats; pictures are in "partImages". The dynamic quantity the
 * app shows is Quantity less what unaudited transfers and sales vouchers ("salesVouchers") hold;
 * a stock row in an unaudited stocktake is Locked. Transfers ("transfers"), stocktakes
 * ("stocktakes") keep their lines in "Lines"; an audit moves or sets the stock. Lists belong to
 * the signed-in user's store.
 */
public final class StockPart {
    private StockPart() {
    }

    public static void register(Registry r) {
        r.erp(14371, StockPart::pickList);
        r.erp(14015, StockPart::stockDetail);
        r.erp(14009, StockPart::detailList);
        r.erp(14301, StockPart::summaryList);
        r.erp(14013, StockPart::repositoryList);
        r.erp(14307, StockPart::editStock);
        r.erp(70119, StockPart::changedStock);
        r.erp(14341, StockPart::transferList);
        r.erp(14343, StockPart::transferDetail);
        r.erp(14345, StockPart::saveTransfer);
        r.erp(14347, StockPart::auditTransfer);
        r.erp(14349, StockPart::deleteTransfer);
        r.erp(14321, StockPart::stocktakeList);
        r.erp(14323, StockPart::stocktakeDetail);
        r.erp(14325, StockPart::saveStocktake);
        r.erp(14327, StockPart::auditStocktake);
        r.erp(14329, StockPart::deleteStocktake);
        r.erp(15013, StockPart::savePart);
        r.erp(15039, StockPart::saveImages);
        r.erp(15037, StockPart::partSetting);
        r.erp(10049, StockPart::addDictionary);
    }

    // ---------------------------------------------------------------- the stock model

    /** Fields of a parts row that belong to its stock location; the others are its part's. */
    private static final String[] STOCK_FIELDS = {"InventoryId", "RepositoryId", "Repository", "Location", "Quantity",
        "CostPrice", "FeeCostPrice", "SellPrice", "WholesalePrice", "Supplier", "PutinTime", "LastChange", "Memo"};

    /**
     * One stock row (a part in one warehouse location). part and stock are the same parts row:
     * the names say whether a field is read as the part's (catalogue) or the location's.
     */
    static final class Row {
        final JSONObject part;
        final JSONObject stock;

        Row(JSONObject row) {
            this.part = row;
            this.stock = row;
        }

        String id() {
            return stock.getString("InventoryId");
        }

        String text(String field) {
            String v = stock.getString(field);
            return v == null ? "" : v;
        }
    }

    static List<Row> rows(Store s) {
        List<Row> out = new ArrayList<>();
        for (JSONObject p : s.rows("parts")) {
            out.add(new Row(p));
        }
        return out;
    }

    static List<Row> ofStore(Store s, String storeId) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows(s)) {
            if (storeId.equals(r.part.getString("StoreId"))) {
                out.add(r);
            }
        }
        return out;
    }

    static Row find(Store s, String inventoryId) {
        JSONObject row = inventoryId == null ? null : s.find("parts", "InventoryId", inventoryId);
        return row == null ? null : new Row(row);
    }

    /** The part (its first stock row, whose catalogue fields every row of the part shares). */
    static JSONObject part(Store s, String componentId) {
        return componentId == null ? null : s.find("parts", "ComponentId", componentId);
    }

    /** Every stock row of the part. */
    static List<JSONObject> partRows(Store s, String componentId) {
        return s.where("parts", "ComponentId", componentId);
    }

    /** The signed-in account; a request without a session is refused. */
    static JSONObject user(Request req) throws ErpError {
        JSONObject user = req.user();
        if (user == null) {
            throw new ErpError("1002", "登录已失效，请重新登录");
        }
        return user;
    }

    static String storeId(Request req) throws ErpError {
        return user(req).getString("StoreId");
    }

    /** Quantity that unaudited transfers and sales hold of a stock row (leaving one voucher out). */
    static int reserved(Store s, String inventoryId, String exceptVoucher) {
        int held = 0;
        for (JSONObject v : s.rows("transfers")) {
            if (!audited(v) && !v.getString("VoucherCode").equals(exceptVoucher)) {
                for (JSONObject l : lines(v, "Lines")) {
                    if (inventoryId.equals(l.getString("InventoryId"))) {
                        held += l.getIntValue("TransferQty");
                    }
                }
            }
        }
        for (JSONObject v : s.rows(SalesBillPart.VOUCHERS)) {
            if (!audited(v)) {
                for (JSONObject l : SalesBillPart.lines(v)) {
                    if (!SalesBillPart.urgent(l) && inventoryId.equals(l.getString("InventoryId"))) {
                        held += l.getIntValue("Quantity");
                    }
                }
            }
        }
        return held;
    }

    static int dynamic(Store s, Row r) {
        return r.stock.getIntValue("Quantity") - reserved(s, r.id(), null);
    }

    /** The stock row's dynamic quantity (see dynamic(Store, Row)). */
    static int dynamic(Store s, JSONObject row) {
        return dynamic(s, new Row(row));
    }

    /** True when an unaudited stocktake other than exceptVoucher counts this stock row. */
    static boolean locked(Store s, String inventoryId, String exceptVoucher) {
        for (JSONObject v : s.rows("stocktakes")) {
            if (!audited(v) && !v.getString("VoucherCode").equals(exceptVoucher)) {
                for (JSONObject l : lines(v, "Lines")) {
                    if (inventoryId.equals(l.getString("InventoryId"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The row as an InventoryDetail (InventoriesGroupBean): its fields and what follows from them. */
    static JSONObject detail(Store s, Row r) {
        JSONObject k = r.stock;
        JSONObject d = Lists.without(k, "LastChange", "Union");
        d.put("UnionPrice", k.getFloatValue("UnionPrice"));
        d.put("DynamicQty", dynamic(s, r));
        d.put("PrintPrice", k.getFloatValue("SellPrice"));
        d.put("MinPrintPrice", minPrice(k));
        JSONObject w = s.find("warehouses", "RepositoryId", k.getString("RepositoryId"));
        d.put("RepType", w == null ? "0" : w.getString("RepType"));
        d.put("PutinTime", Long.parseLong(k.getString("PutinTime")));
        d.put("PutinDays", days(k.getString("PutinTime")));
        d.put("Age", days(k.getString("PutinTime")));
        d.put("Locked", locked(s, r.id(), null) ? "True" : "False");
        return d;
    }

    static JSONObject detail(Store s, JSONObject row) {
        return detail(s, new Row(row));
    }

    /** The part's catalogue entry (ComponentItem) as seen from one of its stock rows; Memo is the part's. */
    static JSONObject component(Store s, Row r) {
        JSONObject d = detail(s, r);
        d.put("Memo", r.part.getString("ComponentMemo"));
        return d;
    }

    /**
     * The lowest price a sale may take: the base MinPrintPriceRefer names (1 cost, 2 cost with
     * freight, 3 factory, 4 sale, 5 cost, 6 reference cost, 7 reference sale price, as the part
     * settings list them) times MinPrintPriceRatio; -1 when there is none.
     */
    static float minPrice(JSONObject row) {
        String[] bases = {null, "CostPrice", "FeeCostPrice", "FactoryPrice", "SellPrice", "CostPrice", "RefCostPrice",
            "RefSellPrice"};
        int refer = row.getIntValue("MinPrintPriceRefer");
        double ratio = row.getDoubleValue("MinPrintPriceRatio");
        if (refer <= 0 || refer >= bases.length || ratio <= 0) {
            return -1;
        }
        return (float) round(row.getDoubleValue(bases[refer]) * ratio);
    }

    /**
     * The rows the request's filters let through. ComponentCode (several may be given with ","),
     * ComponentName and Supplier match as contained text, or whole when exact; Content matches
     * code, name or barcode; BarCode matches barcode or code; Brand, Origin, VehicleBrand,
     * VehicleMode, Repository (name or id) and Location match whole; FilterZero drops empty stock.
     */
    static List<Row> filter(List<Row> rows, JSONObject msg, boolean exact) {
        List<Row> out = new ArrayList<>();
        String[] codes = split(msg.getString("ComponentCode"));
        for (Row r : rows) {
            if (codes.length > 0) {
                boolean any = false;
                for (String c : codes) {
                    any |= like(r.text("ComponentCode"), c, exact);
                }
                if (!any) {
                    continue;
                }
            }
            if (!like(r.text("ComponentName"), msg.getString("ComponentName"), exact)
                    || !like(r.text("Supplier"), msg.getString("Supplier"), exact)
                    || !same(r.text("Brand"), msg.getString("Brand"))
                    || !same(r.text("Origin"), msg.getString("Origin"))
                    || !same(r.text("VehicleBrand"), msg.getString("VehicleBrand"))
                    || !same(r.text("Location"), msg.getString("Location"))) {
                continue;
            }
            String mode = msg.getString("VehicleMode");
            if (!blank(mode) && !same(r.text("VehicleMode"), mode) && !r.text("GeneralModes").contains(mode.trim())) {
                continue;
            }
            String repository = msg.getString("Repository");
            if (!blank(repository) && !same(r.text("Repository"), repository) && !same(r.text("RepositoryId"), repository)) {
                continue;
            }
            String content = msg.getString("Content");
            if (!blank(content) && !like(r.text("ComponentCode"), content, false)
                    && !like(r.text("ComponentName"), content, false) && !like(r.text("ComIdBarCode"), content, false)) {
                continue;
            }
            String barCode = msg.getString("BarCode");
            if (!blank(barCode) && !same(r.text("ComIdBarCode"), barCode) && !same(r.text("ComponentCode"), barCode)) {
                continue;
            }
            if (msg.getBooleanValue("FilterZero") && r.stock.getIntValue("Quantity") <= 0) {
                continue;
            }
            out.add(r);
        }
        return out;
    }

    /** Orders rows by the list's OrderField (the sort menu's column names). */
    static void sort(final Store s, List<Row> rows, String field, boolean descending) {
        if (blank(field)) {
            return;
        }
        final String f = "CompId".equals(field) ? "ComponentCode" : field;
        Comparator<Row> by;
        if ("Quantity".equals(f) || "DynamicQty".equals(f)) {
            by = Comparator.comparingInt(r -> "Quantity".equals(f) ? r.stock.getIntValue("Quantity") : dynamic(s, r));
        } else {
            by = Comparator.comparing(r -> r.text(f));
        }
        rows.sort(descending ? by.reversed() : by);
    }

    /** StockQuantity, DynamicQty and DyCostAmt (dynamic quantity times cost) over all rows found. */
    static JSONObject totals(Store s, List<Row> rows) {
        int quantity = 0;
        int dynamic = 0;
        double cost = 0;
        for (Row r : rows) {
            int d = dynamic(s, r);
            quantity += r.stock.getIntValue("Quantity");
            dynamic += d;
            cost += d * r.stock.getDoubleValue("CostPrice");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("StockQuantity", quantity);
        reply.put("DynamicQty", dynamic);
        reply.put("DyCostAmt", Math.round(cost * 100) / 100.0);
        return reply;
    }

    /** One page of rows, each wrapped as {wrapper: detail}. */
    static JSONObject page(Store s, JSONObject reply, String group, String wrapper, List<Row> rows, JSONObject msg) {
        List<JSONObject> items = new ArrayList<>();
        for (Row r : rows) {
            JSONObject item = new JSONObject(true);
            item.put(wrapper, detail(s, r));
            items.add(item);
        }
        return Lists.page(reply, group, items, msg);
    }

    /** The warehouse of a store named (or numbered) name, or null. */
    static JSONObject warehouse(Store s, String storeId, String name) {
        if (blank(name)) {
            return null;
        }
        for (JSONObject w : s.where("warehouses", "StoreId", storeId)) {
            if (name.trim().equals(w.getString("Repository")) || name.trim().equals(w.getString("RepositoryId"))) {
                return w;
            }
        }
        return null;
    }

    /**
     * The part's stock row in a warehouse location, made (empty, with the part's catalogue fields
     * and reference prices) when there is none. part is any row (or the new catalogue entry) of the part.
     */
    static JSONObject stockAt(Store s, JSONObject part, JSONObject warehouse, String location) {
        String loc = location == null ? "" : location.trim();
        for (JSONObject k : partRows(s, part.getString("ComponentId"))) {
            if (warehouse.getString("RepositoryId").equals(k.getString("RepositoryId")) && loc.equals(k.getString("Location"))) {
                return k;
            }
        }
        JSONObject k = Lists.without(part, STOCK_FIELDS);
        k.put("InventoryId", nextInventoryId(s));
        k.put("RepositoryId", warehouse.getString("RepositoryId"));
        k.put("Repository", warehouse.getString("Repository"));
        k.put("Location", loc);
        k.put("Quantity", 0);
        k.put("CostPrice", part.getFloatValue("RefCostPrice"));
        k.put("FeeCostPrice", part.getFloatValue("RefCostPrice"));
        k.put("SellPrice", part.getFloatValue("RefSellPrice"));
        k.put("WholesalePrice", part.getFloatValue("RefSellPrice"));
        k.put("Supplier", "");
        k.put("PutinTime", now());
        k.put("LastChange", now());
        k.put("Memo", "");
        s.add("parts", k);
        return k;
    }

    static String nextInventoryId(Store s) {
        long max = 0;
        for (Row r : rows(s)) {
            max = Math.max(max, Long.parseLong(r.id()));
        }
        return String.valueOf(max + 1);
    }

    // ---------------------------------------------------------------- stock lists and edits

    /**
     * 14371: parts to pick from own stock, or (IsSearchOtherStore) from the other stores of the
     * user's company, all of them or the one named Store.
     */
    private static JSONObject pickList(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        JSONObject user = user(req);
        String mine = user.getString("StoreId");
        String storeName = msg.getString("Store");
        boolean others = msg.getBooleanValue("IsSearchOtherStore");
        List<Row> rows = new ArrayList<>();
        for (Row r : rows(s)) {
            boolean own = mine.equals(r.part.getString("StoreId"));
            boolean chain = !own && text(user, "CompanyName").equals(r.part.getString("CompanyName"))
                    && (blank(storeName) || "全部".equals(storeName) || storeName.equals(r.part.getString("Store")));
            if (others ? chain : own) {
                rows.add(r);
            }
        }
        rows = filter(rows, msg, false);
        sort(s, rows, msg.getString("OrderField"), msg.getBooleanValue("OrderByDescending"));
        return page(s, totals(s, rows), "MobileInventoryListGroup", "InventoryDetail", rows, msg);
    }

    /** 14015: one stock row with its catalogue entry; an unknown id answers without detail. */
    private static JSONObject stockDetail(JSONObject msg, Request req) throws ErpError {
        user(req);
        Row r = find(req.store(), msg.getString("InventoryId"));
        JSONObject reply = new JSONObject(true);
        if (r != null) {
            reply.put("InventoryDetail", detail(req.store(), r));
            reply.put("ComponentItem", component(req.store(), r));
        }
        return reply;
    }

    /** 14009: stock detail query; Flag 1 matches code, name and the rest whole. */
    private static JSONObject detailList(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        List<Row> rows = filter(ofStore(s, storeId(req)), msg, msg.getIntValue("Flag") == 1);
        return page(s, new JSONObject(true), "InventoryManageListGroup", "InventoryDetail", rows, msg);
    }

    /** 14301: stock summed per part over its warehouses. */
    private static JSONObject summaryList(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        List<Row> rows = filter(ofStore(s, storeId(req)), msg, msg.getIntValue("Flag") == 1);
        Map<String, JSONObject> sums = new LinkedHashMap<>();
        for (Row r : rows) {
            String id = r.part.getString("ComponentId");
            JSONObject sum = sums.get(id);
            if (sum == null) {
                sum = new JSONObject(true);
                copy(r.part, sum, "Store", "ComponentCode", "ComponentName", "Brand", "Unit", "Origin", "VehicleBrand",
                        "VehicleMode");
                sum.put("Quantity", 0);
                sum.put("DynamicQty", 0);
                sum.put("Amount", 0.0);
                sum.put("CostAmt", 0.0);
                sums.put(id, sum);
            }
            int q = r.stock.getIntValue("Quantity");
            sum.put("Quantity", sum.getIntValue("Quantity") + q);
            sum.put("DynamicQty", sum.getIntValue("DynamicQty") + dynamic(s, r));
            sum.put("Amount", round(sum.getDoubleValue("Amount") + q * r.stock.getDoubleValue("SellPrice")));
            sum.put("CostAmt", round(sum.getDoubleValue("CostAmt") + q * r.stock.getDoubleValue("CostPrice")));
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject sum : sums.values()) {
            sum.put("CostPrice", sum.getIntValue("Quantity") == 0 ? 0
                    : round(sum.getDoubleValue("CostAmt") / sum.getIntValue("Quantity")));
            JSONObject item = new JSONObject(true);
            item.put("InventoryDetail", sum);
            items.add(item);
        }
        return Lists.page(new JSONObject(true), "SumInventoriesGroup", items, msg);
    }

    /** 14013: own stock to transfer or count (InventoryListFromRepositoryGroup). */
    private static JSONObject repositoryList(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        List<Row> rows = filter(ofStore(s, storeId(req)), msg, false);
        return page(s, new JSONObject(true), "InventoryListFromRepositoryGroup", "InventoryDetail", rows, msg);
    }

    /**
     * 14307: edits a stock row. Quantity, cost and place may change only while nothing holds or
     * counts the stock; prices, warranty and memo always.
     */
    private static JSONObject editStock(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        String mine = storeId(req);
        Row r = find(s, msg.getString("InventoryId"));
        if (r == null || !mine.equals(r.part.getString("StoreId"))) {
            throw new ErpError("库存不存在");
        }
        JSONObject k = r.stock;
        boolean free = !locked(s, r.id(), null) && dynamic(s, r) == k.getIntValue("Quantity");
        String quantity = msg.getString("Quantity");
        String repository = msg.getString("Repository");
        String location = msg.getString("Location");
        boolean moves = (!blank(quantity) && number(quantity, "数量") != k.getIntValue("Quantity"))
                || (repository != null && !repository.equals(k.getString("Repository")))
                || (location != null && !location.equals(k.getString("Location")));
        if (moves && !free) {
            throw new ErpError("库存在盘点中或动态库存不一致，不能修改数量和库位");
        }
        if (!blank(quantity) && number(quantity, "数量") < 0 && k.getIntValue("Quantity") > 0) {
            throw new ErpError("不可修改为负库存");
        }
        if (repository != null && !repository.equals(k.getString("Repository"))) {
            JSONObject w = warehouse(s, mine, repository);
            if (w == null) {
                throw new ErpError("仓库不存在");
            }
            k.put("RepositoryId", w.getString("RepositoryId"));
            k.put("Repository", w.getString("Repository"));
        }
        if (location != null) {
            k.put("Location", location.trim());
        }
        if (!blank(quantity)) {
            k.put("Quantity", (int) number(quantity, "数量"));
        }
        for (String f : new String[]{"CostPrice", "FeeCostPrice", "SellPrice", "WholesalePrice"}) {
            if (!blank(msg.getString(f))) {
                k.put(f, (float) number(msg.getString(f), "价格"));
            }
        }
        if (!blank(msg.getString("WarrantyPeriod"))) {
            k.put("WarrantyPeriod", (int) number(msg.getString("WarrantyPeriod"), "质保期"));
        }
        if (msg.containsKey("Memo")) {
            k.put("Memo", text(msg, "Memo"));
        }
        if (moves) {
            k.put("LastChange", now());
        }
        return new JSONObject(true);
    }

    /** 70119: stock of a warehouse changed between BeginTime and EndTime. */
    private static JSONObject changedStock(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        String begin = text(msg, "BeginTime");
        String end = text(msg, "EndTime");
        JSONArray items = new JSONArray();
        for (Row r : ofStore(s, storeId(req))) {
            String changed = r.stock.getString("LastChange");
            if (same(r.text("Repository"), msg.getString("Repository")) && changed.compareTo(begin) >= 0
                    && (blank(end) || changed.compareTo(end) <= 0)) {
                items.add(detail(s, r));
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("MobileUpdatedInventoriesGroup", items);
        return reply;
    }

    // ---------------------------------------------------------------- transfers

    private static JSONObject transferList(JSONObject msg, Request req) throws ErpError {
        return Lists.page(new JSONObject(true), "TransferVouchersGroup",
                vouchers(req.store().rows("transfers"), msg, storeId(req)), msg);
    }

    private static JSONObject transferDetail(JSONObject msg, Request req) throws ErpError {
        JSONObject v = voucher(req, "transfers", msg.getString("VoucherCode"));
        JSONObject reply = Lists.without(v, "Lines", "StoreId");
        reply.put("TransferDetailsGroup", v.getJSONArray("Lines"));
        return reply;
    }

    /**
     * 14345: saves a transfer's lines (TransferLists) under its VoucherCode. Each line moves
     * TransferQty of its stock row to Repository/Location, within the stock not yet held.
     */
    private static JSONObject saveTransfer(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        JSONObject user = user(req);
        String code = msg.getString("VoucherCode");
        JSONObject v = unaudited(s, "transfers", code);
        JSONArray given = msg.getJSONArray("TransferLists");
        if (given == null || given.isEmpty()) {
            throw new ErpError("请添加调拨配件");
        }
        JSONArray lines = new JSONArray();
        int total = 0;
        for (int i = 0; i < given.size(); i++) {
            JSONObject l = caps(given.getJSONObject(i));
            Row r = find(s, l.getString("InventoryId"));
            if (r == null || !user.getString("StoreId").equals(r.part.getString("StoreId"))) {
                throw new ErpError("库存不存在");
            }
            int qty = l.getIntValue("TransferQty");
            int free = r.stock.getIntValue("Quantity") - reserved(s, r.id(), code);
            if (qty <= 0) {
                throw new ErpError("请输入调拨数量");
            }
            if (qty > free) {
                throw new ErpError(r.text("ComponentName") + " 库存不足");
            }
            JSONObject w = warehouse(s, user.getString("StoreId"), l.getString("Repository"));
            if (w == null) {
                throw new ErpError("请选择调入仓库");
            }
            JSONObject line = new JSONObject(true);
            line.put("Id", i + 1);
            line.put("InventoryId", r.id());
            copy(r.part, line, "ComponentCode", "ComponentName", "Brand", "Unit", "Origin", "VehicleBrand", "VehicleMode");
            line.put("Quantity", r.stock.getIntValue("Quantity"));
            line.put("DynamicQty", free - qty);
            line.put("TransferQty", qty);
            line.put("OriRepository", r.stock.getString("Repository"));
            line.put("OriLocation", r.stock.getString("Location"));
            line.put("Repository", w.getString("Repository"));
            line.put("RepositoryId", w.getString("RepositoryId"));
            line.put("Location", text(l, "Location"));
            line.put("Supplier", text(r.stock, "Supplier"));
            line.put("Memo", text(l, "Memo"));
            lines.add(line);
            total += qty;
        }
        if (v == null) {
            v = newVoucher(s, "transfers", code, user, msg);
        }
        v.put("Quantity", total);
        v.put("Lines", lines);
        JSONObject reply = new JSONObject(true);
        reply.put("VoucherCode", code);
        reply.put("TransferDetailListGroup", lines);
        return reply;
    }

    /** 14347: moves each line's quantity to its target location and marks the transfer audited. */
    private static JSONObject auditTransfer(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        JSONObject v = voucher(req, "transfers", msg.getString("VoucherCode"));
        if (audited(v)) {
            throw new ErpError("单据已审核");
        }
        for (JSONObject l : lines(v, "Lines")) {
            Row r = find(s, l.getString("InventoryId"));
            if (r == null || r.stock.getIntValue("Quantity") < l.getIntValue("TransferQty")) {
                throw new ErpError(l.getString("ComponentName") + " 库存不足，不能审核");
            }
        }
        String now = now();
        for (JSONObject l : lines(v, "Lines")) {
            Row r = find(s, l.getString("InventoryId"));
            JSONObject w = warehouse(s, v.getString("StoreId"), l.getString("Repository"));
            JSONObject target = stockAt(s, r.part, w, l.getString("Location"));
            if (target == r.stock) {
                continue;
            }
            int qty = l.getIntValue("TransferQty");
            target.put("CostPrice", averaged(target, "CostPrice", r.stock.getDoubleValue("CostPrice"), qty));
            target.put("FeeCostPrice", averaged(target, "FeeCostPrice", r.stock.getDoubleValue("FeeCostPrice"), qty));
            target.put("Quantity", target.getIntValue("Quantity") + qty);
            target.put("Supplier", r.stock.getString("Supplier"));
            target.put("LastChange", now);
            r.stock.put("Quantity", r.stock.getIntValue("Quantity") - qty);
            r.stock.put("LastChange", now);
        }
        audit(v, req, now);
        return new JSONObject(true);
    }

    private static JSONObject deleteTransfer(JSONObject msg, Request req) throws ErpError {
        return delete(req, "transfers", msg.getString("VoucherCode"));
    }

    // ---------------------------------------------------------------- stocktakes

    private static JSONObject stocktakeList(JSONObject msg, Request req) throws ErpError {
        return Lists.page(new JSONObject(true), "VerificationVouchersGroup",
                vouchers(req.store().rows("stocktakes"), msg, storeId(req)), msg);
    }

    private static JSONObject stocktakeDetail(JSONObject msg, Request req) throws ErpError {
        JSONObject v = voucher(req, "stocktakes", msg.getString("VoucherCode"));
        JSONObject reply = Lists.without(v, "Lines", "StoreId");
        reply.put("VerificationDetailssGroup", v.getJSONArray("Lines"));
        return reply;
    }

    /** 14325: saves a stocktake of one warehouse; its lines (VerificationLists) carry VerifyQty. */
    private static JSONObject saveStocktake(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        JSONObject user = user(req);
        String code = msg.getString("VoucherCode");
        JSONObject v = unaudited(s, "stocktakes", code);
        JSONObject w = warehouse(s, user.getString("StoreId"), msg.getString("Repository"));
        if (w == null) {
            throw new ErpError("请选择盘点仓库");
        }
        JSONArray given = msg.getJSONArray("VerificationLists");
        if (given == null || given.isEmpty()) {
            throw new ErpError("请先盘点");
        }
        JSONArray lines = new JSONArray();
        int diffQty = 0;
        double diffAmt = 0;
        for (int i = 0; i < given.size(); i++) {
            JSONObject l = caps(given.getJSONObject(i));
            Row r = find(s, l.getString("InventoryId"));
            if (r == null || !w.getString("RepositoryId").equals(r.stock.getString("RepositoryId"))) {
                throw new ErpError("配件不在盘点仓库中");
            }
            if (locked(s, r.id(), code)) {
                throw new ErpError(r.text("ComponentName") + " 在其他盘点单中");
            }
            if (l.getIntValue("VerifyQty") < 0) {
                throw new ErpError("盘点数量不能小于0");
            }
            JSONObject line = new JSONObject(true);
            line.put("InventoryId", r.id());
            copy(r.part, line, "ComponentId", "ComponentCode", "ComponentName", "Brand", "Unit", "Origin", "VehicleBrand",
                    "VehicleMode");
            int quantity = r.stock.getIntValue("Quantity");
            line.put("Quantity", quantity);
            line.put("DynamicQty", dynamic(s, r));
            line.put("VerifyQty", l.getIntValue("VerifyQty"));
            line.put("CostPrice", r.stock.getFloatValue("CostPrice"));
            line.put("OriLocation", r.stock.getString("Location"));
            line.put("Location", blank(l.getString("Location")) ? r.stock.getString("Location") : l.getString("Location").trim());
            line.put("Repository", w.getString("Repository"));
            line.put("Memo", text(l, "Memo"));
            lines.add(line);
            diffQty += l.getIntValue("VerifyQty") - quantity;
            diffAmt += (l.getIntValue("VerifyQty") - quantity) * r.stock.getDoubleValue("CostPrice");
        }
        if (v == null) {
            v = newVoucher(s, "stocktakes", code, user, msg);
        }
        v.put("Repository", w.getString("Repository"));
        v.put("DiffQty", diffQty);
        v.put("DiffAmt", round(diffAmt));
        v.put("Lines", lines);
        return new JSONObject(true);
    }

    /** 14327: sets each counted stock row to its VerifyQty (and new location) and marks it audited. */
    private static JSONObject auditStocktake(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        JSONObject v = voucher(req, "stocktakes", msg.getString("VoucherCode"));
        if (audited(v)) {
            throw new ErpError("单据已审核");
        }
        String now = now();
        for (JSONObject l : lines(v, "Lines")) {
            Row r = find(s, l.getString("InventoryId"));
            if (r == null) {
                continue;
            }
            r.stock.put("Quantity", l.getIntValue("VerifyQty"));
            r.stock.put("Location", l.getString("Location"));
            r.stock.put("LastChange", now);
        }
        audit(v, req, now);
        return new JSONObject(true);
    }

    private static JSONObject deleteStocktake(JSONObject msg, Request req) throws ErpError {
        return delete(req, "stocktakes", msg.getString("VoucherCode"));
    }

    // ---------------------------------------------------------------- part admin

    /**
     * 15013: adds a part (with an empty stock row in the given warehouse, else the store's first)
     * or, with ComponentId, edits one. Code and name are required; a store keeps one part per
     * code, brand and origin.
     */
    private static JSONObject savePart(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        JSONObject user = user(req);
        String storeId = user.getString("StoreId");
        String code = text(msg, "ComponentCode").trim();
        String name = text(msg, "ComponentName").trim();
        if (code.isEmpty()) {
            throw new ErpError("请输入配件编码");
        }
        if (name.isEmpty()) {
            throw new ErpError("请输入配件名称");
        }
        String id = msg.getString("ComponentId");
        JSONObject p = blank(id) ? null : part(s, id);
        if (!blank(id) && (p == null || !storeId.equals(p.getString("StoreId")))) {
            throw new ErpError("配件不存在");
        }
        for (JSONObject other : s.where("parts", "StoreId", storeId)) {
            if ((p == null || !p.getString("ComponentId").equals(other.getString("ComponentId")))
                    && code.equalsIgnoreCase(other.getString("ComponentCode"))
                    && text(msg, "Brand").equals(other.getString("Brand"))
                    && text(msg, "Origin").equals(other.getString("Origin"))) {
                throw new ErpError("相同编码、品牌和产地的配件已存在");
            }
        }
        boolean added = p == null;
        if (added) {
            JSONObject w = warehouse(s, storeId, msg.getString("Repository"));
            if (w == null) {
                List<JSONObject> own = s.where("warehouses", "StoreId", storeId);
                if (own.isEmpty()) {
                    throw new ErpError("请先添加仓库");
                }
                w = own.get(0);
            }
            p = new JSONObject(true);
            p.put("ComponentId", s.nextId("parts", "ComponentId"));
            p.put("StoreId", storeId);
            p.put("Store", user.getString("Store"));
            p.put("CompanyName", user.getString("CompanyName"));
            p.put("Mobile", user.getString("Mobile"));
            p.put("ComponentStatus", "1");
            p.put("UnionPrice", 0);
            p.put("Union", false);
            p.put("MinPrintPriceRefer", 0);
            p.put("MinPrintPriceRatio", 0);
            for (String f : new String[]{"Position", "Category", "PartCode", "Series", "ComIdBarCode", "City",
                "ComponentImgUrl"}) {
                p.put(f, "");
            }
            apply(p, msg, code, name);
            stockAt(s, p, w, msg.getString("Location"));
        } else {
            for (JSONObject row : partRows(s, id)) {
                apply(row, msg, code, name);
                if (msg.containsKey("IsStopSelling")) {
                    row.put("ComponentStatus", msg.getBooleanValue("IsStopSelling") ? "2" : "1");
                }
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("IsAddComponent", added ? "True" : "False");
        reply.put("ComponentId", p.getString("ComponentId"));
        reply.put("ComponentCode", code);
        reply.put("ComponentName", name);
        return reply;
    }

    private static void apply(JSONObject p, JSONObject msg, String code, String name) throws ErpError {
        p.put("ComponentCode", code);
        p.put("ComponentName", name);
        for (String f : new String[]{"Unit", "Origin", "Brand", "VehicleMode", "VehicleBrand", "Specification",
                "EngineerCode", "ExchangeCode", "GeneralModes"}) {
            p.put(f, text(msg, f).trim());
        }
        p.put("ComponentMemo", text(msg, "Memo").trim());
        for (String f : new String[]{"RefCostPrice", "RefSellPrice", "FactoryPrice"}) {
            p.put(f, blank(msg.getString(f)) ? 0 : (float) number(msg.getString(f), "价格"));
        }
        for (String f : new String[]{"MaxCount", "MinCount", "WarrantyPeriod"}) {
            p.put(f, blank(msg.getString(f)) ? 0 : (int) number(msg.getString(f), "数量"));
        }
    }

    /** 15039: replaces the part's images ("partImages") with ComponentImgUrlList (at most six). */
    private static JSONObject saveImages(JSONObject msg, Request req) throws ErpError {
        Store s = req.store();
        JSONObject p = ownPart(req, msg.getString("ComponentId"));
        JSONArray given = msg.getJSONArray("ComponentImgUrlList");
        if (given != null && given.size() > 6) {
            throw new ErpError("最多上传6张图片");
        }
        String componentId = p.getString("ComponentId");
        s.list("partImages").removeAll(s.where("partImages", "ComponentId", componentId));
        for (int i = 0; given != null && i < given.size(); i++) {
            JSONObject g = caps(given.getJSONObject(i));
            JSONObject img = new JSONObject(true);
            img.put("ImgID", s.nextId("partImages", "ImgID"));
            img.put("ComponentId", componentId);
            img.put("ComponentImgUrl", g.getString("ComponentImgUrl"));
            img.put("OccurTime", now());
            img.put("Memo", text(g, "Memo"));
            s.add("partImages", img);
        }
        SalesBillPart.imageUrls(s, componentId);
        return new JSONObject(true);
    }

    /** 15037: Flag 1 stops or starts selling (IsStopSelling); Flag 2 sets the minimum sale price. */
    private static JSONObject partSetting(JSONObject msg, Request req) throws ErpError {
        JSONObject p = ownPart(req, msg.getString("ComponentId"));
        int flag = msg.getIntValue("Flag");
        int refer = msg.getIntValue("MinPrintPriceRefer");
        double ratio = 0;
        if (flag == 2) {
            ratio = blank(msg.getString("PricingRatio")) ? 0 : number(msg.getString("PricingRatio"), "系数");
            if (refer != 0 && ratio <= 0) {
                throw new ErpError("系数必须大于0");
            }
        } else if (flag != 1) {
            throw new ErpError("未知的设置");
        }
        for (JSONObject row : partRows(req.store(), p.getString("ComponentId"))) {
            if (flag == 1) {
                row.put("ComponentStatus", msg.getBooleanValue("IsStopSelling") ? "2" : "1");
            } else {
                row.put("MinPrintPriceRefer", refer);
                row.put("MinPrintPriceRatio", refer == 0 ? 0 : ratio);
            }
        }
        return new JSONObject(true);
    }

    private static JSONObject ownPart(Request req, String componentId) throws ErpError {
        JSONObject p = part(req.store(), componentId);
        if (p == null || !storeId(req).equals(p.getString("StoreId"))) {
            throw new ErpError("配件不存在");
        }
        return p;
    }

    // ---------------------------------------------------------------- dictionaries

    /** 10049: adds a value to dictionary Key. */
    private static JSONObject addDictionary(JSONObject msg, Request req) throws ErpError {
        user(req);
        String key = text(msg, "Key").trim();
        String value = text(msg, "Value").trim();
        if (key.isEmpty() || value.isEmpty()) {
            throw new ErpError("请填写值");
        }
        for (JSONObject d : req.store().where("dictionaries", "Key", key)) {
            if (value.equals(d.getString("Value"))) {
                throw new ErpError("该值已存在");
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("Id", req.store().nextId("dictionaries", "Id"));
        row.put("Key", key);
        row.put("Value", value);
        row.put("Memo", text(msg, "Memo"));
        req.store().add("dictionaries", row);
        JSONObject reply = new JSONObject(true);
        reply.put("Id", row.getString("Id"));
        return reply;
    }

    // ---------------------------------------------------------------- vouchers

    /** A store's vouchers filtered by Audited (0 saved, 1 audited), time, operator and code, newest first. */
    static List<JSONObject> vouchers(List<JSONObject> all, JSONObject msg, String storeId) {
        List<JSONObject> out = new ArrayList<>();
        String audited = msg.getString("Audited");
        String begin = text(msg, "BeginTime");
        String end = text(msg, "EndTime");
        for (JSONObject v : all) {
            if (!storeId.equals(v.getString("StoreId"))
                    || (!blank(audited) && (audited(v) != ("1".equals(audited) || "true".equalsIgnoreCase(audited))))
                    || (!begin.isEmpty() && v.getString("OccurTime").compareTo(begin) < 0)
                    || (!end.isEmpty() && v.getString("OccurTime").substring(0, 8).compareTo(end.substring(0, Math.min(8, end.length()))) > 0)
                    || !like(v.getString("Operator"), msg.getString("Operator"), false)
                    || !like(v.getString("VoucherCode"), msg.getString("VoucherCode"), false)) {
                continue;
            }
            out.add(Lists.without(v, "Lines", "Details", "StoreId"));
        }
        out.sort((a, b) -> b.getString("OccurTime").compareTo(a.getString("OccurTime")));
        return out;
    }

    static JSONObject voucher(Request req, String collection, String code) throws ErpError {
        JSONObject v = req.store().find(collection, "VoucherCode", code);
        if (v == null || !storeId(req).equals(v.getString("StoreId"))) {
            throw new ErpError("单据不存在");
        }
        return v;
    }

    /** The saved voucher with this code that may still change, or null for a new one. */
    private static JSONObject unaudited(Store s, String collection, String code) throws ErpError {
        if (blank(code)) {
            throw new ErpError("单据号不能为空");
        }
        JSONObject v = s.find(collection, "VoucherCode", code);
        if (v != null && audited(v)) {
            throw new ErpError("单据已审核，不能修改");
        }
        return v;
    }

    static JSONObject newVoucher(Store s, String collection, String code, JSONObject user, JSONObject msg) {
        JSONObject v = new JSONObject(true);
        v.put("VoucherCode", code);
        v.put("StoreId", user.getString("StoreId"));
        v.put("SourceId", 1);
        v.put("OccurTime", blank(msg.getString("OccurTime")) ? now() : msg.getString("OccurTime"));
        v.put("Sales", blank(msg.getString("Sales")) ? user.getString("UserName") : msg.getString("Sales"));
        v.put("Operator", user.getString("UserName"));
        v.put("PrintTimes", "0");
        v.put("Audited", "False");
        v.put("Auditor", "");
        v.put("AuditTime", "");
        v.put("Memo", text(msg, "Memo"));
        s.add(collection, v);
        return v;
    }

    static void audit(JSONObject v, Request req, String now) throws ErpError {
        v.put("Audited", "True");
        v.put("Auditor", user(req).getString("UserName"));
        v.put("AuditTime", now);
    }

    static JSONObject delete(Request req, String collection, String code) throws ErpError {
        JSONObject v = voucher(req, collection, code);
        if (audited(v)) {
            throw new ErpError("单据已审核，不能删除");
        }
        req.store().list(collection).remove(v);
        return new JSONObject(true);
    }

    static boolean audited(JSONObject v) {
        return "True".equals(v.getString("Audited"));
    }

    static List<JSONObject> lines(JSONObject v, String field) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = v.getJSONArray(field);
        for (int i = 0; a != null && i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- small helpers

    /** Moving average of a price when qty more arrive at price. */
    static float averaged(JSONObject stock, String field, double price, int qty) {
        int have = Math.max(0, stock.getIntValue("Quantity"));
        if (have + qty <= 0) {
            return (float) price;
        }
        return (float) round((have * stock.getDoubleValue(field) + qty * price) / (have + qty));
    }

    /**
     * A copy of an object with each key's first letter in capitals: lists of the app's beans come
     * with the bean property names ("componentId"), which the server reads as "ComponentId".
     */
    static JSONObject caps(JSONObject o) {
        JSONObject out = new JSONObject(true);
        if (o != null) {
            for (Map.Entry<String, Object> e : o.entrySet()) {
                String k = e.getKey();
                out.put(k.isEmpty() ? k : Character.toUpperCase(k.charAt(0)) + k.substring(1), e.getValue());
            }
        }
        return out;
    }

    static void copy(JSONObject from, JSONObject to, String... fields) {
        for (String f : fields) {
            to.put(f, text(from, f));
        }
    }

    static String text(JSONObject o, String field) {
        String v = o.getString(field);
        return v == null ? "" : v;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String[] split(String codes) {
        if (blank(codes)) {
            return new String[0];
        }
        List<String> out = new ArrayList<>();
        for (String c : codes.split(",")) {
            if (!c.trim().isEmpty()) {
                out.add(c.trim());
            }
        }
        return out.toArray(new String[0]);
    }

    /** value holds wanted (ignoring case), or equals it when exact; an empty wanted matches all. */
    static boolean like(String value, String wanted, boolean exact) {
        if (blank(wanted)) {
            return true;
        }
        String v = value == null ? "" : value.toLowerCase(Locale.ROOT);
        String w = wanted.trim().toLowerCase(Locale.ROOT);
        return exact ? v.equals(w) : v.contains(w);
    }

    static boolean same(String value, String wanted) {
        return like(value, wanted, true);
    }

    static double number(String text, String what) throws ErpError {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new ErpError(what + "格式不正确");
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
    }

    private static int days(String since) {
        try {
            Date d = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).parse(since);
            return (int) Math.max(0, (System.currentTimeMillis() - d.getTime()) / 86400000L);
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }
}
