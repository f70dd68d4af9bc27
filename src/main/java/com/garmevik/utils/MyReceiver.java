/*
 * Handles JPush broadcasts: onReceive logs each action with its extras through printBundle, and
 * for an opened notification reads the types and orderCode fields from the JSON extra. The detail
 * type stores a route and the order code in MySelfInfo and opens that route through ARouterUtils,
 * while any other type shows a short toast. The static fields carry values across broadcasts, and
 * printBundle also writes the alert text into strMsg while building the log string. Any exception
 * inside onReceive is caught and dropped, so a bad broadcast ends silently.
 */
package com.garmevik.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.telbefen.utils.ToastUtils;
import com.telbefen.utils.Utils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	/**
	 * These are static, so they outlive one broadcast. They are cleared each time a notification
	 * is opened, so a notification without "types" or "orderCode" leaves them empty.
	 */
	private static String strTyoe = "";
	/**
	 * Set only inside printBundle, to the alert extra, once for each extra key that is not one of
	 * the three handled specially.
	 */
	private static String strMsg = "";
	private static String strOrderCode = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			// If the extras are null, printBundle throws on keySet and the outer catch ends the
			// broadcast.
			Bundle bundle = intent.getExtras();
			Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			// The constant comes first in each comparison, so a null action falls through to the
			// last branch.
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

				// 获取 Extras 内容
				String msgExtras = bundle.getString("cn.jpush.android.EXTRA");
				// Invalid JSON throws JSONException here, which ends the call in the outer catch.
				JSONObject extraJson = new JSONObject(msgExtras);

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
				strTyoe = "";
				strOrderCode = "";

				String msgExtras = bundle.getString("cn.jpush.android.EXTRA");

				// A missing extra makes isEmpty throw into the outer catch; an empty extra logs
				// and returns before the switch.
				if (msgExtras.isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					return;
				} else {
					try {
						// Malformed JSON is ignored, and the switch below still runs with an
						// empty type.
						JSONObject json = new JSONObject(msgExtras);

						// All keys are scanned, and only types and orderCode are kept; for
						// example, {"types": detail label, "orderCode": "A1"} sets both fields.
						for (Iterator iter = json.keys(); iter.hasNext(); ) {
							String strKey = iter.next().toString();

							if (strKey.equals("types")) {

								strTyoe = json.optString("types");

							} else if (strKey.equals("orderCode")) {
								strOrderCode = json.optString("orderCode");
							}
						}

					} catch (JSONException e) {
					}
				}

				switch (strTyoe) {
					case "详情":

						// The route and code are stored in MySelfInfo and then read back for the
						// call, so MySelfInfo keeps the last opened values.
						MySelfInfo.getInstance().setStrArouter("/activity/OrderDetaActivity");
						MySelfInfo.getInstance().setStrPushCode(strOrderCode);
						ARouterUtils.onIntent(MySelfInfo.getInstance().getStrArouter(), "Codes",
								MySelfInfo.getInstance().getStrPushCode(), "0", 0);
						break;

					default:

						// The toast uses the application context from Utils.getApp() rather than
						// the receiver's context.
						ToastUtils.showShort(Utils.getApp(), "暂不支持此功能，请升级版本");

						break;
				}

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// A missing connection extra defaults to false.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}

		} catch (Exception e) {

		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one log line per extra. The notification id is read as an int and the connection
		// flag as a boolean, because getString would give null for those types.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {

			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value111:" + bundle.getInt(key));

			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value222:" + bundle.getBoolean(key));

			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty extra is logged and skipped; otherwise each JSON field becomes its own
				// line, and invalid JSON is logged instead of added.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value333: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				// Every other key is read as a string, and each such key reassigns strMsg to the
				// alert extra, which is null when that key is absent.
				sb.append("\nkey:" + key + ", value444:" + bundle.getString(key));
				strMsg = bundle.getString("cn.jpush.android.ALERT");
			}
		}

		return sb.toString();
	}
}
