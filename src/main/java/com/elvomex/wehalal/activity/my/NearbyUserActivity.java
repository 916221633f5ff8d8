/*
 * Lists users near the member. onCreate makes sure the application holds an initialised
 * BMapManager, builds the views and adapters, and at once requests getNeighbourUser with a range
 * of 5000. callbackByExchange turns the returned rows into Member objects in the neighbours list
 * and binds them to the list view through UserAdapter. The request sends the GPS string saved in
 * the app preferences, not a new fix. startLocation separately sets up a Baidu LocationClient and
 * an MKSearch, whose results go to NearbyLocationListener and NearbySearchListener. Clicks, item
 * clicks and scrolls go to listener classes that each receive this activity.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevio.agent.AnalyticsAgent;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MapGeneralListener;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter2.UserAdapter;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.BitmapUtils;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.ListPopup;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

import java.util.ArrayList;

public class NearbyUserActivity extends BaseActivity {
	private ListView userListView;
	private LinearLayout backLayout;
	private RelativeLayout rangeLayout;
	UserAdapter userAdapter;
	private ImageView locateIcon, rangeIcon;
	private LoadingDialog progressDialog;
	ArrayList<Member> neighbours;
	ImageSpecialLoader imageLoader;
	ListPopup rangeAdapter;
	TextView addressText;
	private BitmapUtils locationHelper;
	/**
	 * Choices shown by the ListPopup built in onCreate: five labels in ascending order.
	 */
	private String[]  rangeLabels = {"5km","10km","20km","50km","100km"};
	private MuslimHomeApplication app;
	MKSearch searchEngine;
	LocationClient locationClient;
	LocationData locationData = null;
	/**
	 * These are static, so the last address and coordinates outlive any single instance of this
	 * activity and can be read through the class itself.
	 */
	public static String lastAddress = "";
	public static Double latitude = 0.0;
	public static Double longitude = 0.0;
	public static GeoPoint geoPoint;
	public NearbyLocationListener locationListener = new NearbyLocationListener(this);
	/**
	 * Default radius, the same value that onCreate passes to its first loadNearbyUsers call.
	 */
	int searchRange = 5000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MuslimHomeApplication) getApplication();
		// The map manager lives on the application object and is created only once; a later
		// onCreate reuses it. startLocation passes app.mapManager to MKSearch.init, so this setup
		// has to happen first.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		}
		setContentView(R.layout.layout_user_nearby);
		progressDialog = LoadingDialog.show(this);
		locationHelper = new BitmapUtils();
		neighbours = new ArrayList();
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(0));
		
		rangeLayout = (RelativeLayout) findViewById(R.id.rangeLayout);
		rangeAdapter = new ListPopup(this, rangeLabels);
		
		userAdapter = new UserAdapter(this, imageLoader);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		locateIcon = (ImageView) findViewById(R.id.locateIcon);
		rangeIcon = (ImageView) findViewById(R.id.rangeIcon);
		addressText = (TextView) findViewById(R.id.addressText);
		userListView = (ListView) findViewById(R.id.userListView);
		
		backLayout.setOnClickListener(new NearbyClickListener(this));
		rangeLayout.setOnClickListener(new NearbyClickListener(this));
		locateIcon.setOnClickListener(new NearbyClickListener(this));
		rangeIcon.setOnClickListener(new NearbyClickListener(this));
		
		userListView.setOnItemClickListener(new NearbyItemClickListener(this));
		userListView.setOnScrollListener(new NearbyScrollListener(this));
		
		// Loads with the default radius straight away. Any other radius needs another
		// loadNearbyUsers call that passes the new value.
		loadNearbyUsers(MuslimHomeApplication.getMemberNo(),5000);
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("附近的人");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("附近的人");
	}



	/**
	 * Package-private, so the listener classes in the same package can call it. The dialog is
	 * shown without a null check, so this must not run after onDestroy has cleared progressDialog.
	 * If no "gps" preference is stored, an empty string is sent.
	 */
	final void loadNearbyUsers(String member_no, int range) {
		progressDialog.show();
		ExchangeRequest request;
		try {
			request = new ExchangeRequest("getNeighbourUser");
			request.set("member_no", member_no);
			request.set("token", MuslimHomeApplication.getToken());
			request.set("range", range);
			request.set("GPS", MuslimHomeApplication.preferences.getString("gps", ""));
			RequestSender.send(NearbyUserActivity.this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		//网络请求失败
		if(response.iCode == NetUtil.CONNECT_FAILED){
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if(progressDialog != null){
				progressDialog.dismiss();
			}
		}else{
			try {
				// On a negative code, the server's message is shown and the dialog is closed, and
				// the list keeps the rows it already had.
				if (response == null || response.iCode < 0){
					ToastUtils2.showToastGlobal(response.sMsg);
					if(progressDialog != null){
						progressDialog.dismiss();
					}
					return;
				}
				if (request.sService.equals("getNeighbourUser")) {
					Member nearby;
					// Cleared before parsing, so a missing or empty NeighbourUser set leaves the
					// list empty rather than showing the previous results. Example: 2 rows give 2
					// Members, in the order the server sent them.
					neighbours.clear();
					DataSet rs = response.getDataSet("NeighbourUser");
					if(rs != null && rs.size() > 0){
						for (int i = 0; i < rs.size(); i++) {
							Row row = (Row) rs.get(i);
							nearby = new Member();
							nearby.setNickName(row.getString("MEMBER_NAME"));
							nearby.setSex(row.getString("SEX"));
							nearby.setMemberNo(row.getString("MEMBER_NO"));
							nearby.setAddress(row.getString("ADDRESS"));
							nearby.setAge(row.getString("AGE"));
							nearby.setAttention(row.getString("ATT"));
							nearby.setHeadPic(row.getString("HEAD_PIC"));
							neighbours.add(nearby);
						}
					}
					// The same list object is handed to the adapter again, and the adapter is
					// reattached on every answer, before notifyDataSetChanged refreshes the rows.
					userAdapter.setItems(neighbours);
					userListView.setAdapter(userAdapter);
					userAdapter.notifyDataSetChanged();
					if(progressDialog != null){
						progressDialog.dismiss();
					}
				}else if(request.sService.equals("attentionUser")){
					if(response.getString("result").equals("1")){

					}
				}
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing when there is no network, so the stored coordinates and address stay as they
	 * were. Any running client is stopped first, so only the new client reports to
	 * locationListener. Options: GPS on, "all" address type, bd09ll coordinates.
	 */
	final void startLocation() {
		if(NetWorkUtils.isNetworkConnected(NearbyUserActivity.this)){
			if (locationClient != null) {
				locationClient.stop();
			}
			locationClient = new LocationClient(getApplicationContext());
			locationData = new LocationData();
			searchEngine = new MKSearch();
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setAddrType("all");
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);
			locationClient.start();
			searchEngine.init(app.mapManager, new NearbySearchListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates so that locationListener is no longer called once the activity is
		// gone.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
	
	
	
	
}
