/*
 * Shows a paged, filtered list of parts and lets the user copy a part code, send a price inquiry
 * for one part, and sort the loaded rows by price. initViews reads nine filter strings and a flag
 * from the launching intent and wires the adapter, whose load-more callback raises mPage and calls
 * initData. initData builds the query, encrypts it and sends it through mHelper. Replies come back
 * to onSuccess(int, Object), which tells inquiry replies from list pages by request code and
 * appends each page to mList, the list the adapter shows. isReq and mPage are shared between
 * load-more, onSuccess and onError so that a failed page can be asked for again.
 */
package com.garmevik.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.activity.reglog.BindCQDCodeActivity;
import com.garmevik.adapter.MyPartAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.MyPartItemBean;
import com.garmevik.bean.ResponseObjBean;
import com.garmevik.bean.StringBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.AppDialog;
import com.garmevik.utils.DesIvUtil;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements BaseCallback so the CQDHelper built in initViews can report replies and errors back
 * to this activity.
 */
public class MyPartListActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.my_part_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_part_text)
    TextView textView;
    @BindView(R.id.my_part_list_lin_price)
    LinearLayout linPrice;
    /**
     * Rebuilt from scratch for every list query and every inquiry, so no key carries over between
     * requests.
     */
    private JSONObject partObj;
    private MyPartAdapter mAdapter;
    /**
     * mPage is the zero-based page index sent as currentPage, and each request asks for
     * mCountPerPage rows (5).
     */
    private int mPage = 0, mCountPerPage = 5;
    /**
     * The same list instance is given to MyPartAdapter, so any change to it appears on screen only
     * after notifyDataSetChanged.
     */
    private List<MyPartItemBean> mList = new ArrayList<>();
    /**
     * True while a load-more request is pending; it blocks further load-more triggers and tells
     * onError to roll back mPage.
     */
    private boolean isReq;

    /**
     * Filter values from the intent, mapped in initData in order to componentCode, componentName,
     * vehicleMode, origin, brand, companyName, province, city and county.
     */
    private String text1, text2, text3, text4, text5, text6, text7, text8, text9;
    /**
     * Sent inverted as isShowNoGoods, so a true extra sends false.
     */
    private boolean isCheck;
    //标记是否升序
    private boolean isUp;
    //剪切板
    private ClipboardManager cm;
    //剪切内容
    private ClipData mClipData;
    /**
     * Holds a copy of the rows while a price sort waits on its delay; only processClick and the
     * sort methods use it.
     */
    private List<MyPartItemBean> mData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_part_list;
    }

    @Override
    public void initViews() {
        cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        mHelper = new CQDHelper<>(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity,
                divider, 10));

        // getStringExtra gives null for a missing extra, and initData treats null the same as an
        // empty string.
        text1 = getIntent().getStringExtra("text1");
        text2 = getIntent().getStringExtra("text2");
        text3 = getIntent().getStringExtra("text3");
        text4 = getIntent().getStringExtra("text4");
        text5 = getIntent().getStringExtra("text5");
        text6 = getIntent().getStringExtra("text6");
        text7 = getIntent().getStringExtra("text7");
        text8 = getIntent().getStringExtra("text8");
        text9 = getIntent().getStringExtra("text9");
        isCheck = getIntent().getBooleanExtra("isCheck", false);

        mAdapter = new MyPartAdapter(R.layout.item_my_part_list, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Drops the trigger if a page is already pending, so mPage rises only once for
                // each request.
                if (!isReq) {
                    isReq = true;
                    // The page number goes up before the request is sent; onError lowers it again
                    // if the request fails.
                    mPage++;
                    initData();
                }
            }
        }, mRecyclerView);
        mAdapter.setPreLoadNumber(mList.size() - 2);
        //数据不满一页时不触发加载更多
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast succeeds only if MyPartItemBean is Serializable; otherwise it throws
                // ClassCastException at click time.
                intent = new Intent(mActivity, MyPartInfoActivity.class);
                intent.putExtra("itemBean", (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_my_part_text1:
                        //创建ClipData对象
                        mClipData = ClipData.newPlainText("Label", mList.get(position).getComponentCode());
                        cm.setPrimaryClip(mClipData);
                        showToast("配件编码已复制");
                        break;
                    case R.id.item_my_part_btn:
                        // With no stored id, no inquiry is sent; the dialog's right button opens
                        // the binding screen with request code 100.
                        if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyId())) {
                            new AppDialog(mActivity, 0)
                                    .setTitle("提示")
                                    .setContent("您当前未绑定ERP,是否绑定？")
                                    .setLeftButton("取消")
                                    .setLeftButtonTextColor(R.color.gray)
                                    .setRightButton("确定")
                                    .setRightButton(new AppDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(String button) {
                                            intent = new Intent(mActivity, BindCQDCodeActivity.class);
                                            intent.putExtra("source", "MyFragment");
                                            startActivityForResult(intent, 100);
                                        }
                                    })
                                    .setRightButtonTextColor(R.color.mainColor)
                                    .show();
                        } else {
                            // The inquiry carries one component with ShowQuantity 1 and uses code
                            // REQ_SEND_PRICE, which is what sends its reply to the dialog branch
                            // of onSuccess.
                            showProgressDialog();
                            partObj = new JSONObject();
                            partObj.put("Code", CQDValue.REQ_SEND_PRICE);
                            partObj.put("SourceId", 4);
                            JSONArray mArray = new JSONArray();
                            JSONObject mObj1 = new JSONObject();
                            mObj1.put("Componentid", mList.get(position).getComponentId());
                            mObj1.put("ShowQuantity", 1);
                            mArray.add(mObj1);
                            partObj.put("OwebInquiryCompListGroup", mArray);
                            reqBean = new ReqBaseBean<>(partObj);
                            mHelper.onDoService(CQDValue.REQ_SEND_PRICE, JSON.toJSON(reqBean).toString(), BaseBean.class);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initListener() {
        linPrice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showProgressDialog();
        partObj = new JSONObject();
        // The auth code is added only when one is stored, and parseInt needs it to be a decimal
        // integer string.
        if (!TextUtils.isEmpty(MySelfInfo.getInstance().getMyAuthCode())) {
            partObj.put("authCode", Integer.parseInt(MySelfInfo.getInstance().getMyAuthCode()));
        }
        partObj.put("currentPage", mPage);
        partObj.put("pageSize", mCountPerPage);
        partObj.put("isQueryZHB", true);
        partObj.put("orderByDescending", true);
        partObj.put("withCompanyDetail", true);
        partObj.put("isShowNoGoods", !isCheck);
        // An empty filter is sent as null for these six fields, but as an empty string for
        // province, city and county.
        partObj.put("componentCode", TextUtils.isEmpty(text1) ? null:text1);
        partObj.put("componentName", TextUtils.isEmpty(text2) ? null:text2);
        partObj.put("vehicleMode", TextUtils.isEmpty(text3) ? null:text3);
        partObj.put("origin", TextUtils.isEmpty(text4) ? null:text4);
        partObj.put("brand", TextUtils.isEmpty(text5) ? null:text5);
        partObj.put("companyName", TextUtils.isEmpty(text6) ? null:text6);
        partObj.put("province", TextUtils.isEmpty(text7) ? "":text7);
        partObj.put("city", TextUtils.isEmpty(text8) ? "":text8);
        partObj.put("county", TextUtils.isEmpty(text9) ? "":text9);

        // The whole query is encrypted and sent as the single field ciphertext; the reply is
        // parsed as BaseZhbBean under code MY_OTHER_PART_CODE.
        String ciphertext = DesIvUtil.encryptCar(partObj.toJSONString());
        mBaseObj = new JSONObject();
        mBaseObj.put("ciphertext", ciphertext);
        mHelper.onDoService(CQDValue.MY_OTHER_PART_CODE, CQDValue.REQ_ZHB_URL, JSON.toJSON(mBaseObj).toString(), BaseZhbBean.class);
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.my_part_list_lin_price) {
            // With no rows loaded there is nothing to sort, and the direction is left unchanged.
            if (mList.isEmpty()) {
                return;
            }
            // Each tap flips the direction; isUp starts false, so the first tap sorts ascending.
            isUp = !isUp;
            // The rows are copied into mData before mList is cleared, because the adapter shares
            // mList.
            mData.clear();
            for (int i = 0; i < mList.size(); i++) {
                mData.add(mList.get(i));
            }
            // Clearing and notifying blanks the list until the sorted rows are put back.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            // The Handler is made on the click's thread, so the sort runs there after 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isUp) {
                        sortDataUp(mData);
                    } else {
                        sortDataDown(mData);
                    }
                }
            }, 500);
        }
    }

    /**
     * Sorts by price, low to high, with rows priced "面议" moved to the end in their old order; for
     * prices "30", "面议", "12.5" the result is 12.5, 30, "面议".
     */
    private void sortDataUp(List<MyPartItemBean> data) {
        List<MyPartItemBean> mList1 = new ArrayList<>();
        // Adds whatever mList holds at this point, which is nothing unless rows were added during
        // the delay.
        data.addAll(mList);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getEnterpriseCategoryPrice().equals("面议")) {
                mList1.add(data.get(i));
            }
        }
        // removeAll drops every row that equals a set-aside row, so each one ends up only once, at
        // the tail.
        data.removeAll(mList1);
        Collections.sort(data, new Comparator<MyPartItemBean>() {
            @Override
            public int compare(MyPartItemBean o1, MyPartItemBean o2) {
                //'b.compareTo(a)' 降序
                //'a.compareTo(b)' 升序
                return new Double(o1.getEnterpriseCategoryPrice()).compareTo(new Double(o2.getEnterpriseCategoryPrice()));
            }
        });
        data.addAll(mList1);
        mList.clear();
        // The sorted rows are copied back into the list the adapter shares, not set as a new list.
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of sortDataUp with the comparison reversed; prices "12.5", "面议", "30" become 30,
     * 12.5, "面议".
     */
    private void sortDataDown(List<MyPartItemBean> data) {
        List<MyPartItemBean> mList1 = new ArrayList<>();
        data.addAll(mList);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getEnterpriseCategoryPrice().equals("面议")) {
                mList1.add(data.get(i));
            }
        }
        data.removeAll(mList1);
        Collections.sort(data, new Comparator<MyPartItemBean>() {
            @Override
            public int compare(MyPartItemBean o1, MyPartItemBean o2) {
                //'b.compareTo(a)' 降序
                //'a.compareTo(b)' 升序
                return new Double(o2.getEnterpriseCategoryPrice()).compareTo(new Double(o1.getEnterpriseCategoryPrice()));
            }
        });
        data.addAll(mList1);
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        // Any request code other than REQ_SEND_PRICE is handled as a page of the part list.
        if (requestCode != CQDValue.REQ_SEND_PRICE) {
            // Cleared first, so the next load-more can fire even if this reply holds no items.
            isReq = false;
            dismissProgressDialog();
            BaseZhbBean baseBean = (BaseZhbBean) obj;
            if (baseBean != null) {
                ResponseObjBean responseObjBean = JSON.parseObject(baseBean.getResponseObj(), ResponseObjBean.class);
                if (responseObjBean != null) {
                    // The total is shown only for the first page, and a negative total is shown as
                    // 0.
                    if (mPage == 0) {
                        if (responseObjBean.getCustomTotalNum() < 0) {
                            textView.setText("共有 0 条数据");
                        } else {
                            textView.setText("共有" + responseObjBean.getCustomTotalNum() + "条数据");
                        }
                    }
                    // A non-empty page is appended; an empty page shows a toast and calls
                    // loadMoreEnd, which stops further load-more triggers.
                    if (responseObjBean.getItems() != null && !responseObjBean.getItems().isEmpty()) {
                        mAdapter.loadMoreComplete();
                        mList.addAll(responseObjBean.getItems());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("未查询到信息");
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        } else {
            dismissProgressDialog();
            BaseBean baseBean = (BaseBean) obj;
            // The inquiry reply's message is parsed as a StringBean, and its quantity is shown as
            // the number of times sent.
            StringBean stringBean = JSON.parseObject(baseBean.getMessage().toString(), StringBean.class);
            if (stringBean != null) {
                new AppDialog(mActivity, 0)
                        .setTitle("已发送询价")
                        .setContent("共发送" + stringBean.getQuantity() + "次")
                        .setSingleButton("知道了")
                        .show();
            }
        }
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void onSuccess(int currentPage, List dataList) {

    }

    @Override
    public void onError(int code, String msg) {
        // Only a failed load-more rolls back the page; for example, if page 2 fails, mPage returns
        // to 1, so the next trigger asks for page 2 again.
        if (isReq) {
            mPage--;
            mAdapter.loadMoreFail();
        }
        isReq = false;
        dismissProgressDialog();
        showToast(msg);
    }
}
