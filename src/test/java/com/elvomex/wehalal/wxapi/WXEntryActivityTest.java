/*
 * Starts the WeChat entry activity with the two actions WeChat can send and checks what each does:
 * a get message opens the welcome screen, and a show message toasts its extra info.
 */
package com.elvomex.wehalal.wxapi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.activity.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * Puts the given action in the extra that the entry activity reads to tell the two kinds of
	 * message apart.
	 */
	private static Intent fromWechat(String action) {
		return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra(WechatHandlerActivity.EXTRA_ACTION, action);
	}

	@Test
	public void aMessageOpensTheAppAndAShownMessageToastsItsExtInfo() {
		WXEntryActivity get = Screens.start(WXEntryActivity.class, fromWechat(WechatHandlerActivity.ACTION_GET));
		assertEquals(WelcomeActivity.class.getName(), Screens.nextIntent(get).getComponent().getClassName());

		// The show message also carries an extra info text, and that text is what appears in the
		// toast.
		Screens.start(WXEntryActivity.class, fromWechat(WechatHandlerActivity.ACTION_SHOW)
				.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信的清真餐厅"));
		assertEquals("来自微信的清真餐厅", Screens.toast());
	}
}
