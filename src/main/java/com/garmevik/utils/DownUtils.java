/*
 * Saves an image by copying a local file or downloading it with OkGo. In both cases the bytes go
 * through one buffered copy that creates the parent folders. The file is then scanned into the
 * media store and its path is shown in a toast.
 */
package com.garmevik.utils;

import android.content.Context;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves an image to local storage and adds it to the gallery.
 */
public class DownUtils {

    /**
     * Copies the image at url (an http(s) address or a local file path) to filePath, then scans it
     * into the media store and tells the user where it went.
     */
    public static void onDown(final Context context, String url, final String filePath) {
        if (url == null || url.length() == 0) {
            Toast.makeText(context, "图片地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final File target = new File(filePath);
        File local = new File(url);
        // A path that does not start with "http" and names an existing file is copied on the
        // calling thread. Anything else, including a local path that does not exist, goes to OkGo
        // as a URL.
        if (!url.startsWith("http") && local.isFile()) {
            try {
                copy(new FileInputStream(local), target);
                onSaved(context, target);
            } catch (IOException e) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The download is written straight to target, not to a temporary file, so a failed
        // transfer can leave a partial file there.
        OkGo.<File>get(url)
                .tag(context)
                .execute(new AbsCallback<File>() {
                    @Override
                    public File convertResponse(okhttp3.Response response) throws Throwable {
                        // Runs on the network thread, so the body is written to disk here.
                        ResponseBody body = response.body();
                        if (body == null) {
                            throw new IOException("the response has no body");
                        }
                        copy(body.byteStream(), target);
                        return target;
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // response.body() is the File that convertResponse returned, which is
                        // always target.
                        onSaved(context, response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static void onSaved(Context context, File file) {
        new SingleMediaScanner(context.getApplicationContext(), file.getAbsolutePath(), null);
        Toast.makeText(context, "图片已保存至" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Owns in: it is closed on every path, including when target cannot be opened for writing.
     */
    private static void copy(InputStream in, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            // The finally below is not reached yet, so without this close the input stream would
            // stay open.
            in.close();
            throw e;
        }
        try {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, and only the n bytes read are written, so a short
            // last chunk carries no stale buffer bytes.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
