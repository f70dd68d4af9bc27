/*
 * Lists inventory parts that are not yet on the shelf, page by page, and lets the user tick priced
 * rows and upload them in a batch as mall goods. initViews sends the first list request and the
 * category-tree request. Both helpers report back through onSuccess and onError, branching on the
 * action code. A batch upload is a chain of request pairs. It starts when the user picks a
 * three-level category: a save call yields a goodsId, which a second call links back to the head
 * of addList. The head is then removed, and the next row is sent until addList is empty, after
 * which the list reloads from page 0.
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
 * Implements BaseCallback so that CQDHelper and ShopHelper can deliver every response to the
 * onSuccess and onError methods below.
 */
public class NotShelGoodsListFragment2 extends BaseAdapterFragment implements BaseCallback {

    private ProDialog progressDialog;
    private CQDHelper helper;
    private ReqPartBean partBean;
    private SwipeRefreshLayout refreshLayout;
    private ShopHelper shopHelper;
    private int mPage = 0;
    /**
     * addNum counts the ticked rows shown in the bottom bar. mReqPos is incremented on each
     * category or list response.
     */
    private int addNum =0 ,mReqPos = 0;
    /**
     * typeId_0 and typeId_1 hold the level-one and level-two category ids picked in the selector.
     * typeId holds the third-level id and stays non-zero while a batch upload runs.
     */
    private long goodsId ,typeId_0,typeId_1,typeId = 0;
    private Bundle bundle;
    private BottomDialog dialog;
    private List<InventoriesGroupBean> groupList = new ArrayList<>();
    private List<InventoriesGroupBean> addList = new ArrayList<>();
    private BaseListBean listBean;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private JSONObject reqObj,addObj,partObj;
    private ReqBaseBean reqBean;
    private GoodsPartTypeBean typeBean;
    /**
     * isReq blocks scroll paging while a list request is in flight. isSum is set when a filter
     * bean was passed in. isAll mirrors the select-all icon.
     */
    private boolean isEnd = false ,isReq = false,isSum = false, isBack =false,isAll;
    /**
     * onePos is the index of the picked level-one category in the tree. onAllPos is the total
     * number of rows in the current batch, used for the progress text.
     */
    private int onePos,onAllPos;
    private LinearLayout linBom,linAll;
    private ImageView imgAll;
    private TextView textAdd,textCancel;


    /**
     * Stores the optional filter bean under "partBean", the key that initViews reads back.
     */
    public static NotShelGoodsListFragment2 newInstance(ReqPartBean partBean) {
        NotShelGoodsListFragment2 fragment = new NotShelGoodsListFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("partBean", partBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    private List<ISelectAble> oneList = new ArrayList<>();
    private List<ISelectAble> twoList = new ArrayList<>();
    private List<ISelectAble> threeList = new ArrayList<>();
    /**
     * Sent unchanged as scrollImages for every uploaded goods item.
     */
    private String strDeftImgUrl = "file/2017/12/26/77272b7888d84747b84f6d96e03f334e";

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_detailed_stock;
    }

    @Override
    public void initViews() {
        // Null when newInstance was given no filter. onReqObjData then sends the unfiltered query.
        partBean = (ReqPartBean) getArguments().getSerializable("partBean");
        refreshLayout = (SwipeRefreshLayout) findView(R.id.detailed_swipe);
        recyclerView = (RecyclerView) findView(R.id.stock_recycleview);
        linBom = (LinearLayout) findView(R.id.detailed_stock_bom_lin);
        linAll = (LinearLayout) findView(R.id.stock_bom_lin_lin_all);
        imgAll = (ImageView) findView(R.id.stock_bom_lin_img_all);
        textAdd = (TextView) findView(R.id.stock_bom_lin_text_num);
        textCancel = (TextView) findView(R.id.stock_bom_lin_text_cancel);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity,DividerItemDecoration.VERTICAL));
        //initial callback
        helper = new CQDHelper(mActivity, this);
        shopHelper = new ShopHelper(mActivity, this);

        // With a filter, page-0 responses neither reset the selection nor post the tab title.
        if (partBean != null) {
            isSum = true;
        }
        mBaseLoadService.showSuccess();
        onReqObjData(); // 第一次请求数据
        // 配件分类
        onPartType();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        linAll.setOnClickListener(this);
        imgAll.setOnClickListener(this);
        textAdd.setOnClickListener(this);
        textCancel.setOnClickListener(this);
    }

    /**
     * Requests the goods category tree. The response fills oneList in the
     * SHOP_GOODS_PART_TYPE_CODE branch, which showDialog needs for its first tab.
     */
    private void onPartType() {
        partObj = new JSONObject();
        partObj.put("appKey", "android");
        showProgressDialog();
        shopHelper.onShopLogin(CQDValue.SHOP_GOODS_PART_TYPE_CODE,partObj,"goodsclassify/listTree");//配件分类

    }


    /**
     * Builds the paged list query from mPage. The response arrives under
     * CQDValue.NOT_ON_THE_SHELF.
     */
    private void onReqObjData() {
        // onError compares against this same number to roll mPage back after a failed page
        // request.
        Integer code = 70059;
        if (partBean != null) {
            reqObj = new JSONObject();
            reqObj.put("Code", code);
            reqObj.put("ComponentCode", partBean.getComponentCode());
            reqObj.put("ComponentName", partBean.getComponentName());
            reqObj.put("Origin", partBean.getOrigin());
            reqObj.put("Brand", partBean.getBrand());
            reqObj.put("VehicleMode", partBean.getVehicleMode());
            reqObj.put("Location", partBean.getLocation());
            reqObj.put("Repository", partBean.getRepository());
        } else {
            reqObj = new JSONObject();
            reqObj.put("Code", code);
            reqObj.put("Flag", 0);
            reqObj.put("ComponentCode", "");
        }
        // Pages are zero-based with 10 rows each, which matches the mPage * 10 check in the scroll
        // listener.
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqBean = new ReqBaseBean(reqObj);
        helper.onDoService(CQDValue.NOT_ON_THE_SHELF,JSON.toJSON(reqBean).toString());
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.stock_bom_lin_lin_all:
            case R.id.stock_bom_lin_img_all:		// 全选
                // Selects all when nothing is ticked or select-all is off, and clears otherwise.
                // addNum is then recomputed from addList, so rows priced at 0 are not counted.
                if (addNum == 0 || !isAll){
                    isAll = true;
                    imgAll.setImageResource(R.drawable.__picker_ic_photo_bom_img);
                }else {
                    addNum = 0;
                    isAll = false;
                    imgAll.setImageResource(R.drawable.__picker_ic_pohoto_top_img);
                }
                onUpType(isAll);
                addNum = addList.size();
                textAdd.setText("批量上传 ( "+addList.size()+" )");
                break;
            case R.id.stock_bom_lin_text_num:		// 上传

                // The category dialog opens only while no batch runs. typeId is reset to 0 when a
                // batch finishes, when a save returns no goodsId, or when an upload errors.
                if (typeId == 0 )
                showDialog();
                break;
            case R.id.stock_bom_lin_text_cancel:
                // Unticks every row and hides the bottom bar, which also re-enables opening a
                // row's detail screen.
                onUpType(false);
                onAllPos = 0;
                addNum =0;
                imgAll.setImageResource(R.drawable.__picker_ic_pohoto_top_img);
                linBom.setVisibility(View.GONE);
                break;
        }

    }

    // 排除可上传商品
    private void onUpType(boolean isAll) {
        addList.clear();
        for (int i = 0; i < groupList.size(); i++) {
            if (isAll){
                if (groupList.get(i).getSellPrice() > 0){
                    groupList.get(i).setIsCk(1);
                    addList.add(groupList.get(i));
                }
            }else {
                groupList.get(i).setIsCk(0);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int apiAction, Object data) {

        dismissProgressDialog();
        switch (apiAction){
            case CQDValue.SHOP_GOODS_PART_TYPE_CODE: // 配件分类
                // Only a non-empty tree is converted into the first selector level. Otherwise
                // oneList keeps its previous contents.
                mReqPos ++;
                typeBean = JSONObject.parseObject("" + data, GoodsPartTypeBean.class);
                if (typeBean != null && !typeBean.getGoodsClassifyTree().isEmpty())
                    oneList =  PartTypeUtils.onListOne(typeBean.getGoodsClassifyTree());

                break;
            case CQDValue.SHOP_GOODS_ADD_GOODS_CODE: // 上架商城
                // An empty response is ignored, so the batch stops without another request.
                if (!data.equals("")){
                    JSONObject object = JSON.parseObject(""+data);
                    // A returned goodsId moves the current head row to the linking step. Without
                    // one, the batch stops and typeId is cleared.
                    if (object.getInteger("goodsId") != null)
                    onUpCqdGoodsId(object.getInteger("goodsId"));
                    else {
                        if (progressDialog != null){
                            progressDialog.dismiss();
                            showToast("没有返回商品ID");
                        }
                        typeId = 0;
                    }
                }
                break;
            case CQDValue.UP_CQD_PART_SHOP_GOODS: // 上传CQD
                // This branch only continues once showAddProDialog has created the upload dialog.
                if (progressDialog != null) {
                    // The head row is done only after both its save and link calls succeed, so the
                    // head is removed here.
                    addList.remove(0);
                    if (addList.isEmpty()) {
                        showToast("批量上传完毕");
                        textAdd.setText("批量上传 ( 0 )");
                        progressDialog.dismiss();
                        addNum = 0;
                        typeId = 0;
                        imgAll.setImageResource(R.drawable.__picker_ic_pohoto_top_img);
                        linBom.setVisibility(View.GONE);
                        // After the last row, the list is cleared and page 0 is requested again,
                        // so uploaded rows drop out of the view.
                        showProgressDialog();
                        mPage = 0;
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                        onReqObjData();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.onShowPro("上传进度 " + (onAllPos - addList.size() + 1) + " / " + onAllPos);
                        onAddGoods(addList.get(0));
                    }
                }
                break;
            case CQDValue.NOT_ON_THE_SHELF: // 数据统一接口
                isReq = false;
                refreshLayout.setRefreshing(false);
                isBack =true;
                mReqPos ++;
                // The response is cast to String here, while other branches concatenate data with
                // "".
                listBean = JSON.parseObject((String)data,BaseListBean.class);

                // On an unfiltered first page, any old rows and the selection are cleared, and the
                // tab title is updated with the server's total count.
                if (mPage == 0 && !isSum){
                    groupList.clear();
                    addList.clear();
                    addNum = 0;
                    onAllPos =0;
                    imgAll.setImageResource(R.drawable.__picker_ic_pohoto_top_img);
                    EventBus.getDefault().post(new EventTabName(0,"未上架 (" + listBean.getMessage().getTotalCount() + ")"));
                }
                // Later pages append to groupList, which the adapter shares by reference.
                if (listBean.getMessage().getMobileInventoryNameListGroup() != null) groupList.addAll(listBean.getMessage().getMobileInventoryNameListGroup());
                onAdapter();
                break;
        }
    }

    /**
     * On the first call, creates the adapter together with the scroll-paging and pull-to-refresh
     * listeners. Later calls just refresh the adapter.
     */
    private void onAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<InventoriesGroupBean>(mActivity, R.layout.item_not_shel_list, groupList) {
                @Override
                protected void convert(ViewHolder holder, InventoriesGroupBean item, final int position) {
                    TextView textMoney = holder.getView(R.id.item_cqd_part_text_money);
                    RelativeLayout addRelative = holder.getView(R.id.item_cqd_part_add_relative);
                    ImageView addImg = holder.getView(R.id.item_cqd_part_add_img);;
                    holder.setText(R.id.item_cqd_part_text_name, item.getComponentCode()+"  "+item.getComponentName());
                    holder.setText(R.id.item_cqd_part_text_model, item.getRepository()+"   "+item.getLocation()+"    "+item.getVehicleBrand()+"    "+item.getOrigin()+"    "+item.getVehicleMode());

                    SpannableString msp = new SpannableString("销售价格: ¥ " + JsonUtils.getPrice(item.getSellPrice()));
                    // Colours the text red from index 5, just after the colon, so the currency
                    // sign and the price stand out.
                    msp.setSpan(new ForegroundColorSpan(Color.RED), 5, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textMoney.setText(msp);

                    holder.setText(R.id.item_cqd_part_text_actual_inventory, "实际库存:  " + item.getQuantity());
                    holder.setText(R.id.item_cqd_part_text_dynamic_inventory, "动态库存:  " + item.getDynamicQty());

                    holder.getView(R.id.item_cqd_part_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bottom bar is visible while rows are being ticked. Opening a
                            // row's detail is then refused in favour of the batch.
                            if (linBom.getVisibility() == View.GONE) {
                                Intent intent = new Intent(mActivity, AddGoodsActivity.class);
                                intent.putExtra("partBean", item);
                                startActivity(intent);
                            } else {
                                showToast("正在进行批量上传");
                            }
                        }
                    });

                    // Rows are recycled, so the tick icon is reset on every bind from the item's
                    // isCk flag.
                    if (item.getIsCk() == 0){
                        addImg.setImageResource(R.drawable.__picker_ic_pohoto_top_img);
                    }else {
                        addImg.setImageResource(R.drawable.__picker_ic_photo_bom_img);
                    }

                    addRelative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ticking is allowed only for rows with sellPrice above 0. Example:
                            // with 10 priced rows, ticking the tenth makes addNum equal
                            // groupList.size() and shows the select-all icon as checked.
                            if (item.getIsCk() == 0){
                                if (item.getSellPrice() > 0){
                                    addNum ++;
                                    item.setIsCk(1);
                                    if (addNum == groupList.size()){
                                        imgAll.setImageResource(R.drawable.__picker_ic_photo_bom_img);
                                    }
                                }else {
                                    showToast("销售单价等于0元");
                                }
                            }else {
                                // Unticking always clears isAll, so the next select-all tap
                                // selects everything again.
                                addNum --;
                                isAll = false;
                                item.setIsCk(0);
                                imgAll.setImageResource(R.drawable.__picker_ic_pohoto_top_img);
                            }

                            linBom.setVisibility(View.VISIBLE);
                            textAdd.setText("批量上传 ( "+addNum+" )");
                            // Only the tapped row is rebound, which keeps its tick icon in sync
                            // with isCk.
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            
            
            //上拉加载
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager =  (LinearLayoutManager)recyclerView.getLayoutManager();
                    //dy>0 表示向下滑动
                    if (dy > 0) {
                        //Recyclerview 显示的子项的数量
                        int visibleItemCount = layoutManager.getChildCount();
                        //列表一共的数目
                        int totalItemCount = layoutManager.getItemCount();

                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        //可见范围内总数
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && !isEnd && groupList.size() >= (mPage * 10) && !isReq) {
                            // Newly loaded rows start unticked, so the select-all state is dropped
                            // before paging.
                            isAll = false;
                            imgAll.setImageResource(R.drawable.__picker_ic_pohoto_top_img);
                            isReq = true;
                            mPage++;
                            onReqObjData();
                        }
                        
                    }
                }
            });
            
            //刷新
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resets paging and the selection before asking again for page 0. isReq is set
                    // to keep scroll paging from firing during the refresh.
                    mPage = 0;
                    groupList.clear();
                    onClearAddList();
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
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int apiAction, List dataAll) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(int apiAction, String errorInfo) {
        // Clearing isReq lets paging or refresh try again after a failure.
        isReq = false;
        refreshLayout.setRefreshing(false);
        dismissProgressDialog();
        // The empty view is shown only for a first-page failure that happens outside a batch
        // upload.
        if (mPage == 0 && (progressDialog == null || !progressDialog.isShowing()))
            mBaseLoadService.showCallback(EmptyCallback.class);

        // A showing upload dialog means the error came from a batch step. The batch stops here,
        // and clearing typeId re-enables the upload button.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            showToast("上传商品报错  " +errorInfo);
            typeId = 0;
        }
        // Undoes the increment from the scroll listener, so the next scroll retries the same page.
        if (apiAction == 70059 && mPage > 0)
            mPage--;
    }

    @Override
    protected void onNetReload(View v) {

    }


    /**
     * Fully resets the selection, including the counters, the select-all icon and the bar text. It
     * then unticks all rows through onUpType.
     */
    private void onClearAddList() {
        addList.clear();
        addNum = 0;
        onAllPos = 0;
        isAll = false;
        imgAll.setImageResource(R.drawable.__picker_ic_pohoto_top_img);
        textAdd.setText("批量上传 ( "+addList.size()+" )");
        onUpType(isAll);
    }

    private void showDialog() {
        // The selector shows three tabs, one for each category level, and asks the provider for
        // each level's data in turn.
        final Selector selector = new Selector(getActivity(), 3, "请选择配件分类");
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int tabIndex, int selectedId, DataReceiver dataReceiver) {
                if (tabIndex == 0) {
                    dataReceiver.send(oneList);
                } else if (tabIndex == 1) {
                    // Finds the tapped level-one id in oneList and uses the same index in the tree
                    // to build the level-two options. This relies on oneList keeping the tree's
                    // order.
                    for (int i =0;i<oneList.size();i++){
                        if (selectedId == oneList.get(i).getId()){
                            onePos = i;
                            typeId_0 = selectedId;
                            twoList.clear();
                            twoList = PartTypeUtils.onListTwo(typeBean.getGoodsClassifyTree().get(i).getChildList());
                            dataReceiver.send(twoList);
                        }
                    }
                } else {
                    // Level three is found by combining onePos with the index of the tapped
                    // level-two id. When the level-one entry has no children, nothing is sent for
                    // this tab.
                    for (int i =0;i<twoList.size();i++){
                        if (selectedId == twoList.get(i).getId()){
                            typeId_1 = selectedId;
                            threeList.clear();
                            if (typeBean.getGoodsClassifyTree().get(onePos).getChildList() != null && !typeBean.getGoodsClassifyTree().get(onePos).getChildList().isEmpty()){
                                threeList = PartTypeUtils.onListThree(typeBean.getGoodsClassifyTree().get(onePos).getChildList().get(i).getChildList());
                                dataReceiver.send(threeList);
                            }
                        }
                    }
                }
            }
        });

        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                // A batch starts only once all three levels are chosen.
                if (result.size() == 3 && result.get(2) != null) {
                    typeId = result.get(2).getId();
                    addList.clear();
                    // addList is rebuilt from the currently ticked rows, again skipping rows
                    // priced at 0.
                    for (InventoriesGroupBean bean : groupList){
                        if (bean.getIsCk() == 1 && bean.getSellPrice() > 0){
                            addList.add(bean);
                        }
                    }
                    // If no ticked row qualifies, no request is sent and the dialog just closes.
                    if (!addList.isEmpty()){
                        onAllPos = addList.size();
                        showAddProDialog();
                        onAddGoods(addList.get(0));
                    }
                    if (dialog != null)
                        dialog.dismiss();
                }
            }
        });
        dialog = new BottomDialog(getActivity());
        dialog.init(getActivity(), selector);
        dialog.show();
    }

    /**
     * Sends one save request for a row, using the three chosen category ids. The response returns
     * through the SHOP_GOODS_ADD_GOODS_CODE branch.
     */
    private void onAddGoods(InventoriesGroupBean bean) {
        addObj = new JSONObject();
        addObj.put("token",MySelfInfo.getInstance().getStrToken());
        addObj.put("appKey","android");
        addObj.put("goodsName",bean.getComponentName());
        addObj.put("goodsCode",bean.getComponentCode());
        // An empty origin is replaced with a fixed default place name.
        if (bean.getOrigin().equals(""))
            addObj.put("originPlace","正厂");
        else
            addObj.put("originPlace",bean.getOrigin());

        addObj.put("rmbPrice",JsonUtils.getPrice(bean.getSellPrice()));
        addObj.put("inventoryNum",bean.getDynamicQty());
        // backGold is 5% of the sell price. Example: a sellPrice of 200 gives 10, which is then
        // formatted by JsonUtils.getPrice.
        addObj.put("backGold",JsonUtils.getPrice(bean.getSellPrice()*0.05));
        addObj.put("classifyId_0",typeId_0+"");
        addObj.put("classifyId_1",typeId_1+"");
        addObj.put("classifyId",typeId+"");
        addObj.put("brandName",bean.getBrand());
        addObj.put("startNumber","1");
        addObj.put("scrollImages",strDeftImgUrl);
        shopHelper.onShopLogin(CQDValue.SHOP_GOODS_ADD_GOODS_CODE,addObj,"dealergoods/saveOrUpdateDealerGoods");
    }


    /**
     * Creates a new dialog for each batch, sized at 200 x 110 dp converted to pixels. Its being
     * shown is what onSuccess and onError use to tell upload steps apart.
     */
    private ProDialog showAddProDialog() {
        progressDialog = new ProDialog(mActivity, R.style.floag_dialog);
        progressDialog.onShowPro("上传进度 1 / "+onAllPos);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = JsonUtils.dip2px(mActivity,200);
        wl.height = JsonUtils.dip2px(mActivity,110);
        window.setAttributes(wl);
        progressDialog.show();
        return progressDialog;
    }


    /**
     * Links the row still at the head of addList to the mall goods id just returned. The head is
     * removed only when this call succeeds.
     */
    private void onUpCqdGoodsId(int goodsId) {
        JSONObject object = new JSONObject();
        object.put("Code",CQDValue.UP_CQD_PART_SHOP_GOODS);
        object.put("InventoryShelvesId",addList.get(0).getInventoryId());
        object.put("MallInventoryId",goodsId+"");

        ReqBaseBean bean = new ReqBaseBean(object);
        helper.onDoService(CQDValue.UP_CQD_PART_SHOP_GOODS,JSON.toJSON(bean).toString());
    }

}
