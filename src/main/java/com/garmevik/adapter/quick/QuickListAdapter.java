/*
 * Renders the inquiry feed, where each entry holds one inquiry and its item type picks one of two
 * row layouts. For ordinary inquiry rows, convert fills avatar, name, source, age, quote status,
 * voice length and address, and sets up three nested lists for text lines, labels and images, each
 * given a fresh adapter on every bind. Taps on any nested item go through goActivity, which opens
 * SeeOfferActivity for the current user's own inquiries and OfferPriceActivity otherwise, passing
 * the whole entry in the intent.
 */
package com.garmevik.adapter.quick;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.quick.OfferPriceActivity;
import com.garmevik.activity.quick.SeeOfferActivity;
import com.garmevik.bean.quick.ImInquiryListGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.ImageTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class QuickListAdapter extends BaseMultiItemQuickAdapter<ImInquiryListGroupBean, BaseViewHolder> {

    /**
     * Used for resources, the nested lists' layout managers and the intents built in goActivity.
     */
    private Context context;

    public QuickListAdapter(List<ImInquiryListGroupBean> data, Context context) {
        super(data);
        this.context = context;
        // LIST_ONE rows get a layout here, but convert binds no data for them.
        addItemType(ImInquiryListGroupBean.LIST_ZERO, R.layout.item_quick_list);

        addItemType(ImInquiryListGroupBean.LIST_ONE, R.layout.item_read_and_refresh);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImInquiryListGroupBean item) {

        // 通用布局
        if (item.getItemType() == ImInquiryListGroupBean.LIST_ZERO) {
            // 头像和昵称
            final ImageTextView mMsgItemImgtext;
            mMsgItemImgtext = (ImageTextView) helper.getView(R.id.quick_item_img_text);
            final RelativeLayout rl_item = (RelativeLayout) helper.getView(R.id.rl_quick_item);
            mMsgItemImgtext.setImgText(item.getImInquiryItem().getHeadImg(), item.getImInquiryItem().getImName());
            // The source text is shown in brackets; the value "自己" marks the current user's own
            // inquiry in the quote status branch below.
            helper.setText(R.id.tv_quick_item_name, item.getImInquiryItem().getImName()).setText(R.id.tv_quick_item_source, "(" + item.getImInquiryItem().getFrend() + ")");

            // 询价时间
            String occurTime = item.getImInquiryItem().getOccurTime();
            // Occur time is expected as a 14-digit "yyyyMMddHHmmss" string; if it fails to parse,
            // the time text is cleared.
            SimpleDateFormat simpleDateFormatStart = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                Date dateStartTime = simpleDateFormatStart.parse(occurTime);
                long time = dateStartTime.getTime();
                long timeSuccess = System.currentTimeMillis() - time;
                SimpleDateFormat sdf = new SimpleDateFormat("yy年MM月dd日");
                String sysTime = sdf.format(dateStartTime);
                // Integer division by 72 hours (259,200,000 ms) exceeds 1 only from 144 hours on,
                // so entries six days or older show a yy年MM月dd日 date and newer ones a relative age
                // with "前" appended. For example, 4 days gives quotient 1 and a relative age; 7
                // days gives 2 and a date.
                helper.setText(R.id.tv_quick_item_offer_time, (timeSuccess / (72 * 60 * 60 * 1000) > 1) ? sysTime : TimeUtils.longTimeToDay(timeSuccess) + "前");
            } catch (
                    ParseException e)

            {
                e.printStackTrace();
                helper.setText(R.id.tv_quick_item_offer_time, "");
            }
            // 报价
            if (!TextUtils.isEmpty(item.getImInquiryItem().getIsQuote())) {
                // An empty isQuote hides both status and count; otherwise every branch sets the
                // status label and the count visibility, so recycled rows carry no stale state.
                helper.setVisible(R.id.tv_quick_item_offer, true);
                // 判断是否是自己发送
                if (!"自己".equals(item.getImInquiryItem().getFrend())) {
                    // For someone else's inquiry the status follows whether the current user has
                    // quoted, matched against the exact string "True"; the count shows whenever it
                    // is non-empty, even "0".
                    if ("True".equals(item.getImInquiryItem().getIsQuoteByCurrentUser())) {
                        helper.setText(R.id.tv_quick_item_offer, "已报价").setTextColor(R.id.tv_quick_item_offer, context.getResources().getColor(R.color.text_blue_5)).setBackgroundRes(R.id.tv_quick_item_offer, R.drawable.btn_tint_blue_corner3);
                        if (!TextUtils.isEmpty(item.getImInquiryItem().getQuoteCount())) {
                            helper.setVisible(R.id.tv_quick_item_num, true);
                            helper.setText(R.id.tv_quick_item_num, "已报：" + item.getImInquiryItem().getQuoteCount());
                        } else {
                            helper.setVisible(R.id.tv_quick_item_num, false);

                        }
                    } else {
                        helper.setText(R.id.tv_quick_item_offer, "未报价").setBackgroundRes(R.id.tv_quick_item_offer, R.drawable.btn_tint_red_corner3).setTextColor(R.id.tv_quick_item_offer, context.getResources().getColor(R.color.color_text_pink));
                        helper.setVisible(R.id.tv_quick_item_num, false);
                    }
                } else {
                    // For the user's own inquiry the status follows isQuote, and a count of "0" is
                    // hidden just like an empty one.
                    if ("True".equals(item.getImInquiryItem().getIsQuote())) {
                        helper.setText(R.id.tv_quick_item_offer, "已报价").setTextColor(R.id.tv_quick_item_offer, context.getResources().getColor(R.color.text_blue_5)).setBackgroundRes(R.id.tv_quick_item_offer, R.drawable.btn_tint_blue_corner3);

                        if (!TextUtils.isEmpty(item.getImInquiryItem().getQuoteCount())) {
                            if (item.getImInquiryItem().getQuoteCount().equals("0")) {
                                helper.setVisible(R.id.tv_quick_item_num, false);
                            } else {
                                helper.setVisible(R.id.tv_quick_item_num, true);
                                helper.setText(R.id.tv_quick_item_num, "已报：" + item.getImInquiryItem().getQuoteCount());
                            }
                        } else {
                            helper.setVisible(R.id.tv_quick_item_num, false);
                        }

                    } else {
                        helper.setText(R.id.tv_quick_item_offer, "未报价").setBackgroundRes(R.id.tv_quick_item_offer, R.drawable.btn_tint_red_corner3).setTextColor(R.id.tv_quick_item_offer, context.getResources().getColor(R.color.color_text_pink));
                        helper.setVisible(R.id.tv_quick_item_num, false);
                    }


                }
            } else {
                helper.setVisible(R.id.tv_quick_item_offer, false);
                helper.setVisible(R.id.tv_quick_item_num, false);
            }
            // 是否有语音
            final RelativeLayout rlVoice = (RelativeLayout) helper.getView(R.id.rl_quick_item_voice);
            // The voice block shows only with a URL; its text is updated only when a duration is
            // present, written as the duration followed by " S ".
            if (!TextUtils.isEmpty(item.getImInquiryItem().getVoiceUrl())) {
                // 时间
                if (!TextUtils.isEmpty(item.getImInquiryItem().getVoiceDuration())) {
                    helper.setText(R.id.tv_quick_item_voice, item.getImInquiryItem().getVoiceDuration() + " S " + "");
                }
                rlVoice.setVisibility(View.VISIBLE);
            } else {
                rlVoice.setVisibility(View.GONE);
            }

            // 地址
            helper.setText(R.id.tv_quick_item_address, item.getImInquiryItem().getProvince() + " " + item.getImInquiryItem().getCity() + item.getImInquiryItem().getCounty());
            // 内容
            final RecyclerView mQuickItemTextRecycler = helper.getView(R.id.quick_item_text_recycler);
            if (item.getImInquiryItem().getInfo() != null) {
                // Info lines are separated by "^", escaped because it is a regex anchor in split;
                // only the first two are shown, so "a^b^c" yields a and b.
                String[] split = item.getImInquiryItem().getInfo().split("\\^");
                List<String> asList = Arrays.asList(split);
                // Copying into a new ArrayList gives the nested adapter a growable list of its own
                // instead of the fixed-size array view.
                List<String> list = new ArrayList<>();
                if (asList.size() > 2) {
                    List<String> strings = asList.subList(0, 2);
                    list.addAll(strings);
                } else {
                    list.addAll(asList);
                }
                mQuickItemTextRecycler.setVisibility(View.VISIBLE);
                mQuickItemTextRecycler.setLayoutManager(new LinearLayoutManager(context));
                QuickTextItemAdapter mTextItemAdapter = new QuickTextItemAdapter(R.layout.item_quick_offer_text_item, list);
                mQuickItemTextRecycler.setAdapter(mTextItemAdapter);
                // Nested scrolling is turned off so the inner list does not take part in the
                // feed's scrolling.
                mQuickItemTextRecycler.setNestedScrollingEnabled(false);
                mTextItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap on a text line opens the screen chosen by goActivity for this
                        // inquiry.
                        goActivity(item);
                    }
                });
            } else {
                mQuickItemTextRecycler.setVisibility(View.GONE);
            }

            // 标签
            final RecyclerView mItemLabeRecycler = helper.getView(R.id.item_label_recycler);
            if (!TextUtils.isEmpty(item.getImInquiryItem().getLabel())) {
                // Labels are comma separated and laid out horizontally; a value made only of
                // commas splits to an empty array and hides the list, though the adapter is still
                // attached.
                String[] strings = item.getImInquiryItem().getLabel().split(",");
                List<String> asList = Arrays.asList(strings);
                if (asList != null && asList.size() > 0) {
                    mItemLabeRecycler.setVisibility(View.VISIBLE);
                } else {
                    mItemLabeRecycler.setVisibility(View.GONE);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mItemLabeRecycler.setLayoutManager(linearLayoutManager);
                QuickLabelAdapter mLabelAdapter = new QuickLabelAdapter(R.layout.item_quick_lable, asList);
                mItemLabeRecycler.setAdapter(mLabelAdapter);
                mLabelAdapter.bindToRecyclerView(mItemLabeRecycler);
                mItemLabeRecycler.setNestedScrollingEnabled(false);
                mLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        goActivity(item);
                    }
                });

            } else {
                mItemLabeRecycler.setVisibility(View.GONE);
            }

            // 图片
            final RecyclerView mMsgItemImgRecycler = helper.getView(R.id.quick_item_img_recycler);
            if (TextUtils.isEmpty(item.getImInquiryItem().getImgUrl())) {
                mMsgItemImgRecycler.setVisibility(View.GONE);
            } else {
                // Image URLs are comma separated and at most three are shown in a three-column
                // grid, so a row with five URLs shows only the first three on one grid line.
                String[] strings = item.getImInquiryItem().getImgUrl().split(",");
                List<String> asList = Arrays.asList(strings);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                if (asList != null && asList.size() != 0) {
                    List<String> list = new ArrayList<>();
                    if (asList.size() > 3) {
                        List<String> strings1 = asList.subList(0, 3);
                        list = strings1;
                    } else {
                        list = asList;
                    }
                    mMsgItemImgRecycler.setVisibility(View.VISIBLE);
                    mMsgItemImgRecycler.setLayoutManager(gridLayoutManager);
                    QuickImgAdapter mImgAdapter = new QuickImgAdapter(R.layout.item_quick_list_img, list, context);
                    mMsgItemImgRecycler.setAdapter(mImgAdapter);
                    mImgAdapter.bindToRecyclerView(mMsgItemImgRecycler);

                    mMsgItemImgRecycler.setNestedScrollingEnabled(false);
                    mImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            goActivity(item);
                        }
                    });
                    // 抬起手指时把点击转给整个条目
                    mMsgItemImgRecycler.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP:
                                    rl_item.performClick();
                            }
                            // Returning false leaves the event unconsumed, so a tap on an image
                            // both clicks the row container and runs the grid's own item click.
                            return false;
                        }
                    });
                } else {
                    mMsgItemImgRecycler.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Compares the inquiry's IM key with the current user's key from MySelfInfo. The entry travels
     * as an extra under the key "ImInquiryListGroupBean", so the receiving screen must read it
     * with that same key.
     */
    private void goActivity(ImInquiryListGroupBean item) {
        if (item.getImInquiryItem().getImKey().equals(MySelfInfo.getInstance().getImKey())) {   // 判断是否是自己
            Intent intent = new Intent(context, SeeOfferActivity.class);
            intent.putExtra("ImInquiryListGroupBean", item);
            ActivityUtils.startActivity(intent);
        } else {
            Intent intent = new Intent(context, OfferPriceActivity.class);
            intent.putExtra("ImInquiryListGroupBean", item);
            ActivityUtils.startActivity(intent);
        }
    }


}
