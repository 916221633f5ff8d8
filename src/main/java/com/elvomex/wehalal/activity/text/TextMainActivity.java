/*
 * Shows article categories as tabs above a paged list of articles with a top logo. When the
 * network is up, startup sends a category request. callbackByExchange stores each category from
 * the reply, requests the first category's first article page and builds the tabs. Each article
 * reply appends rows to articles and advances currentPage. A short page sets allLoaded, after
 * which loadArticles returns without sending. One loading dialog spans these requests and is
 * closed by replies or failures.
 */
package com.elvomex.wehalal.activity.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.milevio.agent.AnalyticsAgent;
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
import java.util.HashMap;

public class TextMainActivity extends BaseActivity {

	private LinearLayout topLayout;
	private LinearLayout bottomLayout;
	private ListView articleListView;
	ItemListAdapter articleAdapter;

	/**
	 * The field initializer runs at construction, so a single listener instance serves the header,
	 * footer and logo wired in onCreate.
	 */
	private TextMainActionClickListener clickListener = new TextMainActionClickListener(this);
	
	private ImageView logoImage;
	private LoadingDialog loadingDialog;
	private ImageSpecialLoader imageLoader;
	
	private TextView emptyView;
	
	/**
	 * Holds one HashMap per category with keys "id" and "name", in reply order; tab index i
	 * matches list index i.
	 */
	private ArrayList articleTypes; //文章分类的list
	LinearLayout categoryContainer; //文章分类
	View selectedTab; //file_type_item
	
	private ScrollViewLazy scrollView; //页面总的Scrollview
	ArrayList articles;
	String firstArticleId;
	String currentTypeId; //当前分类Id
	String firstArticleTitle;
	/**
	 * The page number sent with the next article request; only a successful list reply increments
	 * it.
	 */
	int currentPage = 1; //当前页数
	private int pageSize = 10; //每页的条数
	boolean allLoaded = false; //文章全部加载完成了的标识
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_main);
		
		topLayout = (LinearLayout) findViewById(R.id.head_bar);
		articleListView = (ListView) findViewById(R.id.article_list);
		bottomLayout = (LinearLayout) findViewById(R.id.foot_bar);
		logoImage = (ImageView) findViewById(R.id.head_logo);
		categoryContainer = (LinearLayout)findViewById(R.id.file_type_tabs);
		
		scrollView = (ScrollViewLazy) findViewById(R.id.scrollView);
		emptyView = (TextView)findViewById(R.id.empty_view);
		
		loadingDialog = LoadingDialog.show(this);
		articleTypes = new ArrayList();
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication
				.getCachePath(3));
		
		articles = new ArrayList();
		articleAdapter = new ItemListAdapter(this, imageLoader);
		// The adapter gets the same list object that replies append to, so notifyDataSetChanged
		// shows the new rows.
		articleAdapter.setItems(articles);
		articleListView.setAdapter(articleAdapter);
		articleListView.setOnItemClickListener(new TextMainItemClickListener(this));
		
		topLayout.setOnClickListener(clickListener);
		bottomLayout.setOnClickListener(clickListener);
		logoImage.setOnClickListener(clickListener);
		// Without a network only a toast is shown and no request is sent, so the tabs and list
		// stay empty and the dialog shown above remains up.
		if (!NetWorkUtils.isNetworkConnected(this)) {
			ToastUtils2.showToast(this,"没有开启网络");
		} else {
			loadArticleTypes();
		}
		//获得scrollView对象，并监听
		scrollView.getView();
		scrollView.setOnScrollListener(new TextMainScrollListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so each start has a matching
		// end.
		AnalyticsAgent.onPageStart("橄榄树");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("橄榄树");
	}
	
	
	@Override
	protected void onDestroy() {
		// Any exception from dismissing is swallowed. The field is then cleared, so later replies
		// skip the dialog through their null checks.
		try {
			loadingDialog.dismiss();
		}catch(Exception e){
		
		}
		loadingDialog = null;
		super.onDestroy();
	}

	/**
	 * 加载分类导航
	 */
	private void loadArticleTypes() {
		// The dialog stays up through the first article request until the article reply, or
		// closes on a failed or empty category reply.
		if (loadingDialog != null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
		// The reply arrives in callbackByExchange under the service name "getArticleTypeList".
		ExchangeRequest exchange = new ExchangeRequest("getArticleTypeList");
		RequestSender.send(this, exchange, true);

	}
	
	
	/**
	 * 加载文章
	 * @param type_id 分类Id
	 */
	final void loadArticles(String type_id){
		// This method does not reset currentPage, allLoaded or articles, so those carry over to a
		// new type_id unless they are reset before the call.
		if(allLoaded){ //如果全部加载了，不再执行下去
			return;
		}
		if (loadingDialog != null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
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
		super.callbackByExchange(request, response);
		// Connection failure is checked before the service name, so it ends category and article
		// requests the same way: a toast chosen by current connectivity, then the dialog is
		// closed.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication
					.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			return;
		}
		if(request.sService.equals("getArticleList")){
			// The article reply closes the dialog whether it succeeds or fails.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// On a negative code currentPage stays unchanged, so the next loadArticles asks for
			// the same page again.
			if (response.iCode < 0) {
				ToastUtils2.showToastGlobal(response.sMsg);
			} else {
				try {
					// The logo is read only with page 1. With several LOGO rows, each loads into
					// the same image and the last row's id and title remain.
					if(currentPage == 1){
						//第一页时加载顶部Logo
						DataSet logo = response.getDataSet("LOGO");
						if(logo != null){
							for(int i=0; i<logo.size(); i++){
								Row row = (Row)logo.get(i);
								imageLoader.loadImage(logoImage, row
										.getString("FILE_PATH"));
								firstArticleId = row.getString("ARTICLE_ID");
								firstArticleTitle = row.getString("ARTICLE_TITLE");
							}
						}
					}
					DataSet down = response.getDataSet("ARTICLELIST");
					if(null != down){
						// Any non-null list reply first switches to the list view. The empty
						// first-page case below turns the notice back on.
						emptyView.setVisibility(View.GONE);
						articleListView.setVisibility(View.VISIBLE);
						
						// The notice appears only for an empty first page. An empty later page
						// adds nothing, and the check below then marks everything loaded.
						if(currentPage == 1 && down.size()==0){
							emptyView.setVisibility(View.VISIBLE);
							emptyView.setText("当前分类下没有文章");
						}
						for(int i=0; i<down.size(); i++){
							Row row = (Row)down.get(i);
							ArticleItem item = new ArticleItem(); 
							item.setIsHaveVideo(row.getString("IS_HAVE_VIDEO"));
							item.setArticleId(row.getString("ARTICLE_ID"));
							item.setDiscussCount(row.getString("DISCUSS_COUNT"));
							item.setArticleState(row.getString("ARTICLE_STATE"));
							item.setTitle(row.getString("ARTICLE_TITLE"));
							item.setPraiseCount(row.getString("CLICK_PRAISE_COUNT"));
							item.setCollectCount(row.getString("COLLECT_COUNT"));
							item.setComment(row.getString("COMMENT"));
							item.setSmallLogo(row.getString("SMALL_LOGO"));
							item.setPublishTime(row.getString("PUBLISH_TIME"));
							item.setPublisher(row.getString("PUBLISHER"));
							item.setDigest(row.getString("ARTICLE_DIGEST"));
							articles.add(item);
						}
						if(currentPage==1){
							scrollView.scrollTo(0, 0);
						}
						currentPage ++;
						// Worked number: after the first page currentPage is 2 and the threshold
						// is 10. Nine articles give 9 < 10 and end paging, while 10 articles do not.
						if(articles.size() < ((currentPage-1) * pageSize)){
							// Another example: page 3 returning 4 rows after two full pages gives
							// 24 articles against a threshold of 30, so paging ends. The check
							// assumes articles holds exactly the pages fetched so far.
							allLoaded = true;
						}
						articleAdapter.setItems(articles);
						articleAdapter.notifyDataSetChanged();

						// The height is recomputed only when there are rows; an empty list keeps
						// its previous height.
						if(articles.size()>0){
							// 重新计算ListView的高度问题
							ListViewUtils2
									.setListViewHeight(articleListView);
						}
						
					}
				} catch (JException e) {
					e.printStackTrace();
				}
				
			}
		}else if (request.sService.equals("getArticleTypeList")) {
			// A failed category reply closes the dialog here because no article request will
			// follow.
			if (response.iCode < 0) {
				if (loadingDialog != null) loadingDialog.dismiss();
				ToastUtils2.showToastGlobal(response.sMsg);
			} else {
				try {
					DataSet down = response.getDataSet("ARTICLETYPELIST");
					if ((down == null || down.size() == 0) && loadingDialog != null) loadingDialog.dismiss();
					if (null != down) {
						for (int i = 0; i < down.size(); i++) {
							Row row = (Row) down.get(i);
							HashMap temp = new HashMap();
							temp.put("id", row.getString("ARTICLE_TYPE_ID"));
							temp.put("name", row.getString("ARTICLE_TYPE_NAME"));
							// articleTypes is appended to and never cleared here, so a second
							// category reply adds its rows after the first.
							articleTypes.add(temp);
							// Only the first category triggers an article load, and it does so
							// before the tabs are built.
							if (i == 0) {
								currentTypeId = (String) temp.get("id");
								loadArticles(currentTypeId);
							}
						}
						// Tabs are built after the loop, once every category is in articleTypes.
						buildTypeTabs();
					}
				} catch (JException e) {
					e.printStackTrace();
				}
			}
			
		} 
	}
	
	/**
	 * 动态的生成分类属性
	 */
	private void buildTypeTabs() {

		// Clearing first stops a rebuild from duplicating tabs. With no categories the container
		// is left empty.
		categoryContainer.removeAllViews();
		if (articleTypes == null || articleTypes.size() <= 0) {
			return;
		}

		for (int i = 0; i < articleTypes.size(); i++) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.file_type_item, null);
			TextView itemNameText = (TextView) itemView
					.findViewById(R.id.item_name);
			ImageView divider = (ImageView) itemView
					.findViewById(R.id.item_divider);
			TextView underLine = (TextView) itemView
					.findViewById(R.id.item_tab_under_line);

			itemNameText
					.setText((CharSequence) (((HashMap) articleTypes.get(i))
							.get("name")));
			itemView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));

			// View.post delays the runnable until after this method returns and the tab is
			// attached, rather than running it inside the loop.
			itemView.post(new TextMainLayoutRunnable(this,itemView, underLine));

			/*
			 * 点击分类导航事件
			 */
			final HashMap itemData = (HashMap) articleTypes.get(i);
			// The tab itself carries its category index as the id and its underline view as the
			// tag, so a handler given the clicked view can read both.
			itemView.setId(i);
			itemView.setTag(underLine);
			itemView.setOnClickListener(new TextMainTabClickListener(this, itemData));
			// The first tab starts selected and is kept in selectedTab, matching the category
			// whose articles are requested first.
			if (i == 0) {
				selectedTab = itemView;
				selectedTab.setSelected(true);
			}

			// Only the last tab hides its divider, so dividers appear between tabs.
			if(i == articleTypes.size() -1){
				divider.setVisibility(View.GONE);
			}
			categoryContainer.addView(itemView);
		}

		// Each build adds another global layout listener, which fires after the container's next
		// layout pass.
		categoryContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new  TextMainLayoutListener(this));
	}
	
	/**
	 * 固定平均分布的文件分类
	 */
	final void buildFixedTypeTabs() {

		// Builds the same tab structure as buildTypeTabs, but each tab gets an equal share of the
		// screen width and uses TextMainCategoryClickListener.
		categoryContainer.removeAllViews();
		// The empty check also guards the divisions by articleTypes.size() below against zero.
		if (articleTypes == null || articleTypes.size() <= 0) {
			return;
		}

		for (int i = 0; i < articleTypes.size(); i++) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.file_type_item_fixed, null);
			TextView itemNameText = (TextView) itemView
					.findViewById(R.id.item_name);
			ImageView divider = (ImageView) itemView
					.findViewById(R.id.item_divider);
			TextView underLine = (TextView) itemView
					.findViewById(R.id.item_tab_under_line);

			itemNameText
					.setText((CharSequence) (((HashMap) articleTypes.get(i))
							.get("name")));
			// Integer division: 1080 px over 4 categories gives 270 px each; over 7 categories it
			// gives 154 px, leaving 2 px unused.
			itemView.setLayoutParams(new LayoutParams(MuslimHomeApplication.screenWidth / articleTypes.size(),
					LayoutParams.WRAP_CONTENT));
			// The underline gets the same width, with its height taken from the
			// text_main_type_line_height dimension.
			underLine.setLayoutParams(new LayoutParams(MuslimHomeApplication.screenWidth / articleTypes.size(),
					(int)getResources().getDimension(R.dimen.text_main_type_line_height)));


			/*
			 * 点击分类导航事件
			 */
			final HashMap itemData = (HashMap) articleTypes.get(i);
			itemView.setId(i);
			itemView.setTag(underLine);
			itemView.setOnClickListener(new TextMainCategoryClickListener(this, itemData));
			if (i == 0) {
				selectedTab = itemView;
				selectedTab.setSelected(true);
			}

			if(i == articleTypes.size() -1){
				divider.setVisibility(View.GONE);
			}
			categoryContainer.addView(itemView);
		}

	}
}
