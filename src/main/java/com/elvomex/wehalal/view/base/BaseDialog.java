/*
 * Base class for the app's centred dialogs, which are sized in dp. Each dialog starts
 * non-cancelable and uses a shared window animation. Subclasses supply onClose, which runs on
 * every dismiss before the window closes.
 */
package com.elvomex.wehalal.view.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

public abstract class BaseDialog extends Dialog {

	private int defaultValue = -1;

	public BaseDialog(Context context) {
		this(context, R.style.BaseDialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		initWindow();
	}

	private void initWindow() {
		setCancelable(false);

		Window window = getWindow();

		window.setWindowAnimations(R.style.DialogAnimation);

	}

	protected float getDensity() {
		DisplayMetrics dm = MuslimHomeApplication.getInstance().getResources()
				.getDisplayMetrics();
		return dm.density;
	}

	/**
	 * Width and height are given in dp and scaled by screen density, so 320 at density 2.0 gives
	 * 640 pixels.
	 */
	protected void applyLayout(int resource, int widthResource,
			int heightResource) {
		Window window = getWindow();
		window.setContentView(resource);
		float factor = getDensity();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) ((float) widthResource * factor);
		params.height = (int) ((float) heightResource * factor);

		params.gravity = Gravity.CENTER;

		window.setAttributes(params);
	}

	@Override
	public void dismiss() {
		// Runs the subclass cleanup first, while the dialog is still showing.
		onClose();
		super.dismiss();
	}

	/**
	 * 当窗口即将关闭时触发此方法，预留资源释放使用
	 */
	public abstract void onClose();

}
