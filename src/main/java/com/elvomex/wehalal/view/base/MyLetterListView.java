/*
 * Draws the 26 letters in equal slots down the view and reports touches. On each down or move
 * event, the slot under the finger is computed from y, and the listener is called only when that
 * slot differs from the last one. Any other action clears the remembered slot, so touching the
 * same letter again reports it again.
 */
package com.elvomex.wehalal.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的A-Z字母索引条:手指按下或滑到一个字母上时,把这个字母交给监听器
 */
public class MyLetterListView extends View {

	/** 大写,LetterIndexListener把它加32后与小写拼音首字母比较 */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * May stay null; touches are still tracked but reported to no one.
	 */
	private TextCallback listener;

	/** 当前按住的字母序号,-1为没有 */
	private int touchedIndex = -1;

	private Paint paint = new Paint();

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(TextCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal share of the height; the text size is 80% of that share or of
		// the width, whichever is smaller.
		float singleHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(singleHeight, getWidth()) * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits 20% of a slot above the slot's bottom edge.
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 1) - singleHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a view 520 high and y at 130, this gives 130/520*26 = 6.5, slot 6, letter G.
		// Positions past the bottom give 26 or more, which the range check drops.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
				touchedIndex = index;
				if (listener != null) {
					listener.onMessage(LETTERS[index]);
				}
			}
			break;
		default:
			touchedIndex = -1;
			break;
		}
		// Always consuming the event keeps move events coming after the down.
		return true;
	}
}
