/*
 * Opens the screen for a pending push using the route and code held in MySelfInfo, then clears the
 * stored route.
 */
package com.garmevik.utils;

public class PushIntentUtils {
  public final  static  String ORDER_DETA = "详情";
  public static void sendIntent(){
      switch (MySelfInfo.getInstance().getStrArouter()){
          case "/activity/OrderDetaActivity":
              ARouterUtils.onIntent(MySelfInfo.getInstance().getStrArouter(),"Codes",
                      MySelfInfo.getInstance().getStrPushCode(),"key",0);
              break;
          default:
              break;
      }
      // Cleared in every case, so a second call hits the default branch and does nothing.
      MySelfInfo.getInstance().setStrArouter("");
  }
}
