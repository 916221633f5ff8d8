/*
 * Handles taps on the follow list screen: back, opening a member's profile, and following a member
 * from their row.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Member;

class PrivateAttentionClickListener implements OnClickListener {

	final PrivateAttentionActivity activity;
	
	PrivateAttentionClickListener(PrivateAttentionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButtonImg:
			activity.finish();
			break;
		case R.id.container:
			// Row views carry their adapter position as an Integer tag; the member at that
			// position opens in IndividualActivity with this screen's flag, for a result with
			// request code 0.
			int position = (Integer) v.getTag();
			Member user = (Member) activity.adapter.getItem(position);
			Intent intent = new Intent(activity,
					IndividualActivity.class);
			intent.putExtra("flag", activity.flag);
			intent.putExtra("other_member_no", user.getMemberNo());
			activity.startActivityForResult(intent, 0);
			break;
		case R.id.gender_icon_view:
			// The same tag lookup on the gender icon sends a follow request from the logged-in
			// member to that row's member.
			int position1 = (Integer) v.getTag();
			Member friend = (Member) activity.adapter.getItem(position1);
			activity.attentionUser(MuslimHomeApplication.getMemberNo(), friend.getMemberNo());
			break;
		}
	}
	
}
