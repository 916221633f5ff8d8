/*
 * Handles third-party authorization results posted with the outcome in arg1 and the Platform in
 * obj. On 1 it reads the user id, name and gender from the platform's stored data, normalises the
 * gender and logs in by open id. On 2 it shows a failure toast, and any other code, such as 3,
 * does nothing.
 */
package com.elvomex.wehalal.activity;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;

import com.elvomex.wehalal.utils.ToastUtils2;

class LoginAuthHandler extends Handler {
	final LoginActivity activity;

	LoginAuthHandler(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message message) {
		Platform platform = (Platform) message.obj;
		switch (message.arg1) {
			case 1: {
				// 成功
				if (platform != null)
				{
					ToastUtils2.showToastGlobal("授权成功");
					activity.pendingValue=platform.getDb().getUserId();
					String name = platform.getDb().getUserName();
	                String gender = platform.getDb().getUserGender();
	                if (gender!=null)
	                {
		                // Genders other than 男 or 女 are mapped: m becomes 男, f or w becomes 女, and
		                // any other value passes unchanged. A null gender skips this mapping
		                // entirely.
		                if (!gender.equals("男")&&!gender.equals("女"))
		                {
		                	if (gender.equals("m"))
		                		gender="男";
		                	else if (gender.equals("f")||gender.equals("w"))
		                		gender="女";
		                }
	                }
				    activity.loginWithOpenId(activity.pendingValue, name, gender,LoginActivity.loginType);
				    
				}

			}
				break;
			case 2: {
				// 失败
				ToastUtils2.showToastGlobal("授权失败");
			}
				break;
			default:
				break;
		}
		super.handleMessage(message);
	}
}
