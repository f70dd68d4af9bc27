/*
 * Shows an MMS template as a list of items and acts on it according to the stateId extra. In state
 * 0 the items arrive in the intent and the button submits them. Image items (typeId 1) of 500 KB
 * or more are compressed with Luban, then every image item is uploaded, then the template is
 * posted with the rewritten item list. States 1 and 2 load the items from the server by template
 * id, and state 2's button opens MyMMSActivity. The submit chain walks the list with the cursors
 * luBnaPos and upNumPos, each step started from the callback of the step before.
 */
package com.garmevik.activity.my;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.garmevik.CQDValue;
import com.garmevik.adapter.MmsEditAdapter2;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.ItemMmsEditBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 我的彩信预览界面
 */
public class MmsPreviewActivity extends BaseActivity implements BaseCallback {
    RecyclerView recyclerView;
    Button btnPreview;
    private MmsEditAdapter2 mAdapter;
    private List<ItemMmsEditBean> mList = new ArrayList<>();
    private String mName;
    /**
     * 0 submits the items passed in, 1 only displays, and 2 displays and offers sending; any other
     * value leaves the button text unchanged.
     */
    private int stateId;
    private int mmsId;
    private String mId;
    private String allWhere;
    private int allNum;
    private boolean isEdit;
    private String imKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mms_preview;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper(mActivity, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mName = getIntent().getStringExtra("mName");
        stateId = getIntent().getIntExtra("stateId", 0);
        mmsId = getIntent().getIntExtra("id", 0);
        mId = getIntent().getStringExtra("mId");
        imKey = getIntent().getStringExtra("imKey");
        allWhere = getIntent().getStringExtra("AllWhere");
        allNum = getIntent().getIntExtra("allNum", 0);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        switch (stateId) {
            case 0:
                btnPreview.setText("提交运营商审核（一个工作日）");
                // Only state 0 takes its items from the intent; the other states start empty and
                // are filled by the request in initData.
                mList = (List<ItemMmsEditBean>) getIntent().getSerializableExtra("mList");
                break;
            case 1:
                btnPreview.setText("运营商审核中");
                break;
            case 2:
                btnPreview.setText("马上群发");
                break;
            default:
                break;
        }
    }

    @Override
    public void initListener() {
        btnPreview.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mAdapter = new MmsEditAdapter2(R.layout.item_mms_edit, mList);
        recyclerView.setAdapter(mAdapter);
        // States 1 and 2 fetch the template's items; the reply arrives in onSuccess(int, List).
        if (stateId != 0) {
            showProgressDialog();
            mBaseObj = new JSONObject();
            mBaseObj.put("sbjMMSTemplateMainId", mmsId);
            mHelper.doPostListService(111, CQDValue.REQ_MMS_INFO_URL, mBaseObj, ItemMmsEditBean.class);
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.pre_mms_btn_preview:
                // State 0 starts the compress-then-upload chain; state 1 does nothing on click.
                if (stateId == 0) {
                    showProgressDialog();
                    onReq();
                } else if (stateId == 2) {
                    intent = new Intent(mActivity, MyMMSActivity.class);
                    intent.putExtra("mmsId", String.valueOf(mmsId));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index of the next item to upload; onReq resets it to 0, and onUpFile and the 101 callback
     * advance it.
     */
    private int upNumPos;

    /**
     * First phase of the submit chain. Non-image items are skipped, and image items go to onLuBan,
     * which advances luBnaPos and calls back here. Once luBnaPos passes the end, the upload phase
     * starts; with no image items this recurses once per item before uploading.
     */
    private void onReq() {
        upNumPos = 0;
        if (luBnaPos < mList.size()) {
            if (mList.get(luBnaPos).getTypeId() == 1) {
                onLuBan(mList.get(luBnaPos).getFileContent());
            } else {
                luBnaPos++;
                onReq();
            }
        } else {
            onUpFile();
        }
    }

    //添加彩信
    private void onAddMms() {
        mBaseObj = new JSONObject();
        mBaseObj.put("templateId", mmsId);
        mBaseObj.put("templateName", mName);
        // By now each image item's fileName and fileContent point to the uploaded copy, so the
        // posted detail carries server paths. Request code 100 lands in the default branch of
        // onSuccess.
        mBaseObj.put("templateDetail", mList);
        mHelper.onDoService(100, CQDValue.REQ_UP_MMS_URL, JSONObject.toJSONString(mBaseObj), BaseZhbBean.class);
    }

    //上传彩信文件
    private void onUpFile() {
        // Uploads one image item at a time; the next upload starts only from the 101 callback,
        // which advances upNumPos.
        if (upNumPos < mList.size()) {
            if (mList.get(upNumPos).getTypeId() == 1) {
                String urlPath = mList.get(upNumPos).getFileContent();
                mHelper.onUpFile(101, urlPath);
            } else {
                upNumPos++;
                onUpFile();
            }
        } else {
            onAddMms();
        }
    }

    /// 压缩图片
    private int luBnaPos = 0;

    /**
     * Sizes are compared in whole KB by integer division: a 600,000-byte file gives 585 and is
     * compressed, while a 400,000-byte file gives 390 and is skipped. ignoreBy(100) makes Luban
     * leave files under 100 KB alone.
     */
    private void onLuBan(String path) {
        File fileImg = new File(path);
        Log.e("sssd", "文件大小  " + fileImg.length() / 1024);
        if (fileImg.length() / 1024 >= 500) {
            Luban.with(this)
                    .load(path)
                    .ignoreBy(100)
                    .setTargetDir(CQDValue.DOWNFILEURL)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                            Log.e("sssd", "开始压缩11111111111");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            Log.e("sssd", "压缩成功了" + file.getName() + " ====" + file.getPath().toString());
                            // If the result is still 500 KB or more, the item points at the
                            // compressed file and the chain moves on to the next item.
                            if (file.length() / 1024 >= 500) {
                                mList.get(luBnaPos).setFileName(file.getName());
                                mList.get(luBnaPos).setFileContent(file.getPath());
                                Log.e("sssd", "文件大于5M  继续压缩");
                                luBnaPos++;
                                onReq();
                            } else {
                                mList.get(luBnaPos).setFileName(file.getName());
                                mList.get(luBnaPos).setFileContent(file.getPath());
                                luBnaPos++;
                                onReq();
                                Log.e("sssd", "文件小于5M  add数据");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            showToast("压缩图片报错了" + e.getMessage());
                            Log.e("sssd", "压缩报错了" + e.getMessage());
                        }
                    }).launch();
        } else {
            luBnaPos++;
            onReq();
        }
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int code, Object object) {
        switch (code) {
            case 101:
                // The upload result is taken as the server path. The new name is its last segment
                // plus the old extension, e.g. old "a.jpg" and result "x/y/k9" give "k9.jpg". The
                // old name must contain a dot, or substring(-1) throws.
                String oldFileName = mList.get(upNumPos).getFileName();
                String extension = oldFileName.substring(oldFileName.lastIndexOf("."));
                mList.get(upNumPos).setFileName((object + "").substring((object + "").lastIndexOf("/") + 1) + extension);
                mList.get(upNumPos).setFileContent(object + "");
                upNumPos++;
                onUpFile();
                break;
            case 122:
                dismissProgressDialog();
                // Shows the server's message and closes screens back to MMSListActivity.
                BaseZhbBean in = (BaseZhbBean) object;
                showToast(in.getMessage());
                ActivityUtils.finishToActivity(MMSListActivity.class, false, true);
                break;
            default:
                // Any other code, including the submit request 100, ends the flow with a fixed
                // toast and returns to MMSListActivity.
                dismissProgressDialog();
                showToast("提交运营商审核");
                ActivityUtils.finishToActivity(MMSListActivity.class, false, true);
                break;
        }
    }

    @Override
    public void onSuccess(int code, List list) {
        dismissProgressDialog();
        // Appends the fetched items to the list the adapter already holds, then redraws.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String error) {
        dismissProgressDialog();
        showToast(error);
    }
}
