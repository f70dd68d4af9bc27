/*
 * Screen for creating a part record or editing one; an InventoriesGroupBean in the "partItem"
 * extra switches it to edit mode, and initData fills the form from it. Selector rows open
 * PartChoiceDictionariesActivity for a result, and onActivityResult writes the chosen text back
 * into the row that matches the request code. Images arrive as UIKitEventBus events of intent type
 * 3, are uploaded with OkGo, and are inserted before an empty add cell, up to six. Saving runs in
 * two steps: the EDIT_MY_PART request goes first, and only its successful reply, which carries the
 * component id, starts onSaveImgList. The last success step either hands the part name back with
 * result 103 or just finishes.
 */
package com.garmevik.activity.partadmin;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomEditItemView;
import com.telbefen.ui.CustomItemView;
import com.telbefen.ui.CustomPriceEditItemView;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.adapter.bill.PartImgAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.AddPartBackBean;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.DictsGroupBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.bill.PartImgBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.UIKitEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加配件 编辑配件
 */
public class AddEditPartActivity extends BaseActivity implements BaseCallback {
    /**
     * Read from the "addPart" extra and false if absent; when true, a finished save returns the
     * part name to the caller through setResult(103) instead of only closing.
     */
    private boolean addPart;
    /**
     * Shared scratch Intent, reassigned before each launch or result, so no value carries over
     * between uses.
     */
    private Intent intent;
    @BindView(R.id.add_edit_part_top_layout)
    BaseTopLayout topLayout;
    @BindView(R.id.add_edit_edit_memo)
    EditText editMemo;
    @BindView(R.id.add_edit_img_recycler)
    RecyclerView imgRecyclerView;
    /**
     * The index order follows the id list: 0 code, 1 name, 2 specification, 3 engineer code, 4
     * exchange code, 5 max count, 6 min count, 7 warranty period. initData and onSaveData both
     * read these positions, so reordering the ids here shifts every field.
     */
    @BindViews({R.id.add_edit_edit_item_1, R.id.add_edit_edit_item_2, R.id.add_edit_edit_item_8, R.id.add_edit_edit_item_9,
            R.id.add_edit_edit_item_10, R.id.add_edit_edit_item_14, R.id.add_edit_edit_item_15, R.id.add_edit_edit_item_18})
    List<CustomEditItemView> editList;
    @BindView(R.id.add_edit_edit_item_car)
    CustomEditItemView carEdit;
    /**
     * Index order is 0 unit, 1 origin, 2 brand, 3 vehicle mode, 4 vehicle brand, 5 repository, 6
     * location; request codes 100 to 104 in onActivityResult map onto indices 0 to 4.
     */
    @BindViews({R.id.add_edit_go_item_3, R.id.add_edit_go_item_4, R.id.add_edit_go_item_5, R.id.add_edit_go_item_6, R.id.add_edit_go_item_7, R.id.add_edit_go_item_16, R.id.add_edit_go_item_17})
    List<CustomItemView> itemList;
    /**
     * Index 0 is reference cost price, 1 is reference sell price, and 2 is factory price, matching
     * the keys written in onSaveData.
     */
    @BindViews({R.id.add_edit_price_item_11, R.id.add_edit_price_item_12, R.id.add_edit_price_item_13})
    List<CustomPriceEditItemView> priceList;
    /**
     * Uploaded images, plus one trailing empty PartImgBean that acts as the add cell while there
     * are fewer than six images; the adapter shows this same list, so each change must be followed
     * by notifyDataSetChanged.
     */
    private List<PartImgBean> imgList = new ArrayList<>();
    private PartImgAdapter imgAdapter;
    /**
     * A null value means add mode; it also decides the title, the early return in initData and the
     * extra keys sent on save.
     */
    private InventoriesGroupBean partItem;//修改才有
    /**
     * Parsed reply of the part save; its component id keys the image request in onSaveImgList.
     */
    private AddPartBackBean backBean;
    /**
     * Starts empty, then takes the part's repository id in initData or the id of a repository
     * picked with request code 105.
     */
    private String mRepositoryId = "";
    private String mStockStoreId;
    /**
     * Defaults to "1" and is replaced by the NumValue of a repository picked with request code
     * 105.
     */
    private String mRepType = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_edit_part;
    }

    @Override
    public void initViews() {
        // Results of onDoService come back to this activity's onSuccess and onError overloads,
        // tagged with the service code.
        mHelper = new CQDHelper<>(this, this);
        // Paired with the unregister in onDestroy; without this call onIMIntent never receives the
        // upload events.
        EventBus.getDefault().register(this);
        addPart = getIntent().getBooleanExtra("addPart", false);
        partItem = (InventoriesGroupBean) getIntent().getSerializableExtra("partItem");
        imgList = (List<PartImgBean>) getIntent().getSerializableExtra("imgList");
        if (imgList == null) imgList = new ArrayList<>();
        // Appends the add cell only when there is room. For example, 3 passed images become 4
        // entries with the last one empty, while 6 passed images get no add cell.
        if (imgList.size() < 6) imgList.add(new PartImgBean());
        // Four columns, so the at most six entries fill two rows.
        imgRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imgAdapter = new PartImgAdapter(R.layout.item_part_img_50, imgList);
        imgRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_part_img_remove:
                        imgList.remove(position);
                        imgAdapter.notifyDataSetChanged();
                        break;
                    // Only an entry with an empty URL, which is the add cell, opens the picker;
                    // tapping a cell that already holds an image does nothing.
                    case R.id.item_part_img: //如果这里有图片了，就不再work
                        if (TextUtils.isEmpty(imgList.get(position).getComponentImgUrl())) {
                            intent = new Intent(mActivity, ChoiceImgActivity.class);
                            startActivity(intent);
                            // Slide-in animation for the opened screen, with no exit animation for
                            // this one.
                            mActivity.overridePendingTransition(R.anim.activity_open, 0);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Makes this activity the click listener of every selector row; the row ids are the cases
        // handled in processClick.
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setOnClickListener(this);
        }
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                onSaveData();
            }

            @Override
            public void onRightClick2() {
            }
        });
    }

    @Override
    public void initData() {
        topLayout.setTextTitle(partItem == null ? "新增配件" : "编辑配件");
        // The length limits are set before the early return, so they apply in add mode as well.
        priceList.get(0).setMaxLength(6);
        priceList.get(1).setMaxLength(6);
        priceList.get(2).setMaxLength(8);
        // Add mode stops here, leaving every field blank or at its layout default.
        if (partItem == null) return;
        mRepositoryId = partItem.getRepositoryId();
        editList.get(0).setRightText(partItem.getComponentCode());
        editList.get(1).setRightText(partItem.getComponentName());
        editList.get(2).setRightText(partItem.getSpecification());
        editList.get(3).setRightText(partItem.getEngineerCode());
        editList.get(4).setRightText(partItem.getExchangeCode());
        // The numeric counts are turned into text by concatenating with "", so a max count of 10
        // shows as "10".
        editList.get(5).setRightText(partItem.getMaxCount() + "");
        editList.get(6).setRightText(partItem.getMinCount() + "");
        editList.get(7).setRightText(partItem.getWarrantyPeriod() + "");
        itemList.get(0).setRightText(partItem.getUnit());
        itemList.get(1).setRightText(partItem.getOrigin());
        itemList.get(2).setRightText(partItem.getBrand());
        itemList.get(3).setRightText(partItem.getVehicleMode());
        itemList.get(4).setRightText(partItem.getVehicleBrand());
        itemList.get(5).setRightText(partItem.getRepository());
        itemList.get(6).setRightText(partItem.getLocation());
        carEdit.setRightText(partItem.getGeneralModes());
        // Prices are shown through JsonUtils.getPrice, and onSaveData sends back whatever text the
        // price field holds.
        priceList.get(0).setRightText(JsonUtils.getPrice(partItem.getRefCostPrice()));
        priceList.get(1).setRightText(JsonUtils.getPrice(partItem.getRefSellPrice()));
        priceList.get(2).setRightText(JsonUtils.getPrice(partItem.getFactoryPrice()));
        editMemo.setText(partItem.getMemo());
        // Puts the cursor after the memo text; this line requires a non-null memo, since calling
        // length on null throws.
        editMemo.setSelection(partItem.getMemo().length());
    }

    /**
     * Checks the two required fields, then builds the request in the shared mObj and sends it as
     * EDIT_MY_PART.
     */
    private void onSaveData() {
        // Code and name are the only required fields; an empty one shows a toast and nothing is
        // sent.
        if (TextUtils.isEmpty(editList.get(0).getRightText())) {
            showToast("请输入配件编码");
            return;
        }
        if (TextUtils.isEmpty(editList.get(1).getRightText())) {
            showToast("请输入配件名称");
            return;
        }
        // The same service code serves both add and edit; ComponentId is included only in edit
        // mode.
        mObj.put("Code", CQDValue.EDIT_MY_PART);
        if (partItem != null) mObj.put("ComponentId", partItem.getComponentId());
        mObj.put("ComponentCode", editList.get(0).getRightText().trim());
        mObj.put("ComponentName", editList.get(1).getRightText().trim());
        // A selector row still showing the placeholder "请选择" is sent as an empty string, not as
        // null.
        mObj.put("Unit", itemList.get(0).getRightText().trim().equals("请选择") ? "" : itemList.get(0).getRightText().trim());
        mObj.put("Origin", itemList.get(1).getRightText().trim().equals("请选择") ? "" : itemList.get(1).getRightText().trim());
        mObj.put("Brand", itemList.get(2).getRightText().trim().equals("请选择") ? "" : itemList.get(2).getRightText().trim());
        mObj.put("VehicleMode", itemList.get(3).getRightText().trim().equals("请选择") ? "" : itemList.get(3).getRightText().trim());
        mObj.put("VehicleBrand", itemList.get(4).getRightText().trim().equals("请选择") ? "" : itemList.get(4).getRightText().trim());
        // Free-text fields left blank are sent as null, so a blank specification becomes null,
        // while a blank selector becomes "".
        mObj.put("Specification", editList.get(2).getRightText().trim().equals("") ? null : editList.get(2).getRightText().trim());
        mObj.put("EngineerCode", editList.get(3).getRightText().trim().equals("") ? null : editList.get(3).getRightText().trim());
        mObj.put("ExchangeCode", editList.get(4).getRightText().trim().equals("") ? null : editList.get(4).getRightText().trim());
        // Prices go out as the trimmed text typed into the field, not as parsed numbers.
        mObj.put("RefCostPrice", priceList.get(0).getRightText().trim().equals("") ? null : priceList.get(0).getRightText().trim());
        mObj.put("RefSellPrice", priceList.get(1).getRightText().trim().equals("") ? null : priceList.get(1).getRightText().trim());
        mObj.put("FactoryPrice", priceList.get(2).getRightText().trim().equals("") ? null : priceList.get(2).getRightText().trim());
        mObj.put("GeneralModes", carEdit.getRightText().trim().equals("") ? null : carEdit.getRightText().trim());
        mObj.put("MaxCount", editList.get(5).getRightText().trim().equals("") ? null : editList.get(5).getRightText().trim());
        mObj.put("MinCount", editList.get(6).getRightText().trim().equals("") ? null : editList.get(6).getRightText().trim());
        mObj.put("Repository", itemList.get(5).getRightText().trim().equals("请选择") ? "" : itemList.get(5).getRightText().trim());
        mObj.put("Location", itemList.get(6).getRightText().trim().equals("请选择") ? "" : itemList.get(6).getRightText().trim());
        // Same blank-to-null rule as above, written with the condition inverted.
        mObj.put("WarrantyPeriod", !editList.get(7).getRightText().trim().equals("") ? editList.get(7).getRightText().trim() : null);
        mObj.put("Memo", editMemo.getText().toString().trim());
        // In edit mode, fields the form does not show are copied from partItem so the save keeps
        // them. Position, Category and ComponentStatus must be non-null here.
        if (partItem != null) {
            mObj.put("Quantity", partItem.getQuantity());
            mObj.put("Position", partItem.getPosition().trim());
            mObj.put("Category", partItem.getCategory().trim());
            mObj.put("Width", partItem.getWidth());
            mObj.put("Length", partItem.getLength());
            mObj.put("Highth", partItem.getHighth());
            mObj.put("Weight", partItem.getWeight());
            mObj.put("Volume", partItem.getVolume());
            mObj.put("Series", partItem.getSeries());
            mObj.put("PartCode", partItem.getPartCode());
            // Compares the stored code with the untrimmed text in the code field; a stored "A1"
            // against a typed "A2" sends isClearExchangeByZipCode true.
            if (partItem.getComponentCode().equals(editList.get(0).getRightText()))
                mObj.put("isClearExchangeByZipCode", false);
            else mObj.put("isClearExchangeByZipCode", true);
            mObj.put("ComIdBarCode", partItem.getComIdBarCode());
            // A status of "1" sends IsStopSelling false, and any other status sends true.
            mObj.put("IsStopSelling", !partItem.getComponentStatus().equals("1"));
        }
        reqBean = new ReqBaseBean<>(mObj);
        // The reply is parsed as BaseBean and comes back to onSuccess under the EDIT_MY_PART tag.
        mHelper.onDoService(CQDValue.EDIT_MY_PART, JSONObject.toJSONString(reqBean), BaseBean.class);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            // The repository and location rows cannot be edited here; they only show a toast.
            case R.id.add_edit_go_item_17:
            case R.id.add_edit_go_item_16:
                showToast("请在PC端修改，带来不便，请谅解");
                break;
            // Each dictionary row opens the same picker with its own key and title; the request
            // code decides which row receives the answer.
            case R.id.add_edit_go_item_3:
                intent = new Intent(this, PartChoiceDictionariesActivity.class);
                intent.putExtra("mKey", "Unit");
                intent.putExtra("mTitle", "单位");
                startActivityForResult(intent, 100);
                break;
            case R.id.add_edit_go_item_4:
                intent = new Intent(this, PartChoiceDictionariesActivity.class);
                intent.putExtra("mKey", "Origin");
                intent.putExtra("mTitle", "产地");
                startActivityForResult(intent, 101);
                break;
            case R.id.add_edit_go_item_5:
                intent = new Intent(this, PartChoiceDictionariesActivity.class);
                intent.putExtra("mKey", "Brand");
                intent.putExtra("mTitle", "配件品牌");
                startActivityForResult(intent, 102);
                break;
            case R.id.add_edit_go_item_6:
                intent = new Intent(this, PartChoiceDictionariesActivity.class);
                intent.putExtra("mKey", "Mode");
                intent.putExtra("mTitle", "车型");
                startActivityForResult(intent, 103);
                break;
            case R.id.add_edit_go_item_7:
                intent = new Intent(this, PartChoiceDictionariesActivity.class);
                intent.putExtra("mKey", "Series");
                intent.putExtra("mTitle", "车系");
                startActivityForResult(intent, 104);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onSuccess(int tag, Object obj) {
        // Hides the keyboard on every tagged success before branching.
        hideInputMethod();
        BaseBean baseBean;
        switch (tag) {
            case CQDValue.EDIT_MY_PART:
                baseBean = (BaseBean) obj;
                // The Message field holds the saved part as JSON; if it parses to null, nothing
                // further happens and the screen stays open.
                backBean = JSONObject.parseObject(baseBean.getMessage().toString(), AddPartBackBean.class);
                if (backBean != null) {
                    // Size 1 means only the add cell is present. A new part then has no images to
                    // send, while an edited part still sends the empty list.
                    if (imgList.size() == 1 && partItem == null) {
                        if (addPart) {
                            intent = new Intent();
                            intent.putExtra("resultName", backBean.getComponentName());
                            mActivity.setResult(103, intent);
                            mActivity.finish();
                        } else finish();
                    } else onSaveImgList();
                }
                break;
            case CQDValue.ADD_ALL_PART_IMG:
                // Image save finished; the name is read from the name field and not from backBean.
                if (addPart) {
                    intent = new Intent();
                    intent.putExtra("resultName", editList.get(1).getRightText());
                    mActivity.setResult(103, intent);
                    mActivity.finish();
                } else finish();
                break;
        }
    }

    @Override
    public void onSuccess(int tag, List objList) {
    }

    @Override
    public void onError(int tag, String msg) {
        // On a failure the progress dialog closes and the server message is shown, and the screen
        // stays open for another try.
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 with a non-empty resultName is applied; a 200 result must carry
        // data, because getStringExtra is called on it.
        if (resultCode == 200 && !TextUtils.isEmpty(data.getStringExtra("resultName")))
            switch (requestCode) {
                case 100:
                    itemList.get(0).setRightText(data.getStringExtra("resultName"));
                    break;
                case 101:
                    itemList.get(1).setRightText(data.getStringExtra("resultName"));
                    break;
                case 102:
                    itemList.get(2).setRightText(data.getStringExtra("resultName"));
                    break;
                case 103:
                    itemList.get(3).setRightText(data.getStringExtra("resultName"));
                    break;
                case 104:
                    itemList.get(4).setRightText(data.getStringExtra("resultName"));
                    break;
                case 105: //仓库、库位
                    // For request code 105, resultName carries a DictsGroupBean as JSON, not plain
                    // text.
                    DictsGroupBean bean = JSONObject.parseObject(data.getStringExtra("resultName"), DictsGroupBean.class);
                    mRepositoryId = bean.getId();
                    mRepType = bean.getNumValue();  //仓库类型
                    mStockStoreId = bean.getStoreId();
                    // Picking a different repository clears the location, because the old location
                    // belongs to the previous repository; picking the same one keeps it.
                    if (!itemList.get(5).getRightText().equals(bean.getValue()))
                        itemList.get(6).setRightText("");
                    itemList.get(5).setRightText(bean.getValue());
                    break;
                case 106:
                    bean = JSONObject.parseObject(data.getStringExtra("resultName"), DictsGroupBean.class);
                    itemList.get(6).setRightText(bean.getValue());
                    break;
            }
    }

    //修改配件中的图片
    private void onSaveImgList() {
        // A fresh object, so no part fields from the first request leak into the image request.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.ADD_ALL_PART_IMG);
        mObj.put("ComponentId", backBean.getComponentId());
        JSONArray array = new JSONArray();
        JSONObject object;
        for (int i = 0; i < imgList.size(); i++) {
            // Skips entries without a URL, including the add cell; three images plus the add cell
            // send three entries.
            if (!TextUtils.isEmpty(imgList.get(i).getComponentImgUrl())) {
                object = new JSONObject();
                object.put("ComponentImgUrl", imgList.get(i).getComponentImgUrl());
                object.put("Memo", imgList.get(i).getMemo());
                array.add(object);
            }
        }
        mObj.put("ComponentImgUrlList", array);
        reqBean = new ReqBaseBean<>(mObj);
        // Unlike the part save, no bean class is passed, and the reply returns under the
        // ADD_ALL_PART_IMG tag.
        mHelper.onDoService(CQDValue.ADD_ALL_PART_IMG, JSONObject.toJSONString(reqBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus bus) {
        // Only events of intent type 3 start an upload, and getImId is used as a local file path.
        if (bus.getIntentType() == 3)
            onUpFile(bus.getImId());
    }

    //上传图片到服务器
    private void onUpFile(final String imId) {
        showProgressDialog();
        // Multipart POST of the file under the "file" field, tagged with the activity; the
        // progress dialog stays up until one of the callbacks below runs.
        OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile").tag(mActivity)
                .params("file", new File(imId))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        ShopBaseBack baseBack = com.alibaba.fastjson.JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                        if (baseBack != null) {
                            // Both "1" and "0" with data count as a successful upload.
                            if ((baseBack.getResult().equals("1") || baseBack.getResult().equals("0")) && baseBack.getDatas() != null) {
                                // The displayed URL is baseUrl followed by filePath, and each new
                                // image gets memo "0".
                                UpImgSuccBean upImgSuccBean = com.alibaba.fastjson.JSONObject.parseObject("" + baseBack.getDatas().toString(), UpImgSuccBean.class);
                                // Inserts before the last entry so the add cell stays last: [a,
                                // add] becomes [a, b, add]. With [a, b, c, d, e, add], the insert
                                // makes seven entries and the next line drops the add cell.
                                imgList.add(imgList.size() - 1, new PartImgBean(upImgSuccBean.getBaseUrl() + upImgSuccBean.getFilePath(), "0"));
                                // At 6 images the add cell is dropped.
                                if (imgList.size() > 6) imgList.remove(imgList.size() - 1);
                                imgAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgressDialog();
                        // The exception message is logged, and the user sees only a generic
                        // failure toast.
                        Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                        showToast("上传图片失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initViews, so no event is delivered to this activity after
        // destruction.
        EventBus.getDefault().unregister(this);
    }
}
