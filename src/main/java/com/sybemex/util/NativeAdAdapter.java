/*
 * Shows a list of NativeAd objects in a RecyclerView, one inflated native_ad_list_item row per ad.
 * ItemHolder looks up the row's views once when the row is inflated, and onBindViewHolder fills
 * them for the ad at the given position: title, call-to-action text, icon and a rendered ad view
 * placed in a container. The tempTitle field is shared scratch state, written and read only inside
 * a single bind call.
 */
package com.sybemex.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.valdario.R;
import com.valdario.UIApplication;

import java.util.ArrayList;

public class NativeAdAdapter extends RecyclerView.Adapter<NativeAdAdapter.ItemHolder> {

    LayoutInflater layoutInflater;
    Activity context;
    ArrayList<NativeAd> listOfNativeAds;

    String tempTitle;

    /**
     * The list is kept by reference, so getItemCount and binding reflect whatever the list holds
     * when RecyclerView asks.
     */
    public NativeAdAdapter(Activity context, ArrayList<NativeAd> listOfNativeAds) {
        this.context = context;
        this.listOfNativeAds = listOfNativeAds;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new ItemHolder(layoutInflater.inflate(R.layout.native_ad_list_item, viewGroup,
                false));

    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {

        // Titles of 40 characters or more become their first 40 characters plus "...". A
        // 45-character title shows as 43 characters, and so does a title of exactly 40. Null or
        // empty titles set "" so a recycled row does not keep the previous ad's title.
        tempTitle = listOfNativeAds.get(position).getAdTitle();
        if (tempTitle != null && tempTitle.length() > 0) {
            holder.txtNativeAdTitle.setText(tempTitle.length() >= 40 ? tempTitle.substring(0, 40) + "..." : tempTitle);
        }
        else {
            holder.txtNativeAdTitle.setText("");
        }
        holder.nativeAdImg.setVisibility(View.INVISIBLE);
        holder.txtButtonTitle.setText(listOfNativeAds.get(position).getAdCallToAction());
        NativeAd.downloadAndDisplayImage(listOfNativeAds.get(position).getAdIcon(), holder.nativeAdImg);
        // The row's root layout becomes the clickable area for this ad.
        listOfNativeAds.get(position).registerViewForInteraction(holder.rlNativeItemRoot);

        // A null result leaves the holder with no rendered view; only a non-null view is added.
        final View mustView = NativeAdView.render(context, listOfNativeAds.get(position), UIApplication.nativeHeight);
        // Holders are recycled, so the container is cleared first; otherwise views rendered for
        // earlier ads would pile up in it.
        holder.rlMustViewHolder.removeAllViews();
        if(mustView!=null) {
            holder.rlMustViewHolder.addView(mustView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView nativeAdImg;
        TextView txtNativeAdTitle, txtButtonTitle;
        RelativeLayout rlNativeItemRoot,rlMustViewHolder;

        public ItemHolder(View itemView) {
            super(itemView);
            nativeAdImg = (ImageView) itemView
                    .findViewById(R.id.imgNativeAd);
            txtNativeAdTitle = (TextView) itemView
                    .findViewById(R.id.txtNativeAdTitle);
            txtButtonTitle = (TextView) itemView
                    .findViewById(R.id.txtNativeAdButton);
            rlNativeItemRoot = (RelativeLayout) itemView.findViewById(R.id.rlNativeItemRoot);
            rlMustViewHolder= (RelativeLayout) itemView.findViewById(R.id.rlMustViewHolder);
        }
    }

    @Override
    public int getItemCount() {
        return listOfNativeAds.size();
    }
}
