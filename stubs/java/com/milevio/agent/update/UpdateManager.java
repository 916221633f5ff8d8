/*
 * Builds the update check's JSON body from SdkConfig and the package's versionCode; the answer
 * hooks only log, and this class never calls listener.
 */
package com.milevio.agent.update;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.milevio.agent.SdkConfig;

/**
 * Stand-in for the analytics SDK's update manager: builds the update check's body (app, channel,
 * device, versions) and is told the answer; the listener hears of an offered version.
 */
public class UpdateManager {

	public interface Listener {
		void onUpdate(int status, String detail);
	}

	private static final String TAG = "MobclickAgent";

	public Listener listener;

	public JSONObject buildRequestBody(Context context) {
		try {
			JSONObject body = new JSONObject();
			body.put("appkey", SdkConfig.appKey);
			body.put("channel", SdkConfig.channel);
			body.put("device_id", SdkConfig.getDeviceId(context));
			body.put("sdk_version", SdkConfig.getSdkVersion());
			body.put("package", context.getPackageName());
			body.put("version_code", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
			return body;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void handleUpdateInfo(Context context, UpdateInfo info) {
		Log.i(TAG, "update offered: " + info.result);
	}

	public void dispatchUpdateInfo(Context context, UpdateInfo info) {
		Log.i(TAG, "update dispatched: " + info.detail);
	}

	public void finishUpdate(JSONObject result) {
		Log.i(TAG, "update check finished: " + result);
	}
}
