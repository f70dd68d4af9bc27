/*
 * Shows an inquiry message in the chat list. inflateContentView stores the views from the layout
 * named by getContentResId, and bindContentView fills them, so it must run after them.
 * bindContentView reads the message's InquiryAttachment into a field and uses it to show or hide
 * the voice row. It lists up to two '^'-separated text segments, comma-separated labels in a
 * horizontal row and up to three comma-separated images in a three-column grid. A tap on any text,
 * label or image item, or on the whole row, posts a UIKitEventBus event with the inquiry id: 22
 * when the attachment's imKey equals the current user's imKey, otherwise 21. The click listeners
 * read the shared field, so they act on the attachment from the latest bind.
 */
package com.garmevik.im;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.adapter.quick.QuickImgAdapter;
import com.garmevik.adapter.quick.QuickLabelAdapter;
import com.garmevik.adapter.quick.QuickTextItemAdapter;
import com.garmevik.im.bean.InquiryAttachment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发起询价
 */

public class MsgViewHolderInquiry extends MsgViewHolderBase{

    /**
     * Lists of text segments, labels and images; each gets a new adapter on every bind.
     */
    private RecyclerView labelRecycler;
    private RecyclerView textRecycler;
    private RecyclerView imgRecycler;
    /**
     * Set on each bind and read later by the click listeners, not captured per item.
     */
    private InquiryAttachment inquiryAttachment;
    /**
     * Whole content row; it handles row taps and also receives taps forwarded from the image area.
     */
    private RelativeLayout relativeLayout;
    private RelativeLayout rlVoice;//发起询价 语音信息

    public MsgViewHolderInquiry(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {

        relativeLayout = view.findViewById(R.id.rl_inquiry_cust_im);
        labelRecycler = view.findViewById(R.id.item_label_recycler);//标签
        textRecycler = view.findViewById(R.id.quick_item_text_recycler);//文本
        imgRecycler = view.findViewById(R.id.quick_item_img_recycler);//图片
        rlVoice = view.findViewById(R.id.rl_quick_item_voice);//语音

    }

    @Override
    protected void bindContentView() {
        // With no attachment nothing below runs, so neither the views nor the row click listener
        // are updated for this message.
        if(message.getAttachment() == null) return;

        // Throws ClassCastException if the message carries some other attachment type.
        inquiryAttachment = (InquiryAttachment) message.getAttachment();



        //展示文本
        if(inquiryAttachment != null) {
            //展示语音信息
            if(inquiryAttachment.getVoiceUrl() != null){
                // Only a null voice URL hides the voice row; the URL itself is not used by this
                // holder.
                rlVoice.setVisibility(View.VISIBLE);
            }else{
                rlVoice.setVisibility(View.GONE);
            }
            //展示文字
            if (!TextUtils.isEmpty(inquiryAttachment.getContent())) {
                String resultText = inquiryAttachment.getContent();
                // The regex escapes '^' so it splits on a literal caret. For example, "a^b^c"
                // gives ["a","b","c"], and only "a" and "b" are shown.
                String[] resultTexts = resultText.split("\\^");
                List<String> listText = new ArrayList<>();
                // Arrays.asList is a fixed-size view of the array, so its items are copied into
                // listText before they reach the adapter.
                List<String> listStr = Arrays.asList(resultTexts);
                //最多展示前两段文字
                if(listStr.size() > 2){
                    listText.addAll(listStr.subList(0,2) );
                }else {
                    listText.addAll(listStr);
                }

                LinearLayoutManager layoutManager = new LinearLayoutManager(RecentContactsFragment.mContext);
                textRecycler.setLayoutManager(layoutManager);
                // A new adapter on each bind replaces whatever rows this recycled holder showed
                // for an earlier message.
                QuickTextItemAdapter textItemAdapter = new QuickTextItemAdapter(R.layout.item_quick_offer_text_item, listText);
                textRecycler.setAdapter(textItemAdapter);
                textRecycler.setNestedScrollingEnabled(false);//让rv滚动更加的顺滑
                // Same rule as the row click. getImKey must be non-null or the comparison throws.
                // The current user as inquirer sends 22, anyone else sends 21.
                textItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                      //点击刷新MessagesFragmen中询价列表
                        //判断是报价人报价或询价人报价   报价人是21 询价人是22
                        if (inquiryAttachment.getImKey().equals(MySelfInfo.getInstance().getImKey()))
                            EventBus.getDefault().post(new UIKitEventBus(22,inquiryAttachment.getInquiryId()));//询价人报价
                        else
                            EventBus.getDefault().post(new UIKitEventBus(21,inquiryAttachment.getInquiryId()));// 报价人报价
                    }
                });
            } else {
                // Clears text rows left over from an earlier message when this one has no content.
                textRecycler.setAdapter(null);
            }
            //展示标签
            if(!TextUtils.isEmpty(inquiryAttachment.getLabel())) {
                String strLabel = inquiryAttachment.getLabel();
                // String.split drops trailing empty strings. So a label of just "," yields an
                // empty list, and the check below hides the recycler.
                List<String> listLabel = Arrays.asList(strLabel.split(","));
                if(listLabel != null && listLabel.size() > 0) {
                    labelRecycler.setVisibility(View.VISIBLE);
                }else {
                    labelRecycler.setVisibility(View.GONE);
                }
                LinearLayoutManager layoutManager =  new LinearLayoutManager(RecentContactsFragment.mContext);
                // Horizontal, so labels sit side by side in one strip.
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                labelRecycler.setLayoutManager(layoutManager);
                QuickLabelAdapter labelAdapter = new QuickLabelAdapter(R.layout.item_quick_lable,listLabel);
                labelRecycler.setAdapter(labelAdapter);
                // bindToRecyclerView is called after setAdapter and ties the adapter to this
                // recycler.
                labelAdapter.bindToRecyclerView(labelRecycler);
                labelRecycler.setNestedScrollingEnabled(false);//让rv滚动更加的顺滑
                labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //点击刷新MessagesFragmen中询价列表
                        //判断是报价人报价或询价人报价   报价人是21 询价人是22
                        if (inquiryAttachment.getImKey().equals(MySelfInfo.getInstance().getImKey()))
                            EventBus.getDefault().post(new UIKitEventBus(22,inquiryAttachment.getInquiryId()));//询价人报价
                        else
                            EventBus.getDefault().post(new UIKitEventBus(21,inquiryAttachment.getInquiryId()));// 报价人报价
                    }
                });
            } else {
                // No label text at all hides the strip, so no labels from an earlier message
                // remain.
                labelRecycler.setVisibility(View.GONE);
            }
            //展示图片
             if(!TextUtils.isEmpty(inquiryAttachment.getImgUrl())){

                 // For example, "u1,u2,u3,u4" splits into four URLs; only u1 to u3 are kept below.
                 String[] imgStr = inquiryAttachment.getImgUrl().split(",");
                 List<String> images = Arrays.asList(imgStr);
                 // Three spans, so the at most three images fill exactly one row.
                 GridLayoutManager gridLayoutManager =new GridLayoutManager(context,3);
                 if(images != null && images.size() != 0) {
                     imgRecycler.setVisibility(View.VISIBLE);
                     // This empty list is never used; both branches below replace it.
                     List<String> imgRecyclerItem = new ArrayList<>();

                     //只取前3个图片
                    if(images.size() >3){
                        // subList(0,3) is a view over the first three URLs, not a copy.
                        imgRecyclerItem = images.subList(0,3);
                    }else{
                        imgRecyclerItem = images;
                    }


                     imgRecycler.setLayoutManager(gridLayoutManager);

                     QuickImgAdapter imgAdapter = new QuickImgAdapter(R.layout.item_quick_list_img,imgRecyclerItem,context);
                     imgRecycler.setAdapter(imgAdapter);
                     imgAdapter.bindToRecyclerView(imgRecycler);
                     imgRecycler.setNestedScrollingEnabled(false);//让rv滚动更加的顺滑
                     imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                         @Override
                         public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                             //点击刷新MessagesFragmen中询价列表
                             //判断是报价人报价或询价人报价   报价人是21 询价人是22
                             if (inquiryAttachment.getImKey().equals(MySelfInfo.getInstance().getImKey()))
                                 EventBus.getDefault().post(new UIKitEventBus(22,inquiryAttachment.getInquiryId()));//询价人报价
                             else
                                 EventBus.getDefault().post(new UIKitEventBus(21,inquiryAttachment.getInquiryId()));// 报价人报价
                         }
                     });

                     //让图片区域的点击交给整个条目处理
                     imgRecycler.setOnTouchListener(new View.OnTouchListener() {
                         @Override
                         public boolean onTouch(View v, MotionEvent event) {
                             // On finger lift the image area also fires the row's click, so
                             // tapping between images still posts the inquiry event.
                             if(event.getAction()==MotionEvent.ACTION_UP){
                                 relativeLayout.performClick();
                             }
                             // Returning false leaves the event unconsumed, so the RecyclerView
                             // still scrolls and dispatches item clicks.
                             return false;
                         }
                     });

                 }else{
                     imgRecycler.setVisibility(View.GONE);
                 }
             }else{
                 imgRecycler.setVisibility(View.GONE);
             }

        }

        // Set on every bind that has an attachment. inquiryAttachment is non-null here, because
        // the early return guards against a null attachment.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击刷新MessagesFragmen中询价列表
                //判断是报价人报价或询价人报价
                if(inquiryAttachment.getImKey().equals(MySelfInfo.getInstance().getImKey()))
                    EventBus.getDefault().post(new UIKitEventBus(22,inquiryAttachment.getInquiryId()));
                else
                    EventBus.getDefault().post(new UIKitEventBus(21,inquiryAttachment.getInquiryId()));
            }
        });

    }

    @Override
    protected int getContentResId() {
        // Content layout for this holder; it must contain every id looked up in
        // inflateContentView.
        return R.layout.inquiry_cust_im;
    }
}
