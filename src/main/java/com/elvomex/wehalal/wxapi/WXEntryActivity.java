/*
 * Activity that handles requests arriving from WeChat through ShareSDK's WechatHandlerActivity. A
 * get-message request starts this app's launch activity. A show-message request displays the
 * extInfo text of an app-extend object as a short toast.
 */
package com.elvomex.wehalal.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 跳转到应用的启动界面
		Intent iWX = this.getPackageManager().getLaunchIntentForPackage(
				this.getPackageName());
		startActivity(iWX);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// 显示微信传来的扩展信息
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
