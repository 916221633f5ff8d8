/*
 * Handles clicks on the registration screen. Several label ids each clear one input. The register
 * button validates, then uploads the avatar first or registers directly. send_code starts a
 * 60-second countdown and requests a phone code, and the avatar popup picks a gallery image or
 * captures a photo into avatarFile.
 */
package com.elvomex.wehalal.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.ToastUtils2;

class RegisterClickListener implements View.OnClickListener {
		final RegisterActivity activity;

	    RegisterClickListener (RegisterActivity activity)
	    {
	    	this.activity=activity;
	    }
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:{
				activity.finish();
			}break;
			case R.id.login_label:{
				activity.phoneEditText.setText("");
			}break;
			case R.id.picture_label:{
				activity.emailEditText.setText("");
			}break;
			case R.id.send_code_label:{
				activity.passwordEditText.setText("");
			}break;
			case R.id.phone_number_label:{
				activity.confirmPasswordEditText.setText("");
			}break;
			case R.id.password_label:{
				activity.nickNameEditText.setText("");
			}break;
			case R.id.register_btn: {
				if (activity.validateInput())
				{
					
					// With an avatar, registration waits for the upload, and AvatarUploadHandler
					// calls register after success. Without one, register runs now with an empty
					// avatar value.
					if (activity.avatarBase64 != null)
					{
						activity.startUpload(activity.avatarBase64.toString());
					}
					else
					{

						activity.register(activity.phoneText, activity.codeText, activity.passwordText, activity.confirmPasswordText, activity.nickNameText,
								activity.emailText, "");
					}
				}
				
				break;
			}
			case R.id.send_code:
				{
				if(TextUtils.isEmpty(activity.phoneEditText.getText().toString().trim())){
					ToastUtils2.showToastGlobal("请输入手机号码");
					return;
				}
				// The button is disabled and pendingAction set to 60 before the first tick.
				// CountdownHandler therefore shows 60 at once and counts down once a second.
				activity.sendCodeButton.setEnabled(false);
				activity.pendingAction = 60;
				activity.uiHandler.sendEmptyMessage(0);
				
				activity.requestPhoneCode(activity.phoneEditText.getText().toString().trim());
				}break;
			case R.id.mobile_delete:{
				activity.codeEditText.setText("");
			}break;
			case R.id.protocol_label: {
				Intent intent = new Intent(activity, UserProtocolActivity.class);
				activity.startActivity(intent);
				
				break;
			}
			case R.id.btn_pick_photo:
				activity.popupMenu.dismiss();
				// The request codes differ, so the activity's result handling can tell a gallery
				// pick (2) from a camera capture (1).
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				activity.startActivityForResult(intent, 2);
				break;
			case R.id.btn_take_photo:
				activity.popupMenu.dismiss();
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.avatarFile));
				activity.startActivityForResult(intent, 1);
				break;
			case R.id.avatar:
				activity.popupMenu.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				
				break;
			default:
				break;
			}
		}
	}
