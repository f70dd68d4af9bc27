/*
 * Shows one inquiry (sender, text, labels, images, voice) and lets the user build a list of part
 * quotes and send them. If the intent carries an ImInquiryListGroupBean, the header is filled from
 * it at once and the rows come from either the user's own quote (read-only) or reference prices.
 * Otherwise the inquiry is fetched by id, and that reply decides between a read-only view and
 * fetching reference prices. Every server reply comes back through onSuccess(int, Object), keyed
 * by the request code sent. offerList is the shared row list behind the adapter, the total label
 * and the send payload.
 */
package com.garmevik.activity.quick;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CircleImageView;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.inquiry.InquirySendActivity;
import com.garmevik.activity.shopping.ImageViewActivity;
import com.garmevik.adapter.quick.OfferPriceAdapter;
import com.garmevik.adapter.quick.QuickImgAdapter;
import com.garmevik.adapter.quick.QuickLabelAdapter;
import com.garmevik.adapter.quick.QuickTextItemAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.eventbean.EventOfferSucessBean;
import com.garmevik.bean.quick.BottomMenuBean;
import com.garmevik.bean.quick.ImInquiryItemBean;
import com.garmevik.bean.quick.ImInquiryListGroupBean;
import com.garmevik.bean.quick.ImQuoteDetailInfoListGroupBean;
import com.garmevik.bean.quick.ImQuoteDetailListGroupBean;
import com.garmevik.bean.quick.ImQuoteRefPriceListGroupBean;
import com.garmevik.bean.quick.MyOfferInfoBean;
import com.garmevik.bean.quick.MyOfferInfoListBean;
import com.garmevik.bean.quick.MyOfferPartPriceBean;
import com.garmevik.bean.quick.OfferBean;
import com.garmevik.bean.quick.OfferPriceBean;
import com.garmevik.bean.quick.SendOfferBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.callback.LocationCallback;
import com.garmevik.fragment.quickquery.BottomMenuFragment;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.LoactionUtils;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements BaseCallback so replies from CQDHelper reach onSuccess/onError here, and
 * EasyPermissions callbacks for the location request made in checkGpsPermissions.
 */
public class OfferPriceActivity extends BaseActivity implements BaseCallback, EasyPermissions.PermissionCallbacks {
    BaseTopLayout baseTop;
    ImageTextView quickItemImgText;
    TextView tvQuickItemName;
    TextView tvQuickItemSource;
    TextView tvQuickItemOfferTime;
    RecyclerView labelRecycler;
    RecyclerView itemTextRecycler;
    RecyclerView imgRecycler;
    ImageView imgVoice;
    TextView tvQuickItemAddress;
    TextView tvQuickItemNum;
    TextView tvQuickItemCompany;
    TextView tvQuickItemOffer;
    RelativeLayout rlVoice;
    LinearLayout llBottom;
    RecyclerView offerRecycler;
    TextView tvOfferPrice;
    CircleImageView imgAddItem;
    Button btSendOffer;
    Button btRelay;
    Button btChat;

    private QuickLabelAdapter labelAdapter;
    private QuickTextItemAdapter textAdapter;
    private QuickImgAdapter imgAdapter;
    private OfferPriceAdapter offerAdapter;
    /**
     * These lists are handed to their adapters by reference in initViews, so they must be changed
     * in place and followed by a notify call, never reassigned.
     */
    private List<String> labelList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();
    /**
     * offerList holds the quote rows: the adapter shows and edits them, setTotalPrice sums them,
     * sendOffer serializes them and the reply handlers clear or refill them.
     */
    private List<ImQuoteRefPriceListGroupBean> offerList = new ArrayList<>();
    private List<String> textList = new ArrayList<>();
    /**
     * Null means no player exists; playVoice uses this as its toggle state, and every release path
     * sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The inquiry on screen, set in initViews from the intent bean or in setListById from the
     * server; setData, playVoice, the relay button and the recent-price menu all read it.
     */
    private ImInquiryItemBean imInquiryItemBean;
    private Intent intent;
    private ImInquiryListGroupBean imInquiryListGroupBean;
    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    public static final String IMAGE_INFO = "IMAGE_INFO";
    private String inquiryId;//询价ID
    /**
     * Region fields start empty so sendOffer leaves them out until the location callback has
     * filled them.
     */
    private String province = "";
    private String city = "";
    private String county = "";
    private List<ImQuoteDetailListGroupBean> hasOfferList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_offer_price;
    }

    @Override
    public void initViews() {
        // inquiryId from the intent is only used when no bean arrives; in the bean branch below it
        // is replaced by the item's own id.
        imInquiryListGroupBean = getIntent().getParcelableExtra("ImInquiryListGroupBean");
        inquiryId = getIntent().getStringExtra("inquiryId");
        tvQuickItemOffer.setVisibility(View.GONE);
                /*
        标签
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Labels scroll in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelRecycler.setLayoutManager(linearLayoutManager);

        labelAdapter = new QuickLabelAdapter(R.layout.item_quick_lable, labelList);
        labelRecycler.setAdapter(labelAdapter);
        labelRecycler.setNestedScrollingEnabled(false);

        /*
        文本
         */
        itemTextRecycler.setLayoutManager(new LinearLayoutManager(this));
        textAdapter = new QuickTextItemAdapter(R.layout.item_quick_offer_text_item, textList);
        itemTextRecycler.setAdapter(textAdapter);
        itemTextRecycler.setNestedScrollingEnabled(false);

        /*
        图片
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        imgRecycler.setLayoutManager(gridLayoutManager);

        imgAdapter = new QuickImgAdapter(R.layout.item_quick_list_img, imgList, this);
        imgRecycler.setAdapter(imgAdapter);

        imgRecycler.setNestedScrollingEnabled(false);

        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(OfferPriceActivity.this, ImageViewActivity.class);
                // The viewer gets the whole URL list plus the tapped index, so it can open at that
                // image and page through the rest.
                intent.putExtra(IMAGE_INFO, (Serializable) imgList);
                intent.putExtra(CURRENT_ITEM, position);
                startActivity(intent);
            }
        });

        /*
        供应价
         */
        offerRecycler.setLayoutManager(new LinearLayoutManager(this));
        offerAdapter = new OfferPriceAdapter(R.layout.item_offer_price, offerList);
        offerRecycler.setAdapter(offerAdapter);
        offerAdapter.bindToRecyclerView(offerRecycler);
        offerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks inside a quote row: the delete icon removes that row from
                // offerList, and the recent-price text may open the price menu.
                switch (view.getId()) {
                    case R.id.ic_del:
                        offerList.remove(position);
                        offerAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_recent_offer:

                        // The price menu opens only when the inquiry is flagged "False" for
                        // quoted-by-current-user and has zip-code group data; in any other case
                        // the tap does nothing.
                        if ("False".equals(imInquiryItemBean.getIsQuoteByCurrentUser())) {
                            if (imInquiryItemBean.getImInquiryZipCodeListGroup() == null) {
                                return;
                            } else {
                                showBottomWindow(offerList.get(position));
                            }
                        }
                        break;
                }
            }
        });
        // The adapter reports price edits here, so the total label follows each typed change.
        offerAdapter.setOnPriceChangeListener(new OfferPriceAdapter.OnPriceChangeListener() {
            @Override
            public void onPriceChange() {
                setTotalPrice();
            }
        });
        mHelper = new CQDHelper<>(this, this);
        // Without the intent bean, everything comes from the by-id request, whose reply is handled
        // in setListById.
        if (imInquiryListGroupBean == null) {
            getOfferById();
        } else {
            imInquiryItemBean = imInquiryListGroupBean.getImInquiryItem();
            inquiryId = imInquiryItemBean.getId();
            // "True" means this user already quoted: the add and send controls are hidden, the
            // title switches, and the saved quote is loaded in read-only form.
            if ("True".equals(imInquiryItemBean.getIsQuoteByCurrentUser())) {
                imgAddItem.setVisibility(View.GONE);
                btSendOffer.setVisibility(View.GONE);
                baseTop.setTextTitle("查看报价");
                getMyOffer();
            } else {
                imgAddItem.setVisibility(View.VISIBLE);
                // Fresh quote: load reference-price rows for this inquiry; they are appended to
                // offerList in onSuccess.
                onGetHistoryList();
            }
        }
    }

    @Override
    public void initData() {
        // Location permission is requested only when missing; a denial only shows a toast, and the
        // quote can still be sent without region fields.
        checkGpsPermissions();
        // In the by-id path imInquiryItemBean is still null here, so setData runs later from the
        // user-info callback in setListById.
        if (imInquiryListGroupBean != null) {
            setData();
        }
    }

    /**
     * Fills the header and sections from imInquiryItemBean, which must already be set. The lists
     * are appended to rather than replaced, so this is meant to run once per screen.
     */
    private void setData() {
        quickItemImgText.setImgText(imInquiryItemBean.getHeadImg(), imInquiryItemBean.getImName());
        tvQuickItemName.setText(imInquiryItemBean.getImName());
        tvQuickItemSource.setText("(" + imInquiryItemBean.getFrend() + ")");
        setTime();
        //文本
        if (!TextUtils.isEmpty(imInquiryItemBean.getInfo())) {
            // The info text uses '^' as its separator, escaped because split takes a regex; for
            // example "a^b^c" gives three text rows.
            textList.addAll(Arrays.asList(imInquiryItemBean.getInfo().split("\\^")));
            textAdapter.notifyDataSetChanged();
        }
        //标签
        if (!TextUtils.isEmpty(imInquiryItemBean.getLabel())) {
            // Labels and image URLs are comma separated; for example "x,y" gives two entries.
            labelList.addAll(Arrays.asList(imInquiryItemBean.getLabel().split(",")));
            labelAdapter.notifyDataSetChanged();
        }
        //图片
        if (TextUtils.isEmpty(imInquiryItemBean.getImgUrl())) {
            // Hiding here is for the empty case; selectShowView below sets the visibility of all
            // three sections again from the list sizes.
            imgRecycler.setVisibility(View.GONE);
        } else {
            imgList.addAll(Arrays.asList(imInquiryItemBean.getImgUrl().split(",")));
            imgAdapter.notifyDataSetChanged();
        }
        if (TextUtils.isEmpty(imInquiryItemBean.getVoiceUrl())) {
            rlVoice.setVisibility(View.GONE);
        } else {
            rlVoice.setVisibility(View.VISIBLE);
        }
        // Runs after the lists are filled, so any empty section is hidden.
        selectShowView();
        setTotalPrice();
    }

    /**
     * Shows how long ago the inquiry was made, or its calendar date once it is old enough.
     * occurTime must be a 14-digit yyyyMMddHHmmss string; a parse failure is caught and leaves the
     * label unchanged.
     */
    private void setTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        try {
            Date date = df.parse(imInquiryItemBean.getOccurTime());

            long occurMillis = date.getTime();
            long nowTime = System.currentTimeMillis();
            long time = nowTime - occurMillis;
            String showTime = "";
            // counted in 3-day units
            if (time / 1000 / 60 / 60 / 24 / 3 > 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yy年MM月dd日");
                showTime = sdf.format(date);

            } else {
                showTime = TimeUtils.longTimeToDay(time) + "前";
            }
            tvQuickItemOfferTime.setText(showTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums every row's non-empty refPrice into the total label; empty prices count as zero, and an
     * empty list shows a total of 0.
     */
    private void setTotalPrice() {
        double totalPrice = 0;

        for (ImQuoteRefPriceListGroupBean priceBean : offerList) {
            if (!TextUtils.isEmpty(priceBean.getRefPrice())) {
                String price = priceBean.getRefPrice();
                // A price that contains the currency sign loses its first two characters; for
                // example "¥ 12.5" becomes "12.5" and adds 12.5. What remains must parse as a
                // double, or parseDouble throws out of this method.
                if (price.contains("¥")) {
                    price = price.substring(2, price.length());
                }
                totalPrice += Double.parseDouble(price);
            }
        }
        tvOfferPrice.setText("¥ " + JsonUtils.getPrice(totalPrice));
    }

    @Override
    public void initListener() {
        // The callback stores the reported region for sendOffer; onError keeps whatever values
        // were there before, empty at first.
        LoactionUtils.onUserLocation(this, new LocationCallback() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                province = aMapLocation.getProvince();
                city = aMapLocation.getCity();
                county = aMapLocation.getCountry();
            }

            @Override
            public void onError() {

            }
        });
    }

    private void onGetHistoryList() {
        /*
        查询询价历史
         */
        mObj.put("Code", CQDValue.REQ_GET_HISTORY_PRICE);
        mObj.put("ImInquiryId", inquiryId);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_GET_HISTORY_PRICE, JSON.toJSONString(reqBean));
    }

    /**
     * Offers up to three prices from the row's ImRefPriceInfo (the user's last quote, the historic
     * maximum, the historic minimum), each added only when non-empty. The row must carry that info
     * object. Picking an entry writes the price back into the row.
     */
    private void showBottomWindow(ImQuoteRefPriceListGroupBean offerPriceBean) {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        bottomMenuFragment.setBottomItemListener(new BottomMenuFragment.OnBottomItemListener() {
            @Override
            public void bottomItemClick(String item) {
                // Entry texts are a label, a colon and a price. The text after the first colon is
                // parsed; for example "label: 350" gives " 350", which parseDouble trims to 350.0.
                String sendPrice = item.substring(item.indexOf(":") + 1, item.length());
                offerPriceBean.setRefPrice(JsonUtils.getPrice(Double.parseDouble(sendPrice)));
                // Only the list is refreshed here; the total label is recomputed by setTotalPrice,
                // which is not called on this path.
                offerAdapter.notifyDataSetChanged();
                bottomMenuFragment.dismiss();
            }
        });
        List<BottomMenuBean> menuBeans = new ArrayList<>();

        if (!TextUtils.isEmpty(offerPriceBean.getImRefPriceInfo().getLastQuotePriceForUser())) {
            menuBeans.add(new BottomMenuBean("最近报价（当前用户）:" + offerPriceBean.getImRefPriceInfo().getLastQuotePriceForUser()));
        }

        if (!TextUtils.isEmpty(offerPriceBean.getImRefPriceInfo().getMaxQuotePrice())) {
            menuBeans.add(new BottomMenuBean("历史最高: " + offerPriceBean.getImRefPriceInfo().getMaxQuotePrice()));
        }
        if (!TextUtils.isEmpty(offerPriceBean.getImRefPriceInfo().getMinQuotePrice())) {
            menuBeans.add(new BottomMenuBean("历史最低: " + offerPriceBean.getImRefPriceInfo().getMinQuotePrice()));
        }
        bottomMenuFragment.setList(menuBeans);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Hides each of the label, image and text sections when its list is empty and shows it
     * otherwise.
     */
    private void selectShowView() {
        if (labelList == null || labelList.size() <= 0) {
            labelRecycler.setVisibility(View.GONE);
        } else {
            labelRecycler.setVisibility(View.VISIBLE);
        }
        if (imgList == null || imgList.size() <= 0) {
            imgRecycler.setVisibility(View.GONE);
        } else {
            imgRecycler.setVisibility(View.VISIBLE);
        }
        if (textList == null || textList.size() <= 0) {
            itemTextRecycler.setVisibility(View.GONE);
        } else {
            itemTextRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Dispatches taps by view id to send, play voice, forward the inquiry, close the chat screen
     * or add a blank quote row.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.bt_send_offer:
                sendOffer();
                break;
            case R.id.rl_quick_item_voice:
                playVoice();
                break;
            case R.id.bt_relay:
                intent = new Intent(this, InquirySendActivity.class);
                // The relay screen gets the whole inquiry item so it can forward it.
                intent.putExtra("itemBean", imInquiryItemBean);
                startActivity(intent);
                break;
            case R.id.bt_chat:
                ActivityUtils.finishActivity(P2PMessageActivity.class);
                break;
            case R.id.img_add_item:
                // A blank row with showRec false is added for the user to fill in the adapter;
                // sendOffer later needs its zip code and price.
                ImQuoteRefPriceListGroupBean quoteRefPriceListGroupBean = new ImQuoteRefPriceListGroupBean();
                quoteRefPriceListGroupBean.setShowRec(false);
                offerList.add(quoteRefPriceListGroupBean);
                offerAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds one payload from all rows. Every row must have a zip code and a price; the first row
     * missing either stops the whole send with a toast, and nothing goes out. The detail id and
     * memo are added only when present, and an empty offerList sends an empty list.
     */
    private void sendOffer() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Code", CQDValue.REQ_ADD_OFFER);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < offerList.size(); i++) {
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(offerList.get(i).getImInquiryDetailId())) {
                object.put("ImInquiryDetailId", offerList.get(i).getImInquiryDetailId());
            }
            if (!TextUtils.isEmpty(offerList.get(i).getMemo())) {
                object.put("Memo", offerList.get(i).getMemo());
            }
            if (TextUtils.isEmpty(offerList.get(i).getZipCode())) {
                showToast("请输入配件名称");
                return;
            }
            object.put("ZipCode", offerList.get(i).getZipCode());
            Log.e("OfferPriceActivity", "sendOffer: aaa  " + offerList.get(i).getZipCode());

            if (TextUtils.isEmpty(offerList.get(i).getRefPrice())) {
                showToast("请输入报价价格");
                return;
            }
            Log.e("OfferPriceActivity", "sendOffer: aaa  " + offerList.get(i).getRefPrice());
            object.put("QuotePrice", offerList.get(i).getRefPrice());
            jsonArray.add(object);
        }
        // The payload carries the quote list plus the inquiry id, with the region fields added
        // below only when location has set them.
        jsonObject.put("ImQuoteInfoList", jsonArray);
        jsonObject.put("ImInquiryId", inquiryId);
        if (!TextUtils.isEmpty(province)) {
            jsonObject.put("Province", province);
        }

        if (!TextUtils.isEmpty(city)) {
            jsonObject.put("City", city);
        }

        if (!TextUtils.isEmpty(county)) {
            jsonObject.put("Country", county);
        }
        jsonObject.put("ImInquiryId", inquiryId);
        reqBean = new ReqBaseBean<>(jsonObject);
        // The progress dialog is dismissed at the top of both onSuccess and onError.
        showProgressDialog();
        mHelper.onDoService(CQDValue.REQ_ADD_OFFER, JSON.toJSONString(reqBean));

    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        dismissProgressDialog();
        switch (requestCode) {
            case CQDValue.REQ_ADD_OFFER://报价
                // result + "" turns the reply into the JSON text that fastjson parses.
                SendOfferBean sendOfferBean = JSONObject.parseObject(result + "", SendOfferBean.class);
                if (sendOfferBean != null) {
                    // On "True" an EventOfferSucessBean is posted so other screens can react, and
                    // the screen closes. Any other flag also closes it after a toast. A null parse
                    // keeps the screen open.
                    if ("True".equals(sendOfferBean.getMessage().getIsSuccess())) {
                        showToast("已报价");
                        EventBus.getDefault().post(new EventOfferSucessBean());
                        finish();
                    } else {
                        showToast("未知原因");
                        finish();
                    }
                }
                break;
            case CQDValue.REQ_GET_HISTORY_PRICE:
                //询价历史
                OfferPriceBean offerPriceBean = JSONObject.parseObject(result + "", OfferPriceBean.class);
                // Reference rows are appended to offerList, not replacing it, so any rows already
                // there stay.
                if (offerPriceBean.getMessage().getImQuoteRefPriceListGroup() != null) {
                    offerList.addAll(offerPriceBean.getMessage().getImQuoteRefPriceListGroup());
                    offerAdapter.notifyDataSetChanged();
                }
                break;

            case CQDValue.REQ_GET_MY_OFFER://我的报价
                MyOfferInfoBean myOfferInfoBean = JSONObject.parseObject(result + "", MyOfferInfoBean.class);

               // Only the first group of the user's quotes is read, and its detail rows become
               // read-only quote rows.
               List<MyOfferPartPriceBean> listGroupBeans = myOfferInfoBean.getMessage().getMyImQuoteListGroup().get(0).getImQuoteItem().getImQuoteDetailInfoListGroup();
                offerList.clear();
                if (listGroupBeans != null && listGroupBeans.size() > 0) {
                    for (int i = 0; i < listGroupBeans.size(); i++) {
                        ImQuoteRefPriceListGroupBean imQuoteRefPriceListGroupBean = new ImQuoteRefPriceListGroupBean();
                        imQuoteRefPriceListGroupBean.setRefPrice(listGroupBeans.get(i).getQuotePrice());
                        imQuoteRefPriceListGroupBean.setZipCode(listGroupBeans.get(i).getZipCode());
                        imQuoteRefPriceListGroupBean.setMemo(listGroupBeans.get(i).getMemo());
                        imQuoteRefPriceListGroupBean.setImInquiryDetailId(listGroupBeans.get(i).getImInquiryDetailId());
                        offerList.add(imQuoteRefPriceListGroupBean);
                    }
                    // The total and edit mode update only when rows were found; offerList itself
                    // is cleared either way.
                    setTotalPrice();
                    // Switches the adapter to read-only before the refresh.
                    offerAdapter.setIsEdit(false);
                    offerAdapter.notifyDataSetChanged();
                }
                break;

            case CQDValue.REQ_GET_OFFER_BY_ID://根据ID查询询价信息
                setListById(result);
                break;
        }
    }

    /**
     * Handles the by-id reply. The inquiry item starts an asynchronous user-info fetch whose
     * callback fills the name, avatar and friend label and then calls setData, so the header is
     * drawn after the rest of this method has run. The quote part either shows an existing quote
     * read-only or, when absent, requests reference prices.
     */
    private void setListById(Object result) {
        OfferBean imQuoteItemListBean = JSONObject.parseObject(result + "", OfferBean.class);
        imInquiryItemBean = imQuoteItemListBean.getMessage().getImInquiryItem();
        if (imInquiryItemBean != null) {
            List<String> list = new ArrayList<>();
            list.add(imInquiryItemBean.getImKey());
            NIMClient.getService(UserService.class).fetchUserInfo(list).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) { //头像
                    // The fetch asks for one account, so the first result is used for the avatar
                    // and name.
                    imInquiryItemBean.setHeadImg(param.get(0).getAvatar());
                    imInquiryItemBean.setImName(param.get(0).getName());//名字
                    // The sender's own account gets the self label; otherwise the friend service
                    // decides between friend and non-friend.
                    if (param.get(0).getAccount().equals(MySelfInfo.getInstance().getImKey())) {
                        imInquiryItemBean.setFrend("自己");
                    } else {
                        boolean IMisMyFriend = NIMClient.getService(FriendService.class).isMyFriend(imInquiryItemBean.getImKey());//是否是好友
                        imInquiryItemBean.setFrend(IMisMyFriend ? "好友" : "非好友");

                    }
                    setData();
                }

                @Override
                public void onFailed(int code) {
                    showToast("信息获取失败");
                }

                @Override
                public void onException(Throwable exception) {
                    showToast("信息获取失败");

                }
            });
        }
        hasOfferList = imQuoteItemListBean.getMessage().getImQuoteDetailListGroup();
        // A null list means no quote exists, so reference prices are requested. A non-null but
        // empty list still enters the read-only branch, with zero rows.
        if (hasOfferList == null) {

            onGetHistoryList();

        } else {

            List<ImQuoteDetailInfoListGroupBean> listGroupBeans = new ArrayList<>();
            if (hasOfferList.size() > 0) {
                // Only the first quote group is used, and only when it has a quote item.
                if (hasOfferList.get(0).getImQuoteItem() != null) {
                    listGroupBeans.addAll(hasOfferList.get(0).getImQuoteItem().getImQuoteDetailInfoListGroup());
                }
            }
            offerList.clear();
            for (int i = 0; i < listGroupBeans.size(); i++) {
                ImQuoteRefPriceListGroupBean imQuoteRefPriceListGroupBean = new ImQuoteRefPriceListGroupBean();
                imQuoteRefPriceListGroupBean.setRefPrice(listGroupBeans.get(i).getQuotePrice());
                imQuoteRefPriceListGroupBean.setZipCode(listGroupBeans.get(i).getZipCode());
                imQuoteRefPriceListGroupBean.setMemo(listGroupBeans.get(i).getMemo());
                imQuoteRefPriceListGroupBean.setImInquiryDetailId(listGroupBeans.get(i).getImInquiryDetailId());
                offerList.add(imQuoteRefPriceListGroupBean);
            }
            // Existing quotes are shown read-only, with the add and send controls hidden, matching
            // the "True" branch of initViews.
            offerAdapter.setIsEdit(false);
            offerAdapter.notifyDataSetChanged();
            imgAddItem.setVisibility(View.GONE);
            btSendOffer.setVisibility(View.GONE);
            baseTop.setTextTitle("查看报价");
        }
        // Sums the rows set above; in the history path offerList is unchanged here, since those
        // rows arrive in a later reply.
        setTotalPrice();
    }


    @Override
    public void onError(int requestCode, String message) {
        // Every failed request clears the progress dialog and shows the server message as a toast.
        dismissProgressDialog();
        showToast(message);
    }


    @Override
    public void onSuccess(int requestCode, List result) {

    }

    @Override
    public void onSuccess(Object result) {

    }
    /**
     * Requests the inquiry and any existing quote by inquiryId; the reply goes to setListById.
     */
    public void getOfferById() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Code", CQDValue.REQ_GET_OFFER_BY_ID);
        jsonObject.put("ImInquiryId", inquiryId);
        reqBean = new ReqBaseBean<>(jsonObject);
        mHelper.onDoService(CQDValue.REQ_GET_OFFER_BY_ID, JSON.toJSONString(reqBean));
    }

    /**
     * Requests the current user's quote for this inquiry; the reply is handled under
     * REQ_GET_MY_OFFER.
     */
    public void getMyOffer() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Code", CQDValue.REQ_GET_MY_OFFER);
        jsonObject.put("ImInquiryId", inquiryId);
        reqBean = new ReqBaseBean<>(jsonObject);
        mHelper.onDoService(CQDValue.REQ_GET_MY_OFFER, JSON.toJSONString(reqBean));
    }

    private void checkGpsPermissions() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Request code 200; the result arrives in onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, "此功能需要权限", 200, perms);
        }
    }

    /**
     * Toggles playback. The first tap creates a player, prepares it asynchronously and starts it
     * once prepared. A tap while playing stops and releases it. A tap while a player exists but is
     * not yet playing does nothing.
     */
    private void playVoice() {
        if (TextUtils.isEmpty(imInquiryItemBean.getVoiceUrl())) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(imInquiryItemBean.getVoiceUrl());
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {  //异步准备监听
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        imgVoice.setImageResource(R.drawable.ic_voice_bg);
                    }
                });
                mediaPlayer.prepareAsync(); //异步准备
                // On completion the player is released and nulled, so the next tap builds a new
                // one, and the play icon is restored.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {   //播放完毕监听
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        imgVoice.setImageResource(R.drawable.ic_bt_play);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                showToast("语音播放失败");
            }
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStop() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Final release in case onStop did not already clear the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
