/*
 * Handles submit outcome messages for CommitRecommendActivity. Message 1 dismisses any result
 * dialog, reports success, sets recommendDone and closes the form. Message 2 dismisses the dialog.
 * If recommendDone is already set, it reports an image upload failure and closes the form.
 * Otherwise it reports a recommendation failure and leaves the form open.
 */
package com.elvomex.wehalal.activity.recommend;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.utils.ToastUtils2;

class SubmitHandler extends Handler {

	final CommitRecommendActivity activity;

	SubmitHandler(CommitRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.resultDialog != null) {
				activity.resultDialog.dismiss();
			}
			ToastUtils2.showToast(activity, "推荐成功");
			activity.recommendDone = true;
			activity.finish();
			break;
		case 2:
			if (activity.resultDialog != null) {
				activity.resultDialog.dismiss();
			}
			if (activity.recommendDone) {
				ToastUtils2.showToast(activity, "上传图片失败");
				activity.recommendDone = true;
				activity.finish();
			}
			else {
				ToastUtils2.showToast(activity, "推荐失败");
			}
			break;
		default:
			break;
		}
	}
}
