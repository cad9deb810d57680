/*
 * Full-screen activity that shows the bitmap held statically in
 * LatestAppsParser.interstitialBitmap centred on screen, with a 40dp close button placed at the
 * image's top-right corner. Tapping the image or the background opens the store page for the
 * package name stored in shared preferences; the close button finishes the activity. A local
 * broadcast with action "finish_interstitial_activity" also finishes it; the receiver is
 * registered in onCreate and unregistered in onStop when finishing and in onDestroy. The bitmap
 * and UIApplication.metrics must already be set before this activity starts.
 */
package com.valdario;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sybemex.util.LatestAppsParser;

public class IntertitialActivity extends Activity implements View.OnClickListener {

	String intertitialPackageName = "";
	SharedPreferences prefs;

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This checks the same action string that the receiver is registered for in onCreate.
			if (intent.getAction().equals("finish_interstitial_activity")) {
				finish();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intertitial);

		prefs = getSharedPreferences(UIApplication.SHARED_PREFS_NAME,
				MODE_PRIVATE);
		// If no package name is stored, the store link points at this app's own package.
		intertitialPackageName = prefs.getString("interstitialAdPackageName",
				getPackageName());
		RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.interstitialRoot);
		ImageView intertitalImage = (ImageView) findViewById(R.id.interstitialImage);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) intertitalImage.getLayoutParams();

		// The image view takes the bitmap's exact pixel size, so the margin arithmetic below,
		// which uses the same dimensions, lines up with the image's edges.
		layoutParams.width = LatestAppsParser.interstitialBitmap.getWidth();
		layoutParams.height = LatestAppsParser.interstitialBitmap.getHeight();

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

		intertitalImage.setLayoutParams(layoutParams);
		intertitalImage
				.setImageBitmap(LatestAppsParser.interstitialBitmap);

		ImageView btnClose = (ImageView) findViewById(R.id.btnClose);
		
		RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) btnClose.getLayoutParams();
		
		// Width and height are both set to the pixel equivalent of 40dp.
		closeLayoutParams.width = closeLayoutParams.height =  UIApplication.convertDipToPixels(40.0F, getApplicationContext());
		
		// Place the close button at the top-right corner of the centered image
		int leftIntertitialMargin = (UIApplication.metrics.widthPixels - LatestAppsParser.interstitialBitmap.getWidth())/2;
		int topIntertitialMargin = (UIApplication.metrics.heightPixels - LatestAppsParser.interstitialBitmap.getHeight())/2;
		
		// Example: screen 1080 px wide, bitmap 800 px wide, button 120 px. The left gap is 140, so
		// the button's left margin is 1080-140-120=820 and its right edge falls at 940, the
		// image's right edge (140+800). The top margin matches the image's top edge.
		closeLayoutParams.setMargins(UIApplication.metrics.widthPixels - leftIntertitialMargin - closeLayoutParams.width, topIntertitialMargin, 0, 0);
		
		btnClose.setLayoutParams(closeLayoutParams);
		
		// All three views share this listener, and onClick tells them apart by view id.
		intertitalImage.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		rlRoot.setOnClickListener(this);

		LocalBroadcastManager.getInstance(this).registerReceiver(
				mMessageReceiver, new IntentFilter("finish_interstitial_activity"));
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Here the receiver is unregistered only when the activity is finishing, not on every stop.
		if (this.isFinishing()) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// A tap on the background outside the image opens the store page, just like a tap on the
		// image.
		case R.id.interstitialRoot:
			goToMarket();
			break;

		case R.id.interstitialImage:
			goToMarket();
			break;

		case R.id.btnClose:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * First tries the market: URI. If no activity handles it, it falls back to the web store URL,
	 * and if that also throws, it shows the rating_error toast.
	 */
	void goToMarket() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + intertitialPackageName)));

		} catch (ActivityNotFoundException anfe) {
			try {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ intertitialPackageName));
				startActivity(intent);

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.rating_error), Toast.LENGTH_SHORT)
						.show();
			}

		}

	}
}
