/*
 * Profile-completion screen that collects an industry, a post and a name, then saves them. On
 * start it requests the post list, and the reply fills both the industry list and the post grid.
 * The industry row opens a chooser whose result sets its text. A grid tap stores the chosen post
 * in strPost. The confirm button checks all three values before sending a save request. A
 * successful save updates the user name on the NIM user service, then either opens
 * ReceiveGivePriceImgActivity or just closes, depending on getGivenS100().
 */
package com.garmevik.activity.reglog;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CustomMineItemView;
import com.telbefen.ui.MClearEditText;
import com.telbefen.utils.ToastUtils;
import com.garmevik.activity.ChoiceTextImgActivity;
import com.garmevik.activity.part.ReceiveGivePriceImgActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.IndustryListGroupBean;
import com.garmevik.bean.backBean.PostsListGroup;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.UIInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善资料界面
 */
public class BasicInfoActivity extends BaseActivity implements BaseCallback {

    private CustomMineItemView itemIndustry;
    private GridView gridView;
    private MClearEditText editName;
    private Button btnGo;

    //进行跳转的Intent
    private Intent intent;

    /**
     * Empty means no post has been picked. The confirm check and the grid highlighting both
     * compare against this value.
     */
    private String strPost = "";

    //行业信息和岗位信息列表
    private List<IndustryListGroupBean> IndustryListGroup;
    /**
     * Stays null until the list reply arrives. onAdapter() reads it both for the grid cells and
     * for item clicks.
     */
    private List<PostsListGroup> postList;

    private CommonAdapter adapter;


    @Override
    public void initViews() {
        // The dialog opened here stays up until onSuccess or onError for the list request
        // dismisses it.
        showProgressDialog();
        itemIndustry = (CustomMineItemView) findView(R.id.basic_item_industry);
        gridView = (GridView) findView(R.id.basic_grid_view);
        editName = (MClearEditText) findView(R.id.basic_edit_name);
        btnGo = (Button) findView(R.id.basic_btn_go);
    }

    @Override
    public void initListener() {
        itemIndustry.setOnClickListener(this);
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mHelper = new CQDHelper(this, this);
        mBaseObj = new JSONObject();
        // The list request's Code is also passed as the request code to onDoService, and onSuccess
        // tells the two requests apart by that code.
        mBaseObj.put("Code", CQDValue.REQ_QUERY_POST_LIST);
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_QUERY_POST_LIST, JSON.toJSONString(reqBean));
        Log.e("sssd", "请求职务" + JSON.toJSONString(reqBean));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.basic_item_industry:
                // Before the list reply has arrived, or if it carried no industries, tapping the
                // row does nothing.
                if (IndustryListGroup != null && !IndustryListGroup.isEmpty()) {
                    ArrayList<String> strList = new ArrayList<>();
                    for (IndustryListGroupBean bean : IndustryListGroup) {
                        strList.add(bean.getIndustrys());
                    }
                    intent = new Intent(mActivity, ChoiceTextImgActivity.class);
                    // Passes the current selection as strType so the chooser can show what is
                    // already chosen; "" on first use.
                    intent.putExtra("strType",itemIndustry.getText());
                    intent.putStringArrayListExtra("strList",strList);
                    intent.putExtra("strTitle","选择行业");
                    // Request code 200; onActivityResult checks the result code rather than this
                    // value.
                    startActivityForResult(intent,200);

                }
                break;

            //确认信息
            case R.id.basic_btn_go:
                // Checks run in the order industry, post, name, and only the first missing value
                // is reported. A name of only spaces counts as empty because of trim().
                if (itemIndustry.getText().equals("")) {
                    ToastUtils.showShort(mActivity, "请选择行业");
                } else if (strPost.equals("")) {
                    ToastUtils.showShort(mActivity, "请选择职务");
                } else if (editName.getText().toString().trim().equals("")) {
                    ToastUtils.showShort(mActivity, "请输入姓名");
                } else {
                    onReqBasic();
                }
                break;
        }
    }

    /**
     * 确认基础信息
     */
    private void onReqBasic() {
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("Code", CQDValue.REQ_SAVE_MY_BASIC);
        mBaseObj.put("UserName", editName.getText().toString().trim());
        // The name is stored locally before the server has answered, and is stored again after the
        // NIM update.
        MySelfInfo.getInstance().setMyUserName(editName.getText().toString().trim());
        mBaseObj.put("Industrys", itemIndustry.getText());
        mBaseObj.put("Posts", strPost);
        reqBean = new ReqBaseBean<>(mBaseObj);
        showProgressDialog();
        mHelper.onDoService(CQDValue.REQ_SAVE_MY_BASIC, JSON.toJSONString(reqBean));
    }


    @Override
    public void onSuccess(int code, Object o) {
        dismissProgressDialog();
        // Any code other than the save request is parsed as the post-list reply. Its message
        // supplies both the industry list and the post list.
        if (code != CQDValue.REQ_SAVE_MY_BASIC) {
            BaseListBean baseBean = JSON.parseObject((String) o, BaseListBean.class);
            if (baseBean != null) {
                IndustryListGroup = baseBean.getMessage().getIndustryListGroup();
                postList = baseBean.getMessage().getPostsListGroup();
                // The grid is only built when a post list came back; the industry list is kept
                // even if it is null.
                if (postList != null) {
                    onAdapter();
                }
            }
        } else {
            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
            fields.put(UserInfoFieldEnum.Name, editName.getText().toString().trim());
            // Sends only the Name field to the NIM user service. onResult runs on every outcome,
            // because neither i nor throwable is inspected.
            NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int i, Void aVoid, Throwable throwable) {
                    MySelfInfo.getInstance().setMyUserName(editName.getText().toString().trim());
                    UIInfo.getInstance().setMyUserName(editName.getText().toString().trim());
                    // Any value other than exactly "True" leads to ReceiveGivePriceImgActivity;
                    // "True" just closes this screen.
                    if (!MySelfInfo.getInstance().getGivenS100().equals("True")) {
                        intent = new Intent(mActivity, ReceiveGivePriceImgActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }
            });
        }
        // Logs the raw response for both the list reply and the save reply.
        Log.e("sssd", "职务列表" + o);
    }

    /**
     * 岗位列表
     */
    private void onAdapter() {
        adapter = new CommonAdapter<PostsListGroup>(mActivity, R.layout.item_basic_grid, postList) {
            @Override
            protected void convert(ViewHolder holder, PostsListGroup postBean, int vid) {
                TextView textView = holder.getView(R.id.item_basic_grid_text);
                // The cell whose post text equals strPost gets the _fang2 background and white
                // text, and every other cell gets the plain border and mainColor. If strPost is
                // "X", only the "X" cell is drawn as selected.
                if (strPost.equals(postBean.getPosts())) {
                    textView.setBackgroundResource(R.drawable.textview_biankuang_fen_fang2);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.textview_biankuang_fen_fang);
                    textView.setTextColor(getResources().getColor(R.color.mainColor));
                }
                textView.setText(postBean.getPosts());
            }
        };

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged rebinds every visible cell, so the old selection loses its
                // highlight and the tapped one gains it.
                strPost = postList.get(position).getPosts();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSuccess(Object addr) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onError(int code, String error) {
        // Dismisses the dialog left open by either request and shows the server's error text.
        dismissProgressDialog();
        ToastUtils.showShort(mActivity, error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_basic_info;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on the chooser finishing with result code 200. A cancel gives another code and
        // leaves the title unchanged.
        if (resultCode == 200){
            itemIndustry.setTitleText(data.getStringExtra("resultName"));
        }
    }
}
