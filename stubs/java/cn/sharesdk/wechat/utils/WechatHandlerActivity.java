package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for ShareSDK's WeChat callback activity. There is no WeChat here: the message comes from
 * the starting intent's extras, EXTRA_ACTION ("get" or "show") and EXTRA_EXT_INFO (the
 * WXAppExtendObject's extInfo; without it the message has no media object). The matching method
 * is called, then the activity finishes.
 */
public class WechatHandlerActivity extends Activity {

	public static final String EXTRA_ACTION = "wx_action";
	public static final String EXTRA_EXT_INFO = "wx_ext_info";
	public static final String ACTION_GET = "get";
	public static final String ACTION_SHOW = "show";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleMessage(getIntent());
		finish();
	}

	private void handleMessage(Intent intent) {
		WXMediaMessage msg = new WXMediaMessage();
		if (intent.hasExtra(EXTRA_EXT_INFO)) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
			msg.mediaObject = obj;
		}
		String action = intent.getStringExtra(EXTRA_ACTION);
		if (ACTION_GET.equals(action)) {
			onGetMessageFromWXReq(msg);
		} else if (ACTION_SHOW.equals(action)) {
			onShowMessageFromWXReq(msg);
		}
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
