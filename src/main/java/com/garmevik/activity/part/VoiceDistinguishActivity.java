/*
 * Looks up car parts for the component names and car model passed in the launching intent, shows
 * them as a two-level checkable list, and hands the checked parts back over EventBus. initViews
 * reads the extras and creates the service helper, then initData attaches the adapter and sends
 * the request through onReq. The reply arrives in onSuccess, which turns each component into a
 * parent row with optional child rows and preselects unambiguous choices. Clicks on row icons keep
 * parent and child check states in step through the shared mList. The right-hand top button
 * gathers the checked entries into partList, posts them and closes the screen; an empty reply or
 * an error closes it after 500 ms.
 */
package com.garmevik.activity.part;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.garmevik.CQDValue;
import com.garmevik.adapter.part.ItemVoiceDistAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.part.ItemPartQueryOne;
import com.garmevik.bean.part.ItemVoiceDistOne;
import com.garmevik.bean.part.ItemVoiceDistTwo;
import com.garmevik.bean.part.VoiceDist;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DesIvUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceDistinguishActivity extends BaseActivity implements BaseCallback {

    /**
     * Filled by VoiceDistinguishActivity_ViewBinding; both fields are null before binding and
     * again after unbind.
     */
    @BindView(R.id.video_dist_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.video_dist_top_layout)
    BaseTopLayout topLayout;

    /**
     * Read once from the intent; 0 when the "carModelId" extra is absent.
     */
    private int carModelId;
    private String strMsg;

    private ItemVoiceDistAdapter mAdapter;
    /**
     * Same list instance the adapter is built with, so adding to it and calling
     * notifyDataSetChanged updates the screen; after expandAll it holds parent rows followed by
     * their child rows.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Filled only when the right button is pressed, then posted as the result.
     */
    private List<ItemPartQueryOne> partList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_distinguish;
    }

    @Override
    public void initViews() {
        carModelId = getIntent().getIntExtra("carModelId", 0);
        strMsg = getIntent().getStringExtra("reqMsg");

        // The helper gets this activity as its callback, so service replies come back through
        // onSuccess and onError below.
        mHelper = new CQDHelper<>(mActivity, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(recyclerView, 1);
    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Only parent rows (item type 0) are walked and their children are reached through
                // getSubItems, so an expanded child that also sits in mList is not added twice. A
                // checked parent with children adds one entry per checked child; a checked parent
                // without children adds itself.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getItemType() == 0) {
                        ItemVoiceDistOne one = (ItemVoiceDistOne) mList.get(i);
                        if (one.isCk()) {
                            if (one.getSubItems() != null && !one.getSubItems().isEmpty()) {
                                for (int j=0; j<one.getSubItems().size(); j++) {
                                    ItemVoiceDistTwo two = one.getSubItems().get(j);
                                    if (two.isCk()) {
                                        ItemPartQueryOne itemPartQueryOne = new ItemPartQueryOne();
                                        itemPartQueryOne.setComponentName(two.getComponentName());
                                        itemPartQueryOne.setZipCode(two.getZipCode());
                                        itemPartQueryOne.setExchangeCodeList(two.getExchangeCodeList());
                                        partList.add(itemPartQueryOne);
                                    }
                                }
                            } else {
                                ItemPartQueryOne itemPartQueryOne = new ItemPartQueryOne();
                                itemPartQueryOne.setComponentName(one.getComponentName());
                                itemPartQueryOne.setZipCode(one.getZipCode());
                                itemPartQueryOne.setExchangeCodeList(one.getExchangeCodeList());
                                partList.add(itemPartQueryOne);
                            }
                        }
                    }
                }
                // Subscribers of the default bus receive the whole list, which may be empty if
                // nothing was checked.
                EventBus.getDefault().post(partList);
                finish();
            }

            // The second right-hand action does nothing on this screen.
            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        mAdapter = new ItemVoiceDistAdapter(mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The parent icon flips the parent and copies its new state to every child, so
                    // all children end up checked or all unchecked.
                    case R.id.item_voice_dist_img:
                        ItemVoiceDistOne item = (ItemVoiceDistOne) mList.get(position);
                        if (item.isCk()) {
                            item.setCk(false);
                            if (item.getSubItems() != null) {
                                for (int i=0; i < item.getSubItems().size(); i++) {
                                    ItemVoiceDistTwo two = item.getSubItems().get(i);
                                    two.setCk(false);
                                }
                            }
                        } else {
                            item.setCk(true);
                            if (item.getSubItems() != null) {
                                for (int i=0; i < item.getSubItems().size(); i++) {
                                    ItemVoiceDistTwo two = item.getSubItems().get(i);
                                    two.setCk(true);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    // The child icon flips only that child; the parent is then recomputed from all
                    // its children.
                    case R.id.item_voice_dist_2_img:
                        ItemVoiceDistTwo two = (ItemVoiceDistTwo) mList.get(position);
                        two.setCk(!two.isCk());

                        // Looks up the index of this child's parent row in mList, which onForList
                        // needs.
                        int mPos = mAdapter.getParentPosition(two);
                        onForList(mPos);
                        break;
                }
            }
        });
        // Sent after the listeners are set so clicks work as soon as rows appear.
        onReq();
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * A parent counts as checked when at least one child is checked, else unchecked. Example:
     * three children with one checked gives mTotal 1 and the parent stays checked; unchecking that
     * one gives mTotal 0 and clears it. Only child clicks call this, and children exist only under
     * parents built with sub items.
     */
    private void onForList(int position) {
        ItemVoiceDistOne parent = (ItemVoiceDistOne) mList.get(position);

        int mTotal = 0;
        for (int i=0; i<parent.getSubItems().size(); i++) {
            ItemVoiceDistTwo item = parent.getSubItems().get(i);

            if (item.isCk()) {
                mTotal += 1;
                parent.setCk(true);
            }
        }
        if (mTotal == 0) {
            parent.setCk(false);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * The request body is first built in plain form, serialized and encrypted, then the whole
     * object is replaced by one holding just the ciphertext, so toJSONString must run before the
     * reassignment.
     */
    private void onReq() {
        mBaseObj.put("code", "queryByName");
        JSONObject dataObj = new JSONObject();
        dataObj.put("modelId", carModelId);
        dataObj.put("componentNames", strMsg);
        mBaseObj.put("data", dataObj);

        Log.e("sssd", "---" + mBaseObj.toJSONString());
        showProgressDialog();
        String ivStr = DesIvUtil.encryptCar(mBaseObj.toJSONString());
        mBaseObj = new JSONObject();
        mBaseObj.put("ciphertext", ivStr);
        // 111 is returned as u in the callbacks; the callbacks here ignore it.
        mHelper.onDoService(111, CQDValue.REQ_GET_CAR_PART_ENCRYPT_URL,
                mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    @Override
    public void onSuccess(int u, Object result) {
        dismissProgressDialog();
        BaseZhbBean baseBean = (BaseZhbBean) result;
        // A null bean or empty result shows the not-found toast and closes the screen after 500 ms
        // without touching the list.
        if (baseBean == null || TextUtils.isEmpty(baseBean.getResult())) {
            showToast("没有查询到配件信息");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 500);
            return;
        }
        VoiceDist voiceDist = JSONObject.parseObject(baseBean.getResult(), VoiceDist.class);

        if (voiceDist.getCompList() == null || voiceDist.getCompList().isEmpty()) {
            showToast("没有查询到配件信息");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            for (int i=0; i<voiceDist.getCompList().size(); i++) {
                // A component is kept only if it has a zip code, a non-empty alias list or a
                // non-empty description list; others are dropped.
                if (!TextUtils.isEmpty(voiceDist.getCompList().get(i).getZipCode()) ||
                        (voiceDist.getCompList().get(i).getAliasList() != null && !voiceDist.getCompList().get(i).getAliasList().isEmpty()) ||
                        (voiceDist.getCompList().get(i).getDescription() != null && !voiceDist.getCompList().get(i).getDescription().isEmpty())) {

                    ItemVoiceDistOne one = new ItemVoiceDistOne();
                    one.setComponentName(voiceDist.getCompList().get(i).getComponentName());
                    one.setZipCode(voiceDist.getCompList().get(i).getZipCode());
                    one.setExchangeCodeList(voiceDist.getCompList().get(i).getExchangeCodeList());

                    // A zip code makes the parent checked with no children, even if alias or
                    // description lists are present. Otherwise aliases win over descriptions, and
                    // parent and children are preselected only when there is exactly one
                    // candidate: aliases [X] check the parent and X, aliases [X, Y] check nothing.
                    if (!TextUtils.isEmpty(voiceDist.getCompList().get(i).getZipCode())) {
                        one.setCk(true);
                    } else {
                        if (voiceDist.getCompList().get(i).getAliasList() != null && !voiceDist.getCompList().get(i).getAliasList().isEmpty()) {
                            one.setCk(voiceDist.getCompList().get(i).getAliasList().size() == 1);
                            for (int j=0; j<voiceDist.getCompList().get(i).getAliasList().size(); j++) {
                                ItemVoiceDistTwo two = new ItemVoiceDistTwo();
                                two.setComponentName(voiceDist.getCompList().get(i).getAliasList().get(j).getCompName());
                                two.setZipCode(voiceDist.getCompList().get(i).getAliasList().get(j).getZipCode());
                                two.setExchangeCodeList(voiceDist.getCompList().get(i).getAliasList().get(j).getExchangeCodeList());
                                two.setCk(voiceDist.getCompList().get(i).getAliasList().size() == 1);

                                one.addSubItem(two);
                            }
                        } else if (voiceDist.getCompList().get(i).getDescription() != null && !voiceDist.getCompList().get(i).getDescription().isEmpty()) {
                            one.setCk(voiceDist.getCompList().get(i).getDescription().size() == 1);
                            for (int j=0; j<voiceDist.getCompList().get(i).getDescription().size(); j++) {
                                ItemVoiceDistTwo two = new ItemVoiceDistTwo();
                                two.setComponentName(voiceDist.getCompList().get(i).getDescription().get(j).getCompName());
                                two.setZipCode(voiceDist.getCompList().get(i).getDescription().get(j).getZipCode());
                                two.setExchangeCodeList(voiceDist.getCompList().get(i).getDescription().get(j).getExchangeCodeList());
                                two.setCk(voiceDist.getCompList().get(i).getDescription().size() == 1);

                                one.addSubItem(two);
                            }
                        }
                    }

                    mList.add(one);
                }
            }
        }

        // Also catches the case where every component was filtered out, closing the screen the
        // same way.
        if (mList.isEmpty()) {
            showToast("没有查询到配件信息");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 500);
        }

        // expandAll inserts each parent's children into mList right after it, which is why child
        // rows can be read from mList by position in the click handler.
        mAdapter.notifyDataSetChanged();
        mAdapter.expandAll();
    }

    @Override
    public void onSuccess(int u, List resultList) {

    }

    @Override
    public void onError(int u, String error) {
        showToast(error);
        dismissProgressDialog();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void onSuccess(Object result) {
    }
}
