/*
 * Redeems a typed code for a fixed 100-unit top-up. The submit button checks the field and posts
 * the code with request code 100; onSuccess adds 100 to the locally cached balance, sets result
 * 201 and closes, while errors only toast the server message. Two copy buttons put fixed phrases
 * on the clipboard, and the text link opens ReceiveGivePriceActivity.
 */
package com.garmevik.activity.part;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

public class GivePriceActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.give_price_edit)
    EditText editText;
    @BindView(R.id.give_price_text_give)
    TextView textGive;
    @BindView(R.id.give_price_btn)
    Button btnGo;
    @BindView(R.id.receive_give_btn_1)
    Button btnCopy1;
    @BindView(R.id.receive_give_btn_2)
    Button btnCopy2;

    private ClipData mClipData;
    private ClipboardManager cm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_give_price;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
    }

    @Override
    public void initListener() {
        btnCopy1.setOnClickListener(this);
        btnCopy2.setOnClickListener(this);
        textGive.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        textGive.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The clipboard manager is fetched here, so the copy buttons rely on initData having run
        // before they are clicked.
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void processClick(View id) {
        switch (id.getId()) {
            case R.id.give_price_text_give://去领取
                intent = new Intent(mActivity,ReceiveGivePriceActivity.class);
                startActivity(intent);
                break;
            case R.id.give_price_btn:
                // A blank or whitespace-only entry shows a prompt and sends nothing; what gets
                // posted is the trimmed text.
                if (TextUtils.isEmpty(editText.getText().toString().trim())){
                    showToast("请输入车企典赠100元体验金充值码");
                    return;
                }
                showProgressDialog();
                // On a later tap "code" is put again and overwrites the earlier value in mBaseObj,
                // so a retry sends only the newest code.
                mBaseObj.put("code",editText.getText().toString().trim());
                mHelper.onDoService(100, CQDValue.REQ_GIVE_100_URL,
                        JSON.toJSONString(mBaseObj), BaseZhbBean.class);
                break;
            case R.id.receive_give_btn_1:
                // The label argument is only metadata for the clip; the second argument is what
                // gets pasted.
                mClipData = ClipData.newPlainText("Label","车企典之家");
                cm.setPrimaryClip(mClipData);
                showToast("已复制");
                break;
            case R.id.receive_give_btn_2:
                mClipData = ClipData.newPlainText("Label","我要体验金");
                cm.setPrimaryClip(mClipData);
                showToast("已复制");
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        dismissProgressDialog();
        // The cached total is raised by 100 on the client without re-reading it from the server,
        // e.g. 250 becomes 350; this runs for any successful reply, whatever its content.
        MySelfInfo.getInstance().setMyAllPrice(MySelfInfo.getInstance().getMyAllPrice() + 100);
        showToast("领取成功");
        intent = new Intent();
        // 201 is the result code returned to the screen that started this one for a result.
        setResult(201, intent);
        finish();
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        dismissProgressDialog();
        showToast(errorMsg);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }
}
