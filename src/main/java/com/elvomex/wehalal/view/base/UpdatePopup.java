/*
 * A full-screen version-update prompt whose type argument picks the mode. Type 1 offers both
 * update now and later. Type 2 says the app is already up to date and shows only the later button.
 * The later button closes the popup, and update clicks go to the caller's listener.
 */
package com.elvomex.wehalal.view.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvomex.wehalal.R;

@SuppressWarnings("deprecation")
public class UpdatePopup extends PopupWindow {

	private View contentView;
	
	private Button updateButton;
	private Button laterButton;
	private TextView messageView;

	public UpdatePopup(Context context, View.OnClickListener listener, int type) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.vision_update_poplayout, null);
		updateButton = (Button) contentView.findViewById(R.id.update_now_btn);
		laterButton = (Button) contentView.findViewById(R.id.update_later_btn);
		messageView = (TextView) contentView.findViewById(R.id.update_message_tv);
		updateButton.setOnClickListener(listener);
		// The later button only dismisses the popup, and it is wired here rather than by the
		// caller.
		laterButton.setOnClickListener(new UpdatePopupCloseListener(this));

		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setOutsideTouchable(true);

		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.FILL_PARENT);
		setHeight(WindowManager.LayoutParams.FILL_PARENT);
		contentView.setFocusableInTouchMode(true);
		
		// Any other type leaves the buttons and message as the layout defines them.
		if (type == 1) {
			laterButton.setVisibility(View.VISIBLE);
			updateButton.setVisibility(View.VISIBLE);
			messageView.setText("检测到有新版本，是否现在更新！");
		} else if (type == 2) {
			laterButton.setVisibility(View.VISIBLE);
			updateButton.setVisibility(View.GONE);
			messageView.setText("您已经是最新版本");
		}
	}

}
