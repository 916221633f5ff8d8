/*
 * Handles a tap tied to one comment in MapDetailsActivity. Without a member number it shows a
 * login toast and opens LoginActivity. With one, it opens IndividualActivity with flag "attention"
 * and passes that comment's member number as other_member_no. The position stored at construction
 * picks the comment from activity.comments.
 */
package com.elvomex.wehalal.activity.map;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.circle.IndividualActivity;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;

class AttentionButtonListener implements OnClickListener {

    final MapDetailsActivity activity;
	private final int position;
	
	AttentionButtonListener(MapDetailsActivity activity, int position){
        this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The login check runs on every tap, so a member who logged in after this view was bound
		// goes straight to IndividualActivity.
		if(LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())){
			ToastUtils2.showToast(activity, "请先登录!");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}else{
			Intent intent = new Intent(activity, IndividualActivity.class);
			intent.putExtra("flag", "attention");
			intent.putExtra("other_member_no", activity.comments.get(position).getMemberNo());
			activity.startActivity(intent);
		}
	}

}
