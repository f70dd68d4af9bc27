/*
 * Shows a paged list of inventory rows that are not yet on the shelf and uploads checked rows to
 * the shop as one batch. initViews starts two requests: the row list through CQDHelper and the
 * goods classify tree through ShopHelper, and both replies come back to onSuccess keyed by request
 * code. Rows with a sell price above zero can be checked one by one or all at once, and the upload
 * button then opens a three-level classify selector. Picking a leaf queues the checked rows in
 * addList and uploads them one at a time. onAddGoods saves the head row, onUpCqdGoodsId binds its
 * inventory id to the returned goods id, and that reply removes the head and starts the next row,
 * reloading page 0 once the queue is empty.
 */
package com.garmevik.fragment.commodity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.bomchoice.BottomDialog;
import com.telbefen.bomchoice.DataProvider;
import com.telbefen.bomchoice.ISelectAble;
import com.telbefen.bomchoice.SelectedListener;
import com.telbefen.bomchoice.Selector;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.shopping.AddGoodsActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqPartBean;
import com.garmevik.bean.shopbean.ChildListEntity;
import com.garmevik.bean.shopbean.GoodsClassifyTreeEntity;
import com.garmevik.bean.shopbean.GoodsPartTypeBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.ShopHelper;
import com.garmevik.ui.ProDialog;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.PartTypeUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 未上架列表
 */
public class NotShelGoodsListFragment extends BaseAdapterFragment implements BaseCallback {

    /**
     * Backed directly by groupList through the adapter, so changes to groupList show after a
     * notify call.
     */
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CommonAdapter adapter;
    private BaseListBean listBean;
    /**
     * Zero-based page number sent as Page; page size is fixed at 10 in onReqObjData.
     */
    private int mPage = 0;

    private ImageView imgAll;
    private TextView textAdd;
    private TextView textCancel;
    private LinearLayout linBom;
    private LinearLayout linAll;
    private int addNum = 0;//已选个数
    private int mReqPos = 0;//请求次数
    /**
     * Batch size fixed when the upload starts, used as the denominator of the progress text.
     */
    private int onAllPos;//全部要上架商品数量
    /**
     * Third-level classify id picked in the selector; it is non-zero while a batch is running and
     * reset to 0 when the batch ends or fails.
     */
    private long typeId = 0;
    private boolean isAll;
    private long goodsId;

    private ProDialog progressDialog;

    private List<InventoriesGroupBean> groupList = new ArrayList<>();
    /**
     * Upload queue; its head is the row being saved and then bound, so it must not change between
     * onAddGoods and the bind reply.
     */
    private List<InventoriesGroupBean> addList = new ArrayList<>();

    private boolean isEnd = false;
    /**
     * Set while a list page is in flight so scrolling does not fire a second request.
     */
    private boolean isReq = false;
    /**
     * True when a filter bean was passed in; it stops page 0 from posting the tab count.
     */
    private boolean isSum = false;
    private boolean isBack = false;

    private CQDHelper helper;
    private ShopHelper shopHelper;

    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    private ReqPartBean partBean;
    private JSONObject partObj;
    private JSONObject addObj;

    private GoodsPartTypeBean typeBean;
    private BottomDialog dialog;
    private Bundle bundle;
    /**
     * Entries for the three selector levels; oneList stays empty until the classify tree reply
     * arrives.
     */
    private List<ISelectAble> oneList = new ArrayList<>();
    private List<ISelectAble> twoList = new ArrayList<>();
    private List<ISelectAble> threeList = new ArrayList<>();

    /**
     * Set while the user walks the selector and sent with every row of the batch.
     */
    private long typeId_0;//一级ID
    private long typeId_1;//二级ID
    private int onePos;//一级点击位置

    /**
     * Sent unchanged as scrollImages for every uploaded row.
     */
    private String strDeftImgUrl = "file/2017/12/26/77272b7888d84747b84f6d96e03f334e";

    /**
     * The bean may be null; initViews then leaves isSum false and onReqObjData sends the
     * unfiltered request with Flag 0 and an empty ComponentCode.
     */
    public static NotShelGoodsListFragment newInstance(ReqPartBean bean) {
        NotShelGoodsListFragment fragment = new NotShelGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("partBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_detailed_stock;
    }

    @Override
    public void initViews() {
        partBean = (ReqPartBean) getArguments().getSerializable("partBean");
        refreshLayout = (SwipeRefreshLayout) findView(R.id.detailed_swipe);
        recyclerView = (RecyclerView) findView(R.id.stock_recycleview);
        linBom = (LinearLayout) findView(R.id.detailed_stock_bom_lin);
        linAll = (LinearLayout) findView(R.id.stock_bom_lin_lin_all);
        imgAll = (ImageView) findView(R.id.stock_bom_lin_img_all);
        textAdd = (TextView) findView(R.id.stock_bom_lin_text_num);
        textCancel = (TextView) findView(R.id.stock_bom_lin_text_cancel);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        // Both helpers report back to this fragment through BaseCallback, so they are built before
        // the two requests below.
        helper = new CQDHelper(mActivity, this);
        shopHelper = new ShopHelper(mActivity, this);
        if (partBean != null) {
            isSum = true;
        }

        mBaseLoadService.showSuccess();
        // The first onSuccess or onError reply closes this dialog, whichever of the two requests
        // it belongs to.
        showProgressDialog();
        onReqObjData();
        onPartType();

    }

    @Override
    public void initListener() {
        linAll.setOnClickListener(this);
        imgAll.setOnClickListener(this);
        textAdd.setOnClickListener(this);
        textCancel.setOnClickListener(this);
    }

    /**
     * 获取配件分类
     */
    private void onPartType() {
        partObj = new JSONObject();
        partObj.put("appKey", "android");
        // The reply arrives as SHOP_GOODS_PART_TYPE_CODE and fills oneList for the selector.
        shopHelper.onShopLogin(CQDValue.SHOP_GOODS_PART_TYPE_CODE, partObj, "goodsclassify/listTree");
    }

    /**
     * 创建请求对象
     */
    private void onReqObjData() {
        // With a filter bean, each search field is copied from it; without one, only Flag and an
        // empty ComponentCode are sent.
        if (partBean != null){
            reqObj = new JSONObject();
            reqObj.put("Code", CQDValue.NOT_ON_THE_SHELF);
            reqObj.put("ComponentCode", partBean.getComponentCode());
            reqObj.put("ComponentName", partBean.getComponentName());
            reqObj.put("Origin", partBean.getOrigin());
            reqObj.put("Brand", partBean.getBrand());
            reqObj.put("VehicleMode", partBean.getVehicleMode());
            reqObj.put("Location", partBean.getLocation());
            reqObj.put("Repository", partBean.getRepository());
        }else{
            reqObj = new JSONObject();
            reqObj.put("Code", CQDValue.NOT_ON_THE_SHELF);
            reqObj.put("Flag", 0);
            reqObj.put("ComponentCode", "");
        }
        // The scroll listener's check groupList.size() >= mPage*10 relies on this page size of 10.
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqBean = new ReqBaseBean(reqObj);
        // The reply arrives in onSuccess or onError under NOT_ON_THE_SHELF.
        helper.onDoService(CQDValue.NOT_ON_THE_SHELF, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.stock_bom_lin_img_all:
            case R.id.stock_bom_lin_lin_all:
                // With nothing checked, this selects all; with rows checked, it clears them if
                // select-all was on and otherwise selects all.
                if (addNum == 0){
                    isAll = true;
                    imgAll.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_photo_bom_img);
                }else{
                    if (isAll){
                        addNum = 0;
                        isAll = false;
                        imgAll.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_pohoto_top_img);
                    }else{
                        isAll = true;
                        imgAll.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_photo_bom_img);
                    }
                }
                onUpType(isAll);
                // onUpType rebuilt addList, so the count equals rows checked with a price above
                // zero; 10 rows with 2 priced at 0 show "批量上传 ( 8 )".
                addNum = addList.size();
                textAdd.setText("批量上传 ( " + addList.size() + " )");
                break;
            case R.id.stock_bom_lin_text_cancel:
                // Cancel unchecks every row, zeroes the counters and hides the bottom bar, which
                // lets row taps open the edit screen again.
                onUpType(false);
                onAllPos = 0;
                addNum = 0;
                imgAll.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_pohoto_top_img);
                linBom.setVisibility(View.GONE);
                break;
            case R.id.stock_bom_lin_text_num:
                // The classify dialog opens only when typeId is 0, which holds except while a batch
                // is running.
                if (typeId == 0) {
                    showDialog();
                }
                break;
        }
    }

    /**
     * 单选全选处理
     */
    private void onUpType(boolean isCk) {
        // addList is cleared first so it holds only the rows checked by this call; the adapter is
        // created by the first list reply, so this must run after it.
        addList.clear();
        for (int i = 0; i < groupList.size(); i++) {
            if (isCk) {
                // Rows priced 0 or less are left unchanged, so select-all never checks them.
                if (groupList.get(i).getSellPrice() > 0) {
                    groupList.get(i).setIsCk(1);
                    addList.add(groupList.get(i));
                }
            } else {
                groupList.get(i).setIsCk(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(int code, Object data) {
        dismissProgressDialog();
        switch (code) {
            case CQDValue.SHOP_GOODS_PART_TYPE_CODE:
                mReqPos++;
                typeBean = JSONObject.parseObject(data + "", GoodsPartTypeBean.class);
                // Only a non-empty tree replaces oneList; otherwise the selector keeps showing the
                // previous list, which is empty at start.
                if (typeBean != null && !typeBean.getGoodsClassifyTree().isEmpty()) {
                    oneList = PartTypeUtils.onListOne(typeBean.getGoodsClassifyTree());
                }
                break;
            case CQDValue.NOT_ON_THE_SHELF:
                // Clearing isReq lets the scroll listener request the next page.
                isReq = false;
                refreshLayout.setRefreshing(false);
                isBack = true;
                mReqPos++;
                listBean = JSON.parseObject((String) data, BaseListBean.class);

                // Page 0 clears the lists; with a filter bean (isSum) it does not post the tab
                // count.
                if (mPage == 0) {
                    groupList.clear();
                    addList.clear();
                    addNum = 0;
                    onAllPos = 0;
                    imgAll.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_pohoto_top_img);
                    if (!isSum)
                        EventBus.getDefault().post(new EventTabName(0, "未上架 (" + listBean.getMessage().getTotalCount() + ")"));
                }
                // A null group adds nothing; onAdapter then builds the adapter on the first reply
                // or refreshes it on later ones.
                if (listBean.getMessage().getMobileInventoryNameListGroup() != null) groupList.addAll(listBean.getMessage().getMobileInventoryNameListGroup());
                onAdapter();
                break;
            case CQDValue.SHOP_GOODS_ADD_GOODS_CODE:
                // A goodsId in the reply moves on to the bind step; without one the batch stops
                // and typeId returns to 0 so the upload button works again.
                if (!data.equals("")){
                    JSONObject jsonObj = JSON.parseObject("" + data);
                    if (jsonObj.getInteger("goodsId") != null){
                        onUpCqdGoodsId(jsonObj.getInteger("goodsId"));
                    }else{
                        typeId = 0;
                        if (progressDialog != null){
                            progressDialog.dismiss();
                            showToast("没有返回商品ID");
                        }
                    }
                }
                break;
            case CQDValue.UP_CQD_PART_SHOP_GOODS:
                // progressDialog is only created by showAddProDialog, so this reply is handled
                // only after a batch has started.
                if (progressDialog != null){
                    // The head removed here is the row just bound by onUpCqdGoodsId.
                    addList.remove(0);
                    if (addList.isEmpty()){
                        showToast("批量上传完毕");
                        textAdd.setText("批量上传 ( 0 )");
                        progressDialog.dismiss();
                        addNum = 0;
                        typeId = 0;
                        imgAll.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_pohoto_top_img);
                        linBom.setVisibility(View.GONE);
                        // This is the fragment's loading dialog, not the upload progressDialog;
                        // page 0 is reloaded so uploaded rows leave the list.
                        showProgressDialog();
                        mPage = 0;
                        onReqObjData();
                        return;
                    }

                    if (progressDialog != null && progressDialog.isShowing()){
                        // The item now sent is onAllPos minus what is left, plus one; with
                        // onAllPos 5 and 4 items left after the first bind, this shows "2 / 5".
                        progressDialog.onShowPro("上传进度 " + (onAllPos - addList.size() + 1) + " / " + onAllPos);
                    }
                    // The new head is uploaded next, which keeps the uploads strictly one after
                    // another.
                    onAddGoods(addList.get(0));
                }
                break;

        }
    }

    private void onAdapter() {
        if (adapter == null) {
            // Created once over groupList itself, so later clears and appends only need
            // notifyDataSetChanged.
            adapter = new CommonAdapter<InventoriesGroupBean>(mActivity, R.layout.item_not_shel_list, groupList) {
                @Override
                protected void convert(ViewHolder holder, final InventoriesGroupBean shopBean, final int position) {

                    TextView textMoney = holder.getView(R.id.item_cqd_part_text_money);
                    RelativeLayout rlAdd = holder.getView(R.id.item_cqd_part_add_relative);
                    ImageView imgAdd = holder.getView(R.id.item_cqd_part_add_img);

                    holder.setText(R.id.item_cqd_part_text_name, shopBean.getComponentCode() + "  " + shopBean.getComponentName());
                    holder.setText(R.id.item_cqd_part_text_model, shopBean.getRepository() + "   " + shopBean.getLocation() + "    " + shopBean.getVehicleBrand() + "    "
                            + shopBean.getOrigin() + "    " + shopBean.getVehicleMode());
                    SpannableString spannableString = new SpannableString("销售价格: ¥ " + JsonUtils.getPrice(shopBean.getSellPrice()));
                    // The label "销售价格:" takes indices 0 to 4, so the red span starts at the
                    // following space and colours "¥" and the price.
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textMoney.setText(spannableString);
                    holder.setText(R.id.item_cqd_part_text_actual_inventory, "实际库存:  " + shopBean.getQuantity());
                    holder.setText(R.id.item_cqd_part_text_dynamic_inventory, "动态库存:  " + shopBean.getDynamicQty());
                    LinearLayout linContent = holder.getView(R.id.item_cqd_part_item);
                    linContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A visible bottom bar marks selection mode; the single-item edit
                            // screen opens only while the bar is hidden.
                            if (linBom.getVisibility() == View.GONE) {

                                Intent intent = new Intent(mActivity, AddGoodsActivity.class);
                                intent.putExtra("partBean", shopBean);
                                startActivity(intent);

                            } else {
                                showToast("正在进行批量上传");
                            }
                        }
                    });

                    if (shopBean.getIsCk() == 0) {
                        imgAdd.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_pohoto_top_img);
                    } else {
                        imgAdd.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_photo_bom_img);
                    }

                    rlAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A row can be checked only if its price is above zero; unchecking
                            // also turns select-all off.
                            if (shopBean.getIsCk() == 0) {
                                if (shopBean.getSellPrice() > 0){
                                    addNum++;
                                    shopBean.setIsCk(1);
                                    // The select-all icon lights when the count of checked rows
                                    // reaches the row count.
                                    if (addNum == groupList.size())
                                        imgAll.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_photo_bom_img);
                                }else{
                                    showToast("销售单价等于0元");
                                }
                            } else {
                                addNum--;
                                isAll = false;
                                shopBean.setIsCk(0);
                                imgAll.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_pohoto_top_img);
                            }

                            // The bar is shown on every tap, including a refused one for a zero
                            // price.
                            linBom.setVisibility(View.VISIBLE);
                            textAdd.setText("批量上传 ( " + addNum + " )");

                            // Only addNum and the row flag change here; addList is rebuilt from
                            // the flags when a classify leaf is picked.
                            adapter.notifyItemChanged(position);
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
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Starting with 10 rows on page 0, 10 >= 0 requests page 1; if it
                            // returns 5, then 15 >= 10 requests page 2; if that returns none, 15
                            // >= 20 stops further loads.
                            if (!isEnd && groupList.size() >= mPage*10 && !isReq) {
                                isAll = false;
                                imgAll.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_pohoto_top_img);
                                isReq = true;
                                mPage++;
                                onReqObjData();
                            }
                        }
                    }
                }
            });


            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh drops all checks and reloads from page 0; isReq blocks scroll
                    // loads until the reply arrives.
                    onClearAddList();
                    mPage = 0;
                    isReq = true;
                    isEnd = false;
                    onReqObjData();
                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onError(int code, String msg) {
        // Every failure clears the loading flags so refresh and scrolling work again.
        isReq = false;
        refreshLayout.setRefreshing(false);
        dismissProgressDialog();
        // The empty-state page is shown only for a page-0 error with no rows, outside an upload.
        if (mPage == 0 && groupList.isEmpty() && (progressDialog == null || !progressDialog.isShowing()))
            mBaseLoadService.showCallback(EmptyCallback.class);
        // A failed page is stepped back, so page 3 failing leaves mPage at 2 and the next scroll
        // asks for page 3 again.
        if (code == CQDValue.NOT_ON_THE_SHELF && mPage > 0)
            mPage--;
        // An open upload dialog means a batch was running; it stops here and typeId returns to 0
        // so a new batch can start.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            typeId = 0;
            showToast("上传商品报错  " + msg);
        }
    }

    @Override
    public void onSuccess(int code, List data) {
    }

    @Override
    public void onSuccess(Object data) {
    }

    /**
     * 清空已选上传列表
     */
    private void onClearAddList(){
        // Resets the selection state and unchecks every row through onUpType(false); it runs from
        // the refresh listener, which exists only once the adapter does.
        addList.clear();
        addNum = 0;
        onAllPos = 0;
        isAll = false;
        imgAll.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_pohoto_top_img);
        textAdd.setText("批量上传 ( " + addList.size() + " )");
        onUpType(isAll);
    }


    /**
     * 请选择配件类型对话框
     */
    private void showDialog() {
        Selector selector = new Selector(getActivity(), 3, "请选择配件分类");
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int level, int id, DataProvider.DataReceiver receiver) {
                // Level 0 sends the top list, and levels 1 and 2 build the children of the entry
                // with the given id.
                if (level == 0) {
                    receiver.send(oneList);
                } else if (level == 1) {
                    for (int i = 0; i < oneList.size(); i++) {
                        // The position found in oneList is used as the position in the classify
                        // tree, so both lists must keep the same order.
                        if (id == oneList.get(i).getId()) {
                            onePos = i;
                            typeId_0 = id;
                            twoList.clear();
                            twoList = PartTypeUtils.onListTwo(typeBean.getGoodsClassifyTree().get(i).getChildList());
                            receiver.send(twoList);
                        }
                    }
                } else {
                    for (int i = 0; i < twoList.size(); i++) {
                        if (id == twoList.get(i).getId()) {
                            typeId_1 = id;
                            threeList.clear();
                            // Child lists are read from the first-level entry stored in onePos, at
                            // the position the id held in twoList.
                            if (typeBean.getGoodsClassifyTree().get(onePos).getChildList() != null
                                    && !typeBean.getGoodsClassifyTree().get(onePos).getChildList().isEmpty()) {
                                threeList = PartTypeUtils.onListThree(typeBean.getGoodsClassifyTree().get(onePos).getChildList().get(i).getChildList());
                                receiver.send(threeList);
                            }
                        }
                    }
                }
            }
        });

        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> paths) {
                // The batch starts only after all three levels are picked.
                if (paths.size() == 3) {
                    if (paths.get(2) != null) {
                        typeId = paths.get(2).getId();

                        // The queue is rebuilt from the row flags, keeping only rows still priced
                        // above zero.
                        addList.clear();
                        for (InventoriesGroupBean bean : groupList){
                            if (bean.getIsCk() == 1 && bean.getSellPrice() > 0){
                                addList.add(bean);
                            }
                        }

                        if (!addList.isEmpty()){
                            onAllPos = addList.size();
                            showAddProDialog();
                            onAddGoods(addList.get(0));
                        } else {
                            // With nothing to upload, typeId returns to 0 so the button can open
                            // the selector again.
                            typeId = 0;
                        }
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }

            }
        });

        dialog = new BottomDialog(getActivity());
        dialog.init(getActivity(), selector);

        dialog.show();
    }

    /**
     * 上传商品
     */
    private void onAddGoods(InventoriesGroupBean bean){
        addObj = new JSONObject();
        addObj.put("token", MySelfInfo.getInstance().getStrToken());
        addObj.put("appKey", "android");
        addObj.put("goodsName", bean.getComponentName());
        addObj.put("goodsCode", bean.getComponentCode());
        // An empty origin is sent as "正厂".
        if (bean.getOrigin().equals("")){
            addObj.put("originPlace", "正厂");
        }else{
            addObj.put("originPlace", bean.getOrigin());
        }
        addObj.put("rmbPrice", JsonUtils.getPrice(bean.getSellPrice()));
        addObj.put("inventoryNum", bean.getDynamicQty());
        // backGold is 5% of the sell price; a price of 200 sends 10, formatted by
        // JsonUtils.getPrice.
        addObj.put("backGold", JsonUtils.getPrice(bean.getSellPrice() * 0.05));
        // The classify ids are sent as strings and are the same for every row in the batch.
        addObj.put("classifyId_0", "" + typeId_0);
        addObj.put("classifyId_1", "" + typeId_1);
        addObj.put("classifyId", "" + typeId);
        addObj.put("brandName", bean.getBrand());
        addObj.put("startNumber", "1");
        addObj.put("scrollImages", strDeftImgUrl);

        // The reply arrives as SHOP_GOODS_ADD_GOODS_CODE and leads to onUpCqdGoodsId.
        shopHelper.onShopLogin(CQDValue.SHOP_GOODS_ADD_GOODS_CODE, addObj, "dealergoods/saveOrUpdateDealerGoods");
    }

    /**
     * 添加进度
     */
    private ProDialog showAddProDialog() {
        // A new dialog is built for each batch, sized 200 by 110 dp through dip2px.
        progressDialog = new ProDialog(mActivity, R.style.floag_dialog);
        progressDialog.onShowPro("上传进度 1 / " + onAllPos);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = JsonUtils.dip2px(mActivity, 200);
        params.height = JsonUtils.dip2px(mActivity, 110);
        window.setAttributes(params);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 修改商品绑定ID
     */
    private void onUpCqdGoodsId(int goodsId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Code", CQDValue.UP_CQD_PART_SHOP_GOODS);
        // The inventory id comes from the head of addList, the row whose save reply carried this
        // goodsId.
        jsonObject.put("InventoryShelvesId", addList.get(0).getInventoryId());
        jsonObject.put("MallInventoryId", goodsId + "");
        ReqBaseBean bean = new ReqBaseBean(jsonObject);
        helper.onDoService(CQDValue.UP_CQD_PART_SHOP_GOODS, JSON.toJSON(bean).toString());
    }

}
