/*
 * Shows a paged, day-grouped list of sales vouchers, or purchase vouchers when the launching
 * intent sets isPurchase, for one store, with filters for time range, audit state, pay type and
 * operator. initViews sets the defaults (current month, the user's store) and initData wires the
 * adapters and sends the first request. Every filter change, store pick, search result or return
 * from a launched screen goes through onReqObj, which resets paging and calls onReqData. onSuccess
 * merges each page into mList and saleList, inserting a header row whenever the day prefix from
 * onSubstrTime changes. mPage, isReq and listBean are shared across these calls.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.bill.purchase.PurchaseBillActivity;
import com.garmevik.activity.bill.purchase.PurchaseOrderDetailsActivity;
import com.garmevik.adapter.bill.PartListHorAdapter;
import com.garmevik.adapter.bill.SaleOrderListAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.PartListHorBean;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.backBean.DeliveryVoucherInfoBean;
import com.garmevik.bean.bill.SaleCreateBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.fragment.MyFragment;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DateTimeDialog;
import com.garmevik.ui.QrImgDialog;
import com.garmevik.ui.bill.OrderPw;
import com.garmevik.ui.helper.ChoiceScreenCallback;
import com.garmevik.utils.MySelfInfo;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;

public class SaleOrderListActivity extends BaseActivity implements BaseCallback, SwipeRefreshLayout.OnRefreshListener, ChoiceScreenCallback {


    @BindView(R.id.base_top_img_right)
    ImageView imgAdd;
    @BindView(R.id.base_top_img_back)
    ImageView imgBack;
    @BindView(R.id.base_top_text)
    TextView topText;
    @BindView(R.id.search_other_store)
    TextView textOtherStore;
    @BindView(R.id.search_order_hor_rv)
    RecyclerView mHorRecyclerView;
    @BindView(R.id.search_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.search_bom_text)
    TextView textBom;
    @BindView(R.id.main_sale_order_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_order_store_text)
    TextView textSearch;

    //是否采购
    private boolean isPurchase = false;

    /**
     * Last list response; onSubstrTime reads its voucher group by index, so it must be the page
     * that onSetList is currently processing.
     */
    private BaseListBean listBean;
    /**
     * Rows shown by mAdapter: item type 1 is a day header with no voucher, type 2 holds one
     * voucher. Clicks on type 1 rows are ignored.
     */
    private List<DeliveryVoucherInfoBean> saleList = new ArrayList<>();
    /**
     * Raw vouchers received across all loaded pages; its size decides whether another page may
     * exist.
     */
    private List<DeliveryVoucherInfoBean> mList=new ArrayList<>();

    private OrderPw orderPw;

    private List<PartListHorBean> horList = new ArrayList<>();
    private PartListHorAdapter mHorAdapter;
    private SaleOrderListAdapter mAdapter;
    private Intent intent;
    /**
     * Zero-based page index sent as Page; a value of 0 in onSuccess means the lists are rebuilt
     * from scratch.
     */
    private int mPage = 0;
    private int mCountPerPage = 10;
    /**
     * Set while a load-more request is in flight so a second scroll event does not request the
     * same page; cleared in onSetList, on an empty page and in onError.
     */
    private boolean isReq = false;
    /**
     * Set when another screen is launched from here, so onResume reloads the list on return and
     * then clears it.
     */
    private boolean isCk;

    //开始时间 结束时间
    private String reqStartTime = "";
    private String reqEndTime = "";

    /**
     * Appended to a yyyyMMdd day to make the start and end bounds: start at 000000, end at 235959.
     */
    private String time1 = "000000";
    private String time2 = "235959";

    //筛选条件的显示值与请求值
    private String mTime = "本月";
    private String mAudited = "全部";
    private String mOperator = "全部";
    private String mPayType = "全部";
    private String reqAudited = "";
    private String reqOperator = "";
    private String reqPayType = "";

    private QrImgDialog qrDialog;

    private String mTotalCount;

    /**
     * Purchase-mode totals summed locally from each page's vouchers; sales mode shows sums from
     * the server instead.
     */
    private int showNum;
    private float showPrice = 0.0F;

    private List<SaleUserMoneyBean> storeList = new ArrayList<>();

    /**
     * Store whose vouchers are requested; starts as the user's own store and is replaced by the
     * store picker.
     */
    private int mStoreId;

    private DateTimeDialog dateDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_order_list;
    }

    /**
     * Store name at screen start, written back to MySelfInfo in onDestroy because the picker
     * overwrites it there.
     */
    private String mMyStore;

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        textOtherStore.setText(MySelfInfo.getInstance().getMyStore());
        mMyStore=MySelfInfo.getInstance().getMyStore();
        // Integer.parseInt throws if the stored store id is not numeric.
        mStoreId=Integer.parseInt(MySelfInfo.getInstance().getMyStoreId());
        mRefresh.setOnRefreshListener(this);
        mHorRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Read before initData so the title, adapter mode and request code all follow this flag.
        isPurchase = getIntent().getBooleanExtra("isPurchase", false);
        // Four filter tabs in a 4-column grid; the middle constructor value is the tab position
        // used by onShowPop and onBackMsg, the last marks the tab as selected.
        horList.add(new PartListHorBean("本月", 0, 1));
        horList.add(new PartListHorBean("审核状态", 1, 0));
        horList.add(new PartListHorBean("付款方式", 2, 0));
        horList.add(new PartListHorBean("业务员", 3, 0));

        // Default range is the whole current month, matching the first tab's label.
        reqStartTime = TimeUtils.onStringToDate5(TimeUtils.getMonthStart()) + time1;
        reqEndTime = TimeUtils.onStringToDate5(TimeUtils.getMonthEnd()) + time2;
        // The add button is hidden unless the user's permission list contains the sales billing
        // right.
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALES_BILLING_BILL_ORDER)) {
            imgAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        textOtherStore.setOnClickListener(this);
        imgAdd.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        textSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Copies other stores into picker entries: store id first, a blank second value, store
        // name third.
        for (int i = 0; i < MyFragment.otherStoreList.size(); i++) {
            storeList.add(new SaleUserMoneyBean(MyFragment.otherStoreList.get(i).getStoreId()," ",MyFragment.otherStoreList.get(i).getStore()));
        }
        topText.setText(isPurchase ? "采购列表" : "销售列表");
        mHorAdapter = new PartListHorAdapter(R.layout.item_part_list_hor_type, horList);
        mHorRecyclerView.setAdapter(mHorAdapter);
        mHorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mHorAdapter.setCkItem(position);
                onShowPop(position);
            }
        });

        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.lineColor)
                .enableDivider(true)
                .disableHeaderClick(false)
                .create());
        mAdapter = new SaleOrderListAdapter(saleList, isPurchase);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows (type 1) open nothing; voucher rows open the purchase or sale detail
                // screen with the voucher code.
                if (saleList.get(position).getItemType() != 1) {
                    if (isPurchase) {
                        intent = new Intent(mActivity, PurchaseOrderDetailsActivity.class);
                        // Setting isCk before starting the detail screen makes onResume reload the
                        // list afterwards.
                        isCk = true;
                        intent.putExtra("mVoucherCode", saleList.get(position).getDeliveryVoucherInfo().getVoucherCode());
                        startActivity(intent);
                    } else {
                        intent = new Intent(mActivity, SaleOrderDetailsActivity.class);
                        isCk = true;
                        intent.putExtra("mVoucherCode", saleList.get(position).getDeliveryVoucherInfo().getVoucherCode());
                        intent.putExtra("mStoreName",textOtherStore.getText().toString());
                        startActivity(intent);
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_sale_order_list_type_2_img_qr:
                        createQrCode(position);
                        break;
                }
            }
        });


        // Load more needs the adapter bound to the RecyclerView, so this comes after setAdapter.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page is assumed only when every earlier page was full: with 10 per page
                // at page 0, 10 vouchers request page 1, while 7 end loading.
                if (!isReq) {
                    if (mList.size() == (mPage + 1) * mCountPerPage) {
                        isReq = true;
                        mPage = mPage + 1;
                        onReqData();
                    } else
                        mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        // Computed once at setup: (0 + 1) * 10 - 2 = 8.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        // The first request; onSuccess or onError dismisses the progress dialog.
        showProgressDialog();
        onReqData();
    }

    /**
     * 去收钱码
     *
     * @param position
     */
    private void createQrCode(int position) {
        // Amounts below 1 or above 50000 are rejected locally, before any request is sent.
        if (saleList.get(position).getDeliveryVoucherInfo().getPrintAmt()<1) {
            showToast("扫码付金额最低为1元");
            return;
        }
        if (saleList.get(position).getDeliveryVoucherInfo().getPrintAmt()>50000) {
            showToast("扫码付金额为100至5万元");
            return;
        }
        showProgressDialog();
        // Requests a payment code for the voucher's Id with OriType 4; onSuccess shows the
        // returned key in QrImgDialog.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_SALE_QR_CODE);
        mObj.put("OriType", 4);
        mObj.put("Id", saleList.get(position).getDeliveryVoucherInfo().getId());
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_SALE_QR_CODE, JSONObject.toJSONString(reqBean));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MySelfInfo.getInstance().setMyStore(mMyStore);
    }

    /**
     * Opens or closes the filter popup for the tapped tab, passing its current label so the popup
     * can mark the active choice.
     */
    private void onShowPop(int position) {
        // The popup is created once, with the first tapped position; later taps reuse it and pass
        // the position to showAsDropDown.
        if (orderPw == null) {
            orderPw = new OrderPw(mActivity, position, this);
        }
        String text = "";
        switch (position) {
            case 0:
                text = mTime;
                break;
            case 1:
                text = mAudited;
                break;
            case 2:
                text = mPayType;
                break;
            case 3:
                text = mOperator;
                break;
        }
        // A tap while the popup is showing only closes it.
        if (!orderPw.isShowing()) {
            orderPw.showAsDropDown(mHorRecyclerView, position, text,mStoreId);
        } else
            orderPw.dismiss();
    }

    /**
     * Builds the list request from the current filter fields and page; the same result code is
     * used for both modes, so onSuccess routes every list reply to its default branch.
     */
    private void onReqData() {
        mObj = new JSONObject();
        if (isPurchase) {
            mObj.put("Code", CQDValue.PURCHASE_LIST_ORDER);
        } else
            mObj.put("Code", CQDValue.SALE_LIST_SAVE);
        mObj.put("Page", mPage);
        mObj.put("BeginTime", reqStartTime);
        mObj.put("EndTime", reqEndTime);
        mObj.put("PayType", reqPayType);
        mObj.put("StoreId", mStoreId);
        // reqAudited "0" sends false, "1" sends true, and any other value, including the default
        // "", sends null.
        if (reqAudited.equals("0")) {
            mObj.put("Audited", false);
        } else if (reqAudited.equals("1")) {
            mObj.put("Audited", true);
        } else
            mObj.put("Audited", null);
        mObj.put("Operator", reqOperator);
        // The operator filter is sent both as Operator and as Sales.
        mObj.put("Sales", reqOperator);
        // The customer or supplier name set by the search screen is sent as free-text content.
        mObj.put("Content", textSearch.getText().toString().trim());
        mObj.put("CountPerPage", 10);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.SALE_LIST_SAVE, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.base_top_img_right:
                if (isPurchase) {
                    intent = new Intent(mActivity, PurchaseBillActivity.class);
                    isCk = true;
                    startActivity(intent);
                } else {
                    intent = new Intent(mActivity, SaleBillPartActivity.class);
                    intent.putExtra("mStoreName",textOtherStore.getText().toString());
                    isCk = true;
                    startActivity(intent);
                }
                break;
            case R.id.base_top_img_back:
                finish();
                break;
            // Lets the user switch stores; the choice updates mStoreId and reloads.
            case R.id.search_other_store:
                showPickerView(3, textOtherStore, storeList);
                break;
            case R.id.search_order_store_text:
                // SearchOrderActivity's answer is handled in onActivityResult, which checks the
                // result code 101, not this request code.
                intent = new Intent(mActivity, SearchOrderActivity.class);
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object result) {
        dismissProgressDialog();
        switch (code) {
            case CQDValue.REQ_SALE_QR_CODE:
                // The reply is a JSON string whose message is parsed again into SaleCreateBean to
                // get the code key.
                SaleCreateBean saleBean = JSON.parseObject(JSON.parseObject((String) result, BaseBean.class).getMessage().toString(), SaleCreateBean.class);
                // The dialog is created once and reused for later codes.
                if (qrDialog == null) {
                    qrDialog = new QrImgDialog(mActivity);
                }
                qrDialog.show();
                qrDialog.initView(saleBean.getKey());
                break;
            default:
                // Any other code is a list page, delivered already parsed as BaseListBean.
                listBean = (BaseListBean) result;
                if (mRefresh.isRefreshing()) {
                    mRefresh.setRefreshing(false);
                }
                // Page 0 clears both lists and the totals here, so pull-to-refresh and
                // onNewIntent, which only reset mPage, still rebuild the list.
                if (mPage == 0) {
                    mList.clear();
                    saleList.clear();
                    onAdapter();
                    showPrice=0;
                    showNum=0;
                    // The total count is taken only from page 0 and kept for later pages.
                    mTotalCount = listBean.getMessage().getTotalCount();
                }
                if (isPurchase) {
                    if (listBean.getMessage().getWarehouseVouchersGroup() != null && !listBean.getMessage().getWarehouseVouchersGroup().isEmpty()) {
                      // The first header is added here for the first voucher's day; onSetList then
                      // sees a matching last header and adds that voucher without a second header.
                      if(saleList.isEmpty()){
                          saleList.add(new DeliveryVoucherInfoBean(1, onSubstrTime(0), null));
                      }
                        for (int i=0;i<listBean.getMessage().getWarehouseVouchersGroup().size();i++){
                            // Quantity arrives as a string and is parsed; a non-numeric value
                            // throws here.
                            showNum+=Integer.parseInt(listBean.getMessage().getWarehouseVouchersGroup().get(i).getWarehouseVoucherInfo().getQuantity());
                            showPrice+=listBean.getMessage().getWarehouseVouchersGroup().get(i).getWarehouseVoucherInfo().getAmount();
                        }
                        onSetList(listBean.getMessage().getWarehouseVouchersGroup());
                    } else if (mPage == 0) {
                        mAdapter.setEmptyView(R.layout.empty_layout2);
                    } else {
                        isReq = false;
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    if (listBean.getMessage().getDeliveryMobileVouchersGroup() != null && !listBean.getMessage().getDeliveryMobileVouchersGroup().isEmpty()) {
                       if(saleList.isEmpty()){
                           saleList.add(new DeliveryVoucherInfoBean(1, onSubstrTime(0), null));
                       }
                        onSetList(listBean.getMessage().getDeliveryMobileVouchersGroup());
                    } else if (mPage == 0) {
                        mAdapter.setEmptyView(R.layout.empty_layout2);
                    } else {
                        isReq = false;
                        mAdapter.loadMoreEnd();
                    }
                }
                // The summary line reads: count, total quantity, total billed amount.
                if (isPurchase) {
                    textBom.setText("共 " + mTotalCount + " 笔       总数量 " + showNum + "     开单总额 " + JsonUtils.getPrice(showPrice));
                } else
                    textBom.setText("共 " + mTotalCount + " 笔       总数量 " + listBean.getMessage().getCountSum() + "     开单总额 " + JsonUtils.getPrice(listBean.getMessage().getPrintAmt()));
                break;
        }
    }

    /**
     * Appends one page and rebuilds the grouped rows. For vouchers with day prefixes A, A, B on a
     * fresh list the rows become header A, A, A, header B, B.
     */
    private void onSetList(List<DeliveryVoucherInfoBean> infoList) {
        mList.addAll(infoList);
        isReq = false;
        // A page shorter than mCountPerPage means no more pages; a full page keeps load more open.
        if (infoList.size() >= mCountPerPage) {
            mAdapter.loadMoreComplete();
        } else
            mAdapter.loadMoreEnd();
        for (int i = 0; i < infoList.size(); i++) {
            if (i == 0) {
                // The first voucher of a page is compared with the last row already shown, so a
                // day that spans two pages keeps a single header.
                if (saleList.get(saleList.size() - 1).getmHead().indexOf(onSubstrTime(i)) > -1) {
                    saleList.add(new DeliveryVoucherInfoBean(2, onSubstrTime(0), isPurchase ? infoList.get(i).getWarehouseVoucherInfo() : infoList.get(i).getDeliveryVoucherInfo()));
                } else {
                    saleList.add(new DeliveryVoucherInfoBean(1, onSubstrTime(i), null));
                    saleList.add(new DeliveryVoucherInfoBean(2, onSubstrTime(i), isPurchase ? infoList.get(i).getWarehouseVoucherInfo() : infoList.get(i).getDeliveryVoucherInfo()));
                }
            } else {
                // Later vouchers are compared with the previous voucher of the same page; a new
                // prefix adds a header before the voucher.
                if (onSubstrTime(i - 1).contains(onSubstrTime(i))) {
                    saleList.add(new DeliveryVoucherInfoBean(2, onSubstrTime(i), isPurchase ? infoList.get(i).getWarehouseVoucherInfo() : infoList.get(i).getDeliveryVoucherInfo()));
                } else {
                    saleList.add(new DeliveryVoucherInfoBean(1, onSubstrTime(i), null));
                    saleList.add(new DeliveryVoucherInfoBean(2, onSubstrTime(i), isPurchase ? infoList.get(i).getWarehouseVoucherInfo() : infoList.get(i).getDeliveryVoucherInfo()));
                }
            }
        }
        onAdapter();
    }

    private void onAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clearing isReq lets the next scroll retry the page; mPage keeps its incremented value.
     */
    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        showToast(msg);
        isReq = false;
        if (mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
    }

    /**
     * Returns the first eight characters of the voucher's OccurTime at this index in the current
     * listBean, or "" when the time has eight characters or fewer.
     */
    private String onSubstrTime(int position) {
        if (isPurchase) {
            if (listBean.getMessage().getWarehouseVouchersGroup().get(position).getWarehouseVoucherInfo().getOccurTime().length() > 8) {
                return listBean.getMessage().getWarehouseVouchersGroup().get(position).getWarehouseVoucherInfo().getOccurTime().substring(0, 8);
            } else
                return "";
        } else if (listBean.getMessage().getDeliveryMobileVouchersGroup().get(position).getDeliveryVoucherInfo().getOccurTime().length() > 8) {
            return listBean.getMessage().getDeliveryMobileVouchersGroup().get(position).getDeliveryVoucherInfo().getOccurTime().substring(0, 8);
        } else
            return "";
    }

    @Override
    public void onRefresh() {
        // Only the page is reset; the lists are cleared when the page-0 reply arrives in
        // onSuccess.
        mPage = 0;
        onReqData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPage = 0;
        onReqData();
    }


    @Override
    public void onBackMsg(int position, String reqMsg, String backMsg, String i) {
        switch (position) {
            case 0:
                mTime = backMsg;
                onTimeValue(reqMsg);
                break;
            case 1:
                reqAudited = reqMsg;
                mAudited = backMsg;
                break;
            case 2:
                reqPayType = reqMsg;
                mPayType = backMsg;
                break;
            case 3:
                // For the operator tab, the request value is also stored as the popup label.
                mOperator = reqMsg;
                reqOperator = reqMsg;
                break;
        }
        // The tab becomes selected and shows the chosen label as its title.
        horList.get(position).setIsCk(1);
        horList.get(position).setTitle(backMsg);

        mHorAdapter.notifyDataSetChanged();
        onReqObj();
    }

    /**
     * Starts a fresh query: clears the rows and loaded vouchers, reopens load more so a previous
     * loadMoreEnd does not block paging, then requests page 0.
     */
    private void onReqObj() {
        mPage=0;
        mList.clear();
        saleList.clear();
        mAdapter.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
        onReqData();
    }

    /**
     * 时间赋值
     *
     * @param i
     */
    private void onTimeValue(String i) {
        // Maps the popup choice to a range: 1 today, 2 yesterday, 3 this week, 4 this month, 5
        // this quarter, 6 this year, 7 a custom range. Integer.parseInt throws on a non-numeric
        // value.
        switch (Integer.parseInt(i)) {
            case 1:
                reqStartTime = TimeUtils.onStringToDate5(TimeUtils.getStartDay()) + time1;
                reqEndTime = TimeUtils.onStringToDate5(TimeUtils.getStartDay()) + time2;
                break;
            case 2:
                reqStartTime = TimeUtils.onStringToDate5(TimeUtils.getYesterday()) + time1;
                reqEndTime = TimeUtils.onStringToDate5(TimeUtils.getYesterday()) + time2;
                break;
            case 3:
                reqStartTime = TimeUtils.onStringToDate5(TimeUtils.getWeekMonday()) + time1;
                reqEndTime = TimeUtils.onStringToDate5(TimeUtils.getWeekSunday()) + time2;
                break;
            case 4:
                reqStartTime = TimeUtils.onStringToDate5(TimeUtils.getMonthStart()) + time1;
                reqEndTime = TimeUtils.onStringToDate5(TimeUtils.getMonthEnd()) + time2;
                break;
            case 5:
                reqStartTime = TimeUtils.onStringToDate5(TimeUtils.getCurrentQuarterStartTime()) + time1;
                reqEndTime = TimeUtils.onStringToDate5(TimeUtils.getCurrentQuarterEndTime()) + time2;
                break;
            case 6:
                reqStartTime = TimeUtils.onStringToDate5(TimeUtils.getCurrentYearStartTime()) + time1;
                reqEndTime = TimeUtils.onStringToDate5(TimeUtils.getCurrentYearEndTime()) + time2;
                break;

            case 7:
                // For 7 the range is unchanged until the dialog returns, so onBackMsg's request
                // still uses the previous range and the dialog's choice sends another.
                onDateDialog();
                break;

        }
    }

    /**
     * Opens the custom range dialog at the bottom of the screen, full display width; window setup
     * happens only on first creation.
     */
    private void onDateDialog() {
        if (dateDialog == null) {
            dateDialog = new DateTimeDialog(mActivity, R.style.floag_dialog);
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Window window = dateDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            params.width = display.getWidth();
            window.setWindowAnimations(R.style.mystyle);
        }
        if (dateDialog != null) {
            dateDialog.show();
        }
        // The listener is set again on each call; the selection formats both dates as yyyyMMdd,
        // adds the day bounds and reloads.
        dateDialog.setOnItemClickLitener(new DateTimeDialog.OnItemClickLitener() {

            @Override
            public void onItemClick(Date startDate, Date endDate) {
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
                reqStartTime = f.format(startDate) + time1;
                reqEndTime = f.format(endDate) + time2;
                onReqObj();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a screen launched from here, not on every resume.
        if (isCk) {
            isCk = false;
            onReqObj();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen's result code 101 signals a result; a non-empty resultName is a
        // CustomerListBean JSON whose name becomes the search text, an empty one clears it.
        if (resultCode == 101) {
            if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                CustomerListBean bean =
                        JSON.parseObject(data.getStringExtra("resultName"), CustomerListBean.class);
                textSearch.setText(bean.getCustomerSupplier());
                onReqObj();
            } else {
                textSearch.setText("");
                onReqObj();
            }
        }
    }

    /**
     * Shows the stores by name; selecting one sets mStoreId, the label and the shared store name,
     * then reloads.
     */
    private void showPickerView(int type, TextView textView, List<SaleUserMoneyBean> strList) {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mStoreId=strList.get(options1).getiRgb();
                textView.setText(strList.get(options1).getStrMoney());
                MySelfInfo.getInstance().setMyStore(strList.get(options1).getStrMoney());
                onReqObj();
            }
        }).setTitleText("").setSubmitColor(mActivity.getResources().getColor(R.color.mainColor)).setCancelColor(mActivity.getResources().getColor(R.color.mainColor)).setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)).build();

        List<String> pvOptions = new ArrayList<>();
        for (int i = 0; i < strList.size(); i++) {
            pvOptions.add(strList.get(i).getStrMoney());
        }
        pickerView.setPicker(pvOptions);
        pickerView.show();

    }

    /**
     * These list and plain-data callbacks are not used by this screen's requests.
     */
    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(Object data) {

    }
}
