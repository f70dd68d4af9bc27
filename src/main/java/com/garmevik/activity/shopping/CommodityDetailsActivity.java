/*
 * Edits the ordered list of detail images for a product. The list arrives in the imgList extra and
 * is shown in a RecyclerView that supports dragging, moving an item up, deleting, and adding more
 * images. PhotoPicker results come back through onActivityResult and are handed to the Handler.
 * Depending on isReplace, the Handler either inserts one photo after the tapped item or replaces
 * the whole list. The top-right action wraps each path in an AddImgUrlBean, posts the list on
 * EventBus and closes the screen. The adapter holds the same list object as imgList, so changes
 * made here show after notifyDataSetChanged.
 */
package com.garmevik.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.adapter.RecyclerListAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.shopbean.AddImgUrlBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.helper.OnStartDragListener;
import com.garmevik.ui.helper.SimpleItemTouchHelperCallback;
import com.garmevik.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品图文详情
 */
public class CommodityDetailsActivity extends BaseActivity implements OnStartDragListener {

    private Intent intent;
    private BaseTopLayout topLayout;
    private RecyclerView recyclerView;
    private RecyclerListAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Replaced in initViews by the list from the intent; that same object is then given to the
     * adapter.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> imgList2 = new ArrayList<>();
    /**
     * Carries the picker mode from launch to result: true means insert one photo at intRepl, false
     * means replace the whole list.
     */
    private boolean isReplace = false;
    private int intRepl = 0;

    /**
     * Filled only when the user confirms, just before the activity finishes.
     */
    private List<AddImgUrlBean> urlList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_details;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        topLayout = (BaseTopLayout) findView(R.id.add_commodity_details_toplayout);

        imgList = intent.getStringArrayListExtra("imgList");

        recyclerView = (RecyclerView) findView(R.id.commodity_details_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // The posted event is a List of AddImgUrlBean in the current display order, so
                // subscribers receive the reordered images.
                for (String imgUrl : imgList) {
                    urlList.add(new AddImgUrlBean(imgUrl));
                }
                EventBus.getDefault().post(urlList);
                finish();
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        adapter = new RecyclerListAdapter(mActivity, this, imgList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        //设置拖拽
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        // The helper receives the adapter through the callback, so drag gestures reorder the
        // adapter's list, which is imgList.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        adapter.setOnItemClickLitener(new RecyclerListAdapter.OnItemClickLitener() {
            @Override
            public void onBomAddImg(View view, int position) {
                imgList2.clear();
                isReplace = false;
                // The two conditions together mean ten or more images, which shows the limit
                // toast. Otherwise the picker opens with the current list preselected, and its
                // result replaces the list.
                if (imgList.size() >= 11 || imgList.size() == 10) {
                    showToast("最多添加10张");
                } else {
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(false)
                            .setSelected(imgList)
                            .start(mActivity);
                }

            }

            @Override
            public void onTopImg(View view, int position) {
                // Swaps the item with the one above it. When it lands at index 0 (for example,
                // moving from 1 to 0), the tapped up control is hidden.
                adapter.onItemMove(position, position - 1);
                if ((position - 1) == 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDelete(View view, int position) {
                adapter.onItemDismiss(position);
            }

            @Override
            public void onAddImg(View view, int position) {
                // Opens a single-photo picker only while there are fewer than ten images. The
                // insert index is one past the tapped item; tapping item 2 puts the new photo at
                // index 3.
                if (imgList.size() < 10) {
                    isReplace = true;
                    intRepl = position + 1;
                    imgList2.clear();
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(false)
                            .setSelected(imgList2)
                            .start(mActivity);
                }
            }
        });

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only PhotoPicker results with RESULT_OK are handled; a cancelled pick leaves the list
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                imgList2 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void processClick(View v) {

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // In insert mode an empty result changes nothing and isReplace stays set. Otherwise
            // the first picked photo is inserted and the flag is reset.
            if (isReplace) {
                if (!imgList2.isEmpty()) {
                    isReplace = false;
                    imgList.add(intRepl, imgList2.get(0));
                    adapter.notifyDataSetChanged();
                }
            } else {
                // In replace mode the picker was given the current list as its selection, so its
                // result is the full new list and is copied in place. Copying keeps the adapter's
                // reference valid.
                imgList.clear();
                imgList.addAll(imgList2);
                adapter.notifyDataSetChanged();
            }

        }
    };

}
