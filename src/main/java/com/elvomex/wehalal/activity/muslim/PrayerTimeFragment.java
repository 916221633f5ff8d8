/*
 * Shows a prayer-time screen: the live clock with Gregorian and Hijri dates, the five daily prayer
 * times for the located position, the local weather, and a countdown to the next prayer, with
 * per-prayer alarms. onCreateView builds the view once, sets up Baidu location and registers a
 * date-selection receiver, then startLocating begins location only when a network is connected.
 * Server replies arrive in callbackByExchange, which dispatches on the request's service name: a
 * reply for today stores the times in SharedPreferences, re-applies alarms, asks for weather and
 * starts a once-a-minute countdown loop through refreshHandler. Separately, onResume aligns a
 * per-minute clock refresh through timeHandler, and onPause tears it down. The calendar field is
 * shared scratch state for scheduleAlarm and updateCountdown, so its value only holds within a
 * single call.
 */
package com.elvomex.wehalal.activity.muslim;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.milevio.agent.AnalyticsAgent;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.DateUtils;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.BaseFragment;
import com.elvomex.wehalal.MapGeneralListener;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.AlarmReceiver;
import com.elvomex.wehalal.utils.AlarmWhen;
import com.elvomex.wehalal.utils.PinyinInitials;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.dialog.CalendarDialog;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PrayerTimeFragment extends BaseFragment {
	/**
	 * 表头布局
	 */
	private LinearLayout headerLayout;
	/**
	 * 表底布局
	 */
	private LinearLayout footerLayout;
	/**
	 * 城市
	 */
	TextView cityText;
	/**
	 * 天气
	 */
	TextView weatherText;
	/**
	 * 天气图标
	 */
	ImageView weatherIcon;
	/**
	 * 时间
	 */
	TextView clockText;
	/**
	 * 伊历
	 */
	private TextView hijriDateText;
	/**
	 * 公历
	 */
	private TextView gregorianDateText;
	/**
	 * 晨礼
	 */
	TextView morningTimeText;
	/**
	 * 晌礼
	 */
	TextView dhuhrTimeText;
	/**
	 * 晡礼
	 */
	TextView ceremonyTimeText;
	/**
	 * 昏礼
	 */
	TextView maghribTimeText;
	/**
	 * 宵礼
	 */
	TextView ishaTimeText;
	/**
	 * 晨礼闹钟
	 */
	TextView morningAlarmButton;
	/**
	 * 晌礼闹钟
	 */
	TextView dhuhrAlarmButton;
	/**
	 * 晡礼闹钟
	 */
	TextView ceremonyAlarmButton;
	/**
	 * 昏礼闹钟
	 */
	TextView maghribAlarmButton;
	/**
	 * 宵礼闹钟
	 */
	TextView ishaAlarmButton;
	/**天气布局*/
	private RelativeLayout weatherLayout;
	/**倒计时*/
	TextView countdownText;
	/**
	 * 表点击事件
	 */
	private PrayerClickListener clickListener = new PrayerClickListener(this);
	/**
	 * 时间控制
	 */
	public Handler timeHandler = new TimeHandler(this);
	/**
	 * 刷新控制
	 */
	public Handler refreshHandler = new RefreshHandler(this);
	/**
	 * 计时器
	 */
	Timer timer = null;
	/**
	 * 计时器任务
	 */
	TimerTask timerTask;
	/**
	 * 存储数据
	 */
	SharedPreferences preferences;
	/**日历组件*/
	/** 第一次进入本月的月份*/
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Read once when the fragment is constructed, from the 0-based Calendar.MONTH. Because
	 * scheduleAlarm and updateCountdown later overwrite calendar, this keeps the construction-time
	 * month. Unlike the month field, which updateTimeDisplay stores 1-based.
	 */
	int initialMonth = calendar.get(Calendar.MONTH);
	/** 用户选择的某年*/
	int year;
	/** 用户选择的某月*/
	int month;
	/** 当前的日期*/
	int dayOfMonth;
	/** 当前日期，用来显示日历组件的字符*/
	private String monthText;
	/** 当前日期，用来显示日历组件的字符*/
	String dayText;
	/**日历组件对话框*/
	CalendarDialog extraDialog;
	/**
	 * 日历组件被选中，发送的广播
	 */
	private DateSelectReceiver dateReceiver;
	
	/** 百度位置 */
	private LocationClient locationClient;
	/** 百度定位 */
	GeoPoint geoPoint;
	/** 百度地图 */
	LocationData locationData = null;
	/** 百度城市地图 */
	MKSearch mapSearch;
	/** 定位纬度 */
	double latitude = 0;
	/** 定位经度 */
	double longitude = 0;
	/** 定位数据 */
	private PrayerLocationListener locationListener;
	/**城市*/
	String cityName;
	/**晨礼*/
	private String morningGift;
	/**晌礼*/
	private String dhuhrTime;
	/**晡礼*/
	private String ceremonyTime;
	/**昏礼*/
	private String maghribTime;
	/**宵礼*/
	private String ishaTime;
	/**倒计时集合*/
	private ArrayList prayerList;
	/**线程状态*/
	boolean running=true;
	/**
	 * Factory of SimpleDateFormat
	 */
	private static ThreadLocal parseFormatter;
	/**
	 * One SimpleDateFormat per thread, because a single SimpleDateFormat instance must not be
	 * shared across threads; the patterns come from the factory classes. parseFormatter is used by
	 * parseDate and dateFormatter by isToday.
	 */
	private static ThreadLocal dateFormatter;
	static {
		parseFormatter = new ParseFormatFactory();
		dateFormatter = new DateFormatFactory();
	}
	/**加载对话框*/
	private LoadingDialog loadingDialog;
	
	/**
	 * Cached across onCreateView calls, so inflation, receiver registration and location start run
	 * once per fragment instance rather than once per view creation.
	 */
	private View rootView;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 构建布局
	 */	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call builds everything. Later calls reuse the same view, first detaching
		// it from any previous parent so the container can add it again.
		if (rootView == null) {
			/**
			 * 初始化百度地图管理器
			 */
			MuslimHomeApplication app=(MuslimHomeApplication) getActivity().getApplication();
			// The map manager lives on the application and is created only if absent. It must
			// exist before mapSearch.init below, which receives it.
			if(app.mapManager==null){
				app.mapManager = new BMapManager(this.getActivity().getApplicationContext());
				app.mapManager.init(new MapGeneralListener());
			}
			rootView = inflater.inflate(R.layout.activity_muslim_prayer_time,
					null);
			/**表头部分*/
			headerLayout = (LinearLayout) rootView.findViewById(R.id.golden_time_layout_on);//加载闹钟模式
			/**倒计时*/
			footerLayout=(LinearLayout) rootView.findViewById(R.id.golden_time_countdown_layout);
			/**城市*/
			cityText = (TextView) rootView.findViewById(R.id.golden_time_weather_city_text_on);
			/**天气图标*/
			weatherIcon = (ImageView) rootView.findViewById(R.id.golden_time_weather_icon_on);
			/**时间*/
			clockText = (TextView) rootView.findViewById(R.id.golden_time_clock_on);
			/**伊历*/
			hijriDateText = (TextView) rootView.findViewById(R.id.golden_time_hijri_date_on);
			/**晨礼时间*/
			morningTimeText = (TextView) rootView.findViewById(R.id.golden_time_morning_time_on);
			/**晌礼时间*/
			dhuhrTimeText = (TextView) rootView.findViewById(R.id.golden_time_dhuhr_time_on);
			/**晡礼时间*/
			ceremonyTimeText = (TextView) rootView.findViewById(R.id.golden_time_ceremory_time_on);
			/**昏礼时间*/
			maghribTimeText = (TextView) rootView.findViewById(R.id.golden_time_maghrib_time_on);
			/**宵礼时间*/
			ishaTimeText = (TextView) rootView.findViewById(R.id.golden_time_isha_time_on);
			/**天气*/
			weatherText = (TextView) rootView.findViewById(R.id.golden_time_weather_text_on);
			/**晨礼闹钟*/
			morningAlarmButton = (TextView) rootView.findViewById(R.id.golden_time_morning_on);
			/**晌礼闹钟*/
			dhuhrAlarmButton = (TextView) rootView.findViewById(R.id.golden_time_dhuhr_on);
			/**晡礼闹钟*/
			ceremonyAlarmButton = (TextView) rootView.findViewById(R.id.golden_time_ceremory_on);
			/**昏礼闹钟*/
			maghribAlarmButton = (TextView) rootView.findViewById(R.id.golden_time_maghrib_on);
			/**宵礼闹钟*/
			ishaAlarmButton = (TextView) rootView.findViewById(R.id.golden_time_isha_on);
			/**公历*/
			gregorianDateText = (TextView) rootView.findViewById(R.id.golden_time_gregorian_date_on);
			/**天气布局*/
			weatherLayout=(RelativeLayout) rootView.findViewById(R.id.golden_time_weather_layout_on);
			/**倒计时*/
			countdownText=(TextView) rootView.findViewById(R.id.golden_time_countdown_on);
			// Shown immediately; callbackByExchange dismisses it on any reply, and
			// requestPrayerTimes shows it again when it is hidden.
			loadingDialog=LoadingDialog.show(getActivity());
			/**注册日历触发事件接收器*/
			dateReceiver=new DateSelectReceiver(this);
			/**
			 * 创建IntentFilter, 并将Action为"com.elvomex.wehalal.utils.selectDate"的广播添加到IntentFilter中
			 */
			IntentFilter receiverFilter=new IntentFilter();
			receiverFilter.addAction("com.elvomex.wehalal.utils.selectDate");
			// Registered on the application context inside the build-once branch, so there is a
			// single registration per instance; onDestroy unregisters the same receiver object.
			MuslimHomeApplication.getInstance().registerReceiver(dateReceiver, receiverFilter);
			/**闹钟模式事件监听*/
			headerLayout.setOnClickListener(clickListener);
			/**倒计时*/
			footerLayout.setOnClickListener(clickListener);
			/**天气布局*/
			weatherLayout.setOnClickListener(clickListener);
			/**晨礼闹钟事件*/
			morningAlarmButton.setOnClickListener(clickListener);
			/**晌礼闹钟事件*/
			dhuhrAlarmButton.setOnClickListener(clickListener);
			/**晡礼闹钟事件*/
			ceremonyAlarmButton.setOnClickListener(clickListener);
			/**昏礼闹钟事件*/
			maghribAlarmButton.setOnClickListener(clickListener);
			/**宵礼闹钟事件*/
			ishaAlarmButton.setOnClickListener(clickListener);
			// Private store for the prayer times, the per-prayer alarm flags and the location keys
			// week_lat, week_lon and week_city.
			preferences=getActivity().getSharedPreferences("Database",getActivity().MODE_PRIVATE);
			/**定位*/
			locationClient = new LocationClient(this.getActivity()
					.getApplicationContext());// 声明LocationClient类
			locationData = new LocationData();
			mapSearch = new MKSearch();
			locationListener = new PrayerLocationListener(this);
			locationClient.registerLocationListener(locationListener);// 注册定位监听接口
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setAddrType("all");
			option.setCoorType("bd09ll");
			// Location updates every 600000 ms, that is every 10 minutes, with GPS enabled and
			// full address info.
			option.setScanSpan(600000);
			locationClient.setLocOption(option);
			// Has to run after the map manager above is initialised.
			mapSearch.init(app.mapManager, new CityGeocodeListener(this));
			// Only starts locating; results come back through the registered location and geocode
			// listeners.
			startLocating();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;

	}
	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 首次手动更新时间
		 */
		updateTimeDisplay();
		int second=Calendar.getInstance().get(Calendar.SECOND);
		/**
		 * 启动延迟定时器
		 */
		Message message = new Message();
		message.what = 1;
		// Fires at the next full minute: at 10:15:42 the delay is 1000*(60-42) = 18000 ms, so
		// message 1 arrives at 10:16:00. At second 0 the delay is a full 60000 ms.
		timeHandler.sendMessageDelayed(message, 1000*(60-second));
		AnalyticsAgent.onPageStart("礼拜");
	}
	
	private void startLocating(){
		// Fresh countdown list. Each today-reply in callbackByExchange appends five entries, and
		// updateCountdown stops at the first entry still in the future.
		prayerList=new ArrayList();
		/*判断网络是否链接*/
		if(NetWorkUtils.isNetworkConnected(getActivity())){
			/*开始定位城市*/
			locationClient.start();
		}else{
			/*网络未连接，给子段赋初始化值*/
			ToastUtils2.showToastGlobal("需要开启网络才能查看相应内容");
			// Offline: hide weather, city, countdown and alarm buttons and show "--:--" for every
			// prayer. The getWorShip success branch makes them visible again.
			weatherText.setVisibility(View.GONE);
			weatherIcon.setVisibility(View.GONE);
			cityText.setVisibility(View.GONE);
			countdownText.setVisibility(View.GONE);
			morningAlarmButton.setVisibility(View.GONE);
			dhuhrAlarmButton.setVisibility(View.GONE);
			ceremonyAlarmButton.setVisibility(View.GONE);
			maghribAlarmButton.setVisibility(View.GONE);
			ishaAlarmButton.setVisibility(View.GONE);
			morningTimeText.setText("--:--");
			dhuhrTimeText.setText("--:--");
			ceremonyTimeText.setText("--:--");
			maghribTimeText.setText("--:--");
			ishaTimeText.setText("--:--");
		}
	}

	@Override
	public void onPause() {
		// Removing pending message 1 prevents a queued first tick from starting a new Timer after
		// the fragment is paused.
		timeHandler.removeMessages(1);
		timeHandler.removeMessages(2);
		/**
		 * 如果已经存在计时器就销毁任务与计时器
		 */
		if (timer != null) {
			// timer and timerTask are always created together in TimeHandler, so checking timer
			// alone is enough. Both are nulled so the next onResume starts fresh.
			timerTask.cancel();
			timer.cancel();
			timerTask = null;
			timer = null;
		}
		AnalyticsAgent.onPageEnd("礼拜");
		super.onPause();
	}

	/**
	 * 更新时间
	 */
	final void updateTimeDisplay() {
		Calendar currentCalendar = Calendar.getInstance();
		/**
		 * 更新伊历
		 */
		year =currentCalendar.get(Calendar.YEAR);
		// Stored 1-based, so March is 3; monthText below pads it to "03".
		month = currentCalendar.get(Calendar.MONTH)+1;  //获取月份(0-11)
		dayOfMonth = currentCalendar.get(Calendar.DATE); //获取日(1-31)
		int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = currentCalendar.get(Calendar.MINUTE);
		String minuteStr;
		// Minutes are zero-padded and hours are not, so 9:05 displays as "9:05".
		minuteStr = (minute < 10) ? ("0" + minute) : (new StringBuilder(
				String.valueOf(minute)).toString());
		/**
		 * 更新当前时间
		 */
		clockText.setText(new StringBuilder().append(hour).append(":")
				.append(minuteStr));
		monthText = (month < 10) ? ("0" + month) : (new StringBuilder(
				String.valueOf(month)).toString());
		dayText = (dayOfMonth < 10) ? ("0" + dayOfMonth) : (new StringBuilder(
				String.valueOf(dayOfMonth)).toString());
		gregorianDateText.setText("公历:" + year + "-" + monthText + "-" + dayText);
		/**更新伊历*/
		String islamTime=DateUtils.parseISLAM_CALENDAR(new StringBuilder().append(year).append("-").append(month).append("-").append(dayText).toString());
		String arr[]=islamTime.split("-");
		hijriDateText.setText("伊历:"+arr[0]+"-"+arr[1]+"-"+arr[2]);
	}
	
	/**
	 * 取消指定的闹钟
	 * 
	 * @param requestCode不同的requestCode可以定位到不同的闹钟
	 */
	void cancelAlarm(int requestCode) {
		// Skipped while detached, because both the PendingIntent and the AlarmManager need a
		// context.
		if(getActivity()!=null){
		Intent intent = new Intent(getActivity(), AlarmWhen.class);
		// Same target class and same requestCode as scheduleAlarm, so this PendingIntent matches
		// the scheduled one. Intent matching ignores extras, so the missing requestCode extra does
		// not matter.
		PendingIntent sender = PendingIntent.getActivity(getActivity(),
				requestCode, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getActivity()
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
		}
	}
	/**
	 * 根据城市请求天气
	 * @param cityName 城市名称
	 */
	final void requestWeather(String cityName){
		try {
			ExchangeRequest request=new ExchangeRequest("getCityWeatherInfo");
			request.set("cityname", cityName);
			// The reply arrives in callbackByExchange, which recognises it by the service name
			// "getCityWeatherInfo".
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 服务请求回调
	 */
	@Override
	public void callbackByExchange(ExchangeRequest request, ExchangeResponse response) {
		super.callbackByExchange(request, response);
		if (loadingDialog!=null) {
			// Dismissed for every reply, whether weather or prayer times, success or failure.
			loadingDialog.dismiss();
		}
		
		// On a connection failure the toast text depends on whether the device currently reports a
		// network.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			// 网络连接异常
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
		} else {
			try {
				if (response != null && response.iCode > 0) {
					/**
					 * 查询某城市的天气回调
					 */
					if (request.sService.equals("getCityWeatherInfo")) {
						/**
						 * 天气
						 */
						String tianqi=response.getString("tianqi");
						String degrees=response.getString("wendu");
						// Shows weather and temperature together, or a placeholder when the
						// weather text is empty.
						if (!TextUtils.isEmpty(tianqi)) {
							weatherText.setText(
									tianqi+" "+degrees);
						}else {
							weatherText.setText("-- --℃~--℃");
						}
						/**
						 * 对天气进行图标判断
						 */
						if (tianqi.equals("阵雨转多云")) {
							// Exact matches are tried first, then any text containing rain or snow
							// falls back to the medium icons. For example "小雨转中雨" matches no exact
							// case but contains 雨, so it gets zhong_yu. Text matching nothing
							// leaves the previous icon in place.
							weatherIcon.setImageResource(R.drawable.zhen_yu);
						} else if (tianqi.equals("小雨")) {
							weatherIcon.setImageResource(R.drawable.zhen_yu);
						} else if (tianqi.equals("中雨")) {
							weatherIcon.setImageResource(R.drawable.zhong_yu);
						} else if (tianqi.equals("大雨")) {
							weatherIcon.setImageResource(R.drawable.da_yu);
						} else if (tianqi.equals("暴雨")) {
							weatherIcon.setImageResource(R.drawable.bao_yu);
						} else if (tianqi.equals("大暴雨")) {
							weatherIcon.setImageResource(R.drawable.da_bao_yu);
						} else if (tianqi.equals("特大暴雨")) {
							weatherIcon.setImageResource(R.drawable.te_da_bao_yu);
						} else if (tianqi.equals("雷阵雨")) {
							weatherIcon.setImageResource(R.drawable.lei_zhen_yu);
						} else if (tianqi.equals("冻雨")) {
							weatherIcon.setImageResource(R.drawable.dong_yu);
						} else if (tianqi.equals("小雪")) {
							weatherIcon.setImageResource(R.drawable.xiao_xue);
						} else if (tianqi.equals("中雪")) {
							weatherIcon.setImageResource(R.drawable.zhong_xue);
						} else if (tianqi.equals("大雪")) {
							weatherIcon.setImageResource(R.drawable.da_xue);
						} else if (tianqi.equals("暴雪")) {
							weatherIcon.setImageResource(R.drawable.bao_xue);
						} else if (tianqi.equals("阵雪")) {
							weatherIcon.setImageResource(R.drawable.zhen_xue);
						} else if (tianqi.equals("雨加雪")) {
							weatherIcon.setImageResource(R.drawable.yu_jia_xue);
						} else if (tianqi.equals("晴")) {
							weatherIcon.setImageResource(R.drawable.qing);
						} else if (tianqi.equals("浮尘")) {
							weatherIcon.setImageResource(R.drawable.fu_chen);
						} else if (tianqi.equals("雾")) {
							weatherIcon.setImageResource(R.drawable.wu);
						} else if (tianqi.equals("扬沙")) {
							weatherIcon.setImageResource(R.drawable.yang_sha);
						} else if (tianqi.equals("沙尘暴")) {
							weatherIcon.setImageResource(R.drawable.sha_chen_bao);
						} else if (tianqi.equals("强沙尘暴")) {
							weatherIcon.setImageResource(R.drawable.qiang_sha_chen_bao);
						} else if (tianqi.equals("雷阵雨并伴有冰雹")) {
							weatherIcon.setImageResource(R.drawable.lei_bingbao);
						} else if (tianqi.equals("阴") || tianqi.equals("阴转多云")) {
							weatherIcon.setImageResource(R.drawable.zhuanyin);
						} else if (tianqi.equals("多云")) {
							weatherIcon.setImageResource(R.drawable.duoyun);
						} else if (tianqi.contains("雨")) {
							weatherIcon.setImageResource(R.drawable.zhong_yu);
						} else if (tianqi.contains("雪")) {
							weatherIcon.setImageResource(R.drawable.zhong_xue);
						}
					} else if (response != null
						&& response.iCode > 0){ if(request.sService.equals("getWorShip")){
							Row row = response
									.getRow("WORSHIP");
							// A missing or empty WORSHIP row takes the failure branch, which also
							// clears the stored location.
							if (row != null && !row.isEmpty()) {
								weatherText.setVisibility(View.VISIBLE);
								weatherIcon.setVisibility(View.VISIBLE);
								cityText.setVisibility(View.VISIBLE);
								morningAlarmButton.setVisibility(View.VISIBLE);
								dhuhrAlarmButton.setVisibility(View.VISIBLE);
								ceremonyAlarmButton.setVisibility(View.VISIBLE);
								maghribAlarmButton.setVisibility(View.VISIBLE);
								ishaAlarmButton.setVisibility(View.VISIBLE);
								/**晨礼时间*/
								morningGift = row
										.getString("MORNING_GIFT");
								/**晌礼时间*/
								dhuhrTime = row
										.getString("DHUHR");
								/**晡礼时间*/
								ceremonyTime = row
										.getString("CEREMORRY");
								/**昏礼时间*/
								maghribTime = row
										.getString("MAGHRIB");
								/**宵礼时间*/
								ishaTime = row
										.getString("ISHA");
								morningTimeText.setText(morningGift);
								dhuhrTimeText.setText(dhuhrTime);
								ceremonyTimeText.setText(ceremonyTime);
								maghribTimeText.setText(maghribTime);
								ishaTimeText.setText(ishaTime);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd hh:mm:ss");
								Date date = new Date();
								// Rebuilds the requested date from the displayed year and the
								// request's own MONTHS and WORSHIP_TIME values, with 日 stripped.
								// For MONTHS "03" and WORSHIP_TIME "15日" this gives "2014-03-15
								// 00:00:00". The keys must match those set in requestPrayerTimes.
								String today = year + "-" + request.getString("MONTHS") + "-" + request.getString("WORSHIP_TIME").replace("日", "") + " 00:00:00";
								/**是否是今天*/
								boolean isToday=isToday(today);
								// Only a reply for today is persisted and drives alarms, weather
								// and the countdown. A reply for any other date only fills the
								// five time labels.
								if(isToday){
									/**如果获取到时间就存储数据库*/							
									SharedPreferences.Editor editor=preferences.edit();
									editor.putString("morning_gift", morningGift);
									editor.putString("dhuhr", dhuhrTime);
									editor.putString("ceremorry", ceremonyTime);
									editor.putString("maghrib", maghribTime);
									editor.putString("isha", ishaTime);
									// commit writes synchronously, and applyAlarmSettings reads
									// these values back from preferences, so this must come first.
									editor.commit();
									/**判断是否开启闹钟并设置相应界面*/
									applyAlarmSettings();
									/**获取省市*/
									String weatherCity=preferences.getString("week_city","");
									if(!TextUtils.isEmpty(weatherCity)){
										/**去除市*/
										weatherCity=weatherCity.replaceAll("市", "");
										requestWeather(weatherCity);
										cityText.setText(weatherCity);										
									}
									// Clearing any queued message 3 before the new one is sent
									// below keeps a single countdown chain. Without this, repeated
									// today-replies would each run their own minute loop.
									if(!TextUtils.isEmpty(morningGift)){
										/**移除待处理的倒计时刷新消息*/
										refreshHandler.removeMessages(3);
									}
									// Added in prayer order, morning to night. updateCountdown
									// relies on this order so that the first future entry is the
									// next prayer.
									HashMap map1=new HashMap();
									map1.put("name", "晨礼");
									map1.put("time", morningGift);
									HashMap map2=new HashMap();
									map2.put("name", "晌礼");
									map2.put("time", dhuhrTime);
									HashMap map3=new HashMap();
									map3.put("name", "晡礼");
									map3.put("time", ceremonyTime);
									HashMap map4=new HashMap();
									map4.put("name", "昏礼");
									map4.put("time", maghribTime);
									HashMap map5=new HashMap();
									map5.put("name", "宵礼");
									map5.put("time", ishaTime);
									prayerList.add(map1);
									prayerList.add(map2);
									prayerList.add(map3);
									prayerList.add(map4);
									prayerList.add(map5);
									/**更新倒计时*/
									countdownText.setVisibility(View.VISIBLE);
									updateCountdown();
									// The countdown is refreshed now and then every 60 s by
									// RefreshHandler, which keeps re-posting message 3 while
									// running is true.
									refreshHandler.sendEmptyMessageDelayed(3, 1000 * 60);
								}
							} else {
								ToastUtils2.showToastGlobal("礼拜时间获取失败！");
								weatherText.setVisibility(View.GONE);
								weatherIcon.setVisibility(View.GONE);
								cityText.setVisibility(View.GONE);
								countdownText.setVisibility(View.GONE);
								morningAlarmButton.setVisibility(View.GONE);
								dhuhrAlarmButton.setVisibility(View.GONE);
								ceremonyAlarmButton.setVisibility(View.GONE);
								maghribAlarmButton.setVisibility(View.GONE);
								ishaAlarmButton.setVisibility(View.GONE);
								morningTimeText.setText("--:--");
								dhuhrTimeText.setText("--:--");
								ceremonyTimeText.setText("--:--");
								maghribTimeText.setText("--:--");
								ishaTimeText.setText("--:--");
								/*获取不到时间时把经纬度清空*/
								SharedPreferences.Editor editor=preferences.edit();
								editor.putString("week_lat", "");
								editor.putString("week_lon", "");
								editor.putString("week_city", "");
								editor.commit();
							}
						}
					}
				}
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断闹钟开启状态并更新界面
	 */
	private void applyAlarmSettings() {
		// Alarm flags default to false. Times are read back from preferences, which the caller has
		// just written.
		boolean alarm_morning_isApply=preferences.getBoolean("morning_isApply",false);
		boolean alarm_dhuhr_isApply=preferences.getBoolean("dhuhr_isApply",false);
		boolean alarm_ceremory_isApply=preferences.getBoolean("ceremorry_isApply",false);
		boolean alarm_maghrib_isApply=preferences.getBoolean("maghrib_isApply",false);
		boolean alarm_isha_isApply=preferences.getBoolean("isha_isApply",false);
		String morning_gift=preferences.getString("morning_gift", "");
		String dhuhr=preferences.getString("dhuhr", "");
		String ceremorry=preferences.getString("ceremorry", "");
		String maghrib=preferences.getString("maghrib", "");
		String isha=preferences.getString("isha", "");
		ArrayList timeList=null;
		if(alarm_morning_isApply==true){
			// Request codes are fixed per prayer: morning 1, dhuhr 2, ceremony 3, maghrib 4, isha
			// 5. The alarm screen receives the same code as an extra.
			morningAlarmButton.setBackgroundResource(R.drawable.ic_clock);
			/**设置闹钟*/
			/**分割字符串获取时分*/
			timeList=PinyinInitials.splitKeyValue(morning_gift);
			// The first two list entries are parsed as hour and minute. A time that does not split
			// this way makes parseInt throw.
			int hour=Integer.parseInt((String)timeList.get(0));
			int minute=Integer.parseInt((String)timeList.get(1));
			// Cancelling before scheduling leaves one alarm per request code. A disabled prayer
			// only gets the cancel.
			cancelAlarm(1);
			scheduleAlarm(hour, minute,1);
		}else{
			morningAlarmButton.setBackgroundResource(R.drawable.ic_no_clock);
			/**取消闹钟*/
			cancelAlarm(1);
		}
		if(alarm_dhuhr_isApply==true){
			dhuhrAlarmButton.setBackgroundResource(R.drawable.ic_clock);
			/**分割字符串获取时分*/
			timeList=PinyinInitials.splitKeyValue(dhuhr);
			int hour=Integer.parseInt((String)timeList.get(0));
			int minute=Integer.parseInt((String)timeList.get(1));
			cancelAlarm(2);
			scheduleAlarm(hour, minute,2);
		}else{
			dhuhrAlarmButton.setBackgroundResource(R.drawable.ic_no_clock);
			/**取消闹钟*/
			cancelAlarm(2);
		}
		if(alarm_ceremory_isApply==true){
			ceremonyAlarmButton.setBackgroundResource(R.drawable.ic_clock);
			/**分割字符串获取时分*/
			timeList=PinyinInitials.splitKeyValue(ceremorry);
			int hour=Integer.parseInt((String)timeList.get(0));
			int minute=Integer.parseInt((String)timeList.get(1));
			cancelAlarm(3);
			scheduleAlarm(hour, minute,3);
		}else{
			ceremonyAlarmButton.setBackgroundResource(R.drawable.ic_no_clock);
			/**取消闹钟*/
			cancelAlarm(3);
		}
		if(alarm_maghrib_isApply==true){
			maghribAlarmButton.setBackgroundResource(R.drawable.ic_clock);
			/**分割字符串获取时分*/
			timeList=PinyinInitials.splitKeyValue(maghrib);
			int hour=Integer.parseInt((String)timeList.get(0));
			int minute=Integer.parseInt((String)timeList.get(1));
			cancelAlarm(4);
			scheduleAlarm(hour, minute,4);
		}else{
			maghribAlarmButton.setBackgroundResource(R.drawable.ic_no_clock);
			/**取消闹钟*/
			cancelAlarm(4);
		}
		if(alarm_isha_isApply==true){
			ishaAlarmButton.setBackgroundResource(R.drawable.ic_clock);
			/**分割字符串获取时分*/
			timeList=PinyinInitials.splitKeyValue(isha);
			int hour=Integer.parseInt((String)timeList.get(0));
			int minute=Integer.parseInt((String)timeList.get(1));
			cancelAlarm(5);
			scheduleAlarm(hour, minute,5);
		}else{
			ishaAlarmButton.setBackgroundResource(R.drawable.ic_no_clock);
			/**取消闹钟*/
			cancelAlarm(5);
		}
	}
	/**
	 * 函数功能:根据用户选择的时间来设置闹钟 
	 * 
	 * @param hour 设定闹钟的小时 （24小时）
	 * @param minute 设定闹钟的分钟
	 * @param requestCode 多个闹钟的唯一识别码
	 */
	final void scheduleAlarm(int hour, int minute,int requestCode) {
		// 初始化时间
		calendar.setTimeInMillis(System.currentTimeMillis());

		//根据小时和分钟设置闹钟的时间
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		// Reuses the shared calendar field, so this must not interleave with updateCountdown.
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		//如果该时间小于当前时间，则将时间设置为第二天
		if(calendar.getTimeInMillis() < System.currentTimeMillis()){
			// A time already past today moves to tomorrow. At 20:30, an alarm for 05:12 becomes
			// tomorrow 05:12. Calendar is lenient by default, so day+1 on the 31st rolls over into
			// the next month.
			calendar.setTimeInMillis(System.currentTimeMillis());
			int day=calendar.get(Calendar.DATE);
			calendar.set(Calendar.DATE, day+1);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}                 
		Intent intent = new Intent(getActivity(), AlarmWhen.class);
		Bundle bundle=new Bundle();
		// The request code travels as an extra so the opened alarm screen can tell which prayer
		// fired.
		bundle.putInt("requestCode", requestCode);
		intent.putExtras(bundle);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same code
		// instead of keeping the old ones.
		PendingIntent sender=PendingIntent.getActivity(getActivity(), requestCode, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		//获取闹钟系统服务
		AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
		
		//设置闹钟执行
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}
	/**
	 * Walks the list in order and stops at the first prayer still later today. If every prayer has
	 * passed, for example after isha, the loop ends without a break and the text keeps its last
	 * value.
	 */
	final void updateCountdown(){
		for(int i=0;i<prayerList.size();i++){
			String name=(String) ((HashMap) prayerList.get(i)).get("name");//取名称
			String time=(String) ((HashMap) prayerList.get(i)).get("time");//取时间
			ArrayList arrayList=PinyinInitials.splitKeyValue(time);
			int hour=Integer.parseInt((String)arrayList.get(0));
			int minute=Integer.parseInt((String)arrayList.get(1));
			// Each entry resets the shared calendar to now, then sets that entry's hour and minute
			// with zero seconds.
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			// Milliseconds until the prayer; only used when positive.
			long cha=calendar.getTimeInMillis()-System.currentTimeMillis();
			if(calendar.getTimeInMillis()>System.currentTimeMillis()){
				long d=(cha)%(24*60*60*1000);
				// Example: at 13:20 with ceremony time 16:05, cha = 9900000 ms. That gives
				// 9900000/3600000 = 2 hours and 2700000/60000 = 45 minutes, shown as 2小时45分钟.
				long Hour=(d)/(60*60*1000);
				long minuteLong=(d)%(60*60*1000)/(60*1000);
				countdownText.setText("距离"+name+"时间还有"+Hour+"小时"+minuteLong+"分钟");
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		if (locationClient != null)
			locationClient.stop();
		/**退出应用清空经纬度*/
		SharedPreferences.Editor editor=preferences.edit();
		// Coordinates are removed on destroy, but week_city is kept.
		editor.remove("week_lat");
		editor.remove("week_lon");
		// Clearing running stops RefreshHandler from re-posting, and removing message 3 drops the
		// one already queued.
		editor.commit();
		/**销毁线程*/
		running=false;
		/**移除发送更新的消息*/
		refreshHandler.removeMessages(3);
		/**注销日历触发事件接收器*/
		MuslimHomeApplication.getInstance().unregisterReceiver(dateReceiver);
	}
	/**
	 * 请求服务器获取当月的礼拜时间
	 * @param longitude 经度
	 * @param latitudes 纬度
	 * @param worshipTime 礼拜时间
	 * @param months 月份
	 */
	final void requestPrayerTimes(String longitude,String latitudes,String worshipTime,String months){
		// Shows the dialog again for a new lookup, since the previous reply dismissed it.
		if(loadingDialog!=null&&!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		try {
			// MONTHS and WORSHIP_TIME are read back from this request in callbackByExchange to
			// decide whether the reply is for today.
			ExchangeRequest request=new ExchangeRequest("getWorShip");
			request.set("longitude", longitude);
			request.set("latitudes", latitudes);
			request.set("WORSHIP_TIME", worshipTime);
			request.set("MONTHS", months);
			RequestSender.send(this,request,true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 判断时间是否为当天
	 * @param date 时间
	 * @return ture为当天,false为不是当天
	 */
	public boolean isToday(String date) {
		Date mDate = parseDate(date);
		Date todayDate = new Date();
		// A string that fails to parse gives null here and therefore false.
		if (mDate != null) {
			// Both dates are formatted with the same per-thread formatter. The strings are equal
			// when the two dates share that formatted form.
			String today = ((SimpleDateFormat) dateFormatter.get())
					.format(todayDate);
			String creationDate = ((SimpleDateFormat) dateFormatter.get())
					.format(mDate);
			return today.equals(creationDate);
		}
		return false;
	}

	/**
	 * 格式化时间
	 * @param date 时间
	 * @return  格式化后的时间
	 */
	public Date parseDate(String date) {
		Date mDate = null;
		try {
			// A ParseException is swallowed, so callers see null for unparseable input.
			mDate = ((SimpleDateFormat) parseFormatter.get()).parse(date);
		} catch (ParseException e) {
		}
		return mDate;
	}	
}
