/*
 * Manages up to six images attached to one part, shown in a three-column grid whose last cell is
 * an empty placeholder for adding while fewer than six exist. initData loads the current images.
 * Tapping the placeholder opens an image picker, whose choice comes back as an EventBus event, is
 * uploaded as a file, and has its resulting URL registered against the part. Removing a cell sends
 * a delete by image id, and the remembered position is dropped on success. All three server
 * replies arrive in onSuccess(int, Object), which restores the placeholder rule after each change.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.adapter.bill.PartImgAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.bill.PartImgBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.UIKitEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：添加零配件图片
 */

public class PartAddImgActivity extends BaseActivity implements BaseCallback {

    RecyclerView mRecyclerView;
    private String partId;
    private BaseListBean listBean;
    /**
     * Backs the adapter. An entry with an empty image URL is the add placeholder and is expected
     * only at the end.
     */
    private List<PartImgBean> imgList = new ArrayList<>();
    private PartImgAdapter imgAdapter;
    private Intent intent;
    /**
     * URL of the last uploaded file, set before onAddImg sends it and read again when the add
     * reply builds the new grid cell.
     */
    private String reqImgUrl = "";
    /**
     * Set on each remove click and read by the delete reply to decide which entry to drop.
     */
    private int deletePosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_add_img;
    }

    @Override
    public void initViews() {
        // Registered here so onIMIntent receives the picker's result; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mHelper = new CQDHelper<>(this, this);
        partId = getIntent().getStringExtra("partId");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imgAdapter = new PartImgAdapter(R.layout.item_part_img, imgList);
        mRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_part_img:
                        // Only the empty placeholder opens the picker; taps on cells that already
                        // show an image do nothing.
                        if (TextUtils.isEmpty(imgList.get(position).getComponentImgUrl())) {
                            intent = new Intent(mActivity, ChoiceImgActivity.class);
                            startActivity(intent);
                            PartAddImgActivity.this.mActivity.overridePendingTransition(R.anim.activity_open, 0);
                        }
                        break;
                    case R.id.item_part_img_remove:
                        deletePosition = position;
                        onDeleteImg(imgList.get(position).getImgID());
                        break;
                }
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mObj.put("Code", CQDValue.REQ_PART_IMG);
        mObj.put("ComponentId", partId);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_PART_IMG, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus event) {
        // An event of type 3 carries the chosen image's local file path in getImId.
        if (event.getIntentType() == 3) {// 选择图片回执
            onUpFile(event.getImId());
        }
    }

    private void onUpFile(String imgPath) {
        showProgressDialog();
        // Multipart upload of the picked file. Tagging the request with the activity lets OkGo
        // cancel it by that tag.
        OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity)
                .params("file", new File(imgPath))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        ShopBaseBack baseBack = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                        if (baseBack != null) {
                            // Results "1" and "0" with data both count as success. For anything
                            // else, or a null parse, nothing is added.
                            if ((baseBack.getResult().equals("1") || baseBack.getResult().equals("0")) && baseBack.getDatas() != null) {
                                UpImgSuccBean baseBean = JSONObject.parseObject("" + baseBack.getDatas().toString(), UpImgSuccBean.class);
                                // The full image URL is the base URL joined with the file path. It
                                // is kept in reqImgUrl because onSuccess builds the new grid cell
                                // from it.
                                reqImgUrl = baseBean.getBaseUrl() + baseBean.getFilePath();
                                onAddImg();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgressDialog();
                        // An upload failure only logs, so no add request is sent and the grid is
                        // unchanged.
                        Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                    }
                });
    }

    private void onAddImg() {
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_ADD_PART_IMG);
        mObj.put("ComponentId", partId);
        mObj.put("ComponentImgUrl", reqImgUrl);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_ADD_PART_IMG, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    public void onDeleteImg(String imgId) {
        // The dialog is dismissed in onSuccess or onError when this request's reply comes back.
        showProgressDialog();
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_DELETE_PART_IMG);
        mObj.put("ImgID", imgId);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_DELETE_PART_IMG, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    @Override
    public void onSuccess(Object callbackBean) {

    }

    @Override
    public void onSuccess(int requestCode, Object callbackBean) {
        dismissProgressDialog();
        switch (requestCode) {
            case CQDValue.REQ_ADD_PART_IMG://添加图片
                listBean = (BaseListBean) callbackBean;
                // Inserts before the last entry, the placeholder, so the placeholder stays at the
                // end. Example: five images plus the placeholder is six entries, and inserting at
                // index 5 makes seven, so the trailing placeholder is removed to leave exactly six
                // images.
                imgList.add(imgList.size() - 1, new PartImgBean(reqImgUrl, listBean.getMessage().getImgID()));
                if (imgList.size() > 6)
                    imgList.remove(imgList.size() - 1);
                imgAdapter.notifyDataSetChanged();
                break;
            case CQDValue.REQ_DELETE_PART_IMG://删除图片
                // Example: with six images and no placeholder, deleting index 2 leaves five whose
                // last has a URL, so a placeholder is appended. With three images plus a
                // placeholder, the last entry is still empty and nothing is added.
                imgList.remove(deletePosition);
                // Re-adds the add cell when the list no longer ends with one.
                if (imgList.isEmpty() || !TextUtils.isEmpty(imgList.get(imgList.size() - 1).getComponentImgUrl()))
                    imgList.add(new PartImgBean());
                imgAdapter.notifyDataSetChanged();
                break;
            case CQDValue.REQ_PART_IMG://查询图片
                listBean = (BaseListBean) callbackBean;
                if (listBean != null && listBean.getMessage().getComponentImageListGroup() != null) {
                    // 不足6张时末尾留一个添加位
                    imgList.clear();
                    // Six or more returned images leave no placeholder, so the grid offers no add
                    // cell.
                    imgList.addAll(listBean.getMessage().getComponentImageListGroup());
                    if (imgList.size() < 6)
                        imgList.add(new PartImgBean());
                    imgAdapter.notifyDataSetChanged();
                } else {
                    // With no image group in the reply, only the placeholder is appended, giving a
                    // single add cell on first load.
                    imgList.add(new PartImgBean());
                    imgAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onError(int requestCode, String errStr) {
        // Errors only close the dialog, leaving the list unchanged.
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
