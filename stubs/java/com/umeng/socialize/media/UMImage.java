// Stand-in for the Umeng share SDK (an image to share, by url or file); written for this project from its callers.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }
}
