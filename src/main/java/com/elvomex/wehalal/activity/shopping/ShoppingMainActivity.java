/*
 * Shows the top-level list of product types. onCreate attaches a ShowcaseAdapter over the
 * productTypes list to a ListView and then requests the getBigTypePurchase service.
 * callbackByExchange turns each row of the BIGTYPEPURCHASELIST data set into a ProductType,
 * appends it and refreshes the adapter. ShoppingMainScrollListener reads imageLoader, productTypes
 * and typeAdapter to hold back image loading while the list scrolls. Analytics page events bracket
 * onResume and onPause, and onDestroy reports the seconds since onCreate through a getPageStopTime
 * request.
 */
package com.elvomex.wehalal.activity.shopping;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.milevio.agent.AnalyticsAgent;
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
import com.elvomex.wehalal.a.product.ShowcaseAdapter;
import com.elvomex.wehalal.model.ProductType;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class ShoppingMainActivity extends BaseActivity{

	private LinearLayout titleBar;
	private ListView typeListView;

	/**
	 * typeAdapter, productTypes and imageLoader are package-private because
	 * ShoppingMainScrollListener reads them straight from this activity.
	 */
	ShowcaseAdapter typeAdapter;
	ArrayList productTypes;
	ImageSpecialLoader imageLoader;
	private LoadingDialog loadingDialog;
	private long startTime;
	private MainBackClickListener clickListener=new MainBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_main);
		// The dialog created here is shown again by loadTypes. It is dismissed by the
		// connection-failure and getBigTypePurchase branches of callbackByExchange and by
		// onDestroy.
		loadingDialog=LoadingDialog.show(this);
		titleBar=(LinearLayout) findViewById(R.id.titlebar_back);
		typeListView=(ListView) findViewById(R.id.listview_showcase);
		imageLoader=new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(6));
		productTypes=new ArrayList();
		// The adapter holds the same list object, so adding to productTypes and calling
		// notifyDataSetChanged is enough to update the rows.
		typeAdapter=new ShowcaseAdapter(this, productTypes, imageLoader);
		typeListView.setAdapter(typeAdapter);
		titleBar.setOnClickListener(clickListener);
		
		typeListView.setOnScrollListener(new ShoppingMainScrollListener(this));
		
		typeListView.setOnItemClickListener(new MainItemClickListener(this));

		// Start of the stay period that onDestroy measures. It is taken just before the first
		// request.
		startTime=System.currentTimeMillis();
		loadTypes();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("淘清真");
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("淘清真");
	}

	private void loadTypes(){
		loadingDialog.show();
		ExchangeRequest request=new ExchangeRequest("getBigTypePurchase");
		RequestSender.send(this, request, true);
	}

	@Override
	public void callbackByExchange(ExchangeRequest paramExchangeRequest,ExchangeResponse response) {
		// NetUtil.CONNECT_FAILED marks a request that failed at the connection level
		if((response.iCode)==NetUtil.CONNECT_FAILED){
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else{
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
			return;
		}
		// Only the type-list reply is handled here. Other replies, such as the getPageStopTime
		// report, go straight to super.
		if(paramExchangeRequest.sService.equals("getBigTypePurchase")){
			if(response.iCode>0){
				try {
					DataSet queryProducts=response.getDataSet("BIGTYPEPURCHASELIST");
					// A null data set leaves the list unchanged, but the dialog is still dismissed
					// below. A JException while reading a row stops the loop before
					// notifyDataSetChanged, and the rows already added stay in the list.
					if(queryProducts!=null){
						for(int i=0;i<queryProducts.size();i++){
							Row productData=(Row) queryProducts.get(i);
							ProductType productType=new ProductType();
							productType.setTypeId(productData.getString("PRODUCT_TYPE_ID"));
							productType.setImagePath(productData.getString("FILE_PATH"));
							productType.setName(productData.getString("PRODUCT_TYPE_NAME"));
							productTypes.add(productType);
						}
						typeAdapter.notifyDataSetChanged();
					}
				} catch (JException e) {
					e.printStackTrace();
				}
			}else{
				ToastUtils2.showToastGlobal(response.sMsg);
			}
			if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}
		super.callbackByExchange(paramExchangeRequest, response);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		long stayTime=System.currentTimeMillis()-startTime;
		// Integer division truncates, so 125,900 ms becomes 125 seconds.
		long stayTimeSeconds=stayTime/(1000);
		reportStayTime(Long.toString(stayTimeSeconds));
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog=null;
	}

	private void reportStayTime(String stayTime){
		try {
			ExchangeRequest request=new ExchangeRequest("getPageStopTime");
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("operational_module", "QZ_SHOP_MODULE");
			request.set("standing_time", stayTime);
			// This page always sends click_count as an empty string.
			request.set("click_count", "");
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(ShoppingMainActivity.this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

}
