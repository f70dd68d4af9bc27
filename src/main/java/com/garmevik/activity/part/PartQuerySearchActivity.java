/*
 * Runs a live part search for one VIN and model id. Each non-blank text change goes to
 * RealTimeSearchUtil, whose callback runs onReq to send an encrypted "fuzzySearch" request. Each
 * result replaces mList, and its first row echoes the typed text with a "( 自定义 )" suffix so free
 * text can be picked. Tapping a row's image toggles its ck flag and adds it to or removes it from
 * mData. The button strips the suffix and returns mData as JSON with result code 100.
 */
package com.garmevik.activity.part;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.adapter.part.ItemSearchPartAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.part.ItemVoiceDistOne;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DesIvUtil;
import com.garmevik.utils.RealTimeSearchUtil;

import java.util.ArrayList;
import java.util.List;

public class PartQuerySearchActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.part_query_search_edit)
    EditText editText;
    @BindView(R.id.part_query_search_btn)
    Button btnGo;
    @BindView(R.id.part_query_search_recycler)
    RecyclerView recyclerView;
    private ItemSearchPartAdapter partAdapter;
    private String vinCode, carModelId;//车架号、车型id
    /**
     * Rows of the latest search, cleared on each response.
     */
    private List<ItemVoiceDistOne> mList = new ArrayList<>();
    /**
     * Picks kept across searches, because clearing mList does not touch them.
     */
    private List<ItemVoiceDistOne> mData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_query_search;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        vinCode = getIntent().getStringExtra("vin");
        carModelId = getIntent().getStringExtra("carModelId");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initListener() {
        editText.addTextChangedListener(textWatcher);
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        partAdapter = new ItemSearchPartAdapter(R.layout.item_choice_text_right, mList);
        recyclerView.setAdapter(partAdapter);
        partAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_choice_text_right_img) {
                    if (mList.get(position).isCk()) {
                        mList.get(position).setCk(false);
                        // Unchecking removes the same item from the picks; checking appends it.
                        mData.remove(mList.get(position));
                    } else {
                        mList.get(position).setCk(true);
                        mData.add(mList.get(position));
                    }
                    partAdapter.notifyItemChanged(position);
                }
            }
        });
        // Half a second after initData, focuses the field and asks for the soft keyboard to be
        // shown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                showInputMethod();
            }
        }, 500);
    }

    private void onReq() {
        // The field is null once the binding's unbind has cleared it, so a late callback sends
        // nothing.
        if (editText != null) {
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                // After a previous call mBaseObj holds only the ciphertext wrapper; removing that
                // key lets the object be reused as the plain body.
                mBaseObj.remove("ciphertext");
                mBaseObj.put("code", "fuzzySearch");
                JSONObject obj = new JSONObject();
                obj.put("vin", vinCode);
                obj.put("modelId", carModelId);
                // The query is trimmed, so "  pad " is sent as "pad".
                obj.put("queryData", editText.getText().toString().trim());
                mBaseObj.put("data", obj);
                showProgressDialog();
                String encrypt = DesIvUtil.encryptCar(mBaseObj.toJSONString());
                // The sent body holds only the encrypted string under "ciphertext".
                mBaseObj = new JSONObject();
                mBaseObj.put("ciphertext", encrypt);
                mHelper.onDoService(110, CQDValue.REQ_GET_CAR_PART_ENCRYPT_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
            }
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.part_query_search_btn:
                // Cuts the suffix off custom picks, so "pad( 自定义 )" becomes "pad"; names without
                // it (indexOf -1) are left unchanged.
                for (int i = 0; i < mData.size(); i++) {
                    String name = mData.get(i).getComponentName();
                    if (name.indexOf("( 自定义 )") > -1) {
                        mData.get(i).setComponentName(name.substring(0, name.indexOf("( 自定义 )")));
                    }
                }
                intent = new Intent();
                intent.putExtra("jsonStr", JSONObject.toJSONString(mData));
                // Result code 100 is the value the list screen checks before parsing "jsonStr".
                setResult(100, intent);
                finish();
                break;
        }

    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int reqCode, Object obj) {
        dismissProgressDialog();
        BaseZhbBean bean = (BaseZhbBean) obj;
        if (bean != null) {
            mList.clear();
            // The typed-text row goes first, at position 0; it uses the untrimmed text.
            ItemVoiceDistOne one = new ItemVoiceDistOne();
            one.setComponentName(editText.getText().toString() + "( 自定义 )");
            mList.add(one);
            // The server's result string is parsed as a JSON array and appended after the custom
            // row.
            mList.addAll(JSONObject.parseArray(bean.getResult(), ItemVoiceDistOne.class));
            if (mList != null && !mList.isEmpty()) {
                partAdapter.notifyDataSetChanged();
            } else {
                showToast("没有查询到配件信息");
            }
        }
    }

    @Override
    public void onSuccess(int reqCode, List list) {

    }

    @Override
    public void onError(int code, String error) {
        dismissProgressDialog();
        showToast(error);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank or whitespace-only text sends nothing, so the previous results stay on screen.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                // Passes the text and 500 to RealTimeSearchUtil; the callback calls onReq, which
                // reads the current field text, not s.
                RealTimeSearchUtil.sendRealTimeSearchMessage(s.toString(), 500, new RealTimeSearchUtil.RealTimeSearchUtilLisetener() {
                    @Override
                    public void handleUIMessage() {
                        onReq();
                    }
                });
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
}
