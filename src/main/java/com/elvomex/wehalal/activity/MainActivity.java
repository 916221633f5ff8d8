package com.elvomex.wehalal.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.view.base.DualButtonPopup;

public class MainActivity extends BaseActivity {

	private Button mapButton,shoppingButton,articlesButton,muslimButton,circleButton,recommendButton,myButton,settingsButton;
	private RelativeLayout panelOne,panelTwo;
	private LinearLayout bottomBar;
	private ImageView unreadDot,updateDot;

	DualButtonPopup menuPopup;
	private MainClickListener clickListener = new MainClickListener(this);
	boolean exitPending;
	private double currentVersion = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		ShareSDK.removeCookieOnAuthorize(true);
		setContentView(R.layout.main_layout);

		mapButton = (Button) findViewById(R.id.menu_button1);
		shoppingButton = (Button) findViewById(R.id.menu_button2);
		articlesButton = (Button) findViewById(R.id.menu_button3);
		muslimButton = (Button) findViewById(R.id.menu_button4);
		circleButton = (Button) findViewById(R.id.menu_button5);
		recommendButton = (Button) findViewById(R.id.menu_button6);
		myButton = (Button) findViewById(R.id.menu_button7);
		settingsButton = (Button) findViewById(R.id.menu_button8);
		panelOne = (RelativeLayout) findViewById(R.id.panel_one);
		panelTwo = (RelativeLayout) findViewById(R.id.panel_two);
		unreadDot = (ImageView)findViewById(R.id.unread_dot);
		updateDot = (ImageView)findViewById(R.id.update_dot);
		bottomBar = (LinearLayout)findViewById(R.id.mainBottomBar);
		
		menuPopup = new DualButtonPopup(this, clickListener);
		
		mapButton.setOnClickListener(clickListener);
		shoppingButton.setOnClickListener(clickListener);
		articlesButton.setOnClickListener(clickListener);
		muslimButton.setOnClickListener(clickListener);
		circleButton.setOnClickListener(clickListener);
		recommendButton.setOnClickListener(clickListener);
		myButton.setOnClickListener(clickListener);
		settingsButton.setOnClickListener(clickListener);
		panelOne.setOnClickListener(clickListener);
		panelTwo.setOnClickListener(clickListener);
		
		LoginActivity.profileComplete = MuslimHomeApplication.preferences.getBoolean(MuslimHomeApplication.getMemberNo()+"isPerfect", false);
		LoginActivity.loginType = MuslimHomeApplication.preferences.getInt("loginType", 5);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			currentVersion = (double) getVersionCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkUpgrade();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0){
			handleBackPress();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	public void handleBackPress() {
		if(!exitPending){
			exitPending = true;
			ToastUtils2.showToast(this, "再按一次退出程序");
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		}
		else{
			this.finish();
		}
	}

	Handler exitHandler = new MainHandler(this);


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private int getVersionCode() throws PackageManager.NameNotFoundException {
		PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		return info.versionCode;
	}

	private void checkUpgrade() {
		ExchangeRequest request = new ExchangeRequest("upgrade");
		RequestSender.send(this, request, true);
	}
	
	private void queryUserInfo(String memberNo) {
		try {
			ExchangeRequest request = new ExchangeRequest("queryUserInfo");
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch(JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		
		super.callbackByExchange(request, response);
		if (response.iCode == NetUtil.CONNECT_FAILED) {
		} else if (response != null) {
			// 判断请求是否成功
			if (response.iCode > 0) {
				try {
					if (request.sService.equals("upgrade")) {
						// 获取服务器返回的最新软件版本号
						String version = response.getString("VERSION");
						
						// 当服务器返回的最新软件版本小于或等于当前用户手机端永的软件版本时，隐藏“软件更新”提示；
						if (currentVersion >= Double.parseDouble(version)) {
							updateDot.setVisibility(View.GONE);
						} else {// 反之，显示“软件更新”提示
							updateDot.setVisibility(View.VISIBLE);
						}
						if(!StringUtil.isNull(MuslimHomeApplication.getMemberNo()) && !StringUtil.isNull(MuslimHomeApplication.getToken())){
							queryUserInfo(MuslimHomeApplication.getMemberNo());
						}
					} else if (request.sService.equals("queryUserInfo")){
						// 请求成功
						if(response.iCode > 0){
							if(response.getString("is_read").equals("0")){
								unreadDot.setVisibility(View.GONE);
							}else {
								unreadDot.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
