/*
 * Shows the "@我的" screen with three rows (discussions, praise, collections) and asks the server
 * whether each category has posts, so that the matching marker icon can be shown or hidden.
 * onResume sends three exchange requests through RequestSender. callbackByExchange receives every
 * answer and uses the request's service name to pick the icon that answer belongs to. All three
 * requests share one loading dialog: each load call shows it if it is hidden, and any callback
 * dismisses it. Clicks on the back row and the three category rows go to separate
 * SendMeClickListener instances, each given this activity.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevio.agent.AnalyticsAgent;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

public class MySendMeActivity extends BaseActivity {
	private LinearLayout backLayout;
	private RelativeLayout discussLayout, praiseLayout, collectLayout;
	/**
	 * Public fields, so code outside this class can reach the marker icons. callbackByExchange
	 * sets each one to VISIBLE or GONE from the post count of its query.
	 */
	public ImageView discussIcon, praiseIcon, collectIcon;
	private TextView titleView;
	private LoadingDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_sendme);
		// The dialog is created once here and reused by every load call; onDestroy dismisses it
		// and drops the reference.
		progressDialog = LoadingDialog.show(this);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		discussLayout = (RelativeLayout) findViewById(R.id.discussLayout);
		praiseLayout = (RelativeLayout) findViewById(R.id.praiseLayout);
		collectLayout = (RelativeLayout) findViewById(R.id.collectLayout);
		
		discussIcon = (ImageView) findViewById(R.id.discussIcon);
		praiseIcon = (ImageView) findViewById(R.id.praiseIcon);
		collectIcon = (ImageView) findViewById(R.id.collectIcon);
		
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("@我的");
		backLayout.setOnClickListener(new SendMeClickListener(this));
		discussLayout.setOnClickListener(new SendMeClickListener(this));
		praiseLayout.setOnClickListener(new SendMeClickListener(this));
		collectLayout.setOnClickListener(new SendMeClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The three queries run on every resume, not only in onCreate, so the icons are refreshed
		// whenever the screen comes back. Each answer is matched by its service name, not by the
		// order it arrives in.
		loadDiscussPosts(MuslimHomeApplication.getMemberNo());
		loadPraisePosts(MuslimHomeApplication.getMemberNo());
		loadCollectPosts(MuslimHomeApplication.getMemberNo());
		AnalyticsAgent.onPageStart("@我的");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("@我的");
	}
	
	/**
	 * Shows the dialog only when it is not already up, so the three back-to-back calls from
	 * onResume share one dialog. A JException while building the request is only printed, so
	 * nothing is sent and discussIcon keeps its last state.
	 */
	private void loadDiscussPosts(String member_no){
		if(progressDialog != null && !progressDialog.isShowing()){
			progressDialog.show();
		}
		ExchangeRequest request = new ExchangeRequest("queryUserDiscussPosts");
		try {
			request.set("member_no", member_no);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern as loadDiscussPosts, for the queryCollectUserPosts service that drives
	 * collectIcon.
	 */
	private void loadCollectPosts(String member_no){
		if(progressDialog != null && !progressDialog.isShowing()){
			progressDialog.show();
		}
		ExchangeRequest request = new ExchangeRequest("queryCollectUserPosts");
		try {
			request.set("member_no", member_no);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern for the queryUserPraisePosts service, which drives praiseIcon.
	 */
	private void loadPraisePosts(String member_no){
		if(progressDialog != null && !progressDialog.isShowing()){
			progressDialog.show();
		}
		ExchangeRequest request = new ExchangeRequest("queryUserPraisePosts");
		try {
			request.set("member_no", member_no);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		// Dismissed on every answer, so the first of the three replies closes the dialog even
		// while the other two are still pending.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		//网络请求失败
		if(response.iCode == NetUtil.CONNECT_FAILED){
			// NetUtil.CONNECT_FAILED marks a request that never got a server answer. The connectivity
			// check picks between the "connection error" and "not connected" messages.
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
		}else {
			// Only non-negative codes are handled. A negative code leaves all three icons
			// unchanged and shows no message.
			if(response != null && response.iCode >= 0){
				if(request.sService.equals("queryUserDiscussPosts")){
					try {
						// Example: a "posts" set with 3 rows makes discussIcon visible, and one
						// with 0 rows hides it. A JException here keeps the previous visibility.
						DataSet postSet = response.getDataSet("posts");
						if(postSet.size() > 0){
							discussIcon.setVisibility(View.VISIBLE);
						}else{
							discussIcon.setVisibility(View.GONE);
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				}else if(request.sService.equals("queryUserPraisePosts")){
					try {
						DataSet postSet = response.getDataSet("posts");
						if(postSet.size() > 0){
							praiseIcon.setVisibility(View.VISIBLE);
						}else{
							praiseIcon.setVisibility(View.GONE);
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				}else if(request.sService.equals("queryCollectUserPosts")){
					try {
						DataSet postSet = response.getDataSet("posts");
						if(postSet.size() > 0){
							collectIcon.setVisibility(View.VISIBLE);
						}else{
							collectIcon.setVisibility(View.GONE);
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		// With the reference cleared, the null checks in the load methods and in
		// callbackByExchange skip the dialog from now on.
		progressDialog = null;
	}
	
	
}
