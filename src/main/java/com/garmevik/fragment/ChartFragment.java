/*
 * Shows sales statistics for one store: a bar chart of monthly totals over the last twelve months,
 * a pie chart with a legend list for the current month's top sellers, and four child tabs built by
 * DateDataFragment. initViews runs both requests through CQDHelper, and the callback code decides
 * which chart each reply fills: 101 goes to the bar chart and NEW_MONTH_DATE_CODE to the pie
 * chart. The selected store id in mStoreId and the visible tab index in tabPos are shared state.
 * Picking another store rewrites that id, refreshes the visible tab and sends both requests again.
 */
package com.garmevik.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.MagnificentChart;
import com.telbefen.ui.MagnificentChartItem;
import com.telbefen.ui.chart.ChartBean;
import com.telbefen.utils.ConstantValue;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.MPChartHelper;
import com.telbefen.utils.TimeUtils;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.adapter.SaleUserMoneyAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.DateChartItemBean;
import com.garmevik.bean.OrderBean;
import com.garmevik.bean.OtherStoreItem;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqServiceBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.github.mikephil.charting.charts.BarChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 门店、员工销售统计
 */
public class ChartFragment extends BaseFragment implements BaseCallback{

	private MagnificentChart magnificentChart;
	TextView textOtherStore;
	/**
	 * Legend rows for the pie chart, one per slice and in the same order as chartItemsList; they
	 * are rebuilt on every current-month reply.
	 */
	private List<SaleUserMoneyBean> mbList = new ArrayList<>();

	private ListView listView;
	private MagnificentChartItem firstItem;
	private BarChart barChart1;
	private List<String> xAxisValues; // X轴数据
	private List<Float> yAxisValues; // Y轴数据（月销售额）

	private RelativeLayout relativeLayout;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private FragmentAdapter fragAdapter;

	private SaleUserMoneyAdapter moneyAdapter;

	List<MagnificentChartItem> chartItemsList = new ArrayList<>();
	private List<ChartBean> datas = new ArrayList<>();
	private float allMoney; // 总销售额
	/**
	 * Running sum of the first five entries, reset on each reply, so the remainder slice can be
	 * worked out as total minus this.
	 */
	private float fiveMoney; // 前5名销售员的总销售额
	/**
	 * Number of pie slices drawn, capped at 6 so it never goes past the six colours in arrColor.
	 */
	private int staffNum; // 销售员数量

	private List<Fragment> fgList = new ArrayList<>();
	private String[] strDate = {ConstantValue.STR_DAY,ConstantValue.STR_WEEK,ConstantValue.STR_MONTH,ConstantValue.STR_YEAR};

	private CQDHelper cqdHelper;
	private int[] arrColor = {R.color.color1,R.color.color2,R.color.color3,R.color.color4,R.color.color5,R.color.color6};

	private ReqServiceBean serviceBean,monthBean,saleBean;

	private Calendar mCal = Calendar.getInstance();
	private Calendar mCal2 = Calendar.getInstance();
	private SimpleDateFormat saleFormat,sdFormat;

	private List<DateChartItemBean> monthList = new ArrayList<>();
	private List<DateChartItemBean> saleList = new ArrayList<>();
	private List<SaleUserMoneyBean> storeList = new ArrayList<>(); //网点数据集合
	private int mStoreId;
	/**
	 * Index of the visible tab, kept so that a store change refreshes the page the user is looking
	 * at.
	 */
	private int tabPos =0;

	@Override
	protected int onCreateFragmentView() {
		return R.layout.fragment_salf;
	}

	@Override
	public void initViews() {
		// storeList reuses SaleUserMoneyBean: the first argument is the store id and the third is
		// the store name, which the picker later reads back through getiRgb and getStrMoney.
		for (int i=0;i<MyFragment.otherStoreList.size();i++){
			storeList.add(new SaleUserMoneyBean(MyFragment.otherStoreList.get(i).getStoreId()," ",MyFragment.otherStoreList.get(i).getStore()));
		}
		textOtherStore = (TextView) findView(R.id.search_other_store);
		textOtherStore.setText(MySelfInfo.getInstance().getMyStore());
		// Integer.parseInt throws NumberFormatException if the auth code is not a plain integer.
		mStoreId=Integer.parseInt(MySelfInfo.getInstance().getMyAuthCode());
		// The helper must exist before initReq and initReq2 send anything, and replies come back
		// to this fragment's onSuccess.
		cqdHelper=new CQDHelper(mActivity,this);
		magnificentChart= (MagnificentChart) findView(R.id.magnificentChart);
		listView= (ListView) findView(R.id.self_listView);
		barChart1= (BarChart) findView(R.id.barChart1);
		relativeLayout= (RelativeLayout) findView(R.id.salf_two);
		tabLayout= (TabLayout) findView(R.id.sale_tab);
		viewPager= (ViewPager) findView(R.id.sale_viewpager);
		// mStoreId must be set before this call, because both requests and the tab fragments read
		// it.
		initReq();
		onGoTopFragment();

	}

	private void initReq() {
		saleFormat=new SimpleDateFormat("yyyyMM");
		sdFormat=new SimpleDateFormat("yyyyMMdd");
		// Today's yyyyMMdd with "235959" appended gives a 14-digit yyyyMMddHHmmss value for the
		// last second of today.
		long endTime=Long.parseLong(sdFormat.format(mCal.getTime())+"235959");
		mCal2.setTime(mCal.getTime());
		// Going back 11 months and starting on the 1st covers 12 calendar months in total; for a
		// current month of March, the range begins on the first of April one year earlier.
		mCal2.add(Calendar.MONTH,-11);
		long beginTime=Long.parseLong(saleFormat.format(mCal2.getTime())+"01000000");
		// put overwrites these keys on whatever object mBaseObj holds at the time, including the
		// one left by an earlier initReq2.
		mBaseObj.put("Code",CQDValue.NEW_MONTH_DATE_CODE);
		mBaseObj.put("QueryType",1);
		mBaseObj.put("BeginTime",beginTime);
		mBaseObj.put("EndTime",endTime);
		mBaseObj.put("StoreId",mStoreId);
		reqBaseBean=new ReqBaseBean(mBaseObj);
		// The literal code 101, not the Code field in the body, is what routes this reply to the
		// bar chart branch of onSuccess.
		cqdHelper.onDoService(101, JSON.toJSON(reqBaseBean).toString());
	}

	private void onGoTopFragment() {
		for (int i=0;i<4;i++){
			fgList.add(DateDataFragment.newInstance(i,mStoreId));
		}
		fragAdapter=new FragmentAdapter(getChildFragmentManager(),fgList,strDate);
		viewPager.setAdapter(fragAdapter);
		// Keeps all four tab pages alive so that switching tabs does not recreate them.
		viewPager.setOffscreenPageLimit(fgList.size());
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The selected page is refreshed each time it becomes visible.
				tabPos=position;
				((DateDataFragment) fgList.get(position)).getUpdate();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		initReq2();

	}

	private void initReq2() {
		// A fresh object is built here, so QueryType from initReq is not carried into this
		// request.
		mBaseObj=new JSONObject();
		mBaseObj.put("Code",CQDValue.NEW_MONTH_DATE_CODE);
		// The range runs from the 1st of the current month at 000000 to the month's last day, as
		// given by TimeUtils, at 235959.
		mBaseObj.put("BeginTime", Long.parseLong(saleFormat.format(mCal.getTime())+"01000000"));
		mBaseObj.put("EndTime", Long.parseLong(TimeUtils.getMonthLegLast(mCal.getTime())+"235959"));
		mBaseObj.put("StoreId",mStoreId);
		reqBaseBean=new ReqBaseBean(mBaseObj);
		cqdHelper.onDoService(CQDValue.NEW_MONTH_DATE_CODE,JSON.toJSON(reqBaseBean).toString());
	}

	@Override
	public void initListener() {
		textOtherStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPickerView(3,textOtherStore,storeList);
			}
		});



	}

	@Override
	public void processClick(View view) {

	}

	@Override
	public void initData() {

		mBaseLoadService.showSuccess();

	}

	@Override
	public void onSuccess(Object result) {

	}

	@Override
	public void onSuccess(int code, Object data) {
		 // Bar chart reply: one bar per month entry, in the order the server returns them.
		 if (code==101){
			 OrderBean bean = JSON.parseObject((String) data, OrderBean.class);

			 if (bean.getMessage().getDeliveryVouchersStatisticsGroup()!=null){
				 monthList.clear();
				 monthList.addAll(bean.getMessage().getDeliveryVouchersStatisticsGroup());

				 xAxisValues = new ArrayList<>();
				 yAxisValues = new ArrayList<>();
				 for (int i=0;i<monthList.size();i++){
					 // Amounts are divided by 10000 to match the "W" unit label on the axis; for
					 // example, 123456 becomes about 12.35 after JsonUtils.getPrice formats it.
					 yAxisValues.add(Float.parseFloat(JsonUtils.getPrice(monthList.get(i).getAmount()/10000.0f)));
					 xAxisValues.add(monthList.get(i).getMonthDate());
				 }
				 MPChartHelper.setBarChart(barChart1, xAxisValues, yAxisValues, "门店销售额", 11f, R.color.mainColor,"W");
				 barChart1.setVisibility(View.VISIBLE);
			 }else {
				 // With no group data the chart is hidden rather than left showing old bars.
				 barChart1.setVisibility(View.GONE);
			 }
		 }else if (code==CQDValue.NEW_MONTH_DATE_CODE){
			 OrderBean bean = JSON.parseObject((String) data, OrderBean.class);
			 if (bean.getMessage().getDeliveryVouchersStatisticsGroup()!=null){
				 // All three lists and the running sum are reset so that a reply after a store
				 // change does not add to old slices.
				 saleList.clear();
				 chartItemsList.clear();
				 mbList.clear();
				 fiveMoney=0;
					 saleList.addAll(bean.getMessage().getDeliveryVouchersStatisticsGroup());

					 float totalMoney=0f;
					 for (int i=0;i<saleList.size();i++){
						 totalMoney+=saleList.get(i).getAmount();
					 }
					 // At most six slices are drawn: for eight sellers, slices 0 to 4 are
					 // individual sellers and slice 5 is the remainder.
					 if (saleList.size()>6){
						 staffNum=6;
					 }else {
						 staffNum=saleList.size();
					 }
					 for (int i=0;i<staffNum;i++){
						 // The first five entries get their own slice, with their share of the
						 // total and their amount in yuan.
						 if (i<5){
							 fiveMoney+=saleList.get(i).getAmount();
							 float percentage = JsonUtils.getPercentage(saleList.get(i).getAmount(), totalMoney);
							 firstItem=new MagnificentChartItem("Json" + i, percentage, arrColor[i]);
							 chartItemsList.add(firstItem);
							 mbList.add(new SaleUserMoneyBean(arrColor[i], saleList.get(i).getSales()+":  "+percentage+"%", JsonUtils.getPrice(saleList.get(i).getAmount())+"元"));
						 }else {
							 // The sixth slot shows everything after the first five; with a total
							 // of 100 and a first-five sum of 80, it shows 20 as "other". With
							 // exactly six entries, this is just the sixth seller's amount.
							 float percentage = JsonUtils.getPercentage(totalMoney-fiveMoney, totalMoney);
							 firstItem=new MagnificentChartItem("Json" + i, percentage, arrColor[i]);
							 chartItemsList.add(firstItem);
							 mbList.add(new SaleUserMoneyBean(arrColor[i], "其他:  "+percentage+"%", totalMoney-fiveMoney+"元"));
						 }

					 }
					 magnificentChart.setAnimationState(true);
					 magnificentChart.setChartItemsList(chartItemsList);
					 // The maximum is 100 because the slice values are percentages.
					 magnificentChart.setMaxValue(100);
				 moneyAdapter = new SaleUserMoneyAdapter(mActivity,mbList);
					 listView.setAdapter(moneyAdapter);
					 relativeLayout.setVisibility(View.VISIBLE);
			 }else {
				 relativeLayout.setVisibility(View.GONE);
			 }

		 }
	}

	@Override
	public void onSuccess(int code, List list) {

	}

	@Override
	protected void onNetReload(View v) {
		showProgressDialog();
	}

	//弹出选择器
	private void showPickerView(int type,final TextView textView,final List<SaleUserMoneyBean> strList) {
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// Reads back the store id that storeList put in the getiRgb slot.
				mStoreId=strList.get(options1).getiRgb();
				// The new store id is broadcast before the visible tab is refreshed and before
				// both charts are requested again.
				EventBus.getDefault().post(new OtherStoreItem(mStoreId));//EventBus传值
				textView.setText(strList.get(options1).getStrMoney());// 设置选中的值
				((DateDataFragment)fgList.get(tabPos)).getUpdate();
				initReq();
				initReq2();
			}
		})
				.setTitleText("")
				.setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
				.setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
				.setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
				.build();
		// The picker shows the store names, and options1 indexes back into strList in the same
		// order.
		List list = new ArrayList();
		for (int i = 0; i < strList.size(); i++) {
			list.add(strList.get(i).getStrMoney());
		}
		pvOptions.setPicker(list);
		pvOptions.show();
	}

}
