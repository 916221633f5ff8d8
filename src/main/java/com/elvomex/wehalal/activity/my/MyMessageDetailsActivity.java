/*
 * Lists the member's posts that were commented on, praised or collected, chosen by the "flag"
 * intent extra. onCreate maps each flag to its own header texts, query, adapter and tab code.
 * callbackByExchange turns every returned row into a Member, splits its picture string, and
 * appends it to the shared posts list. It then shows the total count and hands the list to the
 * adapter for that mode. With a null or unknown flag, no query is sent and the list gets no
 * adapter.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter2.CircleAdapter;
import com.elvomex.wehalal.adapter2.ThreadAdapter;
import com.elvomex.wehalal.adapter2.ThreadGridAdapter;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class MyMessageDetailsActivity extends BaseActivity {

	private LinearLayout backLayout;
	private TextView headerText, titleText, countText, labelText;
	/**
	 * This field is static, so the value is shared by every instance and can be read from other
	 * classes. It starts as "" and is set to "1", "2" or "3" for the comment, praise or collect
	 * mode.
	 */
	public static String currentTab = "";
	private ListView listView;
	/**
	 * Only the branch that matches the current flag fills this list, and that branch passes it to
	 * its own adapter.
	 */
	ArrayList posts;
	CircleAdapter collectionAdapter;
	ThreadGridAdapter commentAdapter;
	ThreadAdapter praiseAdapter;
	private ImageSpecialLoader imageLoader;
	private String discussCount, praiseCount, collectCount;
	private LoadingDialog loadingDialog;
	/**
	 * In comment mode, onResume passes this value to the comment adapter each time.
	 */
	int selectedPosition = -1;
	/**
	 * May be null when the intent has no extra. onResume compares constant-first so a null flag
	 * simply matches nothing.
	 */
	String flag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_messge_details);
		// Each load method calls show again before sending its request.
		loadingDialog = LoadingDialog.show(this);
		imageLoader = new ImageSpecialLoader(this,
				MuslimHomeApplication.getCachePath(1));
		commentAdapter = new ThreadGridAdapter(this, imageLoader);
		praiseAdapter = new ThreadAdapter(this, imageLoader);
		collectionAdapter = new CircleAdapter(this, imageLoader);

		posts = new ArrayList<>();
		backLayout = (LinearLayout) findViewById(R.id.activity_title_leftLayout);
		headerText = (TextView) findViewById(R.id.activity_title_name);
		titleText = (TextView) findViewById(R.id.label_reply);
		countText = (TextView) findViewById(R.id.reply_count);
		labelText = (TextView) findViewById(R.id.label_msg);
		listView = (ListView) findViewById(R.id.reply_list);
		listView.setOnItemClickListener(new MyMessageDetailsItemClickListener(this));
		flag = getIntent().getStringExtra("flag");
		if(flag != null){
			if(flag.equals("myComment")){
				headerText.setText("@我的评论");
				titleText.setText("共有");
				labelText.setText("篇被评论");
				loadDiscussPosts(MuslimHomeApplication.getMemberNo());
				listView.setAdapter(commentAdapter);
				setCurrentTab("1");
			} else if(flag.equals("myPraise")){
				headerText.setText("@我的赞");
				titleText.setText("共有");
				labelText.setText("篇被点赞");
				loadPraisePosts(MuslimHomeApplication.getMemberNo());
				listView.setAdapter(praiseAdapter);
				setCurrentTab("2");
			} else if(flag.equals("myCollection")){
				headerText.setText("@被收藏");
				titleText.setText("共有");
				labelText.setText("篇被收藏");
				loadCollectPosts(MuslimHomeApplication.getMemberNo());
				listView.setAdapter(collectionAdapter);
				setCurrentTab("3");
			}
		}
		
		backLayout.setOnClickListener(new MyMessageDetailsClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the adapter in use for the current flag is refreshed.
		if("myCollection".equals(flag)){
			collectionAdapter.notifyDataSetChanged();
		} else if("myPraise".equals(flag)){
			praiseAdapter.notifyDataSetChanged();
		} else if("myComment".equals(flag)){
			commentAdapter.setSelectedPosition(selectedPosition);
			commentAdapter.notifyDataSetChanged();
		}
	}

	private void loadDiscussPosts(String memberNo) {
		loadingDialog.show();
		ExchangeRequest item = new ExchangeRequest("queryUserDiscussPosts");
		try {
			item.set("member_no", memberNo);
			item.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, item, true);
		} catch (JException e1) {
			e1.printStackTrace();
		}
	}

	private void loadCollectPosts(String memberNo) {
		loadingDialog.show();
		ExchangeRequest item = new ExchangeRequest("queryCollectUserPosts");
		try {
			item.set("member_no", memberNo);
			item.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, item, true);
		} catch (JException e1) {
			e1.printStackTrace();
		}
	}

	private void loadPraisePosts(String memberNo) {
		loadingDialog.show();
		ExchangeRequest item = new ExchangeRequest("queryUserPraisePosts");
		try {
			item.set("member_no", memberNo);
			item.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, item, true);
		} catch (JException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest input, ExchangeResponse result) {
		super.callbackByExchange(input, result);
		// A connection failure chooses its toast by whether the device reports a network,
		// dismisses the dialog, and returns without touching the list.
		if (result.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance()))
				ToastUtils2.showToastGlobal("网络连接异常");
			else
				ToastUtils2.showToastGlobal("网络未连接");
			if (loadingDialog != null)
				loadingDialog.dismiss();
			return;
		}
		// The error branch sits in the same else-if chain as the service branches, so an error
		// reply never reaches any of the post parsing below.
		if (result == null || result.iCode < 0) {
			ToastUtils2.showToastGlobal(result.sMsg);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

		} else if (input.sService.equals("queryUserDiscussPosts")) {
			try {
				// A null or empty dataset leaves the list and the count text unchanged. The dialog
				// is still dismissed after the try block.
				DataSet ds = result.getDataSet("posts");
				if (ds != null && ds.size() > 0) {
					for (int i = 0; i < ds.size(); i++) {
						Row record = (Row) ds.get(i);
						Member post = new Member();
						try {
							// The count comes from the top level of the response, not from the
							// row, so every pass reads the same value. A missing count becomes
							// "0".
							discussCount = (result.getString("count") == null) ? "0"
									: result.getString("count");
						} catch (JException e) {
							e.printStackTrace();
						}
						post.setPostId(record.getString("POST_ID"));
						post.setTitle(record.getString("TITLE"));
						post.setPostTypeName(record.getString("POST_TYPE_NAME"));
						post.setPraiseCount(record.getString("PRAISE_COUNT"));
						post.setCollectCount(record.getString("COLLECT_COUNT"));
						post.setDiscussCount(record.getString("DISCUSS_COUNT"));
						post.setPublishTime(record.getString("PUBLISH_TIME"));
						post.setComment(record.getString("COMMENT"));
						post.setMemberNo(record.getString("MEMBER_NO"));
						// POST_PICS holds picture entries separated by semicolons. Example:
						// "a.jpg;b.jpg" gives two entries, while "a.jpg;" gives one because
						// String.split drops trailing empty strings. A value that
						// StringUtil.isNull rejects leaves the list empty.
						String picStr = record.getString("POST_PICS");
						ArrayList imgs = new ArrayList();
						if (!StringUtil.isNull(picStr)) {
							String[] pics = picStr.split(";");
							for (int j = 0; j < pics.length; j++) {
								imgs.add(pics[j]);
							}
						}
						post.setPostPics(imgs);
						posts.add(post);
						// Runs inside the loop, so the text is rewritten once per row with the
						// same value. An empty count string is shown as "0".
						if(TextUtils.isEmpty(discussCount)) {
							countText.setText("0");
						} else {
							countText.setText(discussCount);
						}
					}
					commentAdapter.setItems(posts);
					commentAdapter.notifyDataSetChanged();
				}
			} catch (JException e) {
				e.printStackTrace();
			}
			// Placed outside the try block so the dialog closes even when parsing throws a
			// JException.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} else if (input.sService.equals("queryUserPraisePosts")) {
			try {
				DataSet ds = result.getDataSet("posts");
				if (ds != null && ds.size() > 0) {
					for (int i = 0; i < ds.size(); i++) {
						Row record = (Row) ds.get(i);
						Member post = new Member();
						try {
							praiseCount = (result.getString("count") == null) ? "0"
									: result.getString("count");
						} catch (JException e) {
							e.printStackTrace();
						}
						post.setPostId(record.getString("POST_ID"));
						post.setTitle(record.getString("TITLE"));
						post.setPostTypeName(record.getString("POST_TYPE_NAME"));
						post.setPraiseCount(record.getString("PRAISE_COUNT"));
						post.setCollectCount(record.getString("COLLECT_COUNT"));
						post.setDiscussCount(record.getString("DISCUSS_COUNT"));
						post.setPublishTime(record.getString("PUBLISH_TIME"));
						post.setComment(record.getString("COMMENT"));
						post.setMemberNo(record.getString("MEMBER_NO"));
						String picStr = record.getString("POST_PICS");
						ArrayList imgs = new ArrayList();
						if (!StringUtil.isNull(picStr)) {
							String[] pics = picStr.split(";");
							for (int j = 0; j < pics.length; j++) {
								imgs.add(pics[j]);
							}
						}
						post.setPostPics(imgs);
						posts.add(post);
					}
					if(TextUtils.isEmpty(praiseCount)) {
						countText.setText("0");
					} else {
						countText.setText(praiseCount);
					}
					praiseAdapter.setItems(posts);
					praiseAdapter.notifyDataSetChanged();
				}
			} catch (JException e) {
				e.printStackTrace();
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} else if (input.sService.equals("queryCollectUserPosts")) {
			try {
				DataSet ds = result.getDataSet("posts");
				if (ds != null && ds.size() > 0) {
					for (int i = 0; i < ds.size(); i++) {
						Row record = (Row) ds.get(i);
						Member post = new Member();
						try {
							collectCount = (result.getString("count") == null) ? "0"
									: result.getString("count");
						} catch (JException e) {
							e.printStackTrace();
						}
						post.setPostId(record.getString("POST_ID"));
						post.setTitle(record.getString("TITLE"));
						post.setPostTypeName(record.getString("POST_TYPE_NAME"));
						post.setPraiseCount(record.getString("PRAISE_COUNT"));
						post.setCollectCount(record.getString("COLLECT_COUNT"));
						post.setDiscussCount(record.getString("DISCUSS_COUNT"));
						post.setPublishTime(record.getString("PUBLISH_TIME"));
						post.setComment(record.getString("COMMENT"));
						post.setMemberNo(record.getString("MEMBER_NO"));
						String picStr = record.getString("POST_PICS");
						ArrayList imgs = new ArrayList();
						if (!StringUtil.isNull(picStr)) {
							String[] pics = picStr.split(";");
							for (int j = 0; j < pics.length; j++) {
								imgs.add(pics[j]);
							}
						}
						post.setPostPics(imgs);
						posts.add(post);
					}
					if(TextUtils.isEmpty(collectCount)) {
						countText.setText("0");
					} else {
						countText.setText(collectCount);
					}
					this.collectionAdapter.setItems(posts);
					this.collectionAdapter.notifyDataSetChanged();
				}
			} catch (JException e) {
				e.printStackTrace();
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} 
	}

	/**
	 * Writes to the static field through the instance, so the value outlives this activity and is
	 * seen by every instance.
	 */
	public void setCurrentTab(String str) {
		this.currentTab = str;
	}
}
