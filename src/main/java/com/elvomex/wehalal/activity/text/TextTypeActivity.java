/*
 * Lists the articles of one category, ten per page, under a title from the intent and a logo from
 * the reply. onCreate reads the title and an id from the intent and requests the first page. Each
 * reply in callbackByExchange appends rows to articles and advances currentPage. A short page sets
 * allLoaded, after which loadArticles returns without sending. The loading dialog is shown for
 * each request and closed as soon as any reply arrives.
 */
package com.elvomex.wehalal.activity.text;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.view.helper.ListViewUtils2;
import com.teltetra.utils.ImageSpecialLoader;
import com.teltetra.view.base.ScrollViewLazy;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.ArticleItem;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.ui.adapter.ItemListAdapter;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

import java.util.ArrayList;

public class TextTypeActivity extends BaseActivity {

	/** 布局（标题） */
	private LinearLayout headerLayout;
	/** 布局（底部） */
	private LinearLayout footerLayout;
	/** ListView */
	private ListView articleListView;
	/** ListAdapter */
	private ItemListAdapter articleAdapter;

	/** ImageLoader */
	private ImageSpecialLoader imageLoader;

	/** 页面总的LogoImage */
	private ImageView logoImage;

	/** 分类标题 */
	private TextView titleText;

	/** 加载数据对话框 */
	private LoadingDialog loadingDialog;

	/** 缓存文章 */
	ArrayList articles;
	/** 当前页数 */
	private int currentPage = 1;

	/** 每页的条数 */
	private int pageSize = 10;

	/** 文章全部加载完成的标识 */
	private boolean allLoaded;

	/** 最上面图片的文章Id */
	String logoArticleId;

	/** 最上面图片的文章名称 */
	String logoArticleTitle;

	/** 从Intent传入的Id，用于加载文章列表 */
	String firstArticleId;
	
	private ScrollViewLazy scrollView; //页面总的Scrollview

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_type);

		headerLayout = (LinearLayout) findViewById(R.id.head_bar);
		articleListView = (ListView) findViewById(R.id.article_list);
		footerLayout = (LinearLayout) findViewById(R.id.foot_bar);
		logoImage = (ImageView) findViewById(R.id.head_logo);
		titleText = (TextView) findViewById(R.id.text_title);
		scrollView = (ScrollViewLazy) findViewById(R.id.scrollView);

		loadingDialog = LoadingDialog.show(this);
		
		titleText
				.setText(getIntent().getStringExtra("article_type_name"));
		// This "article_id" extra is stored and passed to loadArticles, which sends it as the
		// article_type_id parameter.
		firstArticleId = getIntent().getStringExtra("article_id");
		
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication
				.getCachePath(1));
		articles = new ArrayList();
		articleAdapter = new ItemListAdapter(this, imageLoader);
		// The adapter and the replies share the same list object, so appended rows appear after
		// notifyDataSetChanged.
		articleAdapter.setItems(articles);
		articleListView.setAdapter(articleAdapter);
		articleListView.setOnItemClickListener(new TextTypeItemClickListener(this));
		
		headerLayout.setOnClickListener(new TextTypeClickListener(this));
		footerLayout.setOnClickListener(new TextTypeClickListener(this));
		articleListView.setOnItemClickListener(new TextTypeItemClickListener(this));
		logoImage.setOnClickListener(new TextTypeClickListener(this));
		
		// The first request goes out without a connectivity check; a connection failure is
		// reported later by callbackByExchange.
		loadArticles(firstArticleId);
		
		//获得scrollView对象，并监听
		scrollView.getView();
		scrollView.setOnScrollListener(new TextTypeScrollListener(this));

	}

	@Override
	protected void onDestroy() {
		// Clearing the field after dismissing lets callbacks that arrive after destruction skip
		// the dialog through their null check.
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/**
	 * 加载文章
	 * 
	 * @param type_id
	 *            分类Id
	 */
	final void loadArticles(String type_id) {
		// The page state is not reset here, so type_id is sent with whatever currentPage the last
		// reply left.
		if (allLoaded) { // 如果全部加载了，不再执行下去
			return;
		}
		// show is called for each request, even when the dialog is already up.
		loadingDialog.show();
		try {
			ExchangeRequest exchange = new ExchangeRequest("getArticleList");
			exchange.set("article_type_id", type_id);
			exchange.set("current_page", currentPage);
			RequestSender.send(this, exchange, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		// The dialog is closed for every reply, before super and before any failure check.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.callbackByExchange(request, response);

		// On a connection failure currentPage stays unchanged, so the next load asks for the same
		// page.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication
					.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			return;
		}
		if (request.sService.equals("getArticleList")) {
			// A negative code only shows the server message and leaves the page counter untouched.
			if (response.iCode < 0) {
				ToastUtils2.showToastGlobal(response.sMsg);
			} else {
				try {
					// The logo is processed on every page and requested at the screen width. With
					// several rows, the last row's id and title remain.
					DataSet logo = response.getDataSet("LOGO");
					if (logo != null) {
						for (int i = 0; i < logo.size(); i++) {
							Row row = (Row) logo.get(i);
							// The logo view becomes visible only once a LOGO row arrives.
							logoImage.setVisibility(View.VISIBLE);
							imageLoader.loadImage(logoImage, MuslimHomeApplication.screenWidth,
									200, row.getString("FILE_PATH"));
							logoArticleId = row.getString("ARTICLE_ID");
							logoArticleTitle = row.getString("ARTICLE_TITLE");
						}
					}
					DataSet down = response.getDataSet("ARTICLELIST");
					if (null != down) {
						// Each row becomes a new ArticleItem, with fields copied one-to-one from
						// the row's columns.
						for (int i = 0; i < down.size(); i++) {
							Row row = (Row) down.get(i);
							ArticleItem item = new ArticleItem();
							item.setArticleId(row.getString("ARTICLE_ID"));
							item.setIsHaveVideo(row.getString("IS_HAVE_VIDEO"));
							item.setArticleState(row.getString("ARTICLE_STATE"));
							item.setTitle(row.getString("ARTICLE_TITLE"));
							item.setPraiseCount(row
									.getString("CLICK_PRAISE_COUNT"));
							item.setCollectCount(row
									.getString("COLLECT_COUNT"));
							item.setComment(row.getString("COMMENT"));
							item.setDiscussCount(row.getString("DISCUSS_COUNT"));
							item.setSmallLogo(row.getString("SMALL_LOGO"));
							item.setPublishTime(row.getString("PUBLISH_TIME"));
							item.setPublisher(row.getString("PUBLISHER"));
							item.setDigest(row.getString("ARTICLE_DIGEST"));
							articles.add(item);
						}
						// Advances for any non-null list, even an empty one.
						currentPage++;
						// Worked number: after page 2, currentPage is 3 and the threshold is 20;
						// 17 articles set allLoaded, while 20 do not.
						if (articles.size() < ((currentPage - 1) * pageSize)) {
							allLoaded = true;
						}
						articleAdapter.setItems(articles);
						articleAdapter.notifyDataSetChanged();
						// 重新计算ListView的高度问题
						// The height is recomputed on every list reply, even an empty one.
						ListViewUtils2
								.setListViewHeight(articleListView);
					}

				} catch (JException e) {
					e.printStackTrace();
				}

			}
		}
	}

}
