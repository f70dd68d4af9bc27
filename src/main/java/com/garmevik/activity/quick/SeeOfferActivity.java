/*
 * Shows one inquiry item (poster, address, text lines, images, labels and a voice note) above
 * three tab pages of SeeOfferFragment, which list offers sorted by time, price or type. The item
 * comes either from a parcelable extra or, when that extra is absent, from a service request keyed
 * by the inquiryId extra. A request reply reaches onSuccess(int, Object), is parsed, drawn, then
 * enriched with IM user info and drawn again. setData fills the shared lists and selectShowView
 * trims them to the collapsed or expanded form chosen by isAll. Tab taps are caught through
 * reflection so that each tap flips a sort-direction flag pushed into the matching fragment, while
 * one MediaPlayer plays the voice note.
 */
package com.garmevik.activity.quick;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.activity.shopping.ImageViewActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.adapter.quick.QuickImgAdapter;
import com.garmevik.adapter.quick.QuickLabelAdapter;
import com.garmevik.adapter.quick.QuickTextItemAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.quick.ImInquiryItemBean;
import com.garmevik.bean.quick.ImInquiryListGroupBean;
import com.garmevik.bean.quick.OfferBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.fragment.quickquery.SeeOfferFragment;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.NoScrollViewPager;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements BaseCallback so that replies to requests sent through mHelper come back to the
 * onSuccess and onError overloads at the end of the class.
 */
public class SeeOfferActivity extends BaseActivity implements BaseCallback {

    CollapsingToolbarLayout collapseToolbar;
    AppBarLayout appBarLayout;
    Toolbar mToolbar;
    TextView tvQuickItemName;
    ImageTextView quickItemImgText;
    TextView tvQuickItemOfferTime;
    TextView tvQuickItemAddress;
    TextView tvQuickItemOffer;
    TextView tvQuickItemCompany;
    TextView tvQuickItemSource;
    TextView tvAllcut;
    RecyclerView labelRecycler;
    RecyclerView itemTextRecycler;
    RecyclerView imgRecycler;
    ImageView imgQuickItemVoice;
    private QuickLabelAdapter labelAdapter;
    private QuickImgAdapter imgAdapter;
    private QuickTextItemAdapter textAdapter;
    /**
     * The label, image and text lists back their adapters, so each change to them is followed by a
     * notify call on the matching adapter.
     */
    private List<String> labelList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();
    /**
     * Holds every text line of the item, while subTextList is what textAdapter actually shows: the
     * first three lines when collapsed, or all of them when expanded.
     */
    private List<String> textList = new ArrayList<>();
    private List<String> subTextList = new ArrayList<>();
    /**
     * False means collapsed mode; the tv_all_cut tap flips it, and setData redraws in whatever
     * mode it holds.
     */
    private boolean isAll = false;
    RelativeLayout rlVoice;
    TextView tvVoice;
    TabLayout tabLayout;
    NoScrollViewPager viewPager;
    CoordinatorLayout parityBuyGoodsCoordinator;
    ImageView seeOfferBackImg;

    private FragmentAdapter fragAdapter;
    /**
     * Order matters: index 0, 1 and 2 line up with titles and tab positions, and
     * setFragmentIsRevert picks a fragment by that same index.
     */
    private List<Fragment> fragList = new ArrayList<>();
    private String[] titles;
    private String voiceUrl = "http://media-bucket.example/mpeg/2018/09/17/a87871f58888424c9d4dcba9a94e3643";
    private String voiceUrl2 = "http://media-bucket.example/mpeg/2018/09/17/fde32dcc0d8e453c802c7e380f4a40a7";
    /**
     * Intent extra key whose int value is read into type.
     */
    private String TYPE = "type";
    private String inquiryId;
    int type = 0;
    private Intent intent;
    private ImInquiryListGroupBean headBean;
    private ImInquiryItemBean imInquiryItemBean;
    /**
     * Id handed to every fragment; it comes from headBean's item when present, otherwise from the
     * inquiryId extra.
     */
    private String ImInquiryId = "";
    /**
     * Non-null only between the tap that starts playback and its completion, a stopping tap,
     * onStop or onDestroy.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Extra keys read by ImageViewActivity: the whole image list and the index that was tapped.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    @Override
    public int getLayoutId() {
        return R.layout.activity_see_offer;
    }


    @Override
    public void initViews() {

        intent = getIntent();
        type = intent.getIntExtra(TYPE, 0);
        headBean = getIntent().getParcelableExtra("ImInquiryListGroupBean");
        inquiryId= getIntent().getStringExtra("inquiryId");
        // The helper must exist before getInfoById runs below, because that call sends the request
        // through it.
        mHelper = new CQDHelper(this, this);
        tvQuickItemOffer.setVisibility(View.GONE);
        // With headBean present, the item is known at once. Otherwise imInquiryItemBean stays null
        // until the reply arrives, so initData draws nothing and setDataById draws later.
        if(headBean!=null) {
            imInquiryItemBean = headBean.getImInquiryItem();
            ImInquiryId = imInquiryItemBean.getId();
        }else {
            ImInquiryId =inquiryId;
            getInfoById();

        }

        tabLayout.setVisibility(View.VISIBLE);
        // Each fragment gets its sort index and the inquiry id; without headBean that id is
        // whatever the inquiryId extra held.
        fragList.add(SeeOfferFragment.newInstance(0,ImInquiryId));
        fragList.add(SeeOfferFragment.newInstance(1,ImInquiryId));
        fragList.add(SeeOfferFragment.newInstance(2,ImInquiryId));


        titles = new String[3];
        titles[0] = getString(R.string.time_sort);
        titles[1] = getString(R.string.price_sort);
        titles[2] = getString(R.string.type_sort);

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fragList, titles);
        viewPager.setAdapter(fragAdapter);
        // A limit equal to the page count keeps all three fragments alive, so swiping never
        // rebuilds one and loses its sort direction.
        viewPager.setOffscreenPageLimit(titles.length);
        // This creates one tab per adapter title, so setupTabIcons and setTabClick must run after
        // it to find tabs 0 to 2.
        tabLayout.setupWithViewPager(viewPager);

        setupTabIcons();

        // Highlighting a tab is done by the tap handler in setTabClick; this listener only resets
        // a tab when it loses selection.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after setupTabIcons so the tap handler can rely on each tab's custom view.
        setTabClick();

        //求购标签
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelRecycler.setLayoutManager(manager);
        labelAdapter = new QuickLabelAdapter(R.layout.item_quick_lable, labelList);
        labelRecycler.setAdapter(labelAdapter);
        labelRecycler.setNestedScrollingEnabled(false);

        //求购分详情--求购内容
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        itemTextRecycler.setLayoutManager(manager1);
        textAdapter = new QuickTextItemAdapter(R.layout.item_quick_offer_text_item, subTextList);
        itemTextRecycler.setAdapter(textAdapter);
        itemTextRecycler.setNestedScrollingEnabled(false);


        //图片
        GridLayoutManager manager2 = new GridLayoutManager(this, 3);
        imgRecycler.setLayoutManager(manager2);
        imgAdapter = new QuickImgAdapter(R.layout.item_quick_list_img, imgList, this);
        imgRecycler.setAdapter(imgAdapter);
        imgRecycler.setNestedScrollingEnabled(false);
        // Opens the viewer with the full image list and the tapped position, so paging can start
        // at that image.
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SeeOfferActivity.this, ImageViewActivity.class);
                intent.putExtra(IMAGE_INFO, (Serializable) imgList);
                intent.putExtra(CURRENT_ITEM, position);
                startActivity(intent);
            }
        });

    }

    /**
     * Wraps a JSON body with Code and ImInquiryId in ReqBaseBean and sends it under the same code,
     * so the reply is routed by onSuccess(int, Object) to setDataById.
     */
    private void getInfoById() {
        JSONObject object = new JSONObject();
        object.put("Code", CQDValue.REQ_GET_OFFER_BY_ID);
        object.put("ImInquiryId", inquiryId);
        reqBean = new ReqBaseBean<>(object);
        mHelper.onDoService(CQDValue.REQ_GET_OFFER_BY_ID, JSON.toJSONString(reqBean));
    }


    /**
     * Reads TabLayout.Tab's private field named view by reflection and attaches a click listener
     * to it. Every tap, including one on the already selected tab, then flips that tab's sort
     * direction and moves the pager.
     */
    private void setTabClick() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            //获取每个标签
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A null tab or a null view ends the whole loop, not just the current pass, so later
            // tabs get no handler.
            if (tab == null) return;
            //反射工具
            Class c = tab.getClass();
            try {
                //指定某类的指定属性
                Field field = c.getDeclaredField("view");
                //去除私有属性
                field.setAccessible(true);
                View view = (View) field.get(tab);
                if (view == null) return;

                //传递tab标志给view
                view.setTag(i);
                //设置点击监听
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only indexes 0 to 2 are handled, matching the three fragments; any other
                        // tag is ignored.
                        switch ((Integer) v.getTag()) {
                            case 0:
                                changeTabRevert(tab,0);
                                viewPager.setCurrentItem(0);
                                break;
                            case 1:
                                changeTabRevert(tab,1);
                                viewPager.setCurrentItem(1);
                                break;
                            case 2:
                                changeTabRevert(tab,2);
                                viewPager.setCurrentItem(2);
                                break;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mode 0 is collapsed: the address and images are hidden and at most three text lines are
     * shown, so five lines become subTextList of three. Any other value expands: the address is
     * shown only when province, city or county is non-empty, the image grid only when images
     * exist, and all lines are listed. In both modes labels show only when the list is non-empty.
     */
    private void selectShowView(int type) {
        if (type == 0) {
            tvAllcut.setText("全部");
            tvQuickItemAddress.setVisibility(View.GONE);
            imgRecycler.setVisibility(View.GONE);
            if (textList.size() > 3) {
                subTextList.clear();
                // addAll copies the three elements out of the subList view into subTextList.
                subTextList.addAll(textList.subList(0, 3));
                textAdapter.notifyDataSetChanged();

            } else {
                subTextList.clear();
                subTextList.addAll(textList);
                textAdapter.notifyDataSetChanged();
            }
        } else {
            tvAllcut.setText("收起");
            if (imInquiryItemBean == null || (TextUtils.isEmpty(imInquiryItemBean.getProvince()) && TextUtils.isEmpty(imInquiryItemBean.getCity()) && TextUtils.isEmpty(imInquiryItemBean.getCounty()))) {
                tvQuickItemAddress.setVisibility(View.GONE);
            } else {
                tvQuickItemAddress.setVisibility(View.VISIBLE);
            }
            if (imgList != null && imgList.size() > 0) {
                imgRecycler.setVisibility(View.VISIBLE);
            } else {
                imgRecycler.setVisibility(View.GONE);
            }
            subTextList.clear();
            subTextList.addAll(textList);
            textAdapter.notifyDataSetChanged();

        }
        if (labelList != null && labelList.size() > 0) {
            labelRecycler.setVisibility(View.VISIBLE);
        } else {
            labelRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        tvQuickItemAddress.setOnClickListener(this);
        seeOfferBackImg.setOnClickListener(this);
        imgQuickItemVoice.setOnClickListener(this);
        tvAllcut.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Only the parcelable path has an item at this point; the request path draws from
        // setDataById instead.
        if (imInquiryItemBean != null) {
            setData();
        }
    }

    /**
     * Copies the item into views and lists, then redraws in the current mode. On the request path
     * it runs twice: once on the raw reply and again after the IM profile fills in avatar, name
     * and relation. Each list is replaced only when its source string is non-empty, so otherwise
     * earlier contents stay.
     */
    public void setData() {
        if (imInquiryItemBean != null) {
            if (TextUtils.isEmpty(imInquiryItemBean.getProvince()) && TextUtils.isEmpty(imInquiryItemBean.getCity()) && TextUtils.isEmpty(imInquiryItemBean.getCounty())) {
                tvQuickItemAddress.setVisibility(View.GONE);
            } else {
                // Joins with a space only after the province, so "A", "B", "C" shows as "A BC".
                tvQuickItemAddress.setText(imInquiryItemBean.getProvince() + " " + imInquiryItemBean.getCity() + imInquiryItemBean.getCounty());
            }
            quickItemImgText.setImgText(imInquiryItemBean.getHeadImg(), imInquiryItemBean.getImName());
            tvQuickItemName.setText(imInquiryItemBean.getImName());
            if (!TextUtils.isEmpty(imInquiryItemBean.getFrend())) {
                tvQuickItemSource.setText("(" + imInquiryItemBean.getFrend() + ")");
            }

            if (!TextUtils.isEmpty(imInquiryItemBean.getInfo())) {
                textList.clear();
                // Text lines are separated by a caret; "a^b^c" gives three lines. The backslashes
                // are needed because split takes a regex and a bare caret is an anchor.
                textList.addAll(Arrays.asList(imInquiryItemBean.getInfo().split("\\^")));
                textAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(imInquiryItemBean.getImgUrl())) {
                imgList.clear();
                // Image URLs and, below, labels are separated by commas.
                imgList.addAll(Arrays.asList(imInquiryItemBean.getImgUrl().split(",")));
                imgAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(imInquiryItemBean.getLabel())) {
                labelList.clear();
                labelList.addAll(Arrays.asList(imInquiryItemBean.getLabel().split(",")));
                labelAdapter.notifyDataSetChanged();
            }
            if (TextUtils.isEmpty(imInquiryItemBean.getVoiceUrl())) {
                rlVoice.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(imInquiryItemBean.getVoiceDuration())) {
                    // The duration string gets " S " appended, so "12" shows as "12 S ".
                    tvVoice.setText(imInquiryItemBean.getVoiceDuration() + " S ");
                }
                rlVoice.setVisibility(View.VISIBLE);
            }
        }


        // Redraws in the mode that isAll currently holds.
        selectShowView(isAll ? 1 : 0);
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.see_offer_back_img:
                finish();
                break;
            case R.id.img_quick_item_voice:
                playVoice();
                break;
            case R.id.tv_all_cut:
                // Flips isAll and redraws the detail in the new mode at once.
                if (!isAll) {
                    isAll = true;
                    selectShowView(1);
                } else {
                    isAll = false;
                    selectShowView(0);

                }
                break;
            default:
                break;
        }
    }

    /**
     * A first tap creates the player, sets the URL and prepares asynchronously, and playback
     * starts when preparation ends. On completion the player is released and nulled so the next
     * tap starts over. A tap while playing stops and releases it. A tap while it is still
     * preparing does nothing.
     */
    private void playVoice() {
        if (imInquiryItemBean == null || TextUtils.isEmpty(imInquiryItemBean.getVoiceUrl())) return;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(imInquiryItemBean.getVoiceUrl());
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    /**
     * True means descending, drawn with ic_sort_down. Time starts true to match tab 0's initial
     * down icon from getTabView; the others start false.
     */
    private boolean isTimeRevert = true;
    private boolean isPriceRevert = false;
    private boolean isTypeRevert = false;

    /**
     * Flips the tapped tab's flag, sets the icon and pushes the new value to its fragment. The
     * first tap on time goes true to false (up icon, setIsRevert(false)); the first tap on price
     * goes false to true (down icon).
     */
    private void changeTabRevert(TabLayout.Tab tab,int position) {
        // The custom view is the one set in setupTabIcons, so it holds img_title and txt_title.
        View view = tab.getCustomView();
        ImageView img_title = view.findViewById(R.id.img_title);
        TextView txt_title = view.findViewById(R.id.txt_title);
        txt_title.setTextColor(ContextCompat.getColor(this, R.color.text_blue_6));
        if(position==0){
            if (isTimeRevert) {
                isTimeRevert = false;
                img_title.setImageResource(R.drawable.ic_sort_up);
            } else {
                isTimeRevert = true;
                img_title.setImageResource(R.drawable.ic_sort_down);
            }
            setFragmentIsRevert(position,isTimeRevert);

        }else if(1==position){
            if (isPriceRevert) {
                isPriceRevert = false;
                img_title.setImageResource(R.drawable.ic_sort_up);
            } else {
                isPriceRevert = true;
                img_title.setImageResource(R.drawable.ic_sort_down);
            }
            setFragmentIsRevert(position,isPriceRevert);
        }else {
            if (isTypeRevert) {
                isTypeRevert = false;
                img_title.setImageResource(R.drawable.ic_sort_up);
            } else {
                isTypeRevert = true;
                img_title.setImageResource(R.drawable.ic_sort_down);
            }
            setFragmentIsRevert(position,isTypeRevert);
        }


    }

    /**
     * 设置fragment 是否倒序刷新
     * @param position
     * @param isRevert
     */
    private void setFragmentIsRevert(int position,boolean isRevert){
        // The instanceof check guards the cast before the fragment is told its sort direction.
        if(fragList.get(position) instanceof SeeOfferFragment){
            ((SeeOfferFragment) fragList.get(position)).setIsRevert(isRevert);
        }


    }

    /**
     * Highlights the tab with a down icon and picks the page by comparing the tab's text with the
     * three sort titles; any text other than time or price goes to page 2.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView img_title = view.findViewById(R.id.img_title);
        TextView txt_title = view.findViewById(R.id.txt_title);
        txt_title.setTextColor(ContextCompat.getColor(this, R.color.text_blue_6));
        img_title.setImageResource(R.drawable.ic_sort_down);
        if (txt_title.getText().toString().equals(getString(R.string.time_sort))) {
            viewPager.setCurrentItem(0);

        } else if (txt_title.getText().toString().equals(getString(R.string.price_sort))) {
            viewPager.setCurrentItem(1);

        } else {
            viewPager.setCurrentItem(2);
        }

    }

    /**
     * Returns an unselected tab to grey text and the neutral sort icon.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView img_title = view.findViewById(R.id.img_title);
        TextView txt_title = view.findViewById(R.id.txt_title);
        txt_title.setTextColor(ContextCompat.getColor(this, R.color.black_66));
        img_title.setImageResource(R.drawable.ic_sort_none);
    }

    /**
     * Assumes tabs 0 to 2 already exist, which holds only after setupWithViewPager.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
    }


    /**
     * Inflates the title and icon layout for one tab. Tab 0 starts highlighted with a down icon,
     * matching isTimeRevert true, and the others start grey with the neutral icon.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.tab_img_right, null);
        TextView tv = (TextView) v.findViewById(R.id.txt_title);
        tv.setText(titles[position]);
        ImageView img = v.findViewById(R.id.img_title);
        img.setImageResource(R.drawable.ic_sort_none);
        if (position == 0) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.text_blue_6));
            img.setImageResource(R.drawable.ic_sort_down);
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.black_66));
            img.setImageResource(R.drawable.ic_sort_none);
        }


        return v;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Leaving the screen ends playback. isPlaying and stop can throw IllegalStateException in
        // some player states, so that is caught and the player is still released, and a later tap
        // creates a fresh one.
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
        // Releases any player still held, in case onStop did not already clear it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int type, Object data) {
        // Only the offer-by-id reply is handled; other request types are ignored.
        switch (type) {
            case CQDValue.REQ_GET_OFFER_BY_ID:
                setDataById(data);
                break;
        }

    }

    /**
     * Parses the reply's string form into OfferBean and takes the item from its message. It draws
     * once at once, then fetches the IM profile for the item's imKey and redraws with avatar, name
     * and a relation label. Index 0 is read because a single key was requested.
     */
    private void setDataById(Object data) {
        OfferBean offerBean = JSONObject.parseObject("" + data, OfferBean.class);
        imInquiryItemBean = offerBean.getMessage().getImInquiryItem();
        if(imInquiryItemBean!=null) {
            setData();
            List<String> list = new ArrayList<>();
            list.add(imInquiryItemBean.getImKey());
            NIMClient.getService(UserService.class).fetchUserInfo(list).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> nimUserInfos) {
                    imInquiryItemBean.setHeadImg(nimUserInfos.get(0).getAvatar());
                    imInquiryItemBean.setImName(nimUserInfos.get(0).getName());

                    // The relation label becomes "自己" for the current user's own account, and
                    // otherwise "好友" or "非好友" depending on the friend check.
                    if (nimUserInfos.get(0).getAccount().equals(MySelfInfo.getInstance().getImKey())) {
                        imInquiryItemBean.setFrend("自己");
                    } else {
                        boolean b = NIMClient.getService(FriendService.class).isMyFriend(imInquiryItemBean.getImKey());
                        imInquiryItemBean.setFrend(b ? "好友" : "非好友");
                    }

                    setData();
                }

                @Override
                public void onFailed(int i) {
                    // A failed profile fetch shows a toast, and the first draw from the reply
                    // stays on screen.
                    showToast("信息获取失败");
                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        }

    }

    @Override
    public void onSuccess(int type, List data) {

    }

    @Override
    public void onError(int type, String error) {

    }

}
