/*
 * Shows a paged list of names, filtered by keyword and type, fetched with the "searchNameList"
 * request. The listener classes in this package read and change its package-private fields:
 * keyword, type id, next page, end-of-list flag, items and adapter. searchNames sends a page
 * request, and callbackByExchange appends the returned rows and advances the page. Only the reply
 * to the latest request is used, so a late reply for an older keyword cannot mix into the list.
 * The view is inflated once and reused on later onCreateView calls.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.milevio.agent.AnalyticsAgent;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.BaseFragment;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter.favorite.RecordAdapter;
import com.elvomex.wehalal.bean.Comment2;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

import java.util.ArrayList;

public class NameSearchFragment extends BaseFragment {
    private LinearLayout backLayout;
    private LinearLayout explainLayout;
    private ListView nameListView;
    EditText searchEdit;
    private Button searchButton;
    TextView clearButton;
    private TextView allTypeLabel, type1Label, type2Label;
    RadioButton allTypeRadio, type1Radio, type2Radio;
    private TextView emptyView;

    /**
     * Wraps nameItems. NameItemClickListener may replace it with the adapter attached to the list.
     */
    RecordAdapter nameAdapter;
    /**
     * Holds the Comment2 rows of every page loaded so far for the current query. The listeners
     * clear it whenever the query or type changes.
     */
    ArrayList nameItems;
    private View rootView;

    private NameSearchClickListener clickListener = new NameSearchClickListener(this);

    String currentKeyword = "";
    int nameTypeId = 0;
    /**
     * Next page to request, starting at 1. It goes up by one after each non-empty page.
     */
    int currentPage = 1;
    /**
     * Set when the loaded rows fall short of a full page. While set, searchNames sends nothing
     * until a listener resets it.
     */
    boolean noMorePages = false;
    // The latest page request sent. Replies to any earlier request are ignored.
    private ExchangeRequest pendingRequest;

    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        setCallback(new NameDetailsResultCallback(this));
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds the view and starts the first search. Later calls detach the kept
        // view from its old parent before returning it, because a view with a parent cannot be
        // added to another container.
        if (rootView == null) {
            rootView = inflate.inflate(R.layout.name_search_fragment, null);
            backLayout = (LinearLayout) rootView.findViewById(R.id.muslim_back);
            explainLayout = (LinearLayout) rootView.findViewById(R.id.explain_layout);
            nameListView = (ListView) rootView.findViewById(R.id.name_list);
            searchEdit = (EditText) rootView.findViewById(R.id.name_search_edit);
            searchButton = (Button) rootView.findViewById(R.id.name_search_btn);
            clearButton = (TextView) rootView.findViewById(R.id.clear_btn);
            allTypeLabel = (TextView) rootView.findViewById(R.id.all_name_type);
            type1Label = (TextView) rootView.findViewById(R.id.name_type1);
            type2Label = (TextView) rootView.findViewById(R.id.name_type2);
            allTypeRadio = (RadioButton) rootView.findViewById(R.id.all_name_type_radio);
            type1Radio = (RadioButton) rootView.findViewById(R.id.name_type1_radio);
            type2Radio = (RadioButton) rootView.findViewById(R.id.name_type2_radio);
            emptyView = (TextView) rootView.findViewById(R.id.empty);

            // Stays up until the first reply arrives; callbackByExchange dismisses it.
            loadingDialog = LoadingDialog.show(getActivity());
            loadingDialog.show();

            nameItems = new ArrayList();
            nameAdapter = new RecordAdapter(getActivity(), nameItems);
            nameListView.setAdapter(nameAdapter);

            searchEdit.addTextChangedListener(searchTextWatcher);

            backLayout.setOnClickListener(clickListener);
            explainLayout.setOnClickListener(clickListener);
            searchButton.setOnClickListener(clickListener);
            clearButton.setOnClickListener(clickListener);
            allTypeLabel.setOnClickListener(clickListener);
            type1Label.setOnClickListener(clickListener);
            type2Label.setOnClickListener(clickListener);

            searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
            nameListView.setOnItemClickListener(new NameItemClickListener(this));
            nameListView.setOnScrollListener(new NameListScrollListener(this));

            // First load: all types, empty keyword, page 1.
            nameTypeId = 0;
            searchNames("");
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the start and end events pair
        // up.
        AnalyticsAgent.onPageStart("取名");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("取名");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Nulling the dialog makes callbackByExchange skip the dismiss for replies that arrive
        // after destroy.
        loadingDialog = null;
    }

    /**
     * 获取名字
     *
     * @param keyword
     */
    void searchNames(String keyword) {
        // Sends one request for currentPage with the given keyword and nameTypeId. If building the
        // request throws, the error is only logged and pendingRequest keeps its old value.
        if (!noMorePages) { // 不是最后一页
            try {
                ExchangeRequest exchange = new ExchangeRequest("searchNameList");
                exchange.set("key_word", keyword);
                exchange.set("current_page", currentPage);
                exchange.set("name_type_id", nameTypeId);
                // Recorded before sending, so the reply check in callbackByExchange compares
                // against this exact object.
                pendingRequest = exchange;
                RequestSender.send(this, exchange, true);
            } catch (JException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callbackByExchange(ExchangeRequest exchange, ExchangeResponse response) {
        // Dismissed on every reply, including ones that are then dropped as stale.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.callbackByExchange(exchange, response);
        // Compares by reference. Example: typing "a" then "ab" sends two requests; the reply for
        // "a" is dropped because pendingRequest now points at the "ab" request. Replies for other
        // services pass through.
        if (exchange.sService.equals("searchNameList") && exchange != pendingRequest) {
            return;
        }
        // NetUtil.CONNECT_FAILED marks a failure in the network layer. The toast tells
        // "no connection" apart from "connection failed".
        if (response.iCode == NetUtil.CONNECT_FAILED) { // 请求在网络层失败
        	if (NetWorkUtils.isNetworkConnected( MuslimHomeApplication.getInstance() )) {
                ToastUtils2.showToastGlobal("网络连接异常");
        	} else {
                ToastUtils2.showToastGlobal("网络未连接");
        	}
        } else {
            // 数据加载时,将空View隐藏，列表显示
            emptyView.setVisibility(View.GONE);
            nameListView.setVisibility(View.VISIBLE);

            // Only replies with a non-negative code are parsed.
            if (response != null && response.iCode >= 0) {
                if (exchange.sService.equals("searchNameList")) {
                    try {
                        DataSet searchResult = response.getDataSet("NameList");
                        if (searchResult != null) {
                            if (searchResult.size() != 0) {
                                for (int i = 0; i < searchResult.size(); i++) {
                                    Comment2 comItem = new Comment2();
                                    Row r = (Row) searchResult.get(i);
                                    comItem.setChineseName(r.getString("CHINSES_NAME"));
                                    // A missing type name is stored as "0".
                                    comItem.setTypeName((r.getString("NAME_TYPE_NAME") == null ? "0" : r.getString("NAME_TYPE_NAME")));
                                    comItem.setEnglishName(r.getString("ENGLISH_NAME"));
                                    comItem.setSpellName(r.getString("SPELL_NAME_JANE"));
                                    comItem.setPraiseCount(r.getString("CLICK_PRAISE_COUNT"));
                                    comItem.setCollectCount(r.getString("COLLECT_COUNT"));
                                    comItem.setTypeId(r.getString("NAME_TYPE_ID"));
                                    comItem.setNameId(r.getString("NAME_ID"));
                                    comItem.setInitials(r.getString("INITIALS"));
                                    comItem.setIntro(r.getString("INTRO"));
                                    nameItems.add(comItem);
                                }
                                // The page counter moves only after a non-empty page; an empty
                                // page leaves it unchanged.
                                currentPage ++;
                                // Relies on 10 rows per page and on nameItems holding only this
                                // query's pages. Example: after page 2, currentPage is 3 and the
                                // limit is 20; with 10 + 7 = 17 rows, noMorePages is set.
                                if (nameItems.size() < (currentPage - 1) * 10) { // 加载的当前页数据小于10条，则表示已加载完了所有数据
                                    noMorePages = true;
                                }
                            } else {
                                // An empty page after the first one leaves the list as it is and
                                // noMorePages false.
                                if (currentPage == 1) { // 第一页搜索结果为空
                                    emptyView.setVisibility(View.VISIBLE);
                                    nameListView.setVisibility(View.GONE);
                                    emptyView.setText("共有0条搜索结果!");
                                }
                            }
                            // Redraws the list for both non-empty and empty pages.
                            nameAdapter.notifyDataSetChanged();
                        }
                    } catch (JException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 搜索框内容监听器
     */
    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
}
