/*
 * Shows a searchable picker dialog that loads customers, suppliers, parts, logistics entries or
 * trading units from the server and hands the chosen row back through the StringCallback. The
 * constructor's type picks the title, the request code and the JSON filter fields. initView sends
 * a first unfiltered request for 30 rows, and each non-empty edit of the search box writes the
 * typed text into the filter and sends the request again. Replies arrive in onSuccess under the
 * same request code, are flattened into strList as display names, deduplicated, and shown through
 * a new adapter. The isBack flag is shared by the text watcher, onSuccess and onError, so only one
 * request is in flight at a time.
 */
package com.garmevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.inface.StringCallback;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BackListBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.LogisticsListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/*
 * 客户/配件/物流查询
 * */
public class CustomerDialog extends Dialog implements BaseCallback {

    /**
     * Activity used to build the helper and the adapter and to read colors.
     */
    private Activity mContext;
    private TextView textCancel, textName;
    /**
     * Sends each request and reports the reply to this dialog's BaseCallback methods, tagged with
     * the request code that was sent.
     */
    private CQDHelper helper;

    /**
     * 公用
     **/
    private ReqBaseBean reqBaseBean;
    /**
     * Search box whose watcher, set up at the end of initView, drives every query after the first.
     */
    private EditText editText;
    /**
     * Chooses the request in initView, the filter field in the watcher and the value returned on
     * click. Types 2 and 4 send the same request, and so do types 0 and 6. Within each pair only
     * the click result differs.
     */
    private int seaType;
    /**
     * Called with exactly one string per row tap, just before the dialog dismisses.
     */
    private StringCallback strBack;

    /**
     * Names from the latest reply after deduplication. Rows are bound by position in this list, so
     * a row position is not a group position in the reply.
     */
    private List<String> strList = new ArrayList<>();
    private List<InventoriesGroupBean> groupList = new ArrayList<>();

    /*
     * 配件
     * */
    private BaseBean backBean;
    /**
     * Parts reply, parsed from the message part of backBean.
     */
    private BackListBean listBean;
    /*
     * 客户
     * */
    private BaseListBean baseListBean;
    /*
     * 返回数据
     * */
    private CommonAdapter adapter;
    private ListView listView;
    /*
     * 搜索请求参数
     * */
    private JSONObject seaObj;
    private List<LogisticsListBean> logisList = new ArrayList<>();
    /**
     * Kept only as the latest non-empty text, which is then copied into the filter.
     */
    private String strName = "";//给搜索赋值
    /*
     * 是否完成这次访问
     * */
    private boolean isBack = true;

    /**
     * 0客户、1配件、2/4物流、3供应商、5往来单位、6客户
     **/
    public CustomerDialog(Activity context, int themeResId, int type, StringCallback strCallback) {
        super(context, themeResId);
        this.mContext = context;
        this.strBack = strCallback;
        this.seaType = type;
        // initView both builds the views and sends the first request, so helper callbacks can
        // arrive at any point after construction.
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.dialog_customer_intput);
        textCancel = findViewById(R.id.dialog_customer_text_cancel);
        editText = findViewById(R.id.dialog_customer_edittext);
        textName = findViewById(R.id.dialog_customer_text);
        listView = findViewById(R.id.dialog_customer_listview);

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types 3 and 6 return the whole supplier or customer item as its toString and
                // type 4 returns the logistics item. Every other type returns only the row's name
                // text.
                switch (seaType) {
                    case 3:
                        // groupIndex maps the deduplicated row back to a reply group. For example,
                        // reply names A, B, A, C give rows A, B, C, and tapping row 2 (C) resolves
                        // to group 3.
                        strBack.onSuccess(baseListBean.getMessage().getCustomerSupplierListGroup().get(groupIndex(position)).getCustomerSupplierItem().toString());
                        break;
                    case 6:
                        strBack.onSuccess(baseListBean.getMessage().getCustomerSupplierListGroup().get(groupIndex(position)).getCustomerSupplierItem().toString());
                        break;
                    case 4:
                        strBack.onSuccess(baseListBean.getMessage().getLogisticsListGroup().get(groupIndex(position)).getLogisticItem().toString());
                        break;
                    default:
                        strBack.onSuccess(strList.get(position));
                        break;
                }
                // The dialog closes after every tap, so only one value is delivered per opening.
                dismiss();
            }
        });

        //初始化请求
        helper = new CQDHelper(mContext, this);

        // Built once here and reused by the search watcher. Every branch asks for page 0 with 30
        // rows per page.
        seaObj = new JSONObject();
        switch (seaType) {
            case 0://客户
                textName.setText("客户");
                seaObj.put("Code", CQDValue.CUSTOMER_LIST);
                seaObj.put("Type", "客户");
                seaObj.put("Page", 0);
                seaObj.put("CountPerPage", 30);
                seaObj.put("CustomerSupplier", "");
                seaObj.put("SourceId", 1);
                reqBaseBean = new ReqBaseBean(seaObj);
                // The same code is passed as the service code and is the key that onSuccess
                // switches on.
                helper.onDoService(CQDValue.CUSTOMER_LIST, JSON.toJSON(reqBaseBean).toString());
                break;
            case 1://配件
                textName.setText("配件");

                // Parts request. FilterZero is sent as the text "False", not as a boolean.
                seaObj.put("Code", CQDValue.ALL_PART_LIST);
                seaObj.put("Flag", 0);
                seaObj.put("Page", 0);
                seaObj.put("CountPerPage", 30);
                seaObj.put("FilterZero", "False");
                seaObj.put("ComponentName", "");
                reqBaseBean = new ReqBaseBean(seaObj);
                helper.onDoService(CQDValue.ALL_PART_LIST, JSON.toJSON(reqBaseBean).toString());
                break;
            case 2://物流
            // Logistics request shared by types 2 and 4. The watcher later adds a Logistic filter
            // field.
            case 4:
                textName.setText("物流");
                seaObj.put("Code", CQDValue.LOGISTICS_LIST);
                seaObj.put("Status", "2");
                seaObj.put("Page", 0);
                seaObj.put("CountPerPage", 30);
                reqBaseBean = new ReqBaseBean(seaObj);
                helper.onDoService(CQDValue.LOGISTICS_LIST, JSON.toJSON(reqBaseBean).toString());
                break;
            case 5://往来单位
                textName.setText("往来单位");

                // Trading units use the customer list request without Type and SourceId, unlike
                // types 0, 3 and 6.
                seaObj.put("Code", CQDValue.CUSTOMER_LIST);

                seaObj.put("Page", 0);
                seaObj.put("CountPerPage", 30);
                seaObj.put("CustomerSupplier", "");
                reqBaseBean = new ReqBaseBean(seaObj);
                helper.onDoService(CQDValue.CUSTOMER_LIST, JSON.toJSON(reqBaseBean).toString());
                break;
            case 3://供应商
                textName.setText("供应商");
                seaObj.put("Code", CQDValue.CUSTOMER_LIST);
                seaObj.put("Type", "供应商");
                seaObj.put("Page", 0);
                seaObj.put("CountPerPage", 30);
                seaObj.put("CustomerSupplier", "");
                seaObj.put("SourceId", 1);
                reqBaseBean = new ReqBaseBean(seaObj);
                helper.onDoService(CQDValue.CUSTOMER_LIST, JSON.toJSON(reqBaseBean).toString());
                break;
            case 6://客户
                textName.setText("客户");
                // Same request as type 0. Only the click handling differs.
                seaObj.put("Code", CQDValue.CUSTOMER_LIST);
                seaObj.put("Type", "客户");
                seaObj.put("Page", 0);
                seaObj.put("CountPerPage", 30);
                seaObj.put("CustomerSupplier", "");
                seaObj.put("SourceId", 1);
                reqBaseBean = new ReqBaseBean(seaObj);
                helper.onDoService(CQDValue.CUSTOMER_LIST, JSON.toJSON(reqBaseBean).toString());
                break;
            default:
                // An unknown type sets no title and sends no first request, so reqBaseBean stays
                // null.
                break;
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any non-empty text sends a new query. Clearing the box only empties the rows and
                // sends nothing, so seaObj keeps the last filter text.
                if (editable.toString().length() >= 1) {
                    strName = editable.toString();
                    //字符有变化重新搜索
                    if (adapter != null) {
                        // The adapter is null until the first non-empty reply is shown. Clearing
                        // here removes stale rows while the new reply is awaited.
                        strList.clear();
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // isBack allows one request in flight and turns true again in onSuccess or onError.
                    // Edits made while waiting send nothing, so the rows can match an earlier text
                    // until the next edit.
                    if (isBack) {
                        isBack = false;
                        // Types 0, 3, 5 and 6 filter by CustomerSupplier and types 2 and 4 by
                        // Logistic. Every other type, including 1, falls through to the parts name
                        // filter.
                        if (seaType == 0 || seaType == 3 || seaType == 5 || seaType == 6) {
                            seaObj.put("CustomerSupplier", strName);
                            // The request body is serialized again from reqBaseBean right after
                            // the filter text is put into seaObj.
                            helper.onDoService(CQDValue.CUSTOMER_LIST, JSON.toJSON(reqBaseBean).toString());
                        } else if (seaType == 2 || seaType == 4) {
                            seaObj.put("Logistic", strName);
                            helper.onDoService(CQDValue.LOGISTICS_LIST, JSON.toJSON(reqBaseBean).toString());
                        } else {
                            seaObj.put("ComponentName", strName);
                            helper.onDoService(CQDValue.ALL_PART_LIST, JSON.toJSON(reqBaseBean).toString());
                        }
                    }
                } else if (editable.toString().length() == 0) {
                    //清除
                    if (adapter != null) {
                        strList.clear();
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Scans groups from index 0 and returns the first whose name equals the row text under
     * TextUtils.equals, where two nulls count as equal. If several groups share a name, the first
     * one wins. Type 4 compares logistics names and all other types compare customer-supplier
     * names, which is the data the click handler reads for types 3, 4 and 6.
     */
    private int groupIndex(int position) {
        int i = 0;
        if (seaType == 4) {
            while (!TextUtils.equals(strList.get(position), baseListBean.getMessage().getLogisticsListGroup().get(i).getLogisticItem().getOriLogistic())) i++;
        } else {
            while (!TextUtils.equals(strList.get(position), baseListBean.getMessage().getCustomerSupplierListGroup().get(i).getCustomerSupplierItem().getCustomerSupplier())) i++;
        }
        return i;
    }

    private static void removeDuplicate(List<String> list) {
        // LinkedHashSet drops repeats but keeps first-seen order, so A, B, A, C becomes A, B, C.
        // The list is refilled in place, so strList remains the same object.
        LinkedHashSet<String> set = new LinkedHashSet<String>(list.size());
        set.addAll(list);
        list.clear();
        list.addAll(set);
    }

    /**
     * 刷新数据
     */
    private void initAdapter() {

        //去除重复数据
        removeDuplicate(strList);

        // A new adapter is bound to strList after each non-empty reply and replaces the one on the
        // list view.
        adapter = new CommonAdapter<String>(mContext, R.layout.item_spinner_text, strList) {
            @Override
            protected void convert(ViewHolder viewHolder, String strBean, int position) {
                TextView textView = viewHolder.getView(R.id.item_textvieew);
                textView.setText(strBean);
                textView.setTextColor(mContext.getResources().getColor(R.color.textDefault2));
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(int code, Object data) {
        switch (code) {
            case CQDValue.ALL_PART_LIST://配件查询
                // isBack is reset before parsing, so a reply that fails to parse still allows the
                // next search.
                isBack = true;

                backBean = JSON.parseObject((String) data, BaseBean.class);
                // Parts replies are parsed in two steps: first the outer BaseBean, then the text
                // of its message as BackListBean.
                listBean = JSON.parseObject(backBean.getMessage().toString(), BackListBean.class);
                // A missing or empty group list leaves strList and the adapter as they were. After
                // a search edit this means an empty list, because the watcher already cleared it.
                if (listBean != null && listBean.getComponentsGroup() != null && !listBean.getComponentsGroup().isEmpty()) {
                    strList.clear();
                    for (int i = 0; i < listBean.getComponentsGroup().size(); i++) {
                        strList.add(listBean.getComponentsGroup().get(i).getComponentItem().getComponentName());
                    }
                    initAdapter();
                }
                break;
            case CQDValue.LOGISTICS_LIST://物流查询
                isBack = true;

                // The logistics reply is kept in baseListBean because the type 4 click path and
                // groupIndex read it later.
                baseListBean = JSON.parseObject((String) data, BaseListBean.class);
                if (baseListBean.getMessage().getLogisticsListGroup() != null && !baseListBean.getMessage().getLogisticsListGroup().isEmpty()) {
                    strList.clear();
                    for (int i = 0; i < baseListBean.getMessage().getLogisticsListGroup().size(); i++) {
                        strList.add(baseListBean.getMessage().getLogisticsListGroup().get(i).getLogisticItem().getOriLogistic());
                    }
                    initAdapter();
                }
                break;
            case CQDValue.CUSTOMER_LIST://客户查询
                isBack = true;

                // Customer and supplier replies overwrite the same baseListBean, which the click
                // paths for types 3 and 6 read.
                baseListBean = JSON.parseObject((String) data, BaseListBean.class);
                if (baseListBean != null && baseListBean.getMessage().getCustomerSupplierListGroup() != null && !baseListBean.getMessage().getCustomerSupplierListGroup().isEmpty()) {
                    strList.clear();
                    for (int i = 0; i < baseListBean.getMessage().getCustomerSupplierListGroup().size(); i++) {
                        strList.add(baseListBean.getMessage().getCustomerSupplierListGroup().get(i).getCustomerSupplierItem().getCustomerSupplier());
                    }
                    initAdapter();
                }
                break;
        }
    }

    /**
     * Not used by this dialog. Only the coded onSuccess carries replies here.
     */
    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List data) {

    }

    @Override
    public void onError(int code, String msg) {
        // A failed request frees the flag so the next edit can send again. The rows stay as they
        // were.
        isBack = true;
    }

}
