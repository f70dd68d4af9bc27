/*
 * Shows a paged list of quote groups for one inquiry id and loads each quote's chat-user profile
 * onto its row. The first request goes out only once the view exists and the page is visible.
 * Requests go through CQDHelper, and the replies come back through the BaseCallback methods. A
 * successful page is added to offerList, then the IM user service is asked for every listed key,
 * and the adapter is refreshed once that lookup finishes. mPage and isReq are shared by load-more,
 * onSuccess and onError: a load-more sets isReq and advances the page, and a failed load-more
 * moves the page back.
 */
package com.garmevik.fragment.quickquery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.garmevik.adapter.quick.SeeOfferAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.quick.ImQuoteListGroupBean;
import com.garmevik.bean.quick.SeeOfferBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class SeeOfferFragment extends BaseFragment implements BaseCallback {

    private RecyclerView mRecycler;
    private SeeOfferAdapter offerAdapter;
    private List<ImQuoteListGroupBean> offerList = new ArrayList<>();
    private JSONObject mObj;
    private ReqBaseBean reqBean;


    private String imInquiryId;
    private int type;

    /**
     * Zero-based page index sent as Page; load-more raises it, a failed load-more lowers it again,
     * and setIsRevert sets it back to 0.
     */
    private int mPage = 0;
    private int mCountPerPage = 10;
    private String orderField = "";
    /**
     * True only while a load-more request is in flight, so onError can tell it apart from a
     * first-page or re-sort request.
     */
    private boolean isReq = false;
    private boolean isRevert = false;

    /**
     * Rebuilt from the whole offerList on every successful page, so each profile lookup asks for
     * all loaded rows, not only the new ones.
     */
    List<String> imKeys = new ArrayList<>();
    //懒加载使用
    boolean isViewCreate = false;// 是否与View建立起映射关系
    boolean isUIVisible = false;// 是否可见状态

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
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
        isViewCreate = true;
        lazyLoad();
    }
    /**
     * 视图是否已经初初始化
     * 是否第一次加载
     * <p>
     * 当前fragment可见状态
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private void lazyLoad() {
        // Both flags must be true, so whichever of setUserVisibleHint and onViewCreated runs
        // second triggers the load.
        if (!isViewCreate || !isUIVisible) {
            return;
        }
        //这里进行数据加载
        showProgressDialog();
        getOfferList();
        //数据是否加载过了，加载过了就不再加载了。
        isViewCreate = false;
        isUIVisible = false;
    }


    /**
     * The type argument chooses the sort field in initViews, and the id is sent as ImInquiryId on
     * every request.
     */
    public static SeeOfferFragment newInstance(int type, String id) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("ImInquiryId", id);

        SeeOfferFragment fragment = new SeeOfferFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_see_offer;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        imInquiryId = getArguments().getString("ImInquiryId");
        type = getArguments().getInt("type", 0);

        switch (type) {
            case 1://金额
                orderField = "SumPrice";
                break;
            case 2://次数
                orderField = "QuoteCount";
                break;
            // Any other type, including 0 when the argument is missing, sends an empty OrderField.
            default:
                orderField = "";
                break;
        }

        // getOfferList sends through mHelper, so it has to exist before any request is made.
        mHelper = new CQDHelper<>(getActivity(), this);
        mRecycler = (RecyclerView) findView(R.id.see_offer_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        offerAdapter = new SeeOfferAdapter(R.layout.item_see_offer_recycler, offerList);
        mRecycler.setAdapter(offerAdapter);
        offerAdapter.bindToRecyclerView(mRecycler);

        // With mPage 0 and 10 rows per page this evaluates to 8.
        offerAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);//预先加载
        offerAdapter.disableLoadMoreIfNotFullPage();
        offerAdapter.setEnableLoadMore(true);

        offerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.msg_img:
                        ActivityUtils.finishActivity(P2PMessageActivity.class);
                        break;
                }
            }
        });

        offerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Scroll events are ignored while a load-more is already pending.
                if (isReq == false) {
                    // Only a full last page suggests more rows exist. For example, after page 0 a
                    // size of 10 equals (0+1)*10, so page 1 is requested, while a size of 7 ends
                    // load-more.
                    if (offerList.size() == (mPage + 1) * mCountPerPage) {
                        isReq = true;
                        mPage++;
                        getOfferList();
                    } else {
                        offerAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecycler);

        mBaseLoadService.showSuccess();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Each call builds a fresh request from the current page, sort field and direction, so callers
     * set those fields first.
     */
    private void getOfferList() {
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_GET_REC_OFFER);
        mObj.put("ImInquiryId", imInquiryId);
        mObj.put("Page", mPage);
        mObj.put("CountPerPage", mCountPerPage);
        mObj.put("OrderField", orderField);//金额，次数
        mObj.put("OrderByDescending", isRevert);//是否降序
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_GET_REC_OFFER, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void onSuccess(int code, Object data) {
        dismissProgressDialog();
        isReq = false;
        if (code == CQDValue.REQ_GET_REC_OFFER) {
            // The reply is turned into a string by concatenation before it is parsed into
            // SeeOfferBean.
            SeeOfferBean bean = JSONObject.parseObject("" + data, SeeOfferBean.class);
            if (bean.getMessage().getImQuoteListGroup() != null) {
                // Page 0 replaces the list (first load and re-sort); any later page appends to it.
                if (mPage == 0) {
                    offerList.clear();
                }
                offerList.addAll(bean.getMessage().getImQuoteListGroup());
                offerAdapter.loadMoreComplete();

                imKeys.clear();
                for (ImQuoteListGroupBean offer : offerList) {
                    imKeys.add(offer.getImQuoteItem().getImKey());
                }
                // The lookup is asynchronous, and the adapter is refreshed on success, failure and
                // exception alike, so rows still show without profile data.
                NIMClient.getService(UserService.class).fetchUserInfo(imKeys).setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        // Each row is matched to the returned profiles by account; an empty avatar
                        // or name becomes "", and the friend flag is checked for each match.
                        for (int i = 0; i < offerList.size(); i++) {
                            for (int j = 0; j < param.size(); j++) {
                                if (offerList.get(i).getImQuoteItem().getImKey().equals(param.get(j).getAccount())) {
                                    offerList.get(i).getImQuoteItem().setHeadImg(TextUtils.isEmpty(param.get
                                            (j).getAvatar
                                            ()) ? "" : param.get(j).getAvatar());
                                    offerList.get(i).getImQuoteItem().setImName(TextUtils.isEmpty(param.get
                                            (j).getName
                                            ()) ? "" : param.get(j).getName());
                                    offerList.get(i).getImQuoteItem().setFrend(NIMClient.getService
                                            (FriendService.class).isMyFriend(offerList.get
                                            (i).getImQuoteItem().getImKey()));
                                }
                            }
                        }

                        offerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {
                        offerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        offerAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // A null group list means there are no rows: on page 0 the empty view is shown,
                // and load-more is ended in either case.
                if (mPage == 0)
                    offerAdapter.setEmptyView(R.layout.empty_layout2);
                offerAdapter.loadMoreEnd();
                showToast("暂无报价");
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        // Only a failed load-more steps the page back, so the next scroll asks for the same page
        // again.
        if (isReq) {
            mPage--;
            offerAdapter.loadMoreFail();
        }
        isReq = false;
        // The empty view is set after any error, whichever page failed.
        offerAdapter.setEmptyView(R.layout.empty_layout2);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List data) {

    }


    /**
     * Re-sends the request from the first page with the new sort direction.
     */
    public void setIsRevert(boolean isRevert) {
        Log.e("SeeOfferFragment", "setIsRevert: aaa  " + isRevert);
        this.isRevert = isRevert;
        // Because the page is 0, onSuccess clears the old rows before adding the re-sorted ones.
        mPage = 0;
        getOfferList();
    }
}
