/*
 * Drives the new-post screen: it validates and publishes the post, opens the picture menu, starts
 * the camera or the gallery, and removes a chosen picture. Camera and gallery results come back
 * with request codes 1 and 2.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.ToastUtils2;

class HairPostsClickListener implements OnClickListener {

	final HairPostsActivity activity;
	
	HairPostsClickListener(HairPostsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			activity.finish();
			break;
		case R.id.layout_camera:
			String theme = activity.themeEdit.getText().toString().trim();
			String content = activity.commentEdit.getText().toString().trim();

			// Checks run in order and stop at the first failure: empty title, empty content, a
			// title over 15 characters (15 passes, 16 fails), then no category chosen.
			if (TextUtils.isEmpty(theme)) {
				ToastUtils2.showToastGlobal("帖子标题不能为空");
			} else if (TextUtils.isEmpty(content)) {
				ToastUtils2.showToastGlobal("帖子内容不能为空");
			} else if (theme.length() > 15) {
				ToastUtils2.showToastGlobal("标题内容请在15字以内");
			} else if (TextUtils.isEmpty(activity.selectedTypeId)) {
				ToastUtils2.showToastGlobal("请选择分类");
			} else {
				activity.publishPost(MuslimHomeApplication.getMemberNo(),
						activity.selectedTypeId, theme, content);
			}
			break;
		case R.id.first_btn:
			activity.menuDialog.dismiss();
			// The menu closes before the limit check, so at the limit only the toast shows; since
			// the size is compared with ==, the list must never grow past maxPictureCount.
			if (activity.picturePaths.size() == activity.maxPictureCount) {
				ToastUtils2.showToast(activity, "最多只能添加9张图片！");
				return;
			}

			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its picture to cameraImageUri instead of returning it in the
			// result intent.
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraImageUri);
			activity.startActivityForResult(intent1, 1);
			break;
		case R.id.second_btn:
			activity.menuDialog.dismiss();
			if (activity.picturePaths.size() == activity.maxPictureCount) {
				ToastUtils2.showToast(activity, "最多只能添加9张图片！");
				return;
			}

			// Picks one image from external media storage; the result comes back with request code
			// 2.
			Intent intent2 = new Intent(Intent.ACTION_PICK, null);
			intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			activity.startActivityForResult(intent2, 2);
			break;
		case R.id.btn_submitPost:
			activity.menuDialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.photo_delete_item:
			// The tag is unboxed to int, so remove drops the entry at that index rather than
			// searching for an equal object.
			int position = (Integer) v.getTag();
			activity.picturePaths.remove(position);

			// Once the count is below the limit, the add button is shown again.
			if (activity.picturePaths.size() < activity.maxPictureCount) {
				activity.submitButton.setVisibility(View.VISIBLE);
			}

			// The strip's width is one default_margin_65 per picture: with 3 pictures it is three
			// times that dimension, and 0 when the last one is removed.
			activity.picturesLayoutParams.width = (int) (activity.getResources().getDimension(
					R.dimen.default_margin_65) * activity.picturePaths.size());
			activity.picturesAdapter.notifyDataSetChanged();
			break;
		}
	}
	
}
