/*
 * Lets the user view and edit the shipping details of the order whose codes arrive in the "Codes"
 * intent extra. On start it requests any saved details and fills the form with them. The user then
 * picks a carrier from a dialog, a send time from a picker, a shipped or not-shipped option and at
 * most one photo. Saving goes one of three ways. With no photo it submits at once. A photo that is
 * already remote is submitted without upload. A local photo is compressed until it is under 200
 * KB, uploaded, and then submitted with the path the server returns. All helper replies come back
 * through the BaseCallback methods and are told apart by request id, while isSend, reqImgUrl and
 * imgList carry state between these steps.
 */
package com.garmevik.activity.order;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.inface.StringCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.LogisticsListBean;
import com.garmevik.bean.order.OrderShippingInforBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.ShopHelper;
import com.garmevik.ui.CustomerDialog;
import com.garmevik.utils.DeleteFileUtil;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.JsonLogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Registers itself with both helpers as their BaseCallback, so every network reply in this screen
 * lands in onSuccess or onError below.
 */
public class ShippingInformationActivity extends BaseActivity implements BaseCallback {

    private LinearLayout  linLeft, linRight;
    private TextView textCompany,textAddress,textUser,textPhone, textTime, textImg, textNoImg, textLeft, textRight, textDelete;
    private EditText editCodes;
    private ImageView imgLeft, imgRight, bomImage; //选择发货图片
    private BaseTopLayout topLayout;
    /**
     * Image reference sent as JpgUrl. It holds a relative path for a remote image, a local path
     * while compressing, and the upload's returned FilePath just before saving.
     */
    private String reqImgUrl = "";
    private CustomerDialog customerDialog;
    private Intent intent;
    private LogisticsListBean logisticsBean;//物流信息
    private BaseBean baseBean;
    private ReqBaseBean reqBean;
    /**
     * Request payloads: reqSaveObj for the save call, detaObj for the detail lookup.
     */
    private JSONObject reqSaveObj, detaObj;
    private ShopHelper shopHelper;
    private CQDHelper helper;
    /**
     * Order codes taken from the launching intent. Both the detail and the save requests identify
     * the order by this value.
     */
    private String strCodes;
    private OrderShippingInforBean inforBean;   //保存发货信息

    private TimePickerView pvTime;
    /**
     * Only a default; initTimePicker replaces it so the picker shows year through minute without
     * seconds.
     */
    private boolean[] pvArr = new boolean[]{false, false, false, false, false, false};// 确定显示哪些时间控件，依次为为年月日时分秒
    /**
     * Starting date for the picker; getTime moves it to each newly chosen date.
     */
    private Calendar mCal = Calendar.getInstance();

    //==========================鲁班压缩===================

    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Working folder for compressed images. It is created in initViews and deleted as a whole
     * after a successful save.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/CQD/";
    private int isSend = 1;         //是否已经发货  1 是已经发货 0是未发货
    private int isSave = 0;

    @Override
    public void initViews() {

        // Builds the picker before any views are looked up; it needs only mActivity and the colour
        // resources.
        initTimePicker();
        intent = getIntent();
        shopHelper = new ShopHelper(mActivity, this);
        helper = new CQDHelper(mActivity, this);

        textCompany = (TextView) findView(R.id.shipping_information_logistics_company);
        textAddress = (TextView) findView(R.id.shipping_information_logistics_address);
        textUser  = (TextView) findView(R.id.shipping_information_logistics_user);
        textPhone  = (TextView) findView(R.id.shipping_information_logistics_phone);

        textTime = (TextView) findView(R.id.shipping_information_logistics_time);
        textImg = (TextView) findView(R.id.shipping_information_logistics_text_img);
        textNoImg = (TextView) findView(R.id.shipping_information_logistics_text_no_img);
        editCodes = (EditText) findView(R.id.shipping_information_logistics_edit_codes);
        linLeft = (LinearLayout) findView(R.id.shipping_information_logistics_lin_left);
        linRight = (LinearLayout) findView(R.id.shipping_information_logistics_lin_right);
        imgLeft = (ImageView) findView(R.id.shipping_information_logistics_img_left);
        imgRight = (ImageView) findView(R.id.shipping_information_logistics_img_right);
        textLeft = (TextView) findView(R.id.shipping_information_logistics_text_left);
        textRight = (TextView) findView(R.id.shipping_information_logistics_text_right);
        bomImage = (ImageView) findView(R.id.shipping_information_logistics_bom_img);
        textDelete = (TextView) findView(R.id.shipping_information_logistics_text_delete);
        topLayout = (BaseTopLayout) findView(R.id.shipping_information_top_layout);

        // Must be supplied by the caller, since nothing here can recover the order without it.
        strCodes = intent.getStringExtra("Codes");

        // mkdir creates only the last folder level and its result is ignored, so a failure
        // surfaces later as a compression error.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shipping_information;
    }

    /**
     * 获取发货信息
     */
    private void onReqDeta(){

        // The reply is handled by the shipping-detail branch of onSuccess, which overwrites the
        // defaults set in initData.
        detaObj  = new JSONObject();
        detaObj.put("Code", CQDValue.REQ_ORDER_SHIPPING_GET_DETA);
        detaObj.put("Codes", strCodes);
        reqBean = new ReqBaseBean(detaObj);
        helper.onDoService(CQDValue.REQ_ORDER_SHIPPING_GET_DETA,JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initListener() {

        textCompany.setOnClickListener(this);
        textTime.setOnClickListener(this);
        linLeft.setOnClickListener(this);
        linRight.setOnClickListener(this);

        textLeft.setOnClickListener(this);
        textRight.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        imgRight.setOnClickListener(this);

        textImg.setOnClickListener(this);
        textDelete.setOnClickListener(this);


        // The top bar's right button is the save action.
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {

                // The progress dialog shown here is closed by the save reply, by onError or by a
                // compression error.
                showProgressDialog();
                // The picker allows one photo, so only the first entry matters. With no photo, the
                // save goes out with whatever reqImgUrl already holds.
                if (imgList.isEmpty()) {
                    onSaveLogis();
                } else {
                    onLuBan(imgList.get(0));
                }
            }

            @Override
            public void onRightClick2() {

            }
        });

    }

    /**
     * 保存物流
     */
    private void onSaveLogis() {
        // Company, tracking number and time are sent as the text shown on screen. Only the carrier
        // name is sent; the address, contact and phone fields are display only.
        reqSaveObj = new JSONObject();
        reqSaveObj.put("Code", CQDValue.REQ_ORDER_SHIPPING_INFORMATION);
        reqSaveObj.put("Codes", strCodes);
        reqSaveObj.put("LogisticsName", textCompany.getText().toString());
        reqSaveObj.put("LogisNo", editCodes.getText().toString());
        reqSaveObj.put("JpgUrl", reqImgUrl);
        reqSaveObj.put("IsSend", isSend);
        reqSaveObj.put("SendTime", textTime.getText().toString());
        reqBean = new ReqBaseBean(reqSaveObj);
        JsonLogUtils.e("保存物流  "+JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_SHIPPING_INFORMATION, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initData() {

        // Shows the current time first, so a new order gets a sensible default until the detail
        // reply replaces it.
        textTime.setText(TimeUtils.getNowString4());
        onReqDeta();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {

            case R.id.shipping_information_logistics_company:
                onCustomerDialog();
                break;


            // The row, its radio image and its label all select "shipped", so a tap anywhere on
            // the option works.
            case R.id.shipping_information_logistics_lin_left:
            case R.id.shipping_information_logistics_img_left:
            case R.id.shipping_information_logistics_text_left:

                imgLeft.setImageResource(R.drawable.check_radio_on_img);
                textLeft.setTextColor(getResources().getColor(R.color.textDefault));
                imgRight.setImageResource(R.drawable.check_radio_off_img);
                textRight.setTextColor(getResources().getColor(R.color.textDefault2));

                isSend = 1;     //已发货
                break;

            // Mirror of the case above for "not shipped"; both swap the radio images and the label
            // colours.
            case R.id.shipping_information_logistics_lin_right:
            case R.id.shipping_information_logistics_img_right:
            case R.id.shipping_information_logistics_text_right:

                imgRight.setImageResource(R.drawable.check_radio_on_img);
                textRight.setTextColor(getResources().getColor(R.color.textDefault));
                imgLeft.setImageResource(R.drawable.check_radio_off_img);
                textLeft.setTextColor(getResources().getColor(R.color.textDefault2));

                isSend = 0;     //未发货
                break;

            case R.id.shipping_information_logistics_text_img:
                // Limits the choice to one photo and preselects the current list. The choice
                // returns through onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .setSelected(imgList)
                        .start(mActivity);
                break;

            case R.id.shipping_information_logistics_text_delete:     //删除图片
                // Only the list and the preview are reset; reqImgUrl keeps its last value, and
                // onSaveLogis sends it when the list is empty.
                imgList.clear();
                bomImage.setVisibility(View.GONE);
                textNoImg.setVisibility(View.VISIBLE);
                textDelete.setVisibility(View.GONE);
                break;

            case R.id.shipping_information_logistics_time:
                // The clicked view is passed to show so onTimeSelect gets it back and writes the
                // chosen time into it.
                if (pvTime != null) {
                    pvTime.show(v);
                }
                break;

        }
    }

    /**
     * 物流列表
     */
    private void onCustomerDialog() {
        // The dialog is built once and reused on later taps. Its callback fills the four carrier
        // fields from the chosen entry.
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, 4, new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    // The dialog hands back one carrier as a JSON string, which is parsed into
                    // LogisticsListBean.
                    logisticsBean = JSON.parseObject(result, LogisticsListBean.class);
                    textCompany.setText(logisticsBean.getLogistic());
                    textAddress.setText(logisticsBean.getAddress());
                    textUser.setText(logisticsBean.getContactor());
                    textPhone.setText(logisticsBean.getTelephone());
                }
            });
        }

        Window window = customerDialog.getWindow();
        mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Sized on each show: full screen width, top aligned, with height equal to screen height
        // minus 50 dp. For example, a 1920 px tall screen where 50 dp converts to 150 px gives a
        // 1770 px tall dialog.
        p.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity,50);
        p.width = JsonUtils.getScreenWidth(mActivity);
        p.gravity = Gravity.TOP;
        window.setAttributes(p);
        customerDialog.show();

    }

    /**
     * 初始化时间控件
     */
    private void initTimePicker() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        pvArr = new boolean[]{true, true, true, true, true, false};
        // Bounds the picker from the first day of 2000 to the last day of 2030. Calendar.set
        // leaves the current time of day in both bounds.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);
        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The cast holds because the only caller of show passes the tapped textTime view.
                TextView tv = (TextView) v;
                tv.setText(getTime(date));
            }
        })
                //年月日时分秒 的显示与否
                .setType(pvArr)
                .setLabel("年", "月", "日", "时", "分", "")
                .setTitleText("")
                .setDividerColor(mActivity.getResources().getColor(R.color.lineColor))
                .setContentSize(18)
                .setDate(mCal)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();

    }

    /*
* 格式化时间
* */
    private String getTime(Date date) {
        // Formats to year-month-day hour:minute with zero padding and drops seconds, matching the
        // picker, which hides the seconds column. It also moves mCal to the chosen date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mCal.setTime(date);
        return format.format(date);
    }

    /*===================================photopick照片读取===================*/

    Handler handler = new Handler() {
        // Refreshes the preview from the first image in the list, whatever the message code. It is
        // reached both after a pick and after loading saved details with a photo.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!imgList.isEmpty()) {
                bomImage.setVisibility(View.VISIBLE);
                textDelete.setVisibility(View.VISIBLE);
                textNoImg.setVisibility(View.GONE);
                GlideUtils.loadImage(mActivity, imgList.get(0), bomImage);
            }
        }

        ;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a confirmed PhotoPicker result that carries data; a cancelled pick leaves
        // the list and the preview unchanged.
        if (resultCode == RESULT_OK &&
                requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            imgList.clear();
            // The picker's list replaces imgList itself, so the handler and the save step read the
            // new selection.
            imgList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            handler.sendEmptyMessage(0);
        }
    }

    /*===================================鲁班压缩===================*/
    private void onLuBan(String imgUrl) {

        if (imgUrl.indexOf("http://media")>-1){           //网络图片
            Log.e("sssd","网络图片不用压缩");
            reqImgUrl = imgUrl.replace("http://media-store.example/","");
            onSaveLogis();
        }else {
            // Size is measured in whole kilobytes by integer division, so a 204,799 byte file
            // counts as 199 KB and is uploaded without compression.
            if (new File(imgUrl).length() / 1024 >= 200) {
                Luban.with(this)
                        .load(imgUrl)   //传人要压缩的图片
                        .ignoreBy(100)  //100kb以下忽略压缩
                        .setTargetDir(path)    //设置压缩后文件存储位置
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {

                                Log.e("sssd", "开始压缩11111111111");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.e("sssd", "压缩成功了" + file.getName() + " ====" + file.getPath().toString());
                                long fileSize = file.length() / 1024;

                                // A result still at 200 KB or more is fed back into onLuBan.
                                // Compression repeats on the new file until it drops below the
                                // limit.
                                if (fileSize >= 200) {
                                    onLuBan(file.getPath().toString());
                                    Log.e("sssd", "文件大于200K  继续压缩");
                                } else {
                                    String newFile = file.getPath().toString();
                                    Log.e("sssd", "文件小于200K  add数据");
                                    reqImgUrl = file.getPath().toLowerCase();
                                    onUpFile(reqImgUrl);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure ends the save: the progress dialog closes,
                                // a failure toast shows and no request is sent.
                                Log.e("sssd", "压缩报错了" + e.getMessage());
                                dismissProgressDialog();
                                showToast("保存失败");

                            }
                        }).launch();
            } else {
                reqImgUrl = imgUrl;
                onUpFile(reqImgUrl);
            }
        }
    }

    /**
     * 上传图片
     *
     * @param filePath
     */
    private void onUpFile(String filePath) {
        // The reply arrives in the upload branch of onSuccess, which then calls onSaveLogis with
        // the returned path.
        shopHelper.onShopFile(CQDValue.SHOP_GOODS_BRANDS_FILE_CODE, filePath);
    }


    /**
     * Routes each reply by request id to one of three branches: save result, shipping details or
     * upload result.
     */
    @Override
    public void onSuccess(int id, Object result) {
        switch (id) {
            case 70081:                 //保存物流
                dismissProgressDialog();

                JsonLogUtils.e("保存物流返回    " + result);
                // The reply's Message field is itself JSON. A positive Id means the save worked. A
                // missing Id leaves the screen open with no toast.
                baseBean = JSON.parseObject("" + result, BaseBean.class);
                JSONObject object = JSON.parseObject(baseBean.getMessage().toString());
                if (object != null&& object.getInteger("Id") != null) {
                    if (object.getInteger("Id")>0) {
                        showToast("保存成功");
                        // Clears the compressed images first, then returns result code 200 with
                        // retCode 200 to the caller and closes.
                        DeleteFileUtil.delete(path);
                        intent = new Intent();
                        intent.putExtra("retCode", 200);
                        mActivity.setResult(200, intent);
                        finish();
                    } else {
                        showToast("保存失败");
                    }
                }
                break;

            case 70083:     //获取发货信息

                Log.e("sssd", "返回发货信息详情   " + result);
                baseBean = JSON.parseObject("" + result, BaseBean.class);
                inforBean = JSON.parseObject(baseBean.getMessage().toString(), OrderShippingInforBean.class);

                // The form is filled only when the saved record has non-empty Codes; otherwise the
                // defaults from initData stay.
                if (inforBean != null&&!inforBean.getCodes().equals("")) {       //设置参数

                    textCompany.setText(inforBean.getLogisticsName());
                    textAddress.setText(inforBean.getAddress());
                    textUser.setText(inforBean.getContractor());
                    textPhone.setText(inforBean.getTelephone());
                    textTime.setText(inforBean.getSendTime());
                    editCodes.setText(inforBean.getLogisNo());

                    // Only 0 means not shipped; every other value selects shipped, mirroring the
                    // radio handling in processClick.
                    if (inforBean.getIsSend()==0){        //未发货
                        imgRight.setImageResource(R.drawable.check_radio_on_img);
                        textRight.setTextColor(getResources().getColor(R.color.textDefault));
                        imgLeft.setImageResource(R.drawable.check_radio_off_img);
                        textLeft.setTextColor(getResources().getColor(R.color.textDefault2));
                        isSend = 0;     //未发货
                    }else {                 //已经发货
                        imgLeft.setImageResource(R.drawable.check_radio_on_img);
                        textLeft.setTextColor(getResources().getColor(R.color.textDefault));
                        imgRight.setImageResource(R.drawable.check_radio_off_img);
                        textRight.setTextColor(getResources().getColor(R.color.textDefault2));
                        isSend = 1;
                    }

                    // The server stores a relative path. Adding the host lets Glide load it, and
                    // the full address later sends a save through the remote branch of onLuBan,
                    // which strips the host again.
                    if (!inforBean.getJpgUrl().equals("")) {                //有照片
                        reqImgUrl = "http://media-store.example/"+inforBean.getJpgUrl();

                        imgList.add(reqImgUrl);
                        handler.sendEmptyMessage(1);
                    }



                }
                break;
            case 6666111:
                // The upload reply's FilePath becomes the saved JpgUrl, and the save request
                // follows right away.
                UpImgSuccBean upImgSuccBean = JSONObject.parseObject("" + result, UpImgSuccBean.class);
                if (upImgSuccBean != null) {
                    reqImgUrl = upImgSuccBean.getFilePath();
                    onSaveLogis();
                }
                break;
        }
    }

    @Override
    public void onError(int id, String error) {
        dismissProgressDialog();
        showToast(error);
    }

    /**
     * List replies do not occur for this screen's requests, so this variant does nothing.
     */
    @Override
    public void onSuccess(int id, List result) {

    }

    /**
     * Replies without an id are not expected here either, so this variant also does nothing.
     */
    @Override
    public void onSuccess(Object result) {

    }
}
