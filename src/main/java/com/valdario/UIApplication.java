/*
 * Caches display metrics and a 300 dp pixel height at start for static use.
 */
package com.valdario;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

public class UIApplication extends Application {

	public static final String SHARED_PREFS_NAME = "valdario_prefs";

	public static DisplayMetrics metrics;
	public static int nativeHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		metrics = getResources().getDisplayMetrics();
		nativeHeight = convertDipToPixels(300.0F, this);
	}

	public static int convertDipToPixels(float dips, Context context) {
		// Adding 0.5 before the cast rounds to nearest: 300 dp at density 1.5 gives 450.5, so 450.
		return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
