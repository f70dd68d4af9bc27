/*
 * Screen for composing an inquiry as typed text or a recorded voice clip, with up to six attached
 * images, optional labels and a recipient list of friends and team members. Recipients come from
 * the launching intent and from InquiryChoiceEventBean events, and each selected group is expanded
 * asynchronously into member accounts in groupUserList. The top-right action checks the input,
 * then drives a chain of helper calls whose results all return through onSuccess(int, Object):
 * voice upload (voice mode only), then each image is compressed if needed and uploaded one at a
 * time, and finally onSendService posts the request. Recording is press-and-hold under a 60-second
 * CountDownTimer, and the finished file is decoded on a background thread into a SamplePlayer and
 * WaveformView for playback. The counters luBnaPos and upFileNum and the two string buffers are
 * shared by that chain and are reset at the start of every send attempt.
 */
package com.garmevik.activity.inquiry;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.shopping.ImageViewActivity;
import com.garmevik.adapter.inquiry.InquiryAddMsgAdapter;
import com.garmevik.adapter.inquiry.InquiryBomImgAdapter;
import com.garmevik.adapter.inquiry.InquiryTopImgAdapter;
import com.garmevik.adapter.inquiry.InquiryUserImgAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.eventbean.EventOfferSucessBean;
import com.garmevik.bean.inquiry.InquiryBomImgBean;
import com.garmevik.bean.inquiry.InquiryChoiceEventBean;
import com.garmevik.bean.mail.MailTopAdapBean;
import com.garmevik.bean.quick.ImInquiryItemBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.callback.LocationCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.ProDialog;
import com.garmevik.ui.audio.SamplePlayer;
import com.garmevik.ui.audio.SoundFile;
import com.garmevik.ui.audio.U;
import com.garmevik.ui.audio.WaveSurfaceView;
import com.garmevik.ui.audio.WaveformView;
import com.garmevik.ui.draw.WaveCanvas;
import com.garmevik.utils.DeleteFileUtil;
import com.garmevik.utils.ImgUtils;
import com.garmevik.utils.LoactionUtils;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.slderbar.SortModel;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.backUtls.EmojiconKeyBoard;
import com.netease.nim.uikit.backUtls.KeyboardInfo;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.BindViews;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class InquirySendActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BaseCallback {

    @BindView(R.id.inquiry_img_recording)
    ImageView imgRecording;
    @BindView(R.id.inquiry_img_play)
    ImageView imgPlay;
    @BindView(R.id.inquiry_img_delete_audio)
    ImageView imgDeleteAudio;
    @BindView(R.id.inquiry_text_audio)
    TextView textAudio;
    @BindView(R.id.inquiry_choice_user_recycler)
    RecyclerView userRecycler;
    @BindView(R.id.inquiry_user_lin)
    LinearLayout linUser;
    @BindView(R.id.inquiry_text_yy)
    TextView textYY;

    @BindView(R.id.bottom_img_recycler)
    RecyclerView bImgRecycler;
    @BindView(R.id.inquiry_rel_audio)
    RelativeLayout mRelatAudio;
    @BindView(R.id.inquiry_audio_wave_svf)
    WaveSurfaceView waveSfv;
    @BindView(R.id.inquiry_audio_wave_view)
    WaveformView waveView;

    @BindView(R.id.bottom_top_img_recycler)
    RecyclerView topImgRecycler;
    @BindView(R.id.bottom_add_msg_text_recycler)
    RecyclerView addMsgRecycler;
    @BindView(R.id.inquiry_edit_text)
    EditText editText;

    @BindView(R.id.inquiry_topLayout)
    BaseTopLayout topLayout;
    @BindView(R.id.scrollview_all)
    NestedScrollView scrollView;
    /**
     * Built in onSettingInput; switches between the soft keyboard and the two bottom panels, lin1
     * (voice) and lin2 (image gallery), and reports which one is showing through its callbacks.
     */
    private EmojiconKeyBoard emotionKeyboard;
    //布局
    @BindView(R.id.bom_layout_1)
    RelativeLayout lin1;
    @BindView(R.id.bom_lin_2)
    LinearLayout lin2;
    View bomGoneView;
    LinearLayout bomLin;

    /**
     * Request code for a camera capture started from the first gallery tile; matched in
     * onActivityResult, where the returned file path is appended to the selection.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    private final int IMG_MAX_NUM = 6;
    /**
     * Request code sent with the voice upload; its result in onSuccess stores the returned URL and
     * then starts the image part of the chain.
     */
    private final int UP_FILE_CODE = 303;
    private final int UP_IMG_CODE = 304;
    /**
     * Highlighted and plain tab icons, indexed in the same order as the bound tab lists;
     * onBomImgText reads indices 0 to 2 only.
     */
    private int[] onImgArr = {R.drawable.inquiry_bom_on_one_img, R.drawable.inquiry_bom_on_two_img, R.drawable.inquiry_bom_on_three_img, R.drawable.inquiry_bom_on_four_img};
    private int[] offImgArr = {R.drawable.inquiry_bom_off_one_img, R.drawable.inquiry_bom_off_two_img, R.drawable.inquiry_bom_off_three_img, R.drawable.inquiry_bom_off_four_img};
    /**
     * The three bound lists share one index order: 0 keyboard, 1 voice panel, 2 image panel, 3
     * paste. Tabs 1 and 2 are wired into emotionKeyboard, while tabs 0 and 3 get click listeners
     * in initListener.
     */
    @BindViews({R.id.inquiry_bom_text_one, R.id.inquiry_bom_text_two, R.id.inquiry_bom_text_three, R.id.inquiry_bom_text_four})
    List<TextView> textList;
    @BindViews({R.id.inquiry_bom_img_one, R.id.inquiry_bom_img_two, R.id.inquiry_bom_img_three, R.id.inquiry_bom_img_four})
    List<ImageView> imgBomList;
    @BindViews({R.id.inquiry_bom_lin_one, R.id.inquiry_bom_lin_two, R.id.inquiry_bom_lin_three, R.id.inquiry_bom_lin_four})
    List<LinearLayout> linBomList;

    private PickImageHelper.PickImageOption option;
    /**
     * The keyboard-hidden callback un-highlights the tabs only when this is neither 2 nor 3, so
     * opening a panel (which hides the keyboard) keeps that panel's tab highlighted.
     */
    private int tabPos = 0;//===0=表情   1=软键盘  2=音频  3=图片
    private InquiryBomImgAdapter imgAdapter;//筛选图片列表
    private InquiryTopImgAdapter topImgAdapter;//顶部图片列表
    private InquiryAddMsgAdapter addMsgAdapter;
    /**
     * Together with imType this comes from the launching intent; imType "P2P" puts the key into
     * userList, and any other non-empty type treats it as a team id.
     */
    private String imKey;//对方或群IMKEY
    private String imType;//对方或群标识
    private InquiryUserImgAdapter userAdapter;

    /**
     * Non-null only while a recording runs (created in startAudio, cleared on release or timer
     * finish); the touch handler uses that to know whether there is a recording to stop.
     */
    private WaveCanvas waveCanvas;
    /**
     * Minimum buffer size reported by AudioRecord for 16 kHz mono 16-bit PCM; passed to both the
     * AudioRecord and the WaveCanvas.
     */
    private int recBufSize;
    private AudioRecord audioRecord;
    private final static int FREQUENCY = 16000;
    private final static int CHANNELCONGIFIGURATION = AudioFormat.CHANNEL_IN_MONO;
    private final static int AUDIOENCODING = AudioFormat.ENCODING_PCM_16BIT;
    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private CountDownTimer countDownTimer;
    /**
     * Base name of the recording; U.DATA_DIRECTORY + mFileName + ".mp3" is the single path used
     * for recording, upload, playback loading and deletion.
     */
    private String mFileName = "test";
    private ImInquiryItemBean editItemBean;//编辑询价内容

    private Intent intent;
    /**
     * Index into topImgList of the next image to compress; it advances only once an image is
     * accepted as small enough, so recompressing the same image keeps it unchanged.
     */
    private int luBnaPos = 0;//当前路径图片
    /**
     * Index into lubanList of the next file to upload; incremented once per image upload result in
     * onSuccess.
     */
    private int upFileNum = 0;//当前上传照片列表中的第几张
    /**
     * Read by onSendService to choose between sending Info (1) or VoiceUrl with VoiceDuration (2).
     */
    private int sendType = 0;//上传类型  1为文字   2 为音频
    float mDensity;
    /**
     * Message code that makes updateTime refresh the playback cursor.
     */
    private final int UPDATE_WAV = 100;
    /**
     * Entries 0 and 1 are empty placeholders for the camera and gallery tiles; device images start
     * at position 2, which the click handler relies on.
     */
    private ArrayList<InquiryBomImgBean> imgList = new ArrayList<>();//图片列表
    /**
     * Also rewritten during sending: onLuBan replaces an entry with its compressed file when a
     * further compression pass is needed.
     */
    private ArrayList<String> topImgList = new ArrayList<>();//需要上传的图片列表
    private List<String> lubanList = new ArrayList<>();//压缩后的路劲
    /**
     * posId 1 marks a selected label and 0 an unselected one; the order of entries matches the
     * index checks in onEditData.
     */
    private List<MailTopAdapBean> addMsgList = new ArrayList<>();//备注标签列表
    /**
     * Rebuilt from userList and groupUserList at every send attempt and turned into
     * AddImInquiryImKeyList in onSendService.
     */
    private List<String> imUserList = new ArrayList<>();//接收人列表
    /**
     * Luban writes compressed images here; created in initViews and deleted after a successful
     * send.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/CQD_Inquiry/";
    private StringBuffer rImgBuffer = new StringBuffer();//要发送的图片列表
    private StringBuffer rMsgBuffer = new StringBuffer();//要发送的备注列表

    /**
     * Filled by the location callback in initViews; until that callback runs they stay null and
     * are sent as such in Province, City and County.
     */
    private String rProvince;
    private String rCity;
    private String rDistrict;
    private String rSoundUrl;

    private ArrayList<String> userList = new ArrayList<>();//选中的好友列表
    private ArrayList<String> groupList = new ArrayList<>();//选中的群列表
    /**
     * Member accounts of every selected team, excluding the current user's own IM key; filled
     * asynchronously as each member query returns.
     */
    private ArrayList<String> groupUserList = new ArrayList<>();//选中的群列表中的人
    /**
     * Recipient avatars shown on the page; the event with status 3 caps it at three entries.
     */
    private List<SortModel> sortList = new ArrayList<>();//页面上显示的前3个

    /**
     * Playback window in milliseconds, set by onPlay; updateDisplay pauses the player once the
     * position reaches mPlayEndMsec.
     */
    private int mPlayEndMsec;
    private int mPlayStartMsec;
    Thread mLoadSoundFileThread;
    File mFile;
    SoundFile mSoundFile;
    SamplePlayer mPlayer;
    /**
     * Set to true before decoding starts; the loader thread posts the waveform update to the UI
     * only while it is true.
     */
    boolean mLoadingKeepGoing;

    /**
     * Whole seconds taken from the countdown ticks, so a clip released at 13.6 s is sent as 13.0.
     */
    private double voiceDuration = 0;//保存语音时长

    @Override
    public int getLayoutId() {
        return R.layout.activity_inquiry_send;
    }

    /**
     * Order matters: the helper must exist before any upload, the compression directory is created
     * before Luban may write into it, and the EventBus registration here is paired with the
     * unregister in onDestroy.
     */
    @Override
    public void initViews() {
        // Location arrives asynchronously; onError leaves the region fields as they were.
        LoactionUtils.onUserLocation(mActivity, new LocationCallback() {
            @Override
            public void onLocation(AMapLocation location) {
                rProvince = location.getProvince();
                rCity = location.getCity();
                rDistrict = location.getDistrict();
            }

            @Override
            public void onError() {
            }
        });

        mHelper = new CQDHelper(this, this);
        // mkdir creates only the last path segment, relying on the external storage root already
        // existing.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        onInspectJurisdiction();
        onSettingInput();
        EventBus.getDefault().register(this);
        // Column counts follow the content: 3 gallery tiles per row, 6 thumbnails for the
        // six-image cap, 4 for the four labels, 3 for the at most three recipient avatars.
        bImgRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        topImgRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        addMsgRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        userRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Disabled so these grids lay out at full height and scroll together with the enclosing
        // NestedScrollView.
        topImgRecycler.setNestedScrollingEnabled(false);
        addMsgRecycler.setNestedScrollingEnabled(false);

        // Placed on top with a transparent surface so the live waveform draws above the window
        // content; the same line offset of 42 is given to the playback view so both draw alike.
        if (waveSfv != null) {
            waveSfv.setLine_off(42);
            waveSfv.setZOrderOnTop(true);
            waveSfv.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }

        waveView.setLine_offset(42);


    }

    /**
     * Mode 1 (recorded) hides editText, which is what the send action uses to pick the voice path;
     * mode 2 resets the timer label to "0:00", the value that send and release treat as "nothing
     * recorded"; modes 3 and 4 only toggle the text and gallery views.
     */
    private void onSettingAudioView(int pos) {
        switch (pos) {
            case 1://录音完成
                imgRecording.setVisibility(View.GONE);
                textAudio.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                imgDeleteAudio.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                break;
            case 2://录音界面
                imgRecording.setVisibility(View.VISIBLE);
                textAudio.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.GONE);
                imgDeleteAudio.setVisibility(View.GONE);
                waveSfv.setVisibility(View.INVISIBLE);
                waveView.setVisibility(View.INVISIBLE);
                textYY.setText("0:00");
                break;
            case 3://图片界面
                editText.setVisibility(View.VISIBLE);
                bImgRecycler.setVisibility(View.GONE);
                break;
            case 4://音频界面
                editText.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * Only tabs 0 and 3 get click listeners here; tabs 1 and 2 are handled inside emotionKeyboard.
     * Clicks are routed to processClick by BaseActivity.
     */
    @Override
    public void initListener() {
        userRecycler.setOnClickListener(this);
        linUser.setOnClickListener(this);
        linBomList.get(0).setOnClickListener(this);
        linBomList.get(3).setOnClickListener(this);
        imgBomList.get(0).setOnClickListener(this);
        imgBomList.get(3).setOnClickListener(this);
        textList.get(0).setOnClickListener(this);
        textList.get(3).setOnClickListener(this);

        mRelatAudio.setOnClickListener(this);
        imgDeleteAudio.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        userRecycler.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Shared chain state is reset first so a retry after a failed send does not append
                // to earlier URLs, labels or compressed paths.
                imUserList.clear();
                rImgBuffer.setLength(0);
                luBnaPos = 0;
                upFileNum = 0;
                rMsgBuffer.setLength(0);
                lubanList.clear();
                imUserList.addAll(onImUserList());
                if (imUserList.isEmpty()) {
                    showToast("请选择接收人");
                    return;
                }
                // Selected labels are joined with commas in list order; with the first and third
                // selected the buffer holds those two names separated by one comma.
                for (int i = 0; i < addMsgList.size(); i++) {
                    if (addMsgList.get(i).getPosId() == 1) {
                        if (rMsgBuffer.length() == 0) {
                            rMsgBuffer.append(addMsgList.get(i).getStrMsg());
                        } else {
                            rMsgBuffer.append(",").append(addMsgList.get(i).getStrMsg());
                        }
                    }
                }
                // The visibility of editText decides the mode: visible means a text inquiry,
                // hidden (after recording or with the voice panel open) means a voice inquiry.
                if (editText.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                        showToast("请输入询价内容");
                        return;
                    }
                    // The blocking dialog is shown before the chain starts; it is dismissed by
                    // onError, by a compression error or by the final success result.
                    showAddProDialog();
                    sendType = 1;
                    onSaveBannerGoods();
                } else {
                    showAddProDialog();
                    // "0:00" means no clip is recorded, so the dialog that was just shown is
                    // dismissed again and nothing is uploaded.
                    if (textYY.getText().toString().equals("0:00")) {
                        progressDialog.dismiss();
                        showToast("请录入语音");
                        return;
                    }
                    sendType = 2;
                    // Voice mode uploads the clip first; the UP_FILE_CODE result continues with
                    // the images through onSaveBannerGoods.
                    mHelper.onUpFile(UP_FILE_CODE, U.DATA_DIRECTORY + mFileName + ".mp3");
                }
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    /**
     * Friends first, then team members; duplicates are kept, so a friend who is also in a selected
     * team appears twice.
     */
    private List<String> onImUserList() {
        List<String> imList = new ArrayList<>();
        imList.addAll(userList);
        imList.addAll(groupUserList);
        return imList;
    }

    @Override
    public void initData() {
        // Must run before onEditData, which uses topImgAdapter, addMsgAdapter and the four label
        // entries created there.
        onImgAdapterData();
        editItemBean = getIntent().getParcelableExtra("itemBean");//获取编辑询价数据
        imKey = getIntent().getStringExtra("imKey");
        imType = getIntent().getStringExtra("type");
        // Prefills the text from "strMsg"; when an edit item is passed, onEditData overwrites it.
        editText.setText(getIntent().getStringExtra("strMsg"));
        editText.setSelection(editText.getText().length());
        if (!TextUtils.isEmpty(imType)) {
            if (imType.equals("P2P")) {
                userList.add(imKey);
                // If the user info provider has no entry for the key, the account still goes to
                // userList but no avatar is added to sortList.
                UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(imKey);
                if (userInfo != null) {
                    sortList.add(new SortModel(userInfo.getName(), userInfo.getAccount(), userInfo.getAvatar()));
                }
            } else {
                groupList.add(imKey);
                Team team = NIMClient.getService(TeamService.class).queryTeamBlock(imKey);
                if (team != null) {
                    sortList.add(new SortModel(team.getName(), team.getId(), team.getIcon()));
                }
                // Team members arrive asynchronously; the current user's own account is skipped so
                // the inquiry is not addressed to its sender.
                NIMClient.getService(TeamService.class).queryMemberList(imKey).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                    @Override
                    public void onResult(int code, List<TeamMember> members, Throwable exception) {
                        if (members != null && !members.isEmpty()) {
                            for (int i = 0; i < members.size(); i++) {
                                if (!members.get(i).getAccount().equals(MySelfInfo.getInstance().getImKey())) {
                                    groupUserList.add(members.get(i).getAccount());
                                }
                                Log.e("sssd", "--------" + members.get(i).getAccount());
                            }
                        }
                    }
                });
            }
        }
        // The adapter already wraps sortList, so it only needs a refresh after the entries above
        // were added.
        if (userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        }
        if (editItemBean != null) {
            onEditData();
        }
    }

    private void onEditData() {
        // Stored text uses "^" for line breaks, the reverse of the replacement done in
        // onSendService.
        editText.setText(editItemBean.getInfo().replace("^", "\n"));
        editText.setSelection(editText.getText().length());
        if (!TextUtils.isEmpty(editItemBean.getImgUrl())) {
            // The comma-separated image list of the edited item becomes the initial selection;
            // these entries are not marked in the gallery list.
            topImgList.addAll(Arrays.asList(editItemBean.getImgUrl().split(",")));
            topImgAdapter.notifyDataSetChanged();
        }

        // Labels are matched by substring against the stored label string, and each match selects
        // the entry at the same position as created in onImgAdapterData.
        if (editItemBean != null) {
            if (editItemBean.getLabel().contains("秒订")) {
                addMsgList.get(0).setPosId(1);
            }
            if (editItemBean.getLabel().contains("现金")) {
                addMsgList.get(1).setPosId(1);
            }
            if (editItemBean.getLabel().contains("普票")) {
                addMsgList.get(2).setPosId(1);
            }
            if (editItemBean.getLabel().contains("增票")) {
                addMsgList.get(3).setPosId(1);
            }
            addMsgAdapter.notifyDataSetChanged();
        }
    }

    private void onSettingInput() {
        // Counts 60 s in 1 s steps; the elapsed seconds are (60000 - remaining) / 1000, so 47000
        // ms left gives "0:13" and 55000 ms left gives "0:05" after the one-digit padding.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                String dateStr = String.valueOf((int) ((60000 - l) / 1000));
                voiceDuration = Double.parseDouble(dateStr);
                if (dateStr.length() == 1) {
                    textYY.setText("0:0" + dateStr);
                } else {
                    textYY.setText("0:" + dateStr);
                }
            }

            @Override
            public void onFinish() {
                textYY.setText("1:00");
                countDownTimer.cancel();
                waveCanvas.Stop();
                waveCanvas = null;
                initWaveView();
                onSettingAudioView(1);
            }
        };


        // Button index 1 is bound to lin1 and reported as panel id 0; button index 2 is bound to
        // lin2 and reported as panel id 1, which the switch below relies on.
        emotionKeyboard = new EmojiconKeyBoard.Builder(this)
                .contentLayout(scrollView)
                .editText(editText)
                .addEmotionBtnAndLayout(linBomList.get(1), lin1)//添加表情按钮（包括绑定的编辑框和内容布局）
                .addEmotionBtnAndLayout(linBomList.get(2), lin2)//添加表情按钮（包括绑定的编辑框和内容布局2
                .touchContentViewHideAllEnabled(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        onBomImgText(-1);
                        return false;
                    }
                })
                .keyboardStateCallback(new KeyboardInfo.OnSoftKeyboardChangeListener() {
                    @Override
                    public void onSoftKeyboardStateChanged(boolean shown, int keyboardHeight) {
                        if (shown) {
                            Log.d("BaseFunctionActivity", "显示键盘");
                            tabPos = 1;
                        } else {
                            Log.d("BaseFunctionActivity", "隐藏键盘");
                            if (tabPos != 2 && tabPos != 3) {
                                onBomImgText(-1);
                            }

                        }
                    }
                })
                .emotionPanelStateCallback(new EmojiconKeyBoard.OnEmotionLayoutStateChangeListener() {
                    @Override
                    public void onEmotionLayoutShow(View emotionButton, int id, int id2) {
                        // 显示对应的layout触发回调
                        Log.d("BaseFunctionActivity",
                                "显示index=" + id + "的布局，隐藏index=" + id2 + "的布局");
                        // Panel 0 is voice: it highlights tab 1 and hides the text field,
                        // switching the send action to voice mode. Panel 1 is images: it
                        // highlights tab 2, shows the text field and the gallery grid, switching
                        // back to text mode.
                        switch (id) {
                            case 0:

                                tabPos = 2;
                                onBomImgText(1);
                                onSettingAudioView(4);
                                lin1.setVisibility(View.VISIBLE);
                                lin2.setVisibility(View.GONE);
                                break;
                            case 1:
                                onBomImgText(2);
                                onSettingAudioView(3);
                                editText.setVisibility(View.VISIBLE);
                                tabPos = 3;
                                lin1.setVisibility(View.GONE);
                                lin2.setVisibility(View.VISIBLE);
                                bImgRecycler.setVisibility(View.VISIBLE);
                                break;

                        }
                    }

                    @Override
                    public void onEmotionLayoutHide(int id) {
                        // 隐藏对应的layout触发回调
                        Log.d("BaseFunctionActivity", "隐藏布局");
                    }
                }).build();


        // Press-and-hold recording: DOWN starts the timer, a new AudioRecord and the WaveCanvas;
        // UP stops them and loads the file. Returning true consumes DOWN so the matching UP is
        // delivered here.
        imgRecording.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    waveSfv.setVisibility(View.VISIBLE);
                    waveView.setVisibility(View.INVISIBLE);
                    countDownTimer.start();
                    textAudio.setVisibility(View.GONE);
                    initAudio();
                    startAudio();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    Log.d("test", "MOVE");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    countDownTimer.cancel();
                    // waveCanvas is already null when the 60-second timer finished first, so a
                    // later release does not stop or load a second time.
                    if (waveCanvas != null) {
                        waveCanvas.Stop();
                        waveCanvas = null;
                        initWaveView();
                        onSettingAudioView(1);
                    }
                    // Releasing before the first tick leaves the label at "0:00"; the view goes
                    // back to the recording mode instead of showing playback.
                    if (textYY.getText().toString().equals("0:00")) {
                        showToast("请录制至少1秒的声音");
                        onSettingAudioView(2);
                    }
                }
                return true;
            }
        });

    }


    private void onImgAdapterData() {
        // Only the crop width and height and the output path of this option are passed on to the
        // camera picker below.
        option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.set_head_image;
        option.crop = true;
        option.multiSelect = false;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        // Two placeholder entries with empty paths take positions 0 and 1 for the camera and
        // gallery tiles before the device images are added.
        imgList.add(new InquiryBomImgBean("", false));
        imgList.add(new InquiryBomImgBean("", false));
        imgList.addAll(ImgUtils.getImagePathFromSD());
        imgAdapter = new InquiryBomImgAdapter(R.layout.item_inquiry_img, imgList);
        bImgRecycler.setAdapter(imgAdapter);
        imgAdapter.bindToRecyclerView(bImgRecycler);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        // The limit passed is whatever is left of the six-image cap.
                        PickImageActivity.start(mActivity, PICK_AVATAR_REQUEST, PickImageActivity.FROM_CAMERA, option.outputPath, false, 6 - topImgList.size(), false, false, option.cropOutputImageWidth, option.cropOutputImageHeight);
                        break;
                    case 1:
                        // The current selection is passed in as preselected; the picker's result
                        // replaces topImgList entirely in onActivityResult.
                        PhotoPicker.builder()
                                .setPhotoCount(6)
                                .setShowCamera(true)
                                .setShowGif(false)
                                .setPreviewEnabled(false).setSelected(topImgList)
                                .start(mActivity);
                        break;
                    default:
                        // The cap is checked only when adding: with six selected, tapping an
                        // unchecked image shows the toast, while tapping a checked one still
                        // removes it. Removal drops the first entry with the same path.
                        if (topImgList.size() >= 6 && !imgList.get(position).isCk()) {
                            showToast("最多选择6张图片");
                            return;
                        }
                        if (imgList.get(position).isCk()) {
                            topImgList.remove(imgList.get(position).getImgUrl());
                            imgList.get(position).setCk(false);
                        } else {
                            topImgList.add(imgList.get(position).getImgUrl());
                            imgList.get(position).setCk(true);
                        }
                        imgAdapter.notifyItemChanged(position);
                        topImgAdapter.notifyDataSetChanged();

                        break;
                }
            }
        });

        topImgAdapter = new InquiryTopImgAdapter(R.layout.item_part_img_40, topImgList);
        topImgRecycler.setAdapter(topImgAdapter);
        topImgAdapter.bindToRecyclerView(topImgRecycler);
        // Thumbnail taps open the full-screen viewer at that position; the remove button drops the
        // entry from topImgList.
        topImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_part_img:
                        intent = new Intent(mActivity, ImageViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", topImgList);
                        bundle.putInt("CURRENT_ITEM", position);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.item_part_img_remove:
                        topImgList.remove(position);
                        topImgAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // All four labels start unselected (posId 0); their order is what onEditData and the send
        // handler index into.
        addMsgList.add(new MailTopAdapBean("秒订", 0, 0));
        addMsgList.add(new MailTopAdapBean("现金", 0, 0));
        addMsgList.add(new MailTopAdapBean("普票", 0, 0));
        addMsgList.add(new MailTopAdapBean("增票", 0, 0));
        addMsgAdapter = new InquiryAddMsgAdapter(R.layout.item_inquiry_add_msg_text, addMsgList);
        addMsgRecycler.setAdapter(addMsgAdapter);
        addMsgAdapter.bindToRecyclerView(addMsgRecycler);
        addMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles between 0 and 1 only; any other value becomes 0.
                if (addMsgList.get(position).getPosId() == 0) {
                    addMsgList.get(position).setPosId(1);
                } else {
                    addMsgList.get(position).setPosId(0);
                }
                addMsgAdapter.notifyItemChanged(position);
            }
        });

        // Tapping any avatar opens the chooser with the current friend and group selections; its
        // choices come back as InquiryChoiceEventBean events.
        userAdapter = new InquiryUserImgAdapter(R.layout.item_inquiry_choice_user_img, sortList);
        userRecycler.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(mActivity, InquiryChoiceUserActivity.class);
                intent.putStringArrayListExtra("userList", userList);
                intent.putStringArrayListExtra("groupList", groupList);
                startActivity(intent);
            }
        });

    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            // Tab 0 shows the soft keyboard in text mode and highlights only that tab.
            case R.id.inquiry_bom_lin_one:
            case R.id.inquiry_bom_img_one:
            case R.id.inquiry_bom_text_one:
                onBomImgText(0);
                onSettingAudioView(3);
                showInputMethod();
                break;
            case R.id.inquiry_bom_lin_four:
            case R.id.inquiry_bom_img_four:
            case R.id.inquiry_bom_text_four:
                // Appends the text of the first clipboard item at the end of the field and puts
                // the cursor after it; an empty clipboard or an item without text leaves the field
                // as it is.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = cmb.getPrimaryClip();
                if (clipData != null) {
                    CharSequence pasteText = clipData.getItemAt(0).getText();
                    if (pasteText == null) {
                        break;
                    }
                    String pasteData = pasteText.toString();
                    String strM = editText.getText().toString();
                    editText.setText(strM + pasteData);
                    editText.setSelection(editText.getText().length());
                }
                break;
            case R.id.inquiry_choice_user_recycler:
            case R.id.inquiry_user_lin:
                intent = new Intent(mActivity, InquiryChoiceUserActivity.class);
                intent.putStringArrayListExtra("userList", userList);
                intent.putStringArrayListExtra("groupList", groupList);
                startActivity(intent);
                break;
            // mPlayer is null until the recorded file has been decoded; a tap then stops playback
            // when playing and otherwise starts from the beginning.
            case R.id.inquiry_img_play:
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                } else {
                    onPlay(0);
                }
                break;
            case R.id.inquiry_img_delete_audio:
                // Returns to recording mode and deletes the file; the player keeps its decoded
                // clip and is only stopped if it was playing.
                onSettingAudioView(2);
                U.deleteFile(U.DATA_DIRECTORY + mFileName + ".mp3");
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                break;
        }
    }

    private void initWaveView() {
        loadFromFile();
    }

    /**
     * Vibrates 100 ms as feedback, then starts a WaveCanvas that draws into waveSfv around its
     * vertical middle and writes the clip under U.DATA_DIRECTORY with mFileName; the handler
     * callback consumes its messages without acting on them.
     */
    private void startAudio() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        waveCanvas = new WaveCanvas();
        waveCanvas.baseLine = waveSfv.getHeight() / 2;
        waveCanvas.Start(audioRecord, recBufSize, waveSfv, mFileName, U.DATA_DIRECTORY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        });
    }

    /**
     * A fresh AudioRecord is created on every press, and U.createDirectory runs first so the
     * output directory exists before WaveCanvas writes the file.
     */
    public void initAudio() {
        recBufSize = AudioRecord.getMinBufferSize(FREQUENCY, CHANNELCONGIFIGURATION, AUDIOENCODING);
        audioRecord = new AudioRecord(AUDIO_SOURCE, FREQUENCY, CHANNELCONGIFIGURATION, AudioFormat.ENCODING_DEFAULT, recBufSize);
        U.createDirectory();
    }

    /*****************************
     * 波形图播放声音
     ********************************/
    private void loadFromFile() {
        // Blocks the calling thread for 300 ms before the file is opened.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mFile = new File(U.DATA_DIRECTORY + mFileName + ".mp3");
        if (mFile == null)
            return;
        mLoadingKeepGoing = true;

        // Decoding runs off the UI thread; an exception or a null SoundFile ends the thread
        // without touching the UI, leaving the previous player in place.
        mLoadSoundFileThread = new Thread() {
            public void run() {
                try {
                    mSoundFile = SoundFile.create(mFile.getAbsolutePath(), null);
                    if (mSoundFile == null) return;
                    // The player of an earlier recording frees its audio track first.
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    mPlayer = new SamplePlayer(mSoundFile);
                } catch (final Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (mLoadingKeepGoing) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            finishOpeningSoundFile();
                            waveSfv.setVisibility(View.INVISIBLE);
                            waveView.setVisibility(View.VISIBLE);
                        }
                    };
                    // View changes have to run on the UI thread, so the waveform hand-off is
                    // posted back to it.
                    mActivity.runOnUiThread(runnable);
                }
            }
        };
        mLoadSoundFileThread.start();
    }

    /**
     * Gives the decoded clip to the waveform view and scales its heights by the screen density.
     */
    private void finishOpeningSoundFile() {
        waveView.setSoundFile(mSoundFile);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;
        waveView.recomputeHeights(mDensity);
    }

    /**
     * Synchronized because the loader thread replaces mPlayer; a running playback is paused and
     * its refresh messages removed before the new window is set from pixel startPosition to the
     * end of the clip.
     */
    private synchronized void onPlay(int startPosition) {
        if (mPlayer == null) {
            // Not initialized yet
            return;
        }
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            updateTime.removeMessages(UPDATE_WAV);
        }
        mPlayStartMsec = waveView.pixelsToMillisecs(startPosition);
        mPlayEndMsec = waveView.pixelsToMillisecsTotal();
        mPlayer.setOnCompletionListener(new SamplePlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // On completion the cursor is hidden (-1) and one last display refresh runs before
                // the refresh loop is stopped.
                waveView.setPlayback(-1);
                updateDisplay();
                updateTime.removeMessages(UPDATE_WAV);
            }
        });
        mPlayer.seekTo(mPlayStartMsec);
        mPlayer.start();
        //开始刷 当前秒 Handler
        Message message = new Message();
        message.what = UPDATE_WAV;
        updateTime.sendMessage(message);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen leaves the foreground so the refresh loop ends with it.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            updateTime.removeMessages(UPDATE_WAV);
        }
    }

    /*****
     * 开启 播放开始时间 Handler 不断刷新UI 指针移动
     **/
    Handler updateTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mActivity.isFinishing()) {
                return;
            }
            updateDisplay();
            if (mPlayer != null && mPlayer.isPlaying()) {
                updateTime.sendEmptyMessageDelayed(UPDATE_WAV, 10);
            }
        }
    };

    private void updateDisplay() {
        if (mActivity.isFinishing()) {
            return;
        }
        // The player position in milliseconds is mapped to a pixel column of the waveform;
        // reaching the window end marks the view finished and pauses the player.
        int now = mPlayer.getCurrentPosition();  // position in milliseconds
        int frames = waveView.millisecsToPixels(now);
        waveView.setPlayback(frames);
        if (now >= mPlayEndMsec) {
            //播放完成
            waveView.setPlayFinish(1);
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                updateTime.removeMessages(UPDATE_WAV);
            }
        } else {
            waveView.setPlayFinish(0);
        }
        waveView.invalidate();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer, frees the player and deletes the temporary recording, so a recording
        // never outlives the screen.
        super.onDestroy();
        // Pairs with the registration in initViews so the finished screen stops receiving
        // recipient events.
        EventBus.getDefault().unregister(this);
        updateTime = null;
        waveView = null;
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        countDownTimer.cancel();
        countDownTimer = null;
        U.deleteFile(U.DATA_DIRECTORY + mFileName + ".mp3");
    }

    /**
     * Only the camera request and the PhotoPicker request are handled, both only with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_AVATAR_REQUEST:
                    // The camera returns one file path, which is appended to the current
                    // selection.
                    String filePath = data.getStringExtra("file_path");
                    topImgList.add(filePath);
                    topImgAdapter.notifyDataSetChanged();
                    break;
                case PhotoPicker.REQUEST_CODE:
                    if (data != null) {
                        // The picker returns the whole selection, so the list is replaced and the
                        // gallery check marks are re-synced: an image is checked exactly when its
                        // path is in the new selection.
                        topImgList.clear();
                        topImgList.addAll(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
                        for (int j = 0; j < imgList.size(); j++) {
                            imgList.get(j).setCk(topImgList.contains(imgList.get(j).getImgUrl()));
                        }
                        imgAdapter.notifyDataSetChanged();
                        topImgAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Each status replaces one list: 1 and 4 rebuild userList, 2 and 5 rebuild groupList and
     * restart the member expansion, 3 rebuilds the avatar preview from at most three entries. Only
     * entries with isB() true are taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInquiry(InquiryChoiceEventBean inquiryBean) {
        if (inquiryBean.getmData() == null) {
            return;
        }
        switch (inquiryBean.getStatus()) {
            case 1:
            case 4:
                userList.clear();
                for (int i = 0; i < inquiryBean.getmData().size(); i++) {
                    if (inquiryBean.getmData().get(i).isB()) {
                        userList.add(inquiryBean.getmData().get(i).getCode());
                        Log.e("sssd", "好友id=" + inquiryBean.getmData().get(i).getCode());
                    }
                }
                break;
            case 2:
                groupList.clear();
                groupUserList.clear();
                for (int i = 0; i < inquiryBean.getmData().size(); i++) {
                    if (inquiryBean.getmData().get(i).isB()) {
                        groupList.add(inquiryBean.getmData().get(i).getCode());
                        // One member query per selected team; results add to groupUserList as each
                        // call returns, excluding the current user's own account.
                        NIMClient.getService(TeamService.class).queryMemberList(inquiryBean.getmData().get(i).getCode()).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                            @Override
                            public void onResult(int code, List<TeamMember> members, Throwable exception) {
                                if (members != null && !members.isEmpty()) {
                                    for (int i = 0; i < members.size(); i++) {
                                        if (!members.get(i).getAccount().equals(MySelfInfo.getInstance().getImKey())) {
                                            groupUserList.add(members.get(i).getAccount());
                                        }
                                        Log.e("sssd", "--------" + members.get(i).getAccount());
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case 3:
                sortList.clear();
                for (int i = 0; i < inquiryBean.getmData().size(); i++) {
                    // Entries past the first three selected ones are not shown; the full selection
                    // stays in userList and groupList.
                    if (inquiryBean.getmData().get(i).isB() && sortList.size() < 3) {
                        sortList.add(inquiryBean.getmData().get(i));
                        Log.e("sssd", "id=" + inquiryBean.getmData().get(i).getCode());
                    }
                }
                userAdapter.notifyDataSetChanged();
                break;
            case 5:
                groupList.clear();
                groupUserList.clear();
                for (int i = 0; i < inquiryBean.getmData().size(); i++) {
                    if (inquiryBean.getmData().get(i).isB()) {
                        groupList.add(inquiryBean.getmData().get(i).getCode());
                        NIMClient.getService(TeamService.class).queryMemberList(inquiryBean.getmData().get(i).getCode()).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                            @Override
                            public void onResult(int code, List<TeamMember> members, Throwable exception) {
                                if (members != null && !members.isEmpty()) {
                                    for (int i = 0; i < members.size(); i++) {
                                        if (!members.get(i).getAccount().equals(MySelfInfo.getInstance().getImKey())) {
                                            groupUserList.add(members.get(i).getAccount());
                                        }
                                        Log.e("sssd", "--------" + members.get(i).getAccount());
                                    }
                                }
                            }
                        });
                    }
                }
                break;
        }

    }

    /******
     * 检查权限
     *************/
    private void onInspectJurisdiction() {

        // All nine permissions are requested together under request code 200 when any is missing;
        // the answer is forwarded to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
        if (!EasyPermissions.hasPermissions(mActivity, perms)) {
            EasyPermissions.requestPermissions(this, "此功能需要权限", 200, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows this toast; the screen stays open and features needing the denied
        // permission may fail later.
        Toast.makeText(mActivity, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_LONG).show();
    }

    /**
     * Highlights the tab at imgPos among the first three and resets the others; -1 matches none,
     * so all three are reset. The paste tab (index 3) is not changed here.
     */
    private void onBomImgText(int imgPos) {
        for (int i = 0; i < 3; i++) {
            if (i == imgPos) {
                imgBomList.get(i).setImageResource(onImgArr[i]);
                textList.get(i).setTextColor(getResources().getColor(R.color.btn_blue));
            } else {
                imgBomList.get(i).setImageResource(offImgArr[i]);
                textList.get(i).setTextColor(getResources().getColor(R.color.black_66));
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int what, Object obj) {
        switch (what) {
            // An image upload result: the URL is appended comma-separated, upFileNum moves on, and
            // the request is sent once upFileNum reaches the size of either list; with three
            // images the third result makes upFileNum 3 and triggers onSendService.
            case 6666111:
                if (rImgBuffer.length() == 0) {
                    rImgBuffer.append(String.valueOf(obj));
                } else {
                    rImgBuffer.append(",").append(String.valueOf(obj));
                }
                upFileNum++;
                if (upFileNum >= lubanList.size() || upFileNum >= topImgList.size()) {
                    onSendService(sendType);
                } else {
                    onSaveBannerGoods();
                }
                break;
            case UP_FILE_CODE:
                // Stores the uploaded clip's URL, then continues with the images, or sends
                // directly when none are selected.
                rSoundUrl = String.valueOf(obj);
                onSaveBannerGoods();
                break;
            case 25041:
                // Deletes the compression directory, closes the dialog, posts EventOfferSucessBean
                // for other screens and closes this one.
                DeleteFileUtil.deleteDirectory(path);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                EventBus.getDefault().post(new EventOfferSucessBean());
                showToast("发布询价成功");
                finish();
                break;
        }

    }

    /**
     * Builds the request: text mode sends the trimmed text with line breaks turned into "^", voice
     * mode sends the clip URL and its duration in seconds; labels and image URLs are the
     * comma-joined buffers.
     */
    private void onSendService(int sType) {
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_ADD_INQUIRY);
        if (sType == 1) {
            String editStr = editText.getText().toString().trim().replace("\n", "^");
            mObj.put("Info", editStr);
        } else {
            mObj.put("VoiceUrl", rSoundUrl);
            mObj.put("VoiceDuration", voiceDuration);
        }
        mObj.put("Label", rMsgBuffer.toString());
        mObj.put("ImgUrl", rImgBuffer.toString());
        mObj.put("Province", rProvince);
        mObj.put("City", rCity);
        mObj.put("County", rDistrict);
        // Returns without sending when there are no recipients.
        if (imUserList.isEmpty()) {
            showToast("请选择接收人");
            return;
        }
        // Each recipient becomes an object with a single ImKey field, in the order of imUserList.
        JSONArray array = new JSONArray();
        for (int i = 0; i < imUserList.size(); i++) {
            JSONObject obj = new JSONObject();
            obj.put("ImKey", imUserList.get(i));
            array.add(obj);
        }
        mObj.put("AddImInquiryImKeyList", array);
        // The payload is wrapped in ReqBaseBean and sent through the helper under REQ_ADD_INQUIRY;
        // the reply returns through onSuccess or onError.
        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.REQ_ADD_INQUIRY, JSON.toJSON(reqBean).toString());

    }

    /**
     * Three phases picked by the counters: no images means send now; while luBnaPos is below the
     * selection size the next image is compressed; after that the compressed files are uploaded
     * one per call, starting at upFileNum. With two images: compress 0, compress 1, upload 0,
     * upload 1, send.
     */
    private void onSaveBannerGoods() {
        if (topImgList.isEmpty()) {
            onSendService(sendType);
        } else if (luBnaPos < topImgList.size()) {
            onLuBan(topImgList.get(luBnaPos));
        } else {
            mHelper.onUpFile(CQDValue.SHOP_GOODS_BRANDS_FILE_CODE, lubanList.get(upFileNum));
        }
    }


    /**
     * Files of 1024 KB or more are compressed into the compression directory; smaller files are
     * used unchanged. Size is taken in whole KB, so 1,048,575 bytes (1023 KB) is not compressed.
     */
    private void onLuBan(final String imgPath) {
        File filePath = new File(imgPath);
        long filesize = filePath.length();
        long Filedivide = filesize / 1024;

        if (Filedivide >= 1024) {//文件大于1m
            Luban.with(this).load(imgPath).ignoreBy(100).setTargetDir(path).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    Log.e("sssd", "开始压缩11111111111");
                }

                @Override
                public void onSuccess(File file) {
                    Log.e("sssd", "压缩成功了" + file.getName() + " ====" + file.getPath().toString());
                    long filesize = file.length();
                    long Filedivide = filesize / 1024;
                    // A result of 200 KB or more replaces the entry in topImgList and is
                    // compressed again with luBnaPos unchanged; a 3 MB photo giving 450 KB and
                    // then 150 KB takes two passes before it is accepted.
                    if (Filedivide >= 200) {
                        topImgList.remove(luBnaPos);
                        topImgList.add(luBnaPos, file.getPath().toString());
                        onSaveBannerGoods();
                        Log.e("sssd", "文件大于200K  继续压缩");
                    } else {
                        luBnaPos++;
                        lubanList.add(file.getPath().toString());
                        onSaveBannerGoods();
                        Log.e("sssd", "文件小于200K  add数据");
                    }
                }

                @Override
                public void onError(Throwable e1) {
                    // A compression error closes the dialog and ends the chain; the next send
                    // attempt resets the counters and starts over.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showToast("压缩图片报错了" + e1.getMessage().toString());
                    Log.e("sssd", "压缩报错了" + e1.getMessage().toString());
                }
            }).launch();
        } else {
            lubanList.add(imgPath);
            luBnaPos++;
            onSaveBannerGoods();
        }

    }

    @Override
    public void onError(int what, String error) {
        // Any failed helper call closes the dialog and shows the returned message; the chain stops
        // there and restarts from scratch on the next send.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        showToast(error);
    }

    @Override
    public void onSuccess(int what, List list) {

    }

    public ProDialog progressDialog;

    private ProDialog showAddProDialog() {
        // A 200 by 110 dp dialog that cannot be cancelled; its key listener returns true for every
        // key, so back only shows a toast on its first press.
        progressDialog = new ProDialog(mActivity, R.style.floag_dialog);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置宽高
        attributes.width = JsonUtils.dip2px(mActivity, 200);
        attributes.height = JsonUtils.dip2px(mActivity, 110);
        window.setAttributes(attributes);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    showToast("正在上传信息，请稍后...");
                }
                return true;
            }
        });
        return progressDialog;
    }

    /**
     * Process-wide cache for isAllScreenDevice; the check flag is set before the result is
     * computed.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * The result is computed once and cached. Below API 21 it is false; otherwise the long side of
     * the real display is divided by the short side, so 1080x2160 gives 2.0 (true) and 1080x1920
     * gives about 1.78 (false).
     */
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);

            float width, height;
            // Sorting the sides makes the ratio independent of the current orientation.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

}
