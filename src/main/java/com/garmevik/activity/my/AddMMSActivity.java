/*
 * Lets the user build a new MMS template, or edit an existing one, as an ordered list of text and
 * image items shown in a RecyclerView. A footer row holds buttons to add an image, some text or
 * the store QR code. A nonzero "id" extra makes initData load the saved items from the server.
 * Picked images come back from ChoiceImgActivity as an EventBus event handled in onIMIntent, and
 * text comes from a DialogInput. The shared fields isEdit and editNum decide whether that result
 * replaces the item at editNum or is appended, so they must be set before the picker or dialog
 * opens.
 */
package com.garmevik.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.adapter.MmsEditAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.ItemMmsEditBean;
import com.garmevik.callback.DialogLeftRightBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.ui.DialogInput;
import com.netease.nim.uikit.UIKitEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增或编辑彩信模板
 */
public class AddMMSActivity extends BaseActivity implements BaseCallback {

    /**
     * Bound views are assigned by AddMMSActivity_ViewBinding, so these fields must stay
     * non-private.
     */
    @BindView(R.id.add_mms_edit_name)
    EditText editText;
    @BindView(R.id.add_mms_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.add_mms_btn_preview)
    Button btnPreview;

    private MmsEditAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so every change to it must be followed by a
     * notify call on mAdapter or the rows go stale.
     */
    private List<ItemMmsEditBean> mList = new ArrayList<>();
    /**
     * The footer carries the add buttons and is attached to the adapter in initData, so it scrolls
     * below the last item.
     */
    private View footView;
    Button btnImg, btnText, btnStoreInfo;
    private String mName;
    /**
     * isEdit true means the next image or text result overwrites mList[editNum] instead of
     * appending. isStore true means a store QR item is present; it raises the image limit by one
     * and blocks a second QR insert.
     */
    private boolean isEdit, isStore;
    private ItemMmsEditBean editBean;
    /**
     * A mmsId of 0 marks a new template; editNum is the row index that an edit targets.
     */
    private int mmsId, editNum, textPos;
    /**
     * Created lazily by onNewDialog and then reused for both adding and editing text.
     */
    private DialogInput dialogInput;
    private BackDialog backDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_mms;
    }

    @Override
    public void initViews() {
        // The helper reports each request back to this activity's onSuccess/onError overloads with
        // the request id it was given.
        mHelper = new CQDHelper<>(mActivity, this);
        // Registration lets onIMIntent receive picked images; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Inflating against the recycler's parent with attachToRoot false gives the footer proper
        // layout params without adding it to the hierarchy; the adapter adds it.
        footView = LayoutInflater.from(mActivity).inflate(R.layout.foot_mms_edit, (ViewGroup) recyclerView.getParent(), false);
        btnImg = (Button) footView.findViewById(R.id.add_mms_btn_img);
        btnText = (Button) footView.findViewById(R.id.add_mms_btn_text);
        btnStoreInfo = (Button) footView.findViewById(R.id.add_mms_btn_store_info);
        // A missing extra yields 0, which initData reads as "new template" and skips the server
        // load.
        mmsId = getIntent().getIntExtra("id", 0);
        mName = getIntent().getStringExtra("mName");
        editText.setText(mName);
    }

    @Override
    public void initListener() {
        btnImg.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnStoreInfo.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mAdapter = new MmsEditAdapter(R.layout.item_mms_edit, mList);
        recyclerView.setAdapter(mAdapter);
        // The footer is added after the adapter is set, so it renders below the item rows.
        mAdapter.addFooterView(footView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // After a removal, isStore is recomputed by scanning the remaining items. For
                    // example, deleting the only QR item leaves none flagged, so isStore becomes
                    // false and the QR button works again.
                    case R.id.item_mms_edit_text_delete://删除条目
                    case R.id.item_mms_edit_text_delete2://删除条目
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        isStore = false;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isStore()) {
                                isStore = true;
                                break;
                            }
                        }
                        break;
                    case R.id.item_mms_edit_text_edit://编辑图片
                        // Records the row so the image event later arriving in onIMIntent replaces
                        // this item instead of appending a new one.
                        editNum = position;
                        isEdit = true;
                        intent = new Intent(mActivity, ChoiceImgActivity.class);
                        intent.putExtra("isCrop", false);//控制是否剪裁图片
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.activity_open, 0);
                        break;
                    case R.id.item_mms_edit_text_edit2://编辑文本
                        // Prepares an in-place text edit: an existing dialog is just refilled,
                        // while a first use creates the dialog and then fills it.
                        editNum = position;
                        isEdit = true;
                        if (dialogInput != null) {
                            dialogInput.onText(mList.get(position).getFileContent());
                        } else {
                            onNewDialog();
                            if (isEdit)
                                dialogInput.onText(mList.get(position).getFileContent());//添加内容
                        }
                        break;
                }
            }
        });
        //如果id不为0，说明是从编辑进来
        if (mmsId != 0) {
            // The query body carries only the template id; request 101 is answered through the
            // list overload of onSuccess, which appends the returned items.
            mBaseObj = new JSONObject();
            mBaseObj.put("sbjMMSTemplateMainId", mmsId);//查询条件
            mHelper.doPostListService(101, CQDValue.REQ_MMS_INFO_URL, mBaseObj, ItemMmsEditBean.class);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.add_mms_btn_img://选取图片
                // Counts image items (typeId 1). For example, with isStore false and two images
                // already present, num is 2, which meets the limit, so the picker is not opened.
                int num = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getTypeId() == 1)
                        num++;
                }
                if (num >= (isStore ? 3 : 2)) {//已有店铺二维码时上限多一张
                    showToast("图片最多选择2张");
                    return;
                }
                // Clearing isEdit makes the picked image append as a new item.
                isEdit = false;
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("isCrop", false);//控制是否剪裁图片
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.add_mms_btn_text://添加文字
                // Clearing isEdit makes the dialog's confirmed text append as a new item.
                isEdit = false;
                if (dialogInput == null) {
                    onNewDialog();
                    dialogInput.show();
                } else {
                    // A reused dialog is cleared so text from an earlier edit does not carry into
                    // the new item.
                    dialogInput.onText("");//清空内容
                }
                break;
            case R.id.add_mms_btn_store_info://添加店铺二维码
                // The list is rescanned so a QR item that came from the server load also counts,
                // even if isStore was never set.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isStore()) {
                        isStore = true;
                        break;
                    }
                }
                if (!isStore) {
                    showProgressDialog();
                    // Request 111 either appends the QR item in onSuccess(int, Object) or, on
                    // failure, ends in applyERP through onError.
                    mHelper.onNoKeyPostService(111, CQDValue.REQ_DOWN_STORE_INFO_IMG, BaseZhbBean.class);
                } else {
                    showToast("您已经插入过二维码");
                }
                break;
            case R.id.add_mms_btn_preview://预览
                // Preview needs a non-blank template name and at least one item.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    showToast("请输入模板名称");
                    return;
                }
                if (mList.isEmpty()) {
                    showToast("请先设置内容");
                    return;
                }
                // Rewrites sortId to match the current positions so earlier deletions leave no
                // gaps; for example, after deleting the middle of three items, the remaining two
                // get 0 and 1.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSortId(i);
                }
                intent = new Intent(mActivity, MmsPreviewActivity.class);
                // The ArrayList itself is passed as Serializable along with the trimmed name and
                // mmsId (0 for a new template).
                intent.putExtra("mList", (Serializable) mList);
                intent.putExtra("mName", editText.getText().toString().trim());
                intent.putExtra("id", mmsId);
                intent.putExtra("isEdit", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化编辑文字dialog风格并实现方法
     */
    private void onNewDialog() {
        // The confirm callback reads isEdit at click time, so whichever button opened the dialog
        // last decides whether the text replaces mList[editNum] or is appended.
        dialogInput = new DialogInput(mActivity, "", new DialogLeftRightBack() {
            @Override
            public void onLeftClick() {
                dialogInput.dismiss();
            }

            @Override
            public void onRightClick(String content) {
                // Empty text is ignored and the dialog stays open.
                if (!TextUtils.isEmpty(content)) {
                    if (isEdit) {
                        mList.get(editNum).setFileContent(content);
                        mAdapter.notifyItemChanged(editNum);
                        dialogInput.dismiss();
                    } else {
                        // A new text item gets typeId 0, an empty file name and sortId equal to
                        // its index at the end of the list.
                        editBean = new ItemMmsEditBean();
                        editBean.setFileName("");
                        editBean.setFileContent(content);
                        editBean.setTypeId(0);//0是文本
                        editBean.setSortId(mList.size());
                        mList.add(editBean);
                        mAdapter.notifyItemInserted(mList.size() - 1);
                        dialogInput.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 接收图片选择的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus busEvent) {
        // Only events with intent type 3 are treated as a picked image; all other events are
        // ignored.
        if (busEvent.getIntentType() == 3) {
            Log.e("sssd", "---" + busEvent.getImId());
            //文件名取路径最后一段
            if (isEdit) {
                //编辑
                mList.get(editNum).setFileName(busEvent.getImId().
                        substring(busEvent.getImId().lastIndexOf("/") + 1));
                mList.get(editNum).setFileContent(busEvent.getImId());
                mAdapter.notifyItemChanged(editNum);
            } else {
                editBean = new ItemMmsEditBean();
                editBean.setFileName(busEvent.getImId().
                        substring(busEvent.getImId().lastIndexOf("/") + 1));
                editBean.setFileContent(busEvent.getImId());
                editBean.setTypeId(1);//1是图片
                editBean.setSortId(mList.size());
                mList.add(editBean);
                mAdapter.notifyItemInserted(mList.size() - 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(int id, Object obj) {
        // Any single-object result is handled as the store QR response: its responseObj JSON is
        // parsed into an item whose file fields and type are copied into a new row, which is
        // flagged as the store item and appended.
        dismissProgressDialog();
        //添加店铺二维码
        isStore = true;
        BaseZhbBean base = (BaseZhbBean) obj;
        ItemMmsEditBean img = JSON.parseObject(base.getResponseObj(), ItemMmsEditBean.class);
        editBean = new ItemMmsEditBean();
        editBean.setFileName(img.getFileName());
        editBean.setFileContent(img.getFileContent());
        editBean.setTypeId(img.getTypeId());
        // The QR item takes the next free sortId, which is the current list size.
        editBean.setSortId(mList.size());
        editBean.setStore(true);
        mList.add(editBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int id, List list) {
        dismissProgressDialog();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object obj1) {

    }

    @Override
    public void onError(int id, String msg) {
        dismissProgressDialog();
        // A failed QR request (111) opens a dialog that offers to call the store; any other
        // failure shows its message as a toast.
        if (id != 111) {
            showToast(msg);
        } else {
            applyERP(msg);
        }
    }

    /**
     * The dialog is built on the first call and kept in backDialog, so later calls show that same
     * instance.
     */
    private void applyERP(String msg) {
        if (backDialog == null) {
            backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, msg, "取消", "拨打");
            backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                @Override
                public void onLeftClick() {
                    backDialog.dismiss();
                }

                @Override
                public void onRithtClick() {
                    backDialog.dismiss();
                    // ACTION_DIAL opens the dialer with CQDValue.STORE_TEL filled in; the user
                    // still has to place the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CQDValue.STORE_TEL));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        backDialog.show();
    }
}
