/*
 * Shows the logged-in member's followed users in pages of ten and lets rows be unfollowed.
 * onCreate wires the list and starts the first load. loadFriends and attentionUser send requests
 * through RequestSender, and callbackByExchange handles each reply by appending rows or by
 * resetting paging and reloading. friendList, currentPage and isLastPage are the shared paging
 * state, also touched by onActivityResult. The loading dialog doubles as a liveness check: once
 * onDestroy nulls it, loadFriends sends nothing.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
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
import com.elvomex.wehalal.adapter2.PrivateAttentionAdapter;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class PrivateAttentionActivity extends BaseActivity {
	String flag = "";
	private LinearLayout backButton;
	private TextView titleView;
	ImageSpecialLoader imageLoader;
	PrivateAttentionAdapter adapter;
	/**
	 * Handed to the adapter by reference, so it is changed in place and each change is followed by
	 * notifyDataSetChanged.
	 */
	ArrayList friendList;
	private LoadingDialog progressDialog;
	private ListView listView;
	/**
	 * Next page to request, starting at 1 and advanced only after a reply that contained rows.
	 */
	private int  currentPage = 1;
	/**
	 * Not sent to the server; used only to tell a short, final page from a full one.
	 */
	private int  pageSize = 10;
	/**
	 * Once set, loadFriends does nothing until a reload resets it to false.
	 */
	private boolean isLastPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention);
		backButton = (LinearLayout) findViewById(R.id.leftButtonImg);
		titleView = (TextView) findViewById(R.id.topTitle);
		listView = (ListView) findViewById(R.id.szLsitView);
		
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(1));
		progressDialog = LoadingDialog.show(this);
		friendList = new ArrayList();
		flag = getIntent().getStringExtra("flag");

		backButton.setOnClickListener(new PrivateAttentionClickListener(this));
		
		titleView.setText("我的关注");

		adapter = new PrivateAttentionAdapter(this, imageLoader, new PrivateAttentionClickListener(this));
		adapter.setItems(friendList);
		listView.setAdapter(adapter);
		
		listView.setOnScrollListener(new PrivateAttentionScrollListener(this));
		loadFriends(MuslimHomeApplication.getMemberNo());
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 from a started screen rebuilds the list from page one; any other code
		// leaves it as it is.
		if(resultCode ==1) {
			currentPage = 1;
			isLastPage = false;
			friendList.clear();
			adapter.notifyDataSetChanged();
			loadFriends(MuslimHomeApplication.getMemberNo());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	/**
	 * 加载好友
	 * @param para_login_name
	 */
	final void loadFriends(String para_login_name) {
		// Skips the request when the last page has been reached or after onDestroy has cleared the
		// dialog.
		if(!isLastPage && progressDialog != null) {
			progressDialog.show();
			try {
				ExchangeRequest request = new ExchangeRequest("queryUserFriends");
				request.set("member_no", para_login_name);
				request.set("token",MuslimHomeApplication.getToken());
				// The page number is only advanced in callbackByExchange, so repeated calls before
				// a reply ask for the same page.
				request.set("current_page",currentPage);
				RequestSender.send(this, request, true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 关注
	 */
	public void attentionUser(String memberNo ,String otherMemberNo) {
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
		// The dialog is dismissed for every reply, whichever request it answers.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.callbackByExchange(request, response);
		// Response code NetUtil.CONNECT_FAILED only shows a network toast. The text depends on
		// whether the device reports a connection.
		if (response.iCode == NetUtil.CONNECT_FAILED){
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}
			else
				ToastUtils2.showToastGlobal("网络未连接");
		}
		else
		if (request.sService.equals("queryUserFriends")) {					// 查询我或者朋友关注的人
			// A positive iCode counts as success; otherwise the server's message is shown as is.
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
							member.setStatus(row.getString("SATUS"));
							friendList.add(member);
						}
						adapter.notifyDataSetChanged();
						// friendList holds all pages so far, so it is compared with
						// currentPage*pageSize. On page 2 with 10 + 7 rows, 17 < 20 marks the last
						// page; with 20 rows another load is allowed.
						if(friendList.size() < currentPage*pageSize) {
							isLastPage = true;
						}
						this.currentPage++;
					}else if(queryResult == null || queryResult.size() == 0) {
						// A missing or empty set ends paging; the hint toast appears only when
						// nothing has been loaded at all.
						isLastPage = true;
						if (friendList.size() == 0)
						ToastUtils2.showToastGlobal("您还没有关注任何用户奥,快去关注吧.");
					}
				} catch (JException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils2.showToastGlobal(response.sMsg);
			}
		}else if(request.sService.equals("attentionUser")) {
			if(response.iCode > 0) {
				try {
					// A result of "0" is reported as a failed unfollow; any other value counts as
					// success.
					if(response.getString("result").equals("0")){
						ToastUtils2.showToastGlobal("取消关注失败");
					}else {
						// Rebuilds from page one so the unfollowed user drops out of the list.
						currentPage = 1;
						isLastPage = false;
						friendList.clear();
						adapter.notifyDataSetChanged();
						loadFriends(MuslimHomeApplication.getMemberNo());
						ToastUtils2.showToastGlobal("取消关注成功");
					}
				} catch (JException e) {
					e.printStackTrace();
				}
			}else {
				ToastUtils2.showToastGlobal(response.sMsg);
			}
		}
	}
}
