/*
 * Shows a grid of share targets for a file path passed in the "fileUrl" extra; the "shareType"
 * extra picks the targets and the title. Types 0 and 1 show one entry that opens ForwardActivity,
 * and type 2 adds a WeChat-friend entry. Type 1 also asks the server, through CQDHelper, for the
 * store behind the "teamId" group and rewrites the title in onSuccess(int, Object). A WeChat tap
 * shares the file as an image through a Umeng ShareAction whose listener closes the screen. isCk
 * records that any tap happened, so onResume closes this screen when the user returns.
 */
package com.garmevik.im.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ToastUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.StoreInfo;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMShareActivity extends BaseActivity implements BaseCallback{
    private TextView topText,textCancle, shar_cancle;
    private GridView gridView;
    //页面需要显示的数据
    private List<Map<String, Object>> data_list;
    /**
     * icon and iconName are parallel arrays: grid position i shows icon[i] and is handled by
     * iconName[i].
     */
    private int[] icon;
    private String[] iconName;
    private SimpleAdapter sim_adapter;
    private String strFileUrl="";
    private String teamId="";
    private int shareType = 0;
    private static final int REQUEST_CODE_FORWARD_PERSON = 1;
    /**
     * Request code passed to the team picker started by getMyGroup.
     */
    private static final int REQUEST_CODE_FORWARD_TEAM = 2;
    private SHARE_MEDIA share_media;
    /**
     * Set on any grid tap; onResume then finishes the screen.
     */
    private boolean isCk = false;

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        strFileUrl = getIntent().getStringExtra("fileUrl");
        shareType = getIntent().getIntExtra("shareType",0);
        teamId = getIntent().getStringExtra("teamId");
        topText = findView(R.id.share_top_text);
        gridView = findView(R.id.share_gview);
        switch (shareType){
            case 0:
                icon = new int[]{R.drawable.img_share_cqd};
                iconName = new String[]{"车企典"};
                topText.setText("分享二维码到");
                gridView.setNumColumns(1);
                break;
            case 1:
                icon = new int[]{R.drawable.img_share_cqd};
                iconName = new String[]{"车企典"};
                topText.setText("分享二维码到");
                gridView.setNumColumns(1);
                // Only type 1 fetches store info; the response arrives in onSuccess(int, Object)
                // or onError, and both dismiss the progress dialog shown by onGetTeam.
                onGetTeam();
                break;
            case 2:
                icon = new int[]{R.drawable.img_share_wx,R.drawable.img_share_cqd};
                iconName = new String[]{"微信好友","车企典"};
                topText.setText("分享到");
                gridView.setNumColumns(2);

                break;

        }
        textCancle = findView(R.id.share_top_view);
        shar_cancle = findView(R.id.shar_cancle);
        // The list is created empty; getData fills it, and initData's SimpleAdapter reads the same
        // list.
        data_list = new ArrayList<Map<String, Object>>();
        //为适配器绑定数据源、
        getData();

    }

    @Override
    public void initListener() {
        textCancle.setOnClickListener(this);
        shar_cancle.setOnClickListener(this);
    }
    @Override
    public void initData() {
            // The from keys must match the map keys written in getData, or the grid cells stay
            // blank.
            final String []from={ "image", "text" };
        final int []to={cc.solart.turbo.R.id.image, cc.solart.turbo.R.id.text};
       sim_adapter = new SimpleAdapter(mActivity, data_list, R.layout.share_adapter_xml, from, to);
        //配置适配器，页面组件和数据
        gridView.setAdapter(sim_adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before the label dispatch, so even a tap whose branch does nothing else
                // still closes the screen on the next onResume.
                isCk = true;
                // Dispatch is by label, not position, so one handler serves every shareType
                // layout; in type 2, position 0 ("微信好友") shares to WEIXIN and position 1 calls
                // getMyFriend.
                if (iconName[i].equals("朋友圈")){
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    getShare(share_media);

                }else if (iconName[i].equals("微信好友")){
                    share_media = SHARE_MEDIA.WEIXIN;
                    getShare(share_media);

                }else if (iconName[i].equals("QQ好友")){
                    share_media = SHARE_MEDIA.QQ;
                }else if (iconName[i].equals("QQ空间")){
                    share_media = SHARE_MEDIA.QZONE;
                }
                else if (iconName[i].equals("新浪微博")){
                    share_media = SHARE_MEDIA.SINA;
                }else if (iconName[i].equals("车企典")){
                    getMyFriend();

                }else if (iconName[i].equals("复制链接")){
                     ToastUtils.showShort(mActivity,"等待H5");
                }

            }
        });
    }
    private void onGetTeam(){
        showProgressDialog();
        // The same code is sent inside the JSON body and as the service key, together with the
        // group id, wrapped in ReqBaseBean.
        mBaseObj.put("Code", CQDValue.REQ_COMPANY_NAME);
        mBaseObj.put("IMGroupId", teamId);
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_COMPANY_NAME, JSON.toJSONString(reqBean));
        Log.e("sssd","--------"+JSON.toJSONString(reqBean));
    }
    /**
     * Appends one map per icon entry to data_list and returns that same list; a second call would
     * add every entry again.
     */
    public List<Map<String, Object>> getData() {

        //icon和iconName的长度是相同的，这里任选其一都可以
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }

        return data_list;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_imshare;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.shar_cancle:
            case R.id.share_top_view:
                finish();
                overridePendingTransition(0,R.anim.activity_close);
                break;

        }
    }
    public void getShare(SHARE_MEDIA share_media){
        // The share image is built from a local File at strFileUrl, so the extra must hold a file
        // path, not a URL.
        UMImage image = new UMImage(mActivity, new File(strFileUrl));
        new ShareAction(mActivity).withText("").
                setCallback(umAuthListener2).setPlatform(share_media).withMedia(image).share();

    }
    private void getMyFriend(){//选择联系人
        Intent intent = new Intent(mActivity, ForwardActivity.class);
        // forWardType 1 and the file path tell ForwardActivity what to send once a contact is
        // chosen.
        intent.putExtra("forWardType",1);
        intent.putExtra("fileUrl", strFileUrl);
        startActivity(intent);
    }
    private void getMyGroup( ) {//选择群
        // Single-select team picker: multi false and maxSelectNum 1 allow only one group, with the
        // result returned under REQUEST_CODE_FORWARD_TEAM.
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择分享的群";
        option.type = ContactSelectActivity.ContactSelectType.TEAM;
        option.multi = false;// 单选
        option.maxSelectNum = 1;
        NimUIKit.startContactSelector(mActivity, option, REQUEST_CODE_FORWARD_TEAM);
    }


    /**
     * Every outcome (result, error, cancel) finishes with the same close animation; only onResult
     * shows the success toast, and onError shows the failure message.
     */
    UMShareListener umAuthListener2 = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
            } else if (share_media.equals(SHARE_MEDIA.QQ)) {
            } else if (share_media.equals(SHARE_MEDIA.QZONE)) {
            } else if (share_media.equals(SHARE_MEDIA.SINA)) {
            }
            ToastUtils.showShort(mActivity, " 分享成功啦");
            finish();
            overridePendingTransition(0, R.anim.activity_close);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort(mActivity, " 分享失败啦" + throwable.getMessage());
            finish();
            overridePendingTransition(0,R.anim.activity_close);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            finish();
            overridePendingTransition(0,R.anim.activity_close);

        }
    };

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code,Object data) {
        dismissProgressDialog();
        // Parsing takes two steps: the response becomes a BaseBean, and its message string is
        // parsed again as StoreInfo JSON.
        BaseBean baseBean = JSON.parseObject(data+"", BaseBean.class);;
        StoreInfo storeInfo = JSON.parseObject(baseBean.getMessage()+"",StoreInfo.class);
        // If the message yields no StoreInfo, the title keeps the text set in initViews.
        if (storeInfo != null){

            // The title names the current user from MySelfInfo and the store's user name as the
            // approving admin.
            topText.setText("邀请同事加入 "+ MySelfInfo.getInstance().getMyName()+"\n加入申请需要管理员 "+storeInfo.getUserName()+" 审批");
        }


    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onError(int code, String error) {
        dismissProgressDialog();
        ToastUtils.showShort(mActivity,error);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCk){
            finish();
            overridePendingTransition(0,R.anim.activity_close);
        }
    }
}
