/*
 * Builds a price row from the cust_price_edit_item layout with an optional left icon, a title, an
 * editable field, a right icon and a bottom view. The three-argument constructor inflates the
 * layout, finds the views and reads the CustomMineItemView attributes, then init applies them. The
 * shorter constructors delegate to it. The rightText attribute becomes only the field's hint.
 * After construction, callers can cap the input length, hide the right icon, set the title or
 * field text, and read both back.
 */
package com.telbefen.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbefen.R;
import com.telbefen.utils.MiscUtil;

public class CustomPriceEditItemView extends LinearLayout {

    ImageView leftIconView;
    ImageView rightIconView;
    EditText rightTextView;
    TextView titleTextView;
    View bomView;

    private int leftIcon;
    private int rightIcon = R.drawable.ic_right_arrow_gray;

    private String titleText = "";
    private String rightText = "";
    Context context;
    private int rightTextColor;

    private boolean isVisity;
    private boolean isBom;
    float itemHeight;

    public CustomPriceEditItemView(Context context) {
        this(context, null);
    }

    public CustomPriceEditItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPriceEditItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.cust_price_edit_item, this, true);

        leftIconView = (ImageView) findViewById(R.id.left_icon);
        rightIconView = (ImageView) findViewById(R.id.right_icon);
        rightTextView = (EditText) findViewById(R.id.right_text);
        titleTextView = (TextView) findViewById(R.id.title);
        bomView = findViewById(R.id.bom_view);

        // This shares the CustomMineItemView attribute set with the plain edit row, but reads no
        // input-type attribute. The field therefore keeps the input type from its layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomMineItemView, defStyleAttr, 0);

        leftIcon = a.getResourceId(R.styleable.CustomMineItemView_leftIcon, 0);
        rightIcon = a.getResourceId(R.styleable.CustomMineItemView_rightIcon, 0);
        rightText = a.getString(R.styleable.CustomMineItemView_rightText);
        titleText = a.getString(R.styleable.CustomMineItemView_titleText);
        // Row height in pixels. When the attribute is absent, the default is
        // MiscUtil.dipToPx(context, 50).
        itemHeight =a.getDimension(R.styleable.CustomMineItemView_itemHeight,MiscUtil.dipToPx(context,50));
        isVisity =a.getBoolean(R.styleable.CustomMineItemView_isVisity,true);
        isBom =a.getBoolean(R.styleable.CustomMineItemView_isBom,true);

        // All attribute reads must happen before recycle, because the array cannot be read
        // afterwards.
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context=context;

        // The height goes on the inflated row, since a layout replaces this view's own params.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemHeight);
        // Child 0 is the root inflated by the constructor, which attachToRoot adds as the first
        // child.
        getChildAt(0).setLayoutParams(layoutParams);

        bomView.setVisibility(isBom?VISIBLE:GONE);

        // A resource id of 0 means no left icon was given, so its space is removed.
        if (leftIcon == 0) {
            leftIconView.setVisibility(GONE);
        } else {
            leftIconView.setImageDrawable(context.getResources().getDrawable(leftIcon));
        }

        if (rightIcon != 0) {
            rightIconView.setImageDrawable(context.getResources().getDrawable(rightIcon));
        }

        titleTextView.setText(titleText);
        rightTextView.setHint(rightText);

    }

    public void setRightIconVisity(boolean isVisity){
        // INVISIBLE rather than GONE keeps the icon's space, so the title and field do not shift
        // when it is hidden.
        rightIconView.setVisibility(isVisity?VISIBLE:INVISIBLE);

    }

    public String getRightText() {
        if(!TextUtils.isEmpty(rightTextView.getText().toString())){
            return rightTextView.getText().toString();
        }
        return "";
    }

    /**
     * Each call replaces every filter on the field, including any from the layout, with one length
     * cap. It also writes an error-level log entry.
     */
    public void setMaxLength(int MaxLength){
        Log.e("sssd","测试");
        rightTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MaxLength)});


    }


    public String getText(){
        if(!TextUtils.isEmpty(titleTextView.getText().toString())){
            return titleTextView.getText().toString();
        }
        return "";
    }
    public void setTitleText(String titleText) {
        this.titleTextView.setText(titleText);
    }


    /**
     * Unlike the plain edit row, this does not move the cursor, so null is accepted and shows as
     * empty. Empty or null text leaves the field's visibility unchanged.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        rightTextView.setText(rightText);

        if(!TextUtils.isEmpty(rightText)){
            rightTextView.setVisibility(VISIBLE);
        }
    }

}
