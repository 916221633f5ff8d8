/*
 * Shows one of three member lists chosen by the intent's "flag" extra: the logged-in member's
 * fans, another member's fans, or the members another member follows. Each list is paged ten at a
 * time. onResume clears the list and starts loading from page one, so the list is refetched each
 * time the screen comes to the foreground; the scroll listener continues paging. Each load method
 * sends one request through RequestSender. callbackByExchange dispatches on the request's service
 * name and turns returned rows into Member objects appended to friendList. attentionUser follows a
 * member and, on success, resets paging and reloads whichever list the flag selects.
 */
package com.elvomex.wehalal.activity.circle;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter.PersonListAdapter;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

/**
 * 查看他人的或者是自己的关注跟粉丝
 */
public class PrivateFansActivity  extends BaseActivity  {
	private LinearLayout backButton;  // 返回按钮
	private TextView titleView; // 显示标题
	ImageSpecialLoader imageLoader;
	PersonListAdapter adapter;
	/**
	 * Shared with the adapter by reference; replies append to it and reloads clear it, each
	 * followed by notifyDataSetChanged.
	 */
	ArrayList friendList;
	/**
	 * Read from the intent in onCreate; FansClickListener also forwards it to IndividualActivity.
	 */
	String flag = "";
	private LoadingDialog progressDialog; // 定义进度条窗口对象
	private ListView listView;
	/**
	 * Next page to request, reset to 1 on every resume and after a successful follow.
	 */
	private int  currentPage = 1;
	/**
	 * Used only in the last-page check, never sent to the server.
	 */
	private int  pageSize = 10;
	/**
	 * Once set, every load method skips its request until a reset clears it.
	 */
	private boolean isLastPage;
	/**
	 * Member whose fans or follows are listed for the heFans and heAttention flags. It is set in
	 * onResume from the extras and reused when a follow triggers a reload.
	 */
	String otherMemberNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention);
		backButton = (LinearLayout) findViewById(R.id.leftButtonImg);
		titleView = (TextView) findViewById(R.id.topTitle);
		listView = (ListView) findViewById(R.id.szLsitView);
		progressDialog = LoadingDialog.show(this);
		friendList = new ArrayList();
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(1));
		adapter = new PersonListAdapter(this, imageLoader,new FansClickListener(this));
		adapter.setItems(friendList);
		listView.setAdapter(adapter);
		// The extra may be absent, leaving flag null, in which case onResume loads nothing.
		flag = getIntent().getStringExtra("flag");
		backButton.setOnClickListener(new FansClickListener(this));
	
		listView.setOnScrollListener(new FansScrollListener(this));

	}
	@Override
	protected void onResume() {
		// This reset runs on every resume, including the first, so the initial load happens here
		// and not in onCreate.
		currentPage = 1;
		isLastPage = false;
		friendList.clear();
		adapter.notifyDataSetChanged();
		// A flag other than the three handled values leaves the list empty and the title
		// unchanged.
		if(flag!=null) {
			if (flag.equals("heFans")) { // 他人的粉丝
				titleView.setText("他的粉丝");
				// getExtras() must be non-null here; for these flags the other_member_no extra is
				// expected to be present.
				otherMemberNo = getIntent().getExtras().getString("other_member_no");
				loadOtherFans(MuslimHomeApplication.getMemberNo(),otherMemberNo);// 加载他的粉丝
			} else if (flag.equals("myFans")) {// 我的粉丝
				titleView.setText("我的粉丝");
				loadFans(MuslimHomeApplication.getMemberNo());
			} else if(flag.equals("heAttention")) { // 他的关注
				titleView.setText("他的关注");
				otherMemberNo = getIntent().getExtras().getString("other_member_no");
				loadOtherFriends(MuslimHomeApplication.getMemberNo(),otherMemberNo);// 加载他的关注
			}
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
	
	/**
	 * 加载他的关注
	 * @param para_login_name
	 * @param para_other_member_no
	 */
	final void loadOtherFriends(String para_login_name,String para_other_member_no) {
		// Skips the request after the last page or once onDestroy has cleared the dialog.
		if(!isLastPage && progressDialog != null) {
			progressDialog.show();
			// The request is built outside the try, so it is still sent even if setting one of its
			// fields throws JException.
			ExchangeRequest request = new ExchangeRequest("queryOtherUserFriends");
			try {
				request.set("member_no", para_login_name);
				request.set("other_member_no", para_other_member_no);
				request.set("current_page",currentPage);
				request.set("token",MuslimHomeApplication.getToken());
			} catch (JException ex) {
				ex.printStackTrace();
			}
			RequestSender.send(this, request, true);
		}
	}
	
	/**
	 * 加载我的粉丝
	 * @param para_login_name
	 */
	final void loadFans(String para_login_name) {
		// Asks for the logged-in member's own fans, so only member_no is sent.
		if(!isLastPage && progressDialog != null) {
			progressDialog.show();
			try {
				ExchangeRequest request = new ExchangeRequest("queryUserFans");	
				request.set("member_no", para_login_name);
				request.set("current_page",currentPage);
				request.set("token",MuslimHomeApplication.getToken());
				RequestSender.send(this, request, true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * 加载其他人的粉丝
	 * @param para_login_name
	 */
	final void loadOtherFans(String para_login_name,String otherMemberNo){
		// member_no identifies the viewer and other_member_no the member whose fans are listed.
		if(!isLastPage && progressDialog != null) {
			progressDialog.show();
			try {
				ExchangeRequest request = new ExchangeRequest("queryOtherUserFans");
				request.set("member_no", para_login_name);
				request.set("other_member_no", otherMemberNo);
				request.set("current_page",currentPage);
				request.set("token",MuslimHomeApplication.getToken());
				RequestSender.send(this, request, true);
			} catch (JException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 关注
	 */
	public void attentionUser(String memberNo,String otherMemberNo) {
		// Only sends the follow request; the reply handled in callbackByExchange decides whether
		// the list is reloaded.
		progressDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest("attentionUser");
			request.set("member_no", memberNo);
			request.set("other_member_no", otherMemberNo);
			request.set("token",MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
			
		} catch (JException ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public void callbackByExchange(ExchangeRequest request, ExchangeResponse response) {
		// Dismissed for every reply, before the service-specific handling.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.callbackByExchange(request, response);
		// Response code NetUtil.CONNECT_FAILED only shows a network toast, chosen by whether the
		// device reports a connection.
		if (response.iCode == NetUtil.CONNECT_FAILED){
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}
			else
				ToastUtils2.showToastGlobal("网络未连接");
		}
		else
		if (request.sService.equals("queryUserFans")){
			if (response.iCode > 0) {
				try {
					DataSet queryResult = response.getDataSet("friends");
					if(queryResult != null && queryResult.size() > 0) {
						for (int i = 0; i < queryResult.size(); i++) {
							Member member = new Member();
							Row row = (Row) queryResult.get(i);
							member.setHeadPic(row.getString("HEAD_PIC"));
							member.setNickName(row.getString("NICK_NAME"));
							member.setSex(row.getString("SEX"));
							member.setAge(row.getString("AGE"));
							member.setCity(row.getString("CITY"));
							member.setMemberNo(row.getString("MEMBER_NO"));
							// Reads IS_FRIEND in upper case here, while the two other-member
							// queries read is_friend.
							member.setIsFriend(row.getString("IS_FRIEND"));
							friendList.add(member);
						}
					}
						adapter.notifyDataSetChanged();
						// friendList holds every page so far. On currentPage 3 with 10 + 10 + 4
						// rows, 24 < 30 marks the last page; a full third page (30) keeps paging
						// open.
						if(friendList.size() < currentPage*pageSize) {
							isLastPage = true;
						}
						this.currentPage++;
				} catch (JException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils2.showToastGlobal(response.sMsg);
			}
		}else if(request.sService.equals("queryOtherUserFans")) {
			if(response.iCode > 0) {
				try {
					DataSet queryResult = response.getDataSet("friends");
					if(queryResult != null && queryResult.size() > 0) {
					for (int i = 0; i < queryResult.size(); i++) {
						Member member = new Member();
						Row row = (Row) queryResult.get(i);
						member.setHeadPic(row.getString("HEAD_PIC"));
						member.setNickName(row.getString("NICK_NAME"));
						member.setSex(row.getString("SEX"));
						member.setAge(row.getString("AGE"));
						member.setCity(row.getString("CITY"));
						member.setMemberNo(row.getString("MEMBER_NO"));
						member.setIsFriend(row.getString("is_friend"));
						friendList.add(member);
					   }
					}
					adapter.notifyDataSetChanged();
					if(friendList.size() < currentPage*pageSize) {
						isLastPage = true;
					}
					this.currentPage++;
				} catch (JException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils2.showToastGlobal(response.sMsg);
			}
		}else if(request.sService.equals("queryOtherUserFriends")) {
			if(response.iCode > 0) {
				try {
					DataSet queryResult = response.getDataSet("friends");
					// The null check sits in the loop condition, so a missing set adds nothing and
					// still reaches the paging check below.
					for(int i = 0; queryResult != null && i < queryResult.size(); i++) {
						Row row = (Row) queryResult.get(i);
						Member member = new Member();
						member.setHeadPic(row.getString("HEAD_PIC"));
						member.setNickName(row.getString("NICK_NAME"));
						member.setSex(row.getString("SEX"));
						member.setAge(row.getString("AGE"));
						member.setCity(row.getString("CITY"));
						member.setMemberNo(row.getString("MEMBER_NO"));
						member.setIsFriend(row.getString("is_friend"));
						friendList.add(member);
					}
					adapter.notifyDataSetChanged();
					if(friendList.size() < currentPage*pageSize) {
						isLastPage = true;
					}
					this.currentPage++;
				}catch (JException e){
					e.printStackTrace();
				}
			}else {
				ToastUtils2.showToastGlobal(response.sMsg);
			}
		}else if(request.sService.equals("attentionUser")) {
			if (response.iCode > 0) {
				try {
					// Only a result of "1" counts as a new follow and triggers a reload. Any other
					// result just shows the unfollow toast and leaves the list as it is.
					if(response.getString("result").equals("1")){
						ToastUtils2.showToastGlobal("关注成功");
						// Resets paging and refetches the list the flag selected in onResume, so
						// the followed row shows its new state.
						this.currentPage = 1;
						isLastPage = false;
						friendList.clear();
						adapter.notifyDataSetChanged();
						if(flag.equals("heFans")){
							loadOtherFans(MuslimHomeApplication.getMemberNo(),otherMemberNo);// 加载他的粉丝
						}else if(flag.equals("myFans")){
							loadFans(MuslimHomeApplication.getMemberNo());
						}else if(flag.equals("heAttention")){
							loadOtherFriends(MuslimHomeApplication.getMemberNo(),otherMemberNo);// 加载他的关注
						}
					}else{
						ToastUtils2.showToastGlobal("你已取消关注");
						
					}
				}catch(JException e) {
					e.printStackTrace();
				}
				
			}else {
				ToastUtils2.showToastGlobal(response.sMsg);
			}
		}
	}
}
