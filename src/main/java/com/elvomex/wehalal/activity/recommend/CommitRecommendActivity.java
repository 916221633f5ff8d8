/*
 * Lets a signed-in member recommend a shop. onCreate builds the form, adapts its questions to the
 * type_name extra, starts a Baidu map with a location client and requests the member's profile.
 * Photos return through onActivityResult, are re-encoded into cache files and collected in
 * photoPaths, which also sizes the photo strip and is kept across recreation by the saved-state
 * bundle. submit validates the form and sends a recommendShop request. callbackByExchange handles
 * that reply and the queryUserInfo reply, and on success passes photoPaths and the new shop id to
 * startUpload, whose uploadPictures reports back only through uploadHandler.
 */
package com.elvomex.wehalal.activity.recommend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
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
import com.elvomex.wehalal.a.news.PictureAdapter;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.FileUtil2;
import com.elvomex.wehalal.utils.FilePart;
import com.elvomex.wehalal.utils.MultipartUploader;
import com.elvomex.wehalal.utils.ImageUtils2;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.ButtonMenuPopup;
import com.elvomex.wehalal.view.base.DualButtonPopup;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 推荐活动类
 */
public class CommitRecommendActivity extends BaseActivity {

	private LinearLayout backLayout;
	private LinearLayout addPhotoLayout;
	private LinearLayout mosqueInfoLayout;
	private LinearLayout dishInfoLayout;
	private LinearLayout shopInfoLayout;
	private RelativeLayout locationLayout;
	private RelativeLayout avatarLayout;
	private RelativeLayout locateLayout;
	RelativeLayout guideLayout;

	EditText shopNameEdit;
	EditText phoneEdit;
	EditText addressEdit;
	private EditText introEdit;
	TextView pickAddressText;
	TextView takePhotoText;
	TextView choosePhotoText;
	private TextView nickNameText;
	private TextView genderIcon;
	private TextView cityText;
	private TextView ageText;
	private TextView pointsText;
	private TextView questionHintText;
	private TextView mosqueHintText;
	private TextView shopHintText;
	private ImageView avatarView;
	private GridView photoGridView;
	Button submitButton;
	private CheckBox halalDishCheckBox;
	private CheckBox shopHalalCheckBox;
	private CheckBox halalMarkCheckBox;
	private LinearLayout photoContainer;

	/**
	 * All three answers start as "否" and submit sends whatever value they hold at that moment as
	 * the answers to the type-specific questions.
	 */
	String halalDishAnswer = "否";//单选框回答
	String markAnswer = "否";//标记框
	String alcoholAnswer = "否";//酒品
	ButtonMenuPopup pickPhotoDialog;
	DualButtonPopup bottomMenuDialog;
	PictureAdapter photoAdapter;
	private LoadingDialog loadingDialog;
	LoadingDialog resultDialog;
	/**
	 * Holds absolute paths of the re-encoded cache images, in the order they were added; its size
	 * drives the photo strip width and whether an upload starts after the recommendation succeeds.
	 */
	ArrayList photoPaths;
	FrameLayout.LayoutParams photoGridParams;
	/**
	 * Set only after the server accepts the recommendation; onDestroy then selects tab 2 on
	 * RecommendMainActivity.
	 */
	boolean recommendDone = false;
	CommitNoTapLocationOverlay locationOverlay = null;// 定位图层
	BMapManager mapManager = null;
	MapController mapController;
	LocationData locationData = null;
	public CommitLocationListener locationListener = new CommitLocationListener(this);
	boolean locationReady = false;
	boolean autoLocate = true;
	private LocationClient locationClient;
	private MuslimHomeApplication app;
	MapView mapView;
	private String shopTypeId;//店铺类型id
	private String typeName;
	String shopDescription = "";
	/**
	 * Both stay 0 until a request-6 result supplies coordinates, and submit rejects 0, so the form
	 * cannot be sent before an address is picked.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Sent as "ladata" in longitude-then-latitude order, e.g. "116.4,39.9".
	 */
	private String locationText;
	private ImageSpecialLoader imageLoader;
	GeoPoint geoPoint;
	private Uri tempPhotoUri;
	private MKMapViewListener mapViewListener = new MapViewListener2(this);

	/**
	 * Receives what=1 or what=2 from uploadPictures, so the upload result is handled on the main
	 * thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler uploadHandler = new SubmitHandler(this);
	private CommitClickListener clickListener = new CommitClickListener(this);
	private CommitRecommendFocusListener focusListener = new CommitRecommendFocusListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MuslimHomeApplication) getApplication();
		//百度地图初始化
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		}
		setContentView(R.layout.activity_commit_recommend);
		//加载框
		loadingDialog = LoadingDialog.show(this);
		//初始化控件
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		addPhotoLayout = (LinearLayout) findViewById(R.id.ll_add_photo);
		locationLayout = (RelativeLayout) findViewById(R.id.rl_location2);
		shopNameEdit = (EditText) findViewById(R.id.et_shop_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		addressEdit = (EditText) findViewById(R.id.et_address);
		introEdit = (EditText) findViewById(R.id.et_intro);
		pickAddressText = (TextView) findViewById(R.id.tv_location);
		takePhotoText = (TextView) findViewById(R.id.tv_take);
		choosePhotoText = (TextView) findViewById(R.id.tv_pick);
		submitButton = (Button) findViewById(R.id.bt_submit);
		photoGridView = (GridView) findViewById(R.id.gv_photo);
		photoContainer = (LinearLayout) findViewById(R.id.ll_container);
		halalMarkCheckBox = (CheckBox) findViewById(R.id.cb_halal_mark);
		halalDishCheckBox = (CheckBox) findViewById(R.id.cb_halal_dish);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		genderIcon = (TextView) findViewById(R.id.tv_gender);
		cityText = (TextView) findViewById(R.id.tv_city);
		ageText = (TextView) findViewById(R.id.tv_age);
		pointsText = (TextView) findViewById(R.id.tv_points);
		//发表见证用户信息初始化
		nickNameText = (TextView) findViewById(R.id.tv_nick_name);
		avatarLayout = (RelativeLayout) findViewById(R.id.layout);
		//其它初始化
		mosqueInfoLayout = (LinearLayout) findViewById(R.id.ll_mosque_info);
		dishInfoLayout = (LinearLayout) findViewById(R.id.ll_dish_info);
		shopInfoLayout = (LinearLayout) findViewById(R.id.ll_shop_info);
		questionHintText = (TextView) findViewById(R.id.tv_info_hint);
		mosqueHintText = (TextView) findViewById(R.id.tv_mosque_info_hint1);
		shopHintText = (TextView) findViewById(R.id.tv_shop_message_hint);
		shopHalalCheckBox = (CheckBox) findViewById(R.id.cb_shop_halal);
		locateLayout = (RelativeLayout) findViewById(R.id.rl_locate);
		guideLayout = (RelativeLayout) findViewById(R.id.rl_complete_guide);
		//判断是否首次运行，显示引导图
		String firstIntoMap = MuslimHomeApplication.preferences.getString("MAP_FIRST_INTO", null);
		if (firstIntoMap != null && firstIntoMap.equals("1")) {
			guideLayout.setVisibility(View.GONE);
		} else {
			guideLayout.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = MuslimHomeApplication.preferences.edit();
			editor.putString("MAP_FIRST_INTO", "1");
			editor.commit();
		}
		tempPhotoUri = Uri.parse("file:///sdcard/temp.jpg");
		// Precondition: the launching intent must carry extras with a non-null type_name, since
		// equals is called on it directly; an absent extras bundle or type would throw here.
		Bundle extras = getIntent().getExtras();
		shopTypeId = extras.getString("shop_type_id");
		typeName = extras.getString("type_name");
		//根据不同的店铺类型显示不同的填写信息
		if (typeName.equals("清真寺")) {
			mosqueInfoLayout.setVisibility(View.GONE);
			dishInfoLayout.setVisibility(View.GONE);
		} else if (typeName.equals("兰州拉面")) {
			questionHintText.setText("店主或老板是否是穆斯林(必选)：");
		} else if (typeName.equals("餐厅")) {
			questionHintText.setText("所有菜品、食品是否都是清真(必选)：");
		} else if (typeName.equals("店铺")) {
			shopInfoLayout.setVisibility(View.VISIBLE);
			questionHintText.setText("店内是否都是清真商品(必选)：");
		}
		locationLayout.setEnabled(false);
		pickPhotoDialog = new ButtonMenuPopup(this, clickListener);
		//试图获取图片列表，屏幕旋转的时候使用
		if (savedInstanceState != null) {
			photoPaths = savedInstanceState.getStringArrayList("list");
			if (photoPaths == null) {
				photoPaths = new ArrayList();
			}
		} else {
			photoPaths = new ArrayList();
		}
		//设置GridView布局参数
		photoGridParams = (FrameLayout.LayoutParams) photoContainer
				.getLayoutParams();
		// The strip width is one item_photo dimension per photo, e.g. 3 photos at 80 dp give 240
		// dp; with no photos it is 0.
		photoGridParams.width = (int) (getResources().getDimension(
				R.dimen.item_photo) * photoPaths.size());
		photoContainer.setLayoutParams(photoGridParams);
		//照片列表适配器
		photoAdapter = new PictureAdapter(photoPaths, this, clickListener);
		photoGridView.setAdapter(photoAdapter);
		resultDialog = LoadingDialog.show(this);
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(4));
		bottomMenuDialog = new DualButtonPopup(this, clickListener);
		//设置点击事件监听
		backLayout.setOnClickListener(clickListener);
		addPhotoLayout.setOnClickListener(clickListener);
		locationLayout.setOnClickListener(clickListener);
		pickAddressText.setOnClickListener(clickListener);
		takePhotoText.setOnClickListener(clickListener);
		choosePhotoText.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		avatarLayout.setOnClickListener(clickListener);
		locateLayout.setOnClickListener(clickListener);
		guideLayout.setOnClickListener(clickListener);
		//文本框焦点监听
		shopNameEdit.setOnFocusChangeListener(focusListener);
		phoneEdit.setOnFocusChangeListener(focusListener);
		addressEdit.setOnFocusChangeListener(focusListener);
		photoGridView.setOnItemClickListener(new CommitRecommendItemClickListener(this));
		//多选框选中监听
		halalDishCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		halalMarkCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		shopHalalCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		//地图
		mapView = (MapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(14);
		mapView.setBuiltInZoomControls(false);
		mapView.regMapViewListener(app.mapManager, mapViewListener);
		//定位客户端
		locationClient = new LocationClient(getApplicationContext());
		locationData = new LocationData();
		locationClient.registerLocationListener(locationListener);
		//定位设置
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
		//自定义图层
		locationOverlay = new CommitNoTapLocationOverlay(this, mapView);
		locationOverlay.setMarker(null);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		mapView.refresh();
		//加载用户信息
		loadUserInfo(MuslimHomeApplication.getMemberNo());
	}

	@Override
	public void onResume() {
		super.onResume();
		locationOverlay.getMyLocation();
		locationOverlay.enableCompass();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (locationClient != null)
			locationClient.stop();
		mapView.destroy();
		mapView = null;
		// Runs after the map is destroyed; both dialogs are dismissed here so they do not outlive
		// the window.
		if (recommendDone) {
			RecommendMainActivity.selectTab(2);// 标识从推荐页面回来
		}
		if (loadingDialog != null)
			loadingDialog.dismiss();
		if (resultDialog != null)
			resultDialog.dismiss();
		loadingDialog = null;
	}

	// 上传服务器方法
	final void submit() {

		// Checks run in a fixed order (name, address, phone, location) and only the first failure
		// is shown as a toast.
		if (LoginUtils.isEmpty(shopNameEdit.getText().toString())) {
			ToastUtils2.showToast(this, "名称不能为空，请重新输入！");
		} else if (LoginUtils.isEmpty(addressEdit.getText().toString())) {
			ToastUtils2.showToast(this, "地址不能为空，请重新输入！");
		} else if (LoginUtils.isEmpty(phoneEdit.getText().toString())) {
			ToastUtils2.showToast(this, "电话不能为空，请重新输入！");
		} else if (latitude > 0 && latitude < 1000 && longitude > 0 && longitude < 1000) {
			loadingDialog.show();
			try {
				ExchangeRequest request = new ExchangeRequest("recommendShop");
				request.set("shop_type_id", shopTypeId);
				request.set("shop_name", shopNameEdit.getText().toString());
				request.set("ladata", locationText);
				request.set("site", addressEdit.getText().toString());
				request.set("intro", introEdit.getText().toString());
				request.set("phone", phoneEdit.getText().toString());
				request.set("member_no", MuslimHomeApplication.getMemberNo());
				request.set("token", MuslimHomeApplication.getToken());
				DataSet dataSet = new DataSet();
				// Each type sends its own list of question and answer rows; the mosque type sends
				// one fixed row in place of questions.
				if (typeName.equals("清真寺")) {
					Row row = new Row();
					row.put("aaa", "bbb");
					dataSet.add(row);
				} else if (typeName.equals("兰州拉面")) {
					Row row = new Row();
					row.put("question", "店主或老板是否是穆斯林");
					row.put("answer", halalDishAnswer);
					dataSet.add(row);

					Row row1 = new Row();
					row1.put("question", "是否是有清真标志");
					row1.put("answer", markAnswer);
					dataSet.add(row1);
				} else if (typeName.equals("餐厅")) {
					Row row = new Row();
					row.put("question", "所有菜品、食品是否都是清真");
					row.put("answer", halalDishAnswer);
					dataSet.add(row);

					Row row1 = new Row();
					row1.put("question", "是否是有清真标志");
					row1.put("answer", markAnswer);
					dataSet.add(row1);

				} else if (typeName.equals("店铺")) {
					Row row = new Row();
					row.put("question", "店内是否都是清真商品");
					row.put("answer", halalDishAnswer);
					dataSet.add(row);

					Row row1 = new Row();
					row1.put("question", "是否是有清真标志");
					row1.put("answer", markAnswer);
					dataSet.add(row1);

					Row row2 = new Row();
					row2.put("question", "是否提供酒品和猪肉产品");
					row2.put("answer", alcoholAnswer);
					dataSet.add(row2);
				}

				request.set("questions", dataSet);
				// The reply arrives later in callbackByExchange under the service name
				// "recommendShop", which dismisses loadingDialog.
				RequestSender.send(this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}

		} else {
			ToastUtils2.showToast(this, "定位失败，请重新选择地址!");
		}

	}

	//activityResult常用onActivityResult获取返回的图片
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String filepath;
		String s;
		int rotation;

		// Only a non-null data intent is required; resultCode is not consulted, so the handling
		// below depends on the returned data alone.
		switch (requestCode) {
		case 1://相机
			if (data != null) {
				filepath = ImageUtils2.generateImageFileName();
				s = MuslimHomeApplication.getCachePath(4) + filepath;
				// The camera returns an in-memory bitmap in the "data" extra; it is first written
				// to a new cache file so its size and EXIF rotation can be read from disk.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				ImageUtils2.saveBitmapToFile(photo, s);
				rotation = ImageUtils2.readExifRotation(s);
				// Files over 100 KB are re-decoded as a thumbnail bounded by 800 by 600; smaller
				// ones are decoded in full when they need rotating. Any positive EXIF rotation is
				// applied before the file is overwritten in place.
				if (FileUtil2.getFileSizeKb(new File(s)) > 100.0f) {
					if (rotation > 0)
						ImageUtils2.saveBitmapToFile(ImageUtils2.rotateBitmap(
								ImageUtils2.decodeThumbnailFromFile(s, 800, 600),
								rotation), s);
					else
						ImageUtils2.saveBitmapToFile(
								ImageUtils2.decodeThumbnailFromFile(s, 800, 600),
								s);
				} else {
					if (rotation > 0)
						ImageUtils2.saveBitmapToFile(ImageUtils2
								.rotateBitmap(ImageUtils2.decodeFile(s),
										rotation), s);
					else
						ImageUtils2.saveBitmapToFile(
								ImageUtils2.decodeThumbnailFromFile(s, 800, 600),
								s);
				}
				photoPaths.add(s);
				if (photoPaths.size() == 6)
					submitButton.setVisibility(View.GONE);
				photoGridParams.width = (int) (getResources().getDimension(
						R.dimen.item_photo) * photoPaths.size());
				photoAdapter.notifyDataSetChanged();
			}
			break;
		case 2: //相册
			if (data != null) {
				filepath = ImageUtils2.generateImageFileName();
				s = MuslimHomeApplication.getCachePath(4) + filepath;
				try {
					Uri originalUri = data.getData();
					// The real path is used only to read the EXIF rotation and file size; the
					// pixels themselves are decoded from the content URI into a new cache file.
					String path = ImageUtils2
							.getRealPathFromUri(this, originalUri);
					rotation = ImageUtils2.readExifRotation(path);
					// Same size rule as the camera case, but gallery thumbnails are bounded by 800
					// by 400.
					if (FileUtil2.getFileSizeKb(new File(path)) > 100.0f) {
						filepath = ImageUtils2.generateImageFileName();
						s = MuslimHomeApplication.getCachePath(4) + filepath;
						if (rotation > 0)
							ImageUtils2.saveBitmapToFile(ImageUtils2
									.rotateBitmap(ImageUtils2
											.decodeThumbnailFromUri(
													originalUri, 800, 400,
													this), rotation), s);
						else
							ImageUtils2.saveBitmapToFile(
									ImageUtils2.decodeThumbnailFromUri(
											originalUri, 800, 400, this), s);
					} else {
						filepath = ImageUtils2.generateImageFileName();
						s = MuslimHomeApplication.getCachePath(4) + filepath;
						if (rotation > 0)
							ImageUtils2.saveBitmapToFile(ImageUtils2
									.rotateBitmap(ImageUtils2.loadBitmapFromUri(
											originalUri, this), rotation), s);
						else
							ImageUtils2.saveBitmapToFile(
									ImageUtils2.decodeThumbnailFromUri(
											originalUri, 800, 400, this), s);
					}
					photoPaths.add(s);
					if (photoPaths.size() == 6)
						submitButton.setVisibility(View.GONE);
					photoGridParams.width = (int) (getResources()
							.getDimension(R.dimen.item_photo) * photoPaths
							.size());
					photoAdapter.notifyDataSetChanged();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		case 6: // 选择地址
			if (data != null) {
				String address = data.getStringExtra("address");
				addressEdit.setText(address);
				latitude = data.getDoubleExtra("lat", 0);
				longitude = data.getDoubleExtra("lon", 0);
				// The map takes integer microdegrees: latitude 39.9 becomes 39900000.
				GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
				mapController.setCenter(point);
				locationText = longitude + "," + latitude;
			}
			break;
		default:
			break;
		}
		// Delegated after local handling so the base class still sees every result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	//获取用户信息
	private void loadUserInfo(String memberNo) {
		loadingDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest("queryUserInfo");
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void callbackByExchange(ExchangeRequest reqPkg, ExchangeResponse reponse) {
		super.callbackByExchange(reqPkg, reponse);
		// A connection failure is handled before the service name is checked, so it applies to
		// both requests; the toast text depends on whether the device reports any network.
		if (reponse.iCode == NetUtil.CONNECT_FAILED) {
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else{
				ToastUtils2.showToastGlobal("网络未连接");
			}
			
			if (loadingDialog != null)
				loadingDialog.dismiss();
		} else if (reqPkg.sService.equals("recommendShop")) {
			// 发送推荐
			if (reponse.iCode < 0) {
				ToastUtils2.showToastGlobal(reponse.sMsg);
			} else {

				try {
					String shopId = reponse.getString("SHOP_ID");
					recommendDone = true;
					// With photos, the activity stays open while they upload and resultDialog is
					// shown; without photos it finishes at once.
					if (photoPaths.size() > 0) {
						startUpload(photoPaths, shopId);
						resultDialog.show();
					} else {
						ToastUtils2.showToast(CommitRecommendActivity.this, "推荐成功");
						this.finish();
					}

				} catch (JException e) {
					e.printStackTrace();
				}

			}
			if (loadingDialog != null)
				loadingDialog.dismiss();

		} else if (reqPkg.sService.equals("queryUserInfo")) {
			// 加载用户信息
			if (reponse.iCode > 0) {
				try {
					String avatar = reponse.getString("HEAD_PIC");
					String nickName = reponse.getString("nick_name");
					String gender = reponse.getString("sex");
					String age = reponse.getString("age");
					String city = reponse.getString("city");
					String points = reponse.getString("integral");

					//选择图标或设置默认
					if (gender.equals("男")) {
						genderIcon.setBackgroundResource(R.drawable.ic_male);
					} else {
						genderIcon.setBackgroundResource(R.drawable.ic_female);
					}
					// The avatar is loaded at 100 by 100 into the cache path used for the photos;
					// an empty URL falls back to the default head image.
					if (!TextUtils.isEmpty(avatar)) {
						imageLoader.loadImage(avatarView, 100, 100, avatar);
					} else {
						avatarView.setImageResource(R.drawable.app_muslim_img_default_head);
					}
					nickNameText.setText(nickName);
					ageText.setText(age);
					cityText.setText(city);
					pointsText.setText("积分" + points);
				} catch (JException e) {
					e.printStackTrace();
				}

			} else {
				ToastUtils2.showToastGlobal(reponse.sMsg);
			}
			if (loadingDialog != null)
				loadingDialog.dismiss();
		}
	}

	/**
	 * 开启线程上传
	 */
	public void startUpload(final ArrayList picturePaths, final String shopId) {
		new UploadThread(this, picturePaths, shopId).start();
	}

	/**
	 * Pictures go as one multipart request with parts "fieldNameHere0" to "fieldNameHereN-1". The result
	 * reaches the UI only through uploadHandler: what=1 on success, what=2 when the server returns
	 * "-1" or anything throws.
	 */
	public void uploadPictures(ArrayList picturePaths, String shopId) {
		//使用自定义MultipartUploader工具类实现服务器通信（给服务器发请求，并接收返回的字符串）
		try {
			String url = MuslimHomeApplication.getServerUrl() + "/shopPicUpload";
			// The server identifies the member and shop from these form fields, so shopId must be
			// the SHOP_ID returned by recommendShop.
			Map params = new HashMap();
			params.put("member_no", MuslimHomeApplication.getMemberNo());
			params.put("token", MuslimHomeApplication.getToken());
			params.put("shop_id", shopId);
			ArrayList files = new ArrayList();
			for (int i = 0; i < picturePaths.size(); i++) {
				// Part names run from "filepath0" up to "filepath" plus the last index, one per
				// path, all sent as image/jpeg.
				files.add(new FilePart("filepath" + i, (String) picturePaths.get(i), "image/jpeg"));
			}
			// Only the exact reply "-1" counts as failure; any other string, empty included,
			// reports success. A null reply throws here and ends up as what=2 in the catch.
			if (MultipartUploader.uploadMultipartDefault(url, params, files).equals("-1")) {
				Message m = new Message();
				m.what = 2;
				uploadHandler.sendMessage(m);
			} else {
				Message m = new Message();
				m.what = 1;
				uploadHandler.sendMessage(m);
			}

		} catch (Exception e) {
			Log.i("TAG", "upload error");
			e.printStackTrace();
			Message m = new Message();
			m.what = 2;
			uploadHandler.sendMessage(m);
		}
		Log.i("TAG", "upload end");
	}

	//「旋转屏幕」或「暂时退出程序」时，使用Bundle保存状态信息
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under the same "list" key that onCreate reads when savedInstanceState is present.
		outState.putStringArrayList("list", photoPaths);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
