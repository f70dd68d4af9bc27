// Stand-in for the chat UI kit module (a group's title row); written for this project from its callers.
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class LabelHolder extends AbsContactViewHolder<LabelItem> {

    private TextView text;

    @Override
    public View create(Context context) {
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xFF999999);
        text.setBackgroundColor(0xFFF2F2F2);
        text.setGravity(Gravity.CENTER_VERTICAL);
        int pad = ScreenUtil.dip2px(context, 12);
        text.setPadding(pad, 0, pad, 0);
        text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(context, 28)));
        return text;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, LabelItem item) {
        text.setText(item.getText());
    }
}
