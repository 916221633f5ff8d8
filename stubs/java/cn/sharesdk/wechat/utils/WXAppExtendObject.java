package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WeChat app-extend media object: the extra info WeChat hands back.
 */
public class WXAppExtendObject {

	public String extInfo;
}
