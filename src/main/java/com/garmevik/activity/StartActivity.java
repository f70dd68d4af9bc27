/*
 * Acts as the launch splash screen. initViews loads saved login fields from shared preferences,
 * restores the user's rights into MySelfInfo, and removes cookies kept for both service URLs.
 * initData then waits two seconds before opening MainActivity if a user name and password are both
 * saved, or LoginActivity otherwise, and finishes itself. Storage permission helpers share one
 * request code, and the result handler routes the same way.
 */
package com.garmevik.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.telbefen.utils.SPUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.reglog.LoginActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.CookieStore;

import okhttp3.HttpUrl;

public class StartActivity extends BaseActivity {

    /**
     * Shared by requestCameraPermission and isGrantExternalRW, so onRequestPermissionsResult
     * handles results from either of them.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;
    private boolean isMain;
    private Intent intent;
    private String strName,strPwd;
    private boolean isPwd,isAuto;
    private Handler mHandler;
    private Runnable mStartRunnable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
        strName = SPUtils.getInstance(CQDValue.SP_NAME).getString(CQDValue.USERNAME);
        strPwd = SPUtils.getInstance(CQDValue.SP_NAME).getString(CQDValue.PASSWORD);
        isPwd = SPUtils.getInstance(CQDValue.SP_NAME).getBoolean(CQDValue.IS_PWD);
        isAuto = SPUtils.getInstance(CQDValue.SP_NAME).getBoolean(CQDValue.IS_AUTO);

        MySelfInfo.getInstance().setMyRights(SPUtils.getInstance(CQDValue.SP_NAME).getString(CQDValue.IS_RIGHT));
        // Both fields must be non-empty; for example, a saved name with an empty password still
        // leads to the login screen.
        if (!strName.equals("") && !strPwd.equals("")){
            isMain = true;
        }else {
            isMain = false;
        }

        //清除cookie
        CookieStore cookieStore = OkGo.getInstance().getCookieJar().getCookieStore();
        // Cookies are cleared for both the old and new service hosts, so no earlier session cookie
        // is sent.
        HttpUrl parse = HttpUrl.parse(CQDValue.HTTP_SERVICE);
        HttpUrl newParse = HttpUrl.parse(CQDValue.HTTP_SERVICE_NEW);
        cookieStore.removeCookie(parse);
        cookieStore.removeCookie(newParse);
        cookieStore.getCookie(parse);
    }

    @Override
    public void initData() {

        mHandler = new Handler();
        // Navigation is delayed by 2000 ms through a Handler on the main thread; the runnable is
        // kept in a field so onDestroy can cancel it.
        mStartRunnable = new Runnable() {
            @Override
            public void run() {
                if (isMain){
                    intent = new Intent(mActivity, MainActivity.class);
                    // Only this path tags MainActivity with logType "isLog"; the permission path
                    // starts it without that extra.
                    intent.putExtra("logType","isLog");
                }else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                startActivity(intent);
                finish();
            }
        };
        mHandler.postDelayed(mStartRunnable, 2000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops a splash closed before two seconds from still
        // opening the next screen.
        if (mHandler != null && mStartRunnable != null) {
            mHandler.removeCallbacks(mStartRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void processClick(View v) {

    }
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        // requestPermissions(String[], int):API 23后引入的
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(perms, REQUEST_PERMISSION_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Walks the parallel permissions and grantResults arrays; only the READ_EXTERNAL_STORAGE
        // entry is acted on, and any other entry is ignored.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                // 读取外部存储的权限判断
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        if (isMain){
                            intent = new Intent(mActivity, MainActivity.class);
                        }else {
                            intent = new Intent(mActivity, LoginActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(mActivity, "你拒绝了权限,无法使用", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * 判断外部存储的R/W权限，没有则申请。
     *
     * @return 是否有读写权限
     */
    public static boolean isGrantExternalRW(Activity activity) {
        // Returns true below API 23 or when write access is already granted. Otherwise it asks for
        // read and write together and returns false, with the answer arriving later in the
        // activity's onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
            return false;
        }

        return true;
    }
}
