/*
 * Attachment for a burn-after-reading file that serializes itself to JSON under the SnapChat type
 * code. packDetail writes the file fields and toJson wraps them with CustomAttachParser.packData.
 * The JSONObject constructor calls load to read the same keys back into the inherited fields.
 */
package com.garmevik.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚
 */

public class SnapChatAttachment extends FileAttachment {


	public SnapChatAttachment() {
	}

	public SnapChatAttachment(JSONObject object) {
		load(object);
	}

	private static final String KEY_PATH = "path";
	private static final String KEY_MD5 = "md5";
	private static final String KEY_URL = "url";
	private static final String KEY_SIZE = "size";

	@Override
	public String toJson(boolean send) {
		return CustomAttachParser.packData(CustomAttachmentType.SnapChat, packDetail(send));
	}

	private JSONObject packDetail(boolean send){
		JSONObject data = new JSONObject();
		try {
			// 本地路径只在非发送时保存
			if (!send && !TextUtils.isEmpty(path)) {
				data.put(KEY_PATH, path);
			}
			if (!TextUtils.isEmpty(md5)) {
				data.put(KEY_MD5, md5);
			}
			// The url and size are written even when empty; md5 is written only if set.
			data.put(KEY_URL, url);
			data.put(KEY_SIZE, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	private void load(JSONObject jsonObj) {
		path  = jsonObj.getString(KEY_PATH);
		md5   = jsonObj.getString(KEY_MD5);
		url   = jsonObj.getString(KEY_URL);
		// A missing size key yields 0, not the null that getLong would return.
		size  = jsonObj.containsKey(KEY_SIZE) ? jsonObj.getLong(KEY_SIZE) : 0;
	}

}
