/*
 * Shows the member's own comments under a row of three tabs and loads them one page at a time.
 * initTabs inflates equal-width tab views; loadComments sends a "queryUserDiscusss" request with a
 * type and page number unless loadedAll is set. callbackByExchange appends Comment rows to
 * commentList, chooses one of two adapters based on listType, advances currentPage and sets
 * loadedAll when a page comes back short. The back button, scrolling, item taps and tab taps go to
 * listener classes given this activity, which can reach the package-visible fields currentPage,
 * loadedAll, listType and commentList.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter2.SimpleItemAdapter;
import com.elvomex.wehalal.adapter2.SummaryListAdapter;
import com.elvomex.wehalal.bean.Comment;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

/**
* @ClassName: MyCommentActivity
* @Description: 我的评论
 */
public class MyCommentActivity extends BaseActivity {

    /**
     * The number of names sets both how many tabs are built and how wide each one is.
     */
    private String[] tabNames = {"清真地图", "圈子", "橄榄树"};// Tab名字的集合
    private LinearLayout tabContainer, backLayout;// 存放tab的容器
    /**
     * Starts as the first tab, which initTabs marks as selected.
     */
    View selectedTab;

    ArrayList commentList;
    private SummaryListAdapter commentAdapter;
    private SimpleItemAdapter discussAdapter;
    private LoadingDialog loadingDialog;
    ListView listView;
    /**
     * Holds the next page to request, starting at 1 and incremented after each query reply.
     */
    int currentPage = 1;//当前页
    private int pageSize = 10;//分页大小
    /**
     * Once true, loadComments sends no more requests.
     */
    boolean loadedAll;
    /**
     * A value of 2 shows the list through discussAdapter; any other value uses commentAdapter.
     */
    int listType=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        loadingDialog = LoadingDialog.show(this);
        commentList = new ArrayList();
        commentAdapter = new SummaryListAdapter(this);
        discussAdapter = new SimpleItemAdapter(this);
        backLayout = (LinearLayout) findViewById(R.id.backLayout);
        tabContainer = (LinearLayout) findViewById(R.id.tabContainer);
        listView = (ListView) findViewById(R.id.commentListView);
        initTabs();
        //加载评论列表
        loadComments(MuslimHomeApplication.getMemberNo(), 1, currentPage);

        backLayout.setOnClickListener(new MyCommentClickListener(this));
        listView.setOnScrollListener(new MyCommentScrollListener(this));
        listView.setOnItemClickListener(new MyCommentItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("我的评论");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("我的评论");
    }

    /**
    *@Title: initTabs
    *@Description: 初始化 Tab
     */
    private void initTabs() {
        // Old views are removed so that calling initTabs again does not add a second row of tabs.
        tabContainer.removeAllViews();
        final int N = tabNames.length;
        for (int i = 0; i < N; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            TextView categoryText = (TextView) view.findViewById(R.id.categoryText);
            ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
            TextView indicator = (TextView) view.findViewById(R.id.indicator);
            categoryText.setText(tabNames[i]);
            // Each tab and its indicator get screenWidth / N pixels; for example, 1080 / 3 gives
            // 360, and integer division drops any remainder.
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    MuslimHomeApplication.screenWidth / N, LinearLayout.LayoutParams.WRAP_CONTENT));
            indicator.setLayoutParams(new LinearLayout.LayoutParams(
                    MuslimHomeApplication.screenWidth / N, (int) this.getResources().getDimension(
                            R.dimen.tab_hight)));
            // The tab index (0 to 2) is stored as the view id and its indicator view as the tag.
            view.setId(i);
            view.setTag(indicator);
            view.setOnClickListener(new MyCommentCategoryClickListener(this));
            if (i == 0) {
                selectedTab = view;
                selectedTab.setSelected(true);
            }
            // The last tab hides its arrow.
            if (i == N - 1) {
                arrow.setVisibility(View.GONE);
            }
            tabContainer.addView(view);
        }
    }

    /**
    *@Title: loadComments
    *@Description: 获取我的评论
    *@param member_no
    *@param type
    *@param current_page
     */
    final void loadComments(String member_no, int type, int current_page) {
        // When loadedAll is set, neither the dialog nor a request is started.
        if(!loadedAll){
            loadingDialog.show();
            try {
                ExchangeRequest request = new ExchangeRequest("queryUserDiscusss");
                request.set("member_no", member_no);
                request.set("token", MuslimHomeApplication.getToken());
                request.set("type", type);
                request.set("current_page", current_page);
                RequestSender.send(MyCommentActivity.this, request, true);
            } catch (JException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callbackByExchange(ExchangeRequest request, ExchangeResponse response) {
        super.callbackByExchange(request, response);
        if (response.iCode == NetUtil.CONNECT_FAILED) {
            if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
                ToastUtils2.showToastGlobal("网络连接异常");
            } else {
                ToastUtils2.showToastGlobal("网络未连接");
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else if (response != null && response.iCode >= 0) {
            try {
                if (request.sService.equals("queryUserDiscusss")) {
                    DataSet dataSet = response.getDataSet("discusss");
                    // A null or empty page adds nothing, but the adapter, page counter and end
                    // check below still run.
                    if (dataSet != null && dataSet.size() > 0) {
                        for (int i = 0; i < dataSet.size(); i++) {
                            Row r = (Row) dataSet.get(i);
                            Comment shop = new Comment();
                            shop.setTypeName(r.getString("TYPE_NAME"));
                            shop.setTitle(r.getString("TITLE"));
                            shop.setCommentText(r.getString("COMMENT_TXT"));
                            shop.setCommentTime(r.getString("COMMENT_TIME"));
                            shop.setThingId(r.getString("THING_ID"));
                            commentList.add(shop);
                        }
                    }
                    // The chosen adapter is set on the list each time a reply comes in, so a
                    // change of listType takes effect on the next reply.
                    if (listType != 2) {
                        commentAdapter.setItems(commentList);
                        listView.setAdapter(commentAdapter);
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        discussAdapter.setItems(commentList);
                        listView.setAdapter(discussAdapter);
                        discussAdapter.notifyDataSetChanged();
                    }

                    // With pageSize 10, a first reply of 7 rows makes currentPage 2 and the
                    // threshold (2-1)*10 = 10; since 7 < 10, loadedAll is set. A full second page
                    // brings the total to 20 against a threshold of 20, so loading continues.
                    currentPage++;
                    if(commentList.size()<(currentPage-1)*pageSize){
                        loadedAll=true;
                    }

                    // The dialog is dismissed here only for the comment query, inside the
                    // successful parse.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            } catch (JException e) {
                e.printStackTrace();
            }

        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

}
