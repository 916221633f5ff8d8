/*
 * Shows shops of a chosen category both as markers on a Baidu map and in a paged list, switching
 * layout on network and location state. onCreate builds the views and the adapter, then calls
 * initMap, which sets up location tracking, search, the own-position overlay and the popup, and
 * asks for the category list when no type id is set yet. Server replies arrive in
 * callbackByExchange. A type reply fills the category bar and requests the first shop page. Each
 * shop reply is appended to shops, copied into the parallel xCoords and yCoords lists, and drawn
 * by showShopOverlays while the map view exists. pageNumber and allLoaded carry paging state
 * between queryShops and the callback.
 */
package com.elvomex.wehalal.activity.map;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milevio.agent.AnalyticsAgent;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MapGeneralListener;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Shop;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.nearby.NearbyAdapter;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class MapMainActivity extends BaseActivity {

	/**
	 * Holds Shop objects used as categories; the queryShopType reply fills only their type name,
	 * type id and picture URL.
	 */
	ArrayList shopTypes;
	private int shopTypeCount;

	/**
	 * Static, so both outlive any one instance; queryShops sends cachedKeyword as key_word only
	 * while keywordSearch is true.
	 */
	public static String cachedSource = "";
	public static String cachedKeyword = "";
	/** The located city and address, as the location and geocoding listeners last gave them. */
	static String city;
	static String fullAddress;
	/**
	 * Scratch array for one row's LADATA split; it is reset to null before each row is parsed.
	 */
	private String[] coordinateParts;
	private MainClickListener clickListener = new MainClickListener(this);
	boolean searchPending = false;
	BMapManager mapManager = null;
	public MapView mapView = null;
	MapController mapController = null;
	LocationClient locationClient = null;
	LocationData locationData = null;
	public MapLocationListener locationListener = new MapLocationListener(this);
	MKSearch search = null;
	boolean locationReady = false;
	boolean mapReady = false;
	boolean firstLoad = true;
	private MarkerOverlay shopOverlay = null;
	PopupOverlay popupOverlay = null;
	TextView popupTitleView = null;
	private View popupLayout = null;
	private MuslimHomeApplication app;
	double latitude;
	double longitude;
	GeoPoint userPoint;
	private ArrayList overlayItems = null;
	ImageView popupImage = null;
	TextView popupNameView = null;
	TextView popupAddressView = null;
	TextView popupDistanceView = null;
	Button popupActionButton = null;
	/**
	 * Parallel to shops by index: xCoords holds each shop's latitude and yCoords its longitude,
	 * with 0 for a shop lacking either value, and showShopOverlays stores that same index in each
	 * marker's snippet.
	 */
	ArrayList yCoords = new ArrayList();
	ArrayList xCoords = new ArrayList();
	ImageSpecialLoader imageLoader;
	/**
	 * Expected rows per page; once fewer than pageSize times the pages loaded are in shops, the
	 * list counts as complete.
	 */
	private int pageSize = 10;
	String currentShopTypeId;
	View popupContainer;
	/**
	 * Next page to request, starting at 1 and advanced once per shop reply.
	 */
	int pageNumber = 1;
	int pendingRequests;
	NearbyAdapter shopAdapter;
	ArrayList<Shop> shops;
	OverlayItem userOverlayItem;
	/**
	 * Once set, queryShops returns without sending anything; initMap clears it.
	 */
	boolean allLoaded;

	private Button backButton;
	/**
	 * Sent by reportClickCount on destroy, and nothing is sent while it is 0.
	 */
	int clickCount = 0;
	private LoadingDialog loadingDialog;
	/**
	 * When true, queryShops adds the keyword, an empty reply shows a no-match toast, and
	 * showShopOverlays centres the map on the first shop.
	 */
	boolean keywordSearch = false;
	EditText keywordInput;
	private LinearLayout shopTypeContainer;
	TextView statusText;
	TextView mapHintView;
	private Button locateButton;
	private LinearLayout categoryBar;
	private LinearLayout searchBar;
	private LinearLayout gpsHintLayout;
	private TextView mapTabView;
	TextView locationTabView;
	ListView shopListView;
	View selectedTypeView;
	/**
	 * Copied into every shop parsed from a queryShop reply; fillShopTypes sets it to the first
	 * category's name.
	 */
	String typeNameCache;
	/**
	 * Picks the marker icon in showShopOverlays. The default matches one of the four names checked
	 * there, and fillShopTypes overwrites it with the first category's name.
	 */
	String selectedTypeName = "兰州拉面";
	@SuppressLint("HandlerLeak")
	Handler mainHandler = new PopupImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The BMapManager is kept on the application and is created and initialised only when
		// absent, before setContentView inflates the layout that holds the MapView.
		app = (MuslimHomeApplication) getApplication();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		}
		setContentView(R.layout.activity_map_main);

		shops = new ArrayList();
		shopTypes = new ArrayList();

		categoryBar = (LinearLayout) findViewById(R.id.top_left_in_layout);
		statusText = (TextView) findViewById(R.id.map_status_prompt_text);
		searchBar = (LinearLayout) findViewById(R.id.main_title_layout);
		gpsHintLayout = (LinearLayout) findViewById(R.id.gps_prompt_layout);
		shopTypeContainer = (LinearLayout) findViewById(R.id.qz_select_bar);
		backButton = (Button) findViewById(R.id.top_left_button);
		keywordInput = (EditText) findViewById(R.id.qz_keyword_text);
		locationTabView = (TextView) findViewById(R.id.message_tab_text);
		mapTabView = (TextView) findViewById(R.id.map_tab_text);
		mapHintView = (TextView) findViewById(R.id.map_display_prompt_text);
		locateButton = (Button) findViewById(R.id.user_positioning_button);
		shopListView = (ListView) findViewById(R.id.map_returnComment_list);
		mapView = (MapView) findViewById(R.id.map_shop_map_view);
		mapView.setBuiltInZoomControls(false);

		// This one dialog instance is re-shown by the query methods and dismissed by the reply
		// handling.
		loadingDialog = LoadingDialog.show(this);

		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication
				.getCachePath(1));

		// The adapter gets the shops list; callbackByExchange appends to that list and then calls
		// notifyDataSetChanged on this adapter.
		shopAdapter = new NearbyAdapter(this, imageLoader);
		shopAdapter.setItems(shops);
		shopListView.setAdapter(shopAdapter);

		categoryBar.setOnClickListener(clickListener);

		searchBar.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		mapTabView.setOnClickListener(clickListener);
		locateButton.setOnClickListener(clickListener);

		shopListView.setOnItemClickListener(new ListItemClickListener(this));
		shopListView.setOnScrollListener(new ListScrollListener(this));

		// initMap runs last because it uses the views, lists, adapter and dialog set up above.
		initMap();
	}

	@Override
	protected void onResume() {
		// The map view resumes before super.onResume. The null check is on the activity's own
		// mapManager field, not app.mapManager.
		mapView.onResume();
		if (mapManager != null) {
			mapManager.start();
		}
		AnalyticsAgent.onPageStart("清真地图");
		super.onResume();
	}

	// Populate shop type category bar
	@SuppressLint("InlinedApi")
	private void fillShopTypes() {
		// Existing items are removed first, so a repeated type reply does not stack duplicate
		// categories.
		shopTypeContainer.removeAllViews();

		// An empty or missing list leaves the bar empty and the current type unchanged.
		if (shopTypes == null || shopTypes.size() <= 0) {
			return;
		}

		shopTypeCount = shopTypes.size();

		for (int i = 0; i < shopTypeCount; i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.layout_qz_select_item, null);
			TextView textView = (TextView) view
					.findViewById(R.id.qz_select_text);
			ImageView rightIcon = (ImageView) view
					.findViewById(R.id.qz_select_icon);
			TextView bottomLine = (TextView) view
					.findViewById(R.id.underline_line);

			textView.setText(((Shop) shopTypes.get(i)).getTypeName());

			// Each category takes an equal share of the screen width. With screenWidth 1080 and 4
			// types, each item and its underline is 270 pixels wide; integer division drops any
			// remainder.
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
					MuslimHomeApplication.screenWidth / shopTypeCount,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(itemParams);

			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
					MuslimHomeApplication.screenWidth / shopTypeCount,
					(int) getResources().getDimension(
							R.dimen.underline_default_size));
			bottomLine.setLayoutParams(lineParams);

			final Shop shop = (Shop) shopTypes.get(i);

			// The view id is the category's index and the tag is its name.
			view.setId(i);
			view.setTag(((Shop) shopTypes.get(i)).getTypeName());
			view.setOnClickListener(new CategoryClickListener(this, shop));

			// The first category starts selected, and its id and names become the current type
			// used for the first shop query and for marker icons.
			if (i == 0) {
				selectedTypeView = view;
				selectedTypeName = shop.getTypeName();
				currentShopTypeId = shop.getShopTypeId();
				typeNameCache = shop.getTypeName();
				view.setSelected(true);
			}

			// The last item hides its right-hand icon.
			if (i == shopTypeCount - 1) {
				rightIcon.setVisibility(View.GONE);
			}

			shopTypeContainer.addView(view);
		}

	}

	/**
	 * Chooses one of three states. With network and location available, it starts the location
	 * client and search, replaces the own-position overlay, prepares the popup and resets paging
	 * and keyword mode. With network but no location, it shows only the list and resets paging.
	 * With no network, it hides both map and list, shows the GPS hint and sends no query.
	 */
	final void initMap() {
		boolean networkAvailable = NetWorkUtils
				.isNetworkConnected(MapMainActivity.this);
		boolean locationServiceOpen = isLocationAvailable();

		if (networkAvailable) {
			if (locationServiceOpen) {

				mapController = mapView.getController();
				mapController.enableClick(true);
				mapController.setZoom(14.0F);
				locationClient = new LocationClient(getApplicationContext());

				locationData = new LocationData();
				search = new MKSearch();
				search.poiDetailSearch("");

				locationClient.registerLocationListener(locationListener);
				// The options ask for GPS, full address data and bd09ll coordinates, the
				// coordinate type Baidu map points use.
				LocationClientOption option = new LocationClientOption();

				option.setOpenGps(true);
				option.setAddrType("all");
				option.setCoorType("bd09ll");
				locationClient.setLocOption(option);
				locationClient.start();

				search.init(app.mapManager, new GeocodeSearchListener(this));

				// The previous own-position overlay is removed first, so repeated calls do not
				// draw it twice.
				if (locationOverlay != null) {
					mapView.getOverlays().remove(locationOverlay);
				}

				locationOverlay = new SelfLocationOverlay(this, mapView);

				locationOverlay.setMarker(getResources().getDrawable(
						R.drawable.position_icon));
				locationOverlay.setData(locationData);
				mapView.getOverlays().add(locationOverlay);
				locationOverlay.enableCompass();
				mapView.refresh();

				search = new MKSearch();
				search.setDrivingPolicy(1);
				search.init(app.mapManager, new GeocodeSearchListener(this));

				initPopupView();

				// Paging restarts at page 1 with an empty list and keyword mode off.
				keywordInput.setText("");
				keywordSearch = false;
				pageNumber = 1;
				allLoaded = false;
				shops.clear();

				// Types are fetched only while StringUtil.isNull holds for currentShopTypeId; the
				// type reply then starts the first shop query itself.
				if (StringUtil.isNull(currentShopTypeId)) {
					queryShopTypes();
				}
			} else {
				gpsHintLayout.setVisibility(View.GONE);
				mapView.setVisibility(View.GONE);
				shopListView.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.GONE);
				locationTabView
						.setBackgroundResource(R.drawable.title_tab_background);
				mapHintView.setText("未知位置,请开启GPS");
				ToastUtils2.showToastGlobal("您未开启GPS，无法查看地图");

				// This branch resets paging but leaves keywordSearch and the keyword text as they
				// were.
				allLoaded = false;
				pageNumber = 1;
				shops.clear();

				if (StringUtil.isNull(currentShopTypeId)) {
					queryShopTypes();
				}
			}
		} else {
			gpsHintLayout.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.GONE);
			shopListView.setVisibility(View.GONE);
			mapHintView.setText("未知位置,请开启GPS");
			ToastUtils2.showToastGlobal("没有开启网络");
		}
	}

	/**
	 * Sends the count as a getPageStopTime request with member number and token. A JException
	 * while building it is printed and the report is dropped.
	 */
	private void reportClickCount() {
		if (clickCount == 0)
			return;

		try {
			ExchangeRequest request = new ExchangeRequest("getPageStopTime");
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("operational_module", "QZ_MAP_MODULE");
			request.set("click_count", clickCount);
			request.set("token", MuslimHomeApplication.getToken());

			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Clicks are reported before teardown. The location client stops before the map view is
		// destroyed, and mapView is nulled so a late shop reply skips drawing markers.
		reportClickCount();
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
		if (locationClient != null) {
			locationClient.stop();
		}
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		handler.removeMessages(1);
		mapView.destroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Mirrors onResume: the map pauses and the page end is recorded before super.onPause.
		mapView.onPause();
		if (mapManager != null) {
			mapManager.stop();
		}
		AnalyticsAgent.onPageEnd("清真地图");
		super.onPause();
	}

	/**
	 * The dialog shown here is not dismissed by the type reply; that reply calls queryShops, and
	 * the shop reply dismisses it.
	 */
	private void queryShopTypes() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		ExchangeRequest request = new ExchangeRequest("queryShopType");
		RequestSender.send(this, request, true);
	}

	/**
	 * Returns at once when allLoaded is set. The position is sent only when both values are
	 * non-zero, below 1000 and not Double.MIN_VALUE, so the 0.0 defaults of an unlocated device
	 * leave the request without coordinates. Values go out as decimal strings.
	 */
	final void queryShops(String shopTypeId, int page) {
		if (allLoaded)
			return;

		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		try {
			ExchangeRequest request = new ExchangeRequest("queryShop");
			request.set("shop_type_id", shopTypeId);
			request.set("current_page", page);
			if (keywordSearch)
				request.set("key_word", cachedKeyword);

			if ((latitude != 0.0D) && (latitude < 1000.0D)
					&& (longitude != 0.0D) && (longitude < 1000.0D)
					&& (latitude != Double.MIN_VALUE)
					&& (longitude != Double.MIN_VALUE)) {
				request.set("longitude", longitude + "");
				request.set("latitude", latitude + "");
			}

			RequestSender.send(this, request, true);
		} catch (JException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Builds the same queryShop request as queryShops, but always sends the given keyword, ignores
	 * allLoaded, and checks coordinates only for non-zero and below 1000.
	 */
	final void searchShops(String shopTypeId, int page, String keyword) {
		if (loadingDialog != null) {
			loadingDialog.show();
		}

		try {
			ExchangeRequest request = new ExchangeRequest("queryShop");
			request.set("shop_type_id", shopTypeId);
			request.set("current_page", page);
			request.set("key_word", keyword);
			if ((latitude != 0.0D) && (latitude < 1000.0D)
					&& (longitude != 0.0D) && (longitude < 1000.0D)) {
				request.set("longitude", longitude + "");
				request.set("latitude", latitude + "");
			}

			RequestSender.send(this, request, true);
		} catch (JException exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		// A connection failure shows one of two toasts, chosen by whether the device has a
		// network, and dismisses the dialog; any other reply is parsed below.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils
					.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} else {
			try {
				// Replies with a negative code are ignored.
				if (response == null || response.iCode < 0)
					return;

				// Rebuilds the category list, takes the first row's SHOP_TYPE_ID as current,
				// redraws the bar and requests page pageNumber of that category. A missing or
				// empty data set leaves the list cleared and sends no shop query.
				if (request.sService.equals("queryShopType")) {
					shopTypes.clear();
					DataSet dataSet = response.getDataSet("shop_types");
					if (dataSet != null) {
						if (dataSet.size() > 0) {
							for (int i = 0; i < dataSet.size(); i++) {
								Row row = (Row) dataSet.get(i);
								Shop type = new Shop();
								type.setTypeName(row.getString("TYPE_NAME"));
								type.setShopTypeId(row.getString("SHOP_TYPE_ID"));
								type.setTypePicUrl(row.getString("SHOP_TYPE_PIC_URL"));
								if (i == 0) {
									currentShopTypeId = row
											.getString("SHOP_TYPE_ID");
								}
								shopTypes.add(type);
							}
							fillShopTypes();
							if (shopTypes.size() > 0) {
								queryShops(currentShopTypeId, pageNumber);
							}
						}
					}
					return;
				}

				if (request.sService.equals("queryShop")) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}

					DataSet dataSet = response.getDataSet("shops");
					if ((dataSet != null) && (dataSet.size() > 0)) {
						for (int i = 0; i < dataSet.size(); i++) {
							Row row = (Row) dataSet.get(i);

							Shop shop = new Shop();

							shop.setShopId(row.getString("SHOP_ID"));

							shop.setPhone(row.getString("PHONE"));

							shop.setSite(row.getString("SITE"));

							shop.setShopName(row.getString("SHOP_NAME"));

							shop.setDiscussCount(row.getString("DISCUSS_COUNT"));

							shop.setShopPic(row.getString("SHOPPIC"));

							// Missing praise and collect counts default to "0".
							shop.setPraiseCount(row.getString("PRAISE_COUNT") == null ? "0"
									: row.getString("PRAISE_COUNT"));

							shop.setCollectCount(row.getString("COLLECT_COUNT") == null ? "0"
									: row.getString("COLLECT_COUNT"));

							coordinateParts = null;

							// LADATA is read as "longitude,latitude". When both are above 1E6,
							// "116397000,39908000" becomes 116.397 and 39.908. Positive smaller
							// values are kept as parsed. A non-positive value or a parse failure
							// keeps the raw strings. A part rejected by StringUtil.isNull, or any
							// count other than two, leaves the shop without coordinates.
							if (!TextUtils.isEmpty(row.getString("LADATA"))) {
								coordinateParts = row.getString("LADATA")
										.split(",");
								if (coordinateParts.length == 2) {
									try {
										if (!StringUtil
												.isNull(coordinateParts[0])
												&& !StringUtil
														.isNull(coordinateParts[1])) {
											double longitude = Double
													.parseDouble(coordinateParts[0]);
											double latitude = Double
													.parseDouble(coordinateParts[1]);
											if (longitude > 0.0D
													&& latitude > 0.0D) {
												// Values above 1E6 are scaled by one million
												if ((longitude > 1.0E+006D)
														&& (latitude > 1.0E+006D)) {
													shop.setLongitude(longitude / 1.0E+006D + "");
													shop.setLatitude(latitude / 1.0E+006D + "");
												} else {
													shop.setLongitude(longitude + "");
													shop.setLatitude(latitude + "");
												}
											} else {
												shop.setLongitude(coordinateParts[0]);
												shop.setLatitude(coordinateParts[1]);
											}
										}
									} catch (Exception exception2) {
										shop.setLongitude(coordinateParts[0]);
										shop.setLatitude(coordinateParts[1]);
									}

								}
							}
							shop.setDistance(row.getString("DISTANCE"));
							// Every shop is labelled with typeNameCache rather than a type taken
							// from its row.
							shop.setTypeName(typeNameCache);
							shops.add(shop);
						}
					} else {
						// An empty page only triggers a toast in keyword mode, but still advances
						// paging below.
						if (keywordSearch) {
							ToastUtils2.showToastGlobal("没有与关键字匹配的结果！");

						}
					}

					// The coordinate lists are rebuilt from all loaded shops, not just this page,
					// so their indices stay aligned with shops.
					xCoords.clear();
					yCoords.clear();
					for (int i = 0; i < shops.size(); i++) {
						if (!TextUtils.isEmpty(shops.get(i).getLatitude())
								&& !TextUtils.isEmpty(shops.get(i).getLongitude())) {
							xCoords.add(Double.parseDouble(shops.get(i)
									.getLatitude()));
							yCoords.add(Double.parseDouble(shops.get(i)
									.getLongitude()));
						} else {
							xCoords.add(Double.parseDouble("0"));
							yCoords.add(Double.parseDouble("0"));
						}

					}
					if ((mapView != null)
							&& (NetWorkUtils
									.isNetworkConnected(MapMainActivity.this))) {
						showShopOverlays();
					}

					// With pageSize 10, page 1 moves pageNumber to 2 and the bar to 10: a total of
					// 7 shops sets allLoaded, while 10 does not. After page 2 the bar is 20.
					pageNumber++;
					if (shops.size() < (pageNumber - 1) * pageSize) {
						allLoaded = true;
					}
					shopAdapter.notifyDataSetChanged();
				}
			} catch (JException exception) {
				exception.printStackTrace();
				return;
			}
		}

	}

	/**
	 * Inflates the text popup and keeps its title view. showShopOverlays later replaces
	 * popupLayout with the shop popup layout.
	 */
	public void initPopupView() {
		popupLayout = getLayoutInflater().inflate(
				R.layout.layout_text_marker_popview, null);
		popupTitleView = (TextView) popupLayout
				.findViewById(R.id.cqd_title_text);
	}

	/**
	 * Returns the isMobileConnected result for connected type 1 and the isWifiConnected result for
	 * type 3. Any other type returns true.
	 */
	private boolean isLocationAvailable() {
		int type = NetWorkUtils.getConnectedType(MapMainActivity.this);
		if (type == 1) {
			return NetWorkUtils.isMobileConnected(MapMainActivity.this);
		} else if (type == 3) {
			return NetWorkUtils.isWifiConnected(MapMainActivity.this);
		} else {
			return true;
		}
	}

	/**
	 * Rebuilds the shop marker overlay from xCoords and yCoords, then inflates the shop popup
	 * views and creates the PopupOverlay with its click listener.
	 */
	public void showShopOverlays() {
		if (shopOverlay != null) {
			shopOverlay.removeAll();
			shopOverlay = null;
		}

		Drawable marker = null;

		// The icon follows selectedTypeName. A name other than these four leaves marker null.
		if (selectedTypeName.equals("清真寺")) {
			marker = getResources().getDrawable(R.drawable.mark_mosque_icon);
		} else if (selectedTypeName.equals("餐厅")) {
			marker = getResources()
					.getDrawable(R.drawable.small_restaurant_icon);
		} else if (selectedTypeName.equals("兰州拉面")) {
			marker = getResources().getDrawable(R.drawable.mark_lzlm_icon);
		} else if (selectedTypeName.equals("店铺")) {
			marker = getResources().getDrawable(R.drawable.mark_mrcs_icon);
		}

		shopOverlay = new MarkerOverlay(this, marker, mapView);
		MarkerOverlay markerOverlay = new MarkerOverlay(this, marker, mapView);
		// Entries with latitude 0 are skipped, but i still counts them, so each snippet remains a
		// valid index into shops.
		for (int i = 0; i < xCoords.size(); i++) {
			if ((Double) xCoords.get(i) == 0.0D)
				continue;

			// Degrees become integer microdegrees, latitude first: 39.908 becomes 39908000 and
			// 116.397 becomes 116397000.
			GeoPoint geoPoint = new GeoPoint(
					(int) ((Double) xCoords.get(i) * 1.0E+006D),
					(int) ((Double) yCoords.get(i) * 1.0E+006D));

			OverlayItem overlayItem = new OverlayItem(geoPoint, "覆盖物1", "");
			overlayItem.setMarker(marker);
			overlayItem.setSnippet(Integer.toString(i));

			shopOverlay.addItem(overlayItem);
			if (i == 5) {
				if (userPoint != null) {
					markerOverlay.addItem(new OverlayItem(userPoint, "覆盖物1", ""));
				}
				markerOverlay.addItem(overlayItem);
			}

			// The map is centred only in keyword mode, and only on the shop at index 0 when that
			// shop has coordinates.
			if ((i != 0) || (!keywordSearch))
				continue;

			mapController.setCenter(geoPoint);
		}

		// overlayItems ends up holding the same items as shopOverlay.
		overlayItems = new ArrayList();
		overlayItems.removeAll(shopOverlay.getAllItem());
		overlayItems.addAll(shopOverlay.getAllItem());

		mapView.getOverlays().add(shopOverlay);
		mapView.refresh();

		popupLayout = getLayoutInflater().inflate(
				R.layout.layout_shop_marker_popview, null);
		popupContainer = popupLayout.findViewById(R.id.popuview_containter);
		popupImage = (ImageView) popupLayout.findViewById(R.id.shop_icon);
		popupNameView = (TextView) popupLayout.findViewById(R.id.shop_name);
		popupAddressView = (TextView) popupLayout
				.findViewById(R.id.shop_address);
		popupDistanceView = (TextView) popupLayout
				.findViewById(R.id.shop_distance);

		popupActionButton = new Button(this);
		popupActionButton.setBackgroundResource(R.drawable.popup_background);

		MarkerPopupClickListener popupListener = new MarkerPopupClickListener(
				this);
		popupOverlay = new PopupOverlay(mapView, popupListener);
	}

	/**
	 * Replaced by each initMap call after the previous instance is removed from the map's
	 * overlays.
	 */
	SelfLocationOverlay locationOverlay = null;

}
