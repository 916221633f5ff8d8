/*
 * Shows the members found for the search word passed in the "flag" extra and lets the user follow
 * or unfollow them. onCreate binds the adapter to the results list once, then sends searchAccount.
 * callbackByExchange refills that same list from the ContactUser rows and updates the count text.
 * An attentionUser reply other than "0" runs the same search again. currentPage keeps its start
 * value, so every search asks for page 1.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter2.SearchResultAdapter;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity {
	private ListView resultListView;	// 搜索结果ListView
	private LinearLayout backLayout;	// 返回按钮
	private TextView resultCountText;
	private ArrayList results;			// 搜索结果列表
	private SearchResultAdapter resultAdapter;
	private int currentPage = 1;
	private int pageSize = 10;
	private String searchWord = "";
	private ImageSpecialLoader imageLoader;
	private LoadingDialog loadingDialog;
	private SearchResultClickListener clickListener = new SearchResultClickListener(this); // 监听器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.search_result);
		
		this.backLayout = (LinearLayout)this.findViewById(R.id.backButtonLayout);		
		this.resultListView = (ListView)this.findViewById(R.id.search_result_list);
		this.resultCountText = (TextView)this.findViewById(R.id.result_count_text);

		this.loadingDialog = LoadingDialog.show(this);
		
		this.results = new ArrayList();
		this.imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(0));
		this.resultAdapter = new SearchResultAdapter(this, imageLoader);
		// The adapter holds this results list. Later updates clear and add to it in place and then
		// call notifyDataSetChanged, so results must not be reassigned.
		this.resultAdapter.setItems(this.results);
		this.resultListView.setAdapter(resultAdapter);
		
		Intent intent = getIntent();
		// searchWord is null when the extra is absent, and it is sent as it is.
		this.searchWord = intent.getStringExtra("flag");
		this.searchAccount(this.searchWord, currentPage);
		
		this.backLayout.setOnClickListener(clickListener);
	}
	
	private void searchAccount (String searchWord, int currentPage) {
		// There is no null check here, so this must not run after onDestroy has set loadingDialog
		// to null.
		loadingDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest("searchAccount");
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			request.set("search_word", searchWord);
			request.set("current_page", currentPage);
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @Description:关注请求 
	 */
	public void attentionUser(String memberNo, String otherMemberNo) {
		loadingDialog.show();
		ExchangeRequest request = new ExchangeRequest("attentionUser");
		try {
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			request.set("other_member_no", otherMemberNo);
		} catch (JException e) {
			e.printStackTrace();
		}
		RequestSender.send(this, request, true);
	}
	@Override
	public void callbackByExchange(ExchangeRequest request, ExchangeResponse response) {
		super.callbackByExchange(request, response);

		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				// 网络连接异常
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				// 网络未连接
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if( loadingDialog != null ) {
				loadingDialog.dismiss();
			}
			return;
		}
		
		try {
			// Only a non-null reply with a non-negative iCode is handled. Otherwise the server's
			// sMsg is shown as a toast.
			if (response != null && response.iCode >= 0) {
				if (request.sService.equals("searchAccount")) {
					// The list is cleared first, so a repeated search after a follow replaces the
					// rows instead of adding to them.
					this.results.clear();
					DataSet ds = response.getDataSet("ContactUser");
					if (ds != null && ds.size() > 0) {
						for (int i = 0; i < ds.size(); i++) {
							Row row = (Row) ds.get(i);
							Member member = new Member();
							member.setNickName(row.getString("MEMBER_NAME"));
							member.setSex(row.getString("SEX"));
							member.setAddress(row.getString("ADDRESS"));
							member.setAge(row.getString("AGE"));
							member.setMemberNo(row.getString("MEMBER_NO"));
							member.setAttention(row.getString("ATT"));
							member.setHeadPic(row.getString("HEAD_PIC"));
							results.add(member);
						}
					}
					// The count comes from the rebuilt list, so 3 rows gives "共有3条搜索结果" and no
					// rows gives 0.
					this.resultCountText.setText("共有" + this.results.size() + "条搜索结果");
					this.resultAdapter.notifyDataSetChanged();
					if( loadingDialog != null ) {
						loadingDialog.dismiss();
					}
				} else if (request.sService.equals("attentionUser")) {
					if (response.getString("result").equals("0")) {
						ToastUtils2.showToastGlobal("取消关注失败");
					} else {
						// On success the whole search is sent again with the same word and page,
						// so the follow state shown comes from fresh ATT values.
						this.searchAccount(this.searchWord, this.currentPage);
					}
					if( loadingDialog != null ) {
						loadingDialog.dismiss();
					}
				}
			} else {
				ToastUtils2.showToastGlobal(response.sMsg);
				if( loadingDialog != null ) {
					loadingDialog.dismiss();
				}
			}
		} catch (Exception e1) {
			// Any exception, for example a missing "result" string, leaves an empty list and a
			// zero count.
			this.results.clear();
			this.resultAdapter.notifyDataSetChanged();
			this.resultCountText.setText("共有0条搜索结果");
			e1.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loadingDialog is dismissed here after super.onDestroy and then set to null.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
	}
}
