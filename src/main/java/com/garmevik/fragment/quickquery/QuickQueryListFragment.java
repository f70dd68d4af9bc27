/*
 * Shows one paged list of inquiries for the query type passed to newInstance, fetched through
 * CQDHelper with optional offer-state, same-city and today filters from four check boxes. The
 * first page loads lazily once the view exists and the page is visible; pull-to-refresh, filter
 * changes, a divider tap and an EventBus offer event all reload from page 0, and load-more asks
 * for the next page. Each response goes through updateList, which merges rows into mList, inserts
 * a divider before the item read last time, stores the newest id per type, then fills in avatars,
 * names and friend labels from NIM user info. mPage, isReq and mList are shared by the request,
 * success and error paths, so they must stay consistent.
 */
package com.garmevik.fragment.quickquery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.SPUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.quick.OfferPriceActivity;
import com.garmevik.activity.quick.SeeOfferActivity;
import com.garmevik.adapter.quick.QuickListAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.eventbean.EventOfferSucessBean;
import com.garmevik.bean.quick.ImInquiryListGroupBean;
import com.garmevik.bean.quick.QuickQueryBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.callback.LocationCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.LoactionUtils;
import com.garmevik.utils.MySelfInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickQueryListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseCallback, CompoundButton.OnCheckedChangeListener {

    private RecyclerView mRecycler;
    private SwipeRefreshLayout mRefresh;
    /**
     * Holds inquiry rows plus at most one divider row of type LIST_ONE, which carries no inquiry
     * item.
     */
    private List<ImInquiryListGroupBean> mList = new ArrayList<>();
    private QuickListAdapter mAdapter;
    private CheckBox btIsOffer, btNotOffer, btSameCity, btToday;
    /**
     * mPage is zero-based; mCountPerPage is both the request page size and the size the load-more
     * check expects from a full page.
     */
    private int type, mPage = 0, mCountPerPage = 10;
    private String province = "", city = "", county = "";
    private String endTime = "", beginTime = "";
    /**
     * The check* fields are the filters actually sent with reloads, while province, city and
     * county only hold the last reported location.
     */
    private String checkFlag = "", checkProvince = "", checkCity = "", checkCounty = "";
    /**
     * Gets the query type appended in initViews, so each tab stores its own last-read id, e.g.
     * "lastReadId1".
     */
    private String QUICK_LAST_READ_ID = "lastReadId";
    private String lastReadId = "";
    private Map<String, String> reqMap = new HashMap<>();

    public QuickQueryListFragment() {

    }

    public static QuickQueryListFragment newInstance(int arg) {
        Bundle args = new Bundle();
        args.putInt("type", arg);
        QuickQueryListFragment fragment = new QuickQueryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_quick_list;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(int code, Object response) {
        // The progress dialog is dismissed for every response code, but only the list response
        // changes state.
        dismissProgressDialog();
        if (code == CQDValue.REQ_GET_OFFERINFO_LIST) {
            // Clearing isReq lets the next load-more go ahead; onError uses the same flag to undo
            // the page increment.
            isReq = false;
            if (mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
            }
            updateList(response);
        }
    }

    private void updateList(Object response) {
        // The raw response is turned into text and parsed as QuickQueryBean; a null inquiry group
        // means no rows were returned.
        QuickQueryBean bean = JSONObject.parseObject("" + response, QuickQueryBean.class);
        if (bean.getMessage().getImInquiryListGroup() != null) {
            // Page 0 replaces the list, while later pages append and first drop the old divider so
            // it can be placed again.
            if (mPage == 0) {
                mList.clear();
            } else {
                for (Iterator<ImInquiryListGroupBean> it = mList.iterator(); it.hasNext(); ) {
                    if (it.next().getItemType() == ImInquiryListGroupBean.LIST_ONE) {
                        it.remove();
                    }
                }
            }
            mList.addAll(bean.getMessage().getImInquiryListGroup());
            if (mPage == 0) {
                // The stored id is read only on page 0, so later pages place the divider against
                // the same earlier value even though storage already holds the new first id.
                lastReadId = SPUtils.getInstance().getString(QUICK_LAST_READ_ID);
            }
            mAdapter.loadMoreComplete();
            imKeys.clear();
            int i = 0;
            // Collects the IM keys of all inquiry rows and finds the index of the last-read item,
            // skipping index 0 because a divider at the top would mark nothing new. E.g. if the
            // stored id matches the item at index 3, i is 3 and the three newer items stay above
            // the divider.
            for (int j = 0; j < mList.size(); j++) {
                if (ImInquiryListGroupBean.LIST_ONE != mList.get(j).getItemType()) {
                    imKeys.add(mList.get(j).getImInquiryItem().getImKey());
                    if (!TextUtils.isEmpty(lastReadId) && j > 0 && lastReadId.equals(mList.get(j).getImInquiryItem().getId())) {
                        i = j;
                    }
                }
            }
            // Insert a "last read" divider before the previously newest item
            if (i > 0 && isAll) {
                try {
                    ImInquiryListGroupBean groupBean = new ImInquiryListGroupBean();
                    groupBean.setItemType(ImInquiryListGroupBean.LIST_ONE);
                    mList.add(i, groupBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (mList != null && mList.size() > 0) {
                // The current first row becomes the last-read id for the next page-0 load; index 0
                // is never the divider because it is only inserted at i greater than 0.
                if (!lastReadId.equals(mList.get(0).getImInquiryItem().getId())) {
                    SPUtils.getInstance().put(QUICK_LAST_READ_ID, mList.get(0).getImInquiryItem().getId());
                }
            }

            // Fetches NIM user info for every collected key; each callback outcome clears imKeys
            // and refreshes the adapter, so rows show even when the lookup fails.
            NIMClient.getService(UserService.class).fetchUserInfo(imKeys).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> nimUserInfos) {
                    imKeys.clear();
                    for (ImInquiryListGroupBean temp : mList) {
                        for (NimUserInfo info : nimUserInfos) {
                            // Divider rows are skipped because they have no inquiry item to match
                            // against an account.
                            if (ImInquiryListGroupBean.LIST_ONE != temp.getItemType() && temp.getImInquiryItem().getImKey().equals(info.getAccount())) {
                                temp.getImInquiryItem().setHeadImg(info.getAvatar());
                                temp.getImInquiryItem().setImName(info.getName());
                                // The user's own rows get a self label and skip the friend check;
                                // other rows get a friend or non-friend label from the local
                                // friend list.
                                if (info.getAccount().equals(MySelfInfo.getInstance().getImKey())) {
                                    temp.getImInquiryItem().setFrend("自己");
                                    continue;
                                }
                                boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(temp.getImInquiryItem().getImKey());
                                temp.getImInquiryItem().setFrend(isFriend ? "好友" : "非好友");
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(int i) {
                    imKeys.clear();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onException(Throwable throwable) {
                    imKeys.clear();
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else if (mPage == 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout2);
        }
    }

    @Override
    public void onError(int code, final String error) {
        if (mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        // isReq is true only for a load-more request, so the page counter is rolled back and
        // load-more marked failed only in that case; a failed page-0 load leaves mPage at 0.
        if (isReq) {
            isReq = false;
            mPage--;
            mAdapter.loadMoreFail();
        }
        dismissProgressDialog();
        showToast(error);
    }

    /**
     * Only IndexOutOfBoundsException from layout is caught and logged; any other exception still
     * propagates.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        //resolve java.lang.IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter positionViewHolder
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews() {
        // Requires the "type" argument set by newInstance; it is sent as QueryType in every
        // request.
        type = getArguments().getInt("type");
        QUICK_LAST_READ_ID = QUICK_LAST_READ_ID+type;
        mHelper = new CQDHelper<>(getActivity(), this);
        mRefresh = (SwipeRefreshLayout) findView(R.id.quick_list_refresh);
        btNotOffer = (CheckBox) findView(R.id.bt_not_offer);
        btIsOffer = (CheckBox) findView(R.id.bt_is_offer);
        btSameCity = (CheckBox) findView(R.id.bt_same_city);
        btToday = (CheckBox) findView(R.id.bt_today);
        mRecycler = (RecyclerView) findView(R.id.quick_list_recycler);

        mBaseLoadService.showSuccess();
    }

    private JSONObject mObj;
    private ReqBaseBean reqBean;

    /**
     * Builds the request from the current mPage; the dialog is shown only for later pages, since
     * page 0 loads run under the refresh spinner or lazily.
     */
    private void onGetList(String flag, String province, String city, String county, String beginTime, String endTime) {
        if (mPage != 0) {
            showProgressDialog();
        }
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_GET_OFFERINFO_LIST);
        mObj.put("Page", mPage);
        mObj.put("CountPerPage", mCountPerPage);
        // An empty filter is left out of the JSON instead of being sent blank.
        if (!TextUtils.isEmpty(flag)) {
            mObj.put("Flag", flag);
        }
        if (!TextUtils.isEmpty(province)) {
            mObj.put("Province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            mObj.put("City", city);
        }
        if (!TextUtils.isEmpty(county)) {
            mObj.put("County", county);
        }
        if (!TextUtils.isEmpty(beginTime)) {
            mObj.put("BeginTime", beginTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            mObj.put("EndTime", endTime);
        }
        mObj.put("QueryType", type + "");
        reqBean = new ReqBaseBean<>(mObj);
        // The body is wrapped in ReqBaseBean and serialized; the result comes back through
        // onSuccess or onError with this same code.
        mHelper.onDoService(CQDValue.REQ_GET_OFFERINFO_LIST, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void initListener() {
        mRefresh.setOnRefreshListener(this);
        btNotOffer.setOnCheckedChangeListener(this);
        btIsOffer.setOnCheckedChangeListener(this);
        btSameCity.setOnCheckedChangeListener(this);
        btToday.setOnCheckedChangeListener(this);
        // The location arrives asynchronously, and until it does the three location fields stay
        // empty, so checking same-city before then sends no location filter.
        LoactionUtils.onUserLocation(getActivity(), new LocationCallback() {
            @Override
            public void onLocation(AMapLocation location) {
                province = location.getProvince();
                city = location.getCity();
                county = location.getDistrict();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * True while a load-more request is in flight; it blocks another load-more and tells onError
     * to roll back mPage.
     */
    private boolean isReq;

    @Override
    public void initData() {
        isAll = true;
        mRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mAdapter = new QuickListAdapter(mList, getActivity());
        mRecycler.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecycler);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    // Fetches another page only if the inquiry rows (divider not counted) fill
                    // exactly the full pages so far.
                    // For example, 10 rows after page 0 gives 10 == 1 * 10, so page 1 is fetched.
                    // A shorter page ends loading. isReq blocks overlapping requests until
                    // onSuccess clears it.
                    int rowCount = 0;
                    for (ImInquiryListGroupBean row : mList) {
                        if (ImInquiryListGroupBean.LIST_ONE != row.getItemType()) {
                            rowCount++;
                        }
                    }
                    if (rowCount == (mPage + 1) * mCountPerPage) {
                        isReq = true;
                        mPage++;
                        reFreshList();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecycler);
        // Computed once while mPage is 0, so the preload count is (0 + 1) * 10 - 2 = 8 and does
        // not change as pages are added.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the divider reloads from page 0; tapping an inquiry opens the view
                // screen for the user's own inquiry and the offer screen for anyone else's.
                if (ImInquiryListGroupBean.LIST_ONE == mList.get(position).getItemType()) {
                    mPage = 0;
                    reFreshList();
                } else {
                    if (mList.get(position).getImInquiryItem().getImKey().equals(MySelfInfo.getInstance().getImKey())) {
                        Intent intent = new Intent(getActivity(), SeeOfferActivity.class);
                        intent.putExtra("ImInquiryListGroupBean", mList.get(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), OfferPriceActivity.class);
                        intent.putExtra("ImInquiryListGroupBean", mList.get(position));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull refresh restarts from page 0 with the current filters; updateList then clears the
        // list and stops the spinner.
        mPage = 0;
        reFreshList();
    }

    private void reFreshList() {
        onGetList(checkFlag, checkProvince, checkCity, checkCounty, beginTime, endTime);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Posted on the main thread, this reloads page 0 after an offer succeeds; registration happens
     * in onViewCreated and is undone in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataRefer(EventOfferSucessBean response) {
        mPage = 0;
        reFreshList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every case resets to page 0 and requests again with the updated filters.
        switch (buttonView.getId()) {
            case R.id.bt_is_offer:
                if (isChecked) {
                    checkFlag = "1";
                    // The two offer boxes exclude each other. E.g. checking is-offer while
                    // not-offer is checked sets flag "1" and unchecks not-offer, whose callback
                    // then sees is-offer still checked and sends nothing, so only one request goes
                    // out.
                    if (btNotOffer.isChecked()) {
                        btNotOffer.setChecked(false);
                    }
                    mPage = 0;
                    onGetList(checkFlag, checkProvince, checkCity, checkCounty, beginTime, endTime);
                } else {
                    // A request with an empty flag is sent only when neither offer box is checked,
                    // which avoids a second request while the other box is being switched on.
                    if (!btNotOffer.isChecked()) {
                        checkFlag = "";
                        mPage = 0;
                        onGetList(checkFlag, checkProvince, checkCity, checkCounty, beginTime, endTime);
                    }
                }
                break;
            case R.id.bt_not_offer:
                if (isChecked) {
                    checkFlag = "0";
                    if (btIsOffer.isChecked()) {
                        btIsOffer.setChecked(false);
                    }
                    mPage = 0;
                    onGetList(checkFlag, checkProvince, checkCity, checkCounty, beginTime, endTime);
                } else {
                    if (!btIsOffer.isChecked()) {
                        checkFlag = "";
                        mPage = 0;
                        onGetList(checkFlag, checkProvince, checkCity, checkCounty, beginTime, endTime);
                    }
                }
                break;
            case R.id.bt_same_city:
                mPage = 0;
                if (isChecked) {
                    // Copies whatever location has arrived by now; a later location update does
                    // not change the filter until the box is checked again.
                    checkProvince = province;
                    checkCity = city;
                    checkCounty = county;
                } else {
                    checkProvince = "";
                    checkCity = "";
                    checkCounty = "";
                }
                onGetList(checkFlag, checkProvince, checkCity, checkCounty, beginTime, endTime);
                break;
            case R.id.bt_today:
                mPage = 0;
                if (isChecked) {
                    // Both bounds use today's start date, formatted with zero time of day as the
                    // start and end of day as the end, so the range covers the whole current day.
                    beginTime = TimeUtils.onStringToDate5(TimeUtils.getStartDay()) + "000000";
                    endTime = TimeUtils.onStringToDate5(TimeUtils.getStartDay()) + "235959";
                } else {
                    beginTime = "";
                    endTime = "";
                }
                onGetList(checkFlag, checkProvince, checkCity, checkCounty, beginTime, endTime);
                break;
            default:
                break;
        }
    }

    @Override
    public void processClick(View v) {

    }


    private List<String> imKeys = new ArrayList<>();
    private boolean isAll = false;

    @Override
    public void onSuccess(int code, List result) {

    }

    boolean isViewCreate = false;
    boolean isUIVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can be reported before or after the view exists, so both this and
        // onViewCreated set their flag and try lazyLoad.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because registering the same subscriber twice with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isViewCreate = true;
        lazyLoad();
    }

    // Loads the first page once the view exists and the page is visible
    private void lazyLoad() {
        // Runs only when both flags are set, then resets them so that becoming visible again later
        // does not trigger another fetch unless the view is recreated. It sends empty filters
        // rather than the check* fields.
        if (isViewCreate && isUIVisible) {
            onGetList("", "", "", "", "", "");
            isViewCreate = false;
            isUIVisible = false;
        }

    }
}
