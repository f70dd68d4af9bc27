// Stand-in for the app's servers (one handler of the ERP/IM DoService endpoints); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Answers one DoService code: gets the request's Message object and returns the reply's Message
 * object (Code and RequestID are added when missing), or throws ErpError for an ErrorMessage reply.
 */
public interface ErpHandler {
    JSONObject handle(JSONObject message, Request request) throws ErpError;
}
