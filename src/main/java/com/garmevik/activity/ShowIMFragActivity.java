/*
 * Shows one IM or account screen, picked by the "goType" extra, in the show_im_frame container.
 * The screen is added once, and the team, QR and member-list extras are passed to the fragment
 * factories. When a contact picker returns under request code 2, a single chosen user opens a
 * one-to-one session, while any other number of users opens AddGroupActivity with the list.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.login.RegStoreFragment;
import com.garmevik.fragment.mail.PhoneMailListFragment;
import com.garmevik.fragment.my.SettingMyInfoFragment;
import com.garmevik.fragment.store.StoreFragment;
import com.garmevik.im.activity.AddGroupActivity;
import com.garmevik.im.fragment.AddFriendsFragment;
import com.garmevik.im.fragment.GroupMemberListFragment;
import com.garmevik.im.fragment.MyFriendsFragment;
import com.garmevik.im.fragment.MyGroupListFragment;
import com.garmevik.im.fragment.QRCodeFragment;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;

/**
 * IM：选择联系人，我的好友，添加好友，我的群组，群成员，群二维码
 */

public class ShowIMFragActivity extends BaseActivity {

    private Intent intent;
    //判断是哪个Fragment
    private int goType;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    //群ID
    private String strTeamId;
    private Team mTeam;
    //群成员列表参数
    private String teamCreate;
    private String teamName;
    private int isCheck;
    //查看群二维码
    private int qrType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_imfragment;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // Defaults to 0 when the extra is missing, which selects the contact chooser.
        goType = intent.getIntExtra("goType", 0);
        strTeamId = intent.getStringExtra("strTeamId");
        qrType = intent.getIntExtra("qrType",0);
        isCheck = intent.getIntExtra("isCheck",0);
        mTeam = (Team) intent.getSerializableExtra("mTeam");
        teamCreate = intent.getStringExtra("teamCreate");
        teamName = intent.getStringExtra("teamName");
    }

    @Override
    public void initData() {
        // After the activity is recreated, the fragment manager restores the fragment already in
        // show_im_frame. Adding only when the frame is empty avoids placing a second copy over it.
        if (getSupportFragmentManager().findFragmentById(R.id.show_im_frame) == null) {
            setSelect(goType);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    private void setSelect(int i) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // A goType outside 0 to 8 matches no case, so an empty transaction is committed and the
        // frame stays blank.
        switch (i) {
            case 0://选择联系人
                fragmentTransaction.add(R.id.show_im_frame, new PhoneMailListFragment());
                break;
            case 1://我的好友
                fragmentTransaction.add(R.id.show_im_frame, new MyFriendsFragment());
                break;
            case 2://添加好友
                fragmentTransaction.add(R.id.show_im_frame, new AddFriendsFragment());
                break;
            case 3://我的群组
                fragmentTransaction.add(R.id.show_im_frame, new MyGroupListFragment());
                break;
            case 4://群成员列表
                fragmentTransaction.add(R.id.show_im_frame, GroupMemberListFragment.newInstance(strTeamId,isCheck,teamCreate,teamName));
                break;
            case 5://查看群二维码
                fragmentTransaction.add(R.id.show_im_frame, QRCodeFragment.newInstance(strTeamId,mTeam,qrType));
                break;
            case 6://个人信息
                fragmentTransaction.add(R.id.show_im_frame, new SettingMyInfoFragment());
                break;
            case 7://门店
                fragmentTransaction.add(R.id.show_im_frame, new StoreFragment());
                break;
            case 8://店铺注册
                fragmentTransaction.add(R.id.show_im_frame, RegStoreFragment.newInstance(1));
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 is handled, and the chosen user ids arrive
        // under "RESULT_DATA".
        if (resultCode == RESULT_OK && requestCode == 2) {
            ArrayList<String> mUserList = data.getStringArrayListExtra("RESULT_DATA");
            if (mUserList != null) {
                //单人进入会话，多人创建群
                if (mUserList.size() == 1) {
                    SessionHelper.startP2PSession(mActivity, mUserList.get(0));
                }else {
                    // This reuses the intent field and replaces the launch intent stored there;
                    // goType and the other extras were already copied out in initViews.
                    intent = new Intent(mActivity,AddGroupActivity.class);
                    intent.putStringArrayListExtra("mUserList",mUserList);
                    startActivity(intent);
                }
            }
        }
    }
}
