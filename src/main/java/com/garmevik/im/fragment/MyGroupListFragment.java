package com.garmevik.im.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.fragment.MailListFragment;
import com.garmevik.im.activity.ChoiceMyFriendActivity;
import com.garmevik.im.activity.GlobalSearchActivity;
import com.garmevik.im.activity.SystemGroupMessageActivity;
import com.garmevik.im.reminder.ReminderItem;
import com.garmevik.im.reminder.ReminderManager;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class MyGroupListFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    //选项卡的fragment的集合
    private List<Fragment> fgList = new ArrayList<>();
    private FragmentAdapter fragAdapter;
    private String[] strDate;

    private BaseTopLayout topLayout;
    private LinearLayout linSearch;
    private RelativeLayout relativeLayout;
    private TextView textName, textNum;

    private final static int REQUEST_CODE_ADVANCED = 2;
    private ArrayList<String> userList = new ArrayList<>();
    private ImageView imgHead;
    /** Registered with ReminderManager while the view exists (initData runs on each onCreateView). */
    private ReminderManager.UnreadNumChangedCallback unreadCallback;

    @Override
    public void initViews() {
        tabLayout = findView(R.id.group_list_tab);
        viewPager = findView(R.id.group_list_view_pager);
        textName = findView(R.id.tv_func_name);
        textNum = findView(R.id.tab_new_msg_label);
        topLayout = findView(R.id.group_top_layout_add);
        linSearch = findView(R.id.my_group_lin_search);
        relativeLayout = findView(R.id.my_group_list_relative);
        imgHead = findView(R.id.img_head);

        imgHead.setImageResource(R.drawable.ic_group_add_img);
    }

    @Override
    public void initListener() {
        linSearch.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                //创建高级群
                ChoiceMyFriendActivity.startActivityForResult(mActivity, userList, REQUEST_CODE_ADVANCED, 0);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        textName.setText("入群申请");
        fgList.clear();
        strDate = null;
        strDate = new String[]{"我创建的", "我加入的"};
        fgList.add(new MyEstablishGroupFragment());
        fgList.add(new MyJoinGroupFragment());
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), fgList, strDate);
        viewPager.setAdapter(fragAdapter);
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);//关联TabLayout(顺序放在tab viewpager 底部)
        if (!TextUtils.isEmpty(MailListFragment.onApplyGroupNum())
                && !(MailListFragment.onApplyGroupNum()).equals("0")) {
            textNum.setVisibility(View.VISIBLE);
            textNum.setText(MailListFragment.onApplyGroupNum());
        } else {
            textNum.setVisibility(View.GONE);
        }
        ReminderManager.getInstance().registerUnreadNumChangedCallback(unreadCallback = new ReminderManager.UnreadNumChangedCallback() {
            @Override
            public void onUnreadNumChanged(ReminderItem item) {
                switch (item.getId()) {
                    case 1:
                        if (!TextUtils.isEmpty(MailListFragment.onApplyGroupNum())
                                && !(MailListFragment.onApplyGroupNum()).equals("0")) {
                            if (textNum != null) {
                                textNum.setVisibility(View.VISIBLE);
                                textNum.setText(MailListFragment.onApplyGroupNum());
                            }
                        } else {
                            if (textNum != null) {
                                textNum.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_group_list;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.my_group_lin_search:
                GlobalSearchActivity.start(mActivity, GlobalSearchActivity.TYPE_TEAM);
                break;
            case R.id.my_group_list_relative:
                SystemGroupMessageActivity.start(mActivity);
                break;
        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (textNum != null) {
            if (!TextUtils.isEmpty(MailListFragment.onApplyGroupNum())
                    && !(MailListFragment.onApplyGroupNum()).equals("0")) {
                textNum.setVisibility(View.VISIBLE);
                textNum.setText(MailListFragment.onApplyGroupNum());
            } else {
                textNum.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(unreadCallback);
    }
}
