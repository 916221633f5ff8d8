/*
 * Receives the result of an avatar upload on this handler's thread. Message what 1 means success,
 * and obj carries the upload result, which is handed to registration. What 2 means failure.
 */
package com.elvomex.wehalal.activity;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.utils.ToastUtils2;

class AvatarUploadHandler extends Handler {
		final RegisterActivity activity;

	    AvatarUploadHandler (RegisterActivity activity)
	    {
	    	this.activity=activity;
	    }
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
			{
				
				ToastUtils2.showToastGlobal("上传头像成功");
				
				activity.register(activity.phoneText, activity.codeEditText.getText().toString().trim(), activity.passwordText, activity.confirmPasswordText, activity.nickNameText,
						activity.emailText, message.obj.toString());}
				break;
				
				
			case 2:
			{
			// The loading dialog can be absent, so it is checked before being dismissed on
			// failure.
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			ToastUtils2.showToastGlobal("上传头像失败");}
			break;
				
			
			}
			
		}
	}
