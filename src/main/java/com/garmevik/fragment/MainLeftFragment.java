/*
 * Builds the side drawer: the user's name and store above a five-row menu, with a logout button.
 * initData fills mList with an icon, a label and optional right-hand text for each row, binds it
 * through a CommonAdapter, and sends row clicks by position to analysis, about, share and dial
 * actions. processClick asks for confirmation before logging out. On confirmation it clears push
 * tags and alias, stored credentials and in-memory session fields, then opens the login screen and
 * finishes the main activity.
 */
package com.garmevik.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.SPUtils;
import com.telbefen.utils.ShareWithCancelDialog;
import com.garmevik.CQDValue;
import com.garmevik.activity.AboutActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.WebviewActivity;
import com.garmevik.activity.reglog.LoginActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的侧滑界面
 */
public class MainLeftFragment extends BaseFragment {

    private TextView textName, textStore;
    private ListView listView;
    private Button butLog;
    private Intent intent;
    private BackDialog backDialog;

    /**
     * Menu rows in display order; the click handling in initData depends on this order.
     */
    private List<SaleUserMoneyBean> mList = new ArrayList<>();
    private CommonAdapter adapter;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_main_left;
    }

    @Override
    protected void onNetReload(View view) {

    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        textName = (TextView) findView(R.id.main_left_text_name);
        textStore = (TextView) findView(R.id.main_left_text_store);
        listView = (ListView) findView(R.id.main_left_listview);
        butLog = (Button) findView(R.id.main_left_out_log);
    }

    @Override
    public void initListener() {
        butLog.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Cleared first so that calling initData again does not duplicate the rows.
        mList.clear();
        mList.add(new SaleUserMoneyBean(R.drawable.sale_data_img, "数据分析", ""));
        mList.add(new SaleUserMoneyBean(R.drawable.about_img, "关于我们", ""));
        mList.add(new SaleUserMoneyBean(R.drawable.share_img, "分享车企典给好友", ""));
        mList.add(new SaleUserMoneyBean(R.drawable.phone_img, "联系我们", "400-000-0000"));
        // The last row shows the app's version name prefixed with "v".
        mList.add(new SaleUserMoneyBean(R.drawable.edition_img, "当前版本", "v" + JsonUtils.getVersionName(mActivity)));

        textName.setText(MySelfInfo.getInstance().getMyName());
        textStore.setText(MySelfInfo.getInstance().getMyStore());

        adapter = new CommonAdapter<SaleUserMoneyBean>(mActivity, R.layout.item_main_left, mList) {
            @Override
            protected void convert(ViewHolder holder, SaleUserMoneyBean saleUserMoneyBean, int position) {
                ImageView img = holder.getView(R.id.item_main_right_img);
                ImageView imgLeft = holder.getView(R.id.item_main_left_imgview);
                TextView tvRight = holder.getView(R.id.item_main_right_text);
                TextView tvLeft = holder.getView(R.id.item_main_left_text);
                imgLeft.setImageResource(mList.get(position).getiRgb());
                // Rows with empty right-hand text show the arrow image. Rows with text, here the
                // contact and version rows, hide the image and show the text instead.
                if (mList.get(position).getStrMoney().equals("")) {
                    tvRight.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                } else {
                    tvRight.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    tvRight.setText(mList.get(position).getStrMoney());
                }
                tvLeft.setText(mList.get(position).getStrUser());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow mList; position 4, the version row, has no case and does
                // nothing when tapped.
                switch (i) {
                    case 0://分析
                        intent = new Intent(mActivity, WebviewActivity.class);
                        startActivity(intent);
                        break;

                    case 1://关于我们
                        intent = new Intent(mActivity, AboutActivity.class);
                        startActivity(intent);
                        break;

                    case 2://分享
                        // The share dialog gets empty strings for its share fields and sits at the
                        // bottom of the window. Its width is set to the screen width and it uses a
                        // custom window animation.
                        ShareWithCancelDialog dialog = new ShareWithCancelDialog(mActivity, R.style.floag_dialog,
                                mActivity, "", "", "", "", "");
                        Display d = mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams p = window.getAttributes();
                        window.setGravity(Gravity.BOTTOM);
                        p.width = d.getWidth();
                        window.setWindowAnimations(R.style.mystyle);
                        dialog.show();
                        break;

                    case 3://联系电话
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call. The number comes from CQDValue.STORE_TEL, not from the
                        // row's displayed text.
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CQDValue.STORE_TEL));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.main_left_out_log://开启模式对话框
                // Logout happens only through the dialog's right button; the left button just
                // closes it.
                backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "确定退出吗？", "取消", "确定");
                backDialog.show();
                backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                    @Override
                    public void onLeftClick() {
                        backDialog.dismiss();
                    }

                    @Override
                    public void onRithtClick() {
                        backDialog.dismiss();
                        // Push tags and alias are cleared, both with sequence 1, before the stored
                        // credentials are blanked.
                        JPushInterface.cleanTags(mActivity, 1);
                        JPushInterface.deleteAlias(mActivity, 1);
                        //清空密码
                        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.USERNAME, "");
                        // Empty strings are written instead of removing the keys, so these entries
                        // stay present but empty.
                        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.PASSWORD, "");
                        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.CODE, "");
                        MySelfInfo.getInstance().setMyShopPass("");
                        MySelfInfo.getInstance().setMyShopName("");
                        MySelfInfo.getInstance().setStrToken("");
                        // Opens the login screen first, then finishes MainActivity by class
                        // through ActivityUtils.
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivity(intent);
                        ActivityUtils.finishActivity(MainActivity.class);
                    }
                });
                break;
        }
    }


}
