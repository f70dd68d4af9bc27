/*
 * Shows a paged, pull-to-refresh list of stock summary rows fetched through CQDHelper, ten rows
 * per request, and opens a detail tab screen when a row is tapped. initViews builds and sends the
 * first request, either from the fragment arguments (search mode) or from defaults. Each response
 * arrives in onSuccess or onError, which append rows or show the empty view and post the tab title
 * with the total count through EventBus. The flags isReq, isEnd and mSkipResponses are shared by
 * scroll paging, refresh and the callbacks. A refresh started while a request is pending makes the
 * next response be dropped.
 */
package com.garmevik.fragment.stock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoryDetailBean;
import com.garmevik.bean.backBean.SumInventoriesBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SummaryStockFragment extends BaseAdapterFragment implements BaseCallback{
	
	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	/**
	 * Zero-based page index sent as "Page"; a response while it is 0 replaces the list instead of
	 * appending.
	 */
	private int mPage=0;

	
	private CommonAdapter adapter;
	
	/**
	 * Backing list handed to the adapter, which keeps this same reference, so it is cleared and
	 * appended in place and never reassigned.
	 */
	private List<SumInventoriesBean> summList = new ArrayList<SumInventoriesBean>();
	
	/**
	 * Set when a response carries no rows; stops scroll paging until a refresh or reload resets
	 * it.
	 */
	private boolean isEnd = false;
	
	/**
	 * True while a paged request is outstanding; scroll paging waits on it, and both result
	 * callbacks clear it.
	 */
	private boolean isReq = false;
	
	/**
	 * Number of upcoming responses to discard; each result callback that sees it above zero
	 * decrements it and returns without touching the list.
	 */
	private int mSkipResponses = 0;
	
	/**
	 * Becomes true after the first handled success, after which initData no longer shows the
	 * progress dialog.
	 */
	private boolean isBack = false;
	
	/**
	 * True when arguments were passed, which selects tab index 2 for the title event instead of 1.
	 */
	private boolean isSea = false;
	
	private CQDHelper helper;
	
	private Bundle bundle;
	
	private JSONObject reqObj;
	private ReqBaseBean reqBean;
	private Intent intent;
	private BaseListBean listBean; 
	@Override
	public void initViews() {
		refreshLayout = (SwipeRefreshLayout) findView(R.id.detailed_swipe);
		recyclerView = (RecyclerView) findView(R.id.stock_recycleview);
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(
        		mActivity, 1));
        helper = new CQDHelper(mActivity, this);
        // Arguments present mean search mode: the dialog is shown now and the request below
        // carries the component filters.
        bundle = getArguments();
        if(bundle!=null){
			showProgressDialog();
			isSea = true;
		}
        onReqObjData();
        mBaseLoadService.showSuccess();
	}
	
	/**
	 * 请求网络参数封装
	 */
	private void onReqObjData(){
		// The request is rebuilt on every call from the arguments and the current mPage, so
		// callers must set mPage before calling. The answer comes back through onSuccess(int,
		// Object) or onError.
		reqObj = new JSONObject();
		if(bundle!=null){
        	reqObj.put("Code", CQDValue.SUMMLIER_STOCK);
        	reqObj.put("Flag",bundle.getInt("Flag"));
        	reqObj.put("ComponentCode",bundle.getString("ComponentCode"));
        	reqObj.put("ComponentName",bundle.getString("ComponentName"));
        	reqObj.put("Origin",bundle.getString("Origin"));
        	reqObj.put("Brand",bundle.getString("Brand"));
        	reqObj.put("VehicleMode",bundle.getString("VehicleMode"));
        	reqObj.put("StoreId", MySelfInfo.getInstance().getMyStoreId());
        	reqObj.put("Store", MySelfInfo.getInstance().getMyStore());
        }else{
        	reqObj.put("Code", CQDValue.SUMMLIER_STOCK);
        	reqObj.put("Flag",0);
        	reqObj.put("ComponentCode","");
        	reqObj.put("StoreId", MySelfInfo.getInstance().getMyStoreId());
        	reqObj.put("Store", MySelfInfo.getInstance().getMyStore());
        }
        reqObj.put("Page",mPage);
    	reqObj.put("CountPerPage",10);
    	reqBean = new ReqBaseBean(reqObj);
    	JsonLogUtils.e("库存汇总  "+JSON.toJSON(reqBean).toString());
    	helper.onDoService(CQDValue.SUMMLIER_STOCK, JSON.toJSON(reqBean).toString());
	}
	

	@Override
	public void initData() {
		// Skipped once a response has been handled, so returning to the fragment does not show a
		// dialog again.
		if(!isBack){
			showProgressDialog();
		}
		
	}

	@Override
	public void initListener() {
		
	}

	@Override
	protected int onCreateFragmentView() {
		return R.layout.fragment_detailed_stock;  
	}

	@Override
	protected void onNetReload(View v) {
		// Reload starts over from the first page with paging unblocked.
		mPage = 0;
		isReq = true;
		isEnd = false;
		onReqObjData();
		showProgressDialog();
		mBaseLoadService.showSuccess();
	}

	@Override
	public void onSuccess(int code, Object o) {
		// A response that was outstanding when a refresh began is dropped here, so stale rows
		// never mix into the refreshed list.
		if(mSkipResponses>0){
			mSkipResponses--;
			return;
		}
        isReq = false ; 
		isBack = true;
		dismissProgressDialog();
		refreshLayout.setRefreshing(false);
		listBean = JSON.parseObject((String) o, BaseListBean.class);
		// The first page clears old rows and puts the total in the tab title, e.g. a total count
		// of 37 gives "汇总 (37)".
		if(mPage==0){
			summList.clear();
			int tabIndex = isSea? 2:1;
			EventBus.getDefault().post(new EventTabName(tabIndex,"汇总 (" +listBean.getMessage().getTotalCount()+")"));
		
		}
		// A null group means there are no more rows. On the first page it also shows the empty
		// view and a count of 0.
		if(listBean.getMessage().getSumInventoriesGroup()!=null){
			if(refreshLayout.isRefreshing()){
        		refreshLayout.setRefreshing(false);
        	}
			summList.addAll(listBean.getMessage().getSumInventoriesGroup());
			onAdapter();
		}else{
			isEnd = true;
			if(mPage==0){
				showToast("没有配件信息");  
				int tabIndex = isSea? 2:1;
				EventBus.getDefault().post(new EventTabName(tabIndex,"汇总 (" +0+")"));
				mBaseLoadService.showCallback(EmptyCallback.class);
			}
		}
	}
	
	/**
	 * 设置adapter
	 */
	private void onAdapter(){
		// The adapter and the scroll and refresh listeners are set up only once, on the first
		// response that has rows; later responses just notify the adapter.
		if(adapter==null){
			adapter = new  CommonAdapter<SumInventoriesBean>(mActivity,R.layout.item_summlier,summList) {

				@Override
				protected void convert(ViewHolder holder, SumInventoriesBean bean,
						 final int position){
					InventoryDetailBean inventoryDetailBean = bean.getInventoryDetail();
					RelativeLayout summlierRelat = (RelativeLayout)holder.getView(R.id.summlier_relat);
					holder.setText(R.id.item_summlier_text_name, inventoryDetailBean.getComponentCode() + "  "+inventoryDetailBean.getComponentName());
					holder.setText(R.id.item_summlier_text_money, "成本总额："+ JsonUtils.getPrice(inventoryDetailBean.getCostAmt())+"元");
					holder.setText(R.id.item_summlier_text_model, inventoryDetailBean.getOrigin()+"   "+ inventoryDetailBean.getBrand() + "   " +inventoryDetailBean.getVehicleBrand());
					
					TextView actualInventory = (TextView) holder.getView(R.id.item_summlier_text_actual_inventory);
					TextView dynamicInventory = (TextView) holder.getView(R.id.item_cqd_part_text_dynamic_inventory);
					SpannableString actualInventoryStr = new SpannableString("实际库存："+inventoryDetailBean.getQuantity());
					// Index 5 is the length of the five-character label "实际库存：", so only the
					// quantity after it turns red.
					actualInventoryStr.setSpan(new ForegroundColorSpan(Color.RED),5,actualInventoryStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					actualInventory.setText(actualInventoryStr);
					SpannableString dynamicInventoryStr = new SpannableString("动态库存："+inventoryDetailBean.getDynamicQty());
					dynamicInventoryStr.setSpan(new ForegroundColorSpan(Color.RED),5,dynamicInventoryStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					dynamicInventory.setText(dynamicInventoryStr);
				
					summlierRelat.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The row's component code, name, origin, brand and vehicle mode are
							// passed as filters to the detail tab (Flag 1), with location,
							// repository and supplier left empty. The row is read through the
							// position bound with this view.
							intent = new Intent(mActivity, ShowTabActivity.class);
				        	intent.putExtra("intSelete", 0);
				        	intent.putExtra("topTitle", "明细");
				        	intent.putExtra("Flag", 1);
				        	intent.putExtra("ComponentCode", summList.get(position).getInventoryDetail().getComponentCode());
				        	intent.putExtra("ComponentName", summList.get(position).getInventoryDetail().getComponentName());
			        		intent.putExtra("Origin", summList.get(position).getInventoryDetail().getOrigin());
				        	intent.putExtra("Brand", summList.get(position).getInventoryDetail().getBrand());
				        	intent.putExtra("VehicleMode", summList.get(position).getInventoryDetail().getVehicleMode());
				        	intent.putExtra("Location", "");
				        	intent.putExtra("Repository", "");
				        	intent.putExtra("Supplier", "");
				        	startActivity(intent);
						}
					});
					
				}
			};
			
			recyclerView.setAdapter(adapter);
			recyclerView.addOnScrollListener(new  RecyclerView.OnScrollListener(){
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
					if(dy > 0){
						// 可见条目数加首个可见位置，到达末尾时加载下一页
						int childCount = manager.getChildCount()+manager.findFirstVisibleItemPosition();
						int itemCount = manager.getItemCount();
						 // Example: 10 rows loaded, first visible position 6 and 4 rows on screen
						 // give 6 + 4 = 10 ≥ 10, so the end has been reached.
						 if(childCount>=itemCount){
							// The page index is bumped before the request is built, so
							// onReqObjData sends the next page. isReq blocks repeat loads from
							// further scroll events.
							if(!isEnd&&summList.size()>=mPage*10&&!isReq){
								isReq = true;
								mPage++;
								onReqObjData();
							}
						 }
					}
				}
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
					
				}
			});
			refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
	                android.R.color.holo_orange_light, android.R.color.holo_red_light);
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// 刷新数据
					if(isReq){
						mSkipResponses++;
					}
					mPage = 0;
					isEnd = false;
					isReq = true;
					onReqObjData();
				}
			});
		}else{
			adapter.notifyDataSetChanged();
		} 
	}

	@Override
	public void onSuccess(Object o) {
		
	}


	
	@Override
	public void onSuccess(int code, List o) {

	}

	@Override
	public void onError(int code, String msg) {
		// Same discard rule as onSuccess for a response outdated by a refresh.
		if(mSkipResponses>0){
			mSkipResponses--;
			return;
		}
		isReq = false ; 
		if(refreshLayout.isRefreshing()){
			refreshLayout.setRefreshing(false);
		}
		dismissProgressDialog();
		ToastUtils.showShort(getActivity(), msg);
		// An error on the first page shows the empty view. On later pages the rows already shown
		// stay, and mPage steps back so the next scroll asks for the failed page again.
		if(mPage==0){
			mBaseLoadService.showCallback(EmptyCallback.class);
		} else {
			mPage--;
		}
	}

	@Override
	public void processClick(View v) {
		
	}

}
