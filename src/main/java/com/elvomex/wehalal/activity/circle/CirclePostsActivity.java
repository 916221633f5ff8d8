/*
 * Lists the posts of one post type, named by the "flag" extra, with the title extra and a total
 * count in the header. onCreate wires the views and asks for page 1; callbackByExchange appends
 * each reply's rows to posts, advances page and sets noMoreData when a page comes back short.
 * onActivityResult either updates the counts of one post or clears everything and reloads from
 * page 1, and the listener classes in this package are handed this activity.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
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
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.adapter.UserListAdapter;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

/**
 * 帖子列表
 */
public class CirclePostsActivity extends BaseActivity {
	private TextView titleView;
	private LinearLayout backLayout;
	private LinearLayout publishLayout;
	private CirclePostsClickListener backClickListener = new CirclePostsClickListener(this);
	ImageSpecialLoader imageLoader;// 图片加载器
	private UserListAdapter postAdapter;// 帖子adapter
	private AdapterView.OnItemClickListener itemClickListener = new CirclePostsItemClickListener(this);
	/**
	 * Next page to request; package-private, so other classes in this package can read and change
	 * it.
	 */
	int page = 1;// 页码
	private int pageSize = 10;// 条目数
	private LoadingDialog loadingDialog;
	private ListView postList;// 帖子列表
	ArrayList posts;// 帖子
	private TextView countView;// 计数
	/**
	 * Read from the "flag" extra; when it is empty, onCreate loads nothing.
	 */
	String postTypeId;// 帖子分类ID
	private String title;// 标题
	private boolean noMoreData;// 没有更多数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_posts);
		titleView = (TextView) findViewById(R.id.table_title);
		backLayout = (LinearLayout) findViewById(R.id.table_left_layout);
		publishLayout = (LinearLayout) findViewById(R.id.edit_layout);
		postList = (ListView) findViewById(R.id.post_list);
		countView = (TextView) findViewById(R.id.posts_count);
		backLayout.setOnClickListener(backClickListener);
		// Created before loadPostsByType, which calls isShowing on it with no null check.
		loadingDialog = LoadingDialog.show(CirclePostsActivity.this);
		posts = new ArrayList();
		imageLoader = new ImageSpecialLoader(CirclePostsActivity.this, MuslimHomeApplication.getCachePath(2));
		postAdapter = new UserListAdapter(this, imageLoader);
		postAdapter.setItems(posts);
		postList.setAdapter(postAdapter);
		Intent i = getIntent();
		postTypeId = i.getStringExtra("flag");
		title = i.getStringExtra("title");
		titleView.setText(title);
		postList.setOnItemClickListener(itemClickListener);
		publishLayout.setOnClickListener(new CirclePostsClickListener(this));
		postList.setOnScrollListener(new CirclePostsScrollListener(this));
		// A missing or empty type skips the first load and leaves the list empty.
		if (!TextUtils.isEmpty(postTypeId)) {
			loadPostsByType(postTypeId, page);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissed while still showing before super.onDestroy, then nulled so a late callback
		// skips the dismiss.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
		loadingDialog = null;
	}

	/**
	 * 加载帖子
	 * 
	 * @param type
	 * @param page
	 */
	final void loadPostsByType(String type, int page) {
		// Sends nothing once noMoreData is true; the reply returns to callbackByExchange under
		// "queryPostsByPostType".
		if (!noMoreData) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			ExchangeRequest request;
			try {
				request = new ExchangeRequest("queryPostsByPostType");
				request.set("post_type_id", type);
				request.set("current_page", page);
				request.set("token", MuslimHomeApplication.getToken());
				RequestSender.send(CirclePostsActivity.this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}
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
			try {
				if (response != null && (response.iCode > 0)) {
					// The count is set from every successful reply before the service name is
					// checked; a missing or empty value shows "0".
					String count = response.getString("count");
					if (!TextUtils.isEmpty(count)) {
						countView.setText(count);
					} else {
						countView.setText("0");
					}
					if (request.sService.equals("queryPostsByPostType")) {
						DataSet t = response.getDataSet("posts");
						// An empty or missing page adds no rows and skips the notify, but page
						// still advances below.
						if (t != null && t.size() > 0) {
							for (int i = 0; i < t.size(); i++) {
								Member m = new Member();
								Row row = (Row) t.get(i);
								m.setPostId(row.getString("POST_ID"));
								m.setTitle(row.getString("TITLE"));
								m.setNickName(row.getString("NICK_NAME"));
								m.setCollectCount(row.getString("COLLECT_COUNT"));
								m.setHeadPic(row.getString("HEAD_PIC"));
								m.setPublishTime(row.getString("PUBLISH_TIME"));
								m.setDiscussCount(row.getString("DISCUSS_COUNT"));
								m.setPraiseCount(row.getString("PRAISE_COUNT"));
								m.setIsHavePic(row.getString("IS_HAVE_PIC"));
								posts.add(m);
							}
							postAdapter.notifyDataSetChanged();
						}
						// Example: page 1 brings 10 rows, page becomes 2 and 10 < 10 is false;
						// page 2 brings 4 rows, page becomes 3 and 14 < 20 sets noMoreData.
						page++;
						if (posts.size() < (page - 1) * pageSize) {
							noMoreData = true;
						}
					}
				} else {
					ToastUtils2.showToastGlobal(response.sMsg);
				}
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if ((arg0 == 0) && (arg1 == 0)) {
			if (arg2 != null) {
				String id = arg2.getStringExtra("id");
				String praise = arg2.getStringExtra("praise");
				String collect = arg2.getStringExtra("collect");
				String discuss = arg2.getStringExtra("discuss");
				if (id != null && posts != null) {
					for (int i = 0; i < posts.size(); i++) {
						Member m = (Member) posts.get(i);
						if (m.getPostId().equals(id)) {
							m.setCollectCount(collect);
							m.setDiscussCount(discuss);
							m.setPraiseCount(praise);
							break;
						}
					}
					postAdapter.notifyDataSetChanged();
				}
			}
		} else if ((arg0 == 0) && (arg1 == 5)) {
			// posts, page and noMoreData are reset before loading, since loadPostsByType returns
			// early while noMoreData is true.
			posts.clear();
			postAdapter.notifyDataSetChanged();
			page = 1;
			noMoreData = false;
			loadPostsByType(postTypeId, page);
		}
	}
}
