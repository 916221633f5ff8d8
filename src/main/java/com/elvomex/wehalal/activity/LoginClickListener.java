/*
 * Dispatches clicks on the login screen. It clears the name or password field, validates and
 * submits a phone login, saves the entered credentials, opens registration or password recovery,
 * and starts QQ, Weibo or WeChat authorization. Each third-party branch sets loginType to 0, 1 or
 * 2. It then initialises ShareSDK, attaches a PlatformAuthListener whose results reach the
 * activity's handler, and starts a background thread that deletes cache folders.
 */
package com.elvomex.wehalal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.ToastUtils2;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	    LoginClickListener (LoginActivity activity)
	    {
	    	this.activity=activity;
	    }
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.forgot:{
				activity.nameInput.setText("");
			}break;
			case R.id.agreement:{
				activity.pwdInput.setText("");
			}break;
			case R.id.submit: {
				// The phone number fails first when empty after trimming, then when its untrimmed
				// length is under 11. For example, ' 1234567890', with a leading space, is 11
				// characters and passes.
				if(StringUtil.isNull(activity.nameInput.getText().toString().trim())){
					ToastUtils2.showToastGlobal("手机号不能为空");
					return;
				}else{
					if(activity.nameInput.getText().toString().length()<11){
						ToastUtils2.showToastGlobal("请输入11位手机号码");
						return;
						
					}
				}
				if(StringUtil.isNull(activity.pwdInput.getText().toString().trim())){
					ToastUtils2.showToastGlobal("密码不能为空");
					return;
				}else{
					// Password length is also measured before trimming, so spaces count toward the
					// minimum of 6.
					if(activity.pwdInput.getText().toString().length()<6){
						ToastUtils2.showToastGlobal("密码长度不能少于6位，请重新输入");
						return;
					}
				}
				

				activity.loginWithMobile(activity.nameInput.getText().toString().trim(), activity.pwdInput.getText().toString().trim());
				// The name is saved on every submitted login. The password is saved only when
				// remember is checked; otherwise an empty string overwrites any stored one.
				SharedPreferences.Editor editor= MuslimHomeApplication.preferences.edit();
				editor.putString("login_name", activity.nameInput.getText().toString().trim());
				boolean remePwd=activity.rememberCheck.isChecked();
				
				if(remePwd){
					editor.putString("login_psd",activity.pwdInput.getText().toString().trim() );
				}else{
					editor.putString("login_psd", "");
				}
				editor.commit();
				// loginType becomes 5 only after loginWithMobile has returned, not before the
				// call.
				activity.loginType=5;
				break;
			}
			case R.id.create_account: {
				Intent intent = new Intent(activity, RegisterActivity.class);
				activity.startActivity(intent);
				break;
			}
			case R.id.register: {
				Intent intent = new Intent(activity, FindPasswordActivity.class);
				activity.startActivity(intent);
				break;
			}
		
			case R.id.third_party_user1: {
				activity.loginType=0;
				Platform plat = null;
				ShareSDK.initSDK(activity);
				ShareSDK.removeCookieOnAuthorize(true);
				plat = new QQ(activity);
				plat.setPlatformActionListener(new PlatformAuthListener(activity));
				plat.authorize();
				
				
				// The cache cleanup runs alongside authorization and does not wait for its result.
				new ClearCache100Thread(this).start();
		
				break;
			}
			case R.id.third_party_user2: {
				
				activity.loginType=1;
				Platform plat = null;
				ShareSDK.initSDK(activity);
				ShareSDK.removeCookieOnAuthorize(true);
			
				plat = new SinaWeibo(activity);
				plat.setPlatformActionListener(new PlatformAuthListener(activity));
				plat.authorize();
				
				
				new ClearCacheWeiboThread(this).start();
		
				break;
			}
			case R.id.third_party_user3: {
				activity.loginType=2;
				Platform wechat = null;
				ShareSDK.initSDK(activity);
				ShareSDK.removeCookieOnAuthorize(true);
			
				wechat = new Wechat(activity);
				wechat.setPlatformActionListener(new PlatformAuthListener(activity));
				wechat.authorize();
				
				
				new ClearCacheWechatThread(this).start();
		
				break;
			}
			default:
				break;
			}
		}
}
