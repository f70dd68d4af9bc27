/*
 * Shows one customer or supplier record, passed in as the serializable extra "mCustBean", as three
 * read-only lists of label and value rows: company details, contact details, and credit, payment
 * and bank details. initViews reads the extras and binds the views, and initListener wires the
 * buttons and the top bar. initData then builds the rows, so it depends on the views and bean that
 * initViews has already set. The edit actions open ShowTabActivity with the bean. When the screen
 * was opened with "mIsAdd" equal to 1, it posts a SwitchTabBean on EventBus after a short delay so
 * a subscribed tab screen can move to its first page.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.MyListView;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.BillingActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.bean.SwitchTabBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerDetaActivity extends BaseActivity implements BaseCallback {

    /**
     * Rows for the three list views, in display order: mbList1 feeds listView1, mbList2 feeds
     * listView2 and mbList3 feeds listView3. Each row holds a flag, a label and the bean's value.
     */
    private List<SaleUserMoneyBean> mbList1 = new ArrayList<>();
    private List<SaleUserMoneyBean> mbList2 = new ArrayList<>();
    private List<SaleUserMoneyBean> mbList3 = new ArrayList<>();

    private Intent intent;
    private MyListView listView1;
    private MyListView listView2;
    private MyListView listView3;
    private BaseTopLayout topLayout;
    /**
     * Holds only the adapter built most recently by onAdapter, which after initData is the one for
     * listView3.
     */
    private CommonAdapter adapter;
    private CustomerListBean custBean;
    private Button btnEdit;
    private Button btnOrder;

    /**
     * Copied from the "mIsAdd" extra. A value of 1 triggers the delayed tab switch; any other
     * value, including the default 0 when the extra is absent, does nothing.
     */
    private int isAddSucc = 0;

    //错误返回
    @Override
    public void onError(int reques, String error) {
        // Closes any progress dialog before showing the error text, so a failed request does not
        // leave the dialog on screen.
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    public void initViews() {
        intent = getIntent();

        listView1 = (MyListView) findView(R.id.customer_deta_list1);
        listView2 = (MyListView) findView(R.id.customer_deta_list2);
        listView3 = (MyListView) findView(R.id.customer_deta_list3);
        topLayout = (BaseTopLayout) findView(R.id.customer_deta_top_layout);

        // Null when the launching intent carries no "mCustBean". initData then builds no rows and
        // the lists stay empty, while the edit actions still pass the null along.
        custBean = (CustomerListBean) intent.getSerializableExtra("mCustBean");
        isAddSucc = intent.getIntExtra("mIsAdd", 0);

        btnEdit = (Button) findView(R.id.dia_sale_top_btn_confim);
        btnEdit.setText("编辑");
        btnOrder = (Button) findView(R.id.dia_sale_top_btn_cancel);
        btnOrder.setText("创建销售单");
        // The order button starts hidden, so its branch in processClick only runs if the button is
        // made visible again.
        btnOrder.setVisibility(View.GONE);
        btnOrder.setBackground(mActivity.getResources().getDrawable(R.drawable.button_select_5));

        if (isAddSucc == 1) {
            // The Handler is bound to the looper of the thread running initViews, so the post runs
            // on that thread about 1500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // CustomerTabActivity subscribes to this event and, for the class name
                    // "Customer", moves its ViewPager to the page number carried here, 0.
                    EventBus.getDefault().post(new SwitchTabBean("Customer", 0));
                }
            }, 1500);
        }
    }

    @Override
    public void initListener() {
        btnOrder.setOnClickListener(this);
        btnEdit.setOnClickListener(this);

        // Without the add right, the top bar's right text is hidden, so onRightClick cannot be
        // reached from the top bar. The edit button is not affected by this check.
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_CTRAND_SPR_ADD)) {
            topLayout.setTextRightGone();
        }

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {

            @Override
            public void onRightClick() {
                // Builds the same intent as the edit branch in processClick: the bean, the edit
                // title and "intSelete" 7.
                intent = new Intent(mActivity, ShowTabActivity.class);
                intent.putExtra("mCustBean", custBean);
                intent.putExtra("topTitle", "编辑客户/供应商信息");
                intent.putExtra("intSelete", 7);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {
            }
        });
    }

    @Override
    public void initData() {
        // Each call appends to the three lists, so every row appears once only while initData runs
        // once.
        if (null != custBean) {
            mbList1.add(new SaleUserMoneyBean(0, "公司名称", custBean.getCustomerSupplier()));
            mbList1.add(new SaleUserMoneyBean(0, "类型", custBean.getType()));
            mbList1.add(new SaleUserMoneyBean(0, "公司类型", custBean.getBusinessType()));
            mbList1.add(new SaleUserMoneyBean(0, "信用等级", custBean.getCreditGrade()));
            // The region value joins province, city and county with no separator; for example,
            // "A", "B" and "C" give "ABC".
            mbList1.add(new SaleUserMoneyBean(0, "所在地区", custBean.getProvince() + custBean.getCity() + custBean.getCounty()));
            mbList1.add(new SaleUserMoneyBean(0, "详细地址", custBean.getAddress()));

            mbList2.add(new SaleUserMoneyBean(0, "姓名", custBean.getContactor()));
            // Flag 1 marks the two phone fields, and the adapter turns only rows with this flag
            // into tappable phone links.
            mbList2.add(new SaleUserMoneyBean(1, "联系电话", custBean.getTelephone()));
            mbList2.add(new SaleUserMoneyBean(1, "手机", custBean.getMobile()));
            mbList2.add(new SaleUserMoneyBean(0, "QQ", custBean.getQQ()));
            mbList2.add(new SaleUserMoneyBean(0, "微信", custBean.getWeChat()));

            mbList3.add(new SaleUserMoneyBean(0, "信用额度", custBean.getCreditAmt()));
            mbList3.add(new SaleUserMoneyBean(0, "对账日", custBean.getReconciliationDay()));
            mbList3.add(new SaleUserMoneyBean(0, "付款日", custBean.getSettlementDay()));
            mbList3.add(new SaleUserMoneyBean(0, "付款方式", custBean.getPayType()));
            mbList3.add(new SaleUserMoneyBean(0, "发票类型", custBean.getReceiptType()));
            mbList3.add(new SaleUserMoneyBean(0, "提取方式", custBean.getFetchType()));
            mbList3.add(new SaleUserMoneyBean(0, "物流", custBean.getLogistic()));
            mbList3.add(new SaleUserMoneyBean(0, "开户行", custBean.getBankName()));
            mbList3.add(new SaleUserMoneyBean(0, "银行账户", custBean.getAccount()));
            mbList3.add(new SaleUserMoneyBean(0, "备注", custBean.getMemo()));

            listView1.setAdapter(onAdapter(mbList1));
            listView2.setAdapter(onAdapter(mbList2));
            listView3.setAdapter(onAdapter(mbList3));
        }
    }

    //设置适配数据
    private CommonAdapter onAdapter(List<SaleUserMoneyBean> listBN) {
        adapter = new CommonAdapter<SaleUserMoneyBean>(mActivity, R.layout.item_customer_deta, listBN) {
            @Override
            protected void convert(ViewHolder viewHolder, SaleUserMoneyBean item, int position) {
                // The left text is the row's label and the right text is its value.
                viewHolder.setText(R.id.item_customer_deta_text_left, item.getStrUser());
                TextView tv = viewHolder.getView(R.id.item_customer_deta_text_right);
                tv.setText(item.getStrMoney());
                if (item.getiRgb() == 1) {
                    // Linkify scans the value text for phone-number patterns and makes the matches
                    // clickable; a value with no match stays plain text.
                    Linkify.addLinks(tv, Linkify.PHONE_NUMBERS);
                }
            }
        };
        return adapter;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // The edit button opens the same screen as the top bar's right action.
            case R.id.dia_sale_top_btn_confim:
                intent = new Intent(mActivity, ShowTabActivity.class);
                intent.putExtra("mCustBean", custBean);
                intent.putExtra("topTitle", "编辑客户/供应商信息");
                intent.putExtra("intSelete", 7);
                startActivity(intent);
                break;
            // Passes the bean to BillingActivity together with "mIsAdd" set to 1.
            case R.id.dia_sale_top_btn_cancel:
                intent = new Intent(mActivity, BillingActivity.class);
                intent.putExtra("mCustBean", custBean);
                intent.putExtra("mIsAdd", 1);
                startActivity(intent);
                break;
        }
    }

    //请求成功返回(数据或信息)
    @Override
    public void onSuccess(Object object) {
    }

    /**
     * Success callbacks are ignored; the screen only displays the bean it was given.
     */
    @Override
    public void onSuccess(int request, List listStr) {
    }

    @Override
    public void onSuccess(int request, Object object) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_deta;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JsonLogUtils.e("收到指令，结束掉");
    }
}
