/*
 * Routes taps from the settings rows and the clear-cache popup: it opens sub-screens, starts an
 * APK download when the server version is newer, or launches cache clearing. It reads and writes
 * the activity's package-visible fields directly, so the activity's upgrade reply must fill the
 * upgrade fields first.
 */
package com.elvomex.wehalal.activity.setting;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.ApkUpdater;
import com.elvomex.wehalal.view.base.TwoButtonPopup;

class SettingClickListener implements OnClickListener {
	final SettingActivity activity;

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			activity.finish();
			break;
		case R.id.nh_layout:
			Intent intent = new Intent(activity, IntegralRulesActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.clear_cache_layout:
			// Passing this same listener makes taps on the popup's buttons come back to onClick.
			activity.clearCachePopup = new TwoButtonPopup(activity,
					activity.clickListener);
			activity.clearCachePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		case R.id.user_agreement_layout:
			Intent intent1 = new Intent(activity, UserAgreementActivity.class);
			activity.startActivity(intent1);
			break;
		case R.id.upgrade_layout:
			activity.upgrader = new ApkUpdater(activity);
			int version = 0;
			try {
				version = activity.getVersionCode();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// A missing stored version means no successful upgrade reply has arrived yet, and that
			// case is reported as up to date.
			if (StringUtil.isNull(activity.latestVersion)) {
				ToastUtils2.showToast(activity, "当前版本已为最新版本，无需更新!");
				return;
			}

			// For example, version code 12 against a latest version of "12.0" gives 12 >= 12.0, so
			// no download starts.
			if (version >= Double.parseDouble(activity.latestVersion)) {
				ToastUtils2.showToast(activity, "当前版本已经是最新版本，无需升级");
				return;
			}

			activity.upgrader.setDownloadUrl(activity.apkDownloadLink);
			activity.upgrader.startDownload();
			break;
		case R.id.feedback_layout:
			Intent intent3 = new Intent(activity, FeedBackActvity.class);
			activity.startActivity(intent3);
			break;
		case R.id.cancel_btn:
			// Closes the popup, switches the shared dialog to its clearing message and shows it
			// before the thread starts. CacheClearHandler dismisses it later.
			activity.clearCachePopup.dismiss();
			activity.loadingDialog.setMessage("正在清除中...");
			activity.loadingDialog.show();
			new CacheClearThread(this).start(); // 执行清除操作
			break;
		case R.id.about_layout:
			Intent intent2 = new Intent(activity, AboutActivity.class);
			activity.startActivity(intent2);
			break;
		default:
			break;
		}
	}
}
