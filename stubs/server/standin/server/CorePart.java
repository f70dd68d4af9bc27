// Stand-in for the app's servers (the lists behind the shared pickers: warehouses, locations, dictionaries, staff); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 18007 warehouses (RepositoryListGroup), 18015 locations (LocationsGroup), 18009 adds a
 * location, 70053 (and 53) dictionary values by Key (MobileDictsWEBGroup), 70913 a store's staff
 * (MobileLoginUserListGroup). Data: warehouses.json, locations.json, dictionaries.json,
 * staff.json. Lists belong to the request's StoreId, else to the signed-in user's store, else
 * to every store; they honour Page/CountPerPage and the search text the screens send.
 */
public final class CorePart {
    private CorePart() {
    }

    public static void register(Registry r) {
        r.erp(18007, CorePart::warehouses);
        r.erp(18015, CorePart::locations);
        r.erp(18009, CorePart::addLocation);
        r.erp(70053, CorePart::dictionary);
        r.erp(53, CorePart::dictionary);
        r.erp(70913, CorePart::staff);
    }

    private static JSONObject warehouses(JSONObject msg, Request req) {
        List<JSONObject> rows = ofStore(req.store().rows("warehouses"), storeId(msg, req));
        rows = Lists.search(rows, msg.getString("Content"), "Repository");
        return Lists.page(new JSONObject(true), "RepositoryListGroup", rows, msg);
    }

    private static JSONObject locations(JSONObject msg, Request req) {
        String repositoryId = msg.getString("RepositoryId");
        List<JSONObject> rows = isEmpty(repositoryId)
                ? ofStore(req.store().rows("locations"), storeId(msg, req))
                : req.store().where("locations", "RepositoryId", repositoryId);
        rows = Lists.search(rows, msg.getString("Content"), "Location");
        return Lists.page(new JSONObject(true), "LocationsGroup", rows, msg);
    }

    /** Location in the warehouse named (or numbered) Repository of StoreId. */
    private static JSONObject addLocation(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String location = msg.getString("Location");
        String repository = msg.getString("Repository");
        if (isEmpty(location)) {
            throw new ErpError("请输入库位");
        }
        if (isEmpty(repository)) {
            throw new ErpError("请选择仓库");
        }
        JSONObject warehouse = null;
        for (JSONObject w : ofStore(store.rows("warehouses"), storeId(msg, req))) {
            if (repository.equals(w.getString("Repository")) || repository.equals(w.getString("RepositoryId"))) {
                warehouse = w;
                break;
            }
        }
        if (warehouse == null) {
            throw new ErpError("仓库不存在");
        }
        String repositoryId = warehouse.getString("RepositoryId");
        for (JSONObject l : store.where("locations", "RepositoryId", repositoryId)) {
            if (location.trim().equals(l.getString("Location"))) {
                throw new ErpError("库位已存在");
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("LocationId", store.nextId("locations", "LocationId"));
        row.put("Location", location.trim());
        row.put("RepositoryId", repositoryId);
        row.put("Repository", warehouse.getString("Repository"));
        row.put("StoreId", warehouse.getString("StoreId"));
        row.put("Memo", msg.getString("Memo") == null ? "" : msg.getString("Memo"));
        store.add("locations", row);
        JSONObject reply = new JSONObject(true);
        reply.put("LocationId", row.getString("LocationId"));
        return reply;
    }

    /** Values of dictionary Key (Brand, Mode, Origin, Unit, Series...) containing Value. */
    private static JSONObject dictionary(JSONObject msg, Request req) {
        String key = msg.getString("Key");
        List<JSONObject> rows = isEmpty(key) ? req.store().rows("dictionaries")
                : req.store().where("dictionaries", "Key", key);
        rows = Lists.search(rows, msg.getString("Value"), "Value");
        return Lists.page(new JSONObject(true), "MobileDictsWEBGroup", rows, msg);
    }

    private static JSONObject staff(JSONObject msg, Request req) {
        List<JSONObject> rows = ofStore(req.store().rows("staff"), storeId(msg, req));
        rows = Lists.search(rows, msg.getString("Content"), "UserName", "Mobile");
        return Lists.page(new JSONObject(true), "MobileLoginUserListGroup", rows, msg);
    }

    /** The request's StoreId, else the signed-in user's, else null (all stores). */
    static String storeId(JSONObject msg, Request req) {
        String id = msg.getString("StoreId");
        if (!isEmpty(id)) {
            return id;
        }
        JSONObject user = req.user();
        return user == null ? null : user.getString("StoreId");
    }

    static List<JSONObject> ofStore(List<JSONObject> rows, String storeId) {
        if (storeId == null) {
            return rows;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (storeId.equals(row.getString("StoreId"))) {
                out.add(row);
            }
        }
        return out;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
