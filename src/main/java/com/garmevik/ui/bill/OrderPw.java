/*
 * Shows a full-screen drop-down list of bill filter choices, filled according to a status number,
 * and reports the tapped choice to a ChoiceScreenCallback. Most statuses take fixed lists from
 * ScreenDataUtils. Status 3 may instead ask the server for the staff list through CQDHelper, and
 * onSuccess(int, Object) fills the list when the reply comes back. mList is shared by the adapter
 * and every fill path, so each path clears or replaces it before the adapter is notified. The
 * showAsDropDown overloads set the status and the highlighted entry each time the window opens.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.adapter.bill.ScreenAdapter;
import com.garmevik.base.BasePopupWindow;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.PartListHorBean;
import com.garmevik.bean.backBean.BackListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.helper.ChoiceScreenCallback;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.ScreenDataUtils;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class OrderPw extends BasePopupWindow implements BaseCallback {

    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private RelativeLayout mFrameLayout;
    private ChoiceScreenCallback mCallBack;
    private ScreenAdapter mAdapter;
    private List<PartListHorBean> mList = new ArrayList<>();
    /**
     * Chooses the list onSetData builds and is sent back as the first argument of onBackMsg.
     * Statuses 0, 1, 2, 4 and 5 map to fixed lists, 3 maps to users, and any other value gives an
     * empty list.
     */
    private int mStatus;
    private RelativeLayout mRelative;
    private CQDHelper mHelper;
    private JSONObject mObj;
    private ReqBaseBean reqBean;
    /**
     * Store sent with the staff list request; it stays 0 unless the four-argument showAsDropDown
     * has set it.
     */
    private int mStoreId;

    public OrderPw(Activity context, int status, ChoiceScreenCallback callBack) {
        super(context,R.layout.screen_recycler);
        mActivity = context;
        mStatus = status;
        mCallBack = callBack;
        setOutsideTouchable(true);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        initViews();
    }

    private void initViews() {
        mHelper = new CQDHelper(mActivity,this);
        mFrameLayout = (RelativeLayout) rootView.findViewById(R.id.item_pw_top_view);
        mFrameLayout.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.item_pw_recycler);
        mRelative = (RelativeLayout) rootView.findViewById(R.id.pop_stock_top_relative);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Drawable dividerDrawable = ContextCompat.getDrawable(mContext, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext,dividerDrawable,1));
        mRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the top area cancels every pending OkGo request before dismissing, and
                // that includes a staff request still in flight.
                OkGo.getInstance().cancelAll();
                dismiss();
            }
        });

        mAdapter = new ScreenAdapter(R.layout.item_text_40_center,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mCallBack != null) {
                    // Reports the status, the entry's content and title, and an empty fourth
                    // value; the window closes whether or not a callback was given.
                    mCallBack.onBackMsg(mStatus,mList.get(position).getContent(),mList.get(position).getTitle(),"");
                }
                dismiss();
            }
        });
        // Runs after mAdapter exists, so the null check in onSetData passes and the first list
        // shows at once.
        onSetData(mStatus);
    }

    private void onSetData(int status) {
        mList.clear();
        switch (status){
            case 0:
                mList.addAll(ScreenDataUtils.mTime());
                break;
            case 5:
                mList.addAll(ScreenDataUtils.mType());
                break;
            case 4:
                mList.addAll(ScreenDataUtils.mBrand());
                break;
            case 3://开单人
                // Users whose rights string lacks "999" see only their own name, used for both
                // text fields. Other users trigger an asynchronous staff request, and the list
                // stays empty until the reply arrives.
                if (MySelfInfo.getInstance().getMyRights().indexOf("999") == -1) {
                    mList.add(new PartListHorBean(MySelfInfo.getInstance().getMyUserName(),
                            MySelfInfo.getInstance().getMyUserName(),0));
                }else {
                    onReqUserList();
                }
                break;
            case 2:
                mList.addAll(ScreenDataUtils.mPayType());
                break;
            case 1:
                mList.addAll(ScreenDataUtils.mAudited());
                break;
            default:
                break;
        }
        // For status 3 with a staff request, this notify shows an empty list until onSuccess
        // refills it.
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onReqUserList() {
        mObj = new JSONObject();
        mObj.put("Code",CQDValue.STAFF_LIST);
        mObj.put("StoreId",mStoreId);
        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.STAFF_LIST,JSONObject.toJSONString(reqBean));
    }

    public void showAsDropDown(View view, int status,String selest){
        super.showAsDropDown(view);
        mStatus = status;
        mList.clear();
        onSetData(mStatus);
        // selest goes to the adapter's setStock after the list has been rebuilt for the new
        // status.
        mAdapter.setStock(selest);
    }

    public void showAsDropDown(View view, int status,String selest,int storeId){
        super.showAsDropDown(view);
        mStatus = status;
        mList.clear();
        // The store id is set before onSetData, so a status 3 staff request made in this same call
        // uses it.
        mStoreId = storeId;
        onSetData(mStatus);
        mAdapter.setStock(selest);
    }


    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        // Clears first, so a missing or empty user group leaves an empty list rather than old
        // entries. The adapter is notified only in the non-empty branch.
        mList.clear();

        BaseBean baseBean = JSON.parseObject((String) data, BaseBean.class);
        BackListBean listBean = JSON.parseObject(baseBean.getMessage().toString(), BackListBean.class);
        if (listBean.getMobileLoginUserListGroup() == null || listBean.getMobileLoginUserListGroup().isEmpty()){

        }else {
            // A blank first row comes before the users, so user i sits at position i + 1; for
            // example, two users give three rows.
            mList.add(new PartListHorBean("","",0));
            for (int i = 0;i < listBean.getMobileLoginUserListGroup().size();i++){
                mList.add(new PartListHorBean(listBean.getMobileLoginUserListGroup().get(i).getUserName(),listBean.getMobileLoginUserListGroup().get(i).getUserName(),i));
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(int code, String err) {

    }
}
