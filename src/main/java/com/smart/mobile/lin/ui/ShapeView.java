package com.smart.mobile.lin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.smart.mobile.lin.photo.keypad.locker.R;

/**
 * Round keypad button showing one digit. A styled button also shows the phone letters under it,
 * unless digits-only is set for all buttons.
 */
public class ShapeView extends TextView {
	private static final String[] LETTERS = { "+", "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS",
			"TUV", "WXYZ" };
	private static boolean digitsOnly;
	private boolean styleEnabled;
	private Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ShapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.pin_button);
		letterPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setNumber(int number) {
		setText(String.valueOf(number));
	}

	public void setStyleEnabled(boolean enabled) {
		styleEnabled = enabled;
		invalidate();
	}

	public static void setDigitsOnly(boolean only) {
		digitsOnly = only;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// digitsOnly is read here, so it holds for buttons styled before it was set
		if (styleEnabled && !digitsOnly) {
			letterPaint.setColor(getCurrentTextColor());
			letterPaint.setTextSize(getTextSize() / 3);
			canvas.drawText(LETTERS[Integer.parseInt(getText().toString())], getWidth() / 2f,
					getHeight() * 0.85f, letterPaint);
		}
	}
}
