/*
 * Shows an inquiry screen with an edit box and two bottom text buttons that manage input focus and
 * the soft keyboard. initListener attaches this fragment to both entries of textList, which the
 * binding fills in the order one, two. processClick then tells them apart by view id.
 */
package com.garmevik.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.garmevik.base.BaseFragment;
import com.garmevik.mobile.R;

import java.util.List;

public class InquiryFragment extends BaseFragment {

    EditText editText;
    LinearLayout bomLin;
    KPSwitchFSPanelLinearLayout mPanelLayout;
    List<TextView> textList;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_inquery;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
    }

    @Override
    public void initListener() {
        // Relies on textList holding at least two entries, as the binding supplies.
        textList.get(0).setOnClickListener(this);
        textList.get(1).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.inquiry_bom_text_one:
                // Makes the edit box focusable and enabled, then moves the cursor past its last
                // character.
                editText.setFocusable(true);
                editText.setEnabled(true);
                editText.setSelection(editText.getText().length());
                break;
            case R.id.inquiry_bom_text_two:
                hideInputMethod();
                break;
        }
    }

    @Override
    protected void onNetReload(View v) {

    }
}
