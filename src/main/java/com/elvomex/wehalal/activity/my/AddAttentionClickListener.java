/*
 * Handles taps on the add-attention screen. The back control closes the activity. The submit
 * control sends the input field's text to SearchResultActivity, or shows a toast when the field is
 * empty.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.ToastUtils2;

class AddAttentionClickListener implements View.OnClickListener
{
	final AddAttentionActivity activity;

	AddAttentionClickListener(AddAttentionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.muslim_backLayout:
			this.activity.finish();
			break;
		case R.id.muslim_common_submit:
			String searchString = this.activity.inputField.getText().toString();
			// TextUtils.isEmpty treats null and "" alike, but whitespace such as " " passes and is
			// sent as the search word.
			if (!TextUtils.isEmpty(searchString)) {
				Intent intent = new Intent(this.activity, SearchResultActivity.class);
				// SearchResultActivity reads this "flag" extra as its search word when it is
				// created.
				intent.putExtra("flag", searchString);
				this.activity.startActivity(intent);
			} else {
				ToastUtils2.showToastGlobal("搜索条件不能为空");
			}
			break;
		default:
			break;
		}
	}
}
