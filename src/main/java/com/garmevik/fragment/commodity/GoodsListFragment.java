/*
 * Shows the shop's own goods as a paged, sortable list and opens a share dialog for one item.
 * initViews sends the first page through ShopHelper, and replies come back to onSuccess or onError
 * keyed by the request code sent with them. Header clicks, the scroll listener and pull-to-refresh
 * share mOffset, isReq and reqType: each resets or advances the offset, then calls onReqGoodsList.
 * A reply at offset 0 replaces goodsList and later replies append to it.
 */
package com.garmevik.fragment.commodity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.ShareWithCancelDialog;
import com.garmevik.activity.shopping.AddGoodsActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.shopbean.ShareUrlBean;
import com.garmevik.bean.shopbean.ShopGoodsBean;
import com.garmevik.bean.shopbean.ShopMyBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.ShopHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商店商品列表
 */
public class GoodsListFragment extends BaseAdapterFragment implements BaseCallback {
    /**
     * Created in initViews before the first request; every list and share request goes through it
     * with this fragment as the callback.
     */
    private ShopHelper shopHelper;
    /**
     * The adapter is built over this same instance, so it is only cleared and appended to, never
     * reassigned.
     */
    private List<ShopGoodsBean> goodsList = new ArrayList<>();
    private CommonAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    //接口请求类
    private JSONObject goodObj, shareObj;
    /**
     * reqType, the order sent with each page request, is 1 or 2 for the time header, toggled on
     * each click, and 3, 4 or 5 for sales, turnover and stock. onPos is the list position of the
     * item whose share link was last requested.
     */
    private int reqType = 1, onPos;
    /**
     * Start of the latest page request, moving in steps of 10 to match the limit sent; sorting,
     * refresh and reload reset it to 0, and a failed page steps it back.
     */
    private int mOffset = 0;
    //是否加载结束
    private boolean isEnd = false;
    /**
     * True while a list request is outstanding, so the scroll listener does not stack page
     * requests; cleared when the list reply or error arrives.
     */
    private boolean isReq = false;
    private LinearLayout linTime;
    private TextView textTime, textSale, textTurnover, textStock;
    private ImageView imgTime;
    private ShopMyBean myBean;
    private String strShareUrl = "";//分享链接

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_goods_list;
    }

    @Override
    public void initViews() {
        refreshLayout = findView(R.id.detailed_swipe);
        recyclerView = findView(R.id.goods_list_fragment_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        linTime = findView(R.id.recycle_headview_good_list_lin_time);
        textTime = findView(R.id.recycle_headview_good_list_text_time);
        imgTime = findView(R.id.recycle_headview_good_list_img_time);
        textSale = findView(R.id.recycle_headview_good_list_text_sales_volume);
        textTurnover = findView(R.id.recycle_headview_good_list_text_turnover);
        textStock = findView(R.id.recycle_headview_good_list_text_stock);
        // Must exist before onReqGoodsList runs below, which sends the first page with reqType 1
        // and offset 0.
        shopHelper = new ShopHelper(mActivity, this);
        onReqGoodsList();
    }

    //获取商品
    private void onReqGoodsList() {
        // A fresh body is built on each call, so mOffset and reqType are read at send time; limit
        // 10 is the page size the offset arithmetic relies on.
        goodObj = new JSONObject();
        goodObj.put("token", MySelfInfo.getInstance().getStrToken());
        goodObj.put("appKey", "android");
        goodObj.put("offset", mOffset);
        goodObj.put("limit", 10);
        goodObj.put("reqType", reqType);
        shopHelper.onShopLogin(CQDValue.SHOP_GOODS_LIST_CODE, goodObj, "dealer/myShop");
    }

    private void onReqShareUrl(int pos, int goodsId) {
        // The dialog is dismissed in onSuccess or onError.
        showProgressDialog();
        // Kept because the reply carries only the link; the dialog reads the item's name and image
        // from goodsList at this position.
        onPos = pos;
        shareObj = new JSONObject();
        shareObj.put("token", MySelfInfo.getInstance().getStrToken());
        shareObj.put("appKey", "android");
        shareObj.put("shareType", 4);
        shareObj.put("goodsId", goodsId);
        shopHelper.onShopLogin(CQDValue.SHOP_GOODS_REQ_SHARE_URL_CODE, shareObj, "/user/getShareLinkUrl");
    }

    @Override
    public void initListener() {
        // All header controls report to processClick; the time text, its row and its arrow image
        // act as one target.
        linTime.setOnClickListener(this);
        textTime.setOnClickListener(this);
        imgTime.setOnClickListener(this);
        textSale.setOnClickListener(this);
        textTurnover.setOnClickListener(this);
        textStock.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.recycle_headview_good_list_img_time:
            case R.id.recycle_headview_good_list_lin_time:
            case R.id.recycle_headview_good_list_text_time:
                onTextGray();
                // Repeated taps on the time header flip between 1 and 2 and swap the arrow; coming
                // from reqType 3, 4 or 5 it goes to 1.
                if (reqType == 1) {
                    reqType = 2;
                    imgTime.setImageResource(R.drawable.apply_dom_img);
                } else {
                    reqType = 1;
                    imgTime.setImageResource(R.drawable.apply_top_img);
                }
                textTime.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            case R.id.recycle_headview_good_list_text_sales_volume:
                // Non-time headers put the arrow into a neutral image and, after onTextGray clears
                // all four, highlight only their own text.
                reqType = 3;
                imgTime.setImageResource(R.drawable.apply_mr_img);
                onTextGray();
                textSale.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            case R.id.recycle_headview_good_list_text_turnover:
                reqType = 4;
                imgTime.setImageResource(R.drawable.apply_mr_img);
                onTextGray();
                textTurnover.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            case R.id.recycle_headview_good_list_text_stock:
                reqType = 5;
                imgTime.setImageResource(R.drawable.apply_mr_img);
                onTextGray();
                textStock.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            default:
                return;
        }
        // The list is asked for again from the first page in the new order.
        mOffset = 0;
        isEnd = false;
        isReq = true;
        onReqGoodsList();
    }

    private void onTextGray() {
        textTime.setTextColor(getResources().getColor(R.color.textDefault));
        textSale.setTextColor(getResources().getColor(R.color.textDefault));
        textTurnover.setTextColor(getResources().getColor(R.color.textDefault));
        textStock.setTextColor(getResources().getColor(R.color.textDefault));
    }

    @Override
    public void initData() {
        // Shows the content layout and clears isReq; the first page request itself comes from
        // initViews.
        mBaseLoadService.showSuccess();
        isReq = false;
    }

    private void onAdapter() {
        if (adapter == null) {
            // Each row binds one ShopGoodsBean; position is its index in goodsList.
            adapter = new CommonAdapter<ShopGoodsBean>(mActivity, R.layout.item_goods_list, goodsList) {
                @Override
                protected void convert(ViewHolder holder, final ShopGoodsBean value, final int position) {
                    RelativeLayout relative = holder.getView(R.id.item_goods_list_relative);
                    holder.setText(R.id.item_goods_list_text_title, value.getGoodsName());
                    holder.setText(R.id.item_goods_list_text_money, "¥ " + JsonUtils.getPrice(value.getSalePrice()));
                    // Turnover is computed here as sales count times sale price, e.g. 3 sold at 25
                    // passes 75 to JsonUtils.getPrice.
                    holder.setText(R.id.item_goods_list_text_content, "销量: " + value.getSalesNum() + "  成交额: " + JsonUtils.getPrice(value.getSalesNum() * value.getSalePrice()) + "    库存: " + value.getInventoryNum());
                    ImageView imageView = holder.getView(R.id.item_goods_list_img);
                    GlideUtils.loadImage(mActivity, value.getDefaultImage(), imageView);
                    holder.setOnClickListener(R.id.item_goods_list_text_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts the two-step share: the position is remembered and the link
                            // is requested; onShare runs when the reply arrives.
                            onReqShareUrl(position, value.getGoodsId());
                        }
                    });
                    relative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, AddGoodsActivity.class);
                            intent.putExtra("goodsId", value.getGoodsId());
                            startActivity(intent);
                        }
                    });
                    holder.setOnClickListener(R.id.goods_list_text1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    holder.setOnClickListener(R.id.goods_list_text2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    holder.setOnClickListener(R.id.goods_list_text3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    // Asks for the next page once the last item is on screen, no request is
                    // outstanding and the list holds at least mOffset items. Example: 10 items at
                    // offset 0 moves to 10; a page of 3 gives 13 items, which allows offset 20;
                    // after an empty reply 13 < 20 stops further requests.
                    if ((visibleItemCount + layoutManager.findFirstVisibleItemPosition()) >= totalItemCount && !isEnd && goodsList.size() >= mOffset && !isReq) {
                        isReq = true;
                        // Moved before sending so the request carries the new page start; onError
                        // moves it back.
                        mOffset += 10;
                        onReqGoodsList();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh reloads from the first page in the current order; the spinner is stopped
        // in onSuccess or onError.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mOffset = 0;
                isReq = true;
                isEnd = false;
                onReqGoodsList();
            }
        });
    }

    private void onShare(int pos, String strUrl) {
        // Title and description both use the goods name; the image is the item's default image and
        // strUrl the received link.
        ShareWithCancelDialog shareDialog = new ShareWithCancelDialog(mActivity, R.style.floag_dialog, mActivity, goodsList.get(pos).getGoodsName(),
                                                                      goodsList.get(pos).getGoodsName(), strUrl, "",
                                                                      goodsList.get(pos).getDefaultImage());
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog window is anchored to the bottom, lp.width is set to the display width, and a
        // custom window animation is applied.
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();
        dialogWindow.setWindowAnimations(R.style.mystyle);
        shareDialog.show();
    }

    @Override
    protected void onNetReload(View v) {
        showProgressDialog();
        mBaseLoadService.showSuccess();
        mOffset = 0;
        onReqGoodsList();
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onSuccess(int reqCode, List object) {

    }

    @Override
    public void onSuccess(int reqCode, Object object) {
        dismissProgressDialog();
        switch (reqCode) {
            case CQDValue.SHOP_GOODS_LIST_CODE:
                // Clears the in-flight flag so the scroll listener may ask for the next page.
                isReq = false;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                myBean = JSON.parseObject("" + object, ShopMyBean.class);
                // An empty reply shows the empty state only for the first page; an empty later
                // page leaves the loaded items as they are.
                if (null == myBean || myBean.getGoodsSaleList() == null || myBean.getGoodsSaleList().isEmpty()) {
                    if (mOffset == 0) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }
                } else {
                    // The first page replaces the list, which is how sorting, refresh and reload
                    // drop old rows; later pages append.
                    if (mOffset == 0) {
                        goodsList.clear();
                    }
                    goodsList.addAll(myBean.getGoodsSaleList());
                    onAdapter();
                }
                break;
            case CQDValue.SHOP_GOODS_REQ_SHARE_URL_CODE:
                // The dialog opens only if the reply parses, using onPos from the last share
                // request.
                ShareUrlBean urlBean = JSON.parseObject("" + object, ShareUrlBean.class);
                if (null != urlBean) {
                    strShareUrl = urlBean.getShareLinkUrl();
                    onShare(onPos, strShareUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int reqCode, String error) {
        dismissProgressDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // An error on the first page with no items loaded shows the empty state. Otherwise the
        // loaded items stay and only the toast appears.
        if (mOffset == 0 && goodsList.isEmpty()) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        }
        // A failed page frees the scroll listener and undoes the offset step, so the same page is
        // asked for again. Example: offset 20 fails, drops to 10, and the next scroll sends 20
        // again.
        if (reqCode == CQDValue.SHOP_GOODS_LIST_CODE) {
            isReq = false;
            if (mOffset > 0) {
                mOffset -= 10;
            }
        }
        showToast(error);
    }
}
