/*
 * Shows the circle screen: a row of three tabs built at runtime over a single post list that is
 * filled page by page from server replies. onCreate finds the views, builds the tabs and asks for
 * page 1 of posts from followed members; listener classes in this package are handed this activity
 * for clicks and scrolling. Each load sends an ExchangeRequest through RequestSender, and
 * callbackByExchange splits the reply by service name, appending rows to posts and advancing page.
 * The fields page, noMoreData, tabIndex and posts are state shared between those callers and the
 * callback, and onActivityResult shows the order for a reload: clear lists, page back to 1,
 * noMoreData false, then load.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milevio.agent.AnalyticsAgent;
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
import com.elvomex.wehalal.model.Notice;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.adapter.ItemListAdapter;
import com.elvomex.wehalal.adapter.UserListAdapter;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

/**
 * 我的圈子
 */
public class CircleMainActivity extends BaseActivity {
	private LinearLayout backLayout;
	private LinearLayout tabContainer;
	private LinearLayout publishLayout;
	/**
	 * This instance serves only the back button; publishLayout gets its own new instance in
	 * onCreate.
	 */
	private CircleMainClickListener tabClickListener = new CircleMainClickListener(this);
	/**
	 * The tab count and each tab's width come from this array's length; index 2 is the one checked
	 * in onActivityResult.
	 */
	private String[] tabTitles = { "关注", "圈子", "我的" };
	/**
	 * Set to the first tab in initTabs; it is package-private, so other classes in this package
	 * can read and change it.
	 */
	View selectedTab;// 当前选中的tab
	ListView postList;// 帖子列表
	/**
	 * Filled from queryPostTypes replies and handed to postTypeAdapter, which onCreate does not
	 * attach to postList.
	 */
	ArrayList postTypes;// 帖子分类
	ItemListAdapter postTypeAdapter;// 帖子分类adapter
	UserListAdapter postAdapter;// 帖子adapter
	/**
	 * Holds Member objects appended by both post branches of callbackByExchange, so changing the
	 * source of posts needs a clear first.
	 */
	ArrayList posts;// 帖子
	/**
	 * Once true, loadAttentionPosts and loadUserPosts send nothing until it is set back to false.
	 */
	boolean noMoreData;// 没有更多的数据
	ImageSpecialLoader imageLoader;// 图片加载器
	/**
	 * page is the next page to request and grows by one after each post reply that carries a data
	 * set; in this file tabIndex is only read, in onActivityResult.
	 */
	int page = 1, tabIndex = 0;// 页码, 当前页签
	private int pageSize = 10;// 条目数
	private LoadingDialog loadingDialog;
	private TextView emptyView;

	private AdapterView.OnItemClickListener itemClickListener = new CircleMainItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);
		posts = new ArrayList();
		backLayout = (LinearLayout) findViewById(R.id.table_left_layout);
		tabContainer = (LinearLayout) findViewById(R.id.tab_container);
		publishLayout = (LinearLayout) findViewById(R.id.edit_layout);
		postList = (ListView) findViewById(R.id.post_list);
		backLayout.setOnClickListener(tabClickListener);
		emptyView = (TextView) findViewById(R.id.circle_empty);
		// Created before any load, because the load methods call isShowing on it with no null
		// check.
		loadingDialog = LoadingDialog.show(CircleMainActivity.this);
		postTypeAdapter = new ItemListAdapter(this);
		imageLoader = new ImageSpecialLoader(CircleMainActivity.this, MuslimHomeApplication.getCachePath(2));
		postAdapter = new UserListAdapter(this, imageLoader);
		postTypes = new ArrayList();
		// Needs tabContainer, so it must run after the findViewById calls above.
		initTabs();// 加载页签
		postTypeAdapter.setItems(postTypes);
		postAdapter.setItems(posts);
		postList.setAdapter(postAdapter);
		postList.setOnItemClickListener(itemClickListener);
		publishLayout.setOnClickListener(new CircleMainClickListener(this));
		postList.setOnScrollListener(new CircleMainScrollListener(this));
		// The first fetch is page 1 of followed members' posts, matching the first tab that
		// initTabs marks as selected.
		loadAttentionPosts(MuslimHomeApplication.getMemberNo(), page);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("圈子");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("圈子");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismiss only while showing, then null the field so a late callbackByExchange skips the
		// dismiss through its null check.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/**
	 * 加载页签
	 */
	private void initTabs() {
		// Clearing first lets a repeat call rebuild the tabs instead of adding a second set.
		tabContainer.removeAllViews();
		int tabCount = tabTitles.length;
		for (int i = 0; i < tabCount; i++) {
			View v = LayoutInflater.from(this).inflate(R.layout.table_tab, null);
			TextView titleTxt = (TextView) v.findViewById(R.id.tab_title);
			ImageView img = (ImageView) v.findViewById(R.id.tab_img);
			TextView lineView = (TextView) v.findViewById(R.id.tab_line);
			titleTxt.setText(tabTitles[i]);
			// Each tab gets an equal share of the screen width, for example 1080 / 3 = 360 pixels;
			// integer division drops any remainder.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MuslimHomeApplication.screenWidth / tabCount,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(params);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(MuslimHomeApplication.screenWidth / tabCount,
					(int) getResources().getDimension(R.dimen.dimen_6));
			lineView.setLayoutParams(params2);
			// The view id is the tab index 0 to 2 and the tag holds its underline view, so a click
			// handler can tell which tab was hit and reach its line.
			v.setId(i);
			v.setTag(lineView);
			v.setOnClickListener(new CircleMainTabClickListener(this));
			if (i == 0) {
				selectedTab = v;
				v.setSelected(true);
			}
			// The last tab hides its image.
			if (i == tabCount - 1) {
				img.setVisibility(View.GONE);
			}
			tabContainer.addView(v);
		}
	}

	/**
	 * 加载关注的帖子
	 * 
	 * @param id
	 * @param page
	 */
	final void loadAttentionPosts(String id, int page) {
		// Skips the request entirely once noMoreData is set, without telling the caller; otherwise
		// sends member number, page and session token, and the reply returns to callbackByExchange
		// under the same service name.
		if (!noMoreData) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			ExchangeRequest request;
			try {
				request = new ExchangeRequest("queryMyAttentionUserPosts");
				request.set("member_no", id);
				request.set("current_page", page);
				request.set("token", MuslimHomeApplication.getToken());
				RequestSender.send(CircleMainActivity.this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 加载帖子分类
	 */
	final void loadPostTypes() {
		// Unlike the two post loaders, this ignores noMoreData and sends no member number or
		// token.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		ExchangeRequest request = new ExchangeRequest("queryPostTypes");
		RequestSender.send(CircleMainActivity.this, request, true);
	}

	/**
	 * 加载某个人的帖子
	 * 
	 * @param id
	 * @param page
	 */
	final void loadUserPosts(String id, int page) {
		if (!noMoreData) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			ExchangeRequest request;
			try {
				request = new ExchangeRequest("queryUserPosts");
				request.set("member_no", id);
				request.set("current_page", page);
				request.set("token", MuslimHomeApplication.getToken());
				RequestSender.send(CircleMainActivity.this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request, ExchangeResponse response) {
		// Dismiss first so the spinner closes on every outcome, connection failure included.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.callbackByExchange(request, response);
		// A connection failure gives one of two messages, depending on whether the device has a
		// network right now.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
		} else {
			// Only a code above zero counts as success; anything else shows the server's message.
			if (response != null && (response.iCode > 0)) {
				if (request.sService.equals("queryMyAttentionUserPosts")) {
					try {
						DataSet data = response.getDataSet("posts");
						if (data != null) {
							emptyView.setVisibility(View.GONE);
							postList.setVisibility(View.VISIBLE);
							// An empty first page shows the empty text while the list stays
							// visible; an empty later page leaves what is already listed.
							if (data.size() == 0 && page == 1) {
								emptyView.setVisibility(View.VISIBLE);
								emptyView.setText("您没有关注任何人，或您关注的好友暂时没有新的动态！");
							}
							for (int i = 0; i < data.size(); i++) {
								Member m = new Member();
								Row row = (Row) data.get(i);
								m.setPostId(row.getString("POST_ID"));
								m.setTitle(row.getString("TITLE"));
								m.setCollectCount(row.getString("COLLECT_COUNT"));
								m.setHeadPic(row.getString("HEAD_PIC"));
								m.setPublishTime(row.getString("PUBLISH_TIME"));
								m.setNickName(row.getString("NICK_NAME"));
								m.setDiscussCount(row.getString("DISCUSS_COUNT"));
								m.setPraiseCount(row.getString("PRAISE_COUNT"));
								m.setIsHavePic(row.getString("IS_HAVE_PIC"));
								posts.add(m);
							}
							// Paging check. Example: page was 1 and 10 rows arrive, so page
							// becomes 2 and 10 < 10 is false, more may follow; with 7 rows, 7 < 10
							// sets noMoreData. This counts all of posts, so posts must hold only
							// this source's pages from page 1.
							page++;
							if (posts.size() < (page - 1) * pageSize) {
								noMoreData = true;
							}
						}
						postAdapter.notifyDataSetChanged();
					} catch (JException e) {
						e.printStackTrace();
					}
				} else if (request.sService.equals("queryPostTypes")) {
					// Post type rows go into postTypes, not posts, and are appended on every call.
					emptyView.setVisibility(View.GONE);
					postList.setVisibility(View.VISIBLE);
					try {
						DataSet data = response.getDataSet("post_types");
						if (data != null && data.size() > 0) {
							for (int i = 0; i < data.size(); i++) {
								Row r = (Row) data.get(i);
								Notice n = new Notice();
								String name = r.getString("POST_TYPE_NAME");
								String id = r.getString("POST_TYPE_ID");
								String desc = r.getString("INTRO");
								n.setId(id);
								n.setName(name);
								n.setIntro(desc);
								postTypes.add(n);
							}
						}
						postTypeAdapter.notifyDataSetChanged();
					} catch (JException e) {
						e.printStackTrace();
					}
				} else if (request.sService.equals("queryUserPosts")) {
					try {
						DataSet data = response.getDataSet("posts");
						if (data != null) {
							emptyView.setVisibility(View.GONE);
							postList.setVisibility(View.VISIBLE);
							// Unlike the attention branch, an empty first page also hides the
							// list.
							if (data.size() == 0 && page == 1) {
								emptyView.setVisibility(View.VISIBLE);
								postList.setVisibility(View.GONE);
								emptyView.setText("您暂时没有发布任何帖子，赶快去发帖吧！");
							}
							for (int i = 0; i < data.size(); i++) {
								Member m = new Member();
								Row row = (Row) data.get(i);
								m.setPostId(row.getString("POST_ID"));
								m.setTitle(row.getString("TITLE"));
								m.setCollectCount(row.getString("COLLECT_COUNT"));
								m.setHeadPic(row.getString("HEAD_PIC"));
								m.setPublishTime(row.getString("PUBLISH_TIME"));
								m.setNickName(row.getString("NICK_NAME"));
								m.setDiscussCount(row.getString("DISCUSS_COUNT"));
								m.setPraiseCount(row.getString("PRAISE_COUNT"));
								String isHavePic = row.getString("IS_HAVE_PIC");
								// A missing IS_HAVE_PIC becomes "0" here, while the attention
								// branch passes the value through as it comes.
								if (isHavePic == null) {
									isHavePic = "0";
								}
								m.setIsHavePic(isHavePic);
								posts.add(m);
							}
							page++;
							if (posts.size() < (page - 1) * pageSize) {
								noMoreData = true;
							}
						}
						postAdapter.notifyDataSetChanged();
					} catch (JException e) {
						e.printStackTrace();
					}
				}
			} else {
				ToastUtils2.showToastGlobal(response.sMsg);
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
					// Stops at the first post whose id matches; later duplicates keep their old
					// counts.
					for (int i = 0; i < posts.size(); i++) {
						Member m = (Member) posts.get(i);
						if (m.getPostId().equals(id)) {
							m.setCollectCount(collect);
							m.setDiscussCount(discuss);
							m.setPraiseCount(praise);
							break;
						}
					}
					// Notifies even when no post matched.
					postAdapter.notifyDataSetChanged();
				}
			}
		} else if ((arg0 == 0) && (arg1 == 5)) {
			if (tabIndex == 2) {
				// Lists are emptied and page and noMoreData reset before loadUserPosts, because
				// that method returns early while noMoreData is true and the callback checks
				// posts.size() against page.
				posts.clear();
				postTypes.clear();
				postTypeAdapter.notifyDataSetChanged();
				postAdapter.notifyDataSetChanged();
				page = 1;
				noMoreData = false;
				// Setting the adapter again makes the list rebuild from the emptied data.
				postList.setAdapter(postAdapter);
				loadUserPosts(MuslimHomeApplication.getMemberNo(), page);
			}
		}
	}
}
