/*
 * Hosts the settings screen: it wires every row to one shared SettingClickListener, binds the push
 * checkbox to a per-member preference, and asks the server for the latest version when it is
 * created. callbackByExchange stores the download link and the version string and shows or hides
 * the upgrade badge. The click listener later reads those fields to decide whether to download.
 * Cache clearing runs on CacheClearThread and reports back through cacheHandler, with
 * loadingDialog showing progress.
 */
package com.elvomex.wehalal.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ApkUpdater;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.elvomex.wehalal.view.base.TwoButtonPopup;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

	private LinearLayout backLayout; // 返回
	private RelativeLayout integralLayout; // 积分规则
	private RelativeLayout clearCacheLayout; // 清除缓存
	private RelativeLayout userAgreementLayout; // 用户协议
	private RelativeLayout upgradeLayout;// 版本升级
	private RelativeLayout feedbackLayout; // 问题与反馈
	private RelativeLayout aboutLayout; // 关于清真之家
	private CheckBox pushCheckBox;// 推送开关
	private ImageView upgradeBadge;// 显示版本升级提示小圆点

	/**
	 * One listener instance serves every row as well as the clear-cache popup's buttons, and it
	 * holds this activity for navigation.
	 */
	SettingClickListener clickListener = new SettingClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muslimhome_setting_activity);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		integralLayout = (RelativeLayout) findViewById(R.id.nh_layout);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
		userAgreementLayout = (RelativeLayout) findViewById(R.id.user_agreement_layout);
		upgradeLayout = (RelativeLayout) findViewById(R.id.upgrade_layout);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
		pushCheckBox = (CheckBox) findViewById(R.id.push_check_box);
		upgradeBadge = (ImageView) findViewById(R.id.upgrade_badge);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		backLayout.setOnClickListener(clickListener);
		integralLayout.setOnClickListener(clickListener);
		userAgreementLayout.setOnClickListener(clickListener);
		clearCacheLayout.setOnClickListener(clickListener);
		upgradeLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);

		// A missing preference defaults to checked, so push counts as on until the member turns it
		// off.
		pushCheckBox.setChecked(MuslimHomeApplication.preferences.getBoolean(
				MuslimHomeApplication.getMemberNo() + "ispush", true));
		// Without a member number the box is still shown but cannot be toggled.
		if (StringUtil.isNull(MuslimHomeApplication.getMemberNo())) {
			pushCheckBox.setEnabled(false);
		} else {
			pushCheckBox.setEnabled(true);
		}
		pushCheckBox.setOnCheckedChangeListener(new PushCheckListener(this));

		// Created here and shared with the cache-clear flow, which changes its message and shows
		// it.
		loadingDialog = LoadingDialog.show(this);
		try {
			// If the version lookup throws, currentVersion stays 0, so any newer server version
			// turns on the badge.
			currentVersion = getVersionCode();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Runs on every creation. The reply is handled in callbackByExchange.
		requestUpgradeCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private double currentVersion = 0;// 当前应用版本

	private void requestUpgradeCheck() {
		ExchangeRequest request = new ExchangeRequest("upgrade");
		RequestSender.send(this, request, true);

	}

	final int getVersionCode() throws NameNotFoundException {
		PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		return info.versionCode;
	}

	TwoButtonPopup clearCachePopup;
	public LoadingDialog loadingDialog;

	ApkUpdater upgrader;
	String apkDownloadLink;
	/**
	 * Both stay null until a successful upgrade reply arrives, and the click listener treats null
	 * as already up to date.
	 */
	String latestVersion;

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToast(this, "网络连接异常");
			} else {
				ToastUtils2.showToast(this, "网络未连接");
			}
			return;
		}
		// Only a positive code is treated as a usable reply.
		if (response != null && response.iCode > 0) {
			// A missing or non-numeric VERSION lands in the empty catch and leaves the badge as it
			// was.
			try {
				if (request.sService.equals("upgrade")) {
					apkDownloadLink = response.getString("apk_download_link");
					latestVersion = response.getString("VERSION");
					// Compares the integer version code with the server's VERSION string as
					// numbers. For example, code 12 against "13" gives 12 >= 13, which is false,
					// so the badge is shown.
					if (currentVersion >= Double
							.parseDouble(latestVersion)) {
						upgradeBadge.setVisibility(View.GONE);
					} else {
						upgradeBadge.setVisibility(View.VISIBLE);
					}
				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Built as a field, so it belongs to the thread that creates the activity. This lets
	 * CacheClearThread close the dialog from its background thread.
	 */
	Handler cacheHandler = new CacheClearHandler(this);


}
