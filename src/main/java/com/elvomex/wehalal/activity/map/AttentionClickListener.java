/*
 * Sends a tap on one comment row either to the login screen, when no member number is set, or to
 * IndividualActivity with flag "attention" and the commenter's member number. The branches match
 * AttentionButtonListener exactly.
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

class AttentionClickListener implements OnClickListener {

    final MapDetailsActivity activity;
	private final int position;
	
	AttentionClickListener(MapDetailsActivity activity, int position){
        this.activity = activity;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if(LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())){
			ToastUtils2.showToast(activity, "请先登录!");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}else{
			Intent intent = new Intent(activity, IndividualActivity.class);
			intent.putExtra("flag", "attention");
			// position is looked up in activity.comments at tap time, so the comment it picks
			// depends on the list's contents when the tap happens, not when this listener was
			// made.
			intent.putExtra("other_member_no", activity.comments.get(position).getMemberNo());
			activity.startActivity(intent);
		}
	}

}
