// Stand-in for the chat UI kit module (where the kit's files go); written for this project from its callers.
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;

import java.io.File;

public class StorageUtil {

    /**
     * A path for a new file of that kind: under the kit's cache folder (UIKitOptions.appCacheDir,
     * else the app's external or internal cache folder), in the kind's sub-folder, which is made
     * if missing. Null when no folder can be had.
     */
    public static String getWritePath(String fileName, StorageType type) {
        File root = null;
        if (NimUIKit.getOptions() != null && !TextUtils.isEmpty(NimUIKit.getOptions().appCacheDir)) {
            root = new File(NimUIKit.getOptions().appCacheDir);
        } else {
            Context context = NimUIKit.getContext();
            if (context != null) {
                root = context.getExternalCacheDir();
                if (root == null) {
                    root = context.getCacheDir();
                }
            }
        }
        if (root == null) {
            return null;
        }
        File folder = new File(root, type.getFolder());
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, fileName).getAbsolutePath();
    }
}
