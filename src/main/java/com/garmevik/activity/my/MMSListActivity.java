/*
 * Lists the user's MMS drafts and routes each one either to a preview or to editing. The list is
 * fetched again in every onResume, so it refreshes on return from the add, edit or preview
 * screens. The send context (imKey, allNum, AllWhere) read from the Intent is passed through to
 * the preview screen only. The button at the top opens AddMMSActivity for a new draft.
 */
package com.garmevik.activity.my;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.adapter.ItemMmsAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.my.ItemMmsBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：彩信列表
 */
public class MMSListActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.mms_list_btn)
    Button btnMms ;
    @BindView(R.id.mms_list_recycler)
    RecyclerView recyclerView ;

    private List<ItemMmsBean> mList = new ArrayList<ItemMmsBean>() ;
    private  ItemMmsAdapter mAdapter;
    /**
     * Passed through unchanged, using the same extra keys that EditMessageActivity reads.
     */
    private String imKey,allWhere ;
    private int allNum ;


    @Override
    public void initViews() {
        mHelper = new CQDHelper<ItemMmsBean>(mActivity,this) ;
        recyclerView.setLayoutManager(new LinearLayoutManager(this)) ;
        addRecyclerItemDecoration(recyclerView,1) ;
        imKey = getIntent().getStringExtra("imKey") ;
        allWhere = getIntent().getStringExtra("AllWhere") ;
        allNum = getIntent().getIntExtra("allNum",0) ;
    }

    @Override
    public void initListener() {
        btnMms.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mAdapter = new ItemMmsAdapter(R.layout.item_mms, mList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_mms_btn:
                        // A state of 1 or 2 opens the read-only preview with the send context; any
                        // other state reopens the draft for editing.
                        if(mList.get(position).getStateId() == 1 || mList.get(position).getStateId() == 2){
                            intent = new Intent(mActivity,MmsPreviewActivity.class) ;
                            intent.putExtra("id",mList.get(position).getId()) ;
                            intent.putExtra("mId",mList.get(position).getSbjMid()) ;
                            intent.putExtra("stateId",mList.get(position).getStateId()) ;
                            intent.putExtra("imKey",imKey) ;
                            intent.putExtra("allNum",allNum) ;
                            intent.putExtra("AllWhere",allWhere) ;
                            startActivity(intent);
                        }else{
                            // Only id and title are passed, so the editor gets no send context.
                            intent = new Intent(mActivity,AddMMSActivity.class) ;
                            intent.putExtra("id",mList.get(position).getId()) ;
                            intent.putExtra("mName",mList.get(position).getTitle()) ;
                            startActivity(intent);
                        }

                        break ;
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Request code 100; no key is sent with this request, and the result replaces the whole
        // list in onSuccess(int, List).
        mHelper.doNoKeyPostListService(100, CQDValue.REQ_MMS_LIST_URL, ItemMmsBean.class);
    }

    @Override
    public void processClick(View v) {
        if(v.getId() == R.id.mms_list_btn){
            // With no "id" extra, the add screen starts a new draft.
            intent = new Intent(mActivity,AddMMSActivity.class) ;
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
    }

    @Override
    public void onSuccess(int requestCode, List list) {
        mList.clear();
        mList.addAll(list) ;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        dismissProgressDialog();
        // This server text means the list is empty, so the user is told to create an MMS first.
        if ("未查询到信息".equals(errorMsg)) {
            showToast("没有查询到彩信列表，请先创建") ;
        } else {
            showToast(errorMsg);

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mmslist;
    }
}
