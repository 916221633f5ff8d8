/*
 * Handles taps on a search result's follow icon. It reads the row position from the view's Integer
 * tag and shows a refusing toast when the row's member is the logged-in member. Otherwise it asks
 * SearchResultActivity to have the logged-in member follow that member.
 */
package com.elvomex.wehalal.adapter2;

import android.view.View;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.utils.ToastUtils2;

class FollowClickListener implements View.OnClickListener {
	
	final SearchResultAdapter adapter;
	
	FollowClickListener( SearchResultAdapter searchResultAdapter ){
		this.adapter = searchResultAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();
		String memberNo = ((Member) adapter.items.get(position)).getMemberNo();
		if (MuslimHomeApplication.getMemberNo().equals(memberNo)) {
			ToastUtils2.showToastGlobal("用户不能对自己进行关注");
			return;
		} else {
			adapter.activity.attentionUser(MuslimHomeApplication.getMemberNo(), ((Member) adapter.items.get(position)).getMemberNo());
		}
	}
	
}
