/*
 * Shows the outcome of a merchant payment registration from the status held in the MySelfInfo
 * singleton. Statuses 0, 3 and 4 clear the cached registration info beans and show the audit image
 * with a waiting message, while any other status shows the error image, the failure reason and a
 * retry button. Tapping that button opens ChoiceRegActivity with type 1 and closes this screen.
 */
package com.garmevik.activity.price;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garmevik.activity.price.yibao.ChoiceRegActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

public class MerchantResultActivity extends BaseActivity {

    @BindView(R.id.merchant_result_img)
    ImageView imageView;
    @BindView(R.id.merchant_result_text1)
    TextView textView1;
    @BindView(R.id.merchant_result_text2)
    TextView textView2;
    @BindView(R.id.merchant_result_btn)
    Button btnGo;

    @Override
    public void initViews() {
        // The status is read once when the views are set up, so a status change while this screen
        // is open is not reflected until it is recreated.
        switch (MySelfInfo.getInstance().getJHPayRegistStatus()) {
            case 0://审核中
                // Clearing both cached beans means a later registration attempt starts without the
                // previously submitted data.
                MySelfInfo.getInstance().setInfoBean(null);
                MySelfInfo.getInstance().setUserInfoBean(null);
                imageView.setImageResource(R.drawable.in_audit_img);
                textView1.setText("提交信息成功,等待审核中...");
                textView2.setText("审核周期约为12小时");
                break;
            case 3://等待服务协议签署中
                MySelfInfo.getInstance().setInfoBean(null);
                MySelfInfo.getInstance().setUserInfoBean(null);
                imageView.setImageResource(R.drawable.in_audit_img);
                textView1.setText("等待服务协议签署中...");
                textView2.setText("请登录注册时提交的邮箱地址，查收易宝支付发送的服务协议邮件，按照邮件提示完成服务协议签署，并将服务协议回寄给易宝支付平台，完成支付功能开通，谢谢您的配合！");
                break;
            // Status 4 shows the same image and texts as status 0.
            case 4:
                MySelfInfo.getInstance().setInfoBean(null);
                MySelfInfo.getInstance().setUserInfoBean(null);
                imageView.setImageResource(R.drawable.in_audit_img);
                textView1.setText("提交信息成功,等待审核中...");
                textView2.setText("审核周期约为12小时");
                break;
            // Covers every status other than 0, 3 and 4; unlike those cases it leaves the cached
            // info beans in place and keeps textView2 hidden.
            default://审核失败
                imageView.setImageResource(R.drawable.in_result_error_img);
                textView1.setText("审核失败,请重新提交注册信息\n" + MySelfInfo.getInstance().getJHPayRegisterFailReason());
                textView2.setVisibility(View.GONE);
                // The retry button is only made visible in this branch.
                btnGo.setVisibility(View.VISIBLE);
                break;
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_result;
    }

    @Override
    public void initListener() {
        // btnGo is the only view given this listener, so processClick treats every click as the
        // retry action.
        btnGo.setOnClickListener(this);
    }

    @Override
    public void processClick(View view) {
        intent = new Intent(mActivity, ChoiceRegActivity.class);
        // The extra type 1 is read by ChoiceRegActivity.
        intent.putExtra("type", 1);
        startActivity(intent);
        // Finishing removes the failure screen, so going back from the registration choice does
        // not return here.
        finish();
    }

    @Override
    public void initData() {

    }
}
