/*
 * Shows how many shops, muslims, posts and articles the member has collected, using one
 * queryUserCollectCount request. The count is fetched again in every onResume, and the reply in
 * callbackByExchange fills the four text views. A LoadingDialog is created in onCreate, shown for
 * each request, dismissed when any reply arrives, and dropped in onDestroy.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevio.agent.AnalyticsAgent;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {
	private LinearLayout backLayout;
	private RelativeLayout shopLayout;
	private RelativeLayout muslimLayout;
	private RelativeLayout postLayout;
	private RelativeLayout articleLayout;
	private TextView shopCountText;
	private TextView muslimCountText;
	private TextView postCountText;
	private TextView articleCountText;
	/**
	 * The dialog is created already shown in onCreate and set to null in onDestroy, which is why
	 * the callback checks it for null.
	 */
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		loadingDialog = LoadingDialog.show(this);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		shopLayout = (RelativeLayout) findViewById(R.id.shopLayout);
		muslimLayout = (RelativeLayout) findViewById(R.id.muslimLayout);
		postLayout = (RelativeLayout) findViewById(R.id.postLayout);
		articleLayout = (RelativeLayout) findViewById(R.id.articleLayout);
		shopCountText = (TextView) findViewById(R.id.shopCountText);
		muslimCountText = (TextView) findViewById(R.id.muslimCountText);
		postCountText = (TextView) findViewById(R.id.postCountText);
		articleCountText = (TextView) findViewById(R.id.articleCountText);
		// Each view gets its own MyCollectionClickListener bound to this activity.
		backLayout.setOnClickListener(new MyCollectionClickListener(this));
		shopLayout.setOnClickListener(new MyCollectionClickListener(this));
		muslimLayout.setOnClickListener(new MyCollectionClickListener(this));
		articleLayout.setOnClickListener(new MyCollectionClickListener(this));
		postLayout.setOnClickListener(new MyCollectionClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on every resume means the counts are current again whenever the screen comes
		// back to the front.
		loadCollectCounts(MuslimHomeApplication.getMemberNo());
		AnalyticsAgent.onPageStart("我的收藏");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("我的收藏");
	}

	/**
	 * Sends the count query for the given member with the stored token. A JException while
	 * building it is printed, and no request goes out.
	 */
	private void loadCollectCounts(String memberId) {
		loadingDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest(
					"queryUserCollectCount");
			request.set("member_no", memberId);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		// The dialog is dismissed first, so it goes away for network failures, error codes and
		// unrecognised services alike.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.callbackByExchange(request, response);
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
		} else {
			// Negative codes are dropped without a message, so the previous counts stay on screen.
			if (response != null && response.iCode >= 0) {
				if (request.sService
						.equals("queryUserCollectCount")) {
					try {
						// All four reads come before any setText, so a JException on any read
						// leaves every count as it was.
						String shopCount = response
								.getString("shop_collect_count");
						String muslimCount = response
								.getString("muslim_collect_count");
						String postCount = response
								.getString("post_collect_count");
						String articleCount = response
								.getString("article_collect_count");
						shopCountText.setText(shopCount);
						muslimCountText.setText(muslimCount);
						postCountText.setText(postCount);
						articleCountText.setText(articleCount);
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
		// The dialog is dismissed, then dropped so that a late callback finds null and skips it.
		loadingDialog.dismiss();
		loadingDialog = null;
	}
}
