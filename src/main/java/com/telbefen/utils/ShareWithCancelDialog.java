/*
 * Builds the share sheet and runs one share per tap. The constructors only store what is to be
 * shared. onCreate loads the layout and makes the dialog the click listener of its three buttons,
 * and onClick sends the two share buttons to share() with their platform. share() gathers the text
 * and the picture into a Umeng ShareAction and starts it; the outcome arrives later through the
 * listener, which works against the stored activity rather than the dialog.
 */
package com.telbefen.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telbefen.R;
import com.telbefen.ShareEventBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The share sheet: WeChat chat, WeChat Moments and a cancel button. A link is shared as its title,
 * description and url with a picture: the local file imgPath when given, else the image at imgUrl.
 * The outcome is shown as a toast; a share that went through is also posted on the EventBus as a
 * ShareEventBean carrying shareType. The caller places the dialog (bottom, full width) and shows
 * it.
 */
public class ShareWithCancelDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final String title;
    private final String content;
    private final String url;
    private final String imgPath;
    private final String imgUrl;
    private final int shareType;

    /**
     * shareType defaults to 0 here, so a finished share from this constructor posts a
     * ShareEventBean carrying 0. context owns the dialog's window, while activity is what the
     * share and its toasts run against.
     */
    public ShareWithCancelDialog(Activity context, int theme, Activity activity, String title,
                                 String content, String url, String imgPath, String imgUrl) {
        this(context, theme, activity, title, content, url, imgPath, imgUrl, 0);
    }

    public ShareWithCancelDialog(Activity context, int theme, Activity activity, String title,
                                 String content, String url, String imgPath, String imgUrl,
                                 int shareType) {
        super(context, theme);
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgPath = imgPath;
        this.imgUrl = imgUrl;
        this.shareType = shareType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_share_with_cancel_dialog);
        findViewById(R.id.t_share_wx).setOnClickListener(this);
        findViewById(R.id.t_share_wx_circle).setOnClickListener(this);
        findViewById(R.id.t_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.t_share_wx) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.t_share_wx_circle) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // Every tap dismisses the dialog, the cancel button included, and this runs only after
        // share() has handed the action over, so closing the sheet does not stop a share already
        // started.
        dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        // Joins title, content and url one per line and skips any that is null or empty: title
        // "Sale", content "" and url "u" give "Sale\nu".
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        ShareAction action = new ShareAction(activity)
                .setPlatform(platform)
                .withText(text.toString())
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        // Only a finished share posts the event; an error or a cancel shows its
                        // toast alone.
                        ToastUtils.showShort(activity, "分享成功");
                        EventBus.getDefault().post(new ShareEventBean(shareType));
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable t) {
                        ToastUtils.showShort(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        ToastUtils.showShort(activity, "分享已取消");
                    }
                });
        // A local path whose file no longer exists falls back to imgUrl, and with neither picture
        // only the text is shared.
        if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
            action.withMedia(new UMImage(activity, new File(imgPath)));
        } else if (!TextUtils.isEmpty(imgUrl)) {
            action.withMedia(new UMImage(activity, imgUrl));
        }
        action.share();
    }
}
