/*
 * Shows a list of strings received in the intent, marks every row equal to the current selection
 * with an image, and returns the tapped string. Rows come from the "strList" extra and the current
 * selection from "strType"; a tap sets the result with code 200 and closes the screen.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ChoiceTextImgActivity extends BaseActivity {
    private Intent intent;
    private List<String> strList;
    private CommonAdapter adapter;
    private ListView listView;
    private BaseTopLayout topLayout;
    private String strType = "";
    private String strTitle = "";

    @Override
    public void initViews() {
        intent = getIntent();
        topLayout = (BaseTopLayout) findView(R.id.choice_img_text_top_layout);
        listView = (ListView) findView(R.id.choice_img_text_list);
        strList = intent.getStringArrayListExtra("strList");
        strType = intent.getStringExtra("strType");
        strTitle = intent.getStringExtra("strTitle");
        Log.e("sssd", "====" + strType);
        topLayout.setTextTitle(strTitle);
    }

    @Override
    public void initListener() {
    }
    @Override
    public void initData() {
        // Each row is compared with strType when it is bound, so the mark follows the current
        // selection.
        adapter = new CommonAdapter<String>(mActivity, R.layout.item_text_img, strList) {
            @Override
            protected void convert(ViewHolder holder, String bean, int pos) {
                ImageView imageView = holder.getView(R.id.item_choice_img_text_img);
                // A row with equal text shows the mark and every other row hides it, which also
                // resets recycled row views.
                if (strType.equals(bean)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                holder.setText(R.id.item_choice_img_text_text, bean);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped text becomes the selection just before the screen closes.
                strType = strList.get(position);
                intent = new Intent();
                intent.putExtra("resultName", strList.get(position));
                // The result code is the fixed value 200, so callers check for 200 rather than
                // RESULT_OK.
                mActivity.setResult(200, intent);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_text_img;
    }

    @Override
    public void processClick(View v) {
    }

}
