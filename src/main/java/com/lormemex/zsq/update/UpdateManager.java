package com.lormemex.zsq.update;

import android.content.Context;

import com.lormemex.zsqdlb.util.PrefsStore;

/** Tells its listener on the first start after the app was updated (the version name stored at the last start differs). */
public class UpdateManager {
	public interface UpdateListener {
		void onUpdated(String versionName);
	}

	public UpdateManager(Context context, UpdateListener listener) {
		String version = AppUtils.getVersionName(context, context.getPackageName());
		String last = PrefsStore.readString("peizhi", "banben", "");
		PrefsStore.write("peizhi", "banben", version);
		if (last.length() > 0 && !last.equals(version)) {
			listener.onUpdated(version);
		}
	}
}
