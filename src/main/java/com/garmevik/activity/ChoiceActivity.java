/*
 * Presents a single-choice list and returns the picked entry to the caller through setResult,
 * using the request code as the result code. The code in the intent picks the source: two fixed
 * codes fill strList locally, and the others send a request through CQDHelper and fill strList
 * from the parsed reply in onSuccess. The search box re-runs initData as the text changes, guarded
 * by isReq so that one request runs at a time; onSuccess, onError and onAdapter clear that flag.
 * The add button saves the typed text as a new location and returns it, and the scan button fills
 * the box from a barcode result.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BackListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.BillSpinnerUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ChoiceActivity extends BaseActivity implements BaseCallback {
    /**
     * Reused for the incoming launch intent, the scanner launch and each outgoing result intent.
     */
    private Intent intent;
    private BaseBean baseBean;
    private CommonAdapter adapter;
    private BaseTopLayout topLayout;
    private ListView listView;
    private View emptyView;

    private JSONObject stockObj;
    /**
     * Caller's code; it is sent as the "Code" field, selects the switch branch in initData and
     * onSuccess, and is returned as the result code.
     */
    private int reqCode;
    /**
     * When true, a tapped row is returned as the JSON of the repository entry at that position
     * instead of its text.
     */
    private boolean isItem;//isItem  判断是否 要对象
    private ReqBaseBean reqBean;
    private CQDHelper helper;
    /**
     * Last parsed reply, kept so item clicks in object mode can read the entry at the clicked
     * position.
     */
    private BackListBean listBean;
    /**
     * True while a load is pending; it stops text changes from starting another one.
     */
    private boolean isReq;
    /**
     * Backing list for the adapter; onAdapter hands this same instance to the adapter once, so
     * while the screen is live it is cleared and refilled rather than replaced.
     */
    private List<String> strList = new ArrayList<>();

    private String strStock;//仓库名
    private String mRepositoryId;//仓库id
    private String strTitle;//标题
    private String strKey;//供应商 供应商id 等

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice;

    }

    @Override
    public void initViews() {
        helper = new CQDHelper<>(mActivity, this);
        intent = getIntent();
        reqCode = intent.getIntExtra("Code", 0);
        isItem = intent.getBooleanExtra("isItem", false);//isItem  判断是否 要对象
        strStock = intent.getStringExtra("stockName");
        mRepositoryId = intent.getStringExtra("mRepositoryId");
        strTitle = intent.getStringExtra("title");
        strKey = intent.getStringExtra("strKey");
        //加这个是为了 区分code
        if (reqCode == 53) {
            reqCode = 70053;
        }
        topLayout = (BaseTopLayout) findView(R.id.choice_base_top);
        listView = (ListView) findView(R.id.choice_listview);
        //空数据view
        emptyView = findView(R.id.iv_gift);

    }

    @Override
    public void initListener() {
        btnAddLocation.setOnClickListener(this);
        imgQr.setOnClickListener(this);
        /*定位 监听*/
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a change made while no load is pending calls initData, which sets isReq at
                // once; typing "ab" quickly searches for "a", and later keystrokes are ignored
                // until a reply or an error clears the flag.
                if (!isReq) {
                    isReq = true;
                    initData();
                }
            }
        });

    }

    @Override
    public void initData() {
        // The dialog is dismissed in onSuccess, onError or onAdapter.
        showProgressDialog();
        /*  0  全部
            1  超过30天
            2  超过60天
            3  超过90天
            4  超过120天
            */
        stockObj = new JSONObject();
        stockObj.put("Code", reqCode);
        // Clearing before the new load drops the old results, and the notify keeps the visible
        // list in step with the now empty data until the new rows arrive.
        strList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        switch (reqCode) {
            // The local branches only fill strList, so no request is sent for them.
            case CQDValue.REQ_SAVE_USER_INFO:
                //列表数据
                strList.add("男");
                strList.add("女");
                break;
            case CQDValue.LOCATIONS://定位查询
                stockObj.put("RepositoryId", mRepositoryId);
                // Page 0 with 1000 rows per page fetches the matches in one call.
                stockObj.put("Page", 0);
                stockObj.put("CountPerPage", 1000);
                stockObj.put("SourceId", 1);
                // The trimmed search text filters the locations; an empty box is sent as an empty
                // string.
                stockObj.put("Content", editText.getText().toString().trim());
                break;
            case CQDValue.PARTS_DICT:// 70053 根据字典类型查询 可以做多个选择框
                //Key  字典类型  //Value 搜索字段
                stockObj.put("Key", strKey);
                stockObj.put("Value", editText.getText().toString().trim());
                break;
            case CQDValue.STAFF_LIST://查询用户
                // strKey carries the store id for this lookup.
                stockObj.put("StoreId", strKey);
                break;
            case 123456789://提醒管理
                // Row positions 0 to 4 follow the numbering in the comment above, but the tapped
                // label, not its index, is returned.
                strList.add("全部");
                strList.add("超过30天");
                strList.add("超过60天");
                strList.add("超过90天");
                strList.add("超过120天");
                //列表数据
                break;
        }
        // Set on both paths; the local path clears it again in onAdapter.
        isReq = true;
        // An empty list means a remote code: the filled object is wrapped and sent, and the rows
        // arrive in onSuccess. A code with no case also takes this path, carrying only the "Code"
        // field.
        if (strList.isEmpty()) {
            reqBean = new ReqBaseBean(stockObj);
            helper.onDoService(reqCode, JSON.toJSON(reqBean).toString());
        } else {
            onAdapter();
        }
        // The title from the intent is applied again on every load.
        topLayout.setTextTitle(strTitle);
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Saves the typed text as a location for the current store and the repository name
            // from the intent; on success that text is returned to the caller.
            case R.id.part_choice_diction_btn_add_location2://定位 的添加按钮
                showProgressDialog();
                mObj = new JSONObject();
                mObj.put("Code", CQDValue.ADD_LOCATION_CODE);
                mObj.put("StoreId", MySelfInfo.getInstance().getStockId());
                mObj.put("Location", editText.getText().toString().trim());
                mObj.put("Repository", strStock);
                mObj.put("Memo", "");
                reqBean = new ReqBaseBean(mObj);
                helper.onDoService(CQDValue.ADD_LOCATION_CODE, JSONObject.toJSONString(reqBean));
                break;
            case R.id.part_choice_diction_img_qr2://条形码扫描
                // Opens the scanner in search and list mode; its reply is handled in
                // onActivityResult.
                intent = new Intent(mActivity, ZXingCodeActivity.class);
                intent.putExtra("search", true);
                intent.putExtra("isList", true);
                startActivityForResult(intent, 104);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onSuccess(int code, Object obj) {
        dismissProgressDialog();
        // Clearing the flag lets the next text change start a new search.
        isReq = false;
        switch (code) {
            case 18007:
            case CQDValue.LOCATIONS:
                // The add button appears only after a location search with non-empty text, whether
                // or not it found matches.
                if (code == CQDValue.LOCATIONS) {
                    if (editText.getText().toString().trim().length() > 0) {
                        btnAddLocation.setVisibility(View.VISIBLE);
                    }
                }
                // The reply is a JSON string whose message holds the list payload; the 18007 and
                // location replies are parsed alike and differ only in which group they read.
                baseBean = JSON.parseObject((String) obj, BaseBean.class);
                listBean = JSON.parseObject(baseBean.getMessage().toString(), BackListBean.class);
                int num = 0;
                if (code == 18007) {
                    if (listBean.getRepositoryListGroup() != null && !listBean.getRepositoryListGroup().isEmpty()) {
                        for (num = 0; num < listBean.getRepositoryListGroup().size(); num++) {
                            strList.add(listBean.getRepositoryListGroup().get(num).getRepository());
                        }
                        onAdapter();
                        // A null or empty group leaves strList empty and shows emptyView instead
                        // of rows.
                        return;
                    } else {
                        listView.setEmptyView(emptyView);
                    }
                } else {
                    if (listBean.getLocationsGroup() != null && !listBean.getLocationsGroup().isEmpty()) {
                        for (num = 0; num < listBean.getLocationsGroup().size(); num++) {
                            strList.add(listBean.getLocationsGroup().get(num).getLocation());
                        }
                        onAdapter();
                        return;
                    } else {
                        listView.setEmptyView(emptyView);
                    }
                }
                break;
            case CQDValue.PARTS_DICT:
                baseBean = JSON.parseObject((String) obj, BaseBean.class);
                listBean = JSON.parseObject(baseBean.getMessage().toString(), BackListBean.class);
                int number = 0;
                // Each dictionary entry adds its value text as a row.
                if (listBean.getMobileDictsWEBGroup() != null && !listBean.getMobileDictsWEBGroup().isEmpty()) {
                    for (number = 0; number < listBean.getMobileDictsWEBGroup().size(); number++) {
                        strList.add(listBean.getMobileDictsWEBGroup().get(number).getValue());
                    }
                    onAdapter();
                    return;
                } else {
                    listView.setEmptyView(emptyView);
                }
                break;

            case CQDValue.ADD_LOCATION_CODE:
                // The keyboard is hidden before closing; the caller receives the typed text with
                // reqCode as the result code.
                hideInputMethod();
                intent = new Intent();
                intent.putExtra("resultName", editText.getText().toString().trim());
                mActivity.setResult(reqCode, intent);
                finish();
                break;
            case CQDValue.STAFF_LIST:
                baseBean = JSON.parseObject((String) obj, BaseBean.class);
                listBean = JSON.parseObject(baseBean.getMessage().toString(), BackListBean.class);
                number = 0;
                if (listBean.getMobileLoginUserListGroup() != null && !listBean.getMobileLoginUserListGroup().isEmpty()) {
                    for (number = 0; number < listBean.getMobileLoginUserListGroup().size(); number++) {
                        // Each user entry adds its user name as a row.
                        strList.add(listBean.getMobileLoginUserListGroup().get(number).getUserName());
                    }
                    onAdapter();
                    return;
                } else {
                    listView.setEmptyView(emptyView);
                }
                break;
        }
    }


    /**
     * Builds the adapter and the click handler on the first call and only refreshes it later,
     * since the adapter holds strList itself.
     */
    private void onAdapter() {
        isReq = false;
        dismissProgressDialog();
        if (adapter == null) {
            adapter = BillSpinnerUtils.onPaySpinner(mActivity, strList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    intent = new Intent();
                    if (!isItem) {
                        intent.putExtra("resultName", strList.get(position));
                    } else {
                        // In object mode the position indexes the repository group of the last
                        // reply, so the rows are expected to come from that group in the same
                        // order.
                        intent.putExtra("resultName", JSONObject.toJSONString(listBean.getRepositoryListGroup().get(position)));
                    }

                    // The result code is reqCode rather than RESULT_OK, so callers match on the
                    // code they sent, or on 70053 when they sent 53.
                    mActivity.setResult(reqCode, intent);
                    finish();
                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSuccess(int code, List list) {
    }

    @Override
    public void onError(int code, String error) {
        // A failed call hides progress, shows the message and lets a later search start.
        isReq = false;
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter and the list are released after the base teardown, and strList becomes null.
        adapter = null;
        if (strList != null) {
            strList.clear();
            strList = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on the scanner's result code 104 and puts non-empty scanned text in the box, which
        // starts a search through the text watcher.
        if (resultCode == 104) {
            String strContent = data.getStringExtra("resultName");
            if (!TextUtils.isEmpty(strContent)) {
                editText.setText(strContent);
            }
        }
    }

    /**
     * Filled by ChoiceActivity_ViewBinding; serves as the search box, the source of the new
     * location text and the target of a scan.
     */
    @BindView(R.id.part_choice_diction_edit2)
    EditText editText;
    @BindView(R.id.part_choice_diction_img_qr2)
    ImageView imgQr;
    @BindView(R.id.part_choice_diction_btn_add_location2)
    Button btnAddLocation;
}
