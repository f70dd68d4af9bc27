// Stand-in for the app's servers (the lists behind the shared pickers: warehouses, locations, dictionaries, staff); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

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
        // uploads of every part: the shop upload keeps the file and serves it back below shop/files/
        r.shop("upload/uploadFile", CorePart::upload);
        r.path("shop/files", CorePart::file);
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


    /** Keeps the multipart "file" and answers where it can be fetched (baseUrl + filePath). */
    private static Object upload(Request req) {
        String type = req.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return Reply.shopError("请选择文件");
        }
        byte[] sep = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body();
        for (int at = indexOf(body, sep, 0); at >= 0; ) {
            int next = indexOf(body, sep, at + sep.length);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                int dot = head.indexOf("filename=\"") < 0 ? -1 : head.lastIndexOf('.');
                String ext = dot < 0 ? "" : head.substring(dot, head.indexOf('"', dot)).toLowerCase(Locale.ROOT);
                String name = UUID.randomUUID().toString().replace("-", "") + ext;
                req.store().<byte[]>map("files").put(name, data);
                JSONObject datas = new JSONObject(true);
                datas.put("baseUrl", System.getProperty("garmevik.local", "/") + "shop/files/");
                datas.put("filePath", name);
                return Reply.shop(datas);
            }
            at = next;
        }
        return Reply.shopError("请选择文件");
    }

    private static Object file(Request req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        byte[] data = req.store().<byte[]>map("files").get(name);
        if (data == null) {
            return new Reply(404, "text/plain; charset=utf-8", new byte[0]);
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? "image/jpeg" : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
        return Reply.bytes(type, data);
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
