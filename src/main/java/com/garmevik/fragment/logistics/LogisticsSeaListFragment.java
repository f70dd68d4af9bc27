/*
 * Lists logistics companies so the user can pick one, with a name search, paging, pull-to-refresh,
 * and a prompt to create a new company when a search finds nothing. The text watcher, the scroll
 * listener, pull-to-refresh and tab events all fill custBean and the paging fields, then call
 * onObjData, which sends one JSON request through CQDHelper. The result comes back through
 * onSuccess(int, Object) or onError, which clear isReq; isReq keeps a single request in flight.
 * Picking a row, tapping the top-right title, or getting result 16033 back from the create screen
 * all finish the host activity with result code 16033 and a "resultName" extra.
 */
package com.garmevik.fragment.logistics;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.SwitchTabBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.LogisticItemBean;
import com.garmevik.bean.backBean.LogisticsListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqSeaCustBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.JsonLogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogisticsSeaListFragment extends BaseFragment implements BaseCallback{

    /**
     * Rows behind the adapter, which holds this same list, so notifyDataSetChanged shows changes.
     * A page-0 response replaces its contents; later pages append to it.
     */
    private List<LogisticsListBean> mList = new ArrayList<>();
    /**
     * Zero-based page index sent as "Page". A new search, refresh or tab event resets it to 0; the
     * scroll listener increments it.
     */
    private int mPage = 0;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CommonAdapter adapter;
    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    private BaseListBean listBean;
    private CQDHelper helper;
    /**
     * Set when a later page comes back empty, and stops the scroll listener from asking for more.
     * A new search or refresh clears it.
     */
    private boolean isEnd = false;
    /**
     * True while a request is in flight. It is cleared at the start of onSuccess(int, Object) and
     * in onError, so the next trigger can send.
     */
    private boolean isReq = false;
    private boolean isNewData = false;
    /**
     * Set when the search text changes during a request. The next successful response then
     * discards itself and re-sends with the latest text.
     */
    private boolean isTextPending = false;
    private BaseTopLayout topLayout;
    private BackDialog backDialog;
    private EditText editInput;
    private Intent intent;
    /**
     * Filter values for onObjData: name, province, city and area.
     */
    private ReqSeaCustBean custBean;
    private int index;
    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_logistics_sea_list;
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void initViews() {
        //注册eventbus
        EventBus.getDefault().register(this);
        topLayout = (BaseTopLayout) findView(R.id.logis_sea_list_toplayout);
        helper = new CQDHelper(mActivity,this);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.customer_list_swipe);
        recyclerView = (RecyclerView) findView(R.id.customer_list_recycler);
        editInput = (EditText) findView(R.id.logistics_customer_edittext);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // When custBean already exists, initData runs from here. Otherwise an empty ReqSeaCustBean
        // is created so that the text watcher and onObjData have a filter object to write to and
        // read from.
        if (custBean!=null){
            initData();
        }else {
            custBean = new ReqSeaCustBean();
        }
    }

    @Override
    public void initListener() {
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is stored before the length check, so a single typed character is still
                // included in the next request from any trigger, such as scrolling.
                custBean.setStrName(s.toString());
                // Search only once at least two characters are typed, or when the box is cleared;
                // a single character updates the filter without a request. While a request is in
                // flight the new text is stored in custBean and sent once that request returns.
                if (s.toString().length()>=2){
                    // Starting from page 0 makes the response replace mList rather than append to
                    // it. Clearing isEnd lets paging work again for the new results.
                    mPage = 0;
                    isEnd = false;
                    if (!isReq){
                        isReq = true;
                        onObjData();
                    }else {
                        isTextPending = true;
                    }
                }else if (s.toString().length() == 0){
                    mPage = 0;
                    isEnd = false;
                    if (!isReq){
                        isReq = true;
                        onObjData();
                    }else {
                        isTextPending = true;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Both right-title actions return whatever is typed, even if it matches no listed company.
        // 16033 is the same code that onActivityResult checks for.
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                intent = new Intent();
                intent.putExtra("resultName",editInput.getText().toString());
                mActivity.setResult(16033,intent);
                mActivity.finish();
            }

            @Override
            public void onRightClick2() {
                intent = new Intent();
                intent.putExtra("resultName",editInput.getText().toString());
                mActivity.setResult(16033,intent);
                mActivity.finish();
            }
        });
        // The request sent here does not set isReq, unlike the other call sites.
        mBaseLoadService.showSuccess();
        onObjData();
    }

    private void onObjData() {
        // CountPerPage of 10 matches the mPage*10 check in the scroll listener. Status is always
        // 1, and the location fields come straight from custBean.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.LOGISTICS_LIST);
        reqObj.put("Page", mPage);
        reqObj.put("Status", 1);
        reqObj.put("Logistic",custBean.getStrName());
        reqObj.put("Province",custBean.getStrPro());
        reqObj.put("City",custBean.getStrCity());
        reqObj.put("County",custBean.getStrArea());
        reqObj.put("CountPerPage",10);
        reqBean = new ReqBaseBean(reqObj);
        // The progress dialog appears only for a first page that is not a pull-to-refresh, because
        // the swipe spinner already shows progress. Later pages load without a dialog.
        if (mPage == 0 && !refreshLayout.isRefreshing()){
            showProgressDialog();
        }
        JsonLogUtils.e("请求物流列表  "+JSON.toJSON(reqBean).toString());
        // The answer arrives asynchronously through the BaseCallback methods below.
        helper.onDoService(CQDValue.LOGISTICS_LIST,JSON.toJSON(reqBean).toString());

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int type, Object data) {
        isReq = false;
        dismissProgressDialog();
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        // The text changed while this request was in flight: drop this response and search again.
        if (isTextPending){
            isTextPending = false;
            isReq = true;
            onObjData();
            return;
        }
        // The response is expected to be a JSON string; it is cast and parsed here.
        listBean = JSON.parseObject((String) data,BaseListBean.class);
        if (listBean.getMessage().getLogisticsListGroup() == null || listBean.getMessage().getLogisticsListGroup().isEmpty()){
            // An empty later page only marks the end of the results.
            if (mPage > 0){
                isEnd = true;
                return;
            }
            //搜索为空，弹窗显示新建物流
            topLayout.setRightTitle(getString(R.string.str_save));
            mList.clear();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
                onShowEmtyDialog();
            }
        }else {
            // A first page replaces the list and hides the right title; any other page is
            // appended.
            if (mPage == 0){
                mList.clear();
                topLayout.setRightTitle("");
            }
            for (int i=0; i<listBean.getMessage().getLogisticsListGroup().size(); i++) {
                // Each group entry is unwrapped to its LogisticItem before being added.
                LogisticsListBean cusInfo = listBean.getMessage().getLogisticsListGroup().get(i).getLogisticItem();
                mList.add(cusInfo);
            }
            onAdapter();
        }
    }

    @Override
    public void onSuccess(int type, List object) {

    }

    private void onAdapter() {
        // The adapter, scroll listener and refresh listener are all created once, on the first
        // non-empty result. After that, only notifyDataSetChanged runs.
        if (adapter == null){
            adapter = new CommonAdapter<LogisticsListBean>(mActivity,R.layout.item_customer_supplier,mList) {
                @Override
                protected void convert(ViewHolder holder, final LogisticsListBean cusListBean, int position) {
                    holder.setText(R.id.item_cust_supp_name,cusListBean.getLogistic());
                    holder.setText(R.id.item_cust_supp_credit_line,"联系人 "+cusListBean.getContactor());
                    // Status 0 shows as disabled; any other value shows as enabled.
                    if (cusListBean.getStatus() == 0){
                        holder.setText(R.id.item_cust_supp_type,"禁用");
                    }else {
                        holder.setText(R.id.item_cust_supp_type,"启用");
                    }
                    // The mobile number takes the main phone slot and the landline goes to the
                    // second slot. If the mobile is empty, the landline moves up and the second
                    // slot is blanked.
                    if (!cusListBean.getMobile().equals("")){
                        holder.setText(R.id.item_cust_supp_phone,cusListBean.getMobile());
                        holder.setText(R.id.item_cust_supp_tele,cusListBean.getTelephone());
                    }else {
                        holder.setText(R.id.item_cust_supp_phone,cusListBean.getTelephone());
                        holder.setText(R.id.item_cust_supp_tele,"");
                    }
                    holder.setText(R.id.item_cust_supp_address,"地址: "+cusListBean.getProvince()+cusListBean.getCity()+cusListBean.getCounty()+cusListBean.getAddress());
                    final LinearLayout iconImg =holder.getView(R.id.item_customer_lin);
                    iconImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent();
                            intent.putExtra("resultName",cusListBean.getLogistic());
                            mActivity.setResult(16033,intent);
                            mActivity.finish();
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager ll = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //dy>0 向下滑动
                    if(dy >0) {
                        int visibleItemCount = ll.getChildCount();
                        int totalItemCount = ll.getItemCount();
                        int pastVisibleItem = ll.findFirstVisibleItemPosition();
                        //加载数据
                        if ((visibleItemCount + pastVisibleItem) >= totalItemCount && !isEnd){
                            //已加载的数量不少于当前页数据 且 当前页的请求已经回调数据
                            if (mList.size() >= (mPage*10) && !isReq){
                                isReq = true;
                                //可以尝试加载更多数据啦
                                mPage ++;
                                onObjData();
                            }
                        }
                    }
                }
            });
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            //下拉刷新
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh reloads from the first page with the current filters.
                    mPage = 0;
                    isEnd = false;
                    isReq = true;
                    onObjData();
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }
    }

/**
 * 未查询到物流公司时弹窗提示新建
 *
 * */
private void onShowEmtyDialog() {
    backDialog = new BackDialog(mActivity,R.style.floag_dialog,1,
            "系统未查询到您输入的物流公司，\n是否新建物流公司？","取消","确定");
    backDialog.show();
    backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
        @Override
        public void onLeftClick() {
            backDialog.dismiss();
        }

        @Override
        public void onRithtClick() {
            backDialog.dismiss();
            //存入物流公司名称及新增标记
            LogisticsListBean logisticsListBean = new LogisticsListBean();
            logisticsListBean.setLogistic(editInput.getText().toString());
            logisticsListBean.setIsAdd(1);
            intent = new Intent(mActivity,ShowTabActivity.class);
            intent.putExtra("mLogisBean",logisticsListBean);
            intent.putExtra("topTitle","编辑物流公司信息");
            intent.putExtra("intSelete",9);
            startActivityForResult(intent,1);

        }
    });
}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the EventBus registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(int type, String msg) {
        // isTextPending is left unchanged here, so a pending search waits for the next successful
        // response.
        isReq = false;
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        dismissProgressDialog();
        showToast(msg);
    }

    /**
     * 刷新通知
     *
     * @param event 切换的tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTab(SwitchTabBean event) {
        String id = event.getClassName();
        // Only events whose class name is "Logistics" reload the list; all other tabs are ignored.
        if (!id.equals("Logistics")) return;
        JsonLogUtils.e("物流列表页收到通知 ");
        // The spinner is set through the view's message queue, while the request below is sent
        // right away.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        mPage = 0;
        isEnd = false;
        isReq = true;
        onObjData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the name returned by the create screen straight through to this activity's
        // caller. data is read without a null check whenever the code matches.
        if (resultCode==16033){
            intent = new Intent();
            intent.putExtra("resultName",data.getStringExtra("resultName"));
            mActivity.setResult(16033,intent);
            mActivity.finish();
        }
    }

}
