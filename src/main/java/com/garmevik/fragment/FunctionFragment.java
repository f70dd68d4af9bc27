/*
 * Builds a menu page of seven titled grids of shortcut icons for order, stock, logistics,
 * analysis, finance, data protection and cloud shop work, each entry shown only when the rights
 * list in the MySelfInfo singleton allows it. initViews finds the views, gives every grid four
 * columns and sends a settings request through CQDHelper, whose reply reaches onSuccess(int,
 * Object) and is stored in the BillPartInfo singleton. initData then either shows the bottom
 * layout for users without rights or fills every grid. Each grid's click handler checks the rights
 * string again and falls back to the contact dialog from applyERP. onResume empties the billing
 * state both singletons hold.
 */
package com.garmevik.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.AnalysisActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.activity.bill.PartListActivity;
import com.garmevik.activity.bill.SaleBillPartActivity;
import com.garmevik.activity.bill.SaleOrderListActivity;
import com.garmevik.activity.bill.purchase.PurchaseBillActivity;
import com.garmevik.activity.model.CustomerTabActivity;
import com.garmevik.activity.model.LogisticsTabActivity;
import com.garmevik.activity.model.PayMentOrderActivity;
import com.garmevik.activity.model.ReconReceiptActivity;
import com.garmevik.activity.model.ReconciliationActivity;
import com.garmevik.activity.model.SecurityActivity;
import com.garmevik.activity.model.TransferAndInventActivity;
import com.garmevik.activity.my.ScrapTabActivity;
import com.garmevik.activity.partadmin.PartAdminActivity;
import com.garmevik.activity.shopping.CommodityManagementActivity;
import com.garmevik.adapter.FuncitonOrderAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.bill.SysDetailBean;
import com.garmevik.bean.mail.MailTopAdapBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.ui.ShowToastDialog;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.MainUtils;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

public class FunctionFragment extends BaseFragment implements BaseCallback {

    /**
     * 一级标题
     */
    private RelativeLayout  relative1, relative2, relative3, relative4, relative5, relative6, relative7;

    /**
     * 订单
     */
    private RecyclerView orderRecy;

    /**
     * 库存
     */
    private RecyclerView stockRecy;

    /**
     * 业务
     */
    private RecyclerView logisRecy;

    /**
     * 分析
     */
    private RecyclerView analysisRecy;

    /**
     * 财务
     */
    private RecyclerView financeRecy;

    /**
     * 安全
     */
    private RecyclerView securityRecy;

    /**
     * 订单数据
     */
    private FuncitonOrderAdapter orderAdapter;

    /**
     * 库存数据
     */
    private FuncitonOrderAdapter stockAdapter;

    /**
     * 物流数据
     */
    private FuncitonOrderAdapter logisAdap;

    /**
     * 分析数据
     */
    private FuncitonOrderAdapter analAdap;

    /**
     * 财务数据
     */
    private FuncitonOrderAdapter financeAdap;
    /**
     * 数据安全数据
     */
    private FuncitonOrderAdapter securAdapter;

    /**
     * Sends service requests and reports their replies to this fragment's BaseCallback methods; it
     * is created in initViews before the first request, so it must exist before onVoidCache runs.
     */
    private CQDHelper mHelper;

    /**
     * Shared by every click handler and the dial button; each handler builds a new intent into it
     * just before starting an activity, so it only ever holds the last one built.
     */
    private Intent intent;

    /**
     * Body of the settings request; onVoidCache replaces it with a new object on each call.
     */
    private JSONObject mObj;
    /**
     * 订单列表
     */
    private List<MailTopAdapBean> mList;

    /**
     * 云商
     */
    private RecyclerView shopRecycle;
    /**
     * 我的云商
     */
    private FuncitonOrderAdapter shopAdapter;
    /**
     * 弹框
     */
    private ShowToastDialog toastDialog;
    /**
     * 无权限时显示的底部布局
     */
    private LinearLayout bomLin;
    private ScrollView scrollView;


    /**
     * Must run before initData, which reads bomLin, the seven title rows and the grids found here.
     * Every grid gets a four-column GridLayoutManager, so five allowed icons fill one row of four
     * and a second row holding one.
     */
    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        mHelper = new CQDHelper(getActivity(), this);
        scrollView = (ScrollView) findView(R.id.function_scroll);
        bomLin = (LinearLayout) findView(R.id.function_bom_lin);
        orderRecy = (RecyclerView) findView(R.id.function_recycle);
        orderRecy.setLayoutManager(new GridLayoutManager(mActivity, 4));
        stockRecy = (RecyclerView) findView(R.id.function_stock_recycle);
        stockRecy.setLayoutManager(new GridLayoutManager(mActivity, 4));
        logisRecy = (RecyclerView) findView(R.id.function_logistics_recycle);
        logisRecy.setLayoutManager(new GridLayoutManager(mActivity, 4));
        analysisRecy = (RecyclerView) findView(R.id.function_analysis_recycle);
        analysisRecy.setLayoutManager(new GridLayoutManager(mActivity, 4));
        financeRecy = (RecyclerView) findView(R.id.function_finance_recycle);
        financeRecy.setLayoutManager(new GridLayoutManager(mActivity, 4));
        securityRecy = (RecyclerView) findView(R.id.function_security_recycle);
        securityRecy.setLayoutManager(new GridLayoutManager(mActivity, 4));
        shopRecycle = (RecyclerView) findView(R.id.function_shop_recycle);
        shopRecycle.setLayoutManager(new GridLayoutManager(mActivity, 4));

        relative1 = (RelativeLayout) findView(R.id.fun_relative_1);
        relative2 = (RelativeLayout) findView(R.id.fun_relative_2);
        relative3 = (RelativeLayout) findView(R.id.fun_relative_3);
        relative4 = (RelativeLayout) findView(R.id.fun_relative_4);
        relative5 = (RelativeLayout) findView(R.id.fun_relative_5);
        relative6 = (RelativeLayout) findView(R.id.fun_relative_6);
        relative7 = (RelativeLayout) findView(R.id.fun_relative_7);

        // Sent last, after mHelper has been created; the reply arrives later through
        // onSuccess(int, Object) and does not hold up the grids built by initData.
        onVoidCache();
    }


    /**
     * Uses REQ_PHONE_CACHE three times: as the Code field in the JSON body, and as both request
     * codes handed to onDoService. The body is the ReqBaseBean wrapping mObj, turned into a JSON
     * string with fastjson.
     */
    private void onVoidCache() {
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_PHONE_CACHE);
        ReqBaseBean reqBaseBea = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.REQ_PHONE_CACHE, JSONObject.toJSONString(reqBaseBea), CQDValue.REQ_PHONE_CACHE);
    }

    /**
     * The bottom layout is shown only when the rights string is empty and a user name is present,
     * and in that case no grid gets an adapter. When both are empty the else branch still builds
     * every section, but each click then goes to applyERP because the rights string is empty.
     */
    @Override
    public void initData() {
        if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyRights()) && !TextUtils.isEmpty(MySelfInfo.getInstance().getMyName())) {
            bomLin.setVisibility(View.VISIBLE);
        } else {
            bomLin.setVisibility(View.GONE);
            onOrderRecy();
            onStockRecy();
            onLogisRecy();
            onAnalysisRecy();
            onFinanceRecy();
            onSecurityRecycle();
            onShopRecycle();
        }
    }

    /**
     * The first three entries each need their own right, while the last three are added without
     * any check, so this list always holds at least three entries and its title row is always
     * visible. Each entry's third constructor argument is a number from 0 to 5 that matches a case
     * label in the click handler below.
     */
    private void onOrderRecy() {
        mList = new ArrayList<>();
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.AppRightOrderDelivery)) {
            mList.add(new MailTopAdapBean(getString(R.string.str_order), R.drawable.funciton_order_top_img, 0));
        }
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALES_BILLING_BILL_ORDER)) {
            mList.add(new MailTopAdapBean(getString(R.string.str_sale_bill), R.drawable.icon_xskd, 1));
        }
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALES_BILLING_SEE_ORDER)) {
            mList.add(new MailTopAdapBean(getString(R.string.str_see_bill), R.drawable.sale_order_list_img, 2));
        }
            mList.add(new MailTopAdapBean("报废车辆回收", R.drawable.icon_scrap, 3));
            mList.add(new MailTopAdapBean("采购开单", R.drawable.icon_cgkd, 4));
            mList.add(new MailTopAdapBean("采购记录", R.drawable.icon_cgjl, 5));

        // The title row is GONE when the list is empty and VISIBLE otherwise; the same rule is
        // applied in every section below.
        relative1.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        relative1.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
        orderAdapter = new FuncitonOrderAdapter(mActivity, mList);
        orderRecy.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickLitener(new FuncitonOrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(String title, int position) {
                // Rights are checked again at click time, so when the rights string is empty any
                // tap shows the contact dialog and no screen is opened.
                if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyRights())) {
                    applyERP();
                    return;
                }
                switch (position) {
                    case 0:
                        intent = new Intent(mActivity, ShowFragmentActivity.class);
                        intent.putExtra("goType", 12);//订单
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mActivity, SaleBillPartActivity.class);
                        // Resets the shared sales code and voucher code to empty before the
                        // billing screen starts.
                        MySelfInfo.getInstance().setStrXSCode("");
                        BillPartInfo.getInstance().setVoucherCode("");
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(mActivity, SaleOrderListActivity.class);
                        MySelfInfo.getInstance().setStrXSCode("");
                        BillPartInfo.getInstance().setVoucherCode("");
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(mActivity, ScrapTabActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        // Only the voucher code is reset here; the sales code is left as it is.
                        intent = new Intent(mActivity, PurchaseBillActivity.class);
                        BillPartInfo.getInstance().setVoucherCode("");
                        startActivity(intent);
                        break;
                    case 5:
                        // Opens the same list screen as case 2, but with the isPurchase extra set
                        // to true, which case 2 does not pass, and without resetting either code.
                        intent = new Intent(mActivity, SaleOrderListActivity.class);
                        intent.putExtra("isPurchase", true);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Each of the four entries needs its own right. Unlike the other sections, the click handler
     * picks the screen by the title text rather than the position, so a title that matches none of
     * the four case strings opens nothing.
     */
    private void onStockRecy() {
        List<MailTopAdapBean> stockList = new ArrayList<>();
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.AppRightQueryInventory)) {
            stockList.add(new MailTopAdapBean(getString(R.string.str_stock_query), R.drawable.stock_img, 0));
        }
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.AppRightTransfer)) {
            stockList.add(new MailTopAdapBean(getString(R.string.str_transfer_ware), R.drawable.transfer_img, 1));
        }
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.AppRightVerification)) {
            stockList.add(new MailTopAdapBean(getString(R.string.str_inventory), R.drawable.inventory_img, 2));
        }
        //配件管理
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_PART_ADMIN)) {
            stockList.add(new MailTopAdapBean("配件管理", R.drawable.part_admin_img, 3));
        }

        relative2.setVisibility(stockList.isEmpty() ? View.GONE : View.VISIBLE);
        relative2.setVisibility(stockList.size() > 0 ? View.VISIBLE : View.GONE);
        stockAdapter = new FuncitonOrderAdapter(mActivity, stockList);
        stockRecy.setAdapter(stockAdapter);
        stockAdapter.setOnItemClickLitener(new FuncitonOrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(String title, int position) {
                if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyRights())) {
                    applyERP();
                    return;
                }
                switch (title) {
                    case "库存查询":
                    intent = new Intent(mActivity, PartListActivity.class);
                    intent.putExtra("isStock", true);
                    startActivity(intent);
                    break;

                case "配件管理":
                    intent = new Intent(mActivity, PartAdminActivity.class);
                    startActivity(intent);
                    break;
                // Both the inventory and the transfer entries open TransferAndInventActivity, and
                // they differ only in the goType extra: 2 here and 1 for transfer.
                case "盘点":
                    intent = new Intent(mActivity, TransferAndInventActivity.class);
                    intent.putExtra("goType", 2);
                    startActivity(intent);
                    break;
                case "移仓":
                    intent = new Intent(mActivity, TransferAndInventActivity.class);
                    intent.putExtra("goType", 1);
                    startActivity(intent);
                    break;
            }
            }
        });
    }


    /**
     * Holds at most two entries, each gated by its own right; with neither right the list is empty
     * and the section title is hidden.
     */
    private void onLogisRecy() {

        List<MailTopAdapBean> list = new ArrayList<>();
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_CTRAND_SPR)) {
            list.add(new MailTopAdapBean(getString(R.string.str_customer_logis), R.drawable.customer_fun_img, 0));
        }
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_LOGISTICS)) {
            list.add(new MailTopAdapBean(getString(R.string.str_logistics_company), R.drawable.logistics_fun_img, 1));
        }
        relative3.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        relative3.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        logisAdap = new FuncitonOrderAdapter(mActivity, list);
        logisRecy.setAdapter(logisAdap);
        logisAdap.setOnItemClickLitener(new FuncitonOrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(String title, int position) {
                if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyRights())) {
                    applyERP();
                    return;
                }
                // The case labels match the numbers 0 and 1 passed as each entry's third
                // constructor argument above.
                switch (position) {
                    case 0:
                        intent = new Intent(mActivity, CustomerTabActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mActivity, LogisticsTabActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Holds up to three entries for reconciliation, receipts and payments, each gated by its own
     * right, numbered 0 to 2 to match the click handler.
     */
    private void onFinanceRecy() {
        List<MailTopAdapBean> list = new ArrayList<>();
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_FINANCIAL_ARAP)) {
            list.add(new MailTopAdapBean(getString(R.string.str_reconciliation), R.drawable.fun_reconciliation_img, 0));
        }
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.AppRightReceipt)) {
            list.add(new MailTopAdapBean(getString(R.string.str_receipt_order), R.drawable.fun_receipt_img, 1));
        }
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.AppRightPayment)) {
            list.add(new MailTopAdapBean(getString(R.string.str_payment_order), R.drawable.fun_payment_img, 2));
        }
        relative4.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        relative4.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        financeAdap = new FuncitonOrderAdapter(mActivity, list);
        financeRecy.setAdapter(financeAdap);
        financeAdap.setOnItemClickLitener(new FuncitonOrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(String title, int position) {
                if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyRights())) {
                    applyERP();
                    return;
                }
                switch (position) {
                    case 0:
                        intent = new Intent(mActivity, ReconciliationActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mActivity, ReconReceiptActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(mActivity, PayMentOrderActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Holds up to two entries, each gated by its own right. The first opens AnalysisActivity with
     * analysisType 0, and the second opens the tab screen with a fixed title and an intSelete of
     * 16.
     */
    private void onAnalysisRecy() {
        List<MailTopAdapBean> list = new ArrayList<>();
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.AppRightProfileRate)) {
            list.add(new MailTopAdapBean(getString(R.string.str_gross_profit), R.drawable.function_analyis_img, 0));
        }
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.AppRightBusinessStatement)) {
            list.add(new MailTopAdapBean(getString(R.string.str_sale_fx), R.drawable.function_yybb_img, 1));
        }
        relative5.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        relative5.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        analAdap = new FuncitonOrderAdapter(mActivity, list);
        analysisRecy.setAdapter(analAdap);
        analAdap.setOnItemClickLitener(new FuncitonOrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(String title, int position) {
                if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyRights())) {
                    applyERP();
                    return;
                }
                switch (position) {
                    case 0:
                        intent = new Intent(mActivity, AnalysisActivity.class);
                        intent.putExtra("analysisType", 0);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mActivity, ShowTabActivity.class);
                        intent.putExtra("topTitle", "营业报表");
                        intent.putExtra("intSelete", 16);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Holds a single entry, so the section is either hidden or shows one icon, depending on the
     * data protection right.
     */
    private void onSecurityRecycle() {
        List<MailTopAdapBean> list = new ArrayList<>();
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.AppRightDataProtection)) {
            list.add(new MailTopAdapBean("数据保护", R.drawable.function_sjbh_img, 0));
        }
        relative6.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        relative6.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        securAdapter = new FuncitonOrderAdapter(mActivity, list);
        securityRecy.setAdapter(securAdapter);
        securAdapter.setOnItemClickLitener(new FuncitonOrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(String title, int position) {
                if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyRights())) {
                    applyERP();
                    return;
                }
                if (position == 0) {
                    intent = new Intent(mActivity, SecurityActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Cloud shop section. Its title row is hidden when the list is empty.
     */
    private void onShopRecycle() {
        List<MailTopAdapBean> shopsList = new ArrayList<>();
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.AppRightCloudShopManege)) {
            shopsList.add(new MailTopAdapBean("我的云商", R.drawable.function_shop_img, 0));
        }
        relative7.setVisibility(shopsList.isEmpty() ? View.GONE : View.VISIBLE);
        shopAdapter = new FuncitonOrderAdapter(mActivity, shopsList);
        shopRecycle.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickLitener(new FuncitonOrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(String title, int position) {
                if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyRights())) {
                    applyERP();
                    return;
                }
                // Commodity management opens only when the user has a shop name; a null or empty
                // name shows the binding dialog instead.
                if (position == 0) {
                    if (MySelfInfo.getInstance() != null && MySelfInfo
                            .getInstance().getMyShopName() != null && !MySelfInfo.getInstance().getMyShopName().equals("")) {
                        intent = new Intent(mActivity, CommodityManagementActivity.class);
                        startActivity(intent);
                    } else {
                        onShowDia();
                    }

                }
            }
        });
    }

    /**
     * 云商弹框
     */
    private void onShowDia() {
        // Builds a new dialog on every call, unlike applyERP, which keeps one dialog and reuses
        // it.
        toastDialog = new ShowToastDialog(mActivity, R.style.floag_dialog, "商品管理模块需要绑定示例云商的用户名和密码,您尚未绑定,请先在示例ERP电脑端的用户管理中绑定");
        Display d = mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        Window dialogWindow = toastDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        // For a screen 1080 pixels wide this gives 1020, leaving 30 pixels on each side once the
        // dialog is centred.
        p.width = d.getWidth() - 60; // 宽度设置为屏幕宽度减60
        toastDialog.show();
    }

    /**
     * Created on the first applyERP call and kept afterwards, so its listener is attached only
     * once.
     */
    private BackDialog backDialog;

    /**
     * Shows the contact dialog every section uses when the rights string is empty. The left button
     * only closes it; the right button closes it and opens the dialer with the store number.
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
                    // ACTION_DIAL puts the number into the phone's dialer without placing the
                    // call, so no call permission is needed.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CQDValue.STORE_TEL));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        backDialog.show();
    }

    /**
     * Listeners are attached to each grid's adapter as the sections are built, so nothing is set
     * here.
     */
    @Override
    public void initListener() {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_function;
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * The request code is not checked, because the settings request is the only one this fragment
     * sends. The reply is parsed as a BaseBean, and its message is parsed again as a
     * SysDetailBean; when that result is null, nothing is stored.
     */
    @Override
    public void onSuccess(int Code, Object result) {
        BaseBean bean = JSONObject.parseObject("" + result, BaseBean.class);
        SysDetailBean sysDetailBean = JSONObject.parseObject(bean.getMessage().toString(), SysDetailBean.class);
        if (sysDetailBean != null) {
            // Only the exact string True sets the flag, so "True" gives true while "true" or any
            // other value gives false.
            BillPartInfo.getInstance().setOtherStore(sysDetailBean.getIsOtherStore().equals("True") ? true : false);
            // This flag and the two that follow are read by MainUtils.onSysRight from the login
            // group preferences, each under its own named key.
            BillPartInfo.getInstance().setBillNotPart(MainUtils.onSysRight(sysDetailBean.getMobileSysPreferenceLoginGroup(), "Sys_AllowNegInt"));
            BillPartInfo.getInstance().setIgnoreTax(MainUtils.onSysRight(sysDetailBean.getMobileSysPreferenceLoginGroup(), "Sys_IgnoreTax"));
            BillPartInfo.getInstance().setMinPriceRight(sysDetailBean.getMinPrintPriceRefer());//设置打印价格的权限
            BillPartInfo.getInstance().setFreight(MainUtils.onSysRight(sysDetailBean.getMobileSysPreferenceLoginGroup(), "Sys_DefaultLogisticsDisplay"));//物流费用
            // Stores the rights taken from the business rights field in BillPartInfo; the menus
            // above read MySelfInfo's list, not this one.
            BillPartInfo.getInstance().setJurisdictionList(JsonUtils.getJurisdictionList(sysDetailBean.getBusinessRights()));//权限
        }
    }

    @Override
    public void onSuccess(int Code, List result) {

    }

    @Override
    public void onSuccess(Object obj) {

    }

    /**
     * Errors from the settings request are ignored, so BillPartInfo keeps the values it already
     * held.
     */
    @Override
    public void onError(int Code, String result) {

    }

    /**
     * Runs every time the fragment returns to the front. It clears the sales code, the request,
     * transfer and inventory lists and the stock house, and calls BillPartInfo.getClear, so the
     * screens opened from this menu start each visit from that reset state.
     */
    @Override
    public void onResume() {
        super.onResume();
        MySelfInfo.getInstance().setStrXSCode("");
        MySelfInfo.getInstance().getReqList().clear();
        MySelfInfo.getInstance().getTranList().clear();
        MySelfInfo.getInstance().getInventList().clear();
        MySelfInfo.getInstance().setMyStockHouse("");
        BillPartInfo.getInstance().getClear();
    }

}
