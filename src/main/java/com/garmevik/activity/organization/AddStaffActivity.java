/*
 * Shows the name and phone of a staff member passed in the intent and lets the user pick a role
 * and a department before saving. The role is picked in RoleListActivity; the department is picked
 * through DepartmentListActivity and its second page. The picks come back through onActivityResult
 * and are kept both in fields and as the right-hand text of the two item views. onAddStaff reads
 * those item views and sends an add request when intType is 0, and an edit request otherwise. A
 * delete request is sent only after a confirm dialog. onSuccess(int, Object) switches on the
 * request code. On each success it toasts and finishes; after an edit or a delete it also posts
 * UIKitEventBus(16) and opens UserInfoActivity for the phone.
 */
package com.garmevik.activity.organization;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomMineItemView;
import com.telbefen.utils.ToastUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.netease.nim.uikit.UIKitEventBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @检修内容 员工资料
 */
public class AddStaffActivity extends BaseActivity implements BaseCallback {

    private String userName;//用户姓名
    private String userPhone;//手机号
    private BaseTopLayout topLayout;
    private CustomMineItemView roleItem;
    private CustomMineItemView deparItem;
    private TextView textName;
    private TextView textPhone;
    private Intent intent;
    private String strRole = "";//记录角色
    private String strDepart = "";//记录部门
    private String storeId = "";//可店铺id  判断是而否切换门店时，部门有没有缓存
    /**
     * Sent as "Id" when adding and as "AccId" when deleting; it comes from the "msgId" extra.
     */
    private String strId = "";//员工id
    /**
     * Sent only with the add request.
     */
    private String invitedId = "";
    /**
     * Request codes for startActivityForResult; onActivityResult matches its cases against them.
     */
    private final int CHOICE_ROLE = 101;//选择角色
    private final int CHOICE_DEPART = 102;//选择部门
    /**
     * 0 means add, so the delete entry stays hidden; any other value means edit, so role and
     * department are prefilled and the delete entry is shown.
     */
    private int intType;//记录是添加还是修改员工资料
    private TextView textDelete;

    /**
     * 初始化获取控件
     */
    @Override
    public void initViews() {
        // Any string extra that is missing leaves its field null, replacing the "" default.
        intent = getIntent();
        mHelper = new CQDHelper(this, this);
        userName = intent.getStringExtra("userName");
        userPhone = intent.getStringExtra("userPhone");
        strId = intent.getStringExtra("msgId");
        strRole = intent.getStringExtra("strRole");
        strDepart = intent.getStringExtra("strDepart");
        storeId = intent.getStringExtra("storeId");
        invitedId = intent.getStringExtra("invitedId");
        intType = intent.getIntExtra("intType", 0);//0 添加员工，其他值为编辑员工资料
        textName = (TextView) findView(R.id.add_staff_text_name);
        textPhone = (TextView) findView(R.id.add_staff_text_phone);
        roleItem = (CustomMineItemView) findView(R.id.add_staff_item_role);
        deparItem = (CustomMineItemView) findView(R.id.add_staff_item_department);
        topLayout = (BaseTopLayout) findView(R.id.add_staff_top_layout);
        textDelete = (TextView) findView(R.id.add_Staff_text_delete);
        // In add mode the role and department rows start empty, so the user has to pick both
        // before saving.
        if (intType == 0) {//只有我的员工才显示删除
            textDelete.setVisibility(View.GONE);
        } else {
            textDelete.setVisibility(View.VISIBLE);
            deparItem.setRightText(strDepart);
            roleItem.setRightText(strRole);
            topLayout.setTextTitle("编辑员工资料");
        }
    }

    /**
     * 监听
     */
    @Override
    public void initListener() {
        roleItem.setOnClickListener(this);
        deparItem.setOnClickListener(this);
        textDelete.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // The top bar's right button is the save action.
                onAddStaff();
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    /**
     * 添加 员工
     */
    private void onAddStaff() {
        // The checks run in this order: phone, then role, then department. The first empty value
        // shows a toast and returns, so no request is sent. Role and department are read from the
        // item views, so in edit mode the prefilled texts already pass.
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShort(mActivity, "请填写完整");
            return;
        }
        if (TextUtils.isEmpty(roleItem.getRightText())) {
            ToastUtils.showShort(mActivity, "请选择角色");
            return;
        }
        if (TextUtils.isEmpty(deparItem.getRightText())) {
            ToastUtils.showShort(mActivity, "请选择部门");
            return;
        }
        // The request code is stored as "Code" in the body and also passed to onDoService;
        // onSuccess switches on that same code. Only the add request carries Id and InvitedId.
        if (intType == 0) {
            mBaseObj.put("Code", CQDValue.REQ_ADD_STAFF);
            mBaseObj.put("Mobile", userPhone);
            mBaseObj.put("StoreId", storeId);//店铺编号
            mBaseObj.put("Department", deparItem.getRightText());
            mBaseObj.put("Role", roleItem.getRightText());
            mBaseObj.put("Id", strId);
            mBaseObj.put("InvitedId", invitedId);
            reqBean = new ReqBaseBean(mBaseObj);
            mHelper.onDoService(CQDValue.REQ_ADD_STAFF, JSON.toJSONString(reqBean));
        } else {
            mBaseObj.put("Code", CQDValue.REQ_STAFF_EDIT);
            mBaseObj.put("Mobile", userPhone);
            mBaseObj.put("StoreId", storeId);//店铺编号
            mBaseObj.put("Department", deparItem.getRightText());
            mBaseObj.put("Role", roleItem.getRightText());
            reqBean = new ReqBaseBean(mBaseObj);
            mHelper.onDoService(CQDValue.REQ_STAFF_EDIT, JSON.toJSONString(reqBean));
        }
        Log.e("sssd", "0----" + JSON.toJSONString(reqBean));
    }


    /**
     * 展示数据
     */
    @Override
    public void initData() {
        textName.setText("姓名:　　　" + userName);
        textPhone.setText("手机号:　　" + userPhone);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.add_Staff_text_delete:
                onShowDia();
                break;
            case R.id.add_staff_item_role://点击跳转角色权限列表
                // Passes the current role; the pick returns under CHOICE_ROLE.
                intent = new Intent(mActivity, RoleListActivity.class);
                intent.putExtra("strRole", strRole);
                startActivityForResult(intent, CHOICE_ROLE);
                break;
            case R.id.add_staff_item_department://点击跳转部门列表
                // storeId is forwarded so that the department list can hand it to its second page
                // as the previously chosen store.
                intent = new Intent(mActivity, DepartmentListActivity.class);
                intent.putExtra("strDepart", strDepart);
                intent.putExtra("storeId", storeId);
                startActivityForResult(intent, CHOICE_DEPART);
                break;
        }
    }

    /**
     * 删除员工二次确认
     */
    private void onShowDia() {
        // Only the right button ("确定") leads to onDeleteStaff, and it closes the dialog first. The
        // left button only closes it.
        final BackDialog backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "确定删除该员工吗？", "取消", "确定");
        backDialog.show();
        backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
            @Override
            public void onLeftClick() {
                backDialog.dismiss();
            }

            @Override
            public void onRithtClick() {
                backDialog.dismiss();
                onDeleteStaff();
            }
        });
    }

    /**
     * 删除员工
     */
    private void onDeleteStaff() {
        // Only the code and AccId are set here; the id is the one taken from "msgId".
        mBaseObj.put("Code", CQDValue.REQ_DELETE_STAFF);
        mBaseObj.put("AccId", strId);
        reqBean = new ReqBaseBean(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_DELETE_STAFF, JSON.toJSONString(reqBean));
    }


    /**
     * @param requestCode 权限、部门选择回调处理数据
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is acted on, which is what DepartmentListActivity sets. An empty
        // resultName leaves the current pick and text unchanged.
        if (resultCode == 200) {
            switch (requestCode) {
                case CHOICE_ROLE:
                    if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                        strRole = data.getStringExtra("resultName");
                        roleItem.setRightText(strRole);
                    }
                    break;
                case CHOICE_DEPART:
                    if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                        strDepart = data.getStringExtra("resultName");
                        // The store of the chosen department replaces storeId, so the next save
                        // sends that store.
                        storeId = data.getStringExtra("storeId");
                        deparItem.setRightText(strDepart);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(Object info) {

    }

    /**
     * 结果回调
     *
     * @param code 请求接口code
     * @param info json格式字符串
     */
    @Override
    public void onSuccess(int code, Object info) {
        dismissProgressDialog();
        switch (code) {
            // Adding only closes this screen. Editing and deleting, below, also post event 16 and
            // then open the user's profile by phone before closing.
            case 25017://添加员工
                ToastUtils.showShort(mActivity, "添加员工完成");
                finish();
                break;
            case 25021://编辑员工资料
                ToastUtils.showShort(mActivity, "编辑员工资料完成");
                EventBus.getDefault().post(new UIKitEventBus(16, ""));
                UserInfoActivity.start(mActivity, userPhone);
                finish();
                break;
            case 25023://删除员工
                ToastUtils.showShort(mActivity, "删除员工完成");
                EventBus.getDefault().post(new UIKitEventBus(16, ""));
                UserInfoActivity.start(mActivity, userPhone);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onError(int code, String msg) {
        // A failed request hides the progress dialog and shows the server message. The screen
        // stays open so the user can retry.
        dismissProgressDialog();
        ToastUtils.showShort(mActivity, msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_staff;
    }


}
