// Stand-in for the ad network's SDK, which no registry serves: the rendered ad shows its title.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAdView {

	public static View render(Context context, NativeAd ad, int height) {
		TextView view = new TextView(context);
		view.setText(ad.getAdTitle());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		return view;
	}
}
