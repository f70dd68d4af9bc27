package com.garmevik.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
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
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.Calendar;

/**
 * Base activity of the app, the activity twin of BaseFragment. onCreate sets the content view from
 * getLayoutId, binds ButterKnife, then runs initViews, initListener and initData once, in that
 * order. ActivityUtils keeps these screens on its stack through the lifecycle callbacks that
 * Utils.init registers, so nothing is registered here.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Unbinder unbinder;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private SparseArray<View> mViews;//存放View的集合
    private long lastClickTime = 0;
    public Activity mActivity;
    public CQDHelper mHelper;
    public ReqBaseBean reqBaseBean;
    /**
     * The request envelope screens build before each call; shared so every screen uses one field.
     */
    public ReqBaseBean reqBean;
    public ProDialog progressDialog;
    /**
     * Starts as the intent that launched this activity, so extras can be read from it directly.
     * Subclasses reuse the field for the intents they start.
     */
    public Intent intent;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListener();

    public abstract void initData();

    /**
     * Receives the clicks that pass the double-click guard in onClick. Screens without clickable
     * views registered on this activity need not override it.
     */
    public void processClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mViews = new SparseArray<>();
        intent = getIntent();
        setContentView(getLayoutId());
        // Bind before initViews so that the bound fields are already set when subclasses use them.
        unbinder = ButterKnife.bind(this);
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A click counts only if it comes strictly more than 1000 ms after the last accepted one.
        // Rejected clicks do not move lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            processClick(v);
        }
    }

    /**
     * Lookups are cached by id. The cast is unchecked, so a wrong E fails at the caller.
     */
    public <E extends View> E findView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (E) view;
    }

    public void hideInputMethod() {
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the focused view, or forces it up when nothing has focus yet.
     */
    public void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public void addRecyclerItemDecoration(RecyclerView recyclerView, int drawableId) {
        // The divider image is always line_divider. drawableId is only passed on to
        // SimpleDividerItemDecoration, as in BaseAdapterFragment.
        Drawable mDivider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, mDivider, drawableId));
    }

    public ProDialog showProgressDialog() {
        // Each call dismisses any earlier dialog, then builds a new one and replaces progressDialog,
        // so dismissProgressDialog reaches only the latest one.
        dismissProgressDialog();
        progressDialog = new ProDialog(mActivity, R.style.floag_dialog);
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.width = JsonUtils.dip2px(mActivity, 200);
        lp.height = JsonUtils.dip2px(mActivity, 110);
        progressDialog.getWindow().setAttributes(lp);
        if (!isFinishing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String s) {
        Toast.makeText(mActivity, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak this activity's window.
        dismissProgressDialog();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public JSONObject mObj = new JSONObject();

    public JSONObject mBaseObj = new JSONObject();

}
