/*
 * Shows a QR code for a group, for the signed-in user, or for a team, and lets the user save or
 * share it. The arguments pick the mode: qrType 0 with a Team gives a group code, qrType 0 without
 * one gives a personal card, and any other qrType gives a team code. A background Runnable writes
 * the QR JPEG to qrCodeUrl. It then signals mHandler, which shows the image, snapshots the qrcode
 * panel into a second JPEG and stores that path in shareUrl for the share button. For a group code
 * the image is only generated after the server-time request succeeds or fails. onDestroy removes
 * the QR file, and also the snapshot unless the save button was pressed.
 */
package com.garmevik.im.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.ServiceTimeBean;
import com.garmevik.bean.backBean.StoreInfo;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.IMShareActivity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DeleteFileUtil;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.QRCodeUtil;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 二维码页面
 */
public class QRCodeFragment extends BaseFragment implements BaseCallback {

    private int qrType = 0; // 0为群或个人二维码，其他为团队二维码
    private String qrId = ""; // 团队、群或用户Id
    private String qrCodeUrl = ""; // 二维码图片路径
    private String shareUrl = ""; // 保存分享图片路径
    /**
     * Set by the save button; when true, onDestroy keeps the shareUrl snapshot.
     */
    private boolean isDelete = false; // 是否已保存图片

    private BaseTopLayout topLayout;
    private ImageView imgQR;
    private RelativeLayout relativeQR;
    private TextView textName, textNum, textMsg;
    private Button btnDown, btnShare;
    private ImageTextView imgHead;

    /**
     * Non-null only for a group code; it picks the group branch in both initData and runAddEwmImg.
     */
    private Team mTeam;



    /**
     * Filled from the REQ_SERVICE_TIME reply; it stays empty if that request fails or the reply
     * parses to null.
     */
    private String serviceTime = ""; // 服务器时间

    /**
     * Runs on a worker thread and builds the QR text from qrType, mTeam, qrId and serviceTime. For
     * example, qrId "42" and serviceTime "T" give "GROUP_42TIME=T". With no team it gives
     * "USER_42". A team code instead appends "INVITER*" and the login ID. It then renders a
     * 600x600 image into qrCodeUrl.
     */
    Runnable runAddEwmImg = new Runnable() {
        public void run() {
            // 二维码内容
            String codeStr = "";
            if (qrType == 0) {
                if (mTeam != null) {
                    codeStr = "GROUP_"+qrId+"TIME="+serviceTime;
                } else {
                    codeStr = "USER_"+qrId;
                }
            } else {
                codeStr = "TEAM_"+qrId+"INVITER*"+ MySelfInfo.getInstance().getLoginID();
            }
            boolean created = QRCodeUtil.createQRImage(codeStr, 600, 600, null, qrCodeUrl);
                if (created) {
                    // Only message 5 is ever sent, and the handler does not check msg.what.
                    mHandler.sendEmptyMessage(5);
                } else {
                    dismissProgressDialog();
                }
        }
    };

    /**
     * Handles the finished QR on the thread whose Looper was current when the fragment was built.
     * That is where views may be touched and the panel drawn.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgressDialog();
            // The view can be gone if the fragment was torn down while the worker thread ran; the
            // views must not be used then.
            if (getView() == null) {
                return;
            }
            imgQR.setImageBitmap(BitmapFactory.decodeFile(qrCodeUrl));
                final File file;
                // The snapshot covers the whole panel (name, avatar, QR, caption) as laid out now,
                // and it becomes the image that share sends.
                Bitmap bitmap = loadBitmapFromView(relativeQR);
                file = saveImage(bitmap);
                if (file != null) {
                    shareUrl = file.getAbsolutePath();
                }
        }
    };

    /**
     * No qrType is stored, so initViews reads the default 0, giving a group or personal code.
     */
    public static QRCodeFragment newInstance(String teamId, Team mTeam) {
        QRCodeFragment fragment = new QRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strTeamId", teamId);
        bundle.putSerializable("mTeam", mTeam);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static QRCodeFragment newInstance(String teamId, Team mTeam, int qrType) {
        QRCodeFragment fragment = new QRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strTeamId", teamId);
        bundle.putSerializable("mTeam", mTeam);
        bundle.putInt("qrType", qrType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_qrcode;
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int code, Object obj) {
        switch (code) {
            case CQDValue.REQ_COMPANY_NAME:
                // The reply's message field is itself JSON; it is turned into a string and parsed
                // again as StoreInfo.
                StoreInfo backBean = JSON.parseObject("" + String.valueOf(
                        JSON.parseObject(obj + "", BaseBean.class).getMessage()), StoreInfo.class);
                break;
            case CQDValue.REQ_SERVICE_TIME:
                ServiceTimeBean timeBean = JSON.parseObject(obj + "", ServiceTimeBean.class);
                if (timeBean != null) {
                    // Whether getDateTimeNow succeeds or not, image generation starts below only
                    // after this reply, so the group code can include the time.
                    serviceTime = timeBean.getMessage().getDateTimeNow();
                }
                new Thread(runAddEwmImg).start();
                break;

        }
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onError(int code, String msg) {
        if (code == CQDValue.REQ_SERVICE_TIME) {
            // Without the server time the group code is generated without a time.
            new Thread(runAddEwmImg).start();
        }
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        mBaseLoadService.showSuccess();

        // These arguments must be read before initData, which branches on qrType, mTeam and qrId.
        mTeam = (Team) getArguments().getSerializable("mTeam");
        qrType = getArguments().getInt("qrType", 0);
        qrId = getArguments().getString("strTeamId");
        topLayout = (BaseTopLayout) findView(R.id.qr_code_top_layout);
        // One fixed file per id, for example qrId "42" gives "qr_42.jpg" under DOWNFILEURL;
        // onDestroy deletes it.
        qrCodeUrl = CQDValue.DOWNFILEURL + "qr_" + qrId + ".jpg";

        imgQR = (ImageView) findView(R.id.qr_code_img);
        relativeQR = (RelativeLayout) findView(R.id.qr_code_fragment_relative);
        textName = (TextView) findView(R.id.qr_code_text_name);
        textNum = (TextView) findView(R.id.qr_code_text_num);
        btnDown = (Button) findView(R.id.qr_code_btn_down);
        btnShare = (Button) findView(R.id.qr_code_btn_share);
        textMsg = (TextView) findView(R.id.qr_code_bom_text);
        imgHead = (ImageTextView) findView(R.id.imageView2);
    }

    @Override
    public void initListener() {
        btnDown.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Without an id there is nothing to encode, so no directory, title or image is set up.
        if (TextUtils.isEmpty(qrId)) {
            ToastUtils.showShort(mActivity, "二维码Id为空，请联系技术员");
            return;
        }
        // 创建文件夹
        File f = new File(CQDValue.DOWNFILEURL);
        if (!f.exists()) {
            f.mkdirs();
        }
        if (qrType == 0) {
            // 显示群或个人信息
            showProgressDialog();
            if (mTeam != null) {
                // The group code waits for the server time; generation starts in onSuccess or
                // onError, not here.
                onReqServiceTime();
                topLayout.setTextTitle("群二维码");
                textName.setText(mTeam.getName());
                textNum.setText(mTeam.getMemberCount() + "人");
                textMsg.setText("扫一扫群二维码，立刻加入该群");
                imgHead.setImgUrl(R.drawable.ic_mail_group_img);
            } else {
                topLayout.setTextTitle("二维码名片");
                textName.setText(MySelfInfo.getInstance().getMyUserName());
                if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyIcon())) {
                    imgHead.setTextHead(MySelfInfo.getInstance().getMyUserName());
                } else {
                    imgHead.setImgUrl(MySelfInfo.getInstance().getMyIcon());
                }
                textNum.setVisibility(View.GONE);
                textMsg.setText("在车企典上扫一扫加我");
                new Thread(runAddEwmImg).start();
            }
        } else {
            // 团队二维码
            topLayout.setTextTitle("团队二维码");
            imgHead.setVisibility(View.GONE);
            textNum.setVisibility(View.GONE);
            textName.setText(MySelfInfo.getInstance().getMyName());
            textMsg.setText("扫一扫二维码，可以快速在车企典上加入我们团队");
            // The team code does not depend on the REQ_COMPANY_NAME reply, so both start at once.
            new Thread(runAddEwmImg).start();
            onGetTeam();
        }
    }

    private void onGetTeam() {
        // Puts its keys into the shared mBaseObj map and sends the request through mHelper; the
        // reply arrives in onSuccess.
        mBaseObj.put("Code", Integer.valueOf(CQDValue.REQ_COMPANY_NAME));
        mBaseObj.put("IMGroupId", qrId);
        ReqBaseBean bean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_COMPANY_NAME, JSON.toJSONString(bean));
    }

    // 获取服务器当前时间
    private void onReqServiceTime() {
        // Sets only Code on the shared mBaseObj map before sending.
        mBaseObj.put("Code", Integer.valueOf(CQDValue.REQ_SERVICE_TIME));
        reqBaseBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_SERVICE_TIME, JSON.toJSONString(reqBaseBean));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.qr_code_btn_down:
                // Nothing is written here; the snapshot already exists, and this flag only stops
                // onDestroy from deleting it.
                isDelete = true;
                ToastUtils.showShort(mActivity, "保存成功");
                break;
            case R.id.qr_code_btn_share:
                // 分享内容
                Intent intent = new Intent();
                intent.setClass(mActivity, IMShareActivity.class);
                // shareUrl stays empty until mHandler has saved the snapshot, so a share tapped
                // earlier passes an empty path.
                intent.putExtra("fileUrl", shareUrl);
                intent.putExtra("shareType", qrType);
                intent.putExtra("teamId", qrId);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The raw QR file is always temporary; only the snapshot may outlive the fragment.
        DeleteFileUtil.delete(qrCodeUrl);
        if (!isDelete) {
            DeleteFileUtil.delete(shareUrl);
        }
    }
    @Override
    protected void onNetReload(View v) {

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, so the view must already be
     * laid out with nonzero width and height. The translate offsets any scroll so the visible
     * content lands at the origin. The white fill gives a solid background, since JPEG stores no
     * transparency.
     */
    private Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        c.translate(-v.getScrollX(), -v.getScrollY());
        c.drawColor(Color.WHITE);
        v.draw(c);

        return screenshot;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current millisecond time, for example
     * "123456.jpg", in DOWNFILEURL. It returns the file on success. On failure the partly written
     * file is deleted and null is returned, which leaves shareUrl unchanged.
     */
    private File saveImage(Bitmap bmp) {
        File appDir = new File(CQDValue.DOWNFILEURL);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        boolean saved = false;
        // Write errors are printed and null is returned.
        try {
            fos = new FileOutputStream(file);
            saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    saved = false;
                }
            }
        }
        if (!saved) {
            file.delete();
            return null;
        }
        return file;
    }
}
