package com.garmevik.utils;

import java.io.File;

/**
 * Deletes local files: a single file, or a directory with everything under it.
 */
public class DeleteFileUtil {

    /**
     * Deletes the file or directory at path. A missing path gives false.
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteFile(path);
        }
        return deleteDirectory(path);
    }

    /**
     * Deletes one file. Gives false when it is missing or is a directory.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a directory, its files and its subdirectories. Gives false when it is missing or
     * when anything in it could not be removed.
     */
    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    ok &= f.delete();
                } else {
                    ok &= deleteDirectory(f.getAbsolutePath());
                }
            }
        }
        return dir.delete() && ok;
    }
}
