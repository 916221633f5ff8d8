/*
 * Opens a chat with the tapped contact and then tells the server that messages from that contact
 * are read. The contact is taken from the activity's message adapter at the tapped position. Its
 * member number and send type go both into the ChatActivity extras and into the setMsgAlreadyRead
 * request.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmedor.framework.exp.JException;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.bean.ContactBean;
import com.elvomex.wehalal.net.RequestSender;
import com.app.data.exchange.ExchangeRequest;

class MyMessageItemClickListener implements AdapterView.OnItemClickListener
{
	final MyMessageActivity activity;

	MyMessageItemClickListener(MyMessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		ContactBean contactBean = (ContactBean)this.activity.messageAdapter.getItem(position);
		Intent intent = new Intent(this.activity, ChatActivity.class);
		intent.putExtra("friend_id", contactBean.getMemberNo());
		intent.putExtra("send_type", contactBean.getSendType());
		// The chat is started before the request is built. A JException while setting fields is
		// only printed, and the chat still opens.
		this.activity.startActivity(intent);

		try {
			ExchangeRequest request = new ExchangeRequest("setMsgAlreadyRead");
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			request.set("sender", contactBean.getMemberNo());
			request.set("send_type", contactBean.getSendType());
			RequestSender.send(this.activity, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
}
