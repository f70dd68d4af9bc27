/*
 * Shows a paged, scrollable list of inventory parts for either a stock count (partType "invent")
 * or a transfer (any other partType). initViews reads the search criteria from the arguments and
 * registers with EventBus, and initData asks for page 0 through onObjData. onSuccess copies
 * quantities already recorded in MySelfInfo's lists onto the returned rows, appends them to
 * groupList, and builds or refreshes the adapter. Scrolling to the bottom asks for the next page.
 * A row's add button stores onPos and opens a dialog, and the dialog's result comes back as an
 * EventBus event that updates that row.
 */
package com.garmevik.fragment.transferware;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqInventoryBean;
import com.garmevik.bean.reqbean.ReqPartBean;
import com.garmevik.bean.reqbean.ReqTransBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.InventoryBillDialog;
import com.garmevik.ui.TransferBillDialog;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartsListFragment extends BaseFragment implements BaseCallback {
    private RecyclerView recyclerView;
    private CQDHelper helper;
    private ReqPartBean partBean;
    private JSONObject reqObj, codeObj;
    private ReqBaseBean reqBean;
    /**
     * onPos is the row whose dialog was opened last, and both event handlers write into that
     * index. mPage is the zero-based page the last request asked for.
     */
    private int onPos,mPage=0;
    private BaseListBean listBean;
    /**
     * The adapter is built on this same list instance, so adding to it or clearing it and then
     * notifying the adapter is how the visible rows change.
     */
    private List<InventoriesGroupBean> groupList=new ArrayList<>();
    private CommonAdapter adapter;
    private TransferBillDialog billDialog;
    /**
     * isEnd turns true once a page comes back with no rows and stops further scroll requests.
     * isReq is true while a scroll-triggered request is in flight.
     */
    private boolean isEnd=false,isReq=false;
    private String partType;
    private InventoryBillDialog inventDialog;


    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_parts_list;
    }

    @Override
    public void initViews() {
        // Registration here is paired with the unregister in onDestroy, and it lets onNofy and
        // onInventNofy receive dialog results.
        EventBus.getDefault().register(this);
        helper=new CQDHelper<>(mActivity,this);
        Bundle bundle=getArguments();
        if (bundle!=null){
            // onObjData reads partBean on every request, so this argument must be supplied before
            // initData runs.
            partBean= (ReqPartBean) bundle.getSerializable("partBean");
            // partType is compared with equals during rendering and merging, so it must be
            // non-null.
            partType=bundle.getString("partType");
        }
        recyclerView= (RecyclerView) findView(R.id.search_parts_recycleview);
        LinearLayoutManager manager=new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity,LinearLayoutManager.VERTICAL));
    }

    /**
     * Each call sends one request for the current mPage with 10 rows per page. The reply arrives
     * in onSuccess(int, Object) or onError, so callers set mPage before calling.
     */
    private void onObjData(){
        reqObj=new JSONObject();
        reqObj.put("Code",CQDValue.INVENTORY_PART_LIST);
        reqObj.put("IsMerge",true);
        reqObj.put("ComponentCode",partBean.getComponentCode());
        reqObj.put("Page",mPage);
        reqObj.put("CountPerPage",10);//请求的条数
        reqObj.put("FilterZero",1);
        reqObj.put("ComponentName",partBean.getComponentName());
        reqObj.put("VehicleMode",partBean.getVehicleMode());
        reqObj.put("Origin",partBean.getOrigin());
        reqObj.put("Brand",partBean.getBrand());

        reqObj.put("Repository",partBean.getRepository());
        reqObj.put("Location",partBean.getLocation());


        reqBean=new ReqBaseBean(reqObj);
        // The helper was built with this fragment as its callback, so the reply comes back to this
        // class.
        helper.onDoService(CQDValue.INVENTORY_PART_LIST, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initData() {
        // mPage starts at 0, so this first call loads the first page.
        mBaseLoadService.showSuccess();
        showProgressDialog();
        onObjData();

    }

    @Override
    protected void onNetReload(View v) {
        showProgressDialog();
        // Paging state is reset and the rows are cleared before refetching, so page 0 does not get
        // appended after old rows. The notify keeps the adapter in step with the emptied list.
        mPage=0;
        isEnd=false;
        groupList.clear();
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        onObjData();

    }


    @Override
    public void onSuccess(Object msg) {

    }

    @Override
    public void onSuccess(int code, Object msg) {
        // Clearing isReq first lets the scroll listener ask for the next page once this one is
        // handled.
        isReq=false;
        dismissProgressDialog();
        listBean= JSON.parseObject((String) msg,BaseListBean.class);
        // A null or empty group list from the server is treated as the end of the data.
        if (!(listBean.getMessage().getInventoryListFromRepositoryGroup()==null || listBean.getMessage().getInventoryListFromRepositoryGroup().isEmpty())){
            if (mPage==0){
                // Only the first page posts the tab title with the server's total count, so later
                // pages do not change it.
                EventBus.getDefault().post(new EventTabName(2,"配件列表 ("+listBean.getMessage().getTotalCount()+")"));
            }
            int count=0;
            for (int j = 0; j <listBean.getMessage().getInventoryListFromRepositoryGroup().size(); j++) {
                 // Each returned row is matched by InventoryId against the entries already kept in
                 // MySelfInfo, so rows fetched again after paging or a reload keep earlier edits.
                 // If several entries share an id, the last one wins. For example, if TranList
                 // holds id X with transfer quantity 3, the incoming row X gets TransferQty 3 and
                 // isAdd true, and it renders without an add button.
                 if (partType.equals("invent")){
                    for (int i = 0; i <MySelfInfo.getInstance().getInventList().size(); i++) {
                        if (listBean.getMessage().getInventoryListFromRepositoryGroup().get(j).getInventoryDetail()
                                .getInventoryId().equals(MySelfInfo.getInstance().getInventList().get(i).getInventoryId())){
                            listBean.getMessage().getInventoryListFromRepositoryGroup().get(j).getInventoryDetail()
                                    .setVerifyQty(MySelfInfo.getInstance().getInventList().get(i).getVerifyQty());
                        }
                    }
                }else {
                    for (int i = 0; i <MySelfInfo.getInstance().getTranList().size(); i++) {
                        if (listBean.getMessage().getInventoryListFromRepositoryGroup().get(j).getInventoryDetail()
                                .getInventoryId().equals(MySelfInfo.getInstance().getTranList().get(i).getInventoryId())){
                            listBean.getMessage().getInventoryListFromRepositoryGroup().get(j).getInventoryDetail()
                                    .setTransferQty(MySelfInfo.getInstance().getTranList().get(i).getTransferQty());
                            listBean.getMessage().getInventoryListFromRepositoryGroup().get(j).getInventoryDetail()
                                    .setOriLocation(MySelfInfo.getInstance().getTranList().get(i).getOriLocation());
                            listBean.getMessage().getInventoryListFromRepositoryGroup().get(j).getInventoryDetail()
                                    .setOriRepository(MySelfInfo.getInstance().getTranList().get(i).getOriRepository());
                            listBean.getMessage().getInventoryListFromRepositoryGroup().get(j).getInventoryDetail().setAdd(true);
                        }
                    }
                }
            }

            // Rows are appended in the order the server returned them. Earlier pages stay in
            // place.
            while (count<listBean.getMessage().getInventoryListFromRepositoryGroup().size()){
                groupList.add(listBean.getMessage().getInventoryListFromRepositoryGroup().get(count).getInventoryDetail());
                count++;
            }

            mBaseLoadService.showSuccess();
            onAdapter();
        }else {
            // isEnd stays set until onNetReload resets it. An empty first page shows the empty
            // state, while an empty later page leaves the loaded rows visible.
            isEnd=true;
            if (mPage==0){
                showToast("没有配件信息");
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
        }
    }

    //调拨单调入
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNofy(ReqTransBean event){
        // This applies a transfer dialog result to row onPos and lowers its dynamic stock by the
        // transfer quantity. For example, a dynamic stock of 10 with a transfer of 4 leaves 6.
        // onPos must still point at the row whose button opened the dialog.
        groupList.get(onPos).setOriRepository(event.getOriRepository());
        groupList.get(onPos).setOriLocation(event.getOriLocation());
        groupList.get(onPos).setTransferQty(event.getTransferQty());
        groupList.get(onPos).setLocation(event.getLocation());
        groupList.get(onPos).setRepository(event.getRepository());
        groupList.get(onPos).setDynamicQty(groupList.get(onPos).getDynamicQty()-event.getTransferQty());
        groupList.get(onPos).setAdd(true);
        adapter.notifyItemChanged(onPos);
    }

    //盘点单调入数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInventNofy(ReqInventoryBean event){
        // Only the verify quantity is stored. The difference figures are recomputed when the row
        // is bound again.
        groupList.get(onPos).setVerifyQty(event.getVerifyQty());
        adapter.notifyItemChanged(onPos);
    }


    /**
     * The first call creates the adapter and attaches the scroll listener once. Later calls only
     * notify, because the adapter already holds groupList.
     */
    private void onAdapter(){
        if (adapter==null){
            adapter=new CommonAdapter<InventoriesGroupBean>(mActivity,R.layout.item_transfer_part_list,groupList) {
                @Override
                protected void convert(ViewHolder holder, final InventoriesGroupBean inventoriesGroupBean, final int position) {
                    holder.setText(R.id.item_trans_text_name,inventoriesGroupBean.getComponentCode()+" "+inventoriesGroupBean.getComponentName());
                    holder.setText(R.id.item_trans_text_quantity,"实际库存："+inventoriesGroupBean.getQuantity());
                    holder.setText(R.id.item_trans_text_dynamicqty,"动态库存："+inventoriesGroupBean.getDynamicQty());
                    holder.setText(R.id.item_trans_text_day,"库龄："+inventoriesGroupBean.getPutinDays()+"天");
                    TextView diffText=holder.getView(R.id.item_trans_text_money);
                    TextView diffText2=holder.getView(R.id.item_trans_text_ware);
                    holder.setText(R.id.item_trans_text_unit2,"成本价格:"+ JsonUtils.getPrice(inventoriesGroupBean.getCostPrice()));
                    // getUnit() must be non-null. An empty unit clears the label so a reused view
                    // shows no old text.
                    if (!inventoriesGroupBean.getUnit().equals("")){
                        holder.setText(R.id.item_trans_text_unit,"单位: "+inventoriesGroupBean.getUnit());
                    }else {
                        holder.setText(R.id.item_trans_text_unit,"");
                    }

                    String origin=inventoriesGroupBean.getRepository()+"   "+inventoriesGroupBean.getLocation()+"   "+inventoriesGroupBean.getOrigin()+"   "+inventoriesGroupBean.getVehicleMode()+"   "
                            +inventoriesGroupBean.getVehicleBrand();

                    holder.setText(R.id.item_trans_text_origin,origin);
                    holder.setText(R.id.item_trans_text_supplier,inventoriesGroupBean.getSupplier());
                    Button addBtn= holder.getView(R.id.item_trans_btn_add);
                    if (partType.equals("invent")){
                        // When the verify quantity equals 98976, the add button shows and the
                        // difference text is hidden. Otherwise the difference is verify minus
                        // actual quantity, and the amount is that difference times the cost price.
                        // For example, verify 8, quantity 10 and cost 5 give -2 and -10.
                        if (inventoriesGroupBean.getVerifyQty()==98976){
                            addBtn.setVisibility(View.VISIBLE);
                            diffText.setVisibility(View.GONE);
                            diffText2.setText("");
                        }else {
                            addBtn.setVisibility(View.GONE);
                            diffText.setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_trans_text_ware,"差异数量: "+(inventoriesGroupBean.getVerifyQty()-inventoriesGroupBean.getQuantity()));
                            diffText.setText("差异金额:"+JsonUtils.getPrice((inventoriesGroupBean.getVerifyQty()-inventoriesGroupBean.getQuantity())*inventoriesGroupBean.getCostPrice()));
                        }
                    }else {
                        // In transfer mode, a row not yet added shows the add button. An added row
                        // replaces the origin line with the source repository and location and
                        // shows the destination and quantity.
                        if (!inventoriesGroupBean.isAdd()){
                            addBtn.setVisibility(View.VISIBLE);
                            diffText2.setText("");
                        }else {
                            addBtn.setVisibility(View.GONE);
                            diffText.setVisibility(View.GONE);
                            String origin2=inventoriesGroupBean.getOriRepository()+"   "+inventoriesGroupBean.getOriLocation()+"   "+inventoriesGroupBean.getOrigin()+"   "+inventoriesGroupBean.getVehicleMode()+"   "
                                    +inventoriesGroupBean.getVehicleBrand();
                            holder.setText(R.id.item_trans_text_origin,origin2);
                            diffText2.setText("调入仓库: "+inventoriesGroupBean.getRepository()+"    调入库位: "+inventoriesGroupBean.getLocation()+"    数量: "+inventoriesGroupBean.getTransferQty());
                        }
                    }

                    addBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is stored before the dialog opens so the event handlers
                            // know which row to update.
                            onPos=position;
                            if (partType.equals("invent")){
                                //只有动态库存与实际库存一致时才允许盘点
                                if (inventoriesGroupBean.getQuantity()==inventoriesGroupBean.getDynamicQty()){
                                    onInventDialog(position);
                                }else {
                                    showToast("动态数量与实际数量不一致，无法盘点");
                                }
                            }else {
                                // A transfer can only start while dynamic stock is above zero.
                                if (inventoriesGroupBean.getDynamicQty()>0){
                                    onDialog(position);
                                }else {
                                    showToast("动态库存数不足");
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
                    LinearLayoutManager manager=(LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only downward scrolling can trigger a page load.
                    if(dy>0){
                        int visibleItemCount = manager.getChildCount();
                        int totalItemCount = manager.getItemCount();
                        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                        // The next page is requested when the last row is visible, the data has
                        // not ended, no request is in flight, and groupList holds at least
                        // mPage*10 rows. For example, after page 0 returns 10 rows, 10 >= 0 holds
                        // and page 1 is requested.
                        if (visibleItemCount+firstVisibleItemPosition>=totalItemCount&&!isEnd && groupList.size()>=mPage*10&&!isReq){
                            // isReq is set before mPage moves, so repeated scroll events send only
                            // one request until the reply clears it.
                            isReq=true;
                            mPage++;
                            onObjData();
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }



    }


    private void onDialog(int position){
        // The dialog receives the row object itself and its position. It is centred and sized to
        // the screen minus 40dp in width and 100dp in height.
        billDialog=new TransferBillDialog(mActivity,R.style.floag_dialog,groupList.get(position),position);
        Window window=billDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=JsonUtils.getScreenWidth(mActivity)-JsonUtils.dip2px(mActivity,40);
        lp.height=JsonUtils.getScreenHeight(mActivity)-JsonUtils.dip2px(mActivity,100);

        window.setAttributes(lp);
        billDialog.show();
    }

    //盘点对话框
    private void onInventDialog(int position){
        // Sizing matches onDialog, but this dialog collects a count for the row instead of a
        // transfer.
        inventDialog=new InventoryBillDialog(mActivity,R.style.floag_dialog,groupList.get(position),position);
        Window window=inventDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=JsonUtils.getScreenWidth(mActivity)-JsonUtils.dip2px(mActivity,40);
        lp.height=JsonUtils.getScreenHeight(mActivity)-JsonUtils.dip2px(mActivity,100);

        window.setAttributes(lp);
        inventDialog.show();
    }


    @Override
    public void onSuccess(int reqCode, List list) {

    }

    @Override
    public void onError(int reqCode, String errorMsg) {
        // isReq is cleared so a later scroll can try again. A failure on the first page shows the
        // empty state, because no rows exist yet.
        isReq=false;
        dismissProgressDialog();
        // On later pages the rows already loaded stay visible after an error, and mPage steps
        // back so the next scroll asks for the failed page again.
        if (mPage==0){
            mBaseLoadService.showCallback(EmptyCallback.class);
        }else {
            mPage--;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * A warehouse value is passed only to the transfer dialog. It goes to whichever dialog was
     * created last, even if that dialog is no longer showing.
     */
    public void onWareHouse(String msg){
        if (billDialog!=null){
            billDialog.onWareHouse(msg);

        }
    }

    /**
     * A location value is passed to both dialogs when each has been created, so either flow can
     * receive it.
     */
    public void onWarePos(String msg){
        if (billDialog!=null){
            billDialog.onWarePostion(msg);
        }
        if (inventDialog!=null){
            inventDialog.onWarePostion(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register in initViews, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
