/*
 * Switches RecommendMainActivity's tabs from its three custom tab views. Each click marks one view
 * selected, clears the other two, and sets tab index 0, 1 or 2. It works through the activity's
 * static fields and uses the activity instance only to start LoginActivity.
 */
package com.elvomex.wehalal.activity.recommend;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.utils.ToastUtils2;

class TabClickListener implements OnClickListener {

	final RecommendMainActivity activity;
	
	TabClickListener(RecommendMainActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab1:
			RecommendMainActivity.loveTab.setSelected(true);
			RecommendMainActivity.wantTab.setSelected(false);
			RecommendMainActivity.myTab.setSelected(false);
			RecommendMainActivity.tabHost.setCurrentTab(0);
			break;
		case R.id.tab2:
			RecommendMainActivity.loveTab.setSelected(false);
			RecommendMainActivity.wantTab.setSelected(true);
			RecommendMainActivity.myTab.setSelected(false);
			RecommendMainActivity.tabHost.setCurrentTab(1);
			break;
		case R.id.tab3:
			// The third tab needs a logged-in member. A guest gets a global toast and the login
			// screen, while the current tab and the selected views stay as they were.
			if (StringUtil.isNull(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToastGlobal("请先登录！");
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				break;
			}
			RecommendMainActivity.loveTab.setSelected(false);
			RecommendMainActivity.wantTab.setSelected(false);
			RecommendMainActivity.myTab.setSelected(true);
			RecommendMainActivity.tabHost.setCurrentTab(2);
			break;
		default:
			break;
		}
	}
}
