/*
 * Runs a first-launch agreement screen. initViews builds a prompt in which the two bracketed
 * titles are clickable links to the WEB_URL1 and WEB_URL2 pages, and wires the decline and agree
 * actions. Agreeing works only while the checkbox is ticked: it stores "isOne" = "1" in the
 * CQDValue.SP_NAME preferences and finishes this screen. Declining calls
 * ActivityUtils.finishAllActivities(true). initListener makes two separately bound text views open
 * the same two pages; those views and the checkbox are filled in by DialogOneReg_ViewBinding, the
 * rest by findView.
 */
package com.garmevik.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.SPUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.WebViewNoTitleActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;

public class DialogOneReg extends BaseActivity {

    @BindView(R.id.one_reg_text_1)
    TextView textReg1;
    @BindView(R.id.one_reg_text_2)
    TextView textReg2;
    @BindView(R.id.one_reg_check)
    CheckBox checkBox;
    private TextView textContent, textFinish, textGo;


    /**
     * The link offsets in initViews are computed from these strings, so editing any of them moves
     * the links along; only the single "和" between the titles is counted as a literal 1.
     */
    String text1 = "请您务必谨慎阅读、充分理解";
    String oneName = "《服务协议》";
    String twoName = "《隐私政策》";
    String commentContext = "各条款。如您同意，请点击“同意”开始接受我们的服务";
    int oneNameSize = oneName.length();
    int twoNameSize = twoName.length();

    @Override
    public void initViews() {
        textContent = findView(R.id.dialog_one_text_content);
        textFinish = findView(R.id.dialog_one_text_finish);
        textGo = findView(R.id.dialog_one_text_go);

        SpannableString string = new SpannableString(text1 + oneName +
                "和" + twoName + commentContext);

        // The first link covers exactly oneName, starting right after text1: with 13 characters in
        // text1 and 6 in oneName it spans [13, 19). SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge out of the link.
        string.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Recolours the link after the default ClickableSpan styling, which keeps the
                // underline.
                ds.setColor(Color.parseColor("#358af4"));
            }

            @Override
            public void onClick(View view) {
                // Opens the same page with the same extras as textReg1 in initListener, so both
                // entry points show identical content.
                Intent intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL1);
                mActivity.startActivity(intent);
            }
        }, text1.length(), text1.length() + oneNameSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The +1 skips the one-character "和" after the first title, so with the current strings
        // the second link spans [20, 26).
        string.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#358af4"));
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL2);
                mActivity.startActivity(intent);
            }
        }, text1.length() + oneNameSize + 1, text1.length() + oneNameSize + twoNameSize + 1
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textContent.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明
        // append adds the prompt after any text the layout already holds rather than replacing it.
        textContent.append(string);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the titles
        // would be coloured but not respond to taps.
        textContent.setMovementMethod(LinkMovementMethod.getInstance());

        textFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击不同意服务协议，
                ActivityUtils.finishAllActivities(true);
            }
        });
        textGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement flag is written only when the box is ticked; otherwise the screen
                // stays open and shows a toast.
                if (checkBox.isChecked()) {
                    SPUtils.getInstance(CQDValue.SP_NAME).put("isOne", "1");
                    finish();
                } else showToast("请先勾选协议并阅读协议");
            }
        });
    }

    @Override
    public void initListener() {
        textReg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL1);
                mActivity.startActivity(intent);
            }
        });
        textReg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL2);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Clicks are handled by the listeners set in initViews and initListener, so nothing arrives
     * here.
     */
    @Override
    public void processClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_one_reg;
    }

    @Override
    public void initData() {

    }
}
