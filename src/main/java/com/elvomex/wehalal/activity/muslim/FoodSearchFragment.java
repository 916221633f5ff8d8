/*
 * Shows a searchable, paged list of food ingredients. Typing, the search button, scrolling to the
 * end and the first view creation all call loadPage. loadPage sends a searchIngredientList request
 * built from the current keyword and pageIndex. Replies come back through callbackByExchange,
 * which drops stale search replies, appends rows to foodList and then advances pageIndex or sets
 * endReached. The listener classes share the package-private fields and reset the paging state
 * before each new search.
 */
package com.elvomex.wehalal.activity.muslim;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milevio.agent.AnalyticsAgent;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.BaseFragment;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter.favorite.FavoriteAdapter;
import com.elvomex.wehalal.bean.CollectionItem;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class FoodSearchFragment extends BaseFragment {

	private View rootView;

	private LinearLayout backLayout;

	private LinearLayout explainLayout;
	
	EditText searchEdit;
	
	TextView clearButton;
	
	private Button searchButton;
	
	private ListView resultList;
	
	FavoriteAdapter adapter;
	
	/**
	 * Backing list shared with the adapter. Listeners clear it in place, so the adapter keeps
	 * seeing the same instance.
	 */
	ArrayList foodList;
	
	private TextView emptyText;

	// The latest page request sent. Replies to any earlier request are ignored.
	private ExchangeRequest pendingRequest;
	private LoadingDialog loadingDialog;
	
	private ButtonClickListener buttonListener = new ButtonClickListener(this);
	
	/**
	 * The next page to request, starting at 1. It is incremented only after a non-empty page has
	 * been appended.
	 */
	int pageIndex = 1;
	
	/**
	 * Once this is true, loadPage sends nothing until a listener resets it for a new search.
	 */
	boolean endReached = false;
	
	String keyword = "";
	
	@Override
	public void onAttach(Activity activity) {
		// Registers ShareResultCallback, which copies the praise and collect counts returned by
		// the details screen into the matching list rows.
		setCallback(new ShareResultCallback(this));
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and wired only once. On later calls the cached view is detached
		// from its old parent, so it can be returned again with its list and contents intact.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_muslim_food_search,
					null);
			this.backLayout = (LinearLayout) rootView.findViewById(R.id.back);
			this.explainLayout = (LinearLayout) rootView.findViewById(R.id.tip_layout);
			this.resultList = (ListView) rootView.findViewById(R.id.result_list);
			this.searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
			this.searchButton = (Button) rootView.findViewById(R.id.btn_search);
			this.clearButton = (TextView) rootView.findViewById(R.id.delete_search_keyword);
			this.emptyText = (TextView) rootView.findViewById(R.id.result_empty_tv);
			foodList = new ArrayList();
			adapter = new FavoriteAdapter(getActivity(),foodList);
			resultList.setAdapter(adapter);
			// The loading dialog is shown only here, for the first page. callbackByExchange
			// dismisses it whenever a reply arrives.
			loadingDialog = LoadingDialog.show(getActivity());
			loadingDialog.show();
			searchEdit.addTextChangedListener(searchWatcher);
			this.backLayout.setOnClickListener(buttonListener);
			this.explainLayout.setOnClickListener(buttonListener);
			this.searchButton.setOnClickListener(buttonListener);
			this.clearButton.setOnClickListener(buttonListener);
			searchEdit.setOnFocusChangeListener(new SearchFocusListener2(this));
			resultList.setOnItemClickListener(new ResultItemClickListener(this));
			resultList.setOnScrollListener(new SearchScrollListener(this));
			// Loads page 1 with an empty keyword as soon as the view is built.
			loadPage("");
		} else {
			ViewGroup group = (ViewGroup) rootView.getParent();
			if (group != null)
				group.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("食典");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("食典");
	}
	
	/**
	 * Created during field initialisation, so the watcher exists before onCreateView attaches it
	 * to the search box.
	 */
	private TextWatcher searchWatcher = new SearchTextWatcher2(this);
	
	/**
	 * Sends a request only while endReached is false. The request is stored in pendingRequest
	 * before sending, so callbackByExchange can discard replies to older searches. A JException
	 * raised while building the request is only logged.
	 */
	void loadPage(String keyword)
	{
		if(!endReached)
		{
			try {
				ExchangeRequest request = new ExchangeRequest("searchIngredientList");
				request.set("key_word", keyword);
				request.set("current_page", pageIndex);
				pendingRequest = request;
				RequestSender.send(this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		if(loadingDialog != null)
			loadingDialog.dismiss();
		// Search replies that belong to an older request are dropped after the dialog has been
		// dismissed. Replies for other services pass through.
		if (request.sService.equals("searchIngredientList") && request != pendingRequest)
			return;
		// code reported when the request could not reach the server
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else{
				ToastUtils2.showToastGlobal("网络未连接");
			}
		} else {
			// Any reply that reached the server restores the list view and hides the empty text
			// before the result is examined.
			emptyText.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			if(request.sService.equals("searchIngredientList"))
			{
				if(response == null || response.iCode < 0)
				{
					ToastUtils2.showToastGlobal(response.sMsg);
				}
				else
				{
					try 
					{
						DataSet querySet = response.getDataSet("INGREDIENTLIST");
						if(querySet == null)
						{
							// An empty or missing result set shows the zero-results text only on
							// the first page. On later pages the rows already loaded stay on
							// screen.
							if(pageIndex == 1)
							{
								emptyText.setVisibility(View.VISIBLE);
								resultList.setVisibility(View.GONE);
								emptyText.setText("共有0条搜索结果!");
							}
						}
						else
						{
							if(querySet.size() == 0)
							{
								if(pageIndex == 1)
								{
									emptyText.setVisibility(View.VISIBLE);
									resultList.setVisibility(View.GONE);
									emptyText.setText("共有0条搜索结果!");
								}
							}
							else
							{
								for(int i = 0; i < querySet.size(); i++)
								{
									CollectionItem food = new CollectionItem();
									Row row = (Row) querySet.get(i);
									food.setChineseName(row.getString("FOOD_FESTIVAL_NAME"));
									food.setEnglishName(row.getString("ENGLISH_NAME"));
									food.setPraiseCount(row.getString("CLICK_PRAISE_COUNT"));
									food.setCollectCount(row.getString("COLLECT_COUNT"));
									food.setInitial(row.getString("FOOD_FESTIVAL_INITIAL"));
									food.setIntro(row.getString("INTRO"));
									food.setBjdx(row.getString("FOOD_FESTIVAL_BJDX"));
									food.setId(row.getString("FOOD_FESTIVAL_ID"));
									food.setTypeId(row.getString("HALAL_FOOD_TYPE_ID"));
									foodList.add(food);
								}
								// Example: page 1 returns 10 rows, so pageIndex becomes 2, and 10
								// < 10 is false, so paging continues. If page 2 then returns 4
								// rows, 14 < 20 sets endReached.
								pageIndex++;
								// pages hold 10 items; a short page means there is nothing more to load
								if(foodList.size() < (pageIndex - 1) * 10)
									endReached = true;
							}
							adapter.notifyDataSetChanged();
						}
					} 
					catch (JException e1) 
					{
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed and released so it does not outlive the fragment.
		if(loadingDialog != null)
			loadingDialog.dismiss();
		this.loadingDialog = null;
	}
	
}
