/*
 * Binds click records to list rows, reusing row views through a ViewHolder stored in each row's
 * tag. Each row gets an alternating background, two HTML-rendered texts, a formatted date, an
 * amount followed by currencySymbol, and a missing button. The button is hidden for SURVEYS and
 * otherwise shown only when isMissingClick accepts the row. Tapping it opens MissingActivity with
 * the click's data.
 */
package com.veldavex.sdk.ui.list;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Click;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.ui.activity.MissingActivity;
import com.veldavex.sdk.util.DateUtils;
import com.veldavex.sdk.util.SdkUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class ClickAdapter extends FilterableAdapter<Click> {

    /**
     * Appended after each amount and passed to the missing string and MissingActivity; it stays
     * empty unless a caller assigns it.
     */
    public String currencySymbol = "";
    private OfferType type;
    /**
     * At most two decimals, trailing zeros dropped: 12.5 gives "12.5", 3.0 gives "3", 2.456 gives
     * "2.46".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#.##");


    public ClickAdapter(Context context, OfferType type) {
        super(context);

        this.type = type;
    }

    @Override
    public final View getView(int p, View v, ViewGroup parent) {
        ViewHolder holder;
        final Click click = getItem(p);

        if(v == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(R.layout.ot_item_click, parent, false);

            holder = new ViewHolder();
            holder.root = v.findViewById(R.id.root);
            holder.timestamp = v.findViewById(R.id.timestamp);
            holder.offerName = v.findViewById(R.id.offer_name);
            holder.amount = v.findViewById(R.id.amount);
            holder.clickStatus = v.findViewById(R.id.click_status);
            holder.missingButton = v.findViewById(R.id.missing_btn);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Even positions take the first color and odd the second, so rows 0, 2 and 4 share one
        // shade; it is set on every bind because rows are recycled.
        int color = p % 2 == 0
                ? SdkUtils.getColorCompat(context, R.color.ot_list_item_first)
                : SdkUtils.getColorCompat(context, R.color.ot_list_item_second);
        holder.root.setBackgroundColor(color);

        // The offer-name view is filled from the click's clickStatus field; null or empty gives
        // "", which also clears text a recycled row still held.
        String offerName = click.clickStatus;
        if (!TextUtils.isEmpty(offerName)) {
            holder.offerName.setText(Html.fromHtml(offerName));
        } else holder.offerName.setText("");

        // The status view is filled from the click's timestamp field, and this same value is what
        // isMissingClick compares with "clicked".
        String status = click.timestamp;
        if (!TextUtils.isEmpty(status)) {
            holder.clickStatus.setText(Html.fromHtml(status));
        } else holder.clickStatus.setText("");

        final Date date = click.date;

        String missingStr = context.getString(R.string.ot_missing_currency, currencySymbol);
        holder.missingButton.setText(Html.fromHtml(missingStr));
        holder.missingButton.setVisibility(type == OfferType.SURVEYS
                ? View.INVISIBLE : (isMissingClick(status, date) ? View.VISIBLE : View.INVISIBLE));

        String formattedDate = DateUtils.formatDate(date);
        if (!TextUtils.isEmpty(formattedDate)) {
            holder.timestamp.setText(formattedDate);
        } else holder.timestamp.setText("");

        String amountStr = priceFormat.format(click.amount) + " " + currencySymbol;
        holder.amount.setText(amountStr);

        // A fresh listener on each bind captures the current click, so a recycled row never
        // launches with an earlier item's data.
        holder.missingButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                MissingActivity.start(context, currencySymbol, click.offerId, click.clickStatus, click.secToken);
            }
        });

        return v;
    }

    // A clicked offer can be reported missing between 30 minutes and 14 days after the click
    private static boolean isMissingClick(String status, Date date) {
        // Example: status "clicked" with a date 45 minutes ago gives 45 and true; 10 minutes ago
        // gives false, and a future date gives a negative difference and false. A null status or
        // date throws inside the try and ends as false.
        try {
            if (!status.equals("clicked")) {
                return false;
            } else {
                Date currentDate = new Date();
                long dateDiff = currentDate.getTime() - date.getTime();
                long dateDiffInMinutes = TimeUnit.MINUTES.convert(dateDiff, TimeUnit.MILLISECONDS);
                if (dateDiffInMinutes >= 30 && dateDiffInMinutes <= 20160) {
                    return true;
                }
                return false;
            }
        } catch (NullPointerException npe) {
            return false;
        }
    }

    static final class ViewHolder {
        ViewGroup      root;
        TextView timestamp;
        TextView offerName;
        TextView amount;
        TextView missingButton;
        TextView clickStatus;
        ViewHolder() {}
    }
}
