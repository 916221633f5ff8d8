/*
 * Handles the comment screen's back and send buttons. Sending trims the input, rejects empty text
 * and then posts it through one of three activity methods chosen by commentText.
 */
package com.elvomex.wehalal.activity.circle;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.ToastUtils2;

class CommentClickListener implements OnClickListener {

	final CommentActivity activity;
	
	CommentClickListener(CommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.table_left_layout:
			activity.finish();
			break;
		case R.id.edit_layout:
			String content = activity.commentInput.getText().toString().trim();
			// Text that is empty after trimming shows "Comment content cannot be empty" and
			// nothing is sent.
			if (TextUtils.isEmpty(content)) {
				ToastUtils2.showToastGlobal("评论内容不能为空");
			} else {
				// A commentText other than the three listed values sends nothing; only the article
				// branch omits the member number.
				if (activity.commentText.equals("shop_details_comment")) {
					activity.discussShop(activity.targetId, MuslimHomeApplication.getMemberNo(), content);
				} else if (activity.commentText.equals("article")){
					activity.reviewArticle(activity.targetId, content);
				} else if (activity.commentText.equals("circleDetails")) {
					activity.discussPost(activity.targetId, MuslimHomeApplication.getMemberNo(), content);
				}
			}
			break;
		}
	}
	
}
