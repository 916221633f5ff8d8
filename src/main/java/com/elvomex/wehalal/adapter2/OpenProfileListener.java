/*
 * Opens IndividualActivity for the member in the tapped search result row. The row position comes
 * from the view's Integer tag, and the member number goes into the other_member_no extra together
 * with flag addAddention.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.activity.circle.IndividualActivity;
import com.elvomex.wehalal.bean.Member;

class OpenProfileListener implements View.OnClickListener{

	final SearchResultAdapter adapter;
	
	OpenProfileListener( SearchResultAdapter searchResultAdapter ){
		this.adapter = searchResultAdapter;
	}
	
	@Override
	public void onClick(View v) {
		
		int position = (Integer)v.getTag();
		/**
		 * 进入个人中心
		 */
		Intent intent = new Intent(adapter.activity, IndividualActivity.class);			
		intent.putExtra("other_member_no", ((Member) adapter.items.get(position)).getMemberNo());
		intent.putExtra("flag", "addAddention");
		adapter.activity.startActivity(intent);
	}
	

}
