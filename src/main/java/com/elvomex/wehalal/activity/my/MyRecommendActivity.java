/*
 * Lists the shops the current member has recommended, a page at a time, reusing the posts screen
 * layout with its title and count labels rewritten. loadRecommendShops sends queryMyRecommendShop
 * for currentPage. callbackByExchange shows the total from SHOPS.SUM, appends each row to shops as
 * a Shop, and hands the list to shopAdapter. The loading dialog is shown per request and dismissed
 * on each reply, on connection failure and on destroy.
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
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.a.news.NewsAdapter;
import com.elvomex.wehalal.bean.Shop;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class MyRecommendActivity extends BaseActivity {

	private LinearLayout backLayout;
	private TextView totalView, titleView, countPrefixView, unitView;
	private ListView listView;
	ImageSpecialLoader imageLoader;

	NewsAdapter shopAdapter;
	ArrayList<Shop> shops;

	/**
	 * Once true, loadRecommendShops sends nothing more and shows no dialog.
	 */
	private boolean reachedEnd;
	private int currentPage = 1, pageSize = 10;

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_posts);

		loadingDialog = LoadingDialog.show(this);

		backLayout = (LinearLayout) findViewById(R.id.back);
		totalView = (TextView) findViewById(R.id.total);
		titleView = (TextView) findViewById(R.id.title);
		countPrefixView = (TextView) findViewById(R.id.total_prefix);
		unitView = (TextView) findViewById(R.id.total_unit);
		listView = (ListView) findViewById(R.id.list);

		// The shared layout's labels are replaced so the header reads as a recommendation count.
		titleView.setText("我的推荐");
		countPrefixView.setText("共有");
		unitView.setText("篇推荐");

		shops = new ArrayList();
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(1));
		shopAdapter = new NewsAdapter(this, imageLoader);
		listView.setAdapter(shopAdapter);

		// The adapter gets its items only when the first reply arrives.
		loadRecommendShops();

		backLayout.setOnClickListener(new RecommendClickListener(this));
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
		listView.setOnScrollListener(new RecommendScrollListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("我的推荐");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("我的推荐");
	}

	final void loadRecommendShops() {
		if (!reachedEnd) {
			loadingDialog.show();
			try {
				if (false) {
					throw (JException) null;
				}
				ExchangeRequest req = new ExchangeRequest("queryMyRecommendShop");
				req.set("current_page", currentPage);
				req.set("member_no", MuslimHomeApplication.getMemberNo());
				req.set("token", MuslimHomeApplication.getToken());
				RequestSender.send(this, req, true);
			} catch (JException e) {
				e.printStackTrace();
			}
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
			if (req.sService.equals("queryMyRecommendShop")) {
				if (resp.iCode >= 0) {
					try {
						if (false) {
							throw (JException) null;
						}
						DataSet dataSet = resp.getDataSet("SHOPS");
						// SHOPS.SUM is the server's total, shown whatever the number of rows on
						// this page.
						totalView.setText(resp.getString("SHOPS.SUM"));
						if (dataSet != null) {
							for (int i = 0; i < dataSet.size(); i++) {
								Row news = (Row) dataSet.get(i);
								Shop item = new Shop();
								item.setCollectCount(news.getString("COLLECT_COUNT"));
								item.setDiscussCount(news.getString("DISCUSS_COUNT"));
								item.setLaData(news.getString("LADATA"));
								item.setPhone(news.getString("PHONE"));
								item.setPraiseCount(news.getString("PRAISE_COUNT"));
								item.setShopId(news.getString("SHOP_ID"));
								item.setShopName(news.getString("SHOP_NAME"));
								item.setShopPic(news.getString("SHOPPIC"));
								item.setSite(news.getString("SITE"));
								item.setStatus(news.getString("STAUS"));
								item.setTypeName(news.getString("TYPE_NAME"));
								shops.add(item);
							}
							
							currentPage++;
							// The end check uses the running total, not this page alone. After
							// page 2 with 10 then 7 rows, currentPage is 3 and 17 < 20 ends
							// paging; 10 and 10 give 20, which is not less, so page 3 is still
							// requested.
							if (shops.size() < (currentPage - 1) * pageSize) {
								reachedEnd = true;
							}
							// The same list object is passed each time, so the adapter sees every
							// page collected so far.
							shopAdapter.setItems(shops);
							shopAdapter.notifyDataSetChanged();
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils2.showToastGlobal(resp.sMsg);
				}
				// Runs after success, an error code or a caught JException alike.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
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
		// Nulled after dismissing so the null checks in the callback skip a reply that arrives
		// after destroy.
		loadingDialog = null;
	}

}
