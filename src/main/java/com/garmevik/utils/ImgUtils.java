package com.garmevik.utils;

import android.os.Environment;

import com.garmevik.bean.inquiry.InquiryBomImgBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Pictures on the phone's storage.
 */
public class ImgUtils {

    /** At most this many pictures are offered, the newest first. */
    private static final int MAX_IMAGES = 100;

    /**
     * The photos in the camera folder (DCIM/Camera, else DCIM) of the external storage, newest
     * first, none ticked. Empty when the storage is not readable.
     */
    public static List<InquiryBomImgBean> getImagePathFromSD() {
        List<InquiryBomImgBean> result = new ArrayList<>();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File camera = new File(dcim, "Camera");
        File dir = camera.isDirectory() ? camera : dcim;
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        List<File> images = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && isImage(file.getName())) {
                images.add(file);
            }
        }
        File[] sorted = images.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = b.lastModified() - a.lastModified();
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
        for (int i = 0; i < sorted.length && i < MAX_IMAGES; i++) {
            result.add(new InquiryBomImgBean(sorted[i].getAbsolutePath(), false));
        }
        return result;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp");
    }
}
