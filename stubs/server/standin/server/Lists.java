// Stand-in for the app's servers (searching and paging of list replies); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers for the "...Group" list replies of the DoService codes.
 */
public final class Lists {
    private Lists() {
    }

    /** Rows in which one of fields contains text (ignoring case); all rows when text is empty. */
    public static List<JSONObject> search(List<JSONObject> rows, String text, String... fields) {
        if (text == null || text.trim().isEmpty()) {
            return rows;
        }
        String t = text.trim().toLowerCase(Locale.ROOT);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            for (String f : fields) {
                String v = row.getString(f);
                if (v != null && v.toLowerCase(Locale.ROOT).contains(t)) {
                    out.add(row);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * Puts one page of rows into reply under group, with TotalCount, Page and PageCount. The page
     * is chosen by the request's Page (zero-based) and CountPerPage; without CountPerPage every
     * row is sent. An empty page leaves group out, which the app's list helpers report as
     * "no data" instead of waiting.
     */
    public static JSONObject page(JSONObject reply, String group, List<JSONObject> rows, JSONObject msg) {
        int size = msg.getIntValue("CountPerPage");
        int page = Math.max(0, msg.getIntValue("Page"));
        int from = size > 0 ? Math.min(rows.size(), page * size) : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        JSONArray items = new JSONArray();
        items.addAll(rows.subList(from, to));
        reply.put("TotalCount", rows.size());
        reply.put("Page", page);
        reply.put("PageCount", size > 0 ? (rows.size() + size - 1) / size : 1);
        if (!items.isEmpty()) {
            reply.put(group, items);
        }
        return reply;
    }

    /** A copy of row without the given fields. */
    public static JSONObject without(JSONObject row, String... fields) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(row);
        for (String f : fields) {
            copy.remove(f);
        }
        return copy;
    }
}
