/*
 * Binds SurveyOffer items to ot_item_offer rows: offerName and offerDesc rendered from HTML,
 * payout as given, currencySymbol, and customIcon loaded through the shared ImageLoader. Rows are
 * recycled through a ViewHolder kept in the view tag. A row tap passes its SurveyOffer to the
 * OnItemClickListener supplied at construction, and item storage and filtering come from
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
import com.veldavex.sdk.model.SurveyOffer;

import java.text.DecimalFormat;

public final class SurveyAdapter extends FilterableAdapter<SurveyOffer> implements Filterable {
    /**
     * Empty by default; when a caller assigns it, each row picks up the new value on its next
     * bind.
     */
    public String currencySymbol;
    private OnItemClickListener listener;
    private DecimalFormat priceFormat = new DecimalFormat("#.##");
    private Context context;
    private DisplayImageOptions imageOptions;

    public SurveyAdapter(Context context, OnItemClickListener listener) {
        super(context);

        this.listener = listener;
        currencySymbol = "";
        this.context = context;

        // Shared options built once: memory and disk caching, EXIF rotation, clearing the view
        // before each load so recycled rows drop stale icons, RGB_565 bitmaps, no downscaling, and
        // rounded corners sized by ot_img_rounded_in_pixels truncated to an int.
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
        final SurveyOffer surveyOffer = getItem(i);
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
        String offerName = surveyOffer.offerName;
        // Null or empty text becomes "", which also wipes what a recycled row showed.
        viewHolder.name.setText(TextUtils.isEmpty(offerName)? "": Html.fromHtml(offerName));
        String offerDesc = surveyOffer.offerDesc;
        viewHolder.description.setText(TextUtils.isEmpty(offerDesc)? "": Html.fromHtml(offerDesc));
        // payout goes into the view as is, with no decimal formatting.
        viewHolder.amount.setText(surveyOffer.payout);

        viewHolder.currencyName.setText(TextUtils.isEmpty(currencySymbol) ? "" : currencySymbol);

        // Listeners
        view.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                listener.onItemClick(surveyOffer);
            }
        });

        // Load the survey icon into the image view
        String url = null;
        try {
            // Surrounding spaces are trimmed and inner ones encoded, so " s q.png " becomes
            // "s%20q.png"; a null customIcon throws, is printed, and leaves url null for the
            // loader.
            url = surveyOffer.customIcon.trim().replaceAll(" ", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoader.getInstance().displayImage(url, viewHolder.image, imageOptions);

        return view;
    }

    /**
     * Position doubles as the item id, so ids shift when filtering reorders rows.
     */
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

    public static interface OnItemClickListener {
        void onItemClick(SurveyOffer offer);
    }
}
