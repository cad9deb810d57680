/*
 * Checks that NativeAdAdapter binds each ad's title, button text and icon into its ItemHolder. It
 * also checks that each row renders one ad view at UIApplication.nativeHeight, that rebinding
 * replaces that view rather than stacking it, and that a tap opens the ad's link. Two ads are
 * built from local data, put in a RecyclerView inside a Robolectric activity and laid out so both
 * rows get holders.
 */
package com.sybemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.valdario.UIApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdAdapterTest {

    @Test
    public void listsTheAdsWithTitleButtonIconRenderedViewAndTap() throws Exception {
        File icon = File.createTempFile("icon", ".png");
        icon.deleteOnExit();
        // An 8x8 transparent PNG in a temp file gives the first ad an icon reachable through a
        // file URI, so no network is needed.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", icon);
        ArrayList<NativeAd> ads = new ArrayList<>();
        ads.add(new NativeAd("A forty-five character long title for an ad.", "Install",
                new NativeAd.Image(icon.toURI().toString()), "http://example.com/first"));
        // The second ad has an empty title and no icon, which covers the empty cases.
        ads.add(new NativeAd("", "Open", null, "http://example.com/second"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NativeAdAdapter adapter = new NativeAdAdapter(activity, ads);
        list.setAdapter(adapter);
        // An exact 2000 by 2000 pixel measure and layout attaches both rows, so
        // findViewHolderForAdapterPosition returns holders for both.
        int size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 2000, 2000);

        NativeAdAdapter.ItemHolder first = (NativeAdAdapter.ItemHolder) list.findViewHolderForAdapterPosition(0);
        NativeAdAdapter.ItemHolder second = (NativeAdAdapter.ItemHolder) list.findViewHolderForAdapterPosition(1);
        // The 44-character title is expected to be cut to its first 40 characters followed by
        // "...".
        assertEquals("A forty-five character long title for an...", first.txtNativeAdTitle.getText());
        assertEquals("", second.txtNativeAdTitle.getText());
        assertEquals("Install", first.txtButtonTitle.getText());
        assertEquals("Open", second.txtButtonTitle.getText());
        assertEquals(View.VISIBLE, first.nativeAdImg.getVisibility());
        assertNotNull(first.nativeAdImg.getDrawable());
        assertEquals(View.INVISIBLE, second.nativeAdImg.getVisibility());

        assertEquals(1, first.rlMustViewHolder.getChildCount());
        assertEquals(UIApplication.nativeHeight, first.rlMustViewHolder.getChildAt(0).getLayoutParams().height);
        // Rebinding the first holder to position 1 must still leave one child, now showing the
        // second ad's empty title.
        adapter.onBindViewHolder(first, 1);
        assertEquals(1, first.rlMustViewHolder.getChildCount());
        assertEquals("", ((TextView) first.rlMustViewHolder.getChildAt(0)).getText());
        assertEquals("", first.txtNativeAdTitle.getText());

        second.itemView.performClick();
        assertEquals("http://example.com/second", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
