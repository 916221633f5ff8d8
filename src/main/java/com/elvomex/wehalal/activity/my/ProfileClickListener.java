/*
 * Dispatches taps on the profile-editing screen. The avatar picture opens a photo-source popup
 * whose camera and gallery buttons each close it and start an activity for a result. The nickname,
 * email, mobile, sex and age rows set editType to 1 to 5 and open a fresh ProfileEditPopup seeded
 * with the current value. ProfileDismissListener sends the update when that popup closes. The city
 * row sets editType 6 and starts the city picker for a result instead.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.view.base.ProfileEditPopup;

class ProfileClickListener implements View.OnClickListener {

	final MyPepopleCenterUpdateActivity activity;
	
	ProfileClickListener(MyPepopleCenterUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_pic:
			activity.photoSelectDialog.showAtLocation(v,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_take_photo:
			activity.photoSelectDialog.dismiss();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app writes the full image to photoFile rather than returning it, and
			// request code 1 marks this return.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, 1);
			break;
		case R.id.btn_pick_photo:
			activity.photoSelectDialog.dismiss();
			Intent intent2 = new Intent(Intent.ACTION_PICK, null);
			// Request code 2 marks a pick limited to images in external storage.
			intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent2, 2);
			break;
		case R.id.nickname_row:
			// editType must be set before the popup is built, because the popup receives it and
			// the dismiss listener reads it to choose which field to send.
			activity.editType = 1;
			activity.pickerDialog = new ProfileEditPopup(activity, activity.clickListener, activity.editType);
			activity.pickerDialog.setOnDismissListener(new ProfileDismissListener(activity));
			activity.pickerDialog.setInputText(activity.nickNameView.getText().toString());
			activity.pickerDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.email_row:
			activity.editType = 2;
			activity.pickerDialog = new ProfileEditPopup(activity, activity.clickListener, activity.editType);
			activity.pickerDialog.setOnDismissListener(new ProfileDismissListener(activity));
			activity.pickerDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
			activity.pickerDialog.setInputText(activity.emailView.getText().toString());
			break;
		case R.id.mobile_row:
			activity.editType = 3;
			activity.pickerDialog = new ProfileEditPopup(activity, activity.clickListener, activity.editType);
			activity.pickerDialog.setOnDismissListener(new ProfileDismissListener(activity));
			activity.pickerDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
			activity.pickerDialog.setInputText(activity.mobileView.getText().toString());
			break;
		case R.id.sex_row:
			activity.editType = 4;
			// The current sex text is also kept in pendingValue before it is put into the popup.
			activity.pendingValue = activity.sexView.getText().toString();
			activity.pickerDialog = new ProfileEditPopup(activity, activity.clickListener, activity.editType);
			activity.pickerDialog.setOnDismissListener(new ProfileDismissListener(activity));
			activity.pickerDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
			activity.pickerDialog.setInputText(activity.pendingValue);
			break;
		case R.id.age_row:
			activity.editType = 5;
			activity.pickerDialog = new ProfileEditPopup(activity, activity.clickListener, activity.editType);
			activity.pickerDialog.setOnDismissListener(new ProfileDismissListener(activity));
			activity.pickerDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
			activity.pickerDialog.setInputText(activity.ageView.getText().toString());
			break;
		case R.id.city_row:
			activity.editType = 6;
			// Request code 0 marks the city result; no dismiss listener is attached, so this row
			// does not go through ProfileDismissListener.
			activity.startActivityForResult(new Intent(activity, CitySelectActivity.class), 0);
			break;
		case R.id.avatar:
			activity.startActivity(new Intent(activity, PasswordUpdateActivity.class));
			break;
		case R.id.back:
			activity.finish();
			break;
		default:
			break;
		}
	}
	
}
