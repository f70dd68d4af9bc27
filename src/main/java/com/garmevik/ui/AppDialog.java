/*
 * A builder around a plain Dialog, inflated from one layout whose parts are shown or hidden
 * according to the type passed at construction. Type 0 shows a message, 1 a text input, 2 a
 * minus/plus quantity picker, 3 hides the title, and 4 pins the dialog to the bottom with a cancel
 * row. Setters fill views and store listeners and return this for chaining. show() applies the
 * type-specific layout before displaying. Button clicks go through onButtonClick, which picks what
 * string to hand the listener from the type and then usually dismisses.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbefen.utils.JsonUtils;
import com.garmevik.mobile.R;
import com.garmevik.utils.KeyboardUtils;

import java.util.List;

public class AppDialog {

    @BindView(R.id.dialog_layout)
    LinearLayout dialogLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_context)
    LinearLayout llContext;
    @BindView(R.id.edit_input)
    EditText edtInput;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_line)
    View btnLine;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.dialog_content)
    LinearLayout contentLayout;
    @BindView(R.id.center_view)
    LinearLayout llCountView;
    @BindView(R.id.minus)
    ImageView ivMinus;
    @BindView(R.id.edt_count)
    EditText edtCount;
    @BindView(R.id.plus)
    ImageView ivPlus;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.btn_line2)
    View btnLine2;
    @BindView(R.id.btn_center)
    Button btnCenter;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.s_layout_content)
    ScrollView sLayoutContent;
    @BindView(R.id.tv_bottom_title)
    TextView tvBottomTitle;

    private Context mContext;
    /**
     * Read both in the constructor, for window gravity, and in initView and onButtonClick, for
     * layout and click behaviour.
     */
    private int type;

    private OnButtonClickListener leftListener;
    private OnButtonClickListener rightListener;
    private OnButtonClickListener centerListener;
    private OnItemClickListener itemClickListener;
    private Dialog dialog;
    /**
     * Inclusive bounds for the quantity picker; setNumber overwrites both.
     */
    private int maxCount = 10000;
    private int minCount = 0;
    /**
     * Only stored by setTitle and applied in initView, so it must be set before show() to take
     * effect.
     */
    private String title;

    public interface OnButtonClickListener {
        void onClick(String content);
    }

    public interface OnItemClickListener {
        void onItemClick(int which);
    }

    public AppDialog(Context context) {
        this(context, 0);
    }

    public AppDialog(Context context, int type) {
        this.mContext = context;
        this.type = type;
        View view = View.inflate(mContext, R.layout.dialog_app, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(mContext, R.style.DialogStyle);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom placement with zero offsets; every other type is centred.
            if (type == 4) {//Dialog从底部弹出
                window.getAttributes().gravity = Gravity.BOTTOM;
                android.view.WindowManager.LayoutParams wl = window
                        .getAttributes();
                wl.x = 0;
                wl.y = 0;
                window.setAttributes(wl);
            } else {
                window.getAttributes().gravity = Gravity.CENTER;
            }
        }
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Clamps typed quantities into [minCount, maxCount]. For example, with min 1 and max 10,
     * typing 15 rewrites the field to 10, moves the cursor to the end and greys out the plus
     * button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString().trim())) {
                // setText below would re-enter this callback; the watcher is re-added once the
                // text is settled.
                edtCount.removeTextChangedListener(textWatcher);//解决监听 EditText改变导致死循环问题
                // Assumes digits only; a non-numeric string here throws NumberFormatException.
                int edtNum = Integer.parseInt(s.toString());
                if (edtNum < minCount) {
                    edtCount.setText(String.valueOf(minCount));
                } else if (edtNum > maxCount) {
                    edtCount.setText(String.valueOf(maxCount));
                }
                edtCount.setSelection(edtCount.getText().length());
                edtCount.addTextChangedListener(textWatcher);
                judgeTheViews(Integer.parseInt(edtCount.getText().toString().trim()));
            } else {
                // An empty field only greys the minus button; the plus icon keeps its previous
                // state.
                ivMinus.setImageResource(R.drawable.input_minus_disabled);
            }
        }
    };

    /**
     * Applies the type-specific layout and runs on every show(). Type 3 hides the title without
     * calling setTitleText. Types outside 0–4 leave the layout as inflated.
     */
    private void initView() {
        switch (type) {
            case 4://底部弹框
                tvBottomTitle.setText(title);
                llCenter.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                break;
            case 3://隐藏标题
                tvTitle.setVisibility(View.GONE);
                break;
            case 2://数量选择
                setTitleText();
                edtInput.setVisibility(View.GONE);//隐藏输入框
                tvContent.setVisibility(View.GONE);
                llCountView.setVisibility(View.VISIBLE);
                // Requests the keyboard so the count field can be edited at once.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                break;
            case 1://输入弹框
                setTitleText();
                edtInput.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                llCountView.setVisibility(View.GONE);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                break;
            case 0://提示内容
                setTitleText();
                break;
        }

    }

    private void setTitleText() {
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }


    public AppDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Plain content is left-aligned, whereas setHtmlContent centres its text.
     */
    public AppDialog setContent(String content) {
        tvContent.setText(content);
        tvContent.setGravity(Gravity.LEFT);
        return this;
    }


    public AppDialog setHtmlContent(String content){
         tvContent.setText(Html.fromHtml(content));
        tvContent.setGravity(Gravity.CENTER);
        return this;
    }

    /**
     * The initial number is not clamped; only later edits pass through the watcher, which is
     * attached only here. judgeTheViews greys a button when number equals a bound.
     */
    public AppDialog setNumber(int minNumber, int maxNumber, int number) {
        this.minCount = minNumber;
        this.maxCount = maxNumber;
        edtCount.setText(String.valueOf(number));
        edtCount.setSelection(edtCount.getText().length());//让光标处于EditText 文字最后面
        edtCount.addTextChangedListener(textWatcher);//设置监听
        judgeTheViews(number);
        return this;
    }


    public void show() {
        initView();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Empty or null text keeps the layout's default label. A null listener still lets the click
     * dismiss for most types.
     */
    public AppDialog setLeftButton(String text, OnButtonClickListener listener) {
        this.leftListener = listener;
        if (!TextUtils.isEmpty(text)) {
            btnLeft.setText(text);
        }
        return this;
    }

    public AppDialog setLeftButton(OnButtonClickListener listener) {
        return setLeftButton(null, listener);
    }

    public AppDialog setLeftButton(String text) {
        return setLeftButton(text, null);
    }

    public AppDialog setEditHintText(String text) {
        edtInput.setHint(text);
        return this;
    }

    public AppDialog setEditInputNumber() {
        edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    public AppDialog setEditDefaultText(String defaultText) {
        edtInput.setText(defaultText);
        edtInput.setSelection(defaultText.length());
        return this;
    }

    public AppDialog setRightButton(String text, OnButtonClickListener listener) {
        this.rightListener = listener;
        if (!TextUtils.isEmpty(text)) {
            btnRight.setText(text);
        }
        return this;
    }

    public AppDialog setRightButton(OnButtonClickListener listener) {
        return setRightButton(null, listener);
    }

    public AppDialog setRightButton(String text) {
        return setRightButton(text, null);
    }


    /**
     * The centre button and its divider become visible only when non-empty text is given, so the
     * listener-only overload leaves them hidden.
     */
    public AppDialog setCenterButton(String text, OnButtonClickListener listener) {
        this.centerListener = listener;
        if (!TextUtils.isEmpty(text)) {
            btnCenter.setText(text);
            btnCenter.setVisibility(View.VISIBLE);
            btnLine2.setVisibility(View.VISIBLE);
        }
        return this;
    }


    public AppDialog setCenterButton(OnButtonClickListener listener) {
        return setCenterButton(null, listener);
    }

    public AppDialog setCenterButton(String text) {
        return setCenterButton(text, null);
    }


    /**
     * Expects a colour resource id, not a colour value.
     */
    public AppDialog setLeftButtonTextColor(int color) {
        btnLeft.setTextColor(mContext.getResources().getColor(color));
        return this;
    }


    public AppDialog setRightButtonTextColor(int color) {
        btnRight.setTextColor(mContext.getResources().getColor(color));
        return this;
    }


    public AppDialog setSingleButtonTextColor(int color) {
        return setRightButtonTextColor(color);
    }

    /**
     * Hides the left button and divider and reuses the right button. Its listener therefore lives
     * in rightListener and is dispatched by the btn_right click.
     */
    public AppDialog setSingleButton(String text, OnButtonClickListener listener) {
        this.rightListener = listener;
        if (!TextUtils.isEmpty(text)) {
            btnRight.setText(text);
        }
        btnLeft.setVisibility(View.GONE);
        btnLine.setVisibility(View.GONE);
        btnRight.setBackgroundResource(R.drawable.corners_white_gray_selecter);
        return this;
    }

    public AppDialog setSingleButton(OnButtonClickListener listener) {
        return setSingleButton(null, listener);
    }

    public AppDialog setSingleButton(String text) {
        return setSingleButton(text, null);
    }

    public AppDialog setSingleButton() {
        return setSingleButton(null, null);
    }

    public AppDialog setBottomItems(List<String> items, OnItemClickListener listener) {
        this.itemClickListener = listener;
        setItems(items);
        return this;
    }

    private void setItems(List<String> items) {

    }


    public AppDialog setBottomCancelText(String text) {
        if (!TextUtils.isEmpty(text))
            tvCancel.setText(text);
        return this;
    }

    public AppDialog setBottomCancelTextColor(int color) {
        tvCancel.setTextColor(mContext.getResources().getColor(color));
        return this;
    }


    /**
     * Each of these add methods replaces the whole container's children with the given view.
     */
    public AppDialog addDialogView(View view) {
        dialogLayout.removeAllViews();
        dialogLayout.addView(view);
        return this;
    }

    public AppDialog addContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        return this;
    }

    /**
     * count is only used to decide whether the scroll area gets a fixed height.
     */
    public AppDialog addItemView(View view, int count) {
        llContext.removeAllViews();
        llContext.addView(view);
        setItemScrollViewHeight(count);
        return this;
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.minus, R.id.plus, R.id.btn_center, R.id.tv_cancel})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            onButtonClick(leftListener);
        } else if (v.getId() == R.id.btn_right) {
            onButtonClick(rightListener);
        } else if (v.getId() == R.id.btn_center) {//中间按钮
            onButtonClick(centerListener);
        } else if (v.getId() == R.id.minus) {//直接按-号
            // Example with minCount 0: a value of 1 becomes 0 and greys the minus. At 0 the text
            // is untouched, but the icons are still refreshed.
            int countNum = getCountEdtValue();
            if (getCountEdtValue() > minCount) {
                countNum--;
                edtCount.setText(String.valueOf(countNum));
            }
            judgeTheViews(countNum);
        } else if (v.getId() == R.id.plus) {
            int countNum = getCountEdtValue();
            if (countNum < maxCount) {
                countNum++;
                edtCount.setText(String.valueOf(countNum));
            }
            judgeTheViews(countNum);
        } else if (v.getId() == R.id.tv_cancel) {   //直接点取消
            dismiss();
        }
    }


    /**
     * Uses equality, so a value outside the bounds leaves both icons enabled.
     */
    private void judgeTheViews(int countNum) {
        if (countNum == minCount) {//当前值等于最小值时,-号置灰
            ivMinus.setImageResource(R.drawable.input_minus_disabled);
        } else {
            ivMinus.setImageResource(R.drawable.input_minus_default);
        }
        if (countNum == maxCount) {//当前值等于最大值时,+号置灰
            ivPlus.setImageResource(R.drawable.input_add_disabled);
        } else {
            ivPlus.setImageResource(R.drawable.input_add_default);
        }
    }

    private void onButtonClick(OnButtonClickListener listener) {
        // An empty count reads as 0. The listener gets the value only if it is at least minCount,
        // but the keyboard is hidden and the dialog closes either way.
        if (type == 2) {//数量选择Content   为空返回0
            if (getCountEdtValue() >= minCount) {
                if (listener != null) {
                    listener.onClick(String.valueOf(getCountEdtValue()));
                }
            }
            KeyboardUtils.hideKeyboard(edtCount);//隐藏软键盘
            dismiss();
        } else if (type == 1) {
            if (listener != null) {
                // With a listener, blank input shows a toast and keeps the dialog open. Without a
                // listener, the dialog just closes.
                if (!TextUtils.isEmpty(edtInput.getText().toString().trim())) {
                    listener.onClick(edtInput.getText().toString().trim());
                    KeyboardUtils.hideKeyboard(edtInput);
                    dismiss();
                } else {
                    Toast.makeText(mContext, "请输入", Toast.LENGTH_SHORT).show();
                }
            } else {
                dismiss();
            }
        } else {
            if (listener != null) {
                // Types 0, 3 and 4 pass the displayed content text.
                listener.onClick(tvContent.getText().toString());
            }
            dismiss();
        }

    }

    // 判断Scrollview的高度是否需要固定
    private void setItemScrollViewHeight(int size) {
        // From 7 items upward, the scroll area is capped at half the screen height; smaller lists
        // keep their layout height.
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayoutContent.getLayoutParams();
            params.height = JsonUtils.getScreenHeight(mContext) / 2; //固定高度
            sLayoutContent.setLayoutParams(params);
        }
    }

    /**
     * Returns 0 for an empty or whitespace-only field; non-numeric text throws.
     */
    private int getCountEdtValue() {
        String edtString = edtCount.getText().toString().trim();
        if (!TextUtils.isEmpty(edtString)) {
            return Integer.parseInt(edtString);
        }
        return 0;
    }

}
