/*
 * Builds the user page from MySelfInfo and fetches the company's stores. initData fills in the
 * name and store and shows or hides the binding entry. It then draws the stores already held in
 * the shared static list and requests them again through CQDHelper. The reply arrives in
 * onSuccess(int, List), which refills that list and redraws the rows. Taps open other screens.
 * Only the binding screen is started for a result, and a successful bind runs initData again.
 */
package com.garmevik.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.garmevik.activity.MessageAdminActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.activity.my.IntelListActivity;
import com.garmevik.activity.price.MerchantResultActivity;
import com.garmevik.activity.price.MerchantShowQrActivity;
import com.garmevik.activity.price.yibao.ChoiceRegActivity;
import com.garmevik.activity.reglog.BindCQDCodeActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.OtherStoreItem;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.telbefen.inface.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" page: the user's name and store, entries to the profile, points, notices, QR
 * payment collection and ERP binding, and the company's other stores. The store list (service
 * 80021, StoresGroup) is kept in otherStoreList, where the analysis, report, bill and data
 * protection screens read the stores they offer for switching.
 */
public class MyFragment extends BaseFragment implements BaseCallback {

    /**
     * The stores of the user's company, as last loaded here; empty until this page has loaded
     * them.
     */
    public static List<OtherStoreItem> otherStoreList = new ArrayList<>();

    /**
     * Request code for the binding screen. onActivityResult acts only when this code comes back
     * together with result code 100.
     */
    private static final int REQ_BIND = 100;

    private TextView textName, textStore, textStoreEmpty;
    private View itemInfo, itemIntel, itemMessage, itemPay, itemBind;
    private LinearLayout linStore;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViews() {
        // Shows the content at once. The store request below only fills the store rows, and no
        // failure path here switches the page to another view.
        mBaseLoadService.showSuccess();
        // The helper gets this fragment as its callback, so the store reply comes back to the
        // onSuccess and onError methods below.
        mHelper = new CQDHelper(mActivity, this);
        textName = findView(R.id.my_text_name);
        textStore = findView(R.id.my_text_store);
        textStoreEmpty = findView(R.id.my_text_store_empty);
        itemInfo = findView(R.id.my_item_info);
        itemIntel = findView(R.id.my_item_intel);
        itemMessage = findView(R.id.my_item_message);
        itemPay = findView(R.id.my_item_pay);
        itemBind = findView(R.id.my_item_bind);
        linStore = findView(R.id.my_lin_store);
    }

    @Override
    public void initListener() {
        // The header and the profile entry share one case in processClick and open the same
        // screen.
        findView(R.id.my_lin_head).setOnClickListener(this);
        itemInfo.setOnClickListener(this);
        itemIntel.setOnClickListener(this);
        itemMessage.setOnClickListener(this);
        itemPay.setOnClickListener(this);
        itemBind.setOnClickListener(this);
    }

    @Override
    public void initData() {
        textName.setText(MySelfInfo.getInstance().getMyName());
        textStore.setText(MySelfInfo.getInstance().getMyStore());
        // Only an account without an ERP user is offered the binding.
        itemBind.setVisibility(TextUtils.isEmpty(MySelfInfo.getInstance().getMyId()) ? View.VISIBLE : View.GONE);
        // Draws whatever otherStoreList already holds before the request returns. Because the list
        // is static, a page created again shows the stores from the last load right away, and on a
        // first load it shows the empty text.
        showStores();
        JSONObject obj = new JSONObject();
        obj.put("Code", CQDValue.REQ_OTHER_STORE_CODE);
        obj.put("StoreId", MySelfInfo.getInstance().getMyStoreId());
        // Asks for the list under "StoresGroup" as OtherStoreItem objects. The reply is matched in
        // onSuccess(int, List) by this same code.
        mHelper.doListService(CQDValue.REQ_OTHER_STORE_CODE, obj, OtherStoreItem.class, "StoresGroup");
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.my_lin_head:
            case R.id.my_item_info:
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("goType", 6);
                startActivity(intent);
                break;
            case R.id.my_item_intel:
                startActivity(new Intent(mActivity, IntelListActivity.class));
                break;
            case R.id.my_item_message:
                startActivity(new Intent(mActivity, MessageAdminActivity.class));
                break;
            case R.id.my_item_pay:
                // Registered merchants collect at once; the unregistered register first; the
                // others see how their application stands.
                switch (MySelfInfo.getInstance().getJHPayRegistStatus()) {
                    // A status of 1 opens the QR screen and -1 opens registration. Any other
                    // value, for example 0 or 2, falls to the default case and opens the result
                    // screen.
                    case 1:
                        intent = new Intent(mActivity, MerchantShowQrActivity.class);
                        break;
                    case -1:
                        intent = new Intent(mActivity, ChoiceRegActivity.class);
                        break;
                    default:
                        intent = new Intent(mActivity, MerchantResultActivity.class);
                        break;
                }
                startActivity(intent);
                break;
            case R.id.my_item_bind:
                intent = new Intent(mActivity, BindCQDCodeActivity.class);
                intent.putExtra("source", "MyFragment");
                startActivityForResult(intent, REQ_BIND);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After binding, the login is renewed with the ERP user: show the new name, store and
        // stores.
        if (requestCode == REQ_BIND && resultCode == 100) {
            initData();
        }
    }

    private void showStores() {
        // showStores runs before the request and again after the reply, and again after each
        // rebind. Clearing first keeps rows from being added a second time and listing each store
        // twice.
        linStore.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (OtherStoreItem item : otherStoreList) {
            View row = inflater.inflate(R.layout.item_my_other_store, linStore, false);
            ((TextView) row.findViewById(R.id.item_my_store_name)).setText(item.getStore());
            ((TextView) row.findViewById(R.id.item_my_store_phone)).setText(item.getTelephone());
            ((TextView) row.findViewById(R.id.item_my_store_address)).setText(item.getAddress());
            linStore.addView(row);
        }
        // The empty text appears only when no store rows were added.
        textStoreEmpty.setVisibility(otherStoreList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(int code, List list) {
        if (code == CQDValue.REQ_OTHER_STORE_CODE) {
            // Clearing and then refilling keeps the same list object. Any reference to
            // otherStoreList held by another screen therefore sees the new stores.
            otherStoreList.clear();
            otherStoreList.addAll(list);
            showStores();
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
    }

    @Override
    public void onSuccess(Object data) {
    }

    /**
     * A failed request is ignored, so otherStoreList and the rows already drawn stay as they were.
     */
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    protected void onNetReload(View v) {
    }
}
