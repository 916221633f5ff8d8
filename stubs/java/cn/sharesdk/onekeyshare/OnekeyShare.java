/*
 * Collects every share field in one map, and show() builds the platform that setPlatform named,
 * using Wechat for any name it does not know, then gives that platform the map and the callback,
 * so the result comes as Platform.share reports it.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's one-key share: the setters store the values, and show() shares them at
 * once (no menu or edit page) on the chosen platform, Wechat when none is set, reporting through
 * the callback as Platform.share does.
 */
public class OnekeyShare {

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private String platform = Wechat.NAME;
	private PlatformActionListener callback;

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setViewToShare(View view) {
		params.put("viewToShare", view);
	}

	public void setSilent(boolean silent) {
		params.put("silent", silent);
	}

	public void setShareFromQQAuthSupport(boolean support) {
		params.put("shareFromQQAuthSupport", support);
	}

	public void setDialogMode() {
		params.put("dialogMode", true);
	}

	public void disableSSOWhenAuthorize() {
		params.put("disableSSO", true);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Platform target;
		if (QQ.NAME.equals(platform)) {
			target = new QQ(context);
		} else if (SinaWeibo.NAME.equals(platform)) {
			target = new SinaWeibo(context);
		} else if (WechatMoments.NAME.equals(platform)) {
			target = new WechatMoments(context);
		} else {
			target = new Wechat(context);
		}
		target.setPlatformActionListener(callback);
		target.share(params);
	}
}
