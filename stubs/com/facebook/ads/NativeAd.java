// Stand-in for the ad network's SDK, which no registry serves: an ad is built by its caller, not
// fetched from an ad server.
package com.facebook.ads;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NativeAd {

	public static class Image {
		final String url;

		public Image(String url) {
			this.url = url;
		}
	}

	private final String title, callToAction, link;
	private final Image icon;

	/**
	 * Built from fixed fields here; the real NativeAd takes a context and placement id.
	 */
	public NativeAd(String title, String callToAction, Image icon, String link) {
		this.title = title;
		this.callToAction = callToAction;
		this.icon = icon;
		this.link = link;
	}

	public String getAdTitle() {
		return title;
	}

	public String getAdCallToAction() {
		return callToAction;
	}

	public Image getAdIcon() {
		return icon;
	}

	public static void downloadAndDisplayImage(Image image, ImageView view) {
		if (image == null) {
			return;
		}
		try (InputStream in = new URL(image.url).openStream()) {
			view.setImageBitmap(BitmapFactory.decodeStream(in));
			view.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			// no icon: the view stays hidden
		}
	}

	public void registerViewForInteraction(View view) {
		view.setOnClickListener(v -> v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
	}
}
