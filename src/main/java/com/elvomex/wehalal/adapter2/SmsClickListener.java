/*
 * Opens the device's SMS composer addressed to the contact at a fixed position in ShareAdapter's
 * items. The message is prefilled with an invitation text that includes the static
 * MyMainActivity.nickName.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvomex.wehalal.activity.my.MyMainActivity;
import com.elvomex.wehalal.bean.ContactInfo;

class SmsClickListener implements View.OnClickListener {
	
	final ShareAdapter adapter;
	/**
	 * Captured when the row is bound, so the tap targets that row's contact.
	 */
	private final int position;
	
	SmsClickListener( ShareAdapter shareAdapter, int position ) {
		this.adapter = shareAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		String str = "我在使用清真之家，昵称是" + MyMainActivity.nickName + "，"
				+ "我发现清真之家是中国首款穆斯林以及清真爱好者的本地生活服务移动应用，"
				+ "快来一起体验吧！我在清真之家等你哦！下载地址http://www.download.example/";
		// The smsto URI carries the phone number, and the sms_body extra supplies the text for the
		// composer.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + ((ContactInfo) adapter.items.get(position)).getPhone()));  
		sendIntent.putExtra("sms_body",str);  
		adapter.context.startActivity(sendIntent);
	
	}

}
