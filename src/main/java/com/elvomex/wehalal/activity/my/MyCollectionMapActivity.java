/*
 * Shows the member's collected shops as a paged list, grouped under shop-type tabs that are built
 * from the server's reply. Creating the activity requests the type list. Its reply fills shopTypes
 * and builds one tab per type, and building the first tab requests the first page of shops. Every
 * reply comes back through callbackByExchange, which branches on the service name to parse types,
 * append a shop page or handle a delete. shops and checkedStates share indices: each page reply
 * resets checkedStates to one false entry per shop, and deleteSelected reads it to build the
 * comma-joined IDs it sends.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.elvomex.wehalal.adapter2.MapCollectionAdapter;
import com.elvomex.wehalal.bean.Shop;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectionMapActivity extends BaseActivity {

	/**
	 * Static, so one value is shared by every instance of this activity.
	 */
	public static int currentTab = 1;
	
	private ListView shopList; // 商铺列表
	
	/**
	 * Next page to request, starting at 1. The shop reply advances it after each page, and a
	 * successful delete puts it back to 1.
	 */
	int currentPage = 1; // 当前分页
	
	/**
	 * Used only here to detect the last page; it is never sent with the request.
	 */
	private int pageSize = 10;// 分页大小
	
	/**
	 * Once set, loadShops sends nothing. Only a successful delete clears it again.
	 */
	boolean noMoreData; // 没有更多数据（分页）
	
	MapCollectionAdapter shopAdapter;
	
	private LoadingDialog progressDialog;
	
	private LinearLayout tabFirst;

	LinearLayout tabSecond, tabThird;

	private LinearLayout typeContainer; // 商店类型容器
	
	/**
	 * Collects every loaded page in order; its indices are the keys of checkedStates.
	 */
	ArrayList<Shop> shops;
	
	/**
	 * Holds Shop objects that carry only a type ID, a name and a collect count, one per tab and in
	 * tab order.
	 */
	private ArrayList shopTypes;
	
	/**
	 * Maps each shop index to whether it is marked for deletion.
	 */
	HashMap<Integer, Boolean> checkedStates;
	
	View selectedTypeView;
	
	/**
	 * Type ID of the tab whose shops are shown. A successful delete reloads page 1 of this type.
	 */
	String currentShopTypeId;
	
	ImageSpecialLoader imageLoader;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// a visit starts in browse mode, however the last one was left
		currentTab = 1;
		setContentView(R.layout.my_collection_map);
		
		progressDialog = LoadingDialog.show(this);
		
    	shops = new ArrayList();
    	shopTypes = new ArrayList();
    	checkedStates = new HashMap();
    	imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(0));

    	shopAdapter = new MapCollectionAdapter(this, imageLoader);
    	
		tabFirst = (LinearLayout) findViewById(R.id.wehalalTab);
		tabSecond = (LinearLayout) findViewById(R.id.muslimTab);
		tabThird = (LinearLayout) findViewById(R.id.mapTab);
			
		typeContainer = (LinearLayout) findViewById(R.id.exchangeTypeContainer);
		shopList = (ListView) findViewById(R.id.mapCollectionList);
		
		// Starts the only chain that loads data: the type reply builds the tabs, and building the
		// first tab requests the first page of shops.
		requestShopTypes(); // 请求商店类型

		tabFirst.setOnClickListener(new MyCollectionMapClickListener(this));
		
		tabSecond.setOnClickListener(new MyCollectionMapClickListener(this));
		
		tabThird.setOnClickListener(new MyCollectionMapClickListener(this));
		shopList.setOnItemClickListener(new MyCollectionMapItemClickListener(this));
		shopList.setOnScrollListener(new MyCollectionMapScrollListener(this));
	}

    /**
     * 创建店面标签
     */
	private void buildShopTypeTabs() {
		// Old tabs are removed first, so a rebuild doesn't add a second row of tabs.
		typeContainer.removeAllViews();
		
		int typeCount = shopTypes.size();
		for (int i = 0; i < typeCount; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.view_group_child_type, null);
			
			TextView firstText = (TextView) view.findViewById(R.id.firstTypeText);			
			TextView secondText = (TextView) view.findViewById(R.id.secondText);
			ImageView split = (ImageView) view.findViewById(R.id.split);
			TextView typeLine = (TextView) view.findViewById(R.id.typeLine);
			
			firstText.setText(((Shop) shopTypes.get(i)).getTypeName());			
			secondText.setText(((Shop) shopTypes.get(i)).getCollectCount());
			
			// Each tab gets an equal share of the screen width, e.g. 1080 px over 4 types gives
			// 270 px. typeCount is never 0 here, because the type reply returns early on an empty
			// list.
			view.setLayoutParams(new LinearLayout.LayoutParams(MuslimHomeApplication.screenWidth / typeCount, LinearLayout.LayoutParams.WRAP_CONTENT));
			typeLine.setLayoutParams(new LinearLayout.LayoutParams(MuslimHomeApplication.screenWidth / typeCount, (int) getResources().getDimension(R.dimen.text_select_height)));
			
			Shop shopType = (Shop) shopTypes.get(i);
			
			// The tab's position is stored as its view ID and its count label as its tag, beside
			// the Shop type handed to its click listener.
			view.setId(i);
			view.setTag(secondText);
			view.setOnClickListener(new MyCollectionMapTabClickListener(this, shopType));
			
			// Only the first tab is selected at build time. Its type becomes current and its first
			// page is requested using the currentPage field, which is 1 when this runs after
			// creation.
			if (i == 0) {
				selectedTypeView = view;
				view.setSelected(true);
				currentShopTypeId = shopType.getShopTypeId();
				loadShops(MuslimHomeApplication.getMemberNo(), currentPage, 
						((Shop) shopTypes.get(i)).getShopTypeId());
			} 
			
			if (i == typeCount - 1)
				split.setVisibility(View.GONE); // 隐藏最后一个标签分割区域
			
			typeContainer.addView(view);
		}
	}
	
	/**
	 * 请求商店类型
	 */
	private void requestShopTypes() {
		// An empty type response dismisses this dialog. Otherwise it stays up until the first page
		// of shops arrives.
		progressDialog.show(); // 请求数据，加载进度条
		
		try {
			ExchangeRequest param = new ExchangeRequest("queryShopType");

			param.set("member_no", MuslimHomeApplication.getMemberNo());
			param.set("token", MuslimHomeApplication.getToken());

			// The reply arrives in callbackByExchange under the service name queryShopType.
			RequestSender.send(this, param, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载数据
	 * 
	 * @param memberId
	 * @param currentPage
	 * @param shopTypeId
	 */
	void loadShops(String memberId, int currentPage, String shopTypeId) {
		// Blocks every further page request once the last page was detected. The parameter
		// currentPage shadows the field, so the caller picks the page.
		if (noMoreData)
			return;
		
		try {
			ExchangeRequest param = new ExchangeRequest("queryUserCollectShop");
			
			param.set("member_no", memberId);
			param.set("token", MuslimHomeApplication.getToken());
			param.set("current_page", currentPage);
			param.set("shop_type_id", shopTypeId);
			
			RequestSender.send(this, param, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除收藏
	 * 
	 * @param memberId
	 * @param itemId
	 * @param collectType
	 */
	private void deleteCollections(String memberId, String itemId, String collectType) {
		progressDialog.show(); // 请求数据，加载进度条
		
		try {
			ExchangeRequest param = new ExchangeRequest("deleteUserCollect");
			
			param.set("member_no", memberId);
			param.set("token", MuslimHomeApplication.getToken());
			// module_ids carries the comma-joined shop IDs built by deleteSelected.
			param.set("module_ids", itemId);
			param.set("action_module", collectType);
			
			RequestSender.send(this, param, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void callbackByExchange(ExchangeRequest curRequest, ExchangeResponse curResponse) {
		super.callbackByExchange(curRequest, curResponse);
		
		if (curResponse.iCode == NetUtil.CONNECT_FAILED) { // 返回码等于NetUtil.CONNECT_FAILED，网络请求失败
			// Tells a failed request on a connected network apart from no network at all, to pick
			// the toast text.
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance()))
				ToastUtils2.showToastGlobal("网络连接异常");
			else
				ToastUtils2.showToastGlobal("网络未连接");
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} else if (curResponse != null && curResponse.iCode >= 0) {
			try {
				// Each page is appended to shops rather than replacing them, so scrolled pages
				// build up. An empty page adds nothing but still advances the page counter below.
				if (curRequest.sService.equals("queryUserCollectShop")) {
					DataSet ds = curResponse.getDataSet("shops");
					
					if (ds != null && ds.size() > 0) {
						for (int i = 0; i < ds.size(); i++) {
							Row row = (Row) ds.get(i); // 获取每一个row对象
							
							Shop shop = new Shop();
							
							shop.setShopId(row.getString("SHOP_ID"));
							shop.setPhone(row.getString("PHONE"));
							shop.setSite(row.getString("SITE"));
							shop.setShopName(row.getString("SHOP_NAME"));
							shop.setDiscussCount(row.getString("DISCUSS_COUNT"));
							// Missing praise and collect counts are shown as "0"; other fields are
							// stored as returned.
							shop.setPraiseCount(row.getString("PRAISE_COUNT") == null ? "0" : row.getString("PRAISE_COUNT"));
							shop.setCollectCount(row.getString("COLLECT_COUNT") == null ? "0" : row.getString("COLLECT_COUNT"));
							
							// LADATA is expected as "lng,lat". Any other shape leaves the shop
							// without coordinates.
							if (!TextUtils.isEmpty(row.getString("LADATA"))) {
								String lngLat = row.getString("LADATA");
								// E.g. "116.40,39.90" gives longitude "116.40" and latitude
								// "39.90".
								String[] lngLatParts = lngLat.split(",");
								if (lngLatParts.length == 2) {
									shop.setLatitude(lngLatParts[1]);
									shop.setLongitude(lngLatParts[0]);
								}
							}
							
							shop.setShopPic(row.getString("SHOPPIC"));
							shop.setTypeName(row.getString("TYPE_NAME"));
							
							shops.add(shop);
						}
					} 
					
					// Rebuilt after every page so the flags cover the new shops too. This also
					// drops marks made before the page arrived.
					resetCheckedStates();
			    	
					shopAdapter.setItems(shops);
					// The adapter is attached only on the first reply, and later pages reuse it.
					if (shopList.getAdapter() == null)
						shopList.setAdapter(shopAdapter);
			    	shopAdapter.notifyDataSetChanged();
					// currentPage is still the page just received here, so only the first page
					// scrolls the list to the top.
					if (currentPage == 1)
						shopList.setSelection(0);
			    	currentPage += 1;
					// After the increment, (currentPage - 1) * pageSize is the count expected if
					// every page was full. After page 2 with 10 + 10 shops it is 20 and loading
					// goes on; with 10 + 7 shops, 17 < 20 ends paging.
					if (shops.size() < (currentPage - 1) * pageSize) 
						noMoreData = true;

					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				} else if (curRequest.sService.equals("deleteUserCollect")) {
					// Any positive result counts as success. The list is then reset to page 1 of
					// the current type and reloaded from empty.
					int result = curResponse.getInt("result");
					
					if (result > 0) {
						ToastUtils2.showToastGlobal("删除成功");
						
						currentPage = 1;
						noMoreData = false;
						
						shops.clear(); // 清理数据
						
						loadShops(MuslimHomeApplication.getMemberNo(), currentPage, currentShopTypeId);
					} else {
						ToastUtils2.showToastGlobal("删除失败");
					}
						
					if (progressDialog != null) {
						progressDialog.dismiss();
					}					
				} else if (curRequest.sService.equals("queryShopType")) {
					// Types are appended in server order. An empty or missing list closes the
					// dialog and builds no tabs, so no shops are requested.
					DataSet ds = curResponse.getDataSet("shop_types");
					
					if (ds != null && ds.size() > 0) {
						for (int i = 0; i < ds.size(); i++) {
							Row row = (Row) ds.get(i); // 获取每一个row对象
							
							Shop type = new Shop();
							
							type.setShopTypeId(row.getString("SHOP_TYPE_ID"));
							type.setTypeName(row.getString("TYPE_NAME"));
							type.setCollectCount(row.getString("COLLECT_COUNT"));
							
							shopTypes.add(type);
						}
					} else {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						return;
					}
					
					buildShopTypeTabs();
				} 
			} catch (JException e) {
				e.printStackTrace();
			}
	    } else if (progressDialog != null) {
	    	progressDialog.dismiss();
	    }
	}
	
	/**
	 * 初始化选中状态数据
	 */
	private void resetCheckedStates() {
    	// Fills keys 0 to shops.size()-1 with false, e.g. 13 shops give keys 0–12. Marks made
    	// before a reload are never sent for deletion afterward.
    	checkedStates.clear();
    	
    	for (int i = 0; i < shops.size(); i++)
    		checkedStates.put(i, false);
	}
	
	/**
	 * 删除选中对象
	 */
	final void deleteSelected() {
		// Builds the marked shops' IDs, e.g. indices 0 and 2 with IDs "a" and "c" give "a,c," and
		// then "a,c" once the trailing comma is cut.
		String keys = "";
		ArrayList deletes = new ArrayList();
    	// Walks the map by index. get(i) never unboxes null because resetCheckedStates leaves its
    	// keys exactly 0 to size-1.
    	for (int i = 0; i < checkedStates.size(); i++) {
    		if (checkedStates.get(i)) {
    			deletes.add(i);
    			
    			keys += shops.get(i).getShopId() + ",";
    		}
    	}

    	// With nothing marked, no request is made and the list is only redrawn.
    	if (!TextUtils.isEmpty(keys)) {
    		keys = keys.substring(0, keys.length() - 1);
    		deleteCollections(MuslimHomeApplication.getMemberNo(), keys, "QZ_SHOP_COLLECT");
    	} else {
    		shopAdapter.notifyDataSetChanged();
    	}
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The dialog is nulled so a reply arriving after destruction skips it; every dismiss in
    	// callbackByExchange checks for null first.
    	if (progressDialog != null)
    		progressDialog.dismiss();
    	progressDialog = null;
	}
}
