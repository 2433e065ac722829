/*
 * Binds Offer items to ot_item_offer_ni rows, setting only the HTML-rendered name and call to
 * action and an image from the shared ImageLoader, and recycling rows through a ViewHolder in the
 * view tag. A row tap passes its Offer to the OnOfferClickListener from the constructor. Item
 * storage and filtering come from FilterableAdapter.
 */
package com.veldavex.sdk.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.image.display.FadeInDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.veldavex.sdk.model.Offer;

import java.text.DecimalFormat;

public final class OfferAdapter extends FilterableAdapter<Offer> implements Filterable {
    public String currencySymbol;
    private OnOfferClickListener listener;
    private DecimalFormat priceFormat = new DecimalFormat("#.##");
    private Context context;
    private DisplayImageOptions imageOptions;

    public OfferAdapter(Context context, OnOfferClickListener listener) {
        super(context);

        this.listener = listener;
        currencySymbol = "";
        this.context = context;

        // Shared options built once: memory and disk caching, EXIF rotation, clearing the view
        // before each load so recycled rows drop stale images, RGB_565 bitmaps, no downscaling,
        // and rounded corners sized by ot_img_rounded_in_pixels truncated to an int.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.resetViewBeforeLoading(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.NONE);
        builder.displayer(new FadeInDisplayer((int) context.getResources().getDimension(R.dimen.ot_img_rounded_in_pixels)));
        imageOptions = builder.build();
    }

    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        final Offer offer = getItem(i);
        ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ot_item_offer_ni, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.name = view.findViewById(R.id.name);
            viewHolder.description = view.findViewById(R.id.description);
            viewHolder.amount = view.findViewById(R.id.amount);
            viewHolder.image = new ImageViewAware(view.findViewById(R.id.image));

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Offer
        String offerName = offer.name;
        // Null or empty text becomes "", which also wipes what a recycled row showed.
        viewHolder.name.setText(TextUtils.isEmpty(offerName)? "": Html.fromHtml(offerName));
        String callToAction = offer.callToAction;
        viewHolder.description.setText(TextUtils.isEmpty(callToAction) ? "" : Html.fromHtml(callToAction));

        // Listeners
        view.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                listener.onOfferClick(offer);
            }
        });

        // Load the offer image into the image view
        String url = null;
        try {
            // Example: " x y.jpg " becomes "x%20y.jpg"; a null imageUrl throws, the trace is
            // printed, and displayImage receives null.
            url = offer.imageUrl.trim().replaceAll(" ", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoader.getInstance().displayImage(url, viewHolder.image, imageOptions);

        return view;
    }

    /**
     * Position doubles as the item id, so ids shift whenever filtering changes which item sits at
     * a position.
     */
    public final long getItemId(int i) {
        return i;
    }

    static final class ViewHolder {
        TextView name;
        TextView description;
        TextView amount;
        ImageViewAware image;

        ViewHolder() {}
    }

    public static interface OnOfferClickListener {
        void onOfferClick(Offer offer);
    }
}
