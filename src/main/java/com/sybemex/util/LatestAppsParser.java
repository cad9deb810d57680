package com.sybemex.util;

import android.graphics.Bitmap;

/**
 * Static holder: the bitmap stays referenced until overwritten or the process ends.
 */
public class LatestAppsParser {

	/** The house ad's picture, loaded before IntertitialActivity starts. */
	public static Bitmap interstitialBitmap;
}
