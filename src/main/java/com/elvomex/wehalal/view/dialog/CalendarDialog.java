/*
 * A centred 320 by 430 dp dialog holding a calendar view that opens at today's date. It overrides
 * applyLayout with the same density scaling the base class uses. The back key closes it even
 * though the base dialog is not cancelable.
 */
package com.elvomex.wehalal.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.teltetra.common.utils.DateUtils;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.CalendarView;
import com.elvomex.wehalal.view.base.BaseDialog;

public class CalendarDialog extends BaseDialog {

	private Context context;
	private static int width = 320;
	private static int height = 430;

	private CalendarView calendarView;

	public CalendarDialog(Context context) {
		super(context);
		this.context = context;
		applyLayout(R.layout.calendar_dialog_layout, width, height);
	}

	@Override
	protected void applyLayout(int resource, int width, int height) {
		Window window = getWindow();
		window.setContentView(resource);
		float factor = getDensity();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) ((float) width * factor);
		params.height = (int) ((float) height * factor);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		calendarView = (CalendarView) findViewById(R.id.calendar);
		// Expects DateUtils.currentDate to return year, month and day joined by hyphens; the three
		// parts are parsed as integers in that order.
		String dateString[] = DateUtils.currentDate().split("-");
		calendarView.setDate(Integer.parseInt(dateString[0]), Integer.parseInt(dateString[1]), Integer.parseInt(dateString[2]));
	}
	
	@Override
	public void onClose() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the dialog; repeated presses and other keys get the
		// default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
			return super.onKeyDown(keyCode, event);
		} else {
			dismiss();
			return false;
		}
	}	
}
