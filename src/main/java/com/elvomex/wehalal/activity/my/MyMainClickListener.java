/*
 * Routes taps on the member's main screen to other screens by view id. Most branches start an
 * activity with no extras. The profile branch copies the member fields held by MyMainActivity into
 * a Bundle, and the attention and fans branches pass a "flag" string. The settings branch logs the
 * member out and returns to the login screen.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.circle.PrivateAttentionActivity;
import com.elvomex.wehalal.activity.circle.PrivateFansActivity;

class MyMainClickListener implements View.OnClickListener
{
	final MyMainActivity activity;

	MyMainClickListener(MyMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.backLayout:
			this.activity.finish();
			break;
		case R.id.menuLayout1:
			Intent myCommentIntent = new Intent(this.activity, MyCommentActivity.class);
			this.activity.startActivity(myCommentIntent);
			break;
		case R.id.rightLayout:
			// The edit screen gets the profile only through these extras. nickName is read from a
			// static field of MyMainActivity and the rest from instance fields; all go in as
			// strings, so a null field arrives as null.
			Intent personalCenterIntent = new Intent(this.activity, MyPepopleCenterUpdateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("head_pic", this.activity.headPic);
			bundle.putString("member_no", this.activity.memberNo);
			bundle.putString("nick_name", MyMainActivity.nickName);
			bundle.putString("sex", this.activity.sex);
			bundle.putString("email", this.activity.email);
			bundle.putString("mobile", this.activity.mobile);
			bundle.putString("city", this.activity.city);
			bundle.putString("integral", this.activity.integral);
			bundle.putString("age", this.activity.age);
			personalCenterIntent.putExtras(bundle);
			this.activity.startActivity(personalCenterIntent);
			break;
		case R.id.menuLayout6:
			Intent addAttentionIntent = new Intent(this.activity, AddAttentionActivity.class);
			this.activity.startActivity(addAttentionIntent);
			break;
		case R.id.menuLayout7:
			Intent nearUserIntent = new Intent(this.activity, NearbyUserActivity.class);
			this.activity.startActivity(nearUserIntent);
			break;
		case R.id.friendsLayout:
			Intent myAttentionIntent = new Intent(this.activity, PrivateAttentionActivity.class);
			// The attention screen and the fans screen each get their own "flag" value,
			// "myAttention" or "myFans", under the same key.
			myAttentionIntent.putExtra("flag", "myAttention");
			this.activity.startActivity(myAttentionIntent);
			break;
		case R.id.messagesLayout:
			Intent myFansIntent = new Intent(this.activity, PrivateFansActivity.class);
			myFansIntent.putExtra("flag", "myFans");
			this.activity.startActivity(myFansIntent);
			break;
		// Routing follows the view ids: menuLayout2 opens MyMessageActivity, and menuLayout4
		// opens MyRecommendActivity.
		case R.id.menuLayout2:
			Intent messageIntent = new Intent(this.activity, MyMessageActivity.class);
			this.activity.startActivity(messageIntent);
			break;
		case R.id.articlesLayout:
			Intent myPostsIntent = new Intent(this.activity, MyPostsActivity.class);
			this.activity.startActivity(myPostsIntent);
			break;
		case R.id.menuLayout3:
			Intent myCollectionIntent = new Intent(this.activity, MyCollectionActivity.class);
			this.activity.startActivity(myCollectionIntent);
			break;
		case R.id.menuLayout5:
			Intent searchMailIntent = new Intent(this.activity, SearchMailActivity.class);
			this.activity.startActivity(searchMailIntent);
			break;
		case R.id.menuLayout4:
			Intent myRecommendtIntent = new Intent(this.activity, MyRecommendActivity.class);
			this.activity.startActivity(myRecommendtIntent);
			break;
		case R.id.settingsLayout:
			// The activity's logout runs first. Then the app-wide member number, token and nick
			// name are set to empty strings, so requests built afterwards from
			// MuslimHomeApplication carry empty member_no and token values.
			this.activity.logout();
			MuslimHomeApplication.setMemberNo("");
			MuslimHomeApplication.setToken("");
			MuslimHomeApplication.setNickName("");

			Intent intent = new Intent(this.activity, LoginActivity.class);
			this.activity.startActivity(intent);
			// finish removes this screen from the back stack, so pressing back on the login screen
			// does not return to the logged-out main screen.
			this.activity.finish();
			break;
		default:
			break;
		}
	}
}
