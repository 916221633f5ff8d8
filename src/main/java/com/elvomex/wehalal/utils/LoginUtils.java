/*
 * Static checks on login and sign-up input (emptiness, email and mobile patterns, Chinese
 * characters, logged-in state), plus a blocking image fetch.
 */
package com.elvomex.wehalal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 登录、注册输入校验工具类
 */
public class LoginUtils {

	/**
	 * 字符串是否为空(null或长度为0)
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 是否是邮箱地址
	 */
	public static boolean isEmail(String str) {
		return Pattern.matches("^[\\w\\.\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+$", str);
	}

	/**
	 * 是否是手机号码(11位,1开头)
	 */
	public static boolean isMobile(String str) {
		return Pattern.matches("^1\\d{10}$", str);
	}

	/**
	 * 是否包含中文字符
	 */
	public static boolean containsChinese(String str) {
		// find succeeds on a single character from the common CJK ideograph range anywhere in the
		// string.
		return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
	}

	/**
	 * 是否未登录:会员编号为空即未登录
	 * 
	 * @param memberNo 会员编号
	 */
	public static boolean isNotLoggedIn(String memberNo) {
		return isEmpty(memberNo);
	}

	/**
	 * 从网络地址读取图片,失败时返回null
	 * 
	 * @param url 图片地址
	 */
	public static Bitmap getBitmap(String url) {
		// Blocking network call, so it has to run off the main thread.
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Only a connect timeout is set; reading the body has no time limit.
			conn.setConnectTimeout(6 * 1000);
			conn.setDoInput(true);
			InputStream inputStream = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
