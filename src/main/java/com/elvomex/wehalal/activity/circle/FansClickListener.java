/*
 * Click handler shared by the back button and the list rows of PrivateFansActivity, dispatching on
 * the clicked view's id. Row views carry their list position as an Integer tag, which is looked up
 * in the activity's adapter to find the Member to act on.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Member;

class FansClickListener implements View.OnClickListener {
		 
			FansClickListener(PrivateFansActivity activity) {
				this.activity = activity;
			}
		 
			final PrivateFansActivity activity;
		 
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				default:
					break;
				case R.id.leftButtonImg:
					activity.finish();
					break;
				case R.id.item_layout:
					// The view's tag must hold an Integer position; a null tag would throw when
					// unboxed.
					int position = (Integer) view.getTag();
					Member member = (Member)activity.adapter.getItem(position);
					Intent intent = new Intent(activity, IndividualActivity.class);
					// The activity's flag is passed on so the profile screen knows which list it
					// came from.
					intent.putExtra("flag", activity.flag);
					intent.putExtra("other_member_no", member.getMemberNo());
					activity.startActivity(intent);
					break;
				case R.id.like:
					int position2 = (Integer) view.getTag();
					Member member2 = (Member)activity.adapter.getItem(position2);
					// Follows the row's member as the logged-in member. The activity's callback
					// reloads the list when the server reports success.
					activity.attentionUser(MuslimHomeApplication.getMemberNo(), member2.getMemberNo());
					break;
				}
			}
	 
		}
