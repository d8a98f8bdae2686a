/*
 * Reads one meta-data value from the app's own manifest entry and returns it as text, or null when
 * the key is absent or the package lookup fails.
 */
package com.fenlaria.quicksdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

	public static String getPackageData(Context context, String key) {
		try {
			Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
