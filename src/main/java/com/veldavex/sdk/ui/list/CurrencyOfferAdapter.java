/*
 * Binds Offer items to ot_item_offer rows: HTML-rendered name and call to action, amount with at
 * most two decimals, currencySymbol, and an image from the shared ImageLoader. Rows are recycled
 * through a ViewHolder kept in the view tag. Tapping a row hands its Offer to the
 * OnOfferClickListener given at construction, while item storage and filtering come from
 * FilterableAdapter.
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

public final class CurrencyOfferAdapter extends FilterableAdapter<Offer> implements Filterable {
    public String currencySymbol;
    private OnOfferClickListener listener;
    private DecimalFormat priceFormat = new DecimalFormat("#.##");
    /**
     * Set to the same object the parent keeps, and used here for inflating rows.
     */
    private Context context;
    private DisplayImageOptions imageOptions;

    public CurrencyOfferAdapter(Context context, OnOfferClickListener listener) {
        super(context);

        this.listener = listener;
        currencySymbol = "";
        this.context = context;

        // Built once and shared by every row: memory and disk caching, EXIF orientation honored,
        // the view cleared before loading so a recycled row drops its old picture, RGB_565 bitmaps
        // with half the memory of ARGB_8888, no scaling, and FadeInDisplayer rounding corners by
        // the ot_img_rounded_in_pixels dimension truncated to whole pixels.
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
            view = LayoutInflater.from(context).inflate(R.layout.ot_item_offer, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.name = view.findViewById(R.id.name);
            viewHolder.description = view.findViewById(R.id.description);
            viewHolder.amount = view.findViewById(R.id.amount);

            viewHolder.currencyName = view.findViewById(R.id.currency_name);
            viewHolder.image = new ImageViewAware(view.findViewById(R.id.image));

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Offer
        String offerName = offer.name;
        // Null or empty text becomes "", so a reused row loses its previous value.
        viewHolder.name.setText(TextUtils.isEmpty(offerName)? "": Html.fromHtml(offerName));
        String callToAction = offer.callToAction;
        viewHolder.description.setText(TextUtils.isEmpty(callToAction)? "": Html.fromHtml(callToAction));
        viewHolder.amount.setText(priceFormat.format(offer.amount));

        viewHolder.currencyName.setText(TextUtils.isEmpty(currencySymbol) ? "" : currencySymbol);

        // Listeners
        view.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                listener.onOfferClick(offer);
            }
        });

        // Load the offer image into the image view
        String url = null;
        try {
            // Example: " a b.png " becomes "a%20b.png"; a null imageUrl throws, the trace is
            // printed, and url stays null when passed to the loader.
            url = offer.imageUrl.trim().replaceAll(" ", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoader.getInstance().displayImage(url, viewHolder.image, imageOptions);

        return view;
    }

    public final long getItemId(int i) {
        return i;
    }

    static final class ViewHolder {
        TextView name;
        TextView description;
        TextView amount;

        ImageViewAware image;
        TextView currencyName;

        ViewHolder() {}
    }

    public static interface OnOfferClickListener {
        void onOfferClick(Offer offer);
    }
}
