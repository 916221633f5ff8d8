package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.circle.CircleDetailsActivity;
import com.elvomex.wehalal.activity.map.MapDetailsActivity;
import com.elvomex.wehalal.activity.text.DetialedActivity;
import com.elvomex.wehalal.bean.Comment;

class MyCommentItemClickListener implements AdapterView.OnItemClickListener
{
	final MyCommentActivity activity;

	MyCommentItemClickListener(MyCommentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Every item is cast to Comment, whatever the type. position indexes commentList directly, so
		// the list must have no header rows. Type 1 opens map details and passes the id as "flag",
		// type 2 opens circle details with post_id, and type 3 opens the article with article_id.
		if(this.activity.listType == 1) {
			Intent intent = new Intent(activity, MapDetailsActivity.class);
			String id1 = ((Comment)activity.commentList.get(position)).getThingId();
			intent.putExtra("title_name", ((Comment)activity.commentList.get(position)).getTitle());
			intent.putExtra("flag", id1);
			activity.startActivity(intent);
		} else if(this.activity.listType == 2) {
			Intent intent = new Intent(activity, CircleDetailsActivity.class);
			String id1 = ((Comment)activity.commentList.get(position)).getThingId();
			intent.putExtra("flag", "myComments");
			intent.putExtra("post_id", id1);
			activity.startActivity(intent);
		} else if(this.activity.listType == 3){
			Intent intent = new Intent(activity, DetialedActivity.class);
			intent.putExtra("article_id",((Comment)activity.commentList.get(position)).getThingId());
			activity.startActivity(intent);
		}
	}
}
