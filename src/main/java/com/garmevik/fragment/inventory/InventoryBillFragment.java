/*
 * Runs one stock-count bill for the user's stock house. A picked time range is sent to the server,
 * and the changed parts it returns become count rows. Those rows are then saved, edited, removed
 * or audited through CQDHelper requests, whose results come back to onSuccess keyed by request
 * code. The rows live in the shared MySelfInfo inventory list, and invList is only a local copy
 * that onAdapter rebuilds for the RecyclerView. The bill number is also kept in MySelfInfo: when
 * it is empty, a serial number is fetched first and the save runs in that callback.
 */
package com.garmevik.fragment.inventory;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SaleCodeBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqInventoryBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DateTimeDialog;
import com.garmevik.ui.InventoryBillDialog;
import com.garmevik.ui.ShowToastDialog;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.wyh.slideAdapter.ItemBind;
import com.wyh.slideAdapter.ItemView;
import com.wyh.slideAdapter.SlideAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 盘点单
 */

public class InventoryBillFragment extends BaseFragment implements BaseCallback {

    private TextView textCode, textType, textNum, textBuyNum, textBuyName, textBuyProfit, textBuyMoney;
    private Button btnTime, btnSave, btnAudit, btnAdd;
    private Intent intent;
    private RecyclerView recyclerView;
    private RelativeLayout relatView;

    private DateTimeDialog dateDialog;
    private SimpleDateFormat date3Format;
    private ReqBaseBean reqBean;
    /**
     * Request bodies are rebuilt on every call; reqObj serves both the save and the audit request.
     */
    private JSONObject codeObj, reqObj, deleteObj, auditObj;
    private CQDHelper helper;
    private BaseBean codeBean;
    private SaleCodeBean saleCodeBean;
    /**
     * Holds the changed-part groups from the last time-range query, emptied again if any of them
     * is locked.
     */
    private List<InventoriesGroupBean> mList;
    private InventoryBillDialog inventDialog;
    private SlideAdapter addpter;
    /**
     * Stays the same list object for the adapter's whole life; onAdapter clears and refills it in
     * place instead of assigning a new list.
     */
    private List<ReqInventoryBean> invList = new ArrayList<>();

    /**
     * True only while a delete started by a new time range is pending; it skips that delete's
     * progress dialog and toast, and makes the delete's success run the range query.
     */
    private boolean isTimeDele;
    /**
     * Recomputed from scratch on each onAdapter call before any row binds, so the footer never
     * adds onto an old total.
     */
    private int goodsNum = 0;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_inventory_bill;
    }

    @Override
    public void initViews() {
        // Registration is matched by the unregister in onDestroy; without it onInventNofy would
        // never receive events.
        EventBus.getDefault().register(this);
        helper = new CQDHelper(mActivity, this);
        textCode = (TextView) findView(R.id.transfer_deta_top_title);
        textType = (TextView) findView(R.id.transfer_deta_top_type);
        textNum = (TextView) findView(R.id.transfer_deta_top_num);
        btnTime = (Button) findView(R.id.transfer_deta_top_btn_time);
        textBuyNum = (TextView) findView(R.id.cqd_parts_list_text_buy_num);
        textBuyMoney = (TextView) findView(R.id.cqd_parts_list_text_buy_money);
        btnSave = (Button) findView(R.id.cqd_parts_list_text_buy_btn_save);
        btnAudit = (Button) findView(R.id.cqd_parts_list_text_buy_btn_audit);
        btnAdd = (Button) findView(R.id.transfer_deta_top_btn_examine);
        relatView = (RelativeLayout) findView(R.id.incl_transfer_relat);
        recyclerView = (RecyclerView) findView(R.id.inventory_bill_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The default range begins at 235959 of yesterday's yyyyMMdd date and ends at the current
        // time from TimeUtils.getNowString2.
        mCal2 = Calendar.getInstance();
        mCal2.add(Calendar.DATE, -1);
        mList = new ArrayList<>();
        date3Format = new SimpleDateFormat("yyyyMMdd");
        strETime = TimeUtils.getNowString2();
        strBTime = date3Format.format(mCal2.getTime()) + "235959";

        /* 设置审核按钮表示 */
        btnAudit.setVisibility(MySelfInfo.getInstance().getMyRights().equals("999") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        btnAdd.setOnClickListener(this);//添加配件
        btnTime.setOnClickListener(this);
        btnSave.setOnClickListener(this);//暂存关闭
        btnAudit.setOnClickListener(this);//审核
    }

    private JSONObject timeObj;
    /**
     * Queries the parts that changed in the stock house between strBTime and strETime; the answer
     * is handled under REQ_INVENTORY_BILL_TIME_LIST in onSuccess.
     */
    private void onTimeObj() {
        showProgressDialog();
        timeObj = new JSONObject();
        timeObj.put("Code", CQDValue.REQ_INVENTORY_BILL_TIME_LIST);
        timeObj.put("Repository", MySelfInfo.getInstance().getMyStockHouse());//盘点仓库
        timeObj.put("BeginTime", strBTime);//开始时间
        timeObj.put("EndTime", strETime);//结束时间
        reqBean = new ReqBaseBean(timeObj);
        JsonLogUtils.e("变动  " + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_INVENTORY_BILL_TIME_LIST, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        textCode.setText(MySelfInfo.getInstance().getMyStockHouse());
        textType.setText("开单日期：" + TimeUtils.getNowString3());
        textNum.setText(R.string.str_no_code);

        btnAdd.setText("手动添加");
        relatView.setBackgroundColor(getResources().getColor(R.color.white));
        btnAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Any posted ReqInventoryBean only triggers a full redraw from the shared list; the event's
     * own fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInventNofy(ReqInventoryBean event) {
        onAdapter();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_deta_top_btn_examine://添加配件
                intent = new Intent(mActivity, ShowFragmentActivity.class);
                intent.putExtra("partType", "invent");
                intent.putExtra("goType", 3);
                startActivity(intent);
                break;
            case R.id.transfer_deta_top_btn_time://时间
                onDateDialog();
                break;
            case R.id.cqd_parts_list_text_buy_btn_save:
                // Closing needs no request here, because each change to the list was already sent
                // to the server by onReqOrder; an empty list blocks both close and audit.
                if (MySelfInfo.getInstance().getInventList().isEmpty()) {
                    showToast("请先盘点");
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.cqd_parts_list_text_buy_btn_audit:
                if (MySelfInfo.getInstance().getInventList().isEmpty()) {
                    showToast("请先盘点");
                } else {
                    onAuditOrder();
                }
                break;
        }
    }

    /**
     * Audits the bill by its number alone, so the rows must already have been saved under that
     * number; success closes the screen.
     */
    private void onAuditOrder() {
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.INVENTORY_EXAMINE);//接口编号
        reqObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());//单号
        reqBean = new ReqBaseBean(reqObj);
        showProgressDialog();
        helper.onDoService(CQDValue.INVENTORY_EXAMINE, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from another screen refreshes the bill number and rows, and posts
        // EventRefreshBean(true) whenever the shared list has entries.
        if (!MySelfInfo.getInstance().getStrXSCode().equals("")) {
            textNum.setText(MySelfInfo.getInstance().getStrXSCode());
        }
        if (!MySelfInfo.getInstance().getInventList().isEmpty()) {
            onAdapter();
            EventBus.getDefault().post(new EventRefreshBean(true));
            showToast("单据已自动保存");
        }
    }

    /**
     * Copies the shared list into invList, sums the footer difference, then binds rows, creating
     * the adapter only on the first call.
     */
    private void onAdapter() {

        invList.clear();
        goodsNum = 0;
        invList.addAll(MySelfInfo.getInstance().getInventList());
        for (ReqInventoryBean row : invList) {
            goodsNum = Math.abs(row.getVerifyQty() - row.getQuantity()) + goodsNum;
        }

        ItemBind itemBind = new ItemBind<ReqInventoryBean>() {
            @Override
            public void onBind(final ItemView itemView, final ReqInventoryBean bean, final int position) {
                itemView.getView(R.id.item_cqd_part_btn_add).setVisibility(View.GONE);
                itemView.setText(R.id.item_cqd_part_text_name, bean.getComponentCode() + bean.getComponentName());
                itemView.setText(R.id.item_cqd_part_text_model, bean.getRepository() + bean.getOriLocation() + "  " + bean.getOrigin() + " " + bean.getVehicleBrand() + "  " + bean.getVehicleMode());
                itemView.setText(R.id.item_cqd_part_text_supplier, "调整库位：" + bean.getLocation());
                itemView.setText(R.id.item_cqd_part_text_actual_inventory, "单位:" + bean.getUnit() + "     ");//实际
                itemView.setText(R.id.item_cqd_part_text_dynamic_inventory, "库存数量:" + bean.getQuantity() + "     ");//动态
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                TextView textView = (TextView) itemView.getView(R.id.item_cqd_part_text_age);
                SpannableString spannableString = new SpannableString("盘点数量:  " + bean.getVerifyQty());
                // Offset 5 skips the four-character label and its colon, so the spaces and the
                // value after it are drawn red.
                spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);

                // goodsNum holds the absolute count differences of all rows, summed in onAdapter.
                // For example, counted 3 against stock 5 gives a difference of -2 and adds 2. The
                // footer therefore shows total units off, not a net figure.
                Log.e("sssd", "Math.abs ===  " + Math.abs(bean.getVerifyQty() - bean.getQuantity()) + "     goodsNum == " + goodsNum);
                SpannableString spannableString1 = new SpannableString("差异数量:  " + (bean.getVerifyQty() - bean.getQuantity()));
                spannableString1.setSpan(colorSpan, 5, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textNumView = (TextView) itemView.getView(R.id.item_cqd_part_text_cost_money);
                textNumView.setVisibility(View.VISIBLE);
                textNumView.setText(spannableString1);
                // Difference times cost price; for example counted 3 against stock 5 at cost 10
                // gives -2 × 10 = -20.
                float costMoney = (bean.getVerifyQty() - bean.getQuantity()) * bean.getCostPrice();
                SpannableString spannableString2 = new SpannableString("差异金额:  " + JsonUtils.getPrice(costMoney));
                spannableString2.setSpan(colorSpan, 5, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textMoneyView = (TextView) itemView.getView(R.id.item_cqd_part_text_money);
                textMoneyView.setVisibility(View.VISIBLE);
                textMoneyView.setText(spannableString2);
                // Caps the footer text, for example a total difference of 120 shows as "99+"; this
                // runs on every row bind with the same value.
                if (goodsNum > 99) {
                    textBuyNum.setText("99+");
                } else {
                    textBuyNum.setText(goodsNum + "");
                }

                itemView.setOnClickListener(R.id.switch_menu_parts_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInventDialog(position);
                    }
                });

                itemView.setOnClickListener(R.id.switch_menu_parts_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position indexes the shared list directly, which works because invList
                        // copies it in the same order. Removing the last row deletes the whole
                        // bill instead of saving an empty one.
                        if (MySelfInfo.getInstance().getInventList().size() > 1) {//判断个数,大于1间数组删除
                            MySelfInfo.getInstance().getInventList().remove(position);
                            onReqOrder();
                        } else {
                            onDeleteOrder();
                        }
                    }
                });

            }
        };

        // Later calls only notify, because the existing adapter already shows invList, which was
        // just refilled.
        if (addpter == null) {
            addpter = SlideAdapter.load(invList)
                    .item(R.layout.item_cqd_part_list,
                            0, 0, R.layout.switch_menu_parts, 0.4f)
                    .padding(10)
                    .bind(itemBind)
                    .into(recyclerView);
        } else {
            addpter.notifyDataSetChanged();
        }

        // Shows the number of rows, not units.
        textBuyMoney.setText("配件种类:" + MySelfInfo.getInstance().getInventList().size());
    }

    /**
     * Asks for a new PD serial; its success builds the bill number and then saves the rows.
     */
    private void onReqCode() {
        codeObj = new JSONObject();
        codeObj.put("Code", CQDValue.SERIAL_NUMBER);//接口编号
        codeObj.put("SerialType", CQDValue.PD);
        reqBean = new ReqBaseBean(codeObj);
        Log.e("sssd", "请求盘点单据号  " + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
    }

    /**
     * Sends the whole shared list under the current bill number; success only redraws the rows.
     */
    private void onReqOrder() {
        showProgressDialog();
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.NEW_INVENTORY);//接口编号
        reqObj.put("Flag", 1);
        reqObj.put("SourceId", 1);//来源Id
        reqObj.put("Repository", MySelfInfo.getInstance().getMyStockHouse());
        reqObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());//单号
        reqObj.put("OccurTime", TimeUtils.getNowString2());
        reqObj.put("Sales", MySelfInfo.getInstance().getMyUserName());//制单人
        reqObj.put("VerificationLists", MySelfInfo.getInstance().getInventList());
        reqBean = new ReqBaseBean(reqObj);
        JsonLogUtils.e("盘点单  " + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.NEW_INVENTORY, JSON.toJSON(reqBean).toString());
    }

    /**
     * Deletes the bill on the server by number, and zeroes the footer count before the reply
     * arrives.
     */
    private void onDeleteOrder() {
        if (!isTimeDele) {
            showProgressDialog();
        }
        textBuyNum.setText("0");
        deleteObj = new JSONObject();
        deleteObj.put("Code", CQDValue.DETELE_INVENTORY);
        deleteObj.put("SourceId", 1);//来源Id
        deleteObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());//单号
        reqBean = new ReqBaseBean(deleteObj);
        helper.onDoService(CQDValue.DETELE_INVENTORY, JSON.toJSON(reqBean).toString());
    }

    /* 弹框 */
    private void onInventDialog(int position) {
        // Opens the edit dialog for one row with a position that indexes the shared list; the
        // dialog is 40dp narrower than the screen and 100dp shorter.
        inventDialog = new InventoryBillDialog(mActivity, R.style.floag_dialog, null, position);
        Window window = inventDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (JsonUtils.getScreenWidth(mActivity)
                - JsonUtils.dip2px(mActivity, 40));
        lp.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 100);

        window.setAttributes(lp);
        inventDialog.show();
        inventDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Redraws on every dismissal so edits the dialog made to the shared list appear in
                // rows and totals.
                onAdapter();
            }
        });
    }

    /**
     * Passes a location string to the edit dialog if one has been created, and does nothing
     * otherwise.
     */
    public void onWarePos(String s) {
        if (inventDialog != null) {
            inventDialog.onWarePostion(s);
        }
    }

    private String strBTime, strETime;
    private Calendar mCal2;
    private BaseListBean listBean;
    @Override
    public void onSuccess(int type, Object json) {
        // The progress dialog is closed before any branch runs, so a branch that chains a new
        // request shows its own progress.
        dismissProgressDialog();
        switch (type) {
            case CQDValue.SERIAL_NUMBER://请求单据号

                codeBean = JSON.parseObject((String) json, BaseBean.class);
                saleCodeBean = JSON.parseObject(codeBean.getMessage().toString(), SaleCodeBean.class);
                // The bill number is the server serial prefixed with "PD-", stored in MySelfInfo
                // so later saves, deletes and audits reuse it.
                MySelfInfo.getInstance().setStrXSCode("PD-" + saleCodeBean.getSerialNo());
                textNum.setText(MySelfInfo.getInstance().getStrXSCode());
                onReqOrder();
                break;
            case CQDValue.NEW_INVENTORY://暂存

                onAdapter();

                break;
            case CQDValue.INVENTORY_EXAMINE:
                showToast("审核成功");
                getActivity().finish();

                break;
            case CQDValue.DETELE_INVENTORY://删除
                if (!isTimeDele) {
                    showToast("删除盘点单成功");
                }
                // The flag is copied and reset before onAdapter and onTimeObj run, so the
                // follow-up query starts with it cleared.
                boolean queryAfterDelete = isTimeDele;
                isTimeDele = false;
                // Clearing the shared list before onAdapter empties the rows and resets the
                // totals; the addAll here adds nothing.
                MySelfInfo.getInstance().getInventList().clear();
                invList.addAll(MySelfInfo.getInstance().getInventList());
                onAdapter();
                if (queryAfterDelete) {
                    // A delete triggered by a new time range goes on to query that range; a manual
                    // delete stops here.
                    onTimeObj();
                }
                break;
            case CQDValue.REQ_INVENTORY_BILL_TIME_LIST:
                listBean = JSON.parseObject(json + "", BaseListBean.class);

                // Both a null group list and an empty one lead to the same "no changed parts"
                // dialog.
                if (listBean != null && listBean.getMessage().getMobileUpdatedInventoriesGroup() != null) {
                    if (!listBean.getMessage().getMobileUpdatedInventoriesGroup().isEmpty()) {
                        mList.clear();
                        mList.addAll(listBean.getMessage().getMobileUpdatedInventoriesGroup());

                        for (InventoriesGroupBean bean : mList) {
                            // A single group whose Locked value is the string "True" shows a
                            // warning and cancels the whole result, so no rows are built.
                            if (bean.getLocked().equals("True")) {
                                onShowDia("库存中有在其他盘点中的配件\n请确认后在添加！");
                                mList.clear();
                                break;
                            }
                        }
                        if (!mList.isEmpty()) {
                            onSetData();
                        }

                    } else {
                        onShowDia("此时间段内，无变动配件");
                    }

                } else {
                    onShowDia("此时间段内，无变动配件");
                }
                break;
        }
    }

    /**
     * Replaces the shared list with rows built from the query result, then saves them, requesting
     * a bill number first if none exists yet.
     */
    private void onSetData() {
        MySelfInfo.getInstance().getInventList().clear();

        ReqInventoryBean bean1;
        for (InventoriesGroupBean bean : mList) {
            bean1 = new ReqInventoryBean();
            bean1.setInventoryId(bean.getInventoryId());
            bean1.setComponentCode(bean.getComponentCode());
            bean1.setComponentName(bean.getComponentName());
            bean1.setBrand(bean.getBrand());
            bean1.setUnit(bean.getUnit());
            bean1.setDynamicQty(bean.getDynamicQty());
            bean1.setOrigin(bean.getOrigin());
            bean1.setRepository(bean.getRepository());
            bean1.setVehicleBrand(bean.getVehicleBrand());
            bean1.setVehicleMode(bean.getVehicleMode());
            bean1.setQuantity(bean.getQuantity());
            bean1.setOriLocation(bean.getLocation());
            bean1.setCostPrice(bean.getCostPrice());
            bean1.setMemo(bean.getMemo());
            // The counted quantity starts equal to stock, so every new row shows a difference of 0
            // until it is edited.
            bean1.setVerifyQty(bean.getQuantity());
            // Location and OriLocation both start from the group's location; the row's "调整库位"
            // shows Location, which edits may change.
            bean1.setLocation(bean.getLocation());

            MySelfInfo.getInstance().getInventList().add(bean1);
        }

        if (MySelfInfo.getInstance().getStrXSCode().equals("")) {
            onReqCode();
        } else {
            onReqOrder();
        }
    }

    /**
     * Shows a centered message dialog about 60 pixels narrower than the display.
     */
    private void onShowDia(String s) {
        ShowToastDialog showDia = new ShowToastDialog(mActivity, R.style.floag_dialog, s);
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        Window window = showDia.getWindow();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        window.setGravity(Gravity.CENTER);
        p.width = d.getWidth() - 60;
        showDia.show();
    }

    @Override
    public void onError(final int type, final String result) {
        // A failed request keeps the shared inventory list as it is.
        if (type == 14329) {
            // Clearing the flag here lets a later manual delete show its progress dialog and toast
            // again.
            isTimeDele = false;
        }
        dismissProgressDialog();
        showToast(result);
    }

    @Override
    public void onSuccess(int type, List jsonList) {
    }

    @Override
    public void onSuccess(Object object) {

    }

    /**
     * The date dialog is built once and reused. Its pick listener is set again on each open, and a
     * pick either deletes the current bill first or queries right away.
     */
    private void onDateDialog() {
        if (dateDialog == null) {
            dateDialog = new DateTimeDialog(mActivity, R.style.floag_dialog, 7);
            WindowManager m = mActivity.getWindowManager();
            Display d = m.getDefaultDisplay();
            Window window = dateDialog.getWindow();
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            window.setGravity(Gravity.BOTTOM);
            p.width = d.getWidth();
            window.setWindowAnimations(R.style.mystyle);
        }
        if (dateDialog != null) {
            dateDialog.show();
        }
        dateDialog.setOnItemClickLitener(new DateTimeDialog.OnItemClickLitener() {
            @Override
            public void onItemClick(Date bDate, Date eDate) {
                // A picked range covers whole days: the begin date gets 000000 and the end date
                // gets 235959 after its yyyyMMdd text.
                strBTime = date3Format.format(bDate) + "000000";
                strETime = date3Format.format(eDate) + "235959";
                // With a bill number present, the old bill is deleted first, and the
                // DETELE_INVENTORY success branch then runs onTimeObj for the new range.
                if (!MySelfInfo.getInstance().getStrXSCode().equals("")) {
                    isTimeDele = true;
                    onDeleteOrder();
                } else {
                    onTimeObj();
                }
            }
        });
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Emptying the shared list here means a new instance of this screen starts with no rows.
        MySelfInfo.getInstance().getInventList().clear();
    }
}
