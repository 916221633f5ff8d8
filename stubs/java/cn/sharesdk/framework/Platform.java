package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

/**
 * Stand-in for a ShareSDK platform: authorize() and share() answer on the main thread through the
 * PlatformActionListener. A platform whose settings file (see PlatformDb) names a userId
 * completes; otherwise, or when the file cannot be read, the action ends in onError.
 */
public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	private PlatformActionListener listener;

	protected Platform(Context context) {
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformDb getDb() {
		return new PlatformDb(getName());
	}

	public void authorize() {
		finish(ACTION_AUTHORIZING, new HashMap<String, Object>());
	}

	public void share(HashMap<String, Object> params) {
		finish(ACTION_SHARE, new HashMap<String, Object>(params));
	}

	private void finish(final int action, final HashMap<String, Object> res) {
		Throwable error = null;
		try {
			Properties settings = PlatformDb.loadSettings();
			String userId = settings.getProperty(getName() + ".userId");
			if (userId == null) {
				error = new IllegalStateException("no " + getName() + ".userId in the ShareSDK settings");
			} else {
				res.put("userId", userId);
				res.put("userName", settings.getProperty(getName() + ".userName"));
				res.put("gender", settings.getProperty(getName() + ".gender"));
			}
		} catch (IOException e) {
			error = e;
		}
		final Throwable failure = error;
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (failure == null) {
					target.onComplete(Platform.this, action, res);
				} else {
					target.onError(Platform.this, action, failure);
				}
			}
		});
	}
}
