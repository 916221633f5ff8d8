package com.elvomex.wehalal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.welmedor.framework.vo.Row;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

	private static LoginActivity signInWith(int icon) {
		final LoginActivity login = Screens.start(LoginActivity.class);
		Screens.click(login, icon);
		Wait.until(() -> login.isFinishing());
		return login;
	}

	private static Row memberOf(String openid) throws IOException {
		return Backend.start().store.find("members", "OPENID", openid);
	}

	@After
	public void settings() {
		System.clearProperty("sharesdk.settings");
	}

	@Test
	public void qqSignsInTheSameMemberEachTimeAndWechatAnother() throws IOException {
		MuslimHomeApplication.preferences.edit().putString("gps", "116.40,39.90").commit();
		signInWith(R.id.third_party_user1);
		String qqMember = MuslimHomeApplication.getMemberNo();
		Row member = memberOf("qq-openid-0001");
		assertEquals(member.getString("MEMBER_NO"), qqMember);
		assertEquals("QQ测试用户", MuslimHomeApplication.getNickName());
		assertEquals("男", member.getString("SEX"));
		assertEquals("116.40,39.90", member.getString("GPS"));
		assertEquals(0, MuslimHomeApplication.preferences.getInt("loginType", -1));

		signInWith(R.id.third_party_user1);
		assertEquals(qqMember, MuslimHomeApplication.getMemberNo());

		signInWith(R.id.third_party_user3);
		assertEquals(memberOf("wechat-openid-0003").getString("MEMBER_NO"), MuslimHomeApplication.getMemberNo());
		assertNotEquals(qqMember, MuslimHomeApplication.getMemberNo());
		assertEquals(2, MuslimHomeApplication.preferences.getInt("loginType", -1));
	}

	@Test
	public void aFailedAuthorizationSaysSo() throws IOException {
		File settings = File.createTempFile("sharesdk", ".properties");
		new FileOutputStream(settings).close();
		System.setProperty("sharesdk.settings", settings.getPath());
		LoginActivity login = Screens.start(LoginActivity.class);
		Screens.click(login, R.id.third_party_user2);
		assertEquals("授权失败", Screens.toast());
		assertFalse(login.isFinishing());
	}
}
