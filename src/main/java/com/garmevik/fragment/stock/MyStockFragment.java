/*
 * Shows a paged list of inventory records for the part search passed in the fragment arguments,
 * and lets the user add rows to a sale order. initViews reads the arguments and copies previously
 * chosen items from MySelfInfo into reqList. It then builds the list request in onObjData and the
 * sale-order template in initNewAdd. Each response reaches onSuccess, which marks rows matching
 * reqList, adds their quantities and prices to running totals, and appends the rows to groupList.
 * onAdapter creates the adapter and a scroll listener once; the listener asks for the next page of
 * 10. An InventoriesGroupBean event posted on EventBus updates the row whose add button was last
 * clicked.
 */
package com.garmevik.fragment.stock;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DialogNewSaleBill;
import com.garmevik.utils.DialogUtils;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的仓库
public class MyStockFragment extends BaseAdapterFragment implements BaseCallback {
    private CommonAdapter adapter;//库存的适配器
    private RecyclerView recyclerView;//库存的RecyclerView
    private List<InventoriesGroupBean> groupList = new ArrayList<>();//存放库存的List
    private String reqCode;//配件编码
    private CQDHelper helper;//网络请求
    private ReqBaseBean reqBean;//总的参数
    private JSONObject reqObj;//用于请求的参数
    private JSONObject reqNewObj;//用于提交出库单的参数
    private BaseListBean listBean;//用于接收返回的数据
    /**
     * Sent to the server as FilterZero; read from the arguments with a default of false.
     */
    private boolean reqZero;
    private String reqName;
    private String strCar;//车型
    private String reqComponentName;//配件名称
    private String strPay;//付款方式
    private String strFetchType;//取货方式
    private String strContractor;
    private String strReceiptType;//开票类型
    private String strPhone;//电话
    private String xsCode;//销售单号
    private String strLogis;//物流
    private String setLocation;//仓位
    private String strInter;//介绍人
    private String strRemarks;//备注
    private String strTime;
    private String strOrigin;//产地
    private String strBrand;//品牌
    private String strWare;//仓库
    /**
     * Set when a scroll triggers a page load and cleared in onSuccess and onError, so only one
     * page request is in flight at a time.
     */
    private boolean isReq = false;//是否正在请求
    /**
     * Set once a response carries no group list; the scroll listener then stops asking for pages
     * until onNetReload clears it.
     */
    private boolean isEnd = false;//是否已加载完全部数据
    /**
     * Zero-based page index sent as Page. It is raised before each scroll load and stepped back in
     * onError when a later page fails.
     */
    private int mPage = 0;//当前页码
    /**
     * These totals are only ever added to, from matching reqList entries in onSuccess, so they
     * grow with every page that contains chosen items.
     */
    private int goodNum = 0;
    private float allPrice = 0.0F;
    private float profitPrice = 0.0F;

    private DialogNewSaleBill diaSB;//输入库存的dialog

    /**
     * Local copy of the items already chosen; onSuccess matches server rows against it by
     * inventoryId.
     */
    private List<InventoriesGroupBean> reqList = new ArrayList<>();//点击添加按钮的 存放库存的List
    /**
     * Position of the row whose add button was last pressed; onAddReqList writes the dialog result
     * into this row.
     */
    private int onPos;//点击的位置

    @Override
    public void initViews() {
        // Shows the content layout at once so the list is visible while the first page loads.
        mBaseLoadService.showSuccess();
        // Paired with the unregister in onDestroyView; without it onAddReqList would never receive
        // events.
        EventBus.getDefault().register(this);//注册
        // Cleared before copying so a recreated view does not hold the chosen items twice.
        reqList.clear();
        if (MySelfInfo.getInstance().getReqList() != null && !MySelfInfo.getInstance().getReqList().isEmpty()) {
            reqList.addAll(MySelfInfo.getInstance().getReqList());
        }
        recyclerView = (RecyclerView) findView(R.id.cqd_parts_list_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));   //这里用线性显示 类似于listview
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));//添加分割线
        Bundle bundle = getArguments();
        // Without arguments no helper is created and no request is sent, so the list stays empty.
        if (bundle != null) {
            reqCode = bundle.getString("ComponentCode");
            reqZero = bundle.getBoolean("FilterZero", false);
            reqName = bundle.getString("customerName");
            reqComponentName = bundle.getString("ComponentName");
            strPay = bundle.getString("payType");
            strFetchType = bundle.getString("fetchType");
            strReceiptType = bundle.getString("receiptType");
            xsCode = bundle.getString("xsCode");
            strLogis = bundle.getString("strLogis");
            setLocation = bundle.getString("setLocation");
            strInter = bundle.getString("strInter");
            strRemarks = bundle.getString("strRemarks");
            strTime = bundle.getString("strTime");
            strPhone = bundle.getString("strPhone");
            strContractor = bundle.getString("strContractor");
            strCar = bundle.getString("strCar");
            strOrigin = bundle.getString("strOrigin");
            strBrand = bundle.getString("strBrand");
            strWare = bundle.getString("strWare");
            // Passing this as the callback routes responses to onSuccess and onError.
            helper = new CQDHelper(mActivity, this);
            // Must run after the helper is created, because onObjData sends the request through
            // it.
            onObjData();
            showProgressDialog();
            initNewAdd();
        }
    }

    //初始化 请求
    private void onObjData() {
        // Rebuilt on every call so the current mPage is sent; for example, the second page is
        // requested with Page 1 and CountPerPage 10.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.SALE_OLD_PART_LIST);
        reqObj.put("Flag", 0);
        reqObj.put("ComponentCode", reqCode);//配件Code，多个用,隔开
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqObj.put("FilterZero", reqZero);
        reqObj.put("ComponentName", reqComponentName);
        reqObj.put("VehicleMode", strCar);
        reqObj.put("Origin", strOrigin);
        reqObj.put("Brand", strBrand);
        reqObj.put("Repository", strWare);
        reqObj.put("Location", setLocation);
        reqObj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqBean = new ReqBaseBean(reqObj);
        // The reply arrives later in onSuccess or onError.
        helper.onDoService(CQDValue.SALE_OLD_PART_LIST, JSON.toJSON(reqBean).toString());
        Log.e("sssd", "---------库存"+JSON.toJSON(reqBean).toString());
    }


    //初始化 要提交的订单
    private void initNewAdd() {
        // Template for the new sale bill. Both dialogs receive this same object.
        reqNewObj = new JSONObject();
        reqNewObj.put("Code", CQDValue.NEW_SALE);
        // VoucherCode is included only when a sale code is stored in MySelfInfo.
        if (!MySelfInfo.getInstance().getStrXSCode().equals("")) {
            reqNewObj.put("VoucherCode", "" + MySelfInfo.getInstance().getStrXSCode());
        }
        // The values are stored as strings built from the argument fields read in initViews.
        reqNewObj.put("Customer", "" + reqName);
        reqNewObj.put("PayType", "" + strPay);
        reqNewObj.put("ReceiptType", "" + strReceiptType);
        reqNewObj.put("FetchType", "" + strFetchType);
        reqNewObj.put("Freight", "" + strLogis);
        reqNewObj.put("Memo", "" + strRemarks);
        reqNewObj.put("Introducer", "" + strInter);
        reqNewObj.put("OccurTime", strTime);
        reqNewObj.put("Contractor", strContractor);
        reqNewObj.put("Mobile", strPhone);
        reqNewObj.put("Sales", MySelfInfo.getInstance().getMyUserName());
    }


    //修改动态库存
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddReqList(InventoriesGroupBean bean) {
        // Only events whose jsonView is 0 change the list; all others are ignored.
        if (bean.getJsonView() == 0) {
            // Takes the chosen quantity off the dynamic stock and clamps at zero. For example, a
            // dynamic stock of 3 and a quantity of 5 gives -2, which is stored as 0.
            int qunmber = groupList.get(onPos).getDynamicQty() - bean.getQuantity();
            if (qunmber <= 0) {
                qunmber = 0;
            }
            groupList.get(onPos).setDynamicQty(qunmber);
            // Urgent items show their quantity in the dictNum badge, others in the inputNum badge;
            // the adapter only shows a badge whose value is above zero.
            if (bean.getIsUrgent().equals("True")) {
                groupList.get(onPos).setDictNum(bean.getQuantity());
            } else {
                groupList.get(onPos).setInputNum(bean.getQuantity());
            }
            // Restores the actual stock to the value saved in qNum when the add button was
            // clicked.
            groupList.get(onPos).setQuantity(qNum);
            // Rebinds only the changed row.
            adapter.notifyItemChanged(onPos);
        }
    }

    @Override
    public void onSuccess(int type, Object msg) {
        // Cleared first so that the scroll listener may ask for the next page.
        isReq = false;
        dismissProgressDialog();
        listBean = JSON.parseObject((String) msg, BaseListBean.class);
        // A null group list marks the end of the data.
        if (listBean.getMessage().getInventoryListGroup() != null) {
            if (reqList != null && !reqList.isEmpty()) {
                // Each server row whose inventoryId matches a reqList entry gets that entry's
                // quantity and adds to the totals. For example, an entry of quantity 2 with print
                // price 10 and cost 6 adds 2 to goodNum, 20 to allPrice and 12 to profitPrice.
                for (int j = 0; j < listBean.getMessage().getInventoryListGroup().size(); j++) {//遍历服务器传来的List
                    for (int i = 0; i < reqList.size(); i++) { //遍历需要请求的List
                        if (listBean.getMessage().getInventoryListGroup().get(j).getInventoryDetail().getInventoryId() == reqList.get(i).getInventoryId()) {
                            if (reqList.get(i).getIsUrgent().equals("True")) {
                                listBean.getMessage().getInventoryListGroup().get(j).getInventoryDetail().setDictNum(reqList.get(i).getQuantity());
                            } else {
                                listBean.getMessage().getInventoryListGroup().get(j).getInventoryDetail().setInputNum(reqList.get(i).getQuantity());
                            }
                            goodNum += reqList.get(i).getQuantity();
                            allPrice += reqList.get(i).getPrintPrice() * reqList.get(i).getQuantity();
                            profitPrice += reqList.get(i).getCostPrice() * reqList.get(i).getQuantity();
                        }
                    }
                }
            }
            // Appends rather than replaces, so the rows of every loaded page stay in the list.
            for (int i = 0; i < listBean.getMessage().getInventoryListGroup().size(); i++) {
                groupList.add(listBean.getMessage().getInventoryListGroup().get(i).getInventoryDetail());
            }
            mBaseLoadService.showSuccess();
            onAdapter();
        } else {
            // The empty state and toast appear only when the first page has no rows; an empty
            // later page just ends paging.
            isEnd = true;
            if (mPage == 0) {
                showToast("没有配件信息");
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
        }
    }

    /**
     * The clicked row's actual stock is saved here at click time and written back by onAddReqList.
     */
    private int qNum = 0;//数量
    /**
     * The clicked row's dynamic stock, saved at click time.
     */
    private int dNum = 0;//动态库存

    private void onAdapter() {
        // The adapter wraps groupList itself, so later pages only need notifyDataSetChanged. The
        // scroll listener is attached here once, not once per page.
        if (adapter == null) {
            adapter = new CommonAdapter<InventoriesGroupBean>(mActivity, R.layout.item_cqd_part_list, groupList) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final InventoriesGroupBean bean, final int position) {
                    final TextView strActual = holder.getView(R.id.item_cqd_part_text_actual_inventory);
                    final TextView strDynamic = holder.getView(R.id.item_cqd_part_text_dynamic_inventory);
                    final TextView strNum = holder.getView(R.id.item_cqd_part_text_num);
                    final TextView strDeid = holder.getView(R.id.item_cqd_part_text_dictnum);
                    // The quantity badges are hidden when zero, so only rows that already hold
                    // chosen items show them.
                    if (bean.getInputNum() > 0) {
                        strNum.setVisibility(View.VISIBLE);
                        strNum.setText("" + bean.getInputNum());
                    } else {
                        strNum.setVisibility(View.GONE);
                    }
                    if (bean.getDictNum() > 0) {
                        strDeid.setVisibility(View.VISIBLE);
                        strDeid.setText("" + bean.getDictNum());
                    } else {
                        strDeid.setVisibility(View.GONE);
                    }
                    holder.setText(R.id.item_cqd_part_text_supplier, bean.getSupplier());//供应商
                    holder.setText(R.id.item_cqd_part_text_age, "库龄 " + bean.getPutinDays() + "天");
                    holder.setText(R.id.item_cqd_part_text_name, bean.getComponentCode() + "  " + bean.getComponentName());
                    holder.setText(R.id.item_cqd_part_text_model, bean.getRepository() + "   " + bean.getLocation() + "    " + bean.getVehicleBrand() + "    " +
                            bean.getOrigin() + "    " + bean.getVehicleMode());
                    holder.setText(R.id.item_cqd_part_text_money, "售价: ¥" + JsonUtils.getPrice(bean.getSellPrice()));
                    SpannableString style = new SpannableString("实际库存：" + bean.getQuantity());
                    // The colour starts at index 5, after the five-character label, so only the
                    // number is red.
                    style.setSpan(new ForegroundColorSpan(Color.RED), 5, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    strActual.setText(style);
                    SpannableString style2 = new SpannableString("动态库存：" + bean.getDynamicQty());
                    style2.setSpan(new ForegroundColorSpan(Color.RED), 5, style2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    strDynamic.setText(style2);
                    holder.setText(R.id.item_cqd_part_text_cost_money, "成本价：¥" + bean.getCostPrice());

                    // The listener is set again on every bind, so it captures the bean and
                    // position of the current row.
                    Button button = holder.getView(R.id.item_cqd_part_btn_add);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onPos = position;
                            // A row that already has an input quantity and still has dynamic stock
                            // is not edited here.
                            if (bean.getInputNum() != 0 && bean.getDynamicQty() != 0) {
                                showToast("请到配件信息页面编辑");
                            } else {
                                qNum = bean.getQuantity();
                                dNum = bean.getDynamicQty();
                                // Rows with zero or negative dynamic stock open onDictDialog; rows
                                // with positive stock open onDialog.
                                if (bean.getDynamicQty() <= 0) {
                                    onDictDialog(position);
                                } else {
                                    onDialog(position);
                                }
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only downward scrolls can trigger a load.
                    if (dy > 0) {
                        int visibleItemCount = linearManager.getChildCount();
                        // 列表对应的所有数据的项数 
                        int totalItemCount = linearManager.getItemCount();
                        // 可视的列表中的第一个Item在列表中的位置
                        int pastVisibleItems = linearManager.findFirstVisibleItemPosition();
                        // 两个值相加，如果大于等于总数，表示到底了，加载下一页
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && !isEnd
                                && groupList.size() >= (mPage * 10) && !isReq) {
                            // Reached when the last item is visible, paging has not ended, no
                            // request is in flight, and groupList holds at least mPage*10 rows.
                            // For example, with mPage 1 and 20 rows loaded, 20 >= 10 passes and
                            // page 2 is requested.
                            isReq = true;
                            mPage += 1;
                            // Rebuilds the request with the raised page number.
                            onObjData();
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //输入库存常规订单dialog
    private void onDialog(int position) {
        // The dialog receives the clicked row and the shared order template.
        diaSB = new DialogNewSaleBill(mActivity, R.style.floag_dialog, groupList.get(position), reqNewObj);
        Window dialogWindow = diaSB.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is sized to the screen less 40dp of width and 100dp of height; on a
        // 1080px-wide screen at density 3 that gives 1080-120 = 960px.
        lp.width = JsonUtils.getScreenWidth(mActivity) - JsonUtils.dip2px(mActivity, 40.0F);
        lp.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 100.0F);
        dialogWindow.setAttributes(lp);
        diaSB.show();
    }

    private void onDictDialog(int position) {
        // Opened with the same row and order template as onDialog, plus the row position.
        DialogUtils.onDictDialog(mActivity, 0, 0.0F, 0.0F, groupList.get(position), reqNewObj, position, 0);
    }

    @Override
    public void onError(int type, String msg) {
        // Cleared so a later scroll can retry; a failed later page steps mPage back so that
        // page is asked for again. Only a failed first page shows the empty state.
        isReq = false;
        dismissProgressDialog();
        showToast(msg);
        if (mPage == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mPage--;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down so that no event reaches a destroyed list.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {


    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_my_stock;
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int type, List list) {

    }

    @Override
    protected void onNetReload(View v) {
        showProgressDialog();
        // Restarts paging from the first page and allows further page loads again.
        mPage = 0;
        isEnd = false;
        onObjData();
    }
}
