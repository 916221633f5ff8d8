package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WeChat message: just the media object it carries.
 */
public class WXMediaMessage {

	public Object mediaObject;
}
