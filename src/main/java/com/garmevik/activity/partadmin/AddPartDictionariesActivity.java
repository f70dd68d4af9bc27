/*
 * Collects a value and a memo from two edit rows and, when the top bar's right button is tapped,
 * sends one of two add requests through the shared helper. The caller's extras decide which
 * request is sent. A key of "Location" sends an add-location request with the store id and
 * repository name. Any other key sends a dictionary entry under that key. The helper answers
 * through this class's BaseCallback methods, and only the code-and-object success and the error
 * callbacks act. On success the entered value goes back as "resultName" with result code 200 and
 * the screen closes.
 */
package com.garmevik.activity.partadmin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomEditItemView;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.util.List;

import butterknife.BindView;
import butterknife.BindViews;

/**
 * 添加备品字典
 */

public class AddPartDictionariesActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.add_diction_top_layout)
    BaseTopLayout topLayout;

    /**
     * The order follows the id list: index 0 is the value row and index 1 is the memo row, and
     * onSave and onSuccess read them by those indexes.
     */
    @BindViews({R.id.add_dict_value, R.id.add_dict_memo})
    List<CustomEditItemView> editList;
    private String mKey;
    private String mRepository;
    private String mRepType;
    private String mStockStoreId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_part_dictionaries;
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * The helper is created here, before any save can be sent; the title is the caller's title
     * with the word for "add" in front.
     */
    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        mKey = getIntent().getStringExtra("mKey");
        mRepository = getIntent().getStringExtra("Repository");
        mRepType = getIntent().getStringExtra("mRepType");
        mStockStoreId = getIntent().getStringExtra("mStockStoreId");
        topLayout.setTextTitle("新增" + getIntent().getStringExtra("mTitle"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                onSave();
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    /**
     * Stops with a toast when the value is empty, while the memo may be blank. mKey must be
     * non-null, since equals is called on it directly.
     */
    private void onSave() {
        if (TextUtils.isEmpty(editList.get(0).getRightText())) {
            showToast("请填写值");
            return;
        }
        if (!mKey.equals("Location")) {
            mObj = new JSONObject();
            mObj.put("Code", CQDValue.ADD_PART_DICTIONARIES);
            mObj.put("Key", mKey);
            mObj.put("Value", editList.get(0).getRightText());
            mObj.put("Memo", editList.get(1).getRightText());
            reqBean = new ReqBaseBean<>(mObj);
            mHelper.onDoService(CQDValue.ADD_PART_DICTIONARIES, JSONObject.toJSONString(reqBean));
        } else {
            mObj = new JSONObject();
            mObj.put("Code", CQDValue.ADD_LOCATION_CODE);
            mObj.put("StoreId", mStockStoreId);
            mObj.put("Location", editList.get(0).getRightText());
            mObj.put("Repository", mRepository);
            mObj.put("Memo", editList.get(1).getRightText());
            reqBean = new ReqBaseBean<>(mObj);
            mHelper.onDoService(CQDValue.ADD_LOCATION_CODE, JSONObject.toJSONString(reqBean));
        }
    }

    /**
     * Runs after either add request and does not check the code, so both paths return the typed
     * value with result code 200; ChoiceStockActivity appends that value as a new row.
     */
    @Override
    public void onSuccess(int code, Object o) {
        hideInputMethod();
        dismissProgressDialog();
        Intent intent = new Intent();
        intent.putExtra("resultName", editList.get(0).getRightText());
        mActivity.setResult(200, intent);
        mActivity.finish();
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    /**
     * The screen stays open so the user can correct the input and save again.
     */
    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }
}
