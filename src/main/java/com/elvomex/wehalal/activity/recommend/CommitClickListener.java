/*
 * Routes clicks on CommitRecommendActivity's form: navigation, clearing text fields, opening the
 * address picker, adding and removing photos, and submitting. Submitting needs a logged-in member.
 * If the profile is incomplete, the bottom menu appears first, and its two buttons either submit
 * anyway or open profile editing. The address picker, camera and gallery are started for a result
 * with request codes 6, 1 and 2.
 */
package com.elvomex.wehalal.activity.recommend;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.my.MyMainActivity;
import com.elvomex.wehalal.activity.my.MyPepopleCenterUpdateActivity;
import com.elvomex.wehalal.utils.ToastUtils2;

class CommitClickListener implements View.OnClickListener {
	
	final CommitRecommendActivity activity;
	
	

	CommitClickListener(CommitRecommendActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 感叹号
		case R.id.left_btn:
			Intent intent = new Intent(activity, MyMainActivity.class);
			activity.startActivity(intent);
			break;
			
			//返回按钮
		case R.id.ll_back:
			activity.finish();
			break;
		// 添加照片
		case R.id.bt_submit:
			activity.pickPhotoDialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		// 选择商家名取消选择
		case R.id.tv_location:
			activity.shopNameEdit.setText("");
			break;
		// 清空电话
		case R.id.tv_take:
			activity.phoneEdit.setText("");
			break;
		case R.id.tv_pick:
			// tv_pick clears the address text.
			activity.addressEdit.setText("");
			break;
		// 选择地址
		case R.id.rl_locate:
			Intent intent3 = new Intent(activity, ChooseAddressActivity.class);
			// Request code 6 marks the address picker, which returns its data with result code 2
			// from ChooseAddressClickListener.
			activity.startActivityForResult(intent3, 6);
			break;
		// 提交按钮
		case R.id.ll_add_photo:
			// A missing member number means the user is not logged in. Nothing is submitted, and
			// LoginActivity opens instead.
			if (StringUtil.isNull(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToast(activity, "请先登录");
				Intent intent4 = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent4);
			} else {
				// profileComplete is a static flag on LoginActivity. When it is false, right_btn
				// in bottomMenuDialog submits anyway and bottom_cancel_btn opens profile editing.
				if (LoginActivity.profileComplete) {
					activity.submit();
				} else {
					activity.bottomMenuDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			}
			break;
		case R.id.rl_complete_guide:
			activity.guideLayout.setVisibility(View.GONE);
			break;
		// 包含delete_photo_iv
		case R.id.img_delete:
			// The delete icon's tag holds the photo's list index as an Integer. Unboxing it to int
			// makes remove() delete by index, not by value.
			int position = (Integer) v.getTag();
			activity.photoPaths.remove(position);
			// Once fewer than six photos remain, the add button is shown again.
			if (activity.photoPaths.size() < 6) {
				activity.submitButton.setVisibility(View.VISIBLE);
			}
			// The grid is one item_photo dimension wide per remaining photo, e.g. three photos at
			// 80px give 240px, and then the adapter redraws it.
			activity.photoGridParams.width = (int) (activity.getResources().getDimension(R.dimen.item_photo) * activity.photoPaths.size());
			activity.photoAdapter.notifyDataSetChanged();
			break;
		case R.id.right_btn:
			activity.bottomMenuDialog.dismiss();
			activity.submit();
			break;
		case R.id.bottom_cancel_btn:
			activity.bottomMenuDialog.dismiss();
			Intent intent5 = new Intent(activity, MyPepopleCenterUpdateActivity.class);
			activity.startActivity(intent5);
			break;
		case R.id.btn_take_photo:
			// 关掉图片选择
			activity.pickPhotoDialog.dismiss();
			// 这样直接返回的是拍照的缩略图
			Intent intentImg =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Request code 1 marks the camera capture result.
			activity.startActivityForResult(intentImg, 1);
			break;
		case R.id.btn_pick_photo:
			// 关掉图片选择
			activity.pickPhotoDialog.dismiss();
			Intent intent2Img = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 2 marks a pick from the external image store.
			activity.startActivityForResult(intent2Img, 2);
			break;
		}
	

}
}
