/*
 * Shows a full-screen two-pane picker: warehouses on the left and storage locations of the chosen
 * warehouse on the right. It returns the warehouse name, warehouse id and location to a
 * ChoiceScreenCallback. Construction seeds both lists with a blank entry and requests the
 * warehouse list with code 18007. Picking a warehouse stores its name and id and requests its
 * locations with CQDValue.LOCATIONS. Both replies come back through onSuccess(int, Object), which
 * switches on the request code and updates the lists the adapters hold. Picking a location sends
 * the stored warehouse values with it and closes the window.
 */
package com.garmevik.ui.bill;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.adapter.bill.LocationAdapter;
import com.garmevik.adapter.bill.RepositoryAdapter;
import com.garmevik.base.BasePopupWindow;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BackListBean;
import com.garmevik.bean.backBean.StockLocationBean;
import com.garmevik.bean.backBean.WareHouseBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.helper.ChoiceScreenCallback;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StockLocationPw extends BasePopupWindow implements BaseCallback {
    private RecyclerView leftRecycler,rightRecycler;
    private RepositoryAdapter leftAdapter;
    private RelativeLayout mRelative;
    private LocationAdapter rightAdapter;
    private BaseBean baseBean;
    private BackListBean listBean;
    private ReqBaseBean reqBean;
    /**
     * Index 0 is always the blank warehouse with id "0" added in initView; server warehouses are
     * appended after it, and this list is never cleared.
     */
    private List<WareHouseBean> mRepositoryList = new ArrayList<>();//仓库
    /**
     * Index 0 is a blank location, added again each time a location reply replaces the list.
     */
    private List<StockLocationBean> mLocationList = new ArrayList<>();//货位
    private Activity mActivity;
    private ChoiceScreenCallback mCallBack;
    private TextView textLeft,textRight;
    private JSONObject stockObj;
    /**
     * Set only by a warehouse tap. Until then, a location tap reports an empty name and an empty
     * id, not the "0" of the blank warehouse.
     */
    private String mRepository = "";//仓库名称
    private String mRepositoryId = "";//仓库ID
    private CQDHelper mHelper;

    public StockLocationPw(Activity context, ChoiceScreenCallback callBack) {
        super(context, R.layout.pop_stock);
        mActivity = context;
        mCallBack = callBack;


        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // With focus off, the popup does not take key input; closing goes through the tap handlers
        // wired in initView.
        setFocusable(false);
        initView();
    }

    private void initView() {
        mHelper = new CQDHelper(mActivity, this);
        leftRecycler = (RecyclerView) rootView.findViewById(R.id.pop_stock_left_recycler);
        mRelative = (RelativeLayout) rootView.findViewById(R.id.pop_stock_top_relative);
        leftRecycler.setLayoutManager(new LinearLayoutManager(mActivity));

        rightRecycler = (RecyclerView) rootView.findViewById(R.id.pop_stock_right_recycler);
        rightRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        textLeft = (TextView) rootView.findViewById(R.id.pop_stock_top_left);
        textRight = (TextView) rootView.findViewById(R.id.pop_stock_top_right);

        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        rightRecycler.addItemDecoration(new SimpleDividerItemDecoration(mActivity,dividerDrawable,1));

        // Tapping this blank warehouse requests locations for RepositoryId "0".
        WareHouseBean bean = new WareHouseBean();
        bean.setRepository("");
        bean.setRepositoryId("0");
        mRepositoryList.add(bean);
        mRepository = "";

        StockLocationBean stockLocationBean = new StockLocationBean();
        stockLocationBean.setLocation("");
        mLocationList.add(stockLocationBean);
        leftAdapter = new RepositoryAdapter(R.layout.item_text_35,mRepositoryList);
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选中仓库
                leftAdapter.setStock(mRepositoryList.get(position).getRepositoryId());
                // The highlight is keyed by repository id. The name and id stored here are what a
                // later location tap reports, and whichever location reply arrives last fills the
                // right pane.
                mRepository = mRepositoryList.get(position).getRepository();
                mRepositoryId = mRepositoryList.get(position).getRepositoryId();
                //请求货位接口
                initLocatData(mRepositoryList.get(position).getRepositoryId());
            }
        });

        rightAdapter = new LocationAdapter(R.layout.item_text_35,mLocationList);
        rightRecycler.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mCallBack != null){
                    // The first argument is the same 18007 code used for the warehouse request,
                    // followed by the stored warehouse name, the id and the tapped location.
                    mCallBack.onBackMsg(18007,mRepository,
                            mRepositoryId,
                            mLocationList.get(position).getLocation());
                }
                dismiss();
            }
        });

        mRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        textLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        initData();
    }

    private void initData() {
        stockObj = new JSONObject();
        stockObj.put("Code", 18007);
        reqBean = new ReqBaseBean(stockObj);
        // The extra third argument is the same 18007 value, and the reply is handled in the 18007
        // branch of onSuccess.
        mHelper.onDoService(18007, JSON.toJSON(reqBean).toString(),18007);
    }

    private void initLocatData(String mStockId) {
        stockObj = new JSONObject();
        stockObj.put("Code", CQDValue.LOCATIONS);
        // The id is sent as the string the bean holds, for example "0" for the blank warehouse.
        stockObj.put("RepositoryId",mStockId);
        reqBean = new ReqBaseBean(stockObj);
        mHelper.onDoService(CQDValue.LOCATIONS, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        switch (code) {
            case 18007:
                // Replies are raw JSON strings whose message is parsed again into BackListBean.
                // Repositories are appended after the blank entry, and a missing or empty group
                // leaves the list unchanged.
                baseBean = JSON.parseObject((String) data, BaseBean.class);
                listBean = JSON.parseObject(baseBean.getMessage().toString(), BackListBean.class);
                if (listBean.getRepositoryListGroup() == null || listBean.getRepositoryListGroup().isEmpty()){

                }else {
                    for (int i = 0;i < listBean.getRepositoryListGroup().size();i++){
                        mRepositoryList.add(listBean.getRepositoryListGroup().get(i));
                        // The adapter is notified once per appended warehouse, so three warehouses
                        // give three refreshes.
                        onRepositoryAdapter();
                    }
                }
                break;

            case CQDValue.LOCATIONS:
                baseBean = JSON.parseObject((String) data, BaseBean.class);
                listBean = JSON.parseObject(baseBean.getMessage().toString(), BackListBean.class);
                // Clearing and re-adding the blank location keeps it at index 0 for every
                // warehouse; with no locations, only that blank row shows.
                mLocationList.clear();

                StockLocationBean stockLocationBean = new StockLocationBean();
                stockLocationBean.setLocation("");
                mLocationList.add(stockLocationBean);
                if (listBean.getLocationsGroup() == null || listBean.getLocationsGroup().isEmpty()){

                }else {
                    for (int i = 0;i < listBean.getLocationsGroup().size();i++){
                        mLocationList.add(listBean.getLocationsGroup().get(i));
                    }
                }
                rightAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    private void onRepositoryAdapter() {
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * 显示弹窗并标记选中的仓库和货位
     */
    public void showAsDropDown(View view, String stock, String locationStock){
        // stock goes to the same setStock that the left tap feeds with a repository id, and
        // locationStock goes to the right adapter.
        super.showAsDropDown(view);
        if (leftAdapter != null){
            leftAdapter.setStock(stock);
        }
        if (rightAdapter != null){
            rightAdapter.setStock(locationStock);
        }
    }


    @Override
    public void onError(int code, String err) {

    }
}
