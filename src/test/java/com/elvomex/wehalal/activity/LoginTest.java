package com.elvomex.wehalal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.Screens;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void signInStoresTheMember() {
		Screens.signIn();
		assertEquals("10001", MuslimHomeApplication.getMemberNo());
		assertEquals("阿卜杜拉", MuslimHomeApplication.getNickName());
		assertNotNull(MuslimHomeApplication.getToken());
	}
}
