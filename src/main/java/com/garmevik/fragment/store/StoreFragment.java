/*
 * Shows a paged, filterable list of stores fetched from the server, plus a dialog for dialing a
 * store phone number. initViews, initListener and initData set up the drop-down, recycler,
 * listeners and adapter, then initData sends the first request. initReq builds the request from
 * the shared filter fields (mFlag, mBrandName, mCarSeriesName, mOrderType, the search text) and
 * mPage, and CQDHelper reports back through onSuccess or onError. Those callbacks replace mList
 * when mPage is 1, append to it otherwise, and set the adapter's load-more state. Each filter
 * change or search resets mPage to 1; isReq keeps load-more from sending a second page request
 * while one is pending.
 */
package com.garmevik.fragment.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.Constant;
import com.garmevik.CQDValue;
import com.garmevik.activity.StoreWebActivity;
import com.garmevik.adapter.StoreSquareAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.StoresInfoBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.ui.DropDownView;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class StoreFragment extends BaseFragment implements BaseCallback, DropDownView.OnDropDownClickListener, DropDownView.OnDropDownItemClickListener {

    @BindView(R.id.store_edit)
    EditText editText;
    @BindView(R.id.store_btn_search)
    Button btnSearch;
    @BindView(R.id.store_radioGroup_gender)
    RadioGroup radioGroup;
    @BindView(R.id.store_text_mobile)
    TextView textMobile;
    @BindView(R.id.store_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.store_drop_down)
    DropDownView dropDownView;
    /**
     * Starting titles for the three drop-down columns; entries 0 and 2 use the same "不限" text that
     * initReq turns into a null filter.
     */
    private String[] FirstTitle = {"不限", "智能排序", "不限"};
    private List<StoresInfoBean> mList = new ArrayList<>();
    private Intent intent;
    private StoreSquareAdapter adapter;
    private BackDialog backDialog;
    /**
     * One-based page number sent as "Page"; the callbacks test it against 1 to choose between
     * replacing and appending, and onError steps it back after a failed later page.
     */
    private int mPage = 1;
    /**
     * Read only by the load-more check and the preload count; initReq and onSuccess use a literal
     * 10, which equals this value.
     */
    private int countPerPage = 10;
    /**
     * 0 while the left radio button is checked, 1 for any other; sent as "Flag".
     */
    private int mFlag = 0; //请求标识
    private int mOrderType = 0;  // 0：智能排序
    /**
     * "不限" here and in mCarSeriesName means no filter, so initReq sends null for that key.
     */
    private String mBrandName = "不限";
    private String mCarSeriesName = "不限";
    private ReqBaseBean reqBean;
    /**
     * True only while a load-more request is pending; both onSuccess overloads and onError clear
     * it.
     */
    private boolean isReq;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_store;
    }

    @Override
    protected void onNetReload(View view) {

    }

    @Override
    public void initViews() {
        // Registers this fragment as the callback, so server responses arrive in onSuccess and
        // onError.
        mHelper = new CQDHelper<>(getActivity(), this);
        dropDownView.setmContext(mActivity);
        dropDownView.setLastList(FirstTitle);
        dropDownView.setOnDropDownClickListener(this);
        dropDownView.setOnDropDownItemClickListener(this);
        mBaseLoadService.showSuccess();
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
    }

    @Override
    public void initListener() {
        btnSearch.setOnClickListener(this);
        textMobile.setOnClickListener(this);
        // Changing the radio button only updates mFlag; the list is not reloaded until the next
        // search or filter change.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.store_radioButton_left:
                        mFlag = 0;
                        break;
                    default:
                        mFlag = 1;
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        adapter = new StoreSquareAdapter(R.layout.item_store, mList);
        adapter.bindToRecyclerView(mRecycler);
        mRecycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    // Asks for another page only when every page so far came back full: on page 2
                    // with 20 items it requests page 3, but with 17 items it ends load-more.
                    if (mList.size() == (mPage * countPerPage)) {
                        // Set before mPage is raised, so repeated load-more callbacks during the
                        // pending request do nothing.
                        isReq = true;
                        mPage++;
                        initReq();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        }, mRecycler);
        // Evaluated once while mPage is 1, so the preload count is 1 * 10 - 2 = 8.
        adapter.setPreLoadNumber(mPage * countPerPage - 2);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(mActivity, StoreWebActivity.class);
                // Passes the tapped store to StoreWebActivity as the "mBean" extra, which requires
                // the bean to be Serializable.
                intent.putExtra("mBean", (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
        initReq();
    }

    /**
     * Rebuilds mBaseObj from the current fields on every call, sending null for an empty stock id,
     * a "不限" brand or series, and blank search text; the result list is read from the
     * "StoreSquareListGroup" key.
     */
    private void initReq() {
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("Flag", mFlag);
        mBaseObj.put("StoreId", !TextUtils.isEmpty(MySelfInfo.getInstance().getStockId()) ? MySelfInfo.getInstance().getStockId() : null);
        mBaseObj.put("BrandName", mBrandName.equals("不限") ? null : mBrandName);
        mBaseObj.put("CarSeriesName", mCarSeriesName.equals("不限") ? null : mCarSeriesName);
        // The text is trimmed first, so input made only of spaces counts as no search.
        mBaseObj.put("Content", !TextUtils.isEmpty(editText.getText().toString().trim()) ? editText.getText().toString().trim() : null);
        mBaseObj.put("OrderType", mOrderType);
        mBaseObj.put("Page", mPage);
        mBaseObj.put("CountPerPage", 10);
        //请求接口
        mHelper.doListService(0, CQDValue.REQ_STORE_LSIT_URL, mBaseObj, StoresInfoBean.class, "StoreSquareListGroup");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.store_text_mobile:
                applyERP();
                break;
            case R.id.store_btn_search:
                // Resetting to page 1 makes the response replace the list rather than append to
                // it.
                mPage = 1;
                initReq();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once and reused; its right button opens the dialer with
     * CQDValue.STORE_TEL filled in, without placing the call.
     */
    private void applyERP() {
        if (backDialog == null) {
            backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "联系我们:" + CQDValue.STORE_TEL_TEXT, "取消", "拨打");
            backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                @Override
                public void onLeftClick() {
                    backDialog.dismiss();
                }

                @Override
                public void onRithtClick() {
                    backDialog.dismiss();
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ CQDValue.STORE_TEL));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        backDialog.show();
    }

    @Override
    public void onSuccess(int i, Object o) {
        dismissProgressDialog();
        isReq = false;
        BaseListBean mListBean = JSON.parseObject((String) o, BaseListBean.class);
        if (mListBean != null) {
            if (mListBean.getMessage().getStoreSquareListGroup() != null && !mListBean.getMessage().getStoreSquareListGroup().isEmpty()) {
                if (mPage == 1) {
                    mList.clear();
                    adapter.setEnableLoadMore(true);
                }
                mList.addAll(mListBean.getMessage().getStoreSquareListGroup());
                if (mListBean.getMessage().getStoreSquareListGroup().size() != 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            } else {
                if (mPage == 1){
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(R.layout.empty_layout2);
                    showToast("没有企业信息");
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onSuccess(int i, List list) {
        if (mPage == 1) {
            mList.clear();
            adapter.setEnableLoadMore(true);
        }
        dismissProgressDialog();
        isReq = false;
        mList.addAll(list);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int i, String s) {
        isReq = false;
        if (mPage > 1) {
            mPage--;
            adapter.loadMoreFail();
        } else {
            adapter.loadMoreEnd();
        }
        dismissProgressDialog();
        showToast(s);
    }

    @Override
    public void onDropDownItemClick(String string, int position, int which) {
        // Position 0 stores the series and requests page 1. Position 2 (brand) requests and writes
        // the series and the brand together into title 0.
        switch (position) {
            case 0:
                mCarSeriesName = string;
                mPage = 1;
                initReq();
                dropDownView.setTitle(string + "    ", position);
                break;
            case 1:
                mOrderType = which;
                mPage = 1;
                initReq();
                dropDownView.setTitle(string + "    ", position);
                break;
            default:
                mBrandName = string;
                mPage = 1;
                initReq();
                dropDownView.setTitle(mCarSeriesName + " " + string + "    ", 0);
                break;
        }
    }

    @Override
    public void onDropDownClick(int po) {
        switch (po) {
            case 0:
                dropDownView.setStrs(Constant.A, po);
                break;
            case 1:
                dropDownView.setStrs(Constant.B, po);
                break;
        }
    }
}
