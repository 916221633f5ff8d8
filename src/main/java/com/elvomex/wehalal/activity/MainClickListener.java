/*
 * Routes clicks on the main screen's panels and menu buttons to other screens. Entries that need
 * an account check getMemberNo(), and with no member number they send the user to login. The
 * circle entry also needs LoginActivity.profileComplete. Without it, a popup appears whose left
 * button opens the profile update screen and whose right button opens the circle anyway; both
 * dismiss the popup first.
 */
package com.elvomex.wehalal.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.circle.CircleMainActivity;
import com.elvomex.wehalal.activity.map.MapMainActivity;
import com.elvomex.wehalal.activity.muslim.MuslimMainActivity;
import com.elvomex.wehalal.activity.my.MyMainActivity;
import com.elvomex.wehalal.activity.my.MyPepopleCenterUpdateActivity;
import com.elvomex.wehalal.activity.recommend.RecommendMainActivity;
import com.elvomex.wehalal.activity.setting.SettingActivity;
import com.elvomex.wehalal.activity.shopping.ShoppingMainActivity;
import com.elvomex.wehalal.activity.text.TextMainActivity;

class MainClickListener implements View.OnClickListener {
		final MainActivity activity;

	    MainClickListener (MainActivity activity)
	    {
	    	this.activity=activity;
	    }
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.panel_one:
			case R.id.menu_button7:{
				// panel_one and menu_button7 share this branch: the login screen when there is no
				// member number, otherwise the user's own main screen.
				Intent intent = null;
				if(StringUtil.isNull(MuslimHomeApplication.getMemberNo())){
					intent=new Intent(activity, LoginActivity.class);
				}else{
					intent = new Intent(activity, MyMainActivity.class);
				}
				activity.startActivity(intent);
				
			}break;
			
			case R.id.menu_button8:
			case R.id.panel_two:
				// This variable is declared at switch-block scope, so later cases reuse it. Each
				// later case must assign it before use, because this initialiser runs only for
				// these two cases.
				Intent intent = new Intent(activity, SettingActivity.class);
				activity.startActivity(intent);
				break;
				
			case R.id.menu_button1: {
				intent = new Intent(activity, MapMainActivity.class);
				activity.startActivity(intent);
				break;
			}
			case R.id.menu_button2: {
				intent = new Intent(activity, ShoppingMainActivity.class);
				activity.startActivity(intent);
				break;
			}

			case R.id.menu_button3: {
				intent = new Intent(activity, TextMainActivity.class);
				activity.startActivity(intent);
				break;
			}

			case R.id.menu_button4: {
				intent = new Intent(activity, MuslimMainActivity.class);
				activity.startActivity(intent);
				break;
			}

			case R.id.menu_button5: {
				
				// 公共圈

				if(StringUtil.isNull(MuslimHomeApplication.getMemberNo())){
					// A user who is not logged in gets a toast and the login screen instead of the
					// circle.
					ToastUtils2.showToast(activity, "请先登录");
					intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
				}
				else
				{
					if (LoginActivity.profileComplete){
						intent = new Intent(activity, CircleMainActivity.class);
						activity.startActivity(intent);
					}
					else
				{
					
					// An incomplete profile shows the popup centred in the window with no offset;
					// the circle is not opened.
					activity.menuPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
					
				}
				}
				break;

			}
			
			case R.id.menu_button6: {
				intent = new Intent(activity, RecommendMainActivity.class);
				activity.startActivity(intent);
				break;
			}
			case R.id.right_btn: {
				// The popup is dismissed first, so it is closed when the circle screen opens.
				activity.menuPopup.dismiss();
				intent = new Intent(activity, CircleMainActivity.class);
				activity.startActivity(intent);
				break;

			}
			case R.id.left_btn: {
				activity.menuPopup.dismiss();
				// 完善信息
				intent = new Intent(activity, MyPepopleCenterUpdateActivity.class);
				activity.startActivity(intent);
				break;

			}
			default:
				break;
			}
		}
	}
