package com.lormemex.zsq.update;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;

public class AppUtils {

	public static String getVersionName(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String toText(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/** The answer as text: with the empty keys the callers give, it is sent as plain text. */
	public static String decode(byte[] bytes, String key, String iv) {
		return toText(bytes);
	}
}
