/*
 * Lists platform contacts returned by an IM service request and opens a one-to-one chat session
 * with the account of the row the user taps. initViews creates the helper and the list layout,
 * initListener binds the adapter to mList, and initData sends the request. onSuccess appends the
 * returned strangers to mList and refreshes the adapter, so the adapter must already exist when
 * the reply arrives.
 */
package com.garmevik.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.AutoPartBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.adapter.CustomerAdapter;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 联系平台管理员
 */
public class CustomerServiceFragment extends BaseAdapterFragment implements BaseCallback {

	RecyclerView recyclerView;
	private CustomerAdapter adapter;
	private List<AutoPartBean> mList  = new ArrayList<>();

	@Override
	protected int onCreateFragmentView() {
		return R.layout.fragment_customer;
	}

	@Override
	public void initViews() {
		// The loading state is cleared at once, before any data comes back.
		mBaseLoadService.showSuccess();
		mHelper=new CQDHelper(mActivity,this);
		recyclerView = (RecyclerView) findView(R.id.customer_service_recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
		recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
				mActivity,divider, 1));
	}

	@Override
	public void initListener() {
		// The adapter wraps mList itself, so adding items to mList and calling
		// notifyDataSetChanged is enough to show new rows.
		adapter=new CustomerAdapter(mList);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
				// The click position indexes mList directly, which holds because the adapter shows
				// that same list.
				SessionHelper.startP2PSession(mActivity,mList.get(i).getAccount());
			}
		});

	}

	@Override
	public void processClick(View view) {

	}

	@Override
	protected void onNetReload(View v) {

	}

	@Override
	public void initData() {
		// mBaseObj is inherited, and the reply is parsed into a BaseListBean by the helper.
		mBaseObj.put("Code",CQDValue.REQ_CUSTOMER_CODE);
		reqBaseBean=new ReqBaseBean(mBaseObj);
		mHelper.onDoIMService(CQDValue.REQ_CUSTOMER_CODE, JSON.toJSONString(reqBaseBean),BaseListBean.class);
	}

	@Override
	public void onSuccess(Object result) {

	}

	@Override
	public void onSuccess(int code, Object data) {
		BaseListBean bean= (BaseListBean) data;
		// A null bean or an empty strangers list leaves the list unchanged. Results are appended
		// without clearing, so a repeated reply adds duplicates.
		if (bean!=null&&!bean.getMessage().getStrangers().isEmpty()){
			mList.addAll(bean.getMessage().getStrangers());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSuccess(int code, List list) {

	}

	@Override
	public void onError(int code, String msg) {

	}
}
