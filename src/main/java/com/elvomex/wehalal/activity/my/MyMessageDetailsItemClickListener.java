/*
 * Opens the tapped post in CircleDetailsActivity. Before starting it, the listener stores the
 * position on the activity, highlights the row in the adapter that matches the activity's flag,
 * and marks the post read. It then passes the post id.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.circle.CircleDetailsActivity;
import com.elvomex.wehalal.bean.Member;

class MyMessageDetailsItemClickListener implements AdapterView.OnItemClickListener
{
	final MyMessageDetailsActivity activity;

	MyMessageDetailsItemClickListener(MyMessageDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Intent intent = new Intent(this.activity, CircleDetailsActivity.class);
		// selectedPosition is set before the branch, so it holds the tapped row whatever the flag
		// is.
		this.activity.selectedPosition = position;

		// flag must not be null, or equals throws. Any value other than "myComment" or "myPraise"
		// takes the collection branch. The flag sent on is the plural form, for example
		// "myComment" becomes "myComments".
		if (this.activity.flag.equals("myComment")) {
			intent.putExtra("flag", "myComments");
			this.activity.commentAdapter.setSelectedPosition(position);
			((Member)this.activity.posts.get(position)).setRead("1");
		} else if (this.activity.flag.equals("myPraise")) {
			intent.putExtra("flag", "myPraises");
			this.activity.praiseAdapter.setSelectedPosition(position);
			((Member)this.activity.posts.get(position)).setRead("1");
		} else {
			intent.putExtra("flag", "myCollections");
			this.activity.collectionAdapter.setSelectedPosition(position);
			((Member)this.activity.posts.get(position)).setRead("1");
		}

		// position is used as the index into posts, so the list must place no header rows before
		// the posts.
		String postId = ((Member)this.activity.posts.get(position)).getPostId();
		intent.putExtra("post_id", postId);
		this.activity.startActivity(intent);
	}
}
