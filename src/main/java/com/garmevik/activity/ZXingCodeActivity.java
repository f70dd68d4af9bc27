/*
 * Scans codes with the camera and routes each result by mode and content: in payment mode an
 * 18-character code is passed with the preset price to MerchantUsbActivity; otherwise the text is
 * sorted into group, user, team, web link or plain code and opens the matching chat, profile,
 * group search, browser or part list. Scanning starts in onStart, in onResume and after permission
 * is granted, and stops in onStop and whenever a code is read. initData asks the server for its
 * current time, and onSuccess stores the reply so that group codes seven or more days old can be
 * refused.
 */
package com.garmevik.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.TimeUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.activity.bill.PartListActivity;
import com.garmevik.activity.bill.purchase.PurchasePartListActivity;
import com.garmevik.activity.price.MerchantUsbActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.ServiceTimeBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.SearchGroupInfoActivity;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.im.activity.UserProfileActivity;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ZXingCodeActivity extends BaseActivity implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks, BaseCallback {

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private QRCodeView mQRCodeView;
    ImageView btnOpen;
    private Intent intent;
    /**
     * Flashlight state flipped by the open button.
     */
    private boolean isOpen;
    private boolean isPrice;
    private String mPrice;
    private String mQrCode;
    /**
     * Flags read from the starting Intent, each false when absent; isSearch must be true for a
     * plain code to lead anywhere, then isList returns the text to the caller and isSale picks the
     * sale part list over the purchase one.
     */
    private boolean isSearch;
    private boolean isSale;
    private boolean isList;
    /**
     * Id cut out of the last scanned text, or the whole text for links and plain codes; it is also
     * compared with the signed-in account.
     */
    private String strId;
    /**
     * Kind of the last scan: 0 group, 1 user, 2 team, 3 web link, 4 anything else.
     */
    private int seaType = 0;
    /**
     * Server time from the REQ_SERVICE_TIME reply; it stays empty until the reply arrives, and
     * while empty the group expiry check is skipped.
     */
    private String serViceTime = "";
    /**
     * Time part after "=" in a group code.
     */
    private String qrTime = "";
    /**
     * Inviter part after "*" in a team code.
     */
    private String qrInviter = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_zxing_code;
    }

    @Override
    public void initViews() {
        mQRCodeView = (QRCodeView) findView(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        isSearch = getIntent().getBooleanExtra("search", false);
        isSale = getIntent().getBooleanExtra("isSale", false);
        isList = getIntent().getBooleanExtra("isList", false);
        isPrice = getIntent().getBooleanExtra("isPrice", false);
        // Stays null when the extra is not given and is passed on as is.
        mPrice = getIntent().getStringExtra("mPrice");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts only when both permissions are held; otherwise they are requested and
        // the camera waits for onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.CHANGE_WIFI_STATE)) {
            mQRCodeView.startCamera();

            mQRCodeView.showScanRect();

            mQRCodeView.startSpot();
        } else {
            requestCodeQRCodePermissions();
        }
    }

    private void onReqServiceTime() {
        // Builds a request whose Code is REQ_SERVICE_TIME, serialises it with fastjson and sends
        // it; the answer comes back through onSuccess(int, Object) because this activity is the
        // callback.
        mHelper = new CQDHelper<>(mActivity, this);
        mBaseObj.put("Code", Integer.valueOf(CQDValue.REQ_SERVICE_TIME));
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_SERVICE_TIME, JSON.toJSONString(reqBean));
    }

    @Override
    protected void onStop() {
        // Spotting stops before the camera is released.
        mQRCodeView.stopSpot();
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback for a decoded non-payment code.
        vibrator.vibrate(200);
    }

    @Override
    public void initListener() {
        btnOpen.setOnClickListener(this);
    }

    @Override
    public void initData() {
        onReqServiceTime();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.qr_code_btn_open:
                // Each tap flips the flashlight and swaps the icon to show the new state.
                if (isOpen) {
                    isOpen = false;
                    mQRCodeView.closeFlashlight();
                    btnOpen.setImageResource(R.drawable.flashlight_off_img);
                } else {
                    isOpen = true;
                    mQRCodeView.openFlashlight();
                    btnOpen.setImageResource(R.drawable.flashlight_on_img);
                }
                break;
        }
    }

    @Override
    public void onScanQRCodeSuccess(String s) {
        // Decoding halts on every result; any branch that wants another scan restarts the view
        // itself.
        mQRCodeView.stopSpot();
        mQRCodeView.stopCamera();
        if (isPrice) {
            if (!TextUtils.isEmpty(s)) {
                // A payment code must be exactly 18 characters; any other length shows a toast and
                // restarts the scanner, while an empty result returns with the camera stopped.
                if (s.length() != 18) {
                    showToast("请扫描正确的付款码");
                    if (mQRCodeView != null) {
                        mQRCodeView.showScanRect();

                        mQRCodeView.startCamera();

                        mQRCodeView.startSpot();
                    }
                    return;
                }
                intent = new Intent(mActivity, MerchantUsbActivity.class);
                intent.putExtra("mPrice", mPrice);
                intent.putExtra("qrCode", s);
                startActivity(intent);
            }
            return;
        }

        // Markers are tested in order with indexOf, so they match anywhere in the text and the
        // first hit wins; text holding both GROUP_ and USER_ counts as a group.
        if (s.indexOf("GROUP_") > -1) {
            seaType = 0;
            if (s.indexOf("TIME") > -1) {
                // For "GROUP_42TIME=abc" the id runs from after the first "_" (index 6) to the
                // first "T" (index 8), giving "42", and qrTime becomes "abc".
                strId = s.substring(s.indexOf("_") + 1, s.indexOf("T"));
                qrTime = s.substring(s.indexOf("=") + 1, s.length());
            } else {
                strId = s.substring(s.indexOf("_") + 1, s.length());
            }
        } else if (s.indexOf("USER_") > -1) {
            seaType = 1;
            strId = s.substring(s.indexOf("_") + 1, s.length());
        } else if (s.indexOf("TEAM_") > -1) {
            seaType = 2;
            // For "TEAM_123I*abc" the id ends at the first "I" (index 8), giving "123", and
            // qrInviter becomes "abc"; without an "I" the id runs to the end.
            strId = s.substring(s.indexOf("_") + 1, s.indexOf("I") > -1 ? s.indexOf("I") : s.length());
            qrInviter = s.substring(s.indexOf("*") + 1, s.length());
        } else if (s.indexOf("http") > -1) {
            seaType = 3;
            strId = s;
        } else {
            seaType = 4;
            strId = s;
        }
        vibrate();

        // Scanning one's own account id resumes spotting with a toast instead of opening anything.
        if (strId.equals(NimUIKit.getAccount())) {
            mQRCodeView.startSpot();
            ToastUtils.showShort(mActivity, "扫描结果为自己账号");
            return;
        }

        switch (seaType) {
            case 0:
                // Group codes are refused when both times are known and
                // TimeUtils.getTimeDay(serverTime, qrTime) is 7 or more; otherwise the team is
                // looked up.
                if (!serViceTime.equals("") && !qrTime.equals("") && TimeUtils.getTimeDay(serViceTime, qrTime) >= 7) {
                    ToastUtils.showShort(mActivity, "群二维码已过期");
                    mQRCodeView.startSpot();
                    return;
                }
                NIMClient.getService(TeamService.class).queryTeam(strId).setCallback(new RequestCallbackWrapper<Team>() {

                    @Override
                    public void onResult(int code, Team team, Throwable exception) {
                        // Code 200 means the lookup succeeded: a team the user belongs to opens
                        // its chat, any other goes to SearchGroupInfoActivity.
                        if (code == 200) {
                            if (team.isMyTeam()) {
                                SessionHelper.startTeamSession(mActivity, strId);
                            } else {
                                intent = new Intent(mActivity, SearchGroupInfoActivity.class);
                                intent.putExtra("seaType", seaType);
                                intent.putExtra("strId", strId);
                                startActivity(intent);
                            }
                        } else {
                            dismissProgressDialog();
                        }
                        if (exception != null) {
                            dismissProgressDialog();
                        }
                    }
                });
                break;
            case 1:
                FriendService friendService = NIMClient.getService(FriendService.class);
                if (friendService.isMyFriend(strId)) {//检查是否为好友
                    // UserProfileActivity for friends, UserInfoActivity for everyone else.
                    UserProfileActivity.start(mActivity, strId);
                } else {
                    UserInfoActivity.start(mActivity, strId);
                }
                break;
            case 2:
                intent = new Intent(mActivity, SearchGroupInfoActivity.class);
                intent.putExtra("seaType", seaType);
                intent.putExtra("strId", strId);
                intent.putExtra("qrInviter", qrInviter);
                startActivity(intent);
                break;
            case 3:
                // Hands the link to whatever app handles ACTION_VIEW; if none is installed the
                // scanner restarts instead of the activity crashing.
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(strId);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    mQRCodeView.showScanRect();
                    mQRCodeView.startCamera();
                    mQRCodeView.startSpot();
                }
                break;
            case 4:
                // Plain codes do nothing unless the screen was opened for searching.
                if (isSearch) {
                    if (isList) {
                        intent = new Intent();
                        intent.putExtra("resultName", s);
                        // Result code 104 carries the scanned text back under "resultName" and
                        // closes the scanner.
                        mActivity.setResult(104, intent);
                        mActivity.finish();
                    } else {
                        if (isSale) {
                            intent = new Intent(mActivity, PartListActivity.class);
                            intent.putExtra("partName", s);
                            startActivity(intent);
                        } else {
                            intent = new Intent(mActivity, PurchasePartListActivity.class);
                            intent.putExtra("BarCode", s);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Camera open failures are only logged.
        Log.e("Sssd", "打开相机出错");
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Shows the rationale and asks for the set; does nothing when all are already held.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和闪光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        mQRCodeView.startCamera();

        mQRCodeView.showScanRect();

        mQRCodeView.startSpot();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial leaves the camera stopped and shows a toast.
        mQRCodeView.stopCamera();
        showToast("拒绝授权，无法调用相机");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts scanning each time the screen returns, such as after a screen opened from a
        // scan is closed.
        if (mQRCodeView != null) {
            mQRCodeView.showScanRect();

            mQRCodeView.startCamera();

            mQRCodeView.startSpot();
        }
    }

    @Override
    public void onSuccess(int type, Object response) {
        // The response is turned into text and parsed as ServiceTimeBean; only
        // getMessage().getDateTimeNow() is kept.
        ServiceTimeBean serviceTimeBean = JSON.parseObject(response + "", ServiceTimeBean.class);
        if (serviceTimeBean != null) {
            serViceTime = serviceTimeBean.getMessage().getDateTimeNow();
        }
    }

    @Override
    public void onSuccess(int type, List msg) {

    }

    @Override
    public void onSuccess(Object msg) {

    }

    @Override
    public void onError(int Type, String msg) {

    }
}
