/*
 * Lets the user fill in an SMS template and send it to the recipients chosen on an earlier screen.
 * initViews reads the template, recipient key, filter and count from the Intent, and initData
 * shows the template text and the send count. Company and brand are picked on child screens whose
 * results land in strStore and strBrand. The send button checks every field and posts one request,
 * and onSuccess shows a dialog that returns to the screen this one was opened from.
 */
package com.garmevik.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.ItemTextBean;
import com.garmevik.bean.part.ItemMessageBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.AppDialog;
import com.garmevik.ui.jsonview.MultipleItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：编辑并发送短信
 */
public class EditMessageActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.edit_message_text_content)
    TextView textContent; //短信内容
    @BindView(R.id.edit_message_text_store)
    MultipleItemView itemStore; //公司名称
    @BindView(R.id.edit_message_item_brand)
    MultipleItemView itemBrand; //品牌
    @BindView(R.id.edit_message_text_brand)
    TextView textBrand; //品牌
    @BindView(R.id.edit_message_btn_go)
    Button btnGo; //发送
    @BindView(R.id.edit_message_user)
    EditText editUser ;
    @BindView(R.id.edit_message_mobile)
    EditText editMobile ;

    private List<ItemTextBean> brandList = new ArrayList<>();
    private String strStore, strBrand;
    private ItemMessageBean itemBean;
    /**
     * Starts with the 3-character prefix "已选 " and then gathers brand names, each followed by "、".
     * It is never reset, so brands build up across picks.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    private String imKey,allWhere ;
    private int allNum;
    private List imKeyList ;
    private boolean isMain ;

    @Override
    public void initViews() {
        itemBean = (ItemMessageBean) getIntent().getSerializableExtra("itemBean");
        stringBuffer.append("已选 ");
        imKey = getIntent().getStringExtra("imKey");
        allWhere = getIntent().getStringExtra("AllWhere");
        allNum = getIntent().getIntExtra("allNum", 0);
        // Decides which screen the success dialog returns to.
        isMain = getIntent().getBooleanExtra("isMain",false) ; //是否为主页跳转过来的
        // Drops the last character only when the key is present, so a 5-character value keeps its
        // first 4.
        if(!TextUtils.isEmpty(imKey)){
            //去掉最后一个字符
            imKey = imKey.substring(0, imKey.length() - 1);
        }
        mHelper = new CQDHelper<>(mActivity, this);
    }

    @Override
    public void initListener() {
        itemStore.setOnClickListener(this);
        itemBrand.setOnClickListener(this);
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if(itemBean != null){

            // The placeholders become bracketed labels only for display; the real values go to the
            // server separately in contentJson.
            String content = itemBean.getTemplateContent().replace("${ComponentName}", "【公司名称】")
                    .replace("${BrandName}", "【品牌】").replace("${Contact}", "【姓名】")
                    .replace("${Mobile}", "【电话】");
            textContent.setText(content);

        }
        imKeyList = JsonUtils.getJurisdictionList(imKey);
        //显示发送多少个
        btnGo.setText("（共" + allNum + "条）发送");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.edit_message_text_store:  //公司名称
                // Both pickers use request code 112, so onActivityResult tells them apart by
                // resultCode, not by requestCode.
                intent = new Intent(mActivity,MessageStoreNameListActivity.class) ;
                startActivityForResult(intent,112);
                break ;
            case R.id.edit_message_item_brand:  //品牌
                intent = new Intent(mActivity,MessageBrandActivity.class) ;
                startActivityForResult(intent,112);
                break ;
            case R.id.edit_message_btn_go:  //发送
                if(TextUtils.isEmpty(strStore)){
                    showToast("请选择公司名称");
                    return ;
                }
                // After any brand pick the label holds the 3-character prefix plus at least one
                // name, so a shorter text means no brand has been chosen.
                if(textBrand.getText().toString().length() < 3){
                    showToast("请选择经营品牌");
                    return ;
                }
                if(TextUtils.isEmpty(editUser.getText().toString().trim())){
                    showToast("请输入联系人");
                    return ;
                }
                if(TextUtils.isEmpty(editMobile.getText().toString().trim())){
                    showToast("请输入手机号");
                    return ;
                }

                // Values for the template placeholders, keyed by the placeholder names used in
                // initData.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ComponentName", strStore);
                jsonObject.put("BrandName", strBrand);
                jsonObject.put("Contact", editUser.getText().toString().trim());
                jsonObject.put("Mobile",editMobile.getText().toString().trim());

                mBaseObj.put("mobile", imKey);
                // allWhere is sent only when the Intent supplied one.
                if (!TextUtils.isEmpty(allWhere)) {
                    mBaseObj.put("allWhere", allWhere);
                }
                mBaseObj.put("code", itemBean.getTemplateCode());
                mBaseObj.put("contentJson", jsonObject.toJSONString());
                mBaseObj.put("sendType", 0);
                showProgressDialog();
                // Request code 111; the response is parsed as BaseZhbBean and delivered to
                // onSuccess(int, Object).
                mHelper.onDoService(111, CQDValue.REQ_POST_SEND_MESSAGE_URL, mBaseObj.toJSONString(), BaseZhbBean.class);

                break ;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 comes back from the company picker; its "mData" extra is the company name.
        if (resultCode == 101) { //公司名称
            strStore = data.getStringExtra("mData");
            itemStore.setRightText("请选择/"+strStore);

        }else if(resultCode == 112){ //品牌
            brandList = (List<ItemTextBean>) data.getSerializableExtra("brandList");
            if(brandList != null && !brandList.isEmpty()){

                for (int i = 0; i < brandList.size(); i++) {
                    // Adds a name only if "name、" is not already in the buffer, so a repeated
                    // brand is listed once.
                    if(!stringBuffer.toString().contains(brandList.get(i).getmName()+"、"))
                        stringBuffer.append(brandList.get(i).getmName() + "、");
                }
                //去掉“已选 ”
                strBrand = stringBuffer.toString().substring(3,stringBuffer.toString().length() - 1) ;
                textBrand.setText(stringBuffer.toString());
            }
        }
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        dismissProgressDialog();
        BaseZhbBean baseZhbBean = (BaseZhbBean) object ;
        if(baseZhbBean != null){
            // The dialog appears only when a response object arrived; its single button closes
            // back to MainActivity or MyMessageActivity, depending on isMain.
            new AppDialog(mActivity, 0)
                    .setTitle("发送成功")
                    .setContent(baseZhbBean.getMessage())
                    .setSingleButton("知道了")
                    .setSingleButton(new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(String text) {
                            if(isMain){
                                ActivityUtils.finishToActivity(MainActivity.class,false,true);
                            }else{
                                ActivityUtils.finishToActivity(MyMessageActivity.class,false,true);
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        // On failure the message is shown and the form stays as it was, so the user can send
        // again.
        showToast(errorMsg);
        dismissProgressDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_message;
    }


}
