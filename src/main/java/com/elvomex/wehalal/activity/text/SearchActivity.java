/*
 * Lets the user search articles by keyword, optionally limited to one article type when the
 * intent's "type" extra is "2", and lists the results. search checks the keyword and sends a
 * SearchCulture request; callbackByExchange turns each returned row into an ArticleItem, appends
 * it to articles, hands the list to ItemListAdapter and switches the screen from the search form
 * to a result view with a total count. Taps, scrolling and list item clicks go to separate
 * listener classes given this activity.
 */
package com.elvomex.wehalal.activity.text;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.elvomex.wehalal.bean.ArticleItem;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.ui.adapter.ItemListAdapter;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
	private EditText keywordInput;
	private Button searchButton;
	private LinearLayout searchBarLayout;
	private TextView titleView;
	private TextView resultCountView;
	private String searchType;
	private String articleTypeId;
	private ListView resultListView;
	/**
	 * Left package-private so the listener classes in this package can reach the adapter, the list
	 * and the image loader.
	 */
	ItemListAdapter resultAdapter;
	ArrayList articles;
	private LinearLayout rootLayout;

	ImageSpecialLoader imageLoader;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.culture_search);
		searchBarLayout = (LinearLayout) findViewById(R.id.ll_title_menu);
		keywordInput = (EditText) findViewById(R.id.et_keywords);
		searchButton = (Button) findViewById(R.id.btn_search);
		titleView = (TextView) findViewById(R.id.txt_top_title);
		resultCountView = (TextView) findViewById(R.id.txt_title);

		resultListView = (ListView) findViewById(R.id.lst_cultures);
		rootLayout = (LinearLayout) findViewById(R.id.ll_root_layout);

		loadingDialog = LoadingDialog.show(this);

		Intent intent = getIntent();
		// The "type" extra must be present; type "2" scopes the search, and the "article_id" extra
		// then holds the article type id sent with each request.
		searchType = intent.getStringExtra("type");
		if (searchType.equals("2")) {

			articleTypeId = intent.getStringExtra("article_id");
		}
		
		imageLoader = new ImageSpecialLoader(this,MuslimHomeApplication.getCachePath(3));

		articles = new ArrayList();

		// The adapter shares the image loader for thumbnails and receives items only once a search
		// reply arrives.
		resultAdapter = new ItemListAdapter(this, imageLoader);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnScrollListener(new SearchScrollListener(this));

		searchBarLayout.setOnClickListener(new SearchClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		resultListView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window goes away, and nulling it makes the callback
		// skip it afterwards.
		if(loadingDialog!=null) loadingDialog.dismiss();
		super.onDestroy();
		loadingDialog = null;
	}

	final void search(){
		// An empty keyword only shows a toast and sends no request.
		if (LoginUtils.isEmpty(keywordInput.getText()
				.toString())) {
			ToastUtils2.showToast(SearchActivity.this,
					"搜索内容不能为空，请重新输入!");
		} else {
			loadingDialog.show();
			try {
				ExchangeRequest request = new ExchangeRequest(
						"SearchCulture");
				request.set("key_word", keywordInput
						.getText().toString());
				if (searchType.equals("2")) {
					request.set("article_type_id", articleTypeId);
				}
				RequestSender.send(
						this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		// The dialog is dismissed and the base class handler runs before any check, so every
		// reply, failed or not, reaches the base class.
		if(loadingDialog!=null) loadingDialog.dismiss();
		super.callbackByExchange(request, response);

		// code reported when the request failed at network level
		if(response.iCode == NetUtil.CONNECT_FAILED){
			// Separates a reachable network that failed from a device with no network, choosing a
			// different toast for each.
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			return ;
		}

		if (request.sService.equals("SearchCulture")) {
			// A negative code shows the server message and leaves the list as it was.
			if (response.iCode < 0) {
				ToastUtils2.showToastGlobal(response.sMsg);
				return;
			} else {
				try {
					DataSet articleSet = response
							.getDataSet("ARTICLELIST");
					// A missing ARTICLELIST leaves the search form on screen; otherwise every row
					// is mapped by its upper-case column names.
					if (articleSet != null) {
						for (int i = 0; i < articleSet.size(); i++) {
							Row row = (Row) articleSet.get(i);
							ArticleItem article = new ArticleItem();
							article.setArticleId(row.getString("ARTICLE_ID"));
							article.setIsHaveVideo(row.getString("IS_HAVE_VIDEO"));
							article.setArticleState(row.getString("ARTICLE_STATE"));
							article.setTitle(row.getString("ARTICLE_TITLE"));
							article.setPraiseCount(row.getString("CLICK_PRAISE_COUNT"));
							article.setCollectCount(row.getString("COLLECT_COUNT"));
							article.setComment(row.getString("COMMENT"));
							article.setDiscussCount(row.getString("DISCUSS_COUNT"));
							article.setSmallLogo(row.getString("SMALL_LOGO"));
							article.setPublishTime(row.getString("PUBLISH_TIME"));
							article.setPublisher(row.getString("PUBLISHER"));
							article.setDigest(row
									.getString("ARTICLE_DIGEST"));
							articles.add(article);
						}
						// The form is swapped for a result view: title changed, input and button
						// hidden, white background, and the count shown is the server's
						// ARTICLELIST.SUM, not the size of articles.
						titleView.setText("搜索结果");
						keywordInput.setVisibility(View.GONE);
						searchButton.setVisibility(View.GONE);
						rootLayout
								.setBackgroundColor(getResources()
										.getColor(R.color.white));
						resultCountView.setVisibility(View.VISIBLE);
						resultCountView.setText("共有"
								+ response.getString("ARTICLELIST.SUM")
								+ "条搜索结果");
						// The adapter gets the whole list and is told to redraw.
						resultAdapter.setItems(articles);
						resultAdapter.notifyDataSetChanged();
						return;
					}
				} catch (JException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
