/*
 * Base fragment that inflates a subclass layout, wraps it in a LoadSir load layout whose reload
 * action calls onNetReload, and binds it with ButterKnife. Unlike the visibility-gated variant,
 * every onCreateView runs initViews, initListener and initData in that order, with no visibility
 * check. Clicks pass through a one-second throttle into processClick. findView caches lookups in a
 * SparseArray, and helpers cover the progress dialog, toasts and hiding the soft keyboard.
 */
package com.garmevik.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.telbefen.utils.JsonUtils;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.ProDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.Calendar;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Unbinder unbinder;
    /**
     * Wraps convertView; onCreateView returns its load layout, and subclasses switch loading
     * states through it.
     */
    protected LoadService mBaseLoadService;
    /**
     * Milliseconds; onClick drops any click that does not come strictly more than this long after
     * the last accepted one.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Recreated on every onCreateView along with convertView.
     */
    private SparseArray<View> mViews;//存放View的集合
    private View convertView;
    private long lastClickTime = 0;
    public Activity mActivity;
    public CQDHelper mHelper;
    public ReqBaseBean reqBaseBean;
    public ProDialog progressDialog;
    public Intent intent;

    /**
     * Layout resource id that onCreateView inflates.
     */
    protected abstract int onCreateFragmentView();

    public abstract void initViews();

    public abstract void initListener();

    public abstract void initData();

    public abstract void processClick(View view);

    /**
     * Called by LoadSir when the reload view of the load layout is tapped.
     */
    protected abstract void onNetReload(View v);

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
        // Binding must precede initViews so bound fields are set; the unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, convertView);
        initViews();
        // Runs on every view creation, so initListener and initData repeat whenever the view is
        // recreated.
        lazyLoad();
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Example: with a click accepted at t, one at t+1000 is dropped and one at t+1001 reaches
        // processClick.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            processClick(v);
        }
    }

    /**
     * Searches convertView once per id and caches the result; null results read back as null and
     * are searched again. The unchecked cast fails at the caller if the type is wrong. Returns
     * null before onCreateView.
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

    /**
     * Needs an attached fragment, since getActivity() is dereferenced. peekDecorView returns null
     * when the window has no decor yet, and then nothing is hidden.
     */
    public void hideInputMethod() {
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void lazyLoad() {
        initListener();
        initData();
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
        // Skips a dialog that is null or already hidden; the field is not cleared.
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
