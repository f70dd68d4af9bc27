/*
 * Read-only popup showing one sent quote: part code and name, original, brand, dismantled and
 * other part prices, and a memo. The bean given to the constructor fills the views when it opens.
 * updateItem can refill them later with another bean without building a new dialog.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmevik.bean.MySendOfferBean;
import com.garmevik.mobile.R;

public class DialogSeeOffer extends Dialog {

    private TextView textView1, textView2, textView3, textView4, textView5, textView6, textClose, textView7;
    private MySendOfferBean mySendOfferBean;

    /**
     * The layout must be set before initView, which looks up the text views.
     */
    public DialogSeeOffer(Context context, MySendOfferBean bean) {
        super(context);
        this.mySendOfferBean = bean;
        setContentView(R.layout.dialog_see_send_offer);
        initView();
    }

    private void initView() {
        textView1 = (TextView) findViewById(R.id.dialog_see_offer_text_1);
        textView2 = (TextView) findViewById(R.id.dialog_see_offer_text_2);
        textView3 = (TextView) findViewById(R.id.dialog_see_offer_text_3);
        textView4 = (TextView) findViewById(R.id.dialog_see_offer_text_4);
        textView5 = (TextView) findViewById(R.id.dialog_see_offer_text_5);
        textView6 = (TextView) findViewById(R.id.dialog_see_offer_text_6);
        textView7 = (TextView) findViewById(R.id.dialog_see_offer_text_7);
        textClose = (TextView) findViewById(R.id.dialog_see_offer_text_close);

        // Full-width spaces in the labels pad each caption so the values line up.
        textView1.setText("配件编码　　" + mySendOfferBean.getComponentCode());
        textView2.setText("配件名称　　" + mySendOfferBean.getComponentName());
        textView3.setText("原厂件价　　" + mySendOfferBean.getOriPrice());
        textView4.setText("品牌/副厂　　" + mySendOfferBean.getBrandPrice());
        textView5.setText("拆车件价　　" + mySendOfferBean.getReforgePrice());
        textView7.setText("其他件价　　" + mySendOfferBean.getOtherPrice());
        textView6.setText("备　　注　　" + mySendOfferBean.getMemo());

        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Rewrites the same views with the same labels; the stored mySendOfferBean field is not
     * replaced, and initView must already have run.
     */
    public void updateItem(MySendOfferBean bean) {
        textView1.setText("配件编码　　" + bean.getComponentCode());
        textView2.setText("配件名称　　" + bean.getComponentName());
        textView3.setText("原厂件价　　" + bean.getOriPrice());
        textView4.setText("品牌/副厂　　" + bean.getBrandPrice());
        textView5.setText("拆车件价　　" + bean.getReforgePrice());
        textView7.setText("其他件价　　" + bean.getOtherPrice());
        textView6.setText("备　　注　　" + bean.getMemo());
    }
}
