/*
 * Base fragment that inflates a subclass layout, wraps it in a LoadSir load layout whose reload
 * action calls onNetReload, and binds it with ButterKnife. It runs initViews on every view
 * creation but initListener and initData only once per instance. Both onCreateView and
 * setUserVisibleHint call lazyLoad, and three flags make it run on the later of the two. The view
 * must exist, the fragment must have been told it is visible, and no earlier load may have run.
 * Clicks go through a one-second throttle into processClick, and findView caches lookups in a
 * SparseArray.
 */
package com.garmevik.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.telbefen.utils.JsonUtils;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.ProDialog;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.Calendar;

public abstract class BaseAdapterFragment extends Fragment implements View.OnClickListener {
    protected Unbinder unbinder;
    /**
     * Wraps convertView; onCreateView returns its load layout rather than convertView, and
     * subclasses switch loading states through it.
     */
    protected LoadService mBaseLoadService;
    /**
     * Milliseconds; onClick drops any click that does not come strictly more than this long after
     * the last accepted one.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    Button btnLoag;
    /**
     * Recreated on every onCreateView, so cached views from an earlier layout are dropped with it.
     */
    private SparseArray<View> mViews;//存放View的集合
    private long lastClickTime = 0;
    /**
     * Set in onCreateView; until then findView returns null.
     */
    public View convertView;
    public Activity mActivity;
    public CQDHelper mHelper;
    public ReqBaseBean reqBaseBean;
    public ProDialog progressDialog;
    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isInitView = false;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean isFirstLoad = true;


    /**
     * Records visibility and, on true, tries lazyLoad, which does nothing if the view is not yet
     * created; onCreateView then retries. initData never runs unless this is called with true at
     * some point.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * Layout resource id that onCreateView inflates.
     */
    protected abstract int onCreateFragmentView();

    /**
     * Called on every onCreateView after ButterKnife binding, so bound fields are ready here.
     */
    public abstract void initViews();

    public abstract void initListener();

    public abstract void initData();

    public abstract void processClick(View view);

    /**
     * Called by LoadSir when the reload view of the load layout is tapped.
     */
    protected abstract void onNetReload(View v);

    /**
     * Always uses R.drawable.line_divider as the divider; drawableId is only passed on as the
     * third argument of SimpleDividerItemDecoration. Needs mActivity, so call it after
     * onCreateView.
     */
    public void addRecyclerItemDecoration(RecyclerView recyclerView, int drawableId) {
        Drawable mDivider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, mDivider, drawableId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = new SparseArray<>();
        mActivity = getActivity();
        convertView = View.inflate(getActivity(), onCreateFragmentView(), null);
        mBaseLoadService = LoadSir.getDefault().register(convertView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onNetReload(v);
            }
        });
        // Binding comes after inflation and before initViews; the unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, convertView);
        initViews();
        // Set only after initViews, so a lazyLoad from setUserVisibleHint cannot run initData
        // against views that are not set up.
        isInitView = true;
        /**初始化的时候去加载数据**/
        lazyLoad();
        // The fragment's view is the LoadSir wrapper, not the inflated layout itself.
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Example: lastClickTime starts at 0, so the first click passes; with it accepted at t, a
        // click at t+1000 is dropped and one at t+1001 is accepted.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            processClick(v);
        }
    }

    /**
     * Fragment当前状态是否可见
     */
    private boolean isVisible = false;

    /**
     * Looks the id up in convertView once and caches it; a null result is stored but reads back as
     * null, so it is searched again next time. The unchecked cast means a wrong target type fails
     * with ClassCastException at the caller.
     */
    public <E extends View> E findView(int viewId) {
        if (convertView != null) {
            View view = mViews.get(viewId);

            if (view == null) {
                view = convertView.findViewById(viewId);
                mViews.put(viewId, view);
            }

            return (E) view;
        }
        return null;
    }

    private void lazyLoad() {
        // Runs only when all three hold: the view exists, the fragment is visible, and nothing has
        // loaded yet.
        if (!isFirstLoad || !isVisible || !isInitView) {
            return;
        }
        initListener();
        initData();
        // Never set back to true, so a view recreated for the same instance gets initViews but not
        // initListener or initData again.
        isFirstLoad = false;
    }

    public ProDialog showProgressDialog() {
        // Each call dismisses any earlier dialog, then builds a new one and replaces progressDialog,
        // so dismissProgressDialog reaches only the latest one.
        dismissProgressDialog();
        progressDialog = new ProDialog(mActivity, R.style.floag_dialog);
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        // The window size comes from JsonUtils.dip2px applied to 200 and 110.
        lp.width = JsonUtils.dip2px(mActivity, 200);
        lp.height = JsonUtils.dip2px(mActivity, 110);
        progressDialog.getWindow().setAttributes(lp);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Skips a dialog that is null or already hidden; the field keeps the last dialog after
        // dismissal.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String s) {
        Toast.makeText(mActivity, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    public JSONObject mBaseObj = new JSONObject();

}
