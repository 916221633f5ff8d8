/*
 * Shows paged product search results in a grid. onCreate reads the type id and search keyword from
 * the intent and calls searchProducts, which sends searchSmallProduct for the current page.
 * callbackByExchange appends each returned row as a Product, updates the result count, advances
 * page, and sets loadedAll once a page comes back short. searchProducts and recordProductClick are
 * package-visible, so the scroll and click listeners built with this activity can reach them.
 */
package com.elvomex.wehalal.activity.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.android.ActivityBase;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.a.product.ProductAdapter;
import com.elvomex.wehalal.model.Product;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class ShoppingSearchResultActivity extends ActivityBase{
	private LoadingDialog loadingDialog;
	private String typeId;


	/**
	 * The adapter holds this same list, so appending products and calling notifyDataSetChanged
	 * updates the grid.
	 */
	ArrayList products;
	ProductAdapter productAdapter;
	ImageSpecialLoader imageLoader;

	private String keyword;

	private TextView resultCountText;
	private GridView productGrid;
	private LinearLayout titleBar;
	/**
	 * page is the next page to request, starting at 1; it advances only after a successful reply
	 * that has a data set. loadedAll, once true, stops further requests.
	 */
	private int page=1;
	private boolean loadedAll=false;

	private View.OnClickListener clickListener=new SearchResultClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener=new SearchResultItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_search_result);
		loadingDialog=LoadingDialog.show(this);
		titleBar=(LinearLayout) findViewById(R.id.titlebar_back);
		productGrid=(GridView) findViewById(R.id.grid_search_product);
		resultCountText=(TextView) findViewById(R.id.tv_search_result_count);
		typeId=getIntent().getStringExtra("id");
		keyword=getIntent().getStringExtra("searchStr");
		imageLoader=new ImageSpecialLoader(this,MuslimHomeApplication.getCachePath(6));
		products=new ArrayList();
		productAdapter=new ProductAdapter(this, products, imageLoader);
		productGrid.setAdapter(productAdapter);

		titleBar.setOnClickListener(clickListener);
		productGrid.setOnItemClickListener(itemClickListener);
		productGrid.setOnScrollListener(new SearchResultScrollListener(this));
		searchProducts();
	}

	final void recordProductClick(String productId) {
		try {
			ExchangeRequest request = new ExchangeRequest("recordUserProductClick");
			request.set("product_id", productId);
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(ShoppingSearchResultActivity.this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	final void searchProducts(){
		// After a short page has arrived, further calls return here without showing the dialog or
		// sending anything.
		if(loadedAll){
			return;
		}
		loadingDialog.show();
		try {
			ExchangeRequest request=new ExchangeRequest("searchSmallProduct");
			request.set("product_type_id", typeId);
			request.set("key_word", keyword);
			request.set("current_page", page);
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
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
		if(paramExchangeRequest.sService.equals("searchSmallProduct")){
			// An iCode above zero counts as success; otherwise the server message is shown. In
			// both cases the dialog is dismissed below.
			if(response.iCode>0){
				try {
					DataSet queryProducts=response.getDataSet("SMALLPRODUCTLIST");
					if(queryProducts!=null){
						for(int i=0;i<queryProducts.size();i++){
							Row productData=(Row) queryProducts.get(i);
							Product product=new Product();
							product.setImagePath(productData.getString("FILE_PATH"));
							product.setLink(productData.getString("LINK_ADDRESS"));
							product.setId(productData.getString("PRODUCT_ID"));
							product.setIntro(productData.getString("PRODUCT_INTRO"));
							product.setName(productData.getString("PRODUCT_NAME"));
							product.setPrice(productData.getString("PRODUCT_PRICE"));
							product.setTypeId(productData.getString("PRODUCT_TYPE_ID"));
							products.add(product);
						}
						// The count is the running total over all pages loaded so far, not just
						// this page.
						resultCountText.setText("共有"+(products.size())+"条搜索结果");
						productAdapter.notifyDataSetChanged();
						// page moves past the page just received, so (page-1)*9 is the total that
						// a run of full pages would give. A full first page of 9 makes page 2, and
						// 9<9 is false. A second page of 4 makes 13 items and page 3, and 13<18
						// sets loadedAll.
						page=page+1;
						// pages hold 9 items; a short page means there is nothing more to load
						if(products.size()<(page-1)*9){
							loadedAll=true;
						}
					}
				} catch (JException e) {
					// A JException while reading rows skips the count, the refresh and the page
					// advance, so the next call asks for the same page again. Rows already
					// appended stay in the list.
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
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// The dialog is nulled after dismissal, so callbacks that arrive later skip their dismiss
		// calls.
		loadingDialog=null;
	}

}
