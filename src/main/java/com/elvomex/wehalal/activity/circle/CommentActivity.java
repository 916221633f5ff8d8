/*
 * Lets the user write a comment and send it as one of three requests: on a shop, on a post or on
 * an article. onCreate reads the "comment" and "id" extras into commentText and targetId and gives
 * the back and send areas their own CommentClickListener each. Which send method runs is chosen by
 * a caller outside this file. callbackByExchange closes the screen with result 1 once a reply
 * carries a non-empty comment_id.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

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

public class CommentActivity extends BaseActivity {
	private LinearLayout sendLayout;
	private LinearLayout backLayout;
	/**
	 * Package-private, so other classes in this package can read the text.
	 */
	EditText commentInput;
	private LoadingDialog loadingDialog;
	/**
	 * Both are replaced in onCreate by the extras, and getStringExtra gives null for a missing
	 * extra, so they can be null afterwards.
	 */
	String commentText = "";
	String targetId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		backLayout = (LinearLayout) findViewById(R.id.table_left_layout);
		sendLayout = (LinearLayout) findViewById(R.id.edit_layout);
		commentInput = (EditText) findViewById(R.id.comment_input);
		loadingDialog = LoadingDialog.show(CommentActivity.this);
		backLayout.setOnClickListener(new CommentClickListener(this));
		sendLayout.setOnClickListener(new CommentClickListener(this));
		Intent i = getIntent();
		commentText = i.getStringExtra("comment");
		targetId = i.getStringExtra("id");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses without checking isShowing, then nulls the field so the callback skips its own
		// dismiss.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
	}

	/**
	 * 评论商家
	 * 
	 * @param shop_id
	 */
	final void discussShop(String shop_id, String discuss_name, String comment) {
		// Sends discuss_name as member_no along with the session token and comment text.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		ExchangeRequest request;
		try {
			request = new ExchangeRequest("discussShop");
			request.set("shop_id", shop_id);
			request.set("member_no", discuss_name);
			request.set("token", MuslimHomeApplication.getToken());
			request.set("comment", comment);
			RequestSender.send(CommentActivity.this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 评论帖子
	 * 
	 * @param postId
	 */
	final void discussPost(String postId, String discuss_name, String comment) {
		// Same fields as discussShop, but keyed by post_id under the "discussPost" service.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		ExchangeRequest request;
		try {
			request = new ExchangeRequest("discussPost");
			request.set("post_id", postId);
			request.set("member_no", discuss_name);
			request.set("token", MuslimHomeApplication.getToken());
			request.set("comment", comment);
			RequestSender.send(CommentActivity.this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 评论文章
	 * 
	 * @param articleId
	 * @param comment
	 */
	final void reviewArticle(String articleId, String comment) {
		// Takes member number and nick name from the application instead of parameters, and sends
		// the text under comment_txt.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		ExchangeRequest request;
		try {
			request = new ExchangeRequest("ReviewArticle");
			request.set("article_id", articleId);
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			request.set("comment_txt", comment);
			request.set("commentor_name", MuslimHomeApplication.getNickName());
			RequestSender.send(CommentActivity.this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request, ExchangeResponse response) {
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
			// Here a code of zero also counts as success, unlike the list screens, which need a
			// code above zero.
			if (response != null && (response.iCode >= 0)) {
				if (request.sService.equals("discussShop")) {
					try {
						// With a missing or empty comment_id nothing more happens: no toast, and
						// the screen stays open.
						String messageId = (String) response.get("comment_id");
						if (!TextUtils.isEmpty(messageId)) {
							ToastUtils2.showToastGlobal("评论成功");
							// Result code 1 is what the opening screen receives in its
							// onActivityResult.
							setResult(1);
							finish();
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				} else if (request.sService.equals("ReviewArticle")) {
					try {
						String messageId = (String) response.get("comment_id");
						if (!TextUtils.isEmpty(messageId)) {
							ToastUtils2.showToastGlobal("评论成功");
							setResult(1);
							finish();
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				} else if (request.sService.equals("discussPost")) {
					try {
						// This branch reads the id with getString instead of casting the result of
						// get.
						String messageId = response.getString("comment_id");
						if (!TextUtils.isEmpty(messageId)) {
							ToastUtils2.showToastGlobal("评论成功");
							setResult(1);
							finish();
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				}
			} else {
				ToastUtils2.showToastGlobal(response.sMsg);
			}
		}
	}
}
