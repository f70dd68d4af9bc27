// Stand-in for the chat UI kit module (picks a picture through the platform and writes it as a JPEG); written for this project from its callers.
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Has no screen of its own: hands the pick to the platform (the camera app for
 * {@link #FROM_CAMERA}, which returns its small preview picture, otherwise the content chooser),
 * scales or crops the picture and writes it to the given path, then finishes with RESULT_OK and
 * the path under {@link #RESULT_FILE_PATH}. One picture is picked even when several are allowed.
 */
public class PickImageActivity extends Activity {

    public static final int FROM_LOCAL = 1;
    public static final int FROM_CAMERA = 2;
    public static final String RESULT_FILE_PATH = "file_path";

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_CROP = "crop";
    private static final String EXTRA_OUTPUT_X = "outputX";
    private static final String EXTRA_OUTPUT_Y = "outputY";
    private static final int REQUEST_PICK = 1;
    /** Longest side of a picture that is not cropped. */
    private static final int MAX_SIDE = 1280;

    private String outPath;
    private boolean crop;
    private int outputX;
    private int outputY;

    /**
     * @param from         {@link #FROM_LOCAL} or {@link #FROM_CAMERA}
     * @param outPath      where the JPEG is written
     * @param crop         cut the picture's centre to outputX x outputY
     */
    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect,
                             int maxSelect, boolean isSupportOriginal, boolean crop, int outputX, int outputY) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(RESULT_FILE_PATH, outPath);
        intent.putExtra(EXTRA_CROP, crop);
        intent.putExtra(EXTRA_OUTPUT_X, outputX);
        intent.putExtra(EXTRA_OUTPUT_Y, outputY);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        outPath = intent.getStringExtra(RESULT_FILE_PATH);
        if (TextUtils.isEmpty(outPath)) {
            outPath = new File(getCacheDir(), StringUtil.get32UUID() + ".jpg").getAbsolutePath();
        }
        crop = intent.getBooleanExtra(EXTRA_CROP, false);
        outputX = intent.getIntExtra(EXTRA_OUTPUT_X, 720);
        outputY = intent.getIntExtra(EXTRA_OUTPUT_Y, 720);
        if (savedInstanceState == null) {
            launch(intent.getIntExtra(EXTRA_FROM, FROM_LOCAL));
        }
    }

    private void launch(int from) {
        if (from == FROM_CAMERA) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (capture.resolveActivity(getPackageManager()) != null) {
                try {
                    startActivityForResult(capture, REQUEST_PICK);
                    return;
                } catch (SecurityException | ActivityNotFoundException e) {
                    // no usable camera app: fall back to the chooser
                }
            }
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的图片选择程序", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Object preview = data.getExtras() == null ? null : data.getExtras().get("data");
        final Bitmap thumbnail = preview instanceof Bitmap ? (Bitmap) preview : null;
        final Uri uri = data.getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = save(thumbnail != null ? thumbnail : decode(uri));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            Intent result = new Intent();
                            result.putExtra(RESULT_FILE_PATH, outPath);
                            setResult(RESULT_OK, result);
                        } else {
                            Toast.makeText(PickImageActivity.this, "图片读取失败", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int target = crop ? Math.max(outputX, outputY) : MAX_SIDE;
            int sample = 1;
            if (crop) {
                while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= target) {
                    sample *= 2;
                }
            } else {
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > target * 2) {
                    sample *= 2;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private Bitmap shape(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (crop && outputX > 0 && outputY > 0) {
            float scale = Math.max(outputX / (float) width, outputY / (float) height);
            int cutWidth = Math.min(width, Math.round(outputX / scale));
            int cutHeight = Math.min(height, Math.round(outputY / scale));
            Bitmap cut = Bitmap.createBitmap(source, (width - cutWidth) / 2, (height - cutHeight) / 2, cutWidth, cutHeight);
            return Bitmap.createScaledBitmap(cut, outputX, outputY, true);
        }
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE) {
            return source;
        }
        float scale = MAX_SIDE / (float) longest;
        return Bitmap.createScaledBitmap(source, Math.round(width * scale), Math.round(height * scale), true);
    }

    private boolean save(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(outPath);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return shape(bitmap).compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }
}
