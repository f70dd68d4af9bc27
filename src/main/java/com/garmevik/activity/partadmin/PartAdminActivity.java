/*
 * Shows a paged, filterable list of inventory parts and lets the user open a part, add one, or
 * search by text or barcode. Filter tabs in a four-column grid open drop-down popups; each choice
 * stores a filter field, resets to page zero and calls onObjData, which builds a JSON request from
 * every filter field and sends it through mHelper. Replies come back through onSuccess or onError,
 * and onAdapter appends each page to mList. The list adapter's load-more listener, the isReq flag
 * and mPage together fetch one page at a time, and search results return through onActivityResult.
 */
package com.garmevik.activity.partadmin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.bill.SearchPartActivity;
import com.garmevik.adapter.bill.PartAdminListAdapter;
import com.garmevik.adapter.bill.PartListHorAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.PartListHorBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.bill.StockLocationPw;
import com.garmevik.ui.bill.TextPw;
import com.garmevik.ui.helper.ChoiceScreenCallback;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PartAdminActivity extends BaseActivity implements BaseCallback,
        SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.base_top_img_back)
    ImageView imgBack;
    @BindView(R.id.base_top_text_add)
    TextView textAdd;
    @BindView(R.id.part_admin_text_search)
    TextView textSearch;
    @BindView(R.id.sale_order_list_hor_recycler)
    RecyclerView mHorRecyclerView;
    @BindView(R.id.sale_order_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.sale_order_list_swipe)
    SwipeRefreshLayout mRefresh;

    /**
     * Reused for each screen this activity launches; it holds no state between launches.
     */
    private Intent intent;
    /**
     * Titles and checked flags of the four filter tabs, indexed by tab position 0 to 3; the popup
     * callbacks update entries by that position.
     */
    private List<PartListHorBean> horList=new ArrayList<>();
    private PartListHorAdapter mHorAdapter;
    private PartAdminListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place, so the adapter must
     * be notified after each change.
     */
    private List<InventoriesGroupBean>mList=new ArrayList<>();
    private StockLocationPw stockPw;//库位
    private TextPw textPw;//选择框
    /**
     * Zero-based page index sent as "Page"; page n is assumed to fill mList up to
     * (n+1)*mCountPerPage items.
     */
    private int mPage=0;
    private int mCountPerPage = 10;
    /**
     * Position of the last tapped filter tab; the text popup callback uses it to pick which tab to
     * retitle, and -1 means none tapped yet.
     */
    private int mPos=-1;
    /**
     * True while a load-more request is in flight, so scrolling cannot start a second page
     * request; onAdapter and onError clear it.
     */
    private boolean isReq=false;
    /**
     * Selects what the shared text popup edits: 2 for origin, 1 for vehicle model, 0 for sort
     * order.
     */
    private int statusType;

    private String partName="";//模糊搜索	String	Y
    private String mRepository="";//库位	String	N
    /**
     * Starts as "0" and is passed back to the location popup so it can show the current selection.
     */
    private String mRepositoryId="0";//库位	String	N
    private String mLocation="";//库位	String	N
    private String mOrigin="";//产地	String	N
    private String mModel="";//车型/通用	String	N
    private String mOrderField="";//排序方式	String	N
    private String mOrderFieldName="智能排序";//排序方式	String
    private String mBarCode="";//条形码	String	N

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_admin;
    }

    @Override
    public void initViews() {
        // initData assigns mHelper again, so the helper from here is replaced before any request
        // is sent.
        mHelper=new CQDHelper<>(this,this);
        mRefresh.setOnRefreshListener(this);
        mHorRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,4));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        textAdd.setOnClickListener(this);
        textSearch.setOnClickListener(this);
        // The add button is shown only when the user's permission list holds the add-part right.
        if(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(),
                CQDValue.APP_RIGHT_ADD_PART)){
            textAdd.setVisibility(View.VISIBLE);
        }else{
            textAdd.setVisibility(View.GONE);
        }
    }
    @Override
    public void initData() {
        mHelper=new CQDHelper<>(this,this);
        horList.add(new PartListHorBean("库位",0,0));
        horList.add(new PartListHorBean("产地",1,0));
        horList.add(new PartListHorBean("车型/通用",2,0));
        // Only the sort tab starts with 1 as its third argument, unlike the other three tabs.
        horList.add(new PartListHorBean("智能排序",3,1));
        mHorAdapter=new PartListHorAdapter(R.layout.item_part_list_hor_type,horList);
        mHorRecyclerView.setAdapter(mHorAdapter);
        mHorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped tab; each popup's dismiss listener clears it again with
                // -1.
                mHorAdapter.setCkItem(position);
                onShowPop(position);
            }
        });

        mAdapter=new PartAdminListAdapter(R.layout.item_part_admin_list,mList);
        mRecyclerView.setAdapter(mAdapter);
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, divider, 1));
        // Binding the adapter to the RecyclerView lets it show the empty view and load-more
        // footer.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent=new Intent(mActivity, MyPartDetailsActivity.class);
                intent.putExtra("inventoryId",""+mList.get(position).getInventoryId());
                intent.putExtra("componentId",""+mList.get(position).getComponentId());
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(!isReq){
                    // A further page is requested only when the list is exactly full up to the
                    // current page. With 10 per page on page 0, 10 items means page 1 is fetched;
                    // 7 items means the end has been reached, and loadMoreEnd stops further calls.
                    if(mList.size()==(mPage+1)*mCountPerPage){
                        isReq=true;
                        mPage++;
                        onObjData();
                    }else{
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        },mRecyclerView);
        // Computed once while mPage is 0, giving (0+1)*10-2 = 8.
        mAdapter.setPreLoadNumber((mPage+1)*mCountPerPage-2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        // Loads the first page as soon as the screen is set up.
        onObjData();
    }

    /**
     * The parameter hides the field of the same name, so the field is set through this.
     */
    private void onShowPop(int mPos){
        this.mPos=mPos;
        switch (mPos){
            case 0://库位
                // The location popup is built on first use and reused afterwards, so its callback
                // and dismiss listener are attached only once.
                if(stockPw==null){
                    stockPw=new StockLocationPw(mActivity, new ChoiceScreenCallback() {
                        @Override
                        public void onBackMsg(int code, String name, String id, String value) {
                            // The name is both sent as the repository filter and used as the tab
                            // title; the id is kept only to pre-select the popup next time.
                            mRepository=name;
                            mRepositoryId=id;
                            mLocation=value;
                            horList.get(0).setIsCk(1);
                            horList.get(0).setTitle(name);
                            onReqData();
                        }
                    });
                    stockPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mHorAdapter.setCkItem(-1);
                        }
                    });
                }
                // Tapping the same tab again while its popup is open closes it instead of
                // reopening it.
                if(!stockPw.isShowing()){
                    stockPw.showAsDropDown(mHorRecyclerView,mRepositoryId,mLocation);
                }else {
                    stockPw.dismiss();
                }
                break;
            case 1://产地
                statusType=2;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 2://车型/通用
                statusType=1;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 3://智能排序
                statusType=0;
                onShowOneItem(CQDValue.SCREEN_SORT);
                break;
        }
    }

    /**
     * One text popup is shared by the origin, model and sort tabs. The code and statusType given
     * to its constructor come from whichever tab is tapped first, so later tabs pass theirs
     * through showAsDropDown instead.
     */
    private void onShowOneItem(int code){
        if(textPw==null){
            textPw=new TextPw(mActivity, code, statusType, new ChoiceScreenCallback() {
                @Override
                public void onBackMsg(int code, String name, String id, String value) {
                    switch (code){
                        case CQDValue.SCREEN_SORT://排序
                            mOrderField=value;
                            mOrderFieldName=name;
                            onReqData();
                            break;
                        case CQDValue.SCREEN_VOSL:
                            // statusType is read when the user makes a choice, not when the popup
                            // was built, so it reflects the tab that opened it this time.
                            if(statusType==1) {
                                mModel=name;
                            }else{
                                mOrigin=name;
                            }
                            onReqData();
                            break;
                    }
                    // Uses the field mPos set by onShowPop, so the tab that opened the popup gets
                    // the chosen name as its title.
                    horList.get(mPos).setIsCk(1);
                    horList.get(mPos).setTitle(name);
                }
            });
            textPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHorAdapter.setCkItem(-1);
                }
            });
        }
        if(!textPw.isShowing()){
            String choiceBean="";
            switch (statusType){
                case 1:
                    choiceBean=mOrigin;
                    break;
                case 2:
                    choiceBean=mModel;
                    break;
            }
            // The current sort name and the stored filter value are passed so the popup can show
            // the present selection.
            textPw.showAsDropDown(mHorRecyclerView,code,statusType,"",mOrderFieldName,choiceBean);
        }else {
            textPw.dismiss();
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_img_back:
                finish();
                break;
            case R.id.base_top_text_add:
                intent=new Intent(mActivity,AddEditPartActivity.class);
                startActivity(intent);
                break;
            case R.id.part_admin_text_search:
                intent=new Intent(mActivity,SearchPartActivity.class);
                intent.putExtra("searchMsg",textSearch.getText().toString());
                // Request code 103; onActivityResult branches on the result code the search screen
                // returns, not on this request code.
                startActivityForResult(intent,103);
                break;
        }
    }

    /**
     * Starts a fresh query after a filter change: closes any pending load-more footer, clears the
     * tab highlight, and empties the list before asking again for page 0.
     */
    private void onReqData(){
        mAdapter.loadMoreComplete();
        mHorAdapter.setCkItem(-1);
        mPage=0;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        onObjData();
    }

    /**
     * Sends nothing when the user lacks the see-part right and shows a toast instead. Every filter
     * field is sent on each call, so a page request always matches the filters shown.
     */
    private void onObjData(){
        if(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(),
                CQDValue.APP_RIGHT_SEE_PART)) {
            // The blocking progress dialog is shown only for the first page; later pages use the
            // adapter's load-more footer.
            if(mPage==0) {
                showProgressDialog();
            }
            mObj = new JSONObject();
            mObj.put("Code", CQDValue.SALE_PART_LIST);
            mObj.put("Flag", 0);
            mObj.put("ComponentCode", "");
            mObj.put("Page", mPage);
            mObj.put("CountPerPage", mCountPerPage);
            mObj.put("Content", partName);
            mObj.put("BarCode", mBarCode);
            mObj.put("QueryType", 3);
            mObj.put("OrderField", mOrderField);
            // When the literal "全部" is chosen, an empty string is sent for this filter instead of
            // the choice itself; the three checks below do the same for location, vehicle model
            // and origin.
            if (!mRepository.equals("全部")) {
                mObj.put("Repository", mRepository);
            }else{
                mObj.put("Repository","");
            }
            if (!mLocation.equals("全部")) {
                mObj.put("Location", mLocation);
            }else{
                mObj.put("Location", "");
            }
            if (!mModel.equals("全部")) {
                mObj.put("VehicleMode", mModel);
            }else{
                mObj.put("VehicleMode", "");
            }
            if (!mOrigin.equals("全部")) {
                mObj.put("Origin", mOrigin);
            } else {
                mObj.put("Origin", "");
            }
            mObj.put("IsSearchOtherStore", Boolean.valueOf(false));
            mObj.put("Store", MySelfInfo.getInstance().getMyStore());
            mObj.put("SourceId", 1);
            reqBean = new ReqBaseBean<JSONObject>(mObj);
            mHelper.onDoService(CQDValue.SALE_PART_LIST, JSON.toJSON(reqBean).toString(), BaseListBean.class);
        }else{
            showToast("您没有权限查看配件列表");
        }
    }


    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onSuccess(int dataCode, List obj) {
    }

    /**
     * Only replies for SALE_PART_LIST are handled; the dialog is dismissed for any reply code.
     */
    @Override
    public void onSuccess(int dataCode, Object obj) {
        dismissProgressDialog();
        if(dataCode==CQDValue.SALE_PART_LIST){
            if(mRefresh.isRefreshing()){
                mRefresh.setRefreshing(false);
            }
            BaseListBean<SalePartListBean> baseBean= (BaseListBean<SalePartListBean>) obj;
            List<InventoriesGroupBean>temList=new ArrayList<>();
            // Each group contributes its one inventory detail to a flat list. A null group list
            // yields an empty page, which ends load-more and may show the empty view.
            if(baseBean.getMessage().getMobileInventoryListGroup()!=null) {
                for (int i = 0; i < baseBean.getMessage().getMobileInventoryListGroup().size(); i++) {
                    // Keeps the quantity the server sent in OriQuantity before the detail reaches
                    // the adapter.
                    baseBean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().setOriQuantity(baseBean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().getQuantity());
                    temList.add(baseBean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail());
                }
            }
            onAdapter(temList);
        }
    }

    /**
     * Page 0 replaces the list, so a pull-to-refresh that did not clear mList first still shows
     * only fresh rows. A page of 10 or more items leaves load-more on; a shorter page, for example
     * 4 items, marks the end.
     */
    private void onAdapter(List<InventoriesGroupBean>temList){
        isReq=false;
        if(mPage==0){
            mList.clear();
        }
        if(temList.size()>=mCountPerPage){
            mAdapter.loadMoreComplete();
        }else{
            mAdapter.loadMoreEnd();
        }
        mList.addAll(temList);
        // When page 0 brings no rows, the empty layout is shown in place of the list.
        if(mList.isEmpty()){
            mAdapter.setEmptyView(R.layout.empty_layout2);
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int dataCode,String msg) {
        dismissProgressDialog();
        if(mRefresh.isRefreshing()){
            mRefresh.setRefreshing(false);
        }
        // Clearing the guard lets load-more try again after a failed request; a failed later page
        // steps mPage back so the same page is asked for again.
        if(isReq&&mPage>0){
            mPage--;
            mAdapter.loadMoreFail();
        }
        isReq=false;
        showToast(msg);
    }

    /**
     * Asks for page 0 again but keeps the old rows on screen until the reply arrives; onAdapter
     * then replaces them.
     */
    @Override
    public void onRefresh() {
        mPage=0;
        onObjData();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 returns a text search and 104 a scanned barcode; each sets one query field, clears
        // the other, and reloads from page 0.
        switch(resultCode){
            case 103:
                String content;
                // A missing extra becomes an empty string, which is then sent as an empty query.
                if (data.getStringExtra("resultName")==null){
                    content="";
                }else{
                    content=data.getStringExtra("resultName");
                }
                // The two leading spaces are only for display; partName gets the text without
                // them.
                textSearch.setText("  "+content);
                partName=content;
                mBarCode="";
                mPage=0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                onObjData();
                break;
            case 104:
                String name;
                if (data.getStringExtra("resultName")==null){
                    name="";
                }else{
                    name=data.getStringExtra("resultName");
                }
                textSearch.setText("  "+name);
                partName="";
                mBarCode=name;
                mPage=0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                onObjData();
                break;
        }
    }
}
