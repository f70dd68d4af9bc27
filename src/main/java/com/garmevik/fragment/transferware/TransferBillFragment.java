/*
 * Builds a new transfer voucher from the line list returned by MySelfInfo.getTranList() and shows
 * each line as a swipe row with edit and remove menus. The add button opens another screen. When
 * this fragment resumes with a non-empty list, it redraws the rows and posts
 * EventRefreshBean(true), which TransferWareFragment handles by reloading its list. Removing a row
 * re-sends the remaining lines under NEW_ADD_TRANSFER, or deletes the whole voucher with
 * DETELE_TRANSFER when only one line is left. onSuccess and onError finish each case. The request
 * body reqObj is kept across calls and is dropped only after a delete.
 */
package com.garmevik.fragment.transferware;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqTransBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.TransferBillDialog;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.MySelfInfo;
import com.wyh.slideAdapter.ItemBind;
import com.wyh.slideAdapter.ItemView;
import com.wyh.slideAdapter.SlideAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建调拨单Fragment
 *
 */

public class TransferBillFragment extends BaseFragment implements BaseCallback {

    private TextView textCode, textType, textNum;
    private Button btnAdd;
    private Intent intent;

    private RelativeLayout relatView;

    private SlideAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * The list the adapter displays. onAdapter clears and refills it, and never replaces it,
     * because the adapter keeps this same object.
     */
    private List<ReqTransBean> tranList = new ArrayList<>();
    private CQDHelper helper;

    private ReqBaseBean reqBean;
    /**
     * Request body for NEW_ADD_TRANSFER. onObjData builds it on first use, every later re-send
     * reuses it, and a successful delete sets it back to null.
     */
    private JSONObject reqObj;
    private JSONObject deleteObj;
    private TransferBillDialog billDialog;
    /**
     * The line taken out by the last multi-line remove, and its index, so onError can put it back
     * in the same place. It is cleared after a restore.
     */
    private ReqTransBean removedBean;
    private int removedPos;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_transfer_bill;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        // Passing this fragment as the callback sends every service reply to the onSuccess and
        // onError methods below.
        helper = new CQDHelper(mActivity, this);
        textCode = (TextView) findView(R.id.transfer_deta_top_title);
        textType = (TextView) findView(R.id.transfer_deta_top_type);
        textNum = (TextView) findView(R.id.transfer_deta_top_num);
        btnAdd = (Button) findView(R.id.transfer_deta_top_btn_examine);
        relatView = (RelativeLayout) findView(R.id.incl_transfer_relat);
        recyclerView = (RecyclerView) findView(R.id.transfer_bill_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initListener() {
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // No request is made on open, so the content is shown at once with a header that has no
        // code yet and today's date.
        mBaseLoadService.showSuccess();
        textCode.setText(R.string.str_no_code);
        textType.setText("开单日期：" + TimeUtils.getNowString3());
        textNum.setText("制单人：" + MySelfInfo.getInstance().getMyUserName());
        btnAdd.setText("添加");
        relatView.setBackgroundColor(getResources().getColor(R.color.white));
        btnAdd.setVisibility(View.VISIBLE);
    }

    /**
     * 适配器
     */
    private void onAdapter() {
        textCode.setText(MySelfInfo.getInstance().getStrXSCode());
        // Rows are copied again from MySelfInfo on every call, so after this the adapter shows
        // that list as it now stands.
        tranList.clear();
        tranList.addAll(MySelfInfo.getInstance().getTranList());

        // Runs before any row can be bound, so reqObj is non-null when the remove button fires. It
        // is built once per voucher, so VoucherCode is whatever getStrXSCode held when it was built.
        onObjData();

        ItemBind bind = new ItemBind<ReqTransBean>() {

            @Override
            public void onBind(ItemView view, final ReqTransBean reqTransBean, final int position) {

                LinearLayout lineInfo = (LinearLayout) view.getView(R.id.item_trans_lin);
                // The extra info block and the add button are hidden on every row of this screen.
                lineInfo.setVisibility(View.GONE);


                view.setText(R.id.item_trans_text_name, reqTransBean.getComponentCode() + " " + reqTransBean.getComponentName());
                // getUnit must not return null here, because equals is called on it. An empty unit
                // blanks the label instead of leaving a bare prefix.
                if (!reqTransBean.getUnit().equals("")) {
                    view.setText(R.id.item_trans_text_unit2, "单位: " + reqTransBean.getUnit());
                } else {
                    view.setText(R.id.item_trans_text_unit2, "");
                }
                view.setText(R.id.item_trans_text_origin, reqTransBean.getOriRepository() + "   " + reqTransBean.getOriLocation() + "   " + reqTransBean.getOrigin() + "   " + reqTransBean.getVehicleMode() + "   " + reqTransBean.getVehicleBrand());
                view.setText(R.id.item_trans_text_supplier, reqTransBean.getSupplier());


                Button addBtn = (Button) view.getView(R.id.item_trans_btn_add);

                view.setText(R.id.item_trans_text_unit, reqTransBean.getRepository());
                view.setText(R.id.item_trans_text_quantity, reqTransBean.getLocation());
                view.setText(R.id.item_trans_text_dynamicqty, reqTransBean.getOrigin());
                view.setText(R.id.item_trans_text_day, reqTransBean.getVehicleBrand());


                addBtn.setVisibility(View.GONE);


                view.setText(R.id.item_trans_text_ware, "调入仓库: " + reqTransBean.getRepository() + "    调入库位: " + reqTransBean.getLocation() + "    数量" + reqTransBean.getTransferQty());


                view.setOnClickListener(R.id.switch_menu_parts_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing opens the dialog for this row's position. The dismiss listener
                        // redraws the rows afterwards.
                        onDialog(position);
                    }
                });

                view.setOnClickListener(R.id.switch_menu_parts_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showProgressDialog();
                        // With more than one line, the line is taken out and the rest is sent as
                        // the voucher's new content. For lines [A,B,C] with a remove at 1, B goes
                        // into removedBean and TransferLists [A,C] is sent. Success redraws the
                        // rows, and failure reinserts B at index 1.
                        if (MySelfInfo.getInstance().getTranList().size() > 1) {
                            removedPos = position;
                            removedBean = MySelfInfo.getInstance().getTranList().remove(position);
                            reqObj.put("TransferLists", MySelfInfo.getInstance().getTranList());
                            reqBean = new ReqBaseBean(reqObj);
                            helper.onDoService(CQDValue.NEW_ADD_TRANSFER, JSON.toJSON(reqBean).toString());
                        } else {
                            // Removing the last line deletes the whole voucher by its code instead
                            // of saving an empty line list.
                            deleteObj = new JSONObject();
                            deleteObj.put("Code", CQDValue.DETELE_TRANSFER);
                            deleteObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
                            reqBean = new ReqBaseBean(deleteObj);
                            helper.onDoService(CQDValue.DETELE_TRANSFER, JSON.toJSON(reqBean).toString());
                        }
                    }
                });
            }
        };

        // The adapter is created once over tranList. Later calls only refill that list and notify.
        if (adapter == null) {
            adapter = SlideAdapter.load(tranList)
                    .item(R.layout.item_transfer_part_list, 0, 0f, R.layout.switch_menu_parts, 0.4f)
                    .padding(10)
                    .bind(bind)
                    .into(recyclerView);
        } else {
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * 调拨明细编辑对话框
     */
    private void onDialog(int position) {
        billDialog = new TransferBillDialog(mActivity, R.style.floag_dialog, null, position);
        Window window = billDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);    //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is centred and sized to the screen less 40dp of width and 100dp of height.
        // For example, if dip2px gives 120px for 40dp, a 1080px-wide screen yields a 960px-wide
        // dialog.
        lp.width = JsonUtils.getScreenWidth(mActivity) - JsonUtils.dip2px(mActivity, 40);     //设置宽度
        lp.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 100);    //设置高度
        window.setAttributes(lp);
        billDialog.show();
        // Rows are redrawn on dismiss only while the line list still has entries.
        billDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!MySelfInfo.getInstance().getTranList().isEmpty()) {
                    onAdapter();
                }
            }
        });
    }

    /**
     * Passes a warehouse chosen elsewhere to the most recently created edit dialog. It does
     * nothing before any dialog exists.
     */
    public void onWareHouse(String wareHouse) {
        if (billDialog != null) {
            billDialog.onWareHouse(wareHouse);
        }
    }

    public void onWarePos(String warePos) {
        if (billDialog != null) {
            billDialog.onWarePostion(warePos);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_deta_top_btn_examine:    //添加
                // Opens ShowFragmentActivity with goType 3 and partType "transfer". No result is
                // read back here, and onResume rereads MySelfInfo's list on return.
                intent = new Intent(mActivity, ShowFragmentActivity.class);
                intent.putExtra("goType", 3);
                intent.putExtra("partType", "transfer");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. A non-empty list is announced as saved, and the list screens are
        // told to reload through EventRefreshBean(true).
        if (!MySelfInfo.getInstance().getTranList().isEmpty()) {
            showToast("单据已自动保存");
            EventBus.getDefault().post(new EventRefreshBean(true));
            onAdapter();
        }
    }

    /**
     * 调拨数据
     */
    private void onObjData() {
        // Built once per voucher. OccurTime keeps the time of that build.
        if (reqObj == null) {
            reqObj = new JSONObject();
            reqObj.put("Code", CQDValue.NEW_ADD_TRANSFER);
            reqObj.put("Flag", 0);
            reqObj.put("SourceId", 1);
            reqObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
            reqObj.put("OccurTime", TimeUtils.getNowString2());
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List data) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        dismissProgressDialog();
        // A NEW_ADD_TRANSFER reply only redraws, because the line was already removed from
        // MySelfInfo's list before the request.
        if (code == CQDValue.NEW_ADD_TRANSFER) {
            onAdapter();
        } else if (code == CQDValue.DETELE_TRANSFER) {
            // After a delete, the list is emptied and reqObj is dropped, so the next voucher
            // builds a new body with the code and time current at that point.
            MySelfInfo.getInstance().getTranList().clear();
            onAdapter();
            reqObj = null;
            showToast("删除盘点单成功");
        }
    }

    @Override
    public void onError(int code, String message) {
        dismissProgressDialog();
        // Only the multi-line remove is rolled back. A null removedBean means there is nothing to
        // restore. The rows are not redrawn here.
        if (code == CQDValue.NEW_ADD_TRANSFER && removedBean != null) {
            MySelfInfo.getInstance().getTranList().add(removedPos, removedBean);
            removedBean = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the line list held by MySelfInfo when this fragment is destroyed, so a later
        // instance's onResume finds it empty unless new lines are added.
        MySelfInfo.getInstance().getTranList().clear();
    }
}
