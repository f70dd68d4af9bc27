/*
 * Shows a paged list of transfer vouchers: either saved or audited ones, chosen by the Audited
 * flag, or the results of a search when a ReqSeaOrder is passed. Every load goes through
 * onObjData, which sends a TRANSFER_LIST request for mPage with 10 rows per page. The reply
 * arrives in onSuccess or onError. mPage, isHttp, isEnd and mSkipResponses together decide which
 * replies are used and whether scrolling may ask for another page. Each first-page reply posts the
 * total as an EventTabName for a tab title. An EventRefreshBean makes the next onResume reload
 * from page 0.
 */
package com.garmevik.fragment.transferware;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.model.TransferWareDetaActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.TransferWareBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqSeaOrder;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.JsonLogUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 调拨单列表Fragment（已保存，已审核）
 */
public class TransferWareFragment extends BaseAdapterFragment implements BaseCallback{

    /**
     * index is the Audited value: 0 shows saved vouchers and any other value shows audited ones.
     * mPage is the page to ask for, starting at 0.
     */
    private int index, mPage = 0;
    private CommonAdapter adapter;

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;

    private BaseListBean mListBean;
    private List<TransferWareBean> wareList = new ArrayList<>();

    private CQDHelper helper;
    private ReqBaseBean reqBean;
    private JSONObject reqObj;

    //是否已加载完，是否正在请求
    private boolean isEnd = false;
    /**
     * Set when a page request is sent and cleared by its reply, so scrolling does not ask twice.
     */
    private boolean isHttp = false;
    /**
     * Answers still to come for pages asked before a pull-to-refresh; they are dropped.
     */
    private int mSkipResponses = 0;
    /**
     * isBack turns true after the first used reply, so initData stops showing the progress dialog.
     * isSea marks a search list, which posts tab index 2.
     */
    private boolean isBack = false;
    private boolean isSea = false;

    //筛选
    private ReqSeaOrder seaOrder;

    //标签事件序号
    private int mIntEve;

    /**
     * Holds the last refresh event received until onResume acts on it.
     */
    private EventRefreshBean evFerBean = null;


    /**
     * type is the Audited value for a tab list. seaOrder may be null. When seaOrder is present,
     * initViews takes Audited from it instead of type.
     */
    public static TransferWareFragment newInstance(int type, ReqSeaOrder seaOrder) {
        TransferWareFragment fragment = new TransferWareFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("seaOrder", seaOrder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_transfer_ware;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so getDataRefer receives events only
        // while the fragment exists.
        EventBus.getDefault().register(this);
        helper = new CQDHelper(mActivity, this);
        index = getArguments().getInt("type");
        refreshLayout = (SwipeRefreshLayout) findView(R.id.transfer_swipe);
        seaOrder = (ReqSeaOrder) getArguments().getSerializable("seaOrder");
        listView = (ListView) findView(R.id.transfer_listview);

        // A search order overrides the type argument and switches the tab index to 2.
        if (seaOrder != null) {
            index = seaOrder.getAudited();
            isSea = true;
        }

        // The first page is requested straight from initViews, with mPage still at 0.
        onObjData();
        mBaseLoadService.showSuccess();
    }

    /**
     * 数据
     */
    private void onObjData() {
        // A new body is built on each call, so Page and the filter always carry the current
        // values. With no search order, only Audited limits the list.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.TRANSFER_LIST);
        if (seaOrder != null) {
            reqObj.put("BeginTime", seaOrder.getBeginTime());
            reqObj.put("EndTime", seaOrder.getEndTime());
            reqObj.put("Audited", seaOrder.getAudited());
            reqObj.put("Operator", seaOrder.getSales());
            reqObj.put("VoucherCode", seaOrder.getVoucherCode());
        } else {
            reqObj.put("Audited", index);
        }
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqBean = new ReqBaseBean(reqObj);
        JsonLogUtils.e("移仓  " + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.TRANSFER_LIST, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The progress dialog is shown only if no reply has been used yet.
        if (!isBack) {
            showProgressDialog();
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onNetReload(View v) {
        // A reload after a network error starts over from page 0 and allows paging again.
        mPage = 0;
        isHttp = true;
        isEnd = false;
        showProgressDialog();
        onObjData();
        mBaseLoadService.showSuccess();
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List data) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        if (mSkipResponses > 0) {
            // A dropped reply only uses up one count. isHttp, the rows and the views are left as
            // they are.
            mSkipResponses--;
            return;
        }
        isHttp = false;
        isBack = true;
        dismissProgressDialog();
        mBaseLoadService.showSuccess();
        // The reply is expected to be a JSON string. Any other object fails the cast.
        mListBean = JSON.parseObject((String) data, BaseListBean.class);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        //判断数据
        if (mListBean.getMessage().getTransferVouchersGroup() != null && !mListBean.getMessage().getTransferVouchersGroup().isEmpty()) {
            // Page 0 replaces the rows and sets the tab title, and later pages only append.
            if (mPage == 0) {
                wareList.clear(); //刷新时清空旧数据
                // The tab index is 0 for saved, 1 for audited, and 2 for any search. For example,
                // a search with Audited 1 and a total of 7 posts EventTabName(2, "已审核 (7)").
                if (index == 0) {
                    if (!isSea) {
                        mIntEve = 0;
                    } else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve, "已保存 (" + mListBean.getMessage().getTotalCount() + ")"));
                } else {
                    if (!isSea) {
                        mIntEve = 1;
                    } else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve, "已审核 (" + mListBean.getMessage().getTotalCount() + ")"));
                }
            }
            wareList.addAll(mListBean.getMessage().getTransferVouchersGroup());
            onAdapter();
        } else {
            // An empty page stops further scrolling loads. On page 0 it also shows a zero count
            // and the empty view, while on later pages the loaded rows stay.
            isEnd = true;
            if (mPage == 0) {
                if (index == 0) {
                    if (!isSea) {
                        mIntEve = 0;
                    } else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve, "已保存 (0)"));
                } else {
                    if (!isSea) {
                        mIntEve = 1;
                    } else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve, "已审核 (0)"));
                }
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
        }
    }

    /**
     * 适配器
     */
    private void onAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<TransferWareBean>(mActivity, R.layout.item_transfer_ware, wareList) {
                @Override
                protected void convert(ViewHolder holder, TransferWareBean transferWareBean, int position) {
                    TextView textNum = (TextView) holder.getView(R.id.transfer_text_num);

                    holder.setText(R.id.transfer_text_title, transferWareBean.getVoucherCode());
                    // The Audited value picks which time and person each row shows: open time and
                    // operator for saved vouchers, audit time and auditor for audited ones.
                    if (index == 0) {
                        holder.setText(R.id.transfer_text_time, "开单时间：" + TimeUtils.onStringToDate2(transferWareBean.getOccurTime()));
                        holder.setText(R.id.transfer_text_name, "制单人：" + transferWareBean.getOperator());
                    } else {
                        holder.setText(R.id.transfer_text_time, "审核时间：" + TimeUtils.onStringToDate2(transferWareBean.getAuditTime()));
                        holder.setText(R.id.transfer_text_name, "审核人：" + transferWareBean.getAuditor());
                    }

                    //调出总数
                    SpannableString red = new SpannableString("调出总数：" + transferWareBean.getQuantity());
                    // The prefix is 5 characters, so colouring from index 5 to the end makes only
                    // the quantity red. For example, in "调出总数：12" only "12" turns red.
                    red.setSpan(new ForegroundColorSpan(Color.RED), 5, red.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textNum.setText(red);
                }
            };
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    //滑到底部加载数据
                    if (visibleItemCount + firstVisibleItem >= totalItemCount - 3 && !isEnd && wareList.size() >= mPage * 10 && !isHttp) {
                        isHttp = true;
                        mPage++;
                        onObjData();
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }


        // The click position is used directly as an index into wareList. The row is cast to
        // Serializable for the intent extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入详情
                Intent intent = new Intent(mActivity, TransferWareDetaActivity.class);
                intent.putExtra("wareBean", (Serializable) wareList.get(position));
                startActivity(intent);
            }
        });

        // The refresh listener is attached here, so pull-to-refresh becomes active only after the
        // first non-empty reply has built the adapter.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over from page 0. The old rows are replaced when page 0
                // returns. A page still on its way is dropped when it answers.
                if (isHttp) {
                    mSkipResponses++;
                }
                mPage = 0;
                isHttp = true;
                isEnd = false;
                onObjData();
            }
        });

    }

    @Override
    public void onError(int code, String message) {
        if (mSkipResponses > 0) {
            mSkipResponses--;
            return;
        }
        // Clearing isHttp lets scrolling ask again after a failure.
        isHttp = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissProgressDialog();
        // Only a first-page failure shows the empty view. Later failures keep the rows already
        // loaded and step mPage back, so the next scroll asks for the failed page again.
        if (mPage == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mPage--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    //接受刷新消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataRefer(EventRefreshBean refreshBean) {
        // Only the flag is copied. A later event overwrites an earlier one before onResume reads
        // it.
        evFerBean = new EventRefreshBean(false);
        evFerBean.setRe(refreshBean.isRe());
    }


    @Override
    public void onResume() {
        super.onResume();

        //单据保存刷新数据
        if (evFerBean != null) {
            if (evFerBean.isRe()) {
                // The flag is cleared first, so one event causes only one reload.
                evFerBean.setRe(false);
                mPage = 0;
                isHttp = true;
                isEnd = false;
                showProgressDialog();
                onObjData();
                mBaseLoadService.showSuccess();
            }
        }
    }
}
