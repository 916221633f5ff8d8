/*
 * A centred loading dialog with a spinning image and an optional message. show builds and
 * configures a new dialog but does not display it, so the caller must show it. The spin restarts
 * whenever window focus changes.
 */
package com.elvomex.wehalal.view.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvomex.wehalal.R;

/**
 * 等待加载弹出
 */
public class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;
	private Context context = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public static LoadingDialog show(Context context) {

		LoadingDialog instance = new LoadingDialog(context, R.style.loading_dialog);
		instance.setContentView(R.layout.loading_dialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		instance.setCanceledOnTouchOutside(false);
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		ImageView spinnerImageView = (ImageView) findViewById(R.id.spinner_iv);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		// Runs both when focus is gained and when it is lost, and restarts the animation each
		// time.
		spinnerImageView.startAnimation(animation);

	}

	public LoadingDialog setMessage(String message) {
		
		// The lookup works only after the content view is set, as show does; otherwise the text is
		// silently skipped.
		TextView messageTextView = (TextView) findViewById(R.id.message_tv);
		if (messageTextView != null) {
			messageTextView.setText(message);
		}
		return this;
		
	}

}
