/*
 * Lets the user enter one or more OE codes and start a part query with them. Each time the screen
 * resumes it posts the user's imId and a service id to fetch a list; onSuccess(int, List) strips
 * each entry's quotes into mList and a three-column grid shows them. Tapping an entry appends it
 * to the field, comma-separated; the query button validates the text and opens PartQueryActivity
 * with type 1 and the code, and the top bar's right action opens RechargeActivity.
 */
package com.garmevik.activity.part;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.garmevik.CQDValue;
import com.garmevik.adapter.TextAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

public class OECodeQueryActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.oe_code_query_layout)
    BaseTopLayout topLayout;
    @BindView(R.id.oe_code_query_edit)
    EditText editText;
    @BindView(R.id.oe_code_query_btn)
    Button btnQuery;
    @BindView(R.id.home_part_recycler2)
    RecyclerView recyclerView;

    private TextAdapter mAdapter;
    /**
     * The adapter is built over this same list object, so it has to be cleared and refilled in
     * place, not reassigned, for notifyDataSetChanged to show new data.
     */
    private List<String> mList = new ArrayList<>();
    private String editStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oecode_query;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
    }

    @Override
    public void initListener() {
        btnQuery.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                intent = new Intent(mActivity, RechargeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        mAdapter = new TextAdapter(R.layout.item_text_50, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty field takes the tapped entry alone; otherwise it is appended after a
                // comma, e.g. "A123" plus "B456" gives "A123,B456". This check uses untrimmed
                // text, so a field holding only spaces gets a comma appended.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    editStr = mList.get(position);
                } else {
                    editStr = editText.getText().toString() + "," + mList.get(position);
                }
                editText.setText(editStr);
            }
        });
    }

    @Override
    protected void onResume() {
        // Because this runs on every resume, the list is fetched again each time the user comes
        // back from another screen.
        super.onResume();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("imId", MySelfInfo.getInstance().getImid());
        jsonObject.put("serviceId", 107);
        mHelper.doPostListService(20, CQDValue.REQ_VIN_OE_CAR_LIST_URL, jsonObject, String.class);
    }

    @Override
    public void processClick(View id) {
        switch (id.getId()) {
            case R.id.oe_code_query_btn:
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    showToast("请输入OE号");
                    return;
                }
                // The length check counts the whole trimmed text, commas included, so "12345,6" (7
                // characters) passes while "123456" is rejected.
                if (editText.getText().toString().trim().length() < 7) {
                    showToast("请输入至少7位数OE号");
                    return;
                }
                intent = new Intent(mActivity, PartQueryActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("oeCode", editText.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int requestCode, Object obj) {

    }

    @Override
    public void onError(int requestCode, String errorMsg) {

    }

    @Override
    public void onSuccess(int requestCode, List list) {
        // Old entries are dropped first, so the grid shows only the latest response.
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            mList.add(deleteStr(list.get(i).toString()));
        }
        mAdapter.notifyDataSetChanged();
    }

    // strips the first and last character (the surrounding quotes)
    private String deleteStr(String str) {
        // Example: "\"ABC\"" becomes ABC; a one-character string gives end index 0 below begin
        // index 1 and throws StringIndexOutOfBoundsException, so each element's text needs at
        // least two characters.
        return str.substring(1, str.length() - 1);
    }
}
