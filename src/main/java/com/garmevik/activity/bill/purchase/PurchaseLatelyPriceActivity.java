/*
 * Lists recent and reference purchase prices for a part and returns the tapped one to the caller
 * as a result. The PurchasePriceBean arrives as the partBean extra in initViews, and initData
 * writes its prices into the bound text views. processClick then either cancels or sends the
 * chosen text back under resultName with result code 200.
 */
package com.garmevik.activity.bill.purchase;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmevik.base.BaseActivity;
import com.garmevik.bean.bill.PurchasePriceBean;
import com.garmevik.mobile.R;

import java.util.List;

public class PurchaseLatelyPriceActivity extends BaseActivity {
  /**
   * Filled by the view binding with the four price rows at indexes 0 to 3 and the cancel text at
   * index 4.
   */
  List<TextView> textList;
  Intent intent;
  private PurchasePriceBean mPriceBean;
  /**
   * Holds the last chosen row's text; its initial value is never put into a result.
   */
  private String strPrice = "0";

  @Override
  public int getLayoutId() {
    return R.layout.activity_purchase_lately_price;
  }

  @Override
  public void initViews() {
    mPriceBean = (PurchasePriceBean) getIntent().getSerializableExtra("partBean");
  }

  @Override
  public void initData() {
    // Without the extra, the rows keep their layout text and still return that text when tapped.
    if (mPriceBean != null) {
      textList.get(0).setText("近采价( 当 ): " + mPriceBean.getRecentWarehousePriceForSupplier());
      textList.get(1).setText("近采价( 全 ): " + mPriceBean.getRecentWarehousePrice());
      // An empty or null cost price hides the third row, so it cannot be tapped or returned.
      if (TextUtils.isEmpty(mPriceBean.getCostPrice())) {
        textList.get(2).setVisibility(View.GONE);
      } else {
        textList.get(2).setText("成本单价: " + mPriceBean.getCostPrice());
      }
      textList.get(3).setText("正厂价: " + mPriceBean.getFactoryPrice());
    }
  }

  @Override
  public void initListener() {
    textList.get(0).setOnClickListener(this);
    textList.get(1).setOnClickListener(this);
    textList.get(2).setOnClickListener(this);
    textList.get(3).setOnClickListener(this);
    textList.get(4).setOnClickListener(this);
  }

  @Override
  public void processClick(View v) {
    switch (v.getId()) {
      case R.id.lately_price_text_cancel:
        finish();
        overridePendingTransition(0, R.anim.activity_close);
        break;

      case R.id.lately_price_text1:
        // The whole row text is returned, label included. With a factory price of 12.5, the caller
        // receives the label followed by 12.5, not 12.5 alone.
        strPrice = textList.get(0).getText().toString();
        intent = new Intent();
        intent.putExtra("resultName", strPrice);
        // The caller must check for result code 200 to tell a choice from cancel, which sets no
        // result.
        mActivity.setResult(200, intent);
        mActivity.finish();
        overridePendingTransition(0, R.anim.activity_close);
        break;

      case R.id.lately_price_text2:
        strPrice = textList.get(1).getText().toString();
        intent = new Intent();
        intent.putExtra("resultName", strPrice);
        mActivity.setResult(200, intent);
        mActivity.finish();
        overridePendingTransition(0, R.anim.activity_close);
        break;

      case R.id.lately_price_text3:
        strPrice = textList.get(2).getText().toString();
        intent = new Intent();
        intent.putExtra("resultName", strPrice);
        mActivity.setResult(200, intent);
        mActivity.finish();
        overridePendingTransition(0, R.anim.activity_close);
        break;

      case R.id.lately_price_text4:
        strPrice = textList.get(3).getText().toString();
        intent = new Intent();
        intent.putExtra("resultName", strPrice);
        mActivity.setResult(200, intent);
        mActivity.finish();
        overridePendingTransition(0, R.anim.activity_close);
        break;

      default:
        break;
    }
  }
}
