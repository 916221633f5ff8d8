/*
 * Handles the profile screen's buttons: back, opening the member's fans or followed list, opening
 * a chat, and following the member.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.my.ChatActivity;
import com.elvomex.wehalal.utils.ToastUtils2;

class IndividualClickListener implements OnClickListener {

	final IndividualActivity activity;
	
	IndividualClickListener(IndividualActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			activity.finish();
			break;
		case R.id.layout_fans:
			Intent intent1 = new Intent(activity, PrivateFansActivity.class);
			// Both lists open PrivateFansActivity for memberNo and differ only in the flag,
			// "heFans" or "heAttention"; setResult(1) is stored now and delivered when this
			// activity finishes.
			intent1.putExtra("other_member_no", activity.memberNo);
			intent1.putExtra("flag", "heFans");
			activity.startActivity(intent1);
			activity.setResult(1);
			break;
		case R.id.layout_friends:
			Intent intent2 = new Intent(activity, PrivateFansActivity.class);
			intent2.putExtra("other_member_no", activity.memberNo);
			intent2.putExtra("flag", "heAttention");
			activity.startActivity(intent2);
			activity.setResult(1);
			break;
		case R.id.layout_camera:
			Intent intent3 = new Intent(activity, ChatActivity.class);
			// The chat opens with this member as friend_id and send type "1".
			intent3.putExtra("friend_id", activity.memberNo);
			intent3.putExtra("send_type", "1");
			activity.startActivity(intent3);
			break;
		case R.id.img_send:
			// Following yourself is refused with a toast; otherwise result code 1 is set after the
			// follow request is sent.
			if (MuslimHomeApplication.getMemberNo().equals(activity.memberNo)) {
				ToastUtils2.showToastGlobal("用户不能对自己进行此操作");
			} else {
				activity.attentionUser(MuslimHomeApplication.getMemberNo(), activity.memberNo);
				activity.setResult(1);
			}
			break;
		}
	}
	
}
