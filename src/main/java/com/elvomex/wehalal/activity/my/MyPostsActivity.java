/*
 * Lists the current member's own posts a page at a time and lets one be deleted. loadPosts sends
 * queryMyPosts for currentPage; callbackByExchange appends each returned row to posts as a Member
 * and refreshes postAdapter, which shares that list. deletePost sends deletePostById and, on
 * success, removes the entry at selectedIndex. One loading dialog is shown before each request and
 * dismissed when its reply or a connection failure arrives, and again on destroy.
 */
package com.elvomex.wehalal.activity.my;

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
import com.milevio.agent.AnalyticsAgent;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter2.PostAdapter;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class MyPostsActivity extends BaseActivity {

	private LinearLayout backLayout;
	private TextView countView;
	private ListView postListView;
	ImageSpecialLoader imageLoader;

	ArrayList<Member> posts;
	PostAdapter postAdapter;

	/**
	 * Set once a short page arrives; after that loadPosts sends nothing and shows no dialog.
	 */
	private boolean reachedEnd;
	/**
	 * currentPage is the next page to request, starting at 1; pageSize is not sent and only
	 * decides when paging ends.
	 */
	private int currentPage = 1, pageSize = 10;
	
	/**
	 * Position of the post to delete, which must be set before deletePost because the reply
	 * removes by this index. Left at -1, the remove throws and is caught, so the list stays
	 * unchanged.
	 */
	int selectedIndex = -1;
	
	private PostsClickListener listener = new PostsClickListener(this);
	
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_posts);
		// The dialog is created showing and then shown again by loadPosts; each reply dismisses
		// it.
		loadingDialog = LoadingDialog.show(this);
		backLayout = (LinearLayout) findViewById(R.id.back);
		postListView = (ListView) findViewById(R.id.list);
		countView = (TextView) findViewById(R.id.total);
		
		imageLoader = new ImageSpecialLoader(this,
				MuslimHomeApplication.getCachePath(1));
		posts = new ArrayList();
		postAdapter = new PostAdapter(this, imageLoader, listener);
		// The adapter holds the same list object, so later adds and removes need only
		// notifyDataSetChanged.
		postAdapter.setItems(posts);
		postListView.setAdapter(postAdapter);

		backLayout.setOnClickListener(listener);
		postListView.setOnItemClickListener(new PostsItemClickListener(this));
		postListView.setOnScrollListener(new PostsScrollListener(this));

		loadPosts();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("我的发表");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("我的发表");
	}

	// 获取我得发表信息
	final void loadPosts() {
		if (!reachedEnd) {
			loadingDialog.show();
			try {
				if (false) {
					throw (JException) null;
				}
				ExchangeRequest req = new ExchangeRequest("queryMyPosts");
				req.set("member_no", MuslimHomeApplication.getMemberNo());
				req.set("token",MuslimHomeApplication.getToken());
				req.set("current_page", currentPage);
				RequestSender.send(this, req, true);
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	// 删除帖子
	final void deletePost(String post_id) {
		loadingDialog.show();
		try {
			if (false) {
				throw (JException) null;
			}
			ExchangeRequest req = new ExchangeRequest("deletePostById");
			// Only the post id and token are sent; which row disappears on success comes from
			// selectedIndex.
			req.set("post_id", post_id);
			req.set("token",MuslimHomeApplication.getToken());
			RequestSender.send(this, req, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void callbackByExchange(ExchangeRequest req, ExchangeResponse resp) {
		super.callbackByExchange(req, resp);
		if (resp.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} else {
			if (req.sService.equals("queryMyPosts")) {
				if (resp.iCode >= 0) {
					try {
						// The total comes from MyMainActivity.postCount, not from this reply.
						countView.setText(MyMainActivity.postCount);
						DataSet dataSet = resp.getDataSet("POSTS");
						if (dataSet != null) {
							for (int i = 0; i < dataSet.size(); i++) {
								Row post = (Row) dataSet.get(i);
								Member item = new Member();
								item.setTitle(post.getString("TITLE"));
								item.setPublishTime(post.getString("PUBLISH_TIME"));
								item.setComment(post.getString("COMMENT"));
								item.setCollectCount(post.getString("COLLECT_COUNT"));
								item.setDiscussCount(post.getString("DISCUSS_COUNT"));
								item.setPostId(post.getString("POST_ID"));
								item.setPostTypeName(post.getString("POST_TYPE_NAME"));
								item.setPraiseCount(post.getString("PRAISE_COUNT"));
								// POST_PICS is a semicolon-separated list cut to at most 6
								// entries, so 8 URLs keep the first 6; an empty value gives an
								// empty list.
								String postPics = post.getString("POST_PICS");
								ArrayList postPicArray = new ArrayList();
								if (!StringUtil.isNull(postPics)) {
									String[] urls = postPics.split(";");
									int length = urls.length;
									if (length > 6) {
										length = 6;
									}
									for (int j = 0; j < length; j++) {
										postPicArray.add(urls[j]);
									}
								}
								item.setPostPics(postPicArray);
								posts.add(item);
							}
							
							postAdapter.notifyDataSetChanged();

							// After page n, currentPage is n+1. A page with fewer than pageSize
							// rows marks the end, e.g. 7 rows on page 2 (fewer than 10)
							// stops paging. A null DataSet leaves the page unchanged.
							currentPage++;
							if (dataSet.size() < pageSize) {
								reachedEnd = true;
							}
						}
					} catch (Exception e) {
						// A parse failure keeps the rows already added but leaves currentPage and
						// reachedEnd as they were.
						e.printStackTrace();
					}
				} else {
					ToastUtils2.showToastGlobal(resp.sMsg);
				}
				// Dismissed after success, an error code or a parse failure alike.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			} else {
				if (req.sService.equals("deletePostById")) {
					if (resp.iCode >= 0) {
						try {
							posts.remove(selectedIndex);
							postAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtils2.showToastGlobal(resp.sMsg);
					}
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Cleared so the null checks in the callback skip a reply that arrives after destroy.
		loadingDialog = null;
	}
}
