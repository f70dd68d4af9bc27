/*
 * Shows a time header above a tab strip of order list pages, and sends every time the user picks
 * to those pages over EventBus. The arguments set type1, type2 and an optional saleBean. When
 * type1 is 0 there are three OrderUrgentFragment pages, otherwise two OrderSaleFragment pages.
 * onSetData first builds strTime in a request format chosen by type2 and wires the header
 * listener. After that, the picker, the header or the range dialog rewrites strTime and posts
 * EventTimeBean (type1 0) or EventTimeBean2 (any other type1), tagged with both types and the
 * current page. EventTabName and EventSaleTabName events that match this instance's types can
 * rename the tabs.
 */
package com.garmevik.fragment.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.telbefen.utils.StringUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.eventbean.EventSaleTabName;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.eventbean.EventTimeBean;
import com.garmevik.bean.eventbean.EventTimeBean2;
import com.garmevik.bean.order.SearchSaleBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.DateTimeDialog;
import com.garmevik.ui.TimeTopLayout;
import com.maning.calendarlibrary.constant.MNConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：带时间选择的TimeTypeFragment  type1：0(配件)、1(销售)
 */

public class OrderTimeTypeFragment3 extends BaseAdapterFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Pages rebuilt by initData; a page's list index is its tab position and the index it was
     * created with.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentAdapter fragAdapter;
    String[] mTitles = null;
    private TextView textDate;
    private TimePickerView pvTime;
    private DateTimeDialog dateDialog;
    private String strDay = "",strMonth = "",strYear = "",strTvTitle;
    private final String DAY = "日", MONTH = "月", YEAR = "年";

    /**
     * Column flags handed to the picker's setType, in the order year, month, day, hour, minute,
     * second; initTimePicker overwrites them per type2.
     */
    private boolean[] pvArr = new boolean[6];
    private boolean isCenterLabel = false;
    /**
     * Starting date of the picker and the base for the week range; getTime moves it to the last
     * picked date.
     */
    private Calendar mCal = Calendar.getInstance();
    /**
     * format is the text shown after a pick; reqFormat is the request format that onSetData sets
     * and getTime and onDateDialog use.
     */
    private SimpleDateFormat format,reqFormat;
    /**
     * Time string handed to new pages and posted on every change, e.g. "yyyyMMdd-yyyyMMdd" for a
     * range.
     */
    private String strTime;
    /**
     * type2 selects the granularity by the code below: 0 day, 1 week, 2 month, 3 year, 4 free
     * range.
     */
    private int type1,type2;
    //时间选择类型
    private TimeTopLayout timeTopLayout;
    //传过来的参数对象
    private SearchSaleBean saleBean;

    /**
     * Titles of the three pages built when type1 is 0.
     */
    private String orderTypeOne = "待取货",orderTypeTwo = "取货中",orderTypeThree = "已取货";
    /**
     * Titles of the two pages built for any other type1.
     */
    private String strOrderSum = "汇总",strOrderDeta = "明细";
    /**
     * 传入type1(0配件、1销售)、时间类型type2和查询参数
     */
    public static OrderTimeTypeFragment3 newInstance(int postion1, int postion2, SearchSaleBean saleBean) {
        // Values go into the arguments Bundle; initViews reads them back under the same keys, so
        // the keys must stay in step.
        OrderTimeTypeFragment3 fragment = new OrderTimeTypeFragment3();
        Bundle bundle = new Bundle();
        bundle.putInt("type1", postion1);
        bundle.putInt("type2", postion2);
        bundle.putSerializable("saleBean", saleBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_order_time_type;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        // Registration lets the Subscribe methods receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        type1 = getArguments().getInt("type1");
        type2 = getArguments().getInt("type2");
        saleBean = (SearchSaleBean) getArguments().getSerializable("saleBean");
        textDate = findView(R.id.date_top_text_date);
        tabLayout = findView(R.id.order_time_type_tablayout);
        viewPager = findView(R.id.order_time_type_viewpager);
        timeTopLayout = findView(R.id.order_time_type_time_layout);
        // With a saleBean the header uses type 100 with the bean's text as title and the pages are
        // built here; without one the header follows type2 and initData is not called from here.
        if(saleBean != null){
            timeTopLayout.setTimeType(100);
            initData();
            timeTopLayout.setTitle(saleBean.getTextTime());
        }else {
            timeTopLayout.setTimeType(type2);
        }
    }

    @Override
    public void initListener() {
        textDate.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName name){
        // Only pages of type1 0 react, and only to order type 5 events for this tab position;
        // fragAdapter must already exist, so initData has to have run.
        if(type1 == 0 && name.getTabPos() == type2 && name.getOrderType() == 5){
            fragAdapter.onStrArr(StringUtils.onStrToArr(name.getStrName()));
        }
    }

    //切换配件/销售动态设置选中的TabLayout的title
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName2(EventSaleTabName name){
            if(name.getType1() == type1 && name.getType2() == type2){
                // The split name must yield at least two parts, since the first two become the two
                // tab titles.
                String[] strArr = StringUtils.onStrToArr(name.getStrName());
                mTitles = new String[]{strArr[0], strArr[1]};
                fragAdapter.onStrArr(mTitles);
            }

    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        // Runs before the pages are created so that strTime already holds the initial time passed
        // to each of them.
        onSetData();
        mTitles = null;
        // Cleared so a repeated call replaces the pages instead of appending to them.
        mFragments.clear();
        if(type1 == 0) {//配件
            mTitles = new String[]{orderTypeOne, orderTypeTwo, orderTypeThree};
            for (int i = 0; i < mTitles.length; i++) {
                mFragments.add(OrderUrgentFragment.newInstance(type1, type2,strTime, i, saleBean));
            }
        }else {
            mTitles = new String[]{strOrderSum, strOrderDeta};
            for (int i = 0; i < mTitles.length; i++) {
                mFragments.add(OrderSaleFragment.newInstance(type2,strTime, i, saleBean));
            }
        }
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(fragAdapter);
        // A limit equal to the page count keeps every page alive while switching tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For type1 1 the newly selected page is an OrderSaleFragment, and its onUPJson is
                // called on each switch.
                if (type1 == 1){
                    ((OrderSaleFragment) mFragments.get(position)).onUPJson();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onSetData() {
            // A week (type2 1) joins both header strings with "-", day, month and year (0, 2, 3)
            // use only the first, and other types leave strTime unchanged and post nothing.
            timeTopLayout.setOnTimeListener(new TimeTopLayout.OnTimeListener() {
                @Override
                public void onLeftTime(String strTv1, String strTv2) {
                    switch (type2){
                        case 1:
                            if(type1 == 0){
                                strTime = strTv1 + "-" + strTv2;
                                EventBus.getDefault().post(new EventTimeBean(0,type1,type2,strTime,viewPager.getCurrentItem()));
                            }else {
                                strTime = strTv1 + "-" + strTv2;
                                EventBus.getDefault().post(new EventTimeBean2(0,type1,type2,strTime,viewPager.getCurrentItem()));
                            }
                            break;
                        case 0:
                        case 2:
                        case 3:
                            if (type1 == 0) {
                                strTime = strTv1;
                                EventBus.getDefault().post(new EventTimeBean(0,type1,type2,strTime,viewPager.getCurrentItem()));
                            }else {
                                strTime = strTv1;
                                EventBus.getDefault().post(new EventTimeBean2(0,type1,type2,strTime,viewPager.getCurrentItem()));
                            }
                            break;
                    }

                }
            });

        // Sets the initial request string; only day, month and year build a picker, so for week
        // and range pvTime stays null. For type2 4 today's date is used as both ends of the range.
        switch (type2){
            case 0:
                reqFormat = new SimpleDateFormat("yyyyMMdd");
                strTime = TimeUtils.getNowString(reqFormat);
                initTimePicker();
                break;
            case 1:
                reqFormat = new SimpleDateFormat("yyyyMMdd");
                strTime = TimeUtils.getWeekStartTime(mCal, 1) + "-" + TimeUtils.getWeekEndTime(mCal, 1);
                break;
            case 2:
                reqFormat = new SimpleDateFormat("yyyyMM");
                strTime = TimeUtils.getNowString(reqFormat);
                initTimePicker();
                break;
            case 3:
                reqFormat = new SimpleDateFormat("yyyy");
                strTime = TimeUtils.getNowString(reqFormat);
                initTimePicker();
                break;
            case 4:
                reqFormat = new SimpleDateFormat("yyyyMMdd");
                strTime =  TimeUtils.getNowString(reqFormat) + "-" + TimeUtils.getNowString(reqFormat);
                break;
        }
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.date_top_text_date) {
            // Range mode opens the dialog; other modes show the picker only if one was built, so a
            // tap in week mode does nothing.
            if(type2 != 4){
                if (pvTime != null) {
                    pvTime.show(v);
                }
            }else {
                onDateDialog();
            }
        }
    }

    private void onDateDialog() {
        // The dialog is built once and reused, anchored at the bottom with its width set to the
        // screen width.
        if(dateDialog == null){
            dateDialog = new DateTimeDialog(mActivity, R.style.floag_dialog);
            WindowManager m = mActivity.getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            Window dialogWindow = dateDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            dialogWindow.setGravity(Gravity.BOTTOM);
            p.width = d.getWidth()*1; // 宽度为屏幕宽度
            dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
        }
        if(dateDialog != null) dateDialog.show();
        // A new listener is set on every open and replaces the previous one.
        dateDialog.setOnItemClickLitener(new DateTimeDialog.OnItemClickLitener() {
            @Override
            public void onItemClick(Date start, Date end) {
                // The request string uses reqFormat (yyyyMMdd in range mode), while the header
                // title uses MNConst's display format.
                strTime = reqFormat.format(start) + "-" + reqFormat.format(end);
                timeTopLayout.setTitle(MNConst.sdf_yyy_MM_dd2.format(start) + "-" + MNConst.sdf_yyy_MM_dd2.format(end));
                if(type1 == 0){
                    EventBus.getDefault().post(new EventTimeBean(0,type1,type2,strTime,viewPager.getCurrentItem()));
                }else {
                    EventBus.getDefault().post(new EventTimeBean2(0,type1,type2,strTime,viewPager.getCurrentItem()));
                }
            }
        });
    }

    private void initTimePicker() {
        // Day mode shows year, month and day columns with centered labels; month and year modes
        // show one column each.
        switch (type2){
            case 0:
                strDay = DAY; strMonth = MONTH; strYear = YEAR;
                pvArr = new boolean[]{true, true, true, false, false, false};
                isCenterLabel = true;
                break;
            case 2:
                strMonth = MONTH;
                pvArr = new boolean[]{false, true, false, false, false, false};
                break;
            case 3:
                strYear = YEAR;
                pvArr = new boolean[]{true, false, false, false, false, false};
                break;
        }
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 here are the first and last months of the
        // year.
        startDate.set(2000,0,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050,11,31);
        //时间选择器
        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textDate.setText(getTime(date));
            }
        })
                .setType(pvArr)
                .setLabel(strYear, strMonth, strDay, "", "", "")
                .setTitleText(strTvTitle)
                .isCenterLabel(isCenterLabel)
                .setDividerColor(mActivity.getResources().getColor(R.color.lineColor))//设置分割线的颜色
                .setContentSize(21)
                .setDate(mCal)
                .setRangDate(startDate,endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();

    }

    /**
     * Reached only for types 0, 2 and 3, the ones that build a picker; e.g. in month mode it posts
     * the date as "yyyyMM" and returns it as "MM月".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        switch (type2){
            case 0:
                format = new SimpleDateFormat("yyyy年MM月dd日");
                reqFormat = new SimpleDateFormat("yyyyMMdd");
                if(type1 == 0){
                    EventBus.getDefault().post(new EventTimeBean(0,type1,type2,reqFormat.format(date),viewPager.getCurrentItem()));
                }else {
                    EventBus.getDefault().post(new EventTimeBean2(0,type1,type2,reqFormat.format(date),viewPager.getCurrentItem()));
                }
                break;
            case 2:
                format = new SimpleDateFormat("MM月");
                reqFormat = new SimpleDateFormat("yyyyMM");
                if(type1 == 0){
                    EventBus.getDefault().post(new EventTimeBean(0,type1,type2,reqFormat.format(date),viewPager.getCurrentItem()));
                }else {
                    EventBus.getDefault().post(new EventTimeBean2(0,type1,type2,reqFormat.format(date),viewPager.getCurrentItem()));
                }
                break;
            case 3:
                format = new SimpleDateFormat("yyyy年");
                reqFormat = new SimpleDateFormat("yyyy");
                if(type1 == 0){
                    EventBus.getDefault().post(new EventTimeBean(0,type1,type2,reqFormat.format(date),viewPager.getCurrentItem()));
                }else {
                    EventBus.getDefault().post(new EventTimeBean2(0,type1,type2,reqFormat.format(date),viewPager.getCurrentItem()));
                }
                break;
        }
        // Keeps the header and mCal in step with the picked date before the display text is built.
        timeTopLayout.setTimeDate(date);
        mCal.setTime(date);
        return format.format(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initViews.
        EventBus.getDefault().unregister(this);//取消事件订阅
    }
}
