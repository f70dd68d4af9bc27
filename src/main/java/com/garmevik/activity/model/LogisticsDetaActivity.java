/*
 * Shows one logistics company in two read-only lists, built from a LogisticsListBean passed as
 * "mLogisBean". initViews reads the extras, hides the top-right text action unless the user has
 * APP_RIGHT_LOGISTICS_ADD, and, when "mIsAdd" is 1, posts a SwitchTabBean after 1.5 s so the
 * "Logistics" tab host moves to page 0. The right action opens ShowTabActivity to edit the same
 * bean. initData fills company rows and contact rows, and a shared adapter uses each row's flag to
 * linkify phone numbers or web addresses.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.MyListView;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.bean.SwitchTabBean;
import com.garmevik.bean.backBean.LogisticsListBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 物流公司-详情
 */
public class LogisticsDetaActivity extends BaseActivity {
    private MyListView listView1, listView2;
    private CommonAdapter adapter;
    /**
     * mbList1 holds company facts and mbList2 contact facts; each entry's first constructor
     * argument is read back through getiRgb as the link kind.
     */
    private List<SaleUserMoneyBean> mbList1 = new ArrayList<>();
    private List<SaleUserMoneyBean> mbList2 = new ArrayList<>();
    private LogisticsListBean logisBean;
    private Intent intent;
    /**
     * Any value other than 1, including the default 0 when the extra is missing, skips the tab
     * switch.
     */
    private int isAddSucc = 0;//是否添加成功
    private BaseTopLayout topLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_deta;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        topLayout = (BaseTopLayout) findView(R.id.logistics_deta_top_layout);
        listView1 = (MyListView) findView(R.id.logistics_deta_list1);
        listView2 = (MyListView) findView(R.id.logistics_deta_list2);

        logisBean = (LogisticsListBean) intent.getSerializableExtra("mLogisBean");
        isAddSucc = intent.getIntExtra("mIsAdd", 0);

        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_LOGISTICS_ADD)) {
            topLayout.setTextRightGone();
        }
        if (isAddSucc == 1) {
            // The Handler is created on the UI thread here, so the delayed post runs there after
            // 1500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // LogisticsTabActivity.onSwitchTab matches the "Logistics" name and moves its
                    // pager to page 0.
                    EventBus.getDefault().post(new SwitchTabBean("Logistics", 0));
                }
            }, 1500);
        }
    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Reuses the intent field; the bean shown here is passed on for editing.
                intent = new Intent(mActivity, ShowTabActivity.class);
                intent.putExtra("mLogisBean", logisBean);
                intent.putExtra("topTitle", "编辑物流公司信息");
                intent.putExtra("intSelete", 9);//编辑
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initData() {
        if (logisBean != null) {
            mbList1.add(new SaleUserMoneyBean(0, "公司名称", logisBean.getLogistic()));
            // Status 0 shows the disabled label; any other value shows the enabled one.
            if (logisBean.getStatus() == 0) {
                mbList1.add(new SaleUserMoneyBean(0, "类型", getString(R.string.str_logis_type_Disable)));
            } else {
                mbList1.add(new SaleUserMoneyBean(0, "类型", getString(R.string.str_logis_type_Enable)));
            }
            // Province, city and county are joined with no separator.
            mbList1.add(new SaleUserMoneyBean(0, "所在地区", logisBean.getProvince() + logisBean.getCity() + logisBean.getCounty()));
            mbList1.add(new SaleUserMoneyBean(0, "详细地址", logisBean.getAddress()));
            // Flag 2 makes the homepage a web link in the adapter.
            mbList1.add(new SaleUserMoneyBean(2, "网址", logisBean.getHomepage()));

            mbList2.add(new SaleUserMoneyBean(0, "姓名", logisBean.getContactor()));
            // Flag 1 makes both phone fields dialable links.
            mbList2.add(new SaleUserMoneyBean(1, "联系电话", logisBean.getTelephone()));
            mbList2.add(new SaleUserMoneyBean(1, "手机", logisBean.getMobile()));
            mbList2.add(new SaleUserMoneyBean(0, "备注", logisBean.getMemo()));

            // Each list gets its own adapter; the adapter field ends up holding the second one.
            listView1.setAdapter(onAdapter(mbList1));
            listView2.setAdapter(onAdapter(mbList2));
        }
    }

    private CommonAdapter onAdapter(List<SaleUserMoneyBean> list) {
        adapter = new CommonAdapter<SaleUserMoneyBean>(mActivity, R.layout.item_customer_deta, list) {
            @Override
            protected void convert(ViewHolder holder, SaleUserMoneyBean msBean, int pos) {
                holder.setText(R.id.item_customer_deta_text_left, msBean.getStrUser());
                TextView textView = holder.getView(R.id.item_customer_deta_text_right);
                textView.setText(msBean.getStrMoney());
                // Flag 0 leaves the text plain.
                if (msBean.getiRgb() == 1) {
                    Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
                } else if (msBean.getiRgb() == 2) {
                    Linkify.addLinks(textView, Linkify.WEB_URLS);
                }
            }
        };
        return adapter;
    }
}
