/*
 * Shows the about screen. initViews binds the four texts, initListener sends taps to processClick,
 * and initData fills in the version and service phone. Tapping the phone opens the dialer. The
 * agreement and privacy rows both open WebViewNoTitleActivity and differ only in the URL they
 * pass.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.telbefen.utils.JsonUtils;

/**
 * 关于我们: the app's name and version, the service phone (tapping it opens the dialer), and the
 * user agreement and privacy policy pages.
 */
public class AboutActivity extends BaseActivity {

    private TextView textVersion, textPhone, textAgreement, textPrivacy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        textVersion = findView(R.id.about_text_version);
        textPhone = findView(R.id.about_text_phone);
        textAgreement = findView(R.id.about_text_agreement);
        textPrivacy = findView(R.id.about_text_privacy);
    }

    @Override
    public void initListener() {
        textPhone.setOnClickListener(this);
        textAgreement.setOnClickListener(this);
        textPrivacy.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The version name gets a "v" in front, so "1.2.0" shows as "v1.2.0".
        textVersion.setText("v" + JsonUtils.getVersionName(mActivity));
        textPhone.setText(CQDValue.STORE_TEL_TEXT);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.about_text_phone:
                // The text shown is STORE_TEL_TEXT, but the number dialed is STORE_TEL.
                // ACTION_DIAL only fills in the dialer and places no call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CQDValue.STORE_TEL)));
                break;
            case R.id.about_text_agreement:
                openWeb(CQDValue.WEB_URL1);
                break;
            case R.id.about_text_privacy:
                openWeb(CQDValue.WEB_URL2);
                break;
        }
    }

    private void openWeb(String url) {
        // Reuses the intent field inherited from BaseActivity, replacing it on every call.
        intent = new Intent(mActivity, WebViewNoTitleActivity.class);
        // Passes "isGone" as true along with the page address under "webUrl".
        intent.putExtra("isGone", true);
        intent.putExtra("webUrl", url);
        startActivity(intent);
    }
}
