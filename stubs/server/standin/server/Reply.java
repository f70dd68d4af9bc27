// Stand-in for the app's servers (an HTTP answer and the reply envelopes of each family); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Status, content type and body of an answer. The static factories build the envelopes the app's
 * helpers parse: rest (code 0 = success, "message"/"msg", "responseObj"), shop ("result" "1" or
 * "0" = success, "message", "datas") and epc ("code", "messasge", "result").
 */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(Object value) {
        String text = value instanceof String ? (String) value : JSON.toJSONString(value);
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** {"code":0,"message":"","msg":"","responseObj":responseObj} */
    public static JSONObject rest(Object responseObj) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("message", "");
        o.put("msg", "");
        o.put("responseObj", responseObj);
        return o;
    }

    /** A failed REST call: the app shows message (or msg when message is empty). */
    public static JSONObject restError(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("msg", message);
        o.put("responseObj", null);
        return o;
    }

    /** {"result":"1","message":"","datas":datas} */
    public static JSONObject shop(Object datas) {
        JSONObject o = new JSONObject(true);
        o.put("result", "1");
        o.put("message", "");
        o.put("datas", datas);
        return o;
    }

    public static JSONObject shopError(String message) {
        JSONObject o = new JSONObject(true);
        o.put("result", "-1");
        o.put("message", message);
        o.put("datas", null);
        return o;
    }

    /** {"code":200,"messasge":"","result":result} (the key is spelt as the app reads it). */
    public static JSONObject epc(Object result) {
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("messasge", "");
        o.put("result", result);
        return o;
    }

    /** A failed EPC call: no result, so the app shows code and messasge. */
    public static JSONObject epcError(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("messasge", message);
        o.put("result", null);
        return o;
    }
}
