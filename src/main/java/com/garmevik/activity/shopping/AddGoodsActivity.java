/*
 * Builds the goods add/edit form for a dealer shop and saves it to the server. A nonzero goodsId
 * extra loads an existing item to edit; otherwise the form is pre-filled from an inventory record
 * passed in the intent. On save, the inputs are checked and each banner and detail image is run
 * through a size check and Luban compression. The images are then uploaded one at a time, the
 * returned paths are joined into two strings, and the goods record is sent. Every server reply
 * comes back through onSuccess(int, Object), which moves the image chain forward and feeds the two
 * cascading selectors for category and car model. After a save from inventory, the new goods id is
 * written back to the inventory record before the screen closes.
 */
package com.garmevik.activity.shopping;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.bomchoice.BottomDialog;
import com.telbefen.bomchoice.DataProvider;
import com.telbefen.bomchoice.ISelectAble;
import com.telbefen.bomchoice.SelectedListener;
import com.telbefen.bomchoice.Selector;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.StringUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.AddImgUrlBean;
import com.garmevik.bean.shopbean.GoodsPartTypeBean;
import com.garmevik.bean.shopbean.GoodsTwoBrandEntity;
import com.garmevik.bean.shopbean.GoodsbrandListEntity;
import com.garmevik.bean.shopbean.ShopBrandFourBean;
import com.garmevik.bean.shopbean.ShopBrandListBean;
import com.garmevik.bean.shopbean.ShopBrandOneBean;
import com.garmevik.bean.shopbean.ShopGoodsDetaBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.ShopHelper;
import com.garmevik.ui.ProDialog;
import com.garmevik.utils.DeleteFileUtil;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.PartTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加商品
 */
public class AddGoodsActivity extends BaseActivity implements BGABanner.Adapter, BaseCallback {

    private BGABanner bgaBanner;
    private Button btnAddImg, btnDelete, btnSave;
    private TextView btnComDeta, textDynam, textQuantity, textApplyCar, textCurrCar, textName, textCode, textPartType;
    private EditText editName, editPartBrand, editPartCode, editManuCode, editOrigin, editCarPos, editQGP,
            editNum, editCompany, editInterCode, editHeight, editLength, editWeight, editGrossWeight,
            editVolume, editSaleVolume, editDescribe, editRemarks, editCurrent, editUnitPrice, editIntegral;
    private Intent intent;
    private ShopHelper helper;               //请求类
    private CQDHelper mCqdHelper;
    /**
     * Request bodies, one per request kind; oneBrandObj is rebuilt for every car-model level
     * request.
     */
    private JSONObject partObj, oneBrandObj, addObj, goodObj;
    private ArrayList<String> imgList = new ArrayList<>();
    private InventoriesGroupBean groupBean;   //入库传过来的数据
    private ShopGoodsDetaBean goodDetaBean;   //商品详情的bean类
    private GoodsPartTypeBean typeBean;       //配件分类的bean类
    private ShopBrandOneBean brandOneBean;    //车型的bean类
    private GoodsTwoBrandEntity twoBrandBean;    //车型的bean类
    private BottomDialog dialog, brandDialog;
    private List<ISelectAble> oneList = new ArrayList<>();
    private List<ISelectAble> twoList = new ArrayList<>();
    private List<ISelectAble> threeList = new ArrayList<>();
    /**
     * typeId_0, typeId_1 and typeId are the first, second and third category ids sent on save;
     * goodsId 0 means a new item.
     */
    private long typeId, typeId_0, typeId_1, goodsId;
    /**
     * luBnaPos walks fileList during compression and upFileNum walks lubanList during upload; both
     * are reset at the start of each save.
     */
    private int onePos, parentId, fourId, threeId, upFileNum = 0, luBnaPos = 0;
    private BaseTopLayout topLayout;
    /**
     * isApply picks which car-model text view receives the selection; isFour tells the model-year
     * reply whether it answers selector level 3 (true) or level 4 (false).
     */
    private boolean isApply, isFour;
    /**
     * Receiver of the selector level waiting on a network reply; only the latest one is kept.
     */
    private DataProvider.DataReceiver mReceiver;
    private List<ISelectAble> oneBrandList = new ArrayList<>(), twoBrandList = new ArrayList<>(),
            threeBrandList = new ArrayList<>(), fiveBrandList = new ArrayList<>();
    private List<ShopBrandListBean> brandList = new ArrayList<>();
    private List<GoodsTwoBrandEntity.GoodsBrandListEntity> brandList2 = new ArrayList<>();
    private ProDialog progressDialog;
    /**
     * True once detail images are known, either from the loaded goods or from the EventBus event;
     * while false, the banner images double as detail images.
     */
    private boolean isDeta = false;
    /**
     * Detail-image URLs, kept apart from the banner images in imgList.
     */
    private ArrayList<String> imgUrlList = new ArrayList<>();
    /**
     * fileList holds banner images followed by detail images in upload order; lubanList receives
     * the same entries after compression, in the same order.
     */
    private List<String> fileList = new ArrayList<>(), lubanList = new ArrayList<>();
    /**
     * Uploaded server paths joined with "|": banner paths in bannerBuff, detail paths in detaBuff.
     */
    private StringBuffer bannerBuff = new StringBuffer(), detaBuff = new StringBuffer();
    /**
     * Folder for Luban output; it is deleted after a successful save.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/CQD/";
    /**
     * Placeholder banner image used when no image is picked; it is stripped again when an existing
     * item is loaded.
     */
    private String strDeftImgUrl = "http://media-store.example/file/2017/12/26/77272b7888d84747b84f6d96e03f334e";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_goods;
    }

    /**
     * Created while the activity is built, so it runs on the main thread; it syncs the banner and
     * the delete button with imgList after the picker returns or after the detail fills imgList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!imgList.isEmpty()) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
            bgaBanner.setData(imgList, null);
        }
    };

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        helper = new ShopHelper(mActivity, this);
        mCqdHelper = new CQDHelper<>(mActivity, this);
        intent = getIntent();
        // Read as an int and widened to long; a missing extra gives 0 and selects
        // add-from-inventory mode.
        goodsId = intent.getIntExtra("goodsId", 0);
        bgaBanner = (BGABanner) findView(R.id.add_goods_banner);
        btnAddImg = (Button) findView(R.id.add_goods_btn_add_img);
        btnDelete = (Button) findView(R.id.add_goods_btn_delete_img);
        btnComDeta = (TextView) findView(R.id.add_goods_text_goods_deta);
        editName = (EditText) findView(R.id.add_goods_edit_goods_name);
        textName = (TextView) findView(R.id.add_goods_edit_part_name_two);
        textCode = (TextView) findView(R.id.add_goods_edit_goods_code);
        textPartType = (TextView) findView(R.id.add_goods_edit_goods_part_type);
        editPartBrand = (EditText) findView(R.id.add_goods_edit_part_brand);
        editPartCode = (EditText) findView(R.id.add_goods_edit_part_code);
        editManuCode = (EditText) findView(R.id.add_goods_edit_manu_code);
        editOrigin = (EditText) findView(R.id.add_goods_edit_origin);
        editCarPos = (EditText) findView(R.id.add_goods_edit_car_position);
        editQGP = (EditText) findView(R.id.add_goods_edit_car_qgp);
        editNum = (EditText) findView(R.id.add_goods_edit_car_consumption);
        editCompany = (EditText) findView(R.id.add_goods_edit_company);
        editInterCode = (EditText) findView(R.id.add_goods_edit_inter_code);
        editHeight = (EditText) findView(R.id.add_goods_edit_height);
        editLength = (EditText) findView(R.id.add_goods_edit_length);
        editWeight = (EditText) findView(R.id.add_goods_edit_weight);
        editGrossWeight = (EditText) findView(R.id.add_goods_edit_gross_weight);
        editVolume = (EditText) findView(R.id.add_goods_edit_gross_volume);
        editSaleVolume = (EditText) findView(R.id.add_goods_edit_sales_volume);
        textApplyCar = (TextView) findView(R.id.add_goods_text_apply_car);
        textCurrCar = (TextView) findView(R.id.add_goods_text_currency_car);
        editDescribe = (EditText) findView(R.id.add_goods_edit_describe);
        editRemarks = (EditText) findView(R.id.add_goods_edit_remarks);
        textQuantity = (TextView) findView(R.id.add_goods_edit_part_quantity);
        textDynam = (TextView) findView(R.id.add_goods_edit_part_dynamicqty);
        editCurrent = (EditText) findView(R.id.add_goods_edit_current_num);
        editUnitPrice = (EditText) findView(R.id.add_goods_edit_unit_price);
        editIntegral = (EditText) findView(R.id.add_goods_edit_integral);
        topLayout = (BaseTopLayout) findView(R.id.add_goods_top_layout);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Both buffers are cleared so a repeated save does not append to paths left over
                // from an earlier attempt.
                bannerBuff.setLength(0);
                detaBuff.setLength(0);
                // Nothing is uploaded unless every required field passes.
                if (onIsEmty()) {
                    upFileNum = 0;
                    luBnaPos = 0;
                    // The blocking upload dialog stays up until the save chain ends in finish() or
                    // an error dismisses it.
                    progressDialog = showAddProDialog();
                    onSetFileList();
                }
            }

            @Override
            public void onRightClick2() {
            }
        });
        btnSave = (Button) findView(R.id.add_goods_btn_save);
        // mkdir creates only the last folder level, so the parent storage folder must already
        // exist.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // Add mode fills the form at once from the inventory bean; edit mode fills it later, when
        // the detail reply arrives.
        if (goodsId == 0) {
            groupBean = (InventoriesGroupBean) intent.getSerializableExtra("partBean");
            initSetData();
        } else {
            onReqGoodsDeta();
        }
        // The category tree and the first car-model level are requested in both modes, and the
        // category reply may arrive before or after the goods detail.
        onPartType();
        onOneBrand();
    }

    //请求商品详情
    private void onReqGoodsDeta() {
        goodObj = new JSONObject();
        goodObj.put("appKey", "android");
        goodObj.put("goodsId", goodsId);
        goodObj.put("token", MySelfInfo.getInstance().getStrToken());
        // The reply is handled by the goods-detail branch of onSuccess, which calls onSetEditDeta.
        helper.onShopLogin(CQDValue.SHOP_GOODS_DETA_GOODS_CODE, goodObj, "dealergoods/getDealerGoodsDetail");
    }

    //获取配件分类
    private void onPartType() {
        partObj = new JSONObject();
        partObj.put("appKey", "android");
        // This progress dialog is dismissed at the start of every onSuccess and onError call.
        showProgressDialog();
        helper.onShopLogin(CQDValue.SHOP_GOODS_PART_TYPE_CODE, partObj, "goodsclassify/listTree");
    }

    //获取车型
    private void onOneBrand() {
        oneBrandObj = new JSONObject();
        oneBrandObj.put("appKey", "android");
        helper.onShopLogin(CQDValue.SHOP_GOODS_BRANDS_ONE_CODE, oneBrandObj, "goodsbrand/listByPinYin");
    }

    //获取车型
    private void onTwoBrand(int parentId) {
        oneBrandObj = new JSONObject();
        oneBrandObj.put("appKey", "android");
        oneBrandObj.put("parentId", parentId);
        helper.onShopLogin(CQDValue.SHOP_GOODS_BRANDS_TWO_CODE, oneBrandObj, "goodsbrand/listGoodsBrandByParent");
    }

    //获取车型
    private void onThreeBrand(int parentId) {
        oneBrandObj = new JSONObject();
        oneBrandObj.put("appKey", "android");
        oneBrandObj.put("parentId", parentId);
        helper.onShopLogin(CQDValue.SHOP_GOODS_BRANDS_TWO_CODE, oneBrandObj, "goodsbrand/listGoodsBrandByParent");
    }

    //获取车型
    private void onFourBrand(int thirdId) {
        oneBrandObj = new JSONObject();
        oneBrandObj.put("appKey", "android");
        // parentId here is the field set at selector level 1, not an argument; the method argument
        // goes in as thirdId.
        oneBrandObj.put("parentId", parentId);
        oneBrandObj.put("thirdId", thirdId);
        helper.onShopLogin(CQDValue.SHOP_GOODS_BRANDS_FOUR_CODE, oneBrandObj, "goodsbrand/listModelYear");
    }

    //上传banner图片和详情图片
    private void onSaveBannerGoods() {
        // Compression runs over all of fileList first; only after luBnaPos passes the end does
        // uploading start, from lubanList at upFileNum.
        if (luBnaPos < fileList.size()) {
            onLuBan(fileList.get(luBnaPos));
        } else {
            Log.e("sssd", "开始上传");
            onUpFile(lubanList.get(upFileNum));
        }
    }

    //压缩图片
    private void onLuBan(String imagePath) {
        // Paths that already point to the remote media store are added unchanged and skipped by
        // compression.
        if (imagePath.indexOf("http://media-store") > -1) {
            lubanList.add(imagePath);
            Log.e("sssd", "网络图片不用压缩");
            luBnaPos++;
            onSaveBannerGoods();
        } else {
            File file = new File(imagePath);
            // Size in whole KB by integer division, for example 204,800 bytes gives 200 and is
            // compressed, while 204,799 bytes gives 199 and is not.
            long size = file.length() / 1024;
            if (size >= 200) {
                // Luban skips files under 100 KB and writes its output into path.
                Luban.with(this)
                        .load(imagePath)                                   //传人要压缩的图片
                        .ignoreBy(100)                                  //设置忽略压缩的大小
                        .setTargetDir(path)                        //设置压缩后文件存储位置
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.e("sssd", "开始压缩11111111111");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.e("sssd", "压缩成功了" + file.getName() + " ====" + file.getPath().toString());
                                // A result still at or above 200 KB replaces the entry at
                                // luBnaPos, and the same slot is compressed again without
                                // advancing.
                                if (file.length() / 1024 >= 200) {
                                    fileList.remove(luBnaPos);
                                    fileList.add(luBnaPos, file.getPath().toString());
                                    onSaveBannerGoods();
                                    Log.e("sssd", "文件大于200K  继续压缩");
                                } else {
                                    // Advancing only on success keeps lubanList in the same order
                                    // as fileList.
                                    luBnaPos++;
                                    lubanList.add(file.getPath().toString());
                                    onSaveBannerGoods();
                                    Log.e("sssd", "文件小于200K  add数据");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("sssd", "压缩报错了" + e.getMessage());
                                showToast("图片压缩失败");
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }).launch();
            } else {
                lubanList.add(imagePath);
                luBnaPos++;
                onSaveBannerGoods();
            }
        }

    }

    //入库传过来的数据 直接填充
    private void initSetData() {
        editName.setText(groupBean.getComponentName());
        textName.setText(groupBean.getComponentName());
        textCode.setText(groupBean.getComponentCode() + "");
        editPartBrand.setText(groupBean.getBrand());
        editOrigin.setText(groupBean.getOrigin());
        textQuantity.setText(groupBean.getQuantity() + "");
        textDynam.setText(groupBean.getDynamicQty() + "");
        editSaleVolume.setText(1 + "");
        editCurrent.setText(groupBean.getDynamicQty() + "");
        editUnitPrice.setText(groupBean.getSellPrice() + "");
        // The rebate points are 5% of the sell price, for example a price of 200.0 gives 10.0
        // before JsonUtils.getPrice formats it.
        editIntegral.setText(JsonUtils.getPrice(groupBean.getSellPrice() * 0.05));
    }

    @Override
    public void initListener() {
        btnAddImg.setOnClickListener(this);
        btnComDeta.setOnClickListener(this);
        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object o, int position) {
                Intent intent = new Intent(mActivity, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imgList);
                bundle.putInt("CURRENT_ITEM", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btnSave.setOnClickListener(this);
        textPartType.setOnClickListener(this);
        textApplyCar.setOnClickListener(this);
        textCurrCar.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        bgaBanner.setAdapter(this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.add_goods_btn_add_img:
                // The current images are passed as preselected, so the list the picker returns (at
                // most 5) replaces imgList in onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(5)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .setSelected(imgList)
                        .start(mActivity);
                break;
            case R.id.add_goods_btn_delete_img:  //删除图片
                // Removes the image on the banner's current page; the banner is then rebound so it
                // matches imgList again.
                imgList.remove(bgaBanner.getCurrentItem());
                if (imgList.isEmpty()) {
                    btnDelete.setVisibility(View.GONE);
                }
                bgaBanner.setData(imgList, null);
                break;
            case R.id.add_goods_text_goods_deta: //商品详情
                intent = new Intent(mActivity, CommodityDetailsActivity.class);
                // The detail screen gets the known detail images, or the banner images if none are
                // known yet.
                if (isDeta) {
                    intent.putStringArrayListExtra("imgList", imgUrlList);
                } else {
                    intent.putStringArrayListExtra("imgList", imgList);

                }
                startActivity(intent);
                break;
            case R.id.add_goods_edit_goods_part_type:  //配件分类
                if (!oneList.isEmpty()) {
                    showDialog();
                } else {
                    showToast("没有配件分类");
                }
                break;
            case R.id.add_goods_text_apply_car:    //适用车型
                isApply = true;
                if (!oneBrandList.isEmpty()) {
                    showBrandDialog();
                } else {
                    showToast("没有车型");
                }
                break;
            case R.id.add_goods_text_currency_car://通用车型
                isApply = false;
                if (!oneBrandList.isEmpty()) {
                    showBrandDialog();
                } else {
                    showToast("没有车型");
                }
                break;
            case R.id.add_goods_btn_save:
                break;
        }

    }

    //传入列表
    private void onSetFileList() {
        fileList.clear();
        lubanList.clear();
        // The placeholder keeps at least one banner image in every save.
        if (imgList.isEmpty()) {
            imgList.add(strDeftImgUrl);
        }
        for (String str : imgList) {
            fileList.add(str);
        }
        // With no separate detail images, the banner images are also used as detail images; for
        // example 3 banner images give a fileList of 6, and the last 3 upload results go to
        // detaBuff.
        if (!isDeta) {
            imgUrlList.clear();
            imgUrlList.addAll(imgList);
        }
        for (String str : imgUrlList) {
            fileList.add(str);
        }
        if (!fileList.isEmpty()) {
            onSaveBannerGoods();
        } else {
            onAddGoods();
        }
    }

    //添加商品
    private void onAddGoods() {
        addObj = new JSONObject();
        addObj.put("token", MySelfInfo.getInstance().getStrToken());
        addObj.put("appKey", "android");
        addObj.put("goodsName", editName.getText().toString().trim());
        addObj.put("goodsCode", textCode.getText().toString().trim());
        addObj.put("originPlace", editOrigin.getText().toString().trim());
        addObj.put("rmbPrice", editUnitPrice.getText().toString().trim());
        addObj.put("inventoryNum", editCurrent.getText().toString().trim());
        addObj.put("backGold", editIntegral.getText().toString().trim());
        addObj.put("classifyId_0", typeId_0 + "");
        addObj.put("classifyId_1", typeId_1 + "");
        addObj.put("classifyId", typeId + "");
        addObj.put("brandName", editPartBrand.getText().toString().trim());
        addObj.put("brandCode", editPartCode.getText().toString().trim());
        addObj.put("manufCode", editManuCode.getText().toString().trim());
        addObj.put("startNumber", editSaleVolume.getText().toString().trim());
        addObj.put("saleUnit", editCompany.getText().toString().trim());
        addObj.put("changeCode", editInterCode.getText().toString().trim());
        addObj.put("dosage", editNum.getText().toString().trim());
        addObj.put("position", editCarPos.getText().toString().trim());
        addObj.put("fitBrandIds", textApplyCar.getText().toString().trim());
        addObj.put("commonBrand", textCurrCar.getText().toString().trim());
        addObj.put("expireDate", editQGP.getText().toString().trim());
        addObj.put("remark", editRemarks.getText().toString().trim());
        // Pipe-joined server paths built up by the upload replies.
        addObj.put("scrollImages", bannerBuff.toString());
        addObj.put("detailImages", detaBuff.toString());
        addObj.put("volume", editVolume.getText().toString());
        addObj.put("height", editHeight.getText().toString());
        addObj.put("length", editLength.getText().toString());
        addObj.put("weight", editWeight.getText().toString());
        addObj.put("roughWeight", editGrossWeight.getText().toString());
        addObj.put("description", editDescribe.getText().toString());
        // Sending goodsId makes the same endpoint update the existing item instead of creating a
        // new one.
        if (goodsId != 0) {
            addObj.put("goodsId", goodsId);
        }
        helper.onShopLogin(CQDValue.SHOP_GOODS_ADD_GOODS_CODE, addObj, "dealergoods/saveOrUpdateDealerGoods");

    }

    //判断一些不能未空的输入框
    private boolean onIsEmty() {
        // Checks run in order and stop at the first failure: origin, name, category, then start
        // quantity, stock, unit price and rebate points.
        if (editOrigin.getText().toString().length() == 0) {
            showToast("产地不能为空");
            return false;
        } else if (editName.getText().toString().length() == 0) {
            showToast("商品名称不能为空");
            return false;
        } else if (textPartType.getText().toString().length() == 0) {
            showToast("请选择配件分类");
            return false;
        }
        // Start quantity must parse as an int above zero; stock and unit price must parse as
        // floats above zero.
        if (editSaleVolume.getText().toString().length() == 0 || Integer.parseInt(editSaleVolume.getText().toString()) <= 0) {
            showToast("起售数量不能为空");
            return false;
        } else if (editCurrent.getText().toString().length() == 0 || Float.parseFloat(editCurrent.getText().toString()) <= 0) {
            showToast("当前库存不能为空");
            return false;
        } else if (editUnitPrice.getText().toString().length() == 0 || Float.parseFloat(editUnitPrice.getText().toString()) <= 0) {
            showToast("销售单价不能为空");
            return false;
        }
        if (editIntegral.getText().toString().length() == 0) {
            showToast("返佣积分不能为空");
            return false;
        }

        return true;
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // Ignores model and reads imgList by position, so imgList must match the data last given
        // to the banner.
        GlideUtils.loadImage(mActivity, imgList.get(position), (ImageView) itemView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 获取返回的图片列表
            if (requestCode == PhotoPicker.REQUEST_CODE && data != null) {
                // The picker's returned list replaces imgList, and the refresh goes through the
                // handler.
                imgList.clear();
                imgList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onSuccess(Object trlObj) {

    }

    @Override
    public void onSuccess(int what, List list) {

    }

    @Override
    public void onSuccess(int what, Object result) {
        // Dismisses the general progress dialog; the upload dialog is handled separately in each
        // branch.
        dismissProgressDialog();
        switch (what) {
            case 6666007://添加商品
                if (goodsId!=0){
                    showToast("保存成功");
                }else {
                    showToast("添加成功");
                }

                // Compressed temporary files are removed once the save reply arrives.
                DeleteFileUtil.delete(path);
                Log.e("sssd", "添加商品返回" + result);
                if (!result.equals("")) {
                    JSONObject object = JSON.parseObject(result + "");
                    if (object.getInteger("goodsId") != null) {
                        // groupBean is set only in add-from-inventory mode; that mode first links
                        // the new goods id to the inventory record, and the link reply closes the
                        // screen.
                        if (groupBean != null) {
                            onUpCqdGoodsId(object.getInteger("goodsId"));
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                finish();
                            }
                        }

                    } else if (progressDialog != null) {
                        progressDialog.dismiss();
                        finish();
                    }

                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        finish();
                    }
                }

                break;
            case 6666003://配件分类

                // onPartTypeId runs here and in onSetEditDeta, so the category name is filled in
                // whichever of the tree and the detail arrives last.
                typeBean = JSONObject.parseObject(result + "", GoodsPartTypeBean.class);
                if (typeBean !=null&& !typeBean.getGoodsClassifyTree().isEmpty()){
                    oneList = PartTypeUtils.onListOne(typeBean.getGoodsClassifyTree());
                    onPartTypeId();
                }

                break;
            case 6666006://车型
                ShopBrandFourBean bean = JSONObject.parseObject(result + "", ShopBrandFourBean.class);
                if (bean != null && !bean.getGoodsBrandList().isEmpty()) {
                    // Level 3 sends the model-year list itself; level 4 fetches the same list
                    // again for threeId and sends the children of the entry whose id equals the
                    // chosen fourId.
                    if (isFour) {
                        threeBrandList = PartTypeUtils.onFourListBrand(bean.getGoodsBrandList());
                        mReceiver.send(threeBrandList);
                    } else {
                        for (ShopBrandFourBean.GoodsBrandListEntity entity : bean.getGoodsBrandList()) {
                            if (entity.getId() == fourId) {
                                fiveBrandList = PartTypeUtils.onFiveListBrand(entity.getChildList());
                                mReceiver.send(fiveBrandList);
                            }
                        }
                    }

                }
                break;
            case 6666005://车型
                // Both onTwoBrand and onThreeBrand send this request code, so this branch answers
                // selector levels 1 and 2, replying to whichever receiver asked last.
                twoBrandBean = JSONObject.parseObject(result + "", GoodsTwoBrandEntity.class);
                brandList2.clear();
                if (twoBrandBean !=null &&!twoBrandBean.getGoodsBrandList().isEmpty()) {
                    for (GoodsTwoBrandEntity.GoodsBrandListEntity entity : twoBrandBean.getGoodsBrandList()) {
                        brandList2.add(entity);
                    }
                    twoBrandList = PartTypeUtils.onTwoListBrand(brandList2);
                    mReceiver.send(twoBrandList);
                }
                break;
            case 6666004://车型
                brandOneBean = JSONObject.parseObject(result + "", ShopBrandOneBean.class);

                if (brandOneBean !=null&& !brandOneBean.getGoodsbrandList().isEmpty()) {
                    // Flattens the pinyin-grouped brands into one first-level list.
                    for (GoodsbrandListEntity brandEntity : brandOneBean.getGoodsbrandList()) {
                        for (ShopBrandListBean listBean : brandEntity.getClist()) {
                            brandList.add(listBean);
                        }
                    }
                    oneBrandList = PartTypeUtils.onOneListBrand(brandList);
                }
                break;
            case 666608://商品详情
                goodDetaBean = JSONObject.parseObject(result + "", ShopGoodsDetaBean.class);
                onSetEditDeta();
                break;
            case 6666111://上传图片
                UpImgSuccBean bean1 = JSONObject.parseObject(result + "", UpImgSuccBean.class);
                if (bean1 != null) {
                    // The first imgList.size() upload results are banner paths and the rest are
                    // detail paths, matching the order in which fileList was built.
                    if (upFileNum < imgList.size()) {
                        if (bannerBuff.length() == 0) {
                            bannerBuff.append(bean1.getFilePath());
                        } else {
                            bannerBuff.append("|").append(bean1.getFilePath());
                        }
                    } else {
                        if (detaBuff.length() == 0) {
                            detaBuff.append(bean1.getFilePath());
                        } else {
                            detaBuff.append("|").append(bean1.getFilePath());
                        }
                    }
                    upFileNum++;
                    // The next file is uploaded while both lists still have entries; after the
                    // last one the goods record is saved.
                    if (upFileNum < lubanList.size() && upFileNum < fileList.size()) {
                        onSaveBannerGoods();
                    } else {
                        onAddGoods();
                    }
                }
                break;
            case 70055://更新CQD商品id
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    finish();
                }
                break;
        }
    }

    //更新CQD的MallInventoryId 商品id
    private void onUpCqdGoodsId(int goodsId) {
        JSONObject object = new JSONObject();
        object.put("Code", CQDValue.UP_CQD_PART_SHOP_GOODS);
        // Links the inventory shelf record to the new goods id; the reply closes the screen.
        object.put("InventoryShelvesId", groupBean.getInventoryId());
        object.put("MallInventoryId", goodsId + "");
        ReqBaseBean bean2 = new ReqBaseBean<>(object);
        mCqdHelper.onDoService(CQDValue.UP_CQD_PART_SHOP_GOODS, JSON.toJSON(bean2).toString());
    }

    /**
     * 当前商品的分类赋值
     */
    private void onPartTypeId() {
        // Requires both the goods detail and a non-empty category tree.
        if (goodDetaBean == null || typeBean == null || typeBean.getGoodsClassifyTree().isEmpty()) {
            return;
        }
        boolean isFind = false;
        // Walks the three tree levels and matches the stored first, second and third category ids;
        // the break leaves only the innermost loop, and isFind stops the later outer iterations.
        for (int i = 0; i < typeBean.getGoodsClassifyTree().size(); i++) {
            if (!isFind) {
                if (goodDetaBean.getBaseInfo().getClassifyId_0() == typeBean.getGoodsClassifyTree().get(i).getId()) {
                    for (int n2 = 0; n2 < typeBean.getGoodsClassifyTree().get(i).getChildList().size(); n2++) {
                        if (goodDetaBean.getBaseInfo().getClassifyId_1() == typeBean.getGoodsClassifyTree().get(i).getChildList().get(n2).getId()) {
                            for (int n3 = 0; n3 < typeBean.getGoodsClassifyTree().get(i).getChildList().get(n2).getChildList().size(); n3++) {
                                if (goodDetaBean.getBaseInfo().getClassifyId() == typeBean.getGoodsClassifyTree().get(i).getChildList().get(n2).getChildList().get(n3).getId()) {
                                    isFind = true;
                                    textPartType.setText(typeBean.getGoodsClassifyTree().get(i).getChildList().get(n2).getChildList().get(n3).getClassifyName());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 商品详情进来 设置参数
     */
    private void onSetEditDeta() {
        if (goodDetaBean == null || goodDetaBean.getBaseInfo() == null) {
            return;
        }
        editName.setText(goodDetaBean.getBaseInfo().getGoodsName());  //商品名称
        // Fields the detail does not provide are cleared, and the two quantity labels are set to
        // 0.
        textName.setText("");                     //零部件名称
        textCode.setText(goodDetaBean.getBaseInfo().getGoodsCode());        //原厂编号
        editPartBrand.setText(goodDetaBean.getBaseInfo().getBrandName()); //配件品牌
        editPartCode.setText(goodDetaBean.getBaseInfo().getBrandCode());   //品牌编号
        editManuCode.setText(goodDetaBean.getBaseInfo().getManufCode());   //汽车制造商编号
        editOrigin.setText(goodDetaBean.getBaseInfo().getOriginPlace());     //产地
        editCarPos.setText(goodDetaBean.getBaseInfo().getPosition());        //安装位置
        editQGP.setText(goodDetaBean.getBaseInfo().getExpireDate());         //保质期
        editNum.setText(goodDetaBean.getBaseInfo().getDosage() + "");        //用量
        editCompany.setText(goodDetaBean.getBaseInfo().getSaleUnit());     //销售单位
        editInterCode.setText(goodDetaBean.getBaseInfo().getChangeCode());  //变更编号
        editHeight.setText("");                                            //高
        editLength.setText("");                                            //长
        editWeight.setText("");                                            //重量
        editGrossWeight.setText("");                                       //毛重
        editVolume.setText("");                                            //体积
        editSaleVolume.setText(goodDetaBean.getBaseInfo().getStartNumber() + "");  //起售数量
        textApplyCar.setText("");                                          //适用车型
        textCurrCar.setText("");                                           //通用车型
        editDescribe.setText("");                                          //商品描述
        editRemarks.setText(goodDetaBean.getBaseInfo().getRemark());       //备注
        textQuantity.setText("0");                                               //数量
        textDynam.setText("0");                                           //可用数量
        editCurrent.setText(goodDetaBean.getSaleInfo().getInventoryNum() + "");    //当前库存数量
        editUnitPrice.setText(JsonUtils.getPrice(goodDetaBean.getSaleInfo().getRmbPrice()));    //销售单价
        editIntegral.setText(goodDetaBean.getSaleInfo().getBackGold() + "");    //返佣积分

        onPartTypeId();

        // The category ids are taken from the detail even if no matching category name is found in the tree.
        typeId = goodDetaBean.getBaseInfo().getClassifyId();
        typeId_0 = goodDetaBean.getBaseInfo().getClassifyId_0();
        typeId_1 = goodDetaBean.getBaseInfo().getClassifyId_1();

        // The stored image strings are split with the media-store prefix added into full URLs,
        // appended to imgList and imgUrlList.
        if (!goodDetaBean.getBaseInfo().getScrollImages().equals("")) {
            imgList.addAll(StringUtils.onStrToList("http://media-store.example/", goodDetaBean.getBaseInfo().getScrollImages()));
        }
        // Removes the placeholder image added by an earlier save, so it is not shown as a real
        // image.
        for (int i = 0; i < imgList.size(); i++) {
            if (imgList.get(i).equals(strDeftImgUrl)) {
                imgList.remove(i);
            }
        }
        if (!goodDetaBean.getBaseInfo().getDetailImages().equals("")) {
            imgUrlList.addAll(StringUtils.onStrToList("http://media-store.example/", goodDetaBean.getBaseInfo().getDetailImages()));
        }

        // Marks the detail images as known, so the next save uploads them instead of copying the
        // banner images.
        isDeta = true;
        if (!imgList.isEmpty()) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onError(int what, String error) {
        dismissProgressDialog();
        showToast(error);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //配件分类选择弹窗
    private void showDialog() {
        // Three-level category selector, built from the tree already loaded with no network calls.
        Selector selector = new Selector(this, 3);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int position, int selectedId, DataProvider.DataReceiver receiver) {
                if (position == 0) {  //一级
                    receiver.send(oneList);
                } else if (position == 1) {//二级
                    // Stores the index of the chosen first level in onePos, because level 3 needs
                    // it to reach the second-level children.
                    for (int i = 0; i < oneList.size(); i++) {
                        if (selectedId == oneList.get(i).getId()) {
                            onePos = i;
                            typeId_0 = selectedId;
                            twoList.clear();
                            twoList = PartTypeUtils.onListTwo(typeBean.getGoodsClassifyTree().get(i).getChildList());
                            receiver.send(twoList);
                        }
                    }
                } else {//三级
                    // Uses the twoList index i as an index into the child list of onePos, which
                    // relies on twoList keeping the order of the list it was built from.
                    for (int i = 0; i < twoList.size(); i++) {
                        if (selectedId == twoList.get(i).getId()) {
                            typeId_1 = selectedId;
                            threeList.clear();

                            if (typeBean.getGoodsClassifyTree().get(onePos).getChildList() != null
                                    && !typeBean.getGoodsClassifyTree().get(onePos).getChildList().isEmpty()) {
                                threeList = PartTypeUtils.onListThree(typeBean.getGoodsClassifyTree().get(onePos).getChildList().get(i).getChildList());
                                receiver.send(threeList);
                            }

                        }
                    }
                }
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> list) {
                // Only a full three-level pick sets the label and typeId; the first two ids were
                // already stored while browsing.
                if (list.size() == 3) {
                    if (list.get(2) != null) {
                        textPartType.setText(list.get(2).getName() + "  ");
                        typeId = list.get(2).getId();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });

        dialog = new BottomDialog(this);
        dialog.init(this, selector);
        dialog.show();
    }

    //适用车型
    private void showBrandDialog() {
        // Five-level car-model selector; level 0 is served locally and levels 1 to 4 are fetched,
        // with the reply sent to the saved receiver in onSuccess.
        Selector selector = new Selector(this, 5);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int position, int selectedId, DataProvider.DataReceiver receiver) {
                if (position == 0) {
                    receiver.send(oneBrandList);
                } else if (position == 1) {
                    // The receiver is stored because the data comes later, and the chosen brand
                    // becomes parentId for the model-year requests.
                    mReceiver = receiver;
                    parentId = selectedId;
                    onTwoBrand(selectedId);

                } else if (position == 2) {
                    mReceiver = receiver;
                    onThreeBrand(selectedId);
                } else if (position == 3) {
                    // threeId is remembered so level 4 can request the same model-year list again
                    // and pick the chosen entry's children from it.
                    isFour = true;
                    threeId = selectedId;
                    mReceiver = receiver;
                    onFourBrand(selectedId);
                } else if (position == 4) {
                    isFour = false;
                    fourId = selectedId;
                    mReceiver = receiver;
                    onFourBrand(threeId);

                }
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> list) {
                // Only a full five-level pick is shown, and only the last level's name goes into
                // the text view chosen by isApply.
                if (list.size() == 5) {
                    if (isApply) {
                        textApplyCar.setText(list.get(4).getName() + " ");
                    } else {
                        textCurrCar.setText(list.get(4).getName() + " ");
                    }
                    if (brandDialog != null) {
                        brandDialog.dismiss();
                    }
                }
            }
        });

        brandDialog = new BottomDialog(this);
        brandDialog.init(this, selector);
        brandDialog.show();
    }

    /**
     * Runs on the main thread; replaces the detail images with the URLs in the event and sets
     * isDeta, so saving no longer copies the banner images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImgUrl(List<AddImgUrlBean> imgList) {
        isDeta = true;
        imgUrlList.clear();
        for (AddImgUrlBean bean : imgList) {
            imgUrlList.add(bean.getImgUrl());
        }
    }

    //上传图片
    private void onUpFile(String file) {
        // The reply arrives in the upload branch of onSuccess, which records the path and moves on
        // to the next file.
        helper.onShopFile(CQDValue.SHOP_GOODS_BRANDS_FILE_CODE, file);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    //正在上传进度条Dialog
    private ProDialog showAddProDialog() {
        // A fixed 200 by 110 dp dialog that cannot be cancelled by touching outside it.
        final ProDialog progressDialog = new ProDialog(mActivity, R.style.floag_dialog);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = JsonUtils.dip2px(mActivity, 200);
        lp.height = JsonUtils.dip2px(mActivity, 110);
        window.setAttributes(lp);
        progressDialog.show();
        progressDialog.setCancelable(false);//点击外部不可dismiss
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every key is consumed, so the dialog cannot be closed by the user; a first Back
                // press only shows a toast.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    showToast("正在上传商品...");
                    //监听返回键不可退出dialog
                    return true;
                } else {
                    return true;
                }
            }
        });
        return progressDialog;
    }

}
