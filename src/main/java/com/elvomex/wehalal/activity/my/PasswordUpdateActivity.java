/*
 * Lets a signed-in member change their password. Clicks go to PasswordClickListener. validateInput
 * checks the three fields and returns "1" only when every rule passes; otherwise it toasts the
 * first rule that failed. updatePassword sends editUserPwd. After a successful answer,
 * callbackByExchange sends a logout request, wipes the stored session and the saved password, and
 * restarts at LoginActivity so the member has to sign in again.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

public class PasswordUpdateActivity extends BaseActivity {
	private LinearLayout backLayout;
	EditText oldPwdInput, newPwdInput, confirmPwdInput;
	private Button submitButton;
	private LoadingDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_password_update);
		progressDialog = LoadingDialog.show(this);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		oldPwdInput = (EditText) findViewById(R.id.oldPwdInput);
		newPwdInput = (EditText) findViewById(R.id.newPwdInput);
		confirmPwdInput = (EditText) findViewById(R.id.confirmPwdInput);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new PasswordClickListener(this));
		backLayout.setOnClickListener(new PasswordClickListener(this));
	}
	
	/**
	 * Rules are checked in order and stop at the first failure, so only one toast appears. The
	 * emptiness and match checks use trimmed text, but the length checks use the raw text: a new
	 * password of "  abcd" is not empty and has length 6, so it passes the length rule. loginType
	 * 0, 1 or 2 is refused even when the input is valid. Any failure returns "".
	 */
	final String validateInput() {
		String result = "";
		if (LoginUtils.isEmpty(oldPwdInput.getText().toString().trim())) {
			ToastUtils2.showToastGlobal("原密码不能为空，请重新输入");
		} else if (LoginUtils.isEmpty(newPwdInput.getText().toString().trim())) {
			ToastUtils2.showToastGlobal("新密码不能为空，请重新输入");
		} else if (LoginUtils.isEmpty(confirmPwdInput.getText().toString())) {
			ToastUtils2.showToastGlobal("确认密码不能为空，请重新输入");
		} else if (oldPwdInput.getText().toString().length() < 6) {
			ToastUtils2.showToastGlobal("原密码长度不能少于6位，请重新输入");
		} else if (newPwdInput.getText().toString().length() < 6) {
			ToastUtils2.showToastGlobal("新密码长度不能少于6位，请重新输入");
		} else if (oldPwdInput.getText().toString().length() > 16) {
			ToastUtils2.showToastGlobal("原密码长度不能大于16位，请重新输入");
		} else if (newPwdInput.getText().toString().length() > 16) {
			ToastUtils2.showToastGlobal("新密码长度不能大于16位，请重新输入");
		} else if (!(confirmPwdInput.getText().toString().trim())
				.equals((newPwdInput.getText().toString().trim()))) {
			ToastUtils2.showToastGlobal("密码两次输入不一致，请重新输入");
		} else if (LoginActivity.loginType == 0
				|| LoginActivity.loginType == 1
				|| LoginActivity.loginType == 2) {
			ToastUtils2.showToastGlobal("第三方登录不能修改密码");
		} else {
			result = "1";
		}
		return result;
	}

	/**
	 * The send sits outside the try, so a JException while setting fields still sends the request
	 * with whatever fields were set before it. The dialog is shown without a null check.
	 */
	final void updatePassword(String memberNo, String old_pwd, String newPwd, String rePwd) {
		progressDialog.show();
		ExchangeRequest request = new ExchangeRequest("editUserPwd");
		try {
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			request.set("old_pwd", old_pwd);
			request.set("new_pwd", newPwd);
			request.set("re_pwd", rePwd);
		} catch (JException e) {
			e.printStackTrace();
		}
		RequestSender.send(PasswordUpdateActivity.this, request, true);
	}
	
	/**
	 * Reads the current member number and token. It has to run before callbackByExchange clears
	 * them, or the logout request would carry empty values.
	 */
	private void logout(){
		ExchangeRequest request;
		try {
			//退出登录操作
			request = new ExchangeRequest("logout");
			request.set("member_no",MuslimHomeApplication.getMemberNo());
			request.set("token",MuslimHomeApplication.getToken());
			RequestSender.send(PasswordUpdateActivity.this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		//网络请求失败
		if(response.iCode == NetUtil.CONNECT_FAILED){
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if(progressDialog != null){
				progressDialog.dismiss();
			}
		}else{
			// Only editUserPwd answers are acted on; the reply to the logout request also arrives
			// here and falls through with no effect.
			if(request.sService.equals("editUserPwd")){
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				// Success needs a strictly positive code and a result of "1". A code of 0 goes to
				// the else branch and shows sMsg.
				if (response.iCode > 0) {
					try {
						if(response.getString("result").equals("1")){
							ToastUtils2.showToastGlobal("修改成功,请重新登录！");
							logout();
							MuslimHomeApplication.setNickName("");
							MuslimHomeApplication.setToken("");
							MuslimHomeApplication.setMemberNo("");
							//clearLoginInfo
							MuslimHomeApplication.preferences.edit().putString("login_psd", "").commit();
							Intent intent = new Intent(this, LoginActivity.class);
							// CLEAR_TASK together with NEW_TASK removes the activities of the
							// current task and starts LoginActivity as its new root. The extra
							// passes true under "updatepsw".
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("updatepsw", true);
							startActivity(intent);
	                        // CLEAR_TASK is only available from API 11. Below that, an
	                        // "activity_finish" broadcast is sent instead, for any receiver
	                        // listening on that action.
	                        if (getSdkVersion() < 11){
							//广播通知页面退出
							Intent intent1 = new Intent();
							intent1.setAction("activity_finish");
							sendBroadcast(intent1);
	                        }
							finish();
						}else {
							ToastUtils2.showToastGlobal("修改失败");
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				}else {
					ToastUtils2.showToastGlobal(response.sMsg);
				}
			}
		}
	}
	
	@Override
	public int getSdkVersion() {
		// Build.VERSION.SDK is a string. If it cannot be parsed, the error is logged and 0 is
		// returned, which leads the caller to the broadcast path.
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			Log.e("TAG", e.toString());
		}
		return sdkVersion;
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy, so it is not left showing over a
		// destroyed window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
		progressDialog = null;
	}
	
	
}
