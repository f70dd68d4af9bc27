// Stand-in for the chat UI kit module (start-up options of the kit); written for this project from its callers.
package com.netease.nim.uikit.api;

public class UIKitOptions {

    /** Folder for the kit's files (picked images...); null means the app's cache folder. */
    public String appCacheDir;
}
