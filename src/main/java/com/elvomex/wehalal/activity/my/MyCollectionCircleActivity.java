/*
 * Lists the member's collected circle posts and deletes a chosen subset of them.
 * queryUserCollectPosts fills the posts list, which feeds CircleCollectionAdapter. selectionMap
 * keeps one selected flag per list position and is rebuilt after each load. deleteSelected turns
 * the flagged positions into a comma-separated id list for deleteUserCollect, and a successful
 * delete empties the list and reloads it from the server. The LoadingDialog is shown for each
 * request and dismissed on every reply path except a successful delete, whose reload keeps it up
 * until the list returns.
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
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter2.CircleCollectionAdapter;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectionCircleActivity extends BaseActivity {
	private LinearLayout backLayout;
	private ListView postList;
	private TextView countText;
	ArrayList posts;
	private LoadingDialog loadingDialog;
	ImageSpecialLoader imageLoader;
	CircleCollectionAdapter postAdapter;
	/**
	 * Being public and static, this value is shared by every instance and readable from other
	 * classes.
	 */
	public static int firstPage = 1;
	LinearLayout selectLayout;
	LinearLayout deleteLayout;
	/**
	 * Maps list position to a selected flag. deleteSelected reads keys 0 to size-1, so it relies
	 * on the contiguous keys that resetSelection creates.
	 */
	HashMap<Integer, Boolean> selectionMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a visit starts in browse mode, however the last one was left
		firstPage = 1;
		setContentView(R.layout.activity_my_collection_circle);
		loadingDialog = LoadingDialog.show(this);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		deleteLayout = (LinearLayout) findViewById(R.id.rightLayout);
		selectLayout = (LinearLayout) findViewById(R.id.selectLayout);
		postList = (ListView) findViewById(R.id.postList);
		postList.setOnItemClickListener(new MyCollectionCircleItemClickListener(
				this));
		countText = (TextView) findViewById(R.id.countText);
		posts = new ArrayList();
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication
				.getCachePath(0));
		postAdapter = new CircleCollectionAdapter(this, imageLoader);
		loadCollectPosts(MuslimHomeApplication.getMemberNo());
		postList.setAdapter(postAdapter);
		postList.setOnScrollListener(new MyCollectionCircleScrollListener(this));
		selectionMap=new HashMap();
		backLayout.setOnClickListener(new MyCollectionCircleClickListener(this));
		deleteLayout.setOnClickListener(new MyCollectionCircleClickListener(
				this));
		selectLayout.setOnClickListener(new MyCollectionCircleClickListener(this));
	}

	/**
	 * Shows the dialog and queries the collected posts. A JException while setting fields is
	 * printed, and the request is still sent.
	 */
	final void loadCollectPosts(String memberId) {
		loadingDialog.show();
		ExchangeRequest request = new ExchangeRequest(
				"queryUserCollectPosts");
		try {
			request.set("member_no", memberId);
			request.set("token", MuslimHomeApplication.getToken());
		} catch (JException e) {
			e.printStackTrace();
		}
		RequestSender.send(this, request, true);
	}

	/**
	 * Sends deleteUserCollect for a comma-separated id list under the given collect module. Field
	 * errors are handled the same way as in loadCollectPosts, and the request is still sent.
	 */
	private void deleteCollects(String memberId, String moduleIds,
			String actionModule) {
		loadingDialog.show();
		ExchangeRequest request = new ExchangeRequest(
				"deleteUserCollect");
		try {
			request.set("member_no", memberId);
			request.set("token", MuslimHomeApplication.getToken());
			request.set("module_ids", moduleIds);
			request.set("action_module", actionModule);
		} catch (JException e) {
			e.printStackTrace();
		}
		RequestSender.send(this, request, true);
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		// On a connect failure the toast depends on whether the device reports a connection, and
		// the dialog is dismissed here because no other branch runs.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} else {
			if (response != null && response.iCode >= 0) {
				if (request.sService
						.equals("queryUserCollectPosts")) {
					try {
						// Rows are appended to posts without clearing it first. The delete path
						// clears posts before reloading, so entries do not repeat.
						DataSet data = response
								.getDataSet("posts");
						// count is read from the response, not the row, so every row sets the same
						// value. When no posts are listed, countText is set to 0 after the loop.
						for (int i = 0; i < data.size(); i++) {
							Row row = (Row) data.get(i);
							Member post = new Member();
							post.setCount(row.getString("COUNT"));
							post.setHeadPic(row.getString("HEAD_PIC"));
							post.setTitle(row.getString("TITLE"));
							String count = response
									.getString("count");
							post.setNickName(row.getString("NICK_NAME"));
							post.setPublishTime(row
									.getString("PUBLISH_TIME"));
							post.setCollectCount(row
									.getString("COLLECT_COUNT"));
							post.setDiscussCount(row
									.getString("DISCUSS_COUNT"));
							post.setPraiseCount(row
									.getString("PRAISE_COUNT"));
							post
									.setIsHavePic(row.getString("IS_HAVE_PIC"));
							post.setPostId(row.getString("POST_ID"));
							countText.setText(count);
							posts.add(post);
						}
						if (posts.isEmpty())
							countText.setText("0");
						// Selection is rebuilt to one false flag per post before the adapter gets
						// the list. For example, 3 posts give {0=false, 1=false, 2=false}.
						resetSelection();
						postAdapter.setItems(posts);
						postAdapter.notifyDataSetChanged();
					} catch (JException e) {
						e.printStackTrace();
					}
					// The dialog is dismissed whether parsing succeeded or threw.
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				} else if (request.sService
						.equals("deleteUserCollect")) {
					try {
						// A result above 0 counts as success. Anything else, including 0, shows
						// the "delete failed" toast and keeps the current list.
						if (response.getInt("result") > 0) {
							ToastUtils2.showToastGlobal("删除成功");
							// The list and flags are emptied before reloading. The return skips
							// the dismiss below because loadCollectPosts has shown the dialog
							// again for the reload.
							posts.clear();
							resetSelection();
							postAdapter.notifyDataSetChanged();
							loadCollectPosts(MuslimHomeApplication.getMemberNo());
							return;
						}else{
							ToastUtils2.showToastGlobal("删除失败");
						}
					} catch (JException e) {
						e.printStackTrace();
					}
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				}
			} else if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Rebuilds selectionMap with a false entry for each index of posts.
	 */
	private void resetSelection() {
		selectionMap.clear();
		for (int i = 0; i < posts.size(); i++) {
			selectionMap.put(i, false);
		}
	}

	/**
	 * Walks the flags in position order and collects the post id of each selected item, followed
	 * by a comma. For example, positions 0 and 2 with ids 7 and 9 build "7,9,", which is sent as
	 * "7,9". With nothing selected, the adapter is only refreshed and no request goes out.
	 */
	final void deleteSelected() {
		String ids = "";
		ArrayList deleteIndexes = new ArrayList();
		for (int i = 0; i < selectionMap.size(); i++) {
			if (selectionMap.get(i)) {
				deleteIndexes.add(i);
				String id = ((com.elvomex.wehalal.bean.Member) posts.get(i))
						.getPostId();
				ids += id + ",";
			}
		}
		if (!TextUtils.isEmpty(ids)) {
			// drop the trailing comma
			String idList = ids.substring(0, ids.length() - 1);
			deleteCollects(MuslimHomeApplication.getMemberNo(), idList,
					"QZ_POST_COLLECT");
		} else {
			postAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check matches the callback's checks, since loadingDialog is cleared on the next
		// line.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
	}
}
