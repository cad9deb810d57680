/*
 * Drives IntertitialActivity through Robolectric and checks the placement of the house ad image
 * and its close button, which store link a tap opens, the fallback when nothing handles that link,
 * and the two ways the activity finishes. Each test calls start, which sets the bitmap and
 * optionally the stored package name before the activity is created.
 */
package com.valdario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.sybemex.util.LatestAppsParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntertitialActivityTest {

	private static IntertitialActivity start(String storedPackage) {
		// The bitmap must be set before the activity is built, and its 200x100 size is what the
		// layout assertions expect.
		LatestAppsParser.interstitialBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		if (storedPackage != null) {
			RuntimeEnvironment.getApplication().getSharedPreferences(UIApplication.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
					.edit().putString("interstitialAdPackageName", storedPackage).commit();
		}
		return Robolectric.buildActivity(IntertitialActivity.class).setup().get();
	}

	private static String tapAndGetOpened(IntertitialActivity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		// getNextStartedActivity removes the intent it returns, so each tap is checked against its
		// own started activity.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void showsTheImageCentredWithCloseAtItsCornerAndOpensTheStore() {
		IntertitialActivity activity = start("com.example.game");
		View image = activity.findViewById(R.id.interstitialImage);
		View close = activity.findViewById(R.id.btnClose);

		assertEquals(200, image.getWidth());
		assertEquals(100, image.getHeight());
		// On a 1080-pixel-wide screen the image's left edge is expected at (1080 - 200) / 2 = 440.
		assertEquals((UIApplication.metrics.widthPixels - 200) / 2, image.getLeft());
		assertEquals((UIApplication.metrics.heightPixels - 100) / 2, image.getTop());
		assertEquals(UIApplication.convertDipToPixels(40, activity), close.getWidth());
		assertEquals(image.getRight(), close.getRight());
		assertEquals(image.getTop(), close.getTop());

		assertEquals("market://details?id=com.example.game", tapAndGetOpened(activity, R.id.interstitialImage));
		assertEquals("market://details?id=com.example.game", tapAndGetOpened(activity, R.id.interstitialRoot));
	}

	@Test
	public void withNoStoredPackageAndNoStoreAppOpensTheOwnWebPageOrShowsAToast() {
		IntertitialActivity activity = start(null);
		// checkActivities(true) makes startActivity throw when no activity resolves the intent, so
		// the market link fails and the toast path is taken.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		activity.findViewById(R.id.interstitialImage).performClick();
		assertEquals(activity.getString(R.string.rating_error), ShadowToast.getTextOfLatestToast());

		// Once a resolver exists for the web store page with the app's own package id, the same
		// tap opens that page instead.
		String webPage = "http://play.google.com/store/apps/details?id=com.valdario";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), new ResolveInfo());
		assertEquals(webPage, tapAndGetOpened(activity, R.id.interstitialImage));
	}

	@Test
	public void closeButtonAndBroadcastEachFinishIt() {
		IntertitialActivity closed = start("com.example.game");
		closed.findViewById(R.id.btnClose).performClick();
		assertTrue(closed.isFinishing());

		IntertitialActivity broadcast = start("com.example.game");
		// An activity destroyed before the broadcast must not react to it, while the live one
		// does.
		IntertitialActivity destroyed = Robolectric.buildActivity(IntertitialActivity.class).setup().destroy().get();
		LocalBroadcastManager.getInstance(broadcast).sendBroadcast(new Intent("finish_interstitial_activity"));
		// Idling the main looper delivers the queued local broadcast before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(broadcast.isFinishing());
		assertFalse(destroyed.isFinishing());
	}
}
