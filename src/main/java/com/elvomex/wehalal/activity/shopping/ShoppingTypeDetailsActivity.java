/*
 * Shows one product category as a row of sub-type tabs over a paged product grid inside a
 * lazy-loading scroll view. onCreate reads the category name and id from the intent and calls
 * loadTypes. Its getSmallTypePurchase reply fills typeMaps, starts loadProducts for the first
 * sub-type and builds the tabs. Each getSmallProduct reply updates the optional shop logo, appends
 * products and advances page until a short page sets loadedAll. page, loadedAll, products,
 * currentTypeId and selectedTypeView are package-private, so the tab, scroll and click listeners
 * built with this activity can reach them.
 */
package com.elvomex.wehalal.activity.shopping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.teltetra.view.base.ScrollViewLazy;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.a.product.ProductAdapter;
import com.elvomex.wehalal.model.Product;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.GridHeightAdjuster;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingTypeDetailsActivity extends BaseActivity{
	private TextView emptyText;
	private LoadingDialog loadingDialog;
	ArrayList products;
	ProductAdapter productAdapter;
	private ImageSpecialLoader imageLoader;

	private GridView productGrid;
	private LinearLayout titleBar;
	String typeId;//当前小品类ID
	String currentTypeId;//当前选中的tab的小品类ID
	private TextView titleText;
	LinearLayout typeTabsLayout;//顶部种类标签表主页面
	private LinearLayout bottomBar;
	ImageView logoImage;
	View selectedTypeView;//当前选中的种类标签表
	/**
	 * Each entry is a HashMap with "id" and "name" keys, one per sub-type in server order. It is
	 * cleared at the start of every getSmallTypePurchase reply.
	 */
	private ArrayList typeMaps;//请求得到的数据,每个标签的名称和ID

	private TypeDetailsClickListener clickListener=new TypeDetailsClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener=new TypeDetailsItemClickListener(this);

	/**
	 * Shared paging state: page is the next page for getSmallProduct, and loadedAll blocks further
	 * requests. Both are reset whenever the tabs are rebuilt.
	 */
	int page=1;
	boolean loadedAll=false;

	private ScrollViewLazy scrollView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_type_details);
		loadingDialog=LoadingDialog.show(this);
		titleBar=(LinearLayout) findViewById(R.id.titlebar_back);//标题栏
		titleText=(TextView) findViewById(R.id.tv_title);
		typeTabsLayout=(LinearLayout) findViewById(R.id.ll_type_tabs);
		bottomBar=(LinearLayout) findViewById(R.id.bottom_bar);//底部栏
		productGrid=(GridView) findViewById(R.id.grid_products);
		logoImage=(ImageView) findViewById(R.id.iv_logo);
		scrollView=(ScrollViewLazy) findViewById(R.id.sv_shopping_type_details);
		emptyText=(TextView) findViewById(R.id.empty_text);
		titleText.setText(getIntent().getStringExtra("name"));
		typeId=getIntent().getStringExtra("id");  

		typeMaps=new ArrayList();
		imageLoader=new ImageSpecialLoader(this,MuslimHomeApplication.getCachePath(6));
		products=new ArrayList();
		productAdapter=new ProductAdapter(this, products, imageLoader);
		productGrid.setAdapter(productAdapter);

		titleBar.setOnClickListener(clickListener);
		bottomBar.setOnClickListener(clickListener);
		logoImage.setOnClickListener(clickListener);

		productGrid.setOnItemClickListener(itemClickListener);
		scrollView.getView();
		scrollView.setOnScrollListener(new TypeDetailsLazyScrollListener(this));
		// Only the sub-type list is requested here; products are requested from its reply.
		loadTypes(typeId);
	}

	/**
	 * Sends the tapped product id with the member number and token. Its reply reaches
	 * callbackByExchange but matches neither service branch there.
	 */
	final void recordProductClick(String productId) {
		try {
			ExchangeRequest request = new ExchangeRequest("recordUserProductClick");
			request.set("product_id", productId);
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	private void loadTypes(String typeId){
		loadingDialog.show();
		try {
			ExchangeRequest request=new ExchangeRequest("getSmallTypePurchase");
			request.set("product_type_id", typeId);
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The sub-type id is passed in rather than read from currentTypeId, so the caller chooses
	 * which tab's products to page.
	 */
	final void loadProducts(String typeId){
		if(loadedAll){
			return;
		}
		// When this is called from the sub-type reply, the dialog shown by loadTypes is still
		// open, so it is shown only if it is not already showing.
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		try {
			ExchangeRequest request=new ExchangeRequest("getSmallProduct");
			request.set("current_page", page);
			request.set("product_type_id", typeId);
			RequestSender.send(ShoppingTypeDetailsActivity.this, request, true);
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
		if(paramExchangeRequest.sService.equals("getSmallTypePurchase")){
			// Clearing happens before the iCode check, so a failed reply also empties the tab
			// data. The existing tab views stay until showTypeTabs runs again.
			typeMaps.clear();
			if(response.iCode>0){
				try {
					DataSet queryProducts=response.getDataSet("SMALLTYPEPURCHASELIST");
					if(queryProducts!=null){
						DataSet data=response.getDataSet("SMALLTYPEPURCHASELIST");
						if(data!=null){
							for(int i=0;i<data.size();i++){
								Row productData=(Row) data.get(i);
								HashMap<String,String> typeMap=new HashMap();
								typeMap.put("id", productData.getString("PRODUCT_TYPE_ID"));
								typeMap.put("name", productData.getString("PRODUCT_TYPE_NAME"));
								typeMaps.add(typeMap);
								// The first sub-type's products are requested inside the loop,
								// before showTypeTabs resets page, loadedAll and products for the
								// first tab.
								if(i==0){
									loadProducts(productData.getString("PRODUCT_TYPE_ID"));
								}
							}
							showTypeTabs();
						}
					}
					// With at least one type, the dialog stays open for the getSmallProduct
					// request started above. It is closed here only when no types arrived.
					if(typeMaps.isEmpty() && loadingDialog!=null){
						loadingDialog.dismiss();
					}
				} catch (Exception e) {
					if(loadingDialog!=null){
						loadingDialog.dismiss();
					}
					e.printStackTrace();
				}
			}else{
				ToastUtils2.showToastGlobal(response.sMsg);
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
			}
		}else if(paramExchangeRequest.sService.equals("getSmallProduct")){
			if(response.iCode>0){
				try {
					// The logo is read from every product reply, so it can change between pages. A
					// value that StringUtil.isNull accepts hides it.
					if (StringUtil.isNull(response.getString("LOGO"))) {
						logoImage.setVisibility(View.GONE);
					} else {
						logoImage.setVisibility(View.VISIBLE);
						// The logo is loaded at the shop_logo_width dimension with 250 as the
						// other size argument, and LINK is stored as the view's tag.
						imageLoader.loadImage(logoImage, 
								(int) getResources().getDimension(R.dimen.shopping_shop_logo_width), 250, 
								response.getString("LOGO"));
						logoImage.setTag(response.getString("LINK"));
					}
					DataSet queryProducts=response.getDataSet("SMALLPRODUCTLIST");
					if(queryProducts!=null){
						// Visibility is reset on every page. The empty message replaces the grid
						// only when the first page has no rows, so an empty later page leaves
						// earlier products visible.
						emptyText.setVisibility(View.GONE);
						productGrid.setVisibility(View.VISIBLE);
						if(queryProducts.size() == 0 && page==1) {
							emptyText.setVisibility(View.VISIBLE);
							productGrid.setVisibility(View.GONE);
							emptyText.setText("没有当前种类的商品");
						}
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
						productAdapter.notifyDataSetChanged();
						if(products.size()>0){
							// Runs only when products exist, so an empty first page leaves the
							// hidden grid's height alone.
							GridHeightAdjuster.adjustGridHeight(productGrid);
						}
						// A first page follows the initial load or a tab reset, so the scroll view
						// returns to the top.
						if(page==1){
							scrollView.scrollTo(0, 0);
						}
						// With 9 rows on page 1, page becomes 2 and 9<9 keeps loading. With 3 rows
						// on page 2, 12<18 sets loadedAll. An empty first page gives 0<9 at once.
						page=page+1;
						// pages hold 9 items; a short page means there is nothing more to load
						if(products.size()<(page-1)*9){
							loadedAll=true;
						}
					}
				} catch (Exception e) {
					// On an exception the dialog is dismissed and paging is skipped, so page stays
					// where it was for the next request.
					if(loadingDialog!=null){
						loadingDialog.dismiss();
					}

					e.printStackTrace();
				}
			}else{
				ToastUtils2.showToastGlobal(response.sMsg);
			}
			// The dialog closes after every getSmallProduct reply, whether it succeeded or not.
			if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}
		super.callbackByExchange(paramExchangeRequest, response);
	}


	/**
	 * Rebuilds the tab row from typeMaps using wrap-content tabs. Each tab's id is its index and
	 * its tag is its selection indicator view. Clicks go to a TypeDetailsTabClickListener that
	 * holds that tab's map.
	 */
	private void showTypeTabs() {
		typeTabsLayout.removeAllViews();
		if (typeMaps != null && typeMaps.size() > 0) {
			for (int i = 0; i < typeMaps.size(); i++) {
				View tabLayout = LayoutInflater.from(this).inflate(R.layout.item_header_home_new, null);
				TextView titleText = (TextView)tabLayout.findViewById(R.id.tv_name);
				ImageView arrowImage =(ImageView) tabLayout.findViewById(R.id.iv_arrow);
				TextView indicator =(TextView) tabLayout.findViewById(R.id.tv_selected);

				String titleString =  (String) ((HashMap) typeMaps.get(i)).get("name");
				titleText.setText(titleString);
				tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// Posting defers the runnable until after this loop, once the tab has been added
				// to typeTabsLayout.
				tabLayout.post(new TypeDetailsLayoutRunnable(this,tabLayout,indicator));
				HashMap map=(HashMap) typeMaps.get(i);
				tabLayout.setId(i);
				tabLayout.setTag(indicator);
				tabLayout.setOnClickListener(new TypeDetailsTabClickListener(this,map));

				// The first tab becomes the selection. Paging state and the product list are
				// reset, the grid is refreshed empty, and currentTypeId takes the tab's id.
				if (i == 0) {
					selectedTypeView = tabLayout;
					page=1;
					loadedAll=false;
					products.clear();
					productAdapter.notifyDataSetChanged();
					currentTypeId = (String) map.get("id");
					tabLayout.setSelected(true);
				}

				// The last tab gets no trailing arrow.
				if (i == typeMaps.size() - 1) {
					arrowImage.setVisibility(View.GONE);
				}
				typeTabsLayout.addView(tabLayout);
			}

			// A new global layout listener is added on each call that finds at least one type.
			typeTabsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TypeDetailsGlobalLayoutListener(this));
		}
	}

	/**
	 * Builds the same tab row as showTypeTabs, but with a different item layout, a
	 * TypeDetailsCategoryClickListener and fixed widths. It posts no runnable and adds no layout
	 * listener.
	 */
	final void showTypeTabsEvenWidth() {
		typeTabsLayout.removeAllViews();
		if (typeMaps != null && typeMaps.size() > 0) {
			for (int i = 0; i < typeMaps.size(); i++) {
				View tabLayout = LayoutInflater.from(this).inflate(R.layout.item_header_home, null);
				TextView titleText = (TextView)tabLayout.findViewById(R.id.tv_name);
				ImageView arrowImage =(ImageView) tabLayout.findViewById(R.id.iv_arrow);
				TextView indicator =(TextView) tabLayout.findViewById(R.id.tv_selected);

				String titleString =  (String) ((HashMap) typeMaps.get(i)).get("name");
				titleText.setText(titleString);
				// Each tab and its indicator get screenWidth divided by the tab count. For
				// example, 1080 px over 4 tabs gives 270 px each, and integer division drops any
				// remainder.
				tabLayout.setLayoutParams(new LinearLayout.LayoutParams(MuslimHomeApplication.screenWidth / typeMaps.size(), LinearLayout.LayoutParams.WRAP_CONTENT));
				indicator.setLayoutParams(new LinearLayout.LayoutParams(MuslimHomeApplication.screenWidth / typeMaps.size(),
						(int)getResources().getDimension(R.dimen.category_tab_selected_height)));
				HashMap map=(HashMap) typeMaps.get(i);
				tabLayout.setId(i);
				tabLayout.setTag(indicator);
				tabLayout.setOnClickListener(new TypeDetailsCategoryClickListener(this,map));

				if (i == 0) {
					selectedTypeView = tabLayout;
					page=1;
					loadedAll=false;
					products.clear();
					productAdapter.notifyDataSetChanged();
					currentTypeId = (String) map.get("id");
					tabLayout.setSelected(true);
				}


				if (i == typeMaps.size() - 1) {
					arrowImage.setVisibility(View.GONE);
				}
				typeTabsLayout.addView(tabLayout);
			}
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		// The dialog is nulled so callbacks arriving after destruction skip their dismiss calls.
		loadingDialog=null;
	}



}
