/*
 * Shows a full-screen popup list of screening choices and returns the picked entry through
 * ChoiceScreenCallback. The screen code held in mStatus decides where rows come from. SCREEN_VOSL
 * pages results from the server through CQDHelper, whose replies arrive in onSuccess and onError,
 * while SCREEN_FILTER and SCREEN_SORT fill the list at once from ScreenDataUtils. For server data,
 * initData sends the current page and search text, and the isReq flag keeps a single page request
 * in flight. searchIfTextChanged restarts the search from page 0 when the text changed while a
 * request was waiting, and showAsDropDown reuses the popup for a new screen code and type and
 * reloads the list.
 */
package com.garmevik.ui.bill;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.adapter.bill.ScreenAdapter;
import com.garmevik.base.BasePopupWindow;
import com.garmevik.bean.PartListHorBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.bill.ScreenDescriptionBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.helper.ChoiceScreenCallback;
import com.garmevik.utils.ScreenDataUtils;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级筛选类
 */

public class TextPw extends BasePopupWindow implements BaseCallback {

    private Activity mActivity;
    /**
     * Screen code compared against CQDValue.SCREEN_VOSL, SCREEN_FILTER and SCREEN_SORT in initData
     * and showAsDropDown, and passed back as the first argument of onBackMsg; the constructors
     * fill it from their bkgDrawable argument.
     */
    private int mStatus;
    //列表部分
    private List<PartListHorBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ScreenAdapter mAdapter;
    private RelativeLayout mRelative;
    private EditText editText;
    private Button btnGo;

    private RelativeLayout mFrameLayout;

    //网络请求部分
    private CQDHelper mHelper;
    private ReqBaseBean reqBean;
    private JSONObject mObj;//请求的jsonobj
    private BaseListBean listBean;
    private ChoiceScreenCallback mCallBack;

    /**
     * Set before a page request starts and cleared only by a 10081 reply or an error. While it is
     * set, scroll-triggered loads are dropped, and edits are searched when the reply arrives.
     */
    private boolean isReq = false;//防快速滑动
    //条目分页参数
    private int mPage = 0;
    /**
     * Page size sent as CountPerPage; mPage counts pages from 0, and a reply holding at least this
     * many groups keeps load-more open.
     */
    private int mCountPerPage = 10;

    //数据的code
    private String[] reqType = {"Mode", "Origin", "Store", "City"};
    /**
     * Index into reqType counted from 1 for SCREEN_VOSL requests, so it must be 1 to 4 there; 1 or
     * 2 also shows the search header.
     */
    private int type;

    /**
     * Trimmed search text last sent; searchIfTextChanged compares the field against it to tell
     * whether a reply is stale.
     */
    private String seaName = "";
    /**
     * Picks the sort list for SCREEN_SORT: 3 gives mSort2, 2 gives mSort3, any other value mSort;
     * the four-argument constructor leaves it at 0.
     */
    private int tabPosition;

    public TextPw(Activity activity, int bkgDrawable, int type, int tabPosition, ChoiceScreenCallback mCallBack) {
        super(activity, R.layout.screen_recycler);
        mActivity = activity;
        mStatus = bkgDrawable;
        this.mCallBack = mCallBack;
        this.type = type;
        this.tabPosition = tabPosition;

        setOutsideTouchable(true);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // initView issues the first load, so mStatus, type, tabPosition and mCallBack must all be
        // assigned before this call.
        initView();
    }


    public TextPw(Activity activity, int bkgDrawable, int type, ChoiceScreenCallback mCallBack) {
        super(activity, R.layout.screen_recycler);
        mActivity = activity;
        mStatus = bkgDrawable;
        this.mCallBack = mCallBack;
        this.type = type;
        setOutsideTouchable(true);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        // The helper takes this popup as its BaseCallback, so server replies come back to
        // onSuccess and onError.
        mHelper = new CQDHelper(mActivity, this);

        mRelative = (RelativeLayout) rootView.findViewById(R.id.pop_stock_top_relative);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.item_pw_recycler);

        mFrameLayout = (RelativeLayout) rootView.findViewById(R.id.item_pw_top_view);
        editText = (EditText) rootView.findViewById(R.id.item_pw_top_edit);
        btnGo = (Button) rootView.findViewById(R.id.item_pw_top_btn);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter is created after this watcher, so the null check skips text changes
                // made before it exists. An edit made while a request is pending is searched when
                // that request returns.
                if (mAdapter != null && !isReq) {
                    // A new search always starts from page 0, whose reply puts the 全部 entry back
                    // at the top.
                    mPage = 0;
                    isReq = true;

                    seaName = editable.toString().trim();
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    initData();
                }
            }

        });


        // The search header shows only for type 1 or 2.
        mFrameLayout.setVisibility(type == 1 || type == 2 ? View.VISIBLE : View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the area around the list cancels every pending OkGo request before
                // closing.
                OkGo.getInstance().cancelAll();
                dismiss();
            }
        });

        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
        mAdapter = new ScreenAdapter(R.layout.item_text_40_center, mList);
        mRecyclerView.setAdapter(mAdapter);

        //加载更多的回调
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {//防快速滑动
                    // The +1 allows for the 全部 entry: after a full page 0, the list holds 10
                    // results plus that entry, which is 11 = (0+1)*10+1, so page 1 is requested.
                    if (mList.size() == (mPage + 1) * mCountPerPage + 1 || mList.size() == (mPage + 1) * mCountPerPage) {
                        isReq = true;
                        mPage = mPage + 1;
                        initData();
                    } else {
                        // Any other size means the last page came back short, so load-more stops.
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecyclerView);
        // With mPage still 0 here this is (0+1)*10-2 = 8, so the next page is asked for once the
        // list scrolls within 8 items of its end.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mCallBack != null) {
                    // Concatenating with "" turns null values into the text "null" rather than
                    // passing null to the callback.
                    mCallBack.onBackMsg(mStatus, "" + mList.get(position).getTitle(), "" + mList.get(position).getType(), "" + mList.get(position).getContent());
                }
                dismiss();
            }
        });

        // Created before the first initData because SCREEN_VOSL requests write into it; the same
        // object is reused and its keys overwritten on every request.
        mObj = new JSONObject();

        //初始化的部分数据
        initData();


        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    // The go button returns the typed text itself, with empty stype and sname,
                    // instead of a row from the list.
                    mCallBack.onBackMsg(mStatus, editText.getText().toString().trim(), "", "");
                }
                dismiss();
            }
        });
    }

    //填充数据
    private void initData() {
        switch (mStatus) {
            case CQDValue.SCREEN_VOSL:
                mObj.put("Code", CQDValue.SCREEN_VOSL);
                // reqType is indexed by type - 1, so type 1 sends Mode and type 4 sends City.
                mObj.put("Type", reqType[type - 1]);
                mObj.put("Content", seaName);
                mObj.put("Page", mPage);
                mObj.put("CountPerPage", mCountPerPage);
                reqBean = new ReqBaseBean(mObj);
                // Only type 3 passes type to the helper as an extra argument.
                if (type == 3) {
                    mHelper.onDoService(CQDValue.SCREEN_VOSL, JSONObject.toJSONString(reqBean), type);
                } else {
                    mHelper.onDoService(CQDValue.SCREEN_VOSL, JSONObject.toJSONString(reqBean));
                }
                break;
            case CQDValue.SCREEN_FILTER:
                // Local lists are replaced in full with no request, so isReq is left as it is and
                // load-more ends at once.
                mList.clear();
                mList.addAll(ScreenDataUtils.mFilter(mActivity));
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreEnd();

                break;
            case CQDValue.SCREEN_SORT:
                mList.clear();
                if (tabPosition == 3) {
                    mList.addAll(ScreenDataUtils.mSort2());
                } else if (tabPosition == 2) {
                    mList.addAll(ScreenDataUtils.mSort3());
                } else {
                    mList.addAll(ScreenDataUtils.mSort());
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreEnd();
                break;
        }
    }

    @Override
    public void onSuccess(int i, List list) {

    }

    @Override
    public void onSuccess(int i, Object o) {
        // Only replies for code 10081 are handled. A null or empty group leaves the list as it
        // was and ends load-more, with the flag already cleared.
        if (i == 10081) {
            isReq = false;
            // A reply that raced a text change is dropped and a new page-0 search goes out
            // instead.
            if (searchIfTextChanged()) {
                return;
            }
            // The reply object is parsed from its string form.
            listBean = JSONObject.parseObject(o + "", BaseListBean.class);
            if (listBean != null && listBean.getMessage().getDataListGroup() != null && !listBean.getMessage().getDataListGroup().isEmpty()) {
                // Page 0 replaces the list and starts it with the 全部 entry, so a full first page
                // leaves 11 rows, which the load-more size check allows for.
                if (mPage == 0) {
                    mList.clear();
                    mList.add(new PartListHorBean("全部", 0));
                }

                // Example: 10 groups keeps load-more open for another page; 7 means the server has
                // no more.
                if (listBean.getMessage().getDataListGroup().size() >= mCountPerPage) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();//加载完毕
                }

                for (int j = 0; j < listBean.getMessage().getDataListGroup().size(); j++) {
                    // The second constructor argument is j, the row's index within this reply, not
                    // within the whole list.
                    PartListHorBean bean = new PartListHorBean(listBean.getMessage().getDataListGroup().get(j).getContent(), j);
                    mList.add(bean);
                }
                mAdapter.notifyDataSetChanged();

            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Restarts the search from page 0 when the trimmed field text differs from seaName, and
     * returns true so the caller skips the reply it holds; returns false when the text is
     * unchanged.
     */
    private boolean searchIfTextChanged() {
        String text = editText.getText().toString().trim();
        if (mAdapter == null || text.equals(seaName)) {
            return false;
        }
        mPage = 0;
        isReq = true;
        seaName = text;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        initData();
        return true;
    }

    @Override
    public void onError(int i, String errMsg) {
        isReq = false;
        // A failed later page rolls mPage back, so the next load-more asks for that same page
        // again; nothing is rolled back for page 0.
        if (mPage > 0) {
            mPage = mPage - 1;
            mAdapter.loadMoreComplete();
        }
        // An edit made while the failed request was pending is searched now.
        searchIfTextChanged();
    }

    /**
     * Reopens the popup for a new screen code and type; filter, sort and search are the current
     * choices for each code, and only the one matching mStatus goes to the adapter through
     * setStock.
     */
    public void showAsDropDown(View popView, int backDraw, int type, String filter, String sort, String search) {
        super.showAsDropDown(popView);

        mStatus = backDraw;
        this.type = type;

        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
        // Clearing the field runs the text watcher like any other edit.
        editText.setText("");
        mFrameLayout.setVisibility(this.type == 1 || this.type == 2 ? View.VISIBLE : View.GONE);
        // The go button is shown only for type 1, while type 2 gets the search field without it.
        btnGo.setVisibility(this.type == 1 ? View.VISIBLE : View.GONE);

        switch (mStatus) {
            case CQDValue.SCREEN_VOSL:
                mAdapter.setStock(search);
                break;
            case CQDValue.SCREEN_FILTER:
                mAdapter.setStock(filter);
                break;
            case CQDValue.SCREEN_SORT:
                mAdapter.setStock(sort);
                break;
        }
        // Reloads the list for the new mStatus.
        initData();
    }

}
