/*
 * Shows one store's takings for a day, week, month or year, picked by the "type" argument, and
 * lets the user step to earlier or later periods or pick a date. Each period change computes a
 * begin and an end bound as yyyyMMddHHmmss numbers, updates the date label, and sends both bounds
 * with the store id through CQDHelper. The reply comes back to this fragment's BaseCallback
 * methods, which fill four amount fields or clear them on error. mCal anchors the current period:
 * the arrows shift it and a picker selection sets it. initViews must run before initData, because
 * initData's first request uses the helper that initViews creates.
 */
package com.garmevik.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.DateChartItemBean;
import com.garmevik.bean.OrderBean;
import com.garmevik.bean.OtherStoreItem;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqServiceBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own BaseCallback: it is handed to CQDHelper as the receiver of every reply.
 */
public class DateDataFragment extends BaseAdapterFragment implements BaseCallback{
    //****************************  控件  ******************
    private TextView textDate, money1,money2,money3, money4;
    private ImageView imgDateBack, imgDateForward;
    //******************************* 参数 ***************************
    private CQDHelper cqdHelper;
    /**
     * index is the period type (0 day, 1 week, 2 month, 3 year), read from the arguments; mStoreId
     * goes into every request and is replaced by store-change events.
     */
    private int index,mStoreId;
    /**
     * Wheel labels, copied into strDay, strMonth and strYear only for the wheels a given period
     * type shows.
     */
    private final String DAY = "日", MONTH = "月", YEAR = "年";
    private String strDay = "", strMonth = "", strYear = "", strTvTitle;
    private TimePickerView pvTime;
    /**
     * Six wheel flags in the picker library's order: year, month, day, hour, minute, second; all
     * stay off until initTimePicker sets them for the period type.
     */
    private boolean[] pvArr = new boolean[]{false,false,false,false,false,false};
    /**
     * Only the day picker turns this on, so only its selected row shows a label.
     */
    private boolean isCenterLabel = false;
    /**
     * format builds the visible label text; reqFormat builds the plain digits that are parsed into
     * beginTime and endTime.
     */
    private SimpleDateFormat format = null, reqFormat = null;
    private ReqBaseBean reqBaseBean;
    private ReqServiceBean serviceBean;
    /**
     * isData becomes true once initData has run; isUpdate marks a store change that has not yet
     * been reloaded.
     */
    private boolean isUpdate, isData;
    private List<DateChartItemBean> ansList = new ArrayList<>();
    /**
     * These HHmmss suffixes go after the date digits, so a range starts at the first second of its
     * first day and ends at the last second of its last day.
     */
    private String strBeginTime = "000000", strEndTime = "235959";
    /**
     * For a day, yyyyMMdd followed by 000000 and by 235959 gives two 14-digit numbers bounding
     * that whole day.
     */
    private long beginTime, endTime;
    /**
     * Anchor date of the shown period; the arrows, the picker and the week helpers all read or
     * move this one instance.
     */
    private Calendar mCal = Calendar.getInstance();
    /**
     * Reused for every request; each initReq overwrites the same four keys rather than building a
     * new object.
     */
    private JSONObject mBaseObj = new JSONObject();
    /**
     * i must be 0 to 3, because the period switches below have no other branch; storeId is the
     * first store requested.
     */
    public static DateDataFragment newInstance(int i, int storeId) {
        DateDataFragment fragment = new DateDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        bundle.putInt("mStoreId", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy. Events that arrive before initData sets isData
        // are ignored by onUpdate.
        EventBus.getDefault().register(this);
        index = getArguments().getInt("type");
        mStoreId = getArguments().getInt("mStoreId");
        textDate = (TextView) findView(R.id.date_top_text_date);
        imgDateBack = (ImageView) findView(R.id.date_top_img_back);
        imgDateForward = (ImageView) findView(R.id.date_top_img_forward);
        money1 = (TextView) findView(R.id.date_item_money);
        money2 = (TextView) findView(R.id.date_item_money2);
        money3 = (TextView) findView(R.id.date_item_money3);
        money4 = (TextView) findView(R.id.date_item_money4);
        // The helper gets this fragment as its callback, so replies land in onSuccess and onError
        // below.
        cqdHelper = new CQDHelper<>(mActivity, this);
    }

    @Override
    public void initListener() {
        textDate.setOnClickListener(this);
        imgDateBack.setOnClickListener(this);
        imgDateForward.setOnClickListener(this);
    }

    /**
     * A store switch only records the new id (taken from getAuthCode) and flags it; the reload
     * waits until getUpdate is called. Before the first initData nothing happens, as that call
     * will request with the id it already has.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(OtherStoreItem storeItem){
        if (isData) {
            isUpdate = true;
            mStoreId = storeItem.getAuthCode();
        }
    }

    /**
     * Sends the request for a pending store change only once, then clears the flag so repeated
     * calls do not refetch.
     */
    public void getUpdate(){
        if(isUpdate){
            isUpdate = false;
            initReq();
        }
    }

    @Override
    public void initData() {
        isData = true;
        mBaseLoadService.showSuccess();
        // Sets the label pattern, the request pattern and the first range for the current period.
        // Every type except week also builds its picker.
        switch (index) {
            case 0:
                initTimePicker();
                strTvTitle = "今日";
                format = new SimpleDateFormat("yyyy年MM月dd日");
                textDate.setText(TimeUtils.getNowString(format));//获取当天时间
                reqFormat = new SimpleDateFormat("yyyyMMdd");//需求时间
                // The date digits for today, followed by 000000, form the start of today's range.
                beginTime = Long.parseLong(TimeUtils.getNowString(reqFormat)+strBeginTime);
                endTime = Long.parseLong(TimeUtils.getNowString(reqFormat)+strEndTime);
                break;

            case 1:
                strTvTitle = "";
                format = new SimpleDateFormat("yyyy年MM月dd日");
                // The second argument selects the form: 0 gives the label text, 1 gives digits
                // that Long.parseLong can read.
                textDate.setText(TimeUtils.getWeekStartTime(mCal,0)+"至"+TimeUtils.getWeekEndTime(mCal, 0));
                reqFormat = new SimpleDateFormat("yyyyMMdd");//需求时间
                beginTime = Long.parseLong(TimeUtils.getWeekStartTime(mCal,1)+strBeginTime);
                endTime = Long.parseLong(TimeUtils.getWeekEndTime(mCal, 1)+strEndTime);
                break;

            case 2:
                strTvTitle = "";
                format = new SimpleDateFormat("MM月");
                textDate.setText(TimeUtils.getNowString(format));//获取当天时间
                initTimePicker();
                reqFormat = new SimpleDateFormat("yyyyMM");//需求时间
                // The month range starts on day 01 of the current month; its end comes from
                // getMonthLegLast, followed by 235959.
                beginTime = Long.parseLong(TimeUtils.getNowString(reqFormat)+"01"+strBeginTime);
                endTime = Long.parseLong(TimeUtils.getMonthLegLast(mCal.getTime())+strEndTime);
                break;

            case 3:
                strTvTitle = "";
                format = new SimpleDateFormat("yyyy年");
                textDate.setText(TimeUtils.getNowString(format));//获取当天时间
                initTimePicker();
                reqFormat = new SimpleDateFormat("yyyy");//需求时间
                // A year spans yyyy0101000000 to yyyy1231235959.
                beginTime = Long.parseLong(TimeUtils.getNowString(reqFormat)+"0101"+strBeginTime);
                endTime = Long.parseLong(TimeUtils.getNowString(reqFormat)+"1231"+strEndTime);
                break;
        }
        initReq();
    }

    /**
     * Shows the progress dialog, which both onSuccess(int, Object) and onError dismiss, then posts
     * the current bounds and store under TIME_DATE_CODE.
     */
    private void initReq() {
        showProgressDialog();
        ansList.clear();
        mBaseObj.put("Code", CQDValue.TIME_DATE_CODE);
        mBaseObj.put("BeginTime", beginTime);//开始时间
        mBaseObj.put("EndTime", endTime);//结束时间
        mBaseObj.put("StoreId", mStoreId);//门店id
        reqBaseBean = new ReqBaseBean<>(mBaseObj);
        // The request is the wrapped base object serialized to a JSON string; the same code value
        // is passed as the request id.
        cqdHelper.onDoService(CQDValue.TIME_DATE_CODE, JSON.toJSON(reqBaseBean).toString());
    }

    /**
     * The back and forward arrows mirror each other. Each moves mCal by one unit of the period,
     * recomputes both bounds from the moved date, refreshes the label and sends a new request.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.date_top_img_back://向后翻
                format.format(mCal.getTime());
                switch (index) {
                    case 0:
                        reqFormat = new SimpleDateFormat("yyyyMMdd");//需求时间
                        mCal.add(Calendar.DAY_OF_MONTH, -1);
                        beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+strBeginTime);
                        endTime = Long.parseLong(reqFormat.format(mCal.getTime())+strEndTime);
                        break;
                    case 1:
                        // Moving by 7 days keeps mCal in the neighbouring week, whose start and
                        // end the week helpers then derive from mCal.
                        mCal.add(Calendar.DATE, -7);
                        beginTime = Long.parseLong(TimeUtils.getWeekStartTime(mCal,1)+strBeginTime);
                        endTime = Long.parseLong(TimeUtils.getWeekEndTime(mCal, 1)+strEndTime);
                        break;
                    case 2:
                        reqFormat = new SimpleDateFormat("yyyyMM");
                        mCal.add(Calendar.MONTH, -1);
                        beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+"01"+strBeginTime);
                        endTime = Long.parseLong(TimeUtils.getMonthLegLast(mCal.getTime())+strEndTime);
                        break;
                    case 3:
                        reqFormat = new SimpleDateFormat("yyyy");
                        mCal.add(Calendar.YEAR, -1);
                        beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+"0101"+strBeginTime);
                        endTime = Long.parseLong(reqFormat.format(mCal.getTime())+"1231"+strEndTime);
                        break;
                }
                // A week label is a start-to-end text from the week helpers; other types format
                // mCal with their own pattern.
                if (index==1) {
                    textDate.setText(TimeUtils.getWeekStartTime(mCal,0)+" 至 "+ TimeUtils.getWeekEndTime(mCal, 0));
                }else {
                    textDate.setText(""+ format.format(mCal.getTime()));
                }
                initReq();
                break;

            case R.id.date_top_img_forward://向前翻
                format.format(mCal.getTime());
                switch (index){
                    case 0:
                        reqFormat = new SimpleDateFormat("yyyyMMdd");//需求时间
                        mCal.add(Calendar.DAY_OF_MONTH, 1);
                        beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+strBeginTime);
                        endTime = Long.parseLong(reqFormat.format(mCal.getTime())+strEndTime);
                        break;
                    case 1:
                        mCal.add(Calendar.DATE, 7);
                        beginTime = Long.parseLong(TimeUtils.getWeekStartTime(mCal,1)+strBeginTime);
                        endTime = Long.parseLong(TimeUtils.getWeekEndTime(mCal, 1)+strEndTime);
                        break;
                    case 2:
                        reqFormat = new SimpleDateFormat("yyyyMM");
                        mCal.add(Calendar.MONTH, 1);
                        beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+"01"+strBeginTime);
                        endTime = Long.parseLong(TimeUtils.getMonthLegLast(mCal.getTime())+strEndTime);
                        break;
                    case 3:
                        reqFormat = new SimpleDateFormat("yyyy");
                        mCal.add(Calendar.YEAR, 1);
                        beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+"0101"+strBeginTime);
                        endTime = Long.parseLong(reqFormat.format(mCal.getTime())+"1231"+strEndTime);
                        break;
                }
                if (index==1) {
                    textDate.setText(TimeUtils.getWeekStartTime(mCal,0)+"至"+ TimeUtils.getWeekEndTime(mCal, 0));
                }else {
                    textDate.setText(""+ format.format(mCal.getTime()));
                }
                initReq();
                break;

            case R.id.date_top_text_date:
                // The week type never builds a picker, so tapping its date label does nothing.
                if (pvTime != null) {
                    pvTime.show(v);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Sets the wheels and labels for the period type, then builds the picker with mCal as its
     * initial date and 2007 to 2050 as its range.
     */
    private void initTimePicker() {
        switch (index){
            case 0:
                strDay = DAY;
                strMonth = MONTH;
                strYear = YEAR;
                // Day picker: year, month and day wheels, all labelled.
                pvArr = new boolean[]{true, true, true, false, false, false};
                isCenterLabel =true;
                break;

            case 2:
                strMonth = MONTH;
                // Month picker: only the month wheel.
                pvArr = new boolean[]{false, true, false, false, false, false};
                break;

            case 3:
                strYear = YEAR;
                // Year picker: only the year wheel.
                pvArr = new boolean[]{true, false, false, false, false, false};
                break;

        }

        Calendar calStart = Calendar.getInstance();
        calStart.set(2007, Calendar.JANUARY, 1);
        Calendar calEnd = Calendar.getInstance();
        calEnd.set(2050, Calendar.DECEMBER, 31);

        pvTime = new TimePickerView.Builder(mActivity,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // getTime also recomputes the range and sends the request, so choosing a
                        // date refreshes the data as well as the label.
                        textDate.setText(getTime(date));
                    }
                })
                .setType(pvArr)
                .setLabel(strYear, strMonth, strDay, "", "", "")
                .setTitleText(strTvTitle)
                .isCenterLabel(isCenterLabel) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(mActivity.getResources().getColor(R.color.lineColor))
                .setContentSize(21)
                .setDate(mCal)// 如果不设置的话，默认是系统时间
                .setRangDate(calStart, calEnd)//起始终止年月日设定
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
    }

    /**
     * Rebuilds the label pattern and the bounds for a picked date, moves mCal to it so the arrows
     * continue from there, and requests data. The day branch reuses the yyyyMMdd reqFormat set
     * earlier in initData or by the arrows.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        switch (index){
            case 0:
                format =new SimpleDateFormat("yyyy年MM月dd日");
                beginTime = Long.parseLong(reqFormat.format(date)+strBeginTime);
                endTime = Long.parseLong(reqFormat.format(date)+strEndTime);
                break;
            case 2:
                format =new SimpleDateFormat("MM月");
                reqFormat = new SimpleDateFormat("yyyyMM");//需求时间
                beginTime = Long.parseLong(reqFormat.format(date)+"01"+strBeginTime);
                endTime = Long.parseLong(TimeUtils.getMonthLegLast(date)+strEndTime);
                break;
            case 3:
                format =new SimpleDateFormat("yyyy年");
                reqFormat = new SimpleDateFormat("yyyy");//需求时间
                beginTime = Long.parseLong(reqFormat.format(date)+"0101"+strBeginTime);
                endTime = Long.parseLong(reqFormat.format(date)+"1231"+strEndTime);
                break;
        }
        // Without this, the next arrow tap would step from the old anchor rather than from the
        // picked date.
        mCal.setTime(date);
        initReq();
        // The returned text becomes the date label in the picker's selection callback.
        return format.format(date);
    }


    @Override
    public void onSuccess(int i, Object o) {
        dismissProgressDialog();
        // The reply arrives as a JSON string and is parsed into an OrderBean; if its message is
        // null, the amounts keep their previous values.
        OrderBean bean = JSON.parseObject((String) o, OrderBean.class);
        if (bean.getMessage() != null) {
            money1.setText(bean.getMessage().getAmount() + " 元");
            money2.setText(bean.getMessage().getChargeAmt() + " 元");
            money3.setText(bean.getMessage().getCollectionAmt() + " 元");
            money4.setText(bean.getMessage().getCashAmt() + " 元");
        }
    }

    /**
     * Replies for this screen are read in onSuccess(int, Object); this variant does nothing.
     */
    @Override
    public void onSuccess(int i, List list) {

    }

    /**
     * Likewise left empty; no reply is handled here.
     */
    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onError(int i, String s) {
        // On failure the amounts of the last success are cleared, as they belong to another
        // period or store than the one now shown, and the failure is shown.
        dismissProgressDialog();
        money1.setText("");
        money2.setText("");
        money3.setText("");
        money4.setText("");
        showToast(s);
    }

    /**
     * Unregistering keeps the event bus from calling onUpdate on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Layout that holds the date bar and the four amount fields looked up in initViews.
     */
    @Override
    protected int onCreateFragmentView() {
        return R.layout.activity_date_data_fragment;
    }

    /**
     * Does nothing; data is fetched only through initReq.
     */
    @Override
    protected void onNetReload(View v) {

    }


}
