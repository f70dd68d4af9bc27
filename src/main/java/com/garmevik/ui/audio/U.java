package com.garmevik.ui.audio;

import android.os.Environment;

import java.io.File;

/**
 * Where the voice recordings live, and small file helpers for them.
 */
public class U {

    /** Folder of the recordings, ending with "/". */
    public static final String DATA_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/CQD_Audio/";

    /** Creates the recordings folder (with its parents) if it is missing. */
    public static boolean createDirectory() {
        File dir = new File(DATA_DIRECTORY);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes one file; false when it is missing or could not be deleted. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
