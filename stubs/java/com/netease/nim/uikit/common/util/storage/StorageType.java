// Stand-in for the chat UI kit module (kinds of file the kit writes); written for this project from its callers.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    /** Short-lived files such as picked or cropped images. */
    TYPE_TEMP("temp");

    private final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }

    /** Sub-folder of the kit's storage root. */
    public String getFolder() {
        return folder;
    }
}
