/*
 * Shows a zakat summary. On each resume it reloads the per-member values that the category screens
 * saved in MuslimHomeApplication.preferences, applies the selected calendar rate, and fills the
 * money, harvest and livestock views. ZakatClickListener and CurrencyCheckListener receive this
 * fragment and work directly on its package-visible views and amount fields. The first time the
 * view is built it also requests gold and silver prices; callbackByExchange turns the reply into
 * the static nisabValue that BusinessTextWatcher compares against. onCreateView must run before
 * onResume, since onResume uses the views it looks up.
 */
package com.elvomex.wehalal.activity.muslim;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevio.agent.AnalyticsAgent;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.BaseFragment;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

import java.text.DecimalFormat;

/**
 * 天课
 */
public class ZakatFragment extends BaseFragment {

	/**
	 * The latest gold price, from the server or the cached "Au" preference. It is static, so it
	 * outlives this fragment and is shared by every instance.
	 */
	public static double auPrice;

	/**
	 * The latest silver price, from the server or the cached "Ag" preference, shared in the same
	 * way as auPrice.
	 */
	public static double agPrice;

	/** 天课标准 */
	public static double nisabValue;

	/**
	 * Inflated once and kept, so the same view tree and its listeners are returned when the
	 * fragment's view is created again.
	 */
	private View rootView;

	private LinearLayout backLayout;

	private RelativeLayout surplusToggleLayout;

	LinearLayout surplusDetailLayout;

	private RelativeLayout goldSilverToggleLayout;

	LinearLayout goldSilverDetailLayout;

	CheckBox goldSilverCheckBox;

	private LinearLayout explanationLayout;

	private RelativeLayout livestockToggleLayout;

	LinearLayout livestockDetailLayout;

	CheckBox livestockCheckBox;

	CheckBox surplusCheckBox;

	private ImageView surplusIcon;

	private ImageView goldSilverIcon;

	private ImageView businessIcon;

	private ImageView livestockIcon;

	private ImageView agricultureIcon;

	private ImageView mineralIcon;

	/**
	 * Both listeners are built with a reference to this fragment during construction, but they
	 * only touch views that onCreateView has filled in.
	 */
	private ZakatClickListener clickListener = new ZakatClickListener(this);

	private CurrencyCheckListener checkListener = new CurrencyCheckListener(
			this);

	/** 天课明细 */
	TextView totalText, surplusText, goldSilverText, businessText, mineralText;

	/** 多余货币 */
	double surplusAmount = 0d;

	/** 黄金白银 */
	double goldSilverAmount = 0d;

	/** 生意投资 */
	double businessAmount = 0d;

	/** 矿产 */
	double mineralAmount = 0d;

	/** 农产品 */
	private TextView agricultureTotalText;

	/** 没有浇水 */
	private TextView agricultureNoText;

	/** 浇水 */
	private TextView agricultureHaveText;

	/**
	 * Its checked state decides in onResume whether the loaded amounts are rescaled to the Hijri
	 * rate.
	 */
	private RadioButton hijriRadio;

	private RadioButton gregorianRadio;

	/** 骆驼数量 */
	private TextView camelCountText;

	/** 骆驼性别年龄 */
	private TextView camelAgeText;

	/**
	 * The second camel row, shown only when a second non-zero count exists.
	 */
	private TextView camelCountText2;

	private TextView camelAgeText2;

	/**
	 * Shows the third of the three comma-separated sheep counts.
	 */
	private TextView sheepThirdText;

	/** 一岁的羔羊 */
	private TextView sheepFirstText;

	/** 两岁的羔羊 */
	private TextView sheepSecondText;

	/** 牛数量 */
	private TextView cowCountText;

	/** 牛性别年龄 */
	private TextView cowLabel;

	/**
	 * The second cow row, which shows the second of the two stored cow counts with cowLabel2.
	 */
	private TextView cowCountText2;

	private TextView cowLabel2;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootView is null only on the first call, so the view lookups, listener wiring and price
		// request happen once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.muslim_heaven_home, null);
			backLayout = (LinearLayout) rootView
					.findViewById(R.id.sub_title_back);

			surplusToggleLayout = (RelativeLayout) rootView
					.findViewById(R.id.zakat_total);
			surplusCheckBox = (CheckBox) rootView
					.findViewById(R.id.zakat_total_checkBox);
			surplusDetailLayout = (LinearLayout) rootView
					.findViewById(R.id.zakat_total_detail_layout);

			goldSilverToggleLayout = (RelativeLayout) rootView
					.findViewById(R.id.sub_title_total_title);
			goldSilverDetailLayout = (LinearLayout) rootView
					.findViewById(R.id.zakat_gold_silver_detail_layout);
			goldSilverCheckBox = (CheckBox) rootView
					.findViewById(R.id.zakat_gold_silver_checkBox);

			explanationLayout = (LinearLayout) rootView
					.findViewById(R.id.about_muslim_zakat);

			livestockToggleLayout = (RelativeLayout) rootView
					.findViewById(R.id.zakat_livestock);
			livestockDetailLayout = (LinearLayout) rootView
					.findViewById(R.id.zakat_livestock_detail_layout);
			livestockCheckBox = (CheckBox) rootView
					.findViewById(R.id.zakat_livestock_checkBox);

			surplusIcon = (ImageView) rootView
					.findViewById(R.id.zakat_surplus_icon);
			goldSilverIcon = (ImageView) rootView
					.findViewById(R.id.zakat_gold_silver_icon);
			businessIcon = (ImageView) rootView
					.findViewById(R.id.zakat_business_icon);
			livestockIcon = (ImageView) rootView
					.findViewById(R.id.zakat_livestock_icon);
			agricultureIcon = (ImageView) rootView
					.findViewById(R.id.zakat_agriculture_icon);
			mineralIcon = (ImageView) rootView
					.findViewById(R.id.zakat_mineral_icon);

			totalText = (TextView) rootView.findViewById(R.id.zakat_total_text);
			surplusText = (TextView) rootView
					.findViewById(R.id.zakat_surplus_text);
			goldSilverText = (TextView) rootView
					.findViewById(R.id.zakat_gold_silver_text);
			businessText = (TextView) rootView
					.findViewById(R.id.zakat_business_text);
			mineralText = (TextView) rootView
					.findViewById(R.id.zakat_mineral_text);

			agricultureTotalText = (TextView) rootView
					.findViewById(R.id.zakat_agriculture_text);
			agricultureNoText = (TextView) rootView
					.findViewById(R.id.agriculture_no_text);
			agricultureHaveText = (TextView) rootView
					.findViewById(R.id.agriculture_have_text);

			camelCountText = (TextView) rootView
					.findViewById(R.id.camel_count_text);
			camelAgeText = (TextView) rootView
					.findViewById(R.id.camel_age_text);

			camelCountText2 = (TextView) rootView
					.findViewById(R.id.camel_count_text2);
			camelAgeText2 = (TextView) rootView
					.findViewById(R.id.camel_age_text2);

			sheepThirdText = (TextView) rootView
					.findViewById(R.id.sheep_third_text);
			sheepFirstText = (TextView) rootView
					.findViewById(R.id.sheep_first_text);
			sheepSecondText = (TextView) rootView
					.findViewById(R.id.sheep_second_text);

			cowCountText = (TextView) rootView.findViewById(R.id.cow_count_text);
			cowLabel = (TextView) rootView.findViewById(R.id.cow_age_text);
			cowCountText2 = (TextView) rootView
					.findViewById(R.id.cow_count_text2);
			cowLabel2 = (TextView) rootView.findViewById(R.id.cow_age_text2);

			hijriRadio = (RadioButton) rootView
					.findViewById(R.id.zakat_hijri_radio);
			gregorianRadio = (RadioButton) rootView
					.findViewById(R.id.zakat_gregorian_radio);

			// Every clickable view shares one ZakatClickListener, which dispatches on the view id.
			backLayout.setOnClickListener(clickListener);

			surplusToggleLayout.setOnClickListener(clickListener);
			goldSilverToggleLayout.setOnClickListener(clickListener);
			livestockToggleLayout.setOnClickListener(clickListener);
			explanationLayout.setOnClickListener(clickListener);

			surplusIcon.setOnClickListener(clickListener);
			goldSilverIcon.setOnClickListener(clickListener);
			businessIcon.setOnClickListener(clickListener);
			livestockIcon.setOnClickListener(clickListener);
			agricultureIcon.setOnClickListener(clickListener);
			mineralIcon.setOnClickListener(clickListener);

			// Both radio buttons share one listener; only the button becoming checked rescales the
			// amounts.
			hijriRadio.setOnCheckedChangeListener(checkListener);
			gregorianRadio.setOnCheckedChangeListener(checkListener);

			// Issued once per fragment instance; the reply is handled in callbackByExchange.
			requestExchangePrices();
		} else {
			// A cached view may still be attached to the container from an earlier creation. It
			// must be detached first, because a view can have only one parent and adding it again
			// would throw IllegalStateException.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * @Title: formatMoney
	 * @Description: 保留两位小数
	 * @param money
	 * @return String
	 */
	public static String formatMoney(double money) {
		// Always prints two decimal places, rounding with DecimalFormat's default HALF_EVEN mode
		// and using the default locale's decimal separator. For example, 5 gives "5.00" and
		// 3.14159 gives "3.14".
		return new DecimalFormat("0.00").format(money);
	}

	@Override
	public void onResume() {

		// Each value is stored as a string under the member number plus a fixed key, and defaults
		// to "0" when nothing has been saved.
		surplusAmount = StringUtil.stringToDouble(MuslimHomeApplication.preferences
				.getString(MuslimHomeApplication.getMemberNo() + "zakat_surplus_money",
						"0"));
		goldSilverAmount = StringUtil.stringToDouble(MuslimHomeApplication.preferences
				.getString(MuslimHomeApplication.getMemberNo() + "zakat_gold_silver",
						"0"));
		businessAmount = StringUtil.stringToDouble(MuslimHomeApplication.preferences
				.getString(MuslimHomeApplication.getMemberNo() + "zakat_business", "0"));
		mineralAmount = StringUtil.stringToDouble(MuslimHomeApplication.preferences
				.getString(MuslimHomeApplication.getMemberNo() + "zakat_mineral", "0"));
		// Saved amounts but minerals' are 2.5% figures, and the Hijri option rescales them to
		// 2.575%. For example, 100.00 / 0.025 * 0.02575 = 103.00. Each resume starts from the
		// freshly loaded value, so repeated resumes do not compound the factor.
		if (hijriRadio.isChecked()) {
			surplusAmount = surplusAmount / 0.025d * 0.02575d;
			goldSilverAmount = goldSilverAmount / 0.025d * 0.02575d;
			businessAmount = businessAmount / 0.025d * 0.02575d;
		}
		// The total adds all four amounts after any rescale, so it matches the rows shown.
		surplusText.setText("￥" + formatMoney(surplusAmount));
		goldSilverText.setText("￥" + formatMoney(goldSilverAmount));
		businessText.setText("￥" + formatMoney(businessAmount));
		mineralText.setText("￥" + formatMoney(mineralAmount));
		totalText.setText("￥"
				+ formatMoney(surplusAmount + goldSilverAmount + businessAmount
						+ mineralAmount));

		// The harvest values are quantities, not money. They go through formatMoney only to get
		// two decimals, and are suffixed with kg.
		double agricultureNoAmount = StringUtil.stringToDouble(MuslimHomeApplication.preferences
				.getString(MuslimHomeApplication.getMemberNo() + "zakat_agriculture_no",
						"0"));

		double agricultureHaveAmount = StringUtil.stringToDouble(MuslimHomeApplication.preferences
				.getString(MuslimHomeApplication.getMemberNo() + "zakat_agriculture_have",
						"0"));

		agricultureNoText.setText(formatMoney(agricultureNoAmount) + "kg");
		agricultureHaveText.setText(formatMoney(agricultureHaveAmount) + "kg");
		agricultureTotalText.setText(formatMoney(agricultureNoAmount
				+ agricultureHaveAmount) + "kg");

		// Camel data is a comma-separated list of counts, one per age group as numbered by
		// ageLabel. The empty default shows zero.
		String zakat_livestock_camel = MuslimHomeApplication.preferences.getString(
				MuslimHomeApplication.getMemberNo() + "zakat_livestock_camel", "");

		Log.e("====骆驼=====", zakat_livestock_camel);
		if (StringUtil.isNull(zakat_livestock_camel)) {
			camelCountText.setText("0峰");
			camelAgeText.setText("");
			camelCountText2.setVisibility(View.GONE);
			camelAgeText2.setVisibility(View.GONE);
		} else {
			// split drops trailing empty strings, so a value made only of commas gives an empty
			// array; the length check stops any indexing into it.
			String[] array = zakat_livestock_camel.split(",");
			if (array.length > 0) {

				// 第一个和最后一个非零的骆驼数量
				int index1 = -1;
				int index2 = -1;
				// index2 is overwritten by each later non-zero entry, so with three or more
				// non-zero counts the middle ones are not shown. Example: "0,3,0,0,2,0" gives
				// index1 = 1 and index2 = 4, so 3 and 2 are shown with ageLabel(1) and
				// ageLabel(4).
				for (int i = 0; i < array.length; i++) {
					if (!array[i].equals("0")) {
						if (index1 == -1) {
							index1 = i;
						} else {
							index2 = i;
						}
					}
				}

				if (index1 == -1) {
					camelCountText.setText("0峰");
					camelAgeText.setText("");
				} else {
					camelCountText.setText(array[index1] + "峰");
					camelAgeText.setText("(" + ageLabel(index1) + ")");
				}

				// The second row is hidden again when there is no second non-zero entry, so a
				// value from an earlier resume does not stay on screen.
				if (index2 != -1) {
					camelCountText2.setVisibility(View.VISIBLE);
					camelAgeText2.setVisibility(View.VISIBLE);
					camelCountText2.setText(array[index2] + "峰");
					camelAgeText2.setText("(" + ageLabel(index2) + ")");
				} else {
					camelCountText2.setVisibility(View.GONE);
					camelAgeText2.setVisibility(View.GONE);
				}

			}
		}

		// Sheep data must be exactly three comma-separated counts, shown in order. Any other shape
		// shows zeros.
		String zakat_livestock_sheep = MuslimHomeApplication.preferences.getString(
				MuslimHomeApplication.getMemberNo() + "zakat_livestock_sheep", "");

		Log.e("====羊=====", zakat_livestock_sheep);
		if (StringUtil.isNull(zakat_livestock_sheep)) {
			sheepFirstText.setText("0只");
			sheepSecondText.setText("0只");
			sheepThirdText.setText("0只");
		} else {
			String[] array = zakat_livestock_sheep.split(",");
			if (array.length == 3) {
				sheepThirdText.setText(array[2] + "只");
				sheepFirstText.setText(array[0] + "只");
				sheepSecondText.setText(array[1] + "只");
			} else {

				sheepFirstText.setText("0只");
				sheepSecondText.setText("0只");
				sheepThirdText.setText("0只");

			}
		}

		// Cow data must be two comma-separated counts. The first goes to cowCountText with
		// cowLabel, and the second to cowCountText2 with cowLabel2. Each row shows only when its
		// count is not "0"; when both are "0", one row reads "0头" without a label.
		String zakat_livestock_cow = MuslimHomeApplication.preferences.getString(
				MuslimHomeApplication.getMemberNo() + "zakat_livestock_cow", "");

		Log.e("====牛=====", zakat_livestock_cow);
		if (StringUtil.isNull(zakat_livestock_cow)) {
			cowCountText.setText("0头");
			cowCountText.setVisibility(View.VISIBLE);
			cowLabel.setVisibility(View.GONE);
			cowCountText2.setVisibility(View.GONE);
			cowLabel2.setVisibility(View.GONE);
		} else {
			String[] array = zakat_livestock_cow.split(",");
			if (array.length == 2) {
				if (array[0].equals("0")) {
					if (array[1].equals("0")) {
						cowCountText.setText("0头");
						cowCountText.setVisibility(View.VISIBLE);
						cowLabel.setVisibility(View.GONE);
						cowCountText2.setVisibility(View.GONE);
						cowLabel2.setVisibility(View.GONE);
					} else {
						cowCountText.setVisibility(View.GONE);
						cowLabel.setVisibility(View.GONE);
						cowCountText2.setVisibility(View.VISIBLE);
						cowLabel2.setVisibility(View.VISIBLE);
						cowCountText2.setText(array[1] + "头");
					}
				} else {
					if (array[1].equals("0")) {
						cowCountText.setText(array[0] + "头");
						cowCountText.setVisibility(View.VISIBLE);
						cowLabel.setVisibility(View.VISIBLE);
						cowCountText2.setVisibility(View.GONE);
						cowLabel2.setVisibility(View.GONE);
					} else {
						cowCountText.setVisibility(View.VISIBLE);
						cowLabel.setVisibility(View.VISIBLE);
						cowCountText2.setVisibility(View.VISIBLE);
						cowLabel2.setVisibility(View.VISIBLE);
						cowCountText.setText(array[0] + "头");
						cowCountText2.setText(array[1] + "头");
					}
				}
			} else {
				cowCountText.setText("0头");
				cowLabel.setVisibility(View.GONE);
			}
		}

		// Paired with onPageEnd in onPause under the same page name, so each visible period is
		// tracked as one page.
		AnalyticsAgent.onPageStart("天课");

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("天课");
	}

	/**
	 * Maps a camel list index to its age description. Indices outside 0 to 5 give an empty string,
	 * so a longer list still shows its count, with empty parentheses.
	 */
	private String ageLabel(int index) {
		String label = "";
		switch (index) {
		case 0:
			label = "一岁满的母驼";
			break;
		case 1:
			label = "两岁满的母驼";
			break;
		case 2:
			label = "三岁满的母驼";
			break;
		case 3:
			label = "四岁满的母驼";
			break;
		case 4:
			label = "两岁满的母驼";
			break;
		case 5:
			label = "三岁满的母驼";
			break;
		}
		return label;
	}

	/**
	 * @Title: requestExchangePrices
	 * @Description: 获取国际金价和银价
	 * @return void
	 */
	private void requestExchangePrices() {
		// The service name set here is the one callbackByExchange matches to recognise the reply.
		// The two parameters carry the product codes for gold and silver.
		try {
			ExchangeRequest interAuPriceExchangeRequest = new ExchangeRequest(
					"getInterAuAndAgPrice");
			interAuPriceExchangeRequest.set("interAuPrice", "Au99.99");
			interAuPriceExchangeRequest.set("interAgPrice", "Ag99.99");

			RequestSender.send(this, interAuPriceExchangeRequest,
					true);
		} catch (JException e) {
			// A JException while building or sending the request is only printed, which leaves the
			// prices and nisabValue unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		// On a connection failure, the toast distinguishes a device with no network from a
		// connection that failed. The prices and nisabValue are left unchanged.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
		} else {
			// 获取当前Request类型
			String requestStr = request.sService;
			if (requestStr.equals("getInterAuAndAgPrice")) {

				// A negative code falls back to the last prices cached under "Au" and "Ag". These
				// keys have no member prefix, so all members share them; with no cache, both
				// prices become 0.
				if (response.iCode < 0) {
					auPrice = StringUtil.stringToDouble(MuslimHomeApplication.preferences
							.getString("Au", "0"));
					agPrice = StringUtil.stringToDouble(MuslimHomeApplication.preferences
							.getString("Ag", "0"));
				} else {
					// Both prices are parsed first, then the raw response strings are cached for
					// later fallbacks. If any read or parse throws, the cached values are used
					// instead.
					try {
						auPrice = StringUtil.stringToDouble(response
								.getString("INTERAUPRICE"));
						agPrice = StringUtil.stringToDouble(response
								.getString("INTERAGPRICE"));

						MuslimHomeApplication.preferences
								.edit()
								.putString("Au",
										response.getString("INTERAUPRICE"))
								.commit();
						MuslimHomeApplication.preferences
								.edit()
								.putString("Ag",
										response.getString("INTERAGPRICE"))
								.commit();
					} catch (Exception e) {
						auPrice = StringUtil.stringToDouble(MuslimHomeApplication.preferences
								.getString("Au", "0"));
						agPrice = StringUtil.stringToDouble(MuslimHomeApplication.preferences
								.getString("Ag", "0"));
						e.printStackTrace();
					}

				}
				// A zero gold price shows a toast and keeps the previous nisabValue, which stays 0
				// until some reply succeeds.
				if (auPrice == 0) {
					ToastUtils2.showToastGlobal("金价获取失败！");
				} else {
					// The nisab is the larger of 85 units of gold and 595 units of silver at
					// current prices. Example: gold at 400 and silver at 5 give 34000 against
					// 2975, so nisabValue becomes 34000.
					nisabValue = auPrice * 85 >= agPrice * 595 ? auPrice * 85
							: agPrice * 595;
				}
			}

		}
	}

}
