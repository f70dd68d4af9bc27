// Stand-in for the app's servers (one incoming request as the handlers see it); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Method, family ("erp", "im", "rest", "shop", "epc", "web"), path below the family's base URL,
 * query/form parameters, headers, cookies and body. For the DoService families message() is the
 * request's "Message" object.
 */
public final class Request {
    public final String method;
    public final String family;
    /** Path after the family's base URL: "api/..." for rest, "upload/uploadFile" for shop, "222011" for epc. */
    public final String path;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final Store store;
    private final Map<String, String> params = new LinkedHashMap<>();
    private JSONObject json;
    private boolean jsonParsed;

    Request(String method, String family, String path, String query, Map<String, List<String>> headers,
            byte[] body, Store store) {
        this.method = method;
        this.family = family;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.store = store;
        parseParams(query);
        String type = header("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseParams(bodyText());
        }
    }

    public Store store() {
        return store;
    }

    /** Query or url-encoded form parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return params;
    }

    /** First value of a header (any case), or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** Value of a cookie sent with the request, or null. */
    public String cookie(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() == null || !e.getKey().equalsIgnoreCase("Cookie")) {
                continue;
            }
            for (String line : e.getValue()) {
                for (String part : line.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                        return part.substring(eq + 1).trim();
                    }
                }
            }
        }
        return null;
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object, or null when it is empty or not an object. */
    public JSONObject json() {
        if (!jsonParsed) {
            jsonParsed = true;
            try {
                Object o = JSON.parse(bodyText());
                json = o instanceof JSONObject ? (JSONObject) o : null;
            } catch (RuntimeException e) {
                json = null;
            }
        }
        return json;
    }

    /** The "Message" object of a DoService request, or null. */
    public JSONObject message() {
        JSONObject j = json();
        return j == null ? null : j.getJSONObject("Message");
    }

    /**
     * The signed-in account: found by the LoginCacheKey cookie that the app sets after login
     * (the reply's OWebLoginToken), or null.
     */
    public JSONObject user() {
        String token = cookie("LoginCacheKey");
        return token == null ? null : store.sessionUser(token);
    }

    private void parseParams(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
