/*
 * Shows one purchase order, fetched by the voucher code passed in the intent, and lets the user
 * edit, audit, delete, print or share it as an image. initData sends a details request through
 * CQDHelper, and onSuccess copies the returned rows into the shared BillPartInfo singleton, whose
 * request list is the list the main adapter displays. onSetData then fills the summary views and a
 * second, hidden-style share layout that shows at most five rows. Returning from the edit screen
 * triggers a new fetch in onResume, and onDestroy deletes any saved share image and clears the
 * singleton.
 */
package com.garmevik.activity.bill.purchase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomTextItemView;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.bill.PrintingActivity;
import com.garmevik.adapter.bill.SalePartListAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.PurchaseDetailedBean;
import com.garmevik.bean.backBean.SalePartBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.IMShareActivity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DialogBom;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.DeleteFileUtil;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @function  采购单详情
 */

public class PurchaseOrderDetailsActivity extends BaseActivity implements BaseCallback {

    /**
     * The view fields below are assigned by the generated binding class, so they are null until
     * binding runs and after unbind.
     */
    BaseTopLayout topLayout;
    RecyclerView mRecyclerView;
    TextView textMemo;
    TextView textNum;
    RecyclerView mShareRecyclerView;
    NestedScrollView shareScroll;
    /**
     * Seven header rows in binding order: supplier, time, pay type, receipt type, fetch type,
     * freight, and a seventh row that receives the shipping charge.
     */
    List<CustomTextItemView> itemList;
    /**
     * Same header rows for the share layout, with only the first six (no shipping charge row).
     */
    List<CustomTextItemView> shareItemList;
    /**
     * Four amount labels: purchase total, billed total, cost total, total including freight.
     */
    List<TextView> textBomList;
    /**
     * Bottom action buttons: index 0 edit, 1 audit, 2 share, matching the ids handled in
     * processClick.
     */
    List<TextView> bomTextList;
    /**
     * Share layout labels: amount, memo, row count, and the "remaining rows" note.
     */
    List<TextView> shareTextList;


    private SalePartListAdapter adapter,shareAdapter;
    private Intent intent;
    private String orderCode;
    private BigDecimal bigDecimal;
    private DialogBom dialogBom;
    /**
     * Set when the edit screen is opened so that onResume refetches the order once on return.
     */
    private boolean isCk;
    /**
     * Absolute path of the last saved share image; an empty string means none exists and nothing
     * needs deleting.
     */
    private String shareUrl="";
    /**
     * Preview rows for the share image: the first five entries of the request list, or all of them
     * if there are five or fewer.
     */
    private List<InventoriesGroupBean> shareList= new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_order_details;
    }
    @Override
    public void initViews() {
        mHelper = new CQDHelper(this, this);
        // The same voucher code is reused for the details, audit, delete and print requests.
        orderCode=getIntent().getStringExtra("mVoucherCode");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, divider,1));

        mShareRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mShareRecyclerView.setNestedScrollingEnabled(false);
        mShareRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, divider,1));

        // The adapter is given the singleton's list itself, so clearing and refilling that list in
        // onSuccess followed by notifyDataSetChanged updates this view.
        adapter = new SalePartListAdapter(R.layout.item_slide_part_list, BillPartInfo.getInstance().getReqList(), false,true,false,true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent=new Intent(mActivity,PurchaseOrderPartDetailedActivity.class);
                // The row is looked up in the singleton list at click time, which stays aligned
                // with the adapter because both use the same list.
                intent.putExtra("partBean", (Serializable) BillPartInfo.getInstance().getReqList().get(position));
                startActivity(intent);
            }
        });

        // Example: with 8 rows only indices 0 to 4 are copied; with 3 rows all 3 are. The list is
        // usually still empty here and is rebuilt in onSetData.
        if (BillPartInfo.getInstance().getReqList().size()>5){
            for (int i=0;i<5;i++){
                shareList.add(BillPartInfo.getInstance().getReqList().get(i));
            }
        }else {
            shareList.addAll(BillPartInfo.getInstance().getReqList());
        }
        shareAdapter = new SalePartListAdapter(R.layout.item_slide_part_list, shareList, false,true,true,true);
        mShareRecyclerView.setAdapter(shareAdapter);

        // Edit and audit buttons are shown only when the user's right list contains the matching
        // right constant; otherwise they are removed from layout.
        bomTextList.get(0).setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(),
                CQDValue.APP_RIGHT_SALES_BILLING_ORDER_EDIT)?View.VISIBLE:View.GONE);
        bomTextList.get(1).setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(),
                CQDValue.APP_RIGHT_SALES_BILLING_ORDER_EXAMINE)?View.VISIBLE:View.GONE);
    }

    @Override
    public void initListener() {
        bomTextList.get(0).setOnClickListener(this);
        bomTextList.get(1).setOnClickListener(this);
        bomTextList.get(2).setOnClickListener(this);

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // The bottom dialog is built once on first tap and reused on later taps.
                if (dialogBom==null){
                    dialogBom = new DialogBom(mActivity, new BaseCallback() {
                        @Override
                        public void onSuccess(int requestCode, Object obj) {
                            // Two-argument success from the dialog opens the print screen for this
                            // voucher with type id 1.
                            intent=new Intent(mActivity,PrintingActivity.class);
                            intent.putExtra("VoucherTypeId",1);
                            intent.putExtra("mVoucherCode",orderCode);
                            startActivity(intent);
                            dialogBom.dismiss();
                        }

                        @Override
                        public void onError(int requestCode, String msg) {

                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // One-argument success from the dialog starts the delete request; the
                            // screen closes when the delete response arrives.
                            onDeleteOrder();
                            dialogBom.dismiss();
                        }

                        @Override
                        public void onSuccess(int requestCode, List list) {

                        }
                    });
                    Display display = mActivity.getWindowManager().getDefaultDisplay();
                    Window dialogWindow = dialogBom.getWindow();
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    // Stretches the dialog to the full display width and pins it to the bottom
                    // edge.
                    params.width = display.getWidth();
                    dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
                }
                dialogBom.show();
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    /**
     * Sends the delete request; the reply is handled in onSuccess under the same request code,
     * which closes the screen.
     */
    private void onDeleteOrder() {
        showProgressDialog();
        mObj=new JSONObject();
        mObj.put("Code", CQDValue.PURCHASE_DELETE_ORDER);
        mObj.put("VoucherCode",orderCode);
        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.PURCHASE_DELETE_ORDER, JSONObject.toJSONString(reqBean));
    }

    /**
     * Sends the audit request; onSuccess checks the reply for an ErrorMessage entry to decide the
     * outcome.
     */
    private void onAuditing() {
        showProgressDialog();
        mObj=new JSONObject();
        mObj.put("Code", CQDValue.PURCHASE_AUDIO_ORDER);
        mObj.put("VoucherCode",orderCode);

        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.PURCHASE_AUDIO_ORDER, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void initData() {
        // SourceId and the current store are sent with the voucher code; the reply lands in
        // onSuccess under PURCHASE_ITEM_DETAILS.
        mObj.put("Code", CQDValue.PURCHASE_ITEM_DETAILS);
        mObj.put("VoucherCode",orderCode);
        mObj.put("SourceId",1);
        mObj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.PURCHASE_ITEM_DETAILS, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.sale_order_bom_text_edit:
                // The edit action runs only while the button still reads "编辑"; after an audit the
                // label becomes "已审核" and taps do nothing.
                if (bomTextList.get(0).getText().toString().equals("编辑")){
                    intent=new Intent(mActivity, PurchaseBillActivity.class);
                    // Marks that data may change so onResume reloads the order after the edit
                    // screen closes.
                    isCk=true;
                    intent.putExtra("isEdit",true);
                    startActivity(intent);
                }
                break;
            case R.id.sale_order_bom_text_examine:
                onAuditing();
                break;
            case R.id.sale_order_bom_text_share:
                // Any previous share image is deleted first, so at most one saved image exists at
                // a time.
                if (!TextUtils.isEmpty(shareUrl)){
                    DeleteFileUtil.delete(shareUrl);
                    shareUrl="";
                }
                // Renders the whole share layout to a bitmap and writes it as a JPEG; a null file
                // leaves shareUrl empty and skips the share step below.
                File s = saveImage(loadBitmapFromView(shareScroll));
                if (s!=null){
                    shareUrl=s.getAbsolutePath();
                }else {
                    showToast("图片保存失败");
                }

                if (!TextUtils.isEmpty(shareUrl)){
                    Intent intent = new Intent();
                    intent.setClass(mActivity, IMShareActivity.class);
                    intent.putExtra("fileUrl",shareUrl);
                    // Opens the share screen with the image path, share type 2 and group id 0.
                    intent.putExtra("shareType",2);
                    intent.putExtra("teamId",0);//群ID
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.activity_open,0);

                }

                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        // The progress dialog is dismissed for every request code before the reply is handled.
        dismissProgressDialog();
        BaseBean baseBean;
        switch (requestCode){
            case CQDValue.PURCHASE_ITEM_DETAILS:
                // Clearing first keeps a refetch (after editing) from appending duplicate rows to
                // the shared list.
                BillPartInfo.getInstance().getReqList().clear();
                baseBean=JSON.parseObject((String) obj,BaseBean.class);
                PurchaseDetailedBean bean=JSON.parseObject(baseBean.getMessage().toString(),PurchaseDetailedBean.class);
                // A reply with no detail rows is treated as a deleted order, and the screen
                // closes.
                if (bean.getWarehouseVoucherDetailListGroup()==null || bean.getWarehouseVoucherDetailListGroup().isEmpty()){
                    showToast("订单已删除");
                    finish();
                }else {
                    BillPartInfo.getInstance().setSalePartBean(bean.getWarehouseVoucherInfo());
                    BillPartInfo.getInstance().setVoucherCode(bean.getVoucherCode());

                    for (int i=0;i<bean.getWarehouseVoucherDetailListGroup().size();i++){
                        // Each group contributes its single detail bean, in reply order, to the
                        // list both adapters draw from.
                        BillPartInfo.getInstance().getReqList().add(bean.getWarehouseVoucherDetailListGroup().get(i).getWarehouseVoucherDetail());
                    }
                    onSetData();
                }
                break;
            case CQDValue.PURCHASE_AUDIO_ORDER:
                baseBean=JSON.parseObject((String) obj,BaseBean.class);

                // The audit counts as successful only when the reply message has no ErrorMessage
                // key.
                Object obj1= JSON.parseObject(baseBean.getMessage().toString()).get("ErrorMessage");
                if (obj1==null){
                    showToast("审核成功");
                    // Puts the buttons into the same audited state that onSetData applies when the
                    // order already arrives audited.
                    bomTextList.get(0).setText("已审核");
                    topLayout.setTextRightGone();
                    bomTextList.get(0).setTextColor(getResources().getColor(R.color.text_gray1));
                    bomTextList.get(1).setVisibility(View.INVISIBLE);

                }else {
                    showToast("审核失败，请稍后重试");
                }
                break;
            case CQDValue.PURCHASE_DELETE_ORDER:
                // Any successful reply to the delete request closes the screen without parsing the
                // body.
                showToast("订单已删除");
                finish();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    /**
     * Does nothing until the details reply has stored the voucher info, so the views keep their
     * layout defaults before that.
     */
    private void onSetData() {
        if (BillPartInfo.getInstance().getSalePartBean()!=null){
            SalePartBean bean=BillPartInfo.getInstance().getSalePartBean();
            // The audited flag is a string compared case-sensitively to "True"; any other value
            // leaves the edit and audit buttons as set in initViews.
            if (bean.getAudited().equals("True")){
                bomTextList.get(0).setText("已审核");
                topLayout.setTextRightGone();
                bomTextList.get(0).setTextColor(getResources().getColor(R.color.text_gray1));
                bomTextList.get(1).setVisibility(View.INVISIBLE);
            }
            textBomList.get(0).setText("采购总额："+JsonUtils.getPrice(bean.getAmount()));
            textBomList.get(1).setText("开单总额："+JsonUtils.getPrice(bean.getPrintAmt()));
            textBomList.get(2).setText("成本总额："+JsonUtils.getPrice(bean.getCostAmt()));
            textBomList.get(3).setText("含运费额："+JsonUtils.getPrice(bean.getFeeCostAmt()));


            shareTextList.get(0).setText("采购总额："+JsonUtils.getPrice(bean.getAmount()));
            shareTextList.get(1).setText("备注："+bean.getMemo());
            shareTextList.get(2).setText("采购明细 ( "+BillPartInfo.getInstance().getReqList().size()+" )");
            // The extra label is shown only when the preview is cut to five rows, and hidden
            // otherwise.
            if (BillPartInfo.getInstance().getReqList().size()>5){
                shareTextList.get(3).setVisibility(View.VISIBLE);
                shareTextList.get(3).setText("剩余共有 "+(BillPartInfo.getInstance().getReqList().size()-5)+" 项明细");
            }else {
                shareTextList.get(3).setVisibility(View.GONE);
            }
            textMemo.setText(bean.getMemo());
            textNum.setText("采购明细 ( "+BillPartInfo.getInstance().getReqList().size()+" )");
            itemList.get(0).setRightText(bean.getSupplier());
            itemList.get(1).setRightText(TimeUtils.onStringToDate(bean.getOccurTime()));
            itemList.get(2).setRightText(bean.getPayType());
            itemList.get(3).setRightText(bean.getReceiptType());
            itemList.get(4).setRightText(bean.getFetchType());
            itemList.get(5).setRightText(bean.getFreight());
            itemList.get(6).setRightText(bean.getShippingCharge());

            shareItemList.get(0).setRightText(bean.getSupplier());
            shareItemList.get(1).setRightText(TimeUtils.onStringToDate(bean.getOccurTime()));
            shareItemList.get(2).setRightText(bean.getPayType());
            shareItemList.get(3).setRightText(bean.getReceiptType());
            shareItemList.get(4).setRightText(bean.getFetchType());
            shareItemList.get(5).setRightText(bean.getFreight());

            // Rebuilds the five-row preview from the freshly loaded list, replacing what initViews
            // copied.
            shareList.clear();
            if (BillPartInfo.getInstance().getReqList().size()>5){
                for (int i=0;i<5;i++){
                    shareList.add(BillPartInfo.getInstance().getReqList().get(i));
                }
            }else {
                shareList.addAll(BillPartInfo.getInstance().getReqList());
            }

            adapter.notifyDataSetChanged();
            shareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only once after the edit screen, not on every resume.
        if (isCk){
            isCk = false;
            initData();
        }
    }
    private Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        // Width comes from the scroll view but height from its first child, so the bitmap covers
        // the full scrollable content rather than just the visible part.
        screenshot = Bitmap.createBitmap(v.getWidth(), shareScroll.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Cancels the current scroll offset so the content's top lands at the bitmap origin; white
        // is filled first behind any transparent areas.
        c.translate(-v.getScrollX(), -v.getScrollY());
        c.drawColor(Color.WHITE);
        v.draw(c);
        return screenshot;
    }
    /**
     * The file is named by the current time in milliseconds, and mkdir creates only the last
     * directory level. If a write exception occurs, it is printed and null is returned.
     */
    private File saveImage(Bitmap bitmap) {
        File dirs = new File(CQDValue.DOWNFILEURL);
        if (!dirs.exists()) {
            dirs.mkdir();
        }
        // Example: a save at time 1000 ms produces 1000.jpg inside the download directory.
        File file = new File(dirs, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // Writes at maximum JPEG quality; compress ignores the bitmap's alpha, so the white
            // fill from loadBitmapFromView shows through.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the last shared image from disk when the screen closes.
        if (!TextUtils.isEmpty(shareUrl)) {
            DeleteFileUtil.delete(shareUrl);
        }
        // Clears the singleton so the next screen that uses it does not see this order's rows.
        BillPartInfo.getInstance().getClear();
    }
}
