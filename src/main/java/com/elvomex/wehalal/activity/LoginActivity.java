/*
 * Handles login by mobile and password (login_state 0) or by a third-party openid (login_state 1).
 * Both paths send a "loginQZ" exchange request that includes the stored "gps" preference. onResume
 * refills the form from saved "login_name" and "login_psd" preferences. On a successful reply,
 * callbackByExchange saves the member number, nickname and token in MuslimHomeApplication, creates
 * a per-member cache folder for UooCache, and writes per-member preference flags. It then
 * finishes, first starting MainActivity when opened with the "updatepsw" extra. The static
 * profileComplete and loginType fields are shared process-wide with other classes.
 */
package com.elvomex.wehalal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.app.client.exchange.support.cache.UooCache;
import com.milevio.agent.AnalyticsAgent;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.StringUtil;
import com.teltetra.view.base.TouchImageToDarkView;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.FileUtil2;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.io.File;

public class LoginActivity extends BaseActivity {

	/**
	 * Recomputed on each successful login: true only when the reply has both a mobile and an
	 * email.
	 */
	public static boolean profileComplete = false; 
	/**
	 * Written to the "loginType" preference on each successful login; stays 0 until something
	 * assigns it.
	 */
	public static int loginType;
	
	EditText nameInput;
	EditText pwdInput;
	private TextView registerText;
	TextView forgotText;
	TextView agreementText;
	CheckBox rememberCheck;
	private Button loginButton;
	private Button registerButton;
	private TouchImageToDarkView qqLoginIcon;
	private TouchImageToDarkView weiboLoginIcon;
	private TouchImageToDarkView wechatLoginIcon;

	String pendingValue;

	private String memberNo;
	private LoadingDialog progressDialog;	// 等待加载提示

	private LoginClickListener clickListener = new LoginClickListener(this);
	private LoginFocusListener focusListener = new LoginFocusListener(this);
	/**
	 * Taken from the "updatepsw" intent extra, default false; decides whether a successful login
	 * opens MainActivity before finishing.
	 */
	private boolean updatePassword = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		
		nameInput = (EditText) findViewById(R.id.name_input);
		pwdInput = (EditText) findViewById(R.id.pwd_input);
		registerText = (TextView) findViewById(R.id.register);
		forgotText = (TextView) findViewById(R.id.forgot);
		agreementText = (TextView) findViewById(R.id.agreement);
		rememberCheck = (CheckBox) findViewById(R.id.remember);
		loginButton = (Button) findViewById(R.id.submit);
		registerButton = (Button) findViewById(R.id.create_account);
		qqLoginIcon = (TouchImageToDarkView) findViewById(R.id.third_party_user1);
		weiboLoginIcon = (TouchImageToDarkView) findViewById(R.id.third_party_user2);
		wechatLoginIcon = (TouchImageToDarkView) findViewById(R.id.third_party_user3);

		progressDialog = LoadingDialog.show(this);
		updatePassword = getIntent().getBooleanExtra("updatepsw", false);
		
		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		registerText.setOnClickListener(clickListener);
		forgotText.setOnClickListener(clickListener);
		agreementText.setOnClickListener(clickListener);
		wechatLoginIcon.setOnClickListener(clickListener);
		weiboLoginIcon.setOnClickListener(clickListener);
		qqLoginIcon.setOnClickListener(clickListener);
		pwdInput.setOnEditorActionListener(new NoOpEditorActionListener(this));
		nameInput.setOnFocusChangeListener(focusListener);
		pwdInput.setOnFocusChangeListener(focusListener);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the foreground, so the fields always reflect the saved
		// preferences; a missing key yields "".
		String name = MuslimHomeApplication.preferences.getString("login_name", "");
		String pwd = MuslimHomeApplication.preferences.getString("login_psd", "");

		nameInput.setText(name);
		pwdInput.setText(pwd);
		// The remember box is checked exactly when a non-empty saved password exists.
		if (!pwd.equals("")) {
			rememberCheck.setChecked(true);
		} else {
			rememberCheck.setChecked(false);
		}

		// Paired with onPageEnd in onPause under the same label so the analytics page time is
		// bracketed.
		AnalyticsAgent.onPageStart("登陆");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("登陆");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	// 提交登陆信息
	final void loginWithMobile(final String mobile, final String pwd) {
		// The isShowing check keeps repeated submits from calling show again on an open dialog.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		try {
			ExchangeRequest rq = new ExchangeRequest("loginQZ");
			// login_state 0 marks a mobile and password login; the third-party path below sends 1
			// with openid, nick_name, sex and login_type instead.
			rq.set("login_state", 0);
			rq.set("mobile", mobile);
			rq.set("pwd", pwd);
			rq.set("gps", MuslimHomeApplication.preferences.getString("gps", ""));
			RequestSender.send(this, rq, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	// 提交第三方登陆信息
	final void loginWithOpenId(final String openid, final String name,
			final String sex, int type) {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		try {
			ExchangeRequest rq = new ExchangeRequest("loginQZ");
			rq.set("login_state", 1);
			rq.set("openid", openid);
			rq.set("nick_name", name);
			rq.set("sex", sex);
			rq.set("gps", MuslimHomeApplication.preferences.getString("gps", ""));
			rq.set("login_type", type);
			RequestSender.send(this, rq, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Package-visible handler bound to this activity.
	 */
	Handler handler = new LoginAuthHandler(this);


	@Override
	public void callbackByExchange(ExchangeRequest request,	ExchangeResponse response) {
		// 关闭等待进度条
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The base handler runs for every reply, including connect failures, before the checks
		// below.
		super.callbackByExchange(request, response);
		// 判断网络是否出错
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			// 是否已连接网络
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				// 已连接网络，弹出相应提示信息
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				// 未连接网络，弹出相应提示信息
				ToastUtils2.showToastGlobal("网络未连接");
			}
		} else {
			if (request.sService.equals("loginQZ")) {
				// 当服务器返回数据异常时，弹出相应提示信息
				if (response.iCode < 0) {
					ToastUtils2.showToastGlobal(response.sMsg);
				} else {
					try {
						memberNo = response.getString("MEMBER_NO");
						MuslimHomeApplication.setMemberNo(memberNo);
						MuslimHomeApplication.setNickName(response.getString("NICK_NAME"));
						// The per-member cache path is the storage path plus "MuslimHome/cache/"
						// plus the member number; member "1001" gives ".../MuslimHome/cache/1001".
						// mkdirs also creates missing parent folders.
						String path = FileUtil2.getStoragePath() +"MuslimHome/cache/"+memberNo;
						
						
					       File file = new File(path);
				           if(!file.exists())
				           {
				              file.mkdirs();//创建文件夹
				           }
				           UooCache.setCacheDir(path);
						// The "<member>ispush" flag defaults to true only the first time a member
						// logs in; an existing value is kept.
						if(!MuslimHomeApplication.preferences.contains(memberNo+"ispush")){
							MuslimHomeApplication.preferences.edit().putBoolean(memberNo+"ispush", true).commit();
						}
						// 登录成功，获取用户相关信息，并保存至全局变量中
						String mobile = response.getString("MOBILE");
						String email = response.getString("EMAIL");
						// Either field being null per StringUtil.isNull marks the profile
						// incomplete.
						if(StringUtil.isNull(mobile) || StringUtil.isNull(email)){
							profileComplete = false;
							
						}else {							
							profileComplete = true;
						}
						// Stored per member, e.g. key "1001isPerfect".
						MuslimHomeApplication.preferences.edit().putBoolean(memberNo+"isPerfect", profileComplete).commit();
						MuslimHomeApplication.preferences.edit().putInt("loginType", loginType).commit();
						if(!MuslimHomeApplication.preferences.contains(memberNo+"ispush")){
							MuslimHomeApplication.preferences.edit().putBoolean(memberNo+"ispush", true).commit();
						}
						MuslimHomeApplication.setToken(response.getString("TOKEN"));
						// 跳转
						if (updatePassword) {
							startActivity(new Intent(this, MainActivity.class));
						}
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
