/*
 * Shows the member's collected articles in a list and lets them delete a selected subset. onCreate
 * binds the views, attaches the item, scroll and click listeners (each given this activity) and
 * calls queryCollects, which sends a "queryUserCollectArticle" request. callbackByExchange turns
 * the reply rows into ArticleItem objects in articles, rebuilds selectedMap with one false flag
 * per position and hands the list to the adapter. deleteSelected joins the ids of flagged
 * positions into a comma list and sends "deleteUserCollect"; when the result is positive, articles
 * is cleared and the list is queried again.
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
import com.elvomex.wehalal.adapter2.TextCollectionAdapter;
import com.elvomex.wehalal.bean.ArticleItem;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
* @ClassName: MyCollectionTextActivity
* @Description: 我的圈子-文章收藏
*/
public class MyCollectionTextActivity extends BaseActivity {
	private ListView listView;
	TextCollectionAdapter adapter;
	private LinearLayout selectAllLayout;
	LinearLayout deleteLayout,cancelLayout;
	/**
	 * Holds ArticleItem objects in reply order; a position here is the same key used in
	 * selectedMap.
	 */
	ArrayList articles;
	
	/**
	 * Static, so the value is shared by every instance of this screen.
	 */
	public static int pageNo=1;
	/**
	 * Maps each list position to whether it is selected; resetSelection rebuilds it after every
	 * load so each position has an entry.
	 */
	HashMap<Integer, Boolean> selectedMap;
	private TextView countView;
	/**
	 * Set to null in onDestroy, which is why most uses check it for null first.
	 */
	private LoadingDialog loadingDialog;
	ImageSpecialLoader imageLoader ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a visit starts in browse mode, however the last one was left
		pageNo = 1;
		setContentView(R.layout.activity_my_collect_text);
		// This instance is reused by every later request on this screen.
		loadingDialog= LoadingDialog.show(this);
		imageLoader = new ImageSpecialLoader(
				MyCollectionTextActivity.this,MuslimHomeApplication.getCachePath(0));
		adapter = new TextCollectionAdapter(this,imageLoader);
		selectAllLayout=(LinearLayout) findViewById(R.id.backLayout);
		deleteLayout=(LinearLayout) findViewById(R.id.rightLayout);
		cancelLayout=(LinearLayout) findViewById(R.id.cancelLayout);
		listView=(ListView) findViewById(R.id.collectListView);

		listView.setOnItemClickListener(new TextCollectionItemListener(this));
		countView=(TextView) findViewById(R.id.countView);
		articles=new ArrayList();
		selectedMap=new HashMap();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new TextCollectionScrollListener(this));
		// The request is sent before the click listeners are attached; its reply is handled in
		// callbackByExchange.
		queryCollects(MuslimHomeApplication.getMemberNo());
		selectAllLayout.setOnClickListener(new TextCollectionClickListener(this));
		deleteLayout.setOnClickListener(new TextCollectionClickListener(this));
		cancelLayout.setOnClickListener(new TextCollectionClickListener(this));
	}
	
	/**
	*@Title: queryCollects
	*@Description: 请求收藏列表
	*@param member_no
	*/
	final void queryCollects(String member_no){
		if(loadingDialog!=null){
			loadingDialog.show();
		}
		// The service name must match the string that callbackByExchange compares against to pick
		// the parsing branch.
		ExchangeRequest request=new ExchangeRequest("queryUserCollectArticle");
		try{
			request.set("member_no",member_no);
			request.set("token",MuslimHomeApplication.getToken());
		}catch(JException e){
			e.printStackTrace();
		}
		RequestSender.send(MyCollectionTextActivity.this, request, true);
	}
	
	/**
	*@Title: deleteCollects
	*@Description: 删除收藏
	*@param member_no
	*@param module_ids
	*@param action_module
	*/
	private void deleteCollects(String member_no,String module_ids,String action_module){
		// The dialog stays up through a successful delete, because the reply path then starts
		// queryCollects and only the query reply dismisses it.
		loadingDialog.show();
		ExchangeRequest request=new ExchangeRequest("deleteUserCollect");
		try{
			request.set("member_no",member_no);
			request.set("token",MuslimHomeApplication.getToken());
			request.set("module_ids",module_ids);
			request.set("action_module",action_module);
		}catch(JException e){
			e.printStackTrace();
		}
		RequestSender.send(MyCollectionTextActivity.this, request, true);
	}
	
	@Override
	public void callbackByExchange(ExchangeRequest request, ExchangeResponse response) {
		super.callbackByExchange(request, response);
		// On a connection failure, the toast text depends on whether the device reports a network
		// connection, and the dialog is dismissed.
		if(response.iCode==NetUtil.CONNECT_FAILED){
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else{
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}else if(response!=null && response.iCode >= 0){
			if (request.sService.equals("queryUserCollectArticle")) {
				try {
					// Rows are appended to articles rather than replacing it; only the successful
					// delete path clears the list before querying again.
					DataSet dataSet=response.getDataSet("articles");
					for(int i=0;i<dataSet.size();i++){
						Row r=(Row) dataSet.get(i);
						ArticleItem member=new ArticleItem();
						member.setCount(r.getString("COUNT"));
						member.setSmallLogo(r.getString("SMALL_LOGO"));
						member.setTitle(r.getString("TITLE"));
						member.setPublisher(r.getString("NICK_NAME"));
						// count is a response-level value, so every row sets the same text. When
						// no articles are listed, countView is set to 0 after the loop.
						String count=response.getString("count");
						member.setComment(r.getString("COMMENT"));
						member.setPublishTime(r.getString("PUBLISH_TIME"));
						// A missing COLLECT_COUNT is shown as "0".
						member.setCollectCount(r.getString("COLLECT_COUNT")==null?"0":r.getString("COLLECT_COUNT"));
						member.setDiscussCount(r.getString("DISCUSS_COUNT"));
						member.setPraiseCount(r.getString("PRAISE_COUNT"));
						member.setIsHavePic(r.getString("IS_HAVE_PIC"));
						member.setArticleId(r.getString("ARTICLE_ID"));
						countView.setText(count);
						articles.add(member);
					}
					if(articles.isEmpty()){
						countView.setText("0");
					}
					//清空选择Flag
					resetSelection();
					// The same list object is handed to the adapter on every load, and
					// notifyDataSetChanged then redraws the rows.
					adapter.setItems(articles);
					adapter.notifyDataSetChanged();
				} catch (JException e) {
					e.printStackTrace();
				}
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
			}else if (request.sService.equals("deleteUserCollect")) {
				try {
					int temp=response.getInt("result");
					// A result above zero counts as success; returning here skips the dismiss
					// below so the dialog stays up for the requery.
					if(temp>0){
						//删除成功
						ToastUtils2.showToastGlobal("删除成功");
						// Cleared first because the query branch appends; without this every kept
						// article would appear twice.
						articles.clear();
						queryCollects(MuslimHomeApplication.getMemberNo());
						return;
					}else{
						//删除失败
						ToastUtils2.showToastGlobal("删除失败");
					}
				} catch (JException e) {
					e.printStackTrace();
				}
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
			}
			
		}else if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}
	
	/**
	*@Title: resetSelection
	*@Description: 清空选中flag
	*/
	private void resetSelection(){
		selectedMap.clear();
		// For example, 3 articles produce the entries {0:false, 1:false, 2:false}.
		for(int i=0;i<articles.size();i++){
			selectedMap.put(i, false);
		}
	}
	
	/**
	*@Title: deleteSelected
	*@Description: 删除选中collect
	*/
	final void deleteSelected(){
		//删除
		String ids="";
		ArrayList selectedList=new ArrayList();
		// Walks the positions 0 to selectedMap.size()-1. With flags {0:true, 1:false, 2:true} and
		// ids a, b, c, ids becomes "a,c,", and the trailing comma is cut below to give "a,c".
		for(int i=0;i<selectedMap.size();i++){
			if(selectedMap.get(i)){
				selectedList.add(i);
				String id=((ArticleItem) articles.get(i)).getArticleId();
				ids+=id+",";
			}
		}
		// If nothing is selected, no request is sent and the adapter is only refreshed.
		if(!TextUtils.isEmpty(ids)){
			String idList=ids.substring(0,ids.length()-1);
			deleteCollects(MuslimHomeApplication.getMemberNo(), idList, "QZ_ARTICLE_COLLECT");
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		// After this, the null checks in queryCollects and callbackByExchange skip the dialog.
		loadingDialog=null;
	}
	
}
