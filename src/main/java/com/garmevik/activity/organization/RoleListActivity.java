/*
 * Lets the user pick one role from a list fetched from the server and returns it to the calling
 * screen. The strRole extra is turned into strList in initData. When the role list arrives, every
 * role whose name appears in strList is marked checked before the adapter is built. Tapping a row
 * makes it the only checked role. The confirm button returns the chosen role name as "resultName"
 * with result code 200, or shows a toast if none is checked.
 */
package com.garmevik.activity.organization;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.StringUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.RoleBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置角色
 */
public class RoleListActivity extends BaseActivity implements BaseCallback{
    private BaseTopLayout topLayout;
    private RecyclerView recycleView;
    private List<RoleBean> roleList = new ArrayList<>();
    private CommonAdapter adapter;
    private Button btnSure;
    private List<String> strList = new ArrayList<>();
    /**
     * The roles passed in by the caller, used only to pre-check entries.
     */
    private String strRole;
    private String strData="";
    private Intent intent;
    @Override
    public void initViews() {
        mHelper =new CQDHelper<>(this,this);
        strRole=getIntent().getStringExtra("strRole");
        topLayout = (BaseTopLayout) findView(R.id.role_list_top_layout);
        recycleView=(RecyclerView)findView(R.id.role_list_recycle);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recycleView.addItemDecoration(
                new SimpleDividerItemDecoration(mActivity, divider, 1));
        btnSure=(Button)findView(R.id.role_list_sure);
    }

    @Override
    public void initData() {
        showProgressDialog();
        // An empty or null strRole leaves strList empty, so no role starts checked.
        if(!TextUtils.isEmpty(strRole)){
            strList= StringUtils.onStrToList(strRole);
        }
        mBaseObj.put("Code", CQDValue.REQ_ROLE_LIST);
        // Besides the request code, the request carries the isMobile flag "1".
        mBaseObj.put("isMobile","1");
        reqBean=new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_ROLE_LIST, JSON.toJSONString(reqBean));
    }

    @Override
    public void initListener() {
        btnSure.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.role_list_sure:
                // strData is cleared on every tap so an earlier choice can't leak in. The loop
                // keeps the last checked role in list order. For example, if roles A and C were
                // both pre-checked and the user taps nothing, C is returned. A tap clears every
                // other role first.
                strData="";
                for (RoleBean roleBean:roleList) {
                    if (roleBean.isCk()){
                        strData=roleBean.getRole();
                    }
                }
                if(TextUtils.isEmpty(strData)){
                    ToastUtils.showShort(mActivity,"请选择一个角色");
                }else{
                    intent=new Intent();
                    intent.putExtra("resultName",strData);
                    // The caller receives result code 200 and reads the chosen name from
                    // "resultName".
                    mActivity.setResult(200, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(int type, Object result) {
        dismissProgressDialog();
        BaseListBean baseBean=JSON.parseObject(""+result,BaseListBean.class);
        // If the body doesn't parse to an object or has no roles group, the dialog is still
        // dismissed but no adapter is set.
        if(baseBean!=null){
            if(baseBean.getMessage().getRolesGroup()!=null){
                roleList=baseBean.getMessage().getRolesGroup();
                if(!roleList.isEmpty()){
                    // Each server role is compared with every string in strList by exact equality.
                    // Several roles can end up checked here, unlike after a row tap.
                    for (int i = 0; i < roleList.size(); i++) {
                        for (int j = 0; j < strList.size(); j++) {
                            if (roleList.get(i).getRole().equals(strList.get(j))){
                                roleList.get(i).setCk(true);
                            }
                        }
                    }
                }
                onAdapter();
            }
        }

    }
    private void onAdapter(){
        // The adapter wraps roleList itself, so a row tap that changes the isCk flags changes what
        // the confirm button reads.
        adapter = new CommonAdapter<RoleBean>(mActivity,R.layout.item_choice_role_list,roleList) {
            @Override
            protected void convert(ViewHolder holder, RoleBean itemModel, final int position) {
                holder.setText(R.id.item_choice_role_text,itemModel.getRole());
                LinearLayout choicelin=(LinearLayout)holder.getView(R.id.item_choice_lin);
                ImageView img=(ImageView)holder.getView(R.id.item_choice_role_img);
                // The icon reflects only the role's isCk flag and is re-chosen on every bind.
                if (itemModel.isCk()){
                    img.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_photo_bom_img);
                }else{
                    img.setImageResource(me.iwf.photopicker.R.drawable.__picker_ic_pohoto_top_img);
                }
                choicelin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single choice: the tapped position becomes checked and every other role
                        // unchecked. A full notifyDataSetChanged then redraws all icons.
                        for (int i = 0; i < roleList.size(); i++) {
                            if(i == position){
                                roleList.get(i).setCk(true);
                            }else{
                                roleList.get(i).setCk(false);
                            }

                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recycleView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(int type, List result) {

    }

    @Override
    public void onError(int code, String message) {
        // On error, the dialog is closed, the server message is shown and the list stays as
        // before.
        dismissProgressDialog();
        ToastUtils.showShort(mActivity,message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_role_list;
    }
}
