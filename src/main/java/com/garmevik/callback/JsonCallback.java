/*
 * Result callback for a request: a JSON string on success, or an error type and message.
 */
package com.garmevik.callback;

public interface JsonCallback {

   //请求成功回调
   void onSuccess(String json);

   //请求处理失败
   void onError(int errorType, String message);
}
