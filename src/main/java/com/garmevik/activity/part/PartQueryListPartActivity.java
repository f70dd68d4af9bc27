/*
 * Shows a two-column picker of vehicle parts for one VIN and model id. The right list is filled
 * from an encrypted "topNames" request, and the left list holds the user's picks. Tapping a right
 * row toggles its ck flag and adds the same object to the left list or removes it by name.
 * Deleting on the left clears the matching right flag. The search text opens
 * PartQuerySearchActivity, and a result code of 100 appends its picks to the left list. The
 * top-bar right button copies the left list into ItemPartQueryOne objects, posts them on EventBus
 * and closes the screen.
 */
package com.garmevik.activity.part;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.garmevik.CQDValue;
import com.garmevik.adapter.part.ItemPartQueryListLeftAdapter;
import com.garmevik.adapter.part.ItemPartQueryListRightAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.part.ItemPartQueryOne;
import com.garmevik.bean.part.ItemVoiceDistOne;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DesIvUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PartQueryListPartActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.part_query_list_text_search)
    TextView textSearch;
    @BindView(R.id.part_query_list_left_recycler)
    RecyclerView leftRecycler;
    @BindView(R.id.part_query_list_right_recycler)
    RecyclerView rightRecycler;
    @BindView(R.id.part_query_list_top_layout)
    BaseTopLayout topLayout;
    /**
     * Read from the launching intent in initViews; initData and the search intent both depend on
     * them.
     */
    private String vinCode, carModelId;//车架号、车型id
    private ItemPartQueryListLeftAdapter leftAdapter;
    private ItemPartQueryListRightAdapter rightAdapter;
    /**
     * Current picks; a row picked on the right is the same object in both lists, so its ck flag is
     * shared.
     */
    private List<ItemVoiceDistOne> leftList = new ArrayList<>();
    /**
     * Server results; ck marks which rows are currently in leftList.
     */
    private List<ItemVoiceDistOne> rightList = new ArrayList<>();
    /**
     * Built from leftList only when the top-bar right button is pressed.
     */
    private List<ItemPartQueryOne> partList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_query_list_part;
    }

    @Override
    public void initViews() {
        // Binds request results back to this activity's onSuccess and onError callbacks.
        mHelper = new CQDHelper<>(mActivity, this);
        leftRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        rightRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(leftRecycler, 1);
        addRecyclerItemDecoration(rightRecycler, 1);
        vinCode = getIntent().getStringExtra("vin");
        // The model id arrives as an int and is kept as text; a missing extra gives "0".
        carModelId = String.valueOf(getIntent().getIntExtra("carModelId", 0));
    }

    @Override
    public void initListener() {
        textSearch.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Copies name, zip code and exchange code list from each pick into a new
                // ItemPartQueryOne before posting.
                for (int i = 0; i < leftList.size(); i++) {
                    ItemPartQueryOne one = new ItemPartQueryOne();
                    one.setComponentName(leftList.get(i).getComponentName());
                    one.setZipCode(leftList.get(i).getZipCode());
                    one.setExchangeCodeList(leftList.get(i).getExchangeCodeList());
                    partList.add(one);
                }
                // Posts the list object itself, so subscribers registered for a List type receive
                // it.
                EventBus.getDefault().post(partList);
                finish();
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        // The plain body is {"code":"topNames","data":{"vin":...,"modelId":...}}, which is
        // encrypted as a whole.
        mBaseObj = new JSONObject();
        mBaseObj.put("code", "topNames");
        JSONObject obj = new JSONObject();
        obj.put("vin", vinCode);
        obj.put("modelId", carModelId);
        mBaseObj.put("data", obj);
        showProgressDialog();
        String encrypt = DesIvUtil.encryptCar(mBaseObj.toJSONString());
        // Replaced rather than reused so the sent body holds only the ciphertext wrapper.
        mBaseObj = new JSONObject();
        mBaseObj.put("ciphertext", encrypt);
        // Request code 110; onSuccess does not check it.
        mHelper.onDoService(110, CQDValue.REQ_GET_CAR_PART_ENCRYPT_URL, mBaseObj.toJSONString(), BaseZhbBean.class);

        leftAdapter = new ItemPartQueryListLeftAdapter(R.layout.item_part_query_list_left, leftList);
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.bindToRecyclerView(leftRecycler);
        leftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete image reacts, and the right flag is cleared before removal
                // because the name must be read while the position is still valid.
                if (view.getId() == R.id.item_part_query_left_img) {
                    onDeleteRight(leftList.get(position).getComponentName());
                    leftList.remove(position);
                    leftAdapter.notifyDataSetChanged();
                }
            }
        });

        rightAdapter = new ItemPartQueryListRightAdapter(R.layout.item_part_query_list_right, rightList);
        rightRecycler.setAdapter(rightAdapter);
        rightAdapter.bindToRecyclerView(rightRecycler);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles selection: a checked row is unchecked and its first same-named pick is
                // removed, while an unchecked row is checked and appended to leftList.
                if (rightList.get(position).isCk()) {
                    rightList.get(position).setCk(false);
                    onDeleteLeft(rightList.get(position).getComponentName());
                    rightAdapter.notifyItemChanged(position);
                } else {
                    rightList.get(position).setCk(true);
                    leftList.add(rightList.get(position));
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 删除右边选择状态
     */
    private void onDeleteRight(String name) {
        // Clears only the first right row whose component name equals name, then stops.
        for (int i = 0; i < rightList.size(); i++) {
            if (rightList.get(i).getComponentName().equals(name)) {
                rightList.get(i).setCk(false);
                rightAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 删除左边
     */
    private void onDeleteLeft(String name) {
        // Removes only the first pick with that component name, so one duplicate name stays
        // behind.
        for (int i = 0; i < leftList.size(); i++) {
            if (leftList.get(i).getComponentName().equals(name)) {
                leftList.remove(i);
                leftAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.part_query_list_text_search:
                intent = new Intent(mActivity, PartQuerySearchActivity.class);
                intent.putExtra("vin", vinCode);
                // Sent as a String, which is how the search screen reads it back.
                intent.putExtra("carModelId", carModelId);
                // onActivityResult checks only the result code, not this request code 101.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int reqCode, Object obj) {
        // Dismisses the progress dialog first, so it closes even when the bean is null.
        dismissProgressDialog();
        BaseZhbBean bean = (BaseZhbBean) obj;
        if (bean != null) {
            // The bean's result string is parsed as a JSON array of ItemVoiceDistOne and appended
            // to the right list.
            rightList.addAll(JSONObject.parseArray(bean.getResult(), ItemVoiceDistOne.class));
            if (rightList != null && !rightList.isEmpty()) {
                rightAdapter.notifyDataSetChanged();
            } else {
                showToast("没有查询到配件信息");
                // With no rows, the toast is shown and the screen closes 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onSuccess(int reqCode, List list) {

    }

    @Override
    public void onError(int code, String error) {
        dismissProgressDialog();
        // On error the message is shown and the screen stays open with whatever it already holds.
        showToast(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100, set by the search screen's confirm button, adds picks; other
        // returns leave both lists unchanged.
        if (resultCode == 100) {
            if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(data.getStringExtra("jsonStr"))) {
                leftList.addAll(JSONObject.parseArray(data.getStringExtra("jsonStr"), ItemVoiceDistOne.class));
                leftAdapter.notifyDataSetChanged();
            }
        }
    }

}
