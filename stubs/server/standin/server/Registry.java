// Stand-in for the app's servers (the table of handlers that each part file fills); written for this project from its callers.
package standin.server;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Handlers by family: DoService codes for "erp" and "im", paths for the others. A part registers
 * in its static register(Registry) method, which StandInServer calls once. Registering the same
 * code or path twice is an error, so two parts cannot silently answer the same request.
 */
public final class Registry {
    private final Store store;
    private final Map<Integer, ErpHandler> erp = new HashMap<>();
    private final Map<Integer, ErpHandler> im = new HashMap<>();
    private final Map<String, PathHandler> paths = new HashMap<>();

    Registry(Store store) {
        this.store = store;
    }

    /** The shared in-memory data, for parts that prepare something at registration. */
    public Store store() {
        return store;
    }

    /** ERP DoService (CQDValue.LOGIN_SERVICE) code. */
    public Registry erp(int code, ErpHandler handler) {
        put(erp, code, handler, "erp");
        return this;
    }

    /** IM DoService (CQDValue.IM_SERVICE) code. */
    public Registry im(int code, ErpHandler handler) {
        put(im, code, handler, "im");
        return this;
    }

    /** REST path after HTTP_SERVICE_NEW, e.g. "api/Inquiry/GetList". */
    public Registry rest(String path, PathHandler handler) {
        return path("rest/" + path, handler);
    }

    /** Shop path after SHOP_SERVICE, e.g. "upload/uploadFile". */
    public Registry shop(String path, PathHandler handler) {
        return path("shop/apis/" + path, handler);
    }

    /** EPC code after EMU_HTTP, e.g. "222011". */
    public Registry epc(String code, PathHandler handler) {
        return path("epc/api/" + code, handler);
    }

    /** Web page after STORE_BASE_URL, e.g. "service.html". */
    public Registry web(String path, PathHandler handler) {
        return path("web/" + path, handler);
    }

    /** Any other path below the server root, e.g. "erp/Upload/Image" for a URL built on HTTP_SERVICE. */
    public Registry path(String fullPath, PathHandler handler) {
        String key = key(fullPath);
        if (paths.containsKey(key)) {
            throw new IllegalStateException("path registered twice: " + fullPath);
        }
        paths.put(key, handler);
        return this;
    }

    ErpHandler erpHandler(String family, int code) {
        return ("im".equals(family) ? im : erp).get(code);
    }

    PathHandler pathHandler(String fullPath) {
        String key = key(fullPath);
        PathHandler h = paths.get(key);
        // ".../GetIMFriendsList/20001": an argument in the last segment goes to the parent path's handler
        int slash = key.lastIndexOf('/');
        return h != null || slash < 0 ? h : paths.get(key.substring(0, slash));
    }

    private static void put(Map<Integer, ErpHandler> map, int code, ErpHandler handler, String family) {
        if (map.containsKey(code)) {
            throw new IllegalStateException(family + " code registered twice: " + code);
        }
        map.put(code, handler);
    }

    /** Paths match without regard to case or surrounding slashes, as the app builds them both ways. */
    static String key(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase(Locale.ROOT);
    }
}
