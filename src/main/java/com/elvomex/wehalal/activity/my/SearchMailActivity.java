/*
 * Matches the phone's contacts against registered members and lets the user follow them. onCreate
 * builds the adapters and views, then starts ContactsLoadThread. compareContacts sends the numbers
 * held in phoneNumbers to the server. Each matched row becomes a Member in contacts, and the
 * matched number is removed from recommendList. A successful follow through attentionUser clears
 * contacts and runs the comparison again, which rebuilds the list with fresh ATT values.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.elvomex.wehalal.adapter2.MemberListAdapter;
import com.elvomex.wehalal.adapter2.ShareAdapter;
import com.elvomex.wehalal.bean.ContactInfo;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.helper.ListViewUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

import java.util.ArrayList;

public class SearchMailActivity extends BaseActivity {
	/**
	 * phoneNumbers is a raw list. compareContacts casts each entry to String, so any other type
	 * causes a ClassCastException, which the JException catch does not handle.
	 */
	ArrayList phoneNumbers = new ArrayList();
	ArrayList<ContactInfo> recommendList;
	EditText searchEdit;
	ListView searchListView, recommendListView;
	private LinearLayout backLayout;
	private Button searchButton;
	MemberListAdapter contactAdapter;
	ShareAdapter recommendAdapter;
	ArrayList<Member> contacts;
	private ArrayList addedMobiles = new ArrayList();
	ImageSpecialLoader imageLoader;
	LoadingDialog loadingDialog;
	Handler handler = new SearchMailHandler(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.search_mail);
		
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(0));
		// The adapter rows, the back layout and the search button each get their own
		// SearchMailClickListener instance.
		contactAdapter = new MemberListAdapter(this, imageLoader, new SearchMailClickListener(this));
		recommendAdapter = new ShareAdapter(this);
		contacts = new ArrayList();
		recommendList = new ArrayList();
		backLayout = ((LinearLayout)findViewById(R.id.backButtonLayout));
		searchButton = ((Button)findViewById(R.id.search_btn));
		searchEdit = ((EditText) findViewById(R.id.search_edittx));
		searchListView = (ListView) findViewById(R.id.search_list_view);
		recommendListView = (ListView) findViewById(R.id.recommend_list_view);

		// The dialog is created here. readPhoneContacts, compareContacts and attentionUser show it
		// only when it is not already showing.
		loadingDialog = LoadingDialog.show(this);

		this.backLayout.setOnClickListener(new SearchMailClickListener(this));
		this.searchButton.setOnClickListener(new SearchMailClickListener(this));

		recommendListView.setOnScrollListener(new SearchMailScrollListener(this));
		
		// Reading contacts is started last, after the lists, adapters and views it may use exist.
		this.readPhoneContacts();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same page name, so the two analytics
		// calls pair up.
		AnalyticsAgent.onPageStart("通讯录");
	}


	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("通讯录");
	}

	/**
	 * 
	 * @Description:比对手机联系人
	 */
	final void compareContacts(final String memberNo) {
		if(loadingDialog != null && !loadingDialog.isShowing()){
			loadingDialog.show();
		}
		try {
			ExchangeRequest request;
			request = new ExchangeRequest("comparContacts");
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			DataSet phoneDataSet = new DataSet();

			// Each phone number becomes a Row with one MOBILE column, so two numbers yield a
			// DataSet of two rows. With no numbers, the request still goes out with an empty
			// DataSet.
			for (int i = 0; i < this.phoneNumbers.size(); i ++) {
				Row row = new Row();
				row.put("MOBILE", (String) this.phoneNumbers.get(i));
				phoneDataSet.add(row);
			}
			request.set("PhoneDataSet", phoneDataSet);
			
			//联网请求
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 
	 * @Description:关注请求 
	 */
	public void attentionUser(String memberNo, String otherMemberNo) {
		if(loadingDialog != null && !loadingDialog.isShowing()){
			loadingDialog.show();
		}
		ExchangeRequest request = new ExchangeRequest("attentionUser");
		try {
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			request.set("other_member_no", otherMemberNo);
		} catch (JException e) {
			e.printStackTrace();
		}
		// Here send is outside the try, so the request is sent even if setting a field threw.
		RequestSender.send(this, request, true);
	}
	
	/**
	 * 
	 * @Description:重写父类方法 
	 */
	@Override
	public void callbackByExchange(ExchangeRequest request, ExchangeResponse response) {
		super.callbackByExchange(request, response);

		// On a connect failure, the toast depends on whether the device has a network: a connected
		// device gets the connection-error text, otherwise the no-network text. Either way the
		// dialog is dismissed and nothing else runs.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				// 网络连接异常
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				// 网络未连接
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if( loadingDialog != null ) {
				loadingDialog.dismiss();
			}
			return;
		}
		try {
			// A negative iCode counts as a failed reply: the dialog is dismissed without any
			// message.
			if( response == null || response.iCode < 0 ) {
				if( loadingDialog != null ) {
					loadingDialog.dismiss();
				}
				return;
			}
			if (request.sService.equals("comparContacts")) {
				DataSet ds = response.getDataSet("ContactUser");
				if (ds != null && ds.size() > 0) {
					for(int i = 0; i < ds.size(); i ++) {
						Row row = (Row) ds.get(i);
						Member member = new Member();
						member.setNickName(row.getString("MEMBER_NAME"));
						member.setSex(row.getString("SEX"));
						member.setMemberNo(row.getString("MEMBER_NO"));
						String address = row.getString("ADDRESS");
						if(!TextUtils.isEmpty(address)){
							member.setAddress(address);
						}
						member.setMobile(row.getString("MOBILE"));
						this.addedMobiles.add(row.getString("MOBILE"));
						member.setAge(row.getString("AGE"));
						member.setAttention(row.getString("ATT"));
						member.setHeadPic(row.getString("HEAD_PIC"));
						contacts.add(member);
						// Only the first recommendList entry whose phone equals the matched MOBILE
						// is removed, then the inner loop stops. If two entries share that number,
						// one stays.
						for (int j = 0; j < recommendList.size(); j ++) {
							ContactInfo contactInfo = recommendList.get(j);
							if (contactInfo.getPhone().equals(row.getString("MOBILE"))) {
								recommendList.remove(j);
								break;
							}
						}
					}
				}
				// Both list views are rebound with the current lists on every comparison reply,
				// including one with no ContactUser rows. In that case the contact list shows
				// empty.
				recommendAdapter.setItems(recommendList);
				recommendListView.setAdapter(recommendAdapter);
				ListViewUtils2.setListViewHeight(recommendListView);
				contactAdapter.setItems(contacts);
				searchListView.setAdapter(contactAdapter);
				ListViewUtils2.setListViewHeight(searchListView);
				contactAdapter.notifyDataSetChanged();
				recommendAdapter.notifyDataSetChanged();
			} else if (request.sService.equals("attentionUser")) {
				// A result of "0" means failure. Any other value empties contacts and runs the
				// comparison again for the current member.
				if (response.getString("result").equals("0")) {
					ToastUtils2.showToastGlobal("操作失败");
				} else {
					contacts.clear();
					compareContacts(MuslimHomeApplication.getMemberNo());
				}
			}
			if( loadingDialog != null ) {
				loadingDialog.dismiss();
			}
		} catch(JException e1) {
			e1.printStackTrace();
			if( loadingDialog != null ) {
				loadingDialog.dismiss();
			}
			return;
		}
	}
	
	/**
	 * Shows the dialog if needed, then starts ContactsLoadThread with this activity.
	 */
	private void readPhoneContacts() {
		if(loadingDialog != null && !loadingDialog.isShowing()){
			loadingDialog.show();
		}
		new ContactsLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed and nulled before super.onDestroy, so the null checks in later
		// callbacks skip it.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}
	
}
