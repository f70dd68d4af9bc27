/*
 * Shows a title-less dialog with a top message and two buttons, all labelled from constructor
 * arguments. Each button click is forwarded to an optional OnDiaBackItemClickLitener. Neither
 * click dismisses the dialog, so the listener must do so if needed.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garmevik.mobile.R;

public class BackDialog extends Dialog {

	private Context mContext;
	private TextView topText;
	private Button butLeft;
	private Button butRight;
	private String topStr = "";
	private String leftStr = "";
	private String rightStr = "";
	private OnDiaBackItemClickLitener mOnItemClickLitener;
	private int type;

	private int DEFAULT_ZERO_TYPE = 0;

	private int DEFAULT_ONE_TYPE = 1;

	private int DEFAULT_THREE_TYPE = 3;

	public BackDialog(Context context, int themeResID, int type, String top, String left, String right) {
		super(context, themeResID);
		// Must run before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mContext = context;
		this.topStr = top;
		this.leftStr = left;
		this.rightStr = right;
		this.type = type;
		setContentView(R.layout.back_dialog);
		initView();

	}

	private void initView() {
		topText = (TextView) findViewById(R.id.dia_back_top_text);
		butLeft = (Button) findViewById(R.id.dig_back_left);
		butRight = (Button) findViewById(R.id.dig_back_right);

		topText.setText(topStr);

		butLeft.setText(leftStr);
		butRight.setText(rightStr);

		butLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, the button does nothing.
				if (mOnItemClickLitener != null) {
					mOnItemClickLitener.onLeftClick();
				}
			}
		});

		butRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnItemClickLitener != null) {
					mOnItemClickLitener.onRithtClick();
				}
			}
		});

	}

	/**
	 * May be called any time after construction, since the click handlers read the field when
	 * clicked.
	 */
	public void setOnDiaBackItemClickLitener(OnDiaBackItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	/**
	 * item click接口
	 * */
	public interface OnDiaBackItemClickLitener {
		void onLeftClick();

		void onRithtClick();
	}
}
