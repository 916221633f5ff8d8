/*
 * Shows the signed-in member's contact list and decides whether a posts icon should appear. Each
 * resume sends a contact query. Every server reply comes back through callbackByExchange, which
 * refills the contactUsers list the adapter reads and then chains the discuss, collect and praise
 * post queries. One loading dialog stays up across the whole chain and is dismissed when the chain
 * ends or a reply reports an error. Analytics page timing opens in onResume and closes in onPause
 * under the same page name.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.milevio.agent.AnalyticsAgent;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter2.ThumbListAdapter;
import com.elvomex.wehalal.bean.ContactBean;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity {

	private LinearLayout headerLayout;
	private RelativeLayout bannerLayout;
	private ListView messageList;
	private TextView titleText;
	private ImageView postsIcon;
	ThumbListAdapter messageAdapter;
	/**
	 * The adapter is given this same list instance in onCreate, so replies refill it in place and
	 * then notify. Assigning a new list here would detach it from the adapter.
	 */
	ArrayList contactUsers;
	ImageSpecialLoader imageLoader;
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_participate_for_feader_order_succeed);
		// The dialog is created once here and shown again by loadContactUsers at every resume.
		loadingDialog = LoadingDialog.show(this);
		imageLoader = new ImageSpecialLoader(this,
				MuslimHomeApplication.getCachePath(1));
		headerLayout = (LinearLayout) findViewById(R.id.activity_title_leftLayout);
		bannerLayout = (RelativeLayout) findViewById(R.id.common_header_layout);
		titleText = (TextView) findViewById(R.id.title_text);
		messageList = (ListView) findViewById(R.id.reply_list);
		postsIcon = (ImageView)findViewById(R.id.list_icon);
		titleText.setText("@我的");
		contactUsers = new ArrayList();
		messageAdapter = new ThumbListAdapter(this, imageLoader);
		messageAdapter.setItems(contactUsers);
		messageList.setAdapter(messageAdapter);
		
		messageList.setOnItemClickListener(new MyMessageItemClickListener(this));
		messageList.setOnScrollListener(new MyMessageScrollListener(this));
		bannerLayout.setOnClickListener(new MyMessageClickListener(this));
		headerLayout.setOnClickListener(new MyMessageClickListener(this));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only after onCreate, so returning from another screen reloads
		// the contacts and restarts the posts chain.
		loadContactUsers(MuslimHomeApplication.getMemberNo());
		AnalyticsAgent.onPageStart("我的消息");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("我的消息");
	}
	
	private void loadContactUsers(String memberNo){
		// Only the first request of the chain shows the dialog. The later post queries rely on it
		// still being visible.
		loadingDialog.show();
		try {
			ExchangeRequest item = new ExchangeRequest("queryContactUsers");
			item.set("member_no", memberNo);
			item.set("token", MuslimHomeApplication.getToken());
			// The reply reaches callbackByExchange, which tells the services apart by the name
			// passed to ExchangeRequest.
			RequestSender.send(this, item, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does not show the dialog itself because it only runs as the second step of the chain.
	 */
	private void loadDiscussPosts(){
		ExchangeRequest item = new ExchangeRequest("queryUserDiscussPosts");
		try {
			item.set("member_no", MuslimHomeApplication.getMemberNo());
			item.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, item, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	private void loadCollectPosts(){
		ExchangeRequest item = new ExchangeRequest("queryCollectUserPosts");
		try {
			item.set("member_no", MuslimHomeApplication.getMemberNo());
			item.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, item, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	private void loadPraisePosts(){
		ExchangeRequest item = new ExchangeRequest("queryUserPraisePosts");
		try {
			item.set("member_no", MuslimHomeApplication.getMemberNo());
			item.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, item, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void callbackByExchange(ExchangeRequest input, ExchangeResponse result) {
		super.callbackByExchange(input, result);
		// A connection failure picks its toast by whether the device reports a network, then
		// dismisses and returns, so no later query in the chain is sent.
		if(result.iCode == NetUtil.CONNECT_FAILED){
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance()))
				ToastUtils2.showToastGlobal("网络连接异常");
			else
				ToastUtils2.showToastGlobal("网络未连接");
			if(loadingDialog != null) loadingDialog.dismiss();
			return;
		}
		// A negative iCode is a server-side error. The server's sMsg is shown and the chain stops
		// here.
		if(result == null || result.iCode < 0) {
			ToastUtils2.showToastGlobal(result.sMsg);
			if(loadingDialog != null) loadingDialog.dismiss();
			return;
		}
		// After the contacts, discuss, collect and praise posts are queried in turn
		// until one of them has posts, which shows the posts icon.
		try {
			// Example: if contacts returns 3 rows and discuss returns 0, collect is queried next.
			// If collect returns 2, the icon becomes visible and praise is never requested.
			if(input.sService.equals("queryContactUsers")){
				// Clearing first keeps repeated resumes from appending the same contacts twice.
				contactUsers.clear();
				DataSet ds = result.getDataSet("contact_users");
				for (int i = 0; i < ds.size(); i++) {
					ContactBean user = new ContactBean();
					Row record = (Row) ds.get(i);
					user.setHeadPic(record.getString("HEAD_PIC"));
					user.setLastMsg(record.getString("LAST_MSG"));
					user.setMemberNo(record.getString("MEMBER_NO"));
					user.setNickName(record.getString("NICK_NAME"));
					user.setIsRead(record.getString("IS_READ"));
					user.setSendType(record.getString("SEND_TYPE"));
					contactUsers.add(user);
				}
				messageAdapter.notifyDataSetChanged();
				loadDiscussPosts();
			} else if(input.sService.equals("queryUserDiscussPosts")){
				DataSet ds = result.getDataSet("posts");
				if(ds.size()>0){
					postsIcon.setVisibility(View.VISIBLE);
					if(loadingDialog != null) loadingDialog.dismiss();
				} else {
					loadCollectPosts();
				}
			} else if(input.sService.equals("queryUserPraisePosts")){
				DataSet ds = result.getDataSet("posts");
				if(ds.size()>0){
					postsIcon.setVisibility(View.VISIBLE);
					if(loadingDialog != null) loadingDialog.dismiss();
				} else {
					// Praise is the last step, so an empty result here means discuss, collect and
					// praise were all empty. This is the only place the icon is hidden.
					postsIcon.setVisibility(View.GONE);
				}
				if(loadingDialog != null) loadingDialog.dismiss();
			} else if(input.sService.equals("queryCollectUserPosts")) {
				DataSet ds = result.getDataSet("posts");
				if(ds.size()>0){
					postsIcon.setVisibility(View.VISIBLE);
					if(loadingDialog != null) loadingDialog.dismiss();
				}else {
					loadPraisePosts();
				}
				
			}
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the field to null makes any reply that arrives after destroy skip its dismiss
		// call through the null checks.
		if(loadingDialog != null) loadingDialog.dismiss();
		loadingDialog = null;
	}
}
