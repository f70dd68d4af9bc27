// Stand-in for the IM SDK (a message's file: local path, url, md5, size); written for this project from its callers.
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {

    /** Local path of the file. */
    protected String path;
    /** Hex MD5 of the file's bytes, when known. */
    protected String md5;
    /** Remote address of the file, when it has one. */
    protected String url;
    /** Size in bytes. */
    protected long size;
    /** Name shown for the file. */
    protected String displayName;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            if (!send && !TextUtils.isEmpty(path)) {
                object.put("path", path);
            }
            if (!TextUtils.isEmpty(md5)) {
                object.put("md5", md5);
            }
            if (!TextUtils.isEmpty(url)) {
                object.put("url", url);
            }
            if (!TextUtils.isEmpty(displayName)) {
                object.put("name", displayName);
            }
            object.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
