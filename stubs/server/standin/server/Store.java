// Stand-in for the app's servers (the in-memory data every handler shares); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections kept in memory. A collection named "x" starts from the file x.json in the data
 * folder (system property "standin.data", default stubs/server/data below the working directory,
 * which is the project root under Maven): a JSON array of rows, or one JSON object. A missing
 * file gives an empty collection. Changes stay in memory until reset(). Named maps hold state that
 * has no file (tokens, sessions, SMS codes).
 */
public final class Store {
    private final File dataDir;
    private final Map<String, Object> data = new HashMap<>();
    private final Map<String, Map<String, Object>> maps = new HashMap<>();

    Store() {
        String dir = System.getProperty("standin.data");
        dataDir = new File(dir != null && !dir.isEmpty() ? dir : "stubs/server/data");
        if (!dataDir.isDirectory()) {
            System.out.println("[standin] no data folder at " + dataDir.getAbsolutePath() + ", starting empty");
        }
    }

    public File dataDir() {
        return dataDir;
    }

    /** Drops every change and every named map; collections are read again from their files. */
    public synchronized void reset() {
        data.clear();
        maps.clear();
    }

    /** The rows of collection name (mutable). */
    public synchronized JSONArray list(String name) {
        Object o = load(name);
        if (o == null) {
            o = new JSONArray();
            data.put(name, o);
        }
        if (!(o instanceof JSONArray)) {
            throw new IllegalStateException(name + ".json is not an array");
        }
        return (JSONArray) o;
    }

    /** A collection that is one object, such as settings (mutable). */
    public synchronized JSONObject object(String name) {
        Object o = load(name);
        if (o == null) {
            o = new JSONObject(true);
            data.put(name, o);
        }
        if (!(o instanceof JSONObject)) {
            throw new IllegalStateException(name + ".json is not an object");
        }
        return (JSONObject) o;
    }

    /** A copy of the rows of name as objects. */
    public synchronized List<JSONObject> rows(String name) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(name)) {
            if (o instanceof JSONObject) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** Rows whose field, as text, equals value. */
    public synchronized List<JSONObject> where(String name, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        String v = value == null ? null : String.valueOf(value);
        for (JSONObject row : rows(name)) {
            if (v != null && v.equals(row.getString(field))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field, as text, equals value, or null. */
    public synchronized JSONObject find(String name, String field, Object value) {
        List<JSONObject> found = where(name, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JSONObject add(String name, JSONObject row) {
        list(name).add(row);
        return row;
    }

    /** One more than the largest numeric idField in name (1 for an empty collection). */
    public synchronized String nextId(String name, String idField) {
        long max = 0;
        for (JSONObject row : rows(name)) {
            try {
                max = Math.max(max, Long.parseLong(row.getString(idField)));
            } catch (NumberFormatException e) {
                // ids that are not numbers do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    /** A named in-memory map that no file backs. */
    @SuppressWarnings("unchecked")
    public synchronized <V> Map<String, V> map(String name) {
        Map<String, Object> m = maps.get(name);
        if (m == null) {
            m = new LinkedHashMap<>();
            maps.put(name, m);
        }
        return (Map<String, V>) (Map<String, ?>) m;
    }

    /** The account with this mobile (accounts.json), or null. */
    public synchronized JSONObject account(String mobile) {
        return mobile == null ? null : find("accounts", "Mobile", mobile);
    }

    /** Remembers a web session token (sent back by the app as the LoginCacheKey cookie). */
    public synchronized void openSession(String token, String mobile) {
        this.<String>map("webSessions").put(token, mobile);
    }

    /** The account of a web session token, or null. */
    public synchronized JSONObject sessionUser(String token) {
        return account(this.<String>map("webSessions").get(token));
    }

    private Object load(String name) {
        if (data.containsKey(name)) {
            return data.get(name);
        }
        File f = new File(dataDir, name + ".json");
        if (!f.isFile()) {
            return null;
        }
        try {
            Object o = JSON.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                    Feature.OrderedField);
            data.put(name, o);
            return o;
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }
}
