/*
 * Reads the device's advertising id from Google Play services on a background thread and caches a
 * non-empty result in a static field. The result also goes to an optional callback on the main
 * thread.
 */
package com.veldavex.sdk.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdIdTask extends AsyncTask<Void, Void, String> {

    /**
     * Shared by all tasks. Only a non-empty id overwrites it, so a later failed lookup keeps an
     * earlier id.
     */
    public static String advertisingId = "";
    private Context iContext;
    private AdIdCallback callback;

    public AdIdTask(Context context, AdIdCallback callback) {
        iContext = context;
        this.callback = callback;
    }

    /**
     * getAdvertisingIdInfo blocks, so it runs here off the main thread.
     */
    protected final String doInBackground(Void... params) {
        return fetchAdvertisingId();
    }


    @Override
    protected final void onPostExecute(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            advertisingId = adId;
        }
        // The callback gets the raw result, which may be null or empty even though the cache
        // ignores such values.
        if (callback != null) {
            callback.onAdIdReceived(adId);
        }
    }

    public interface AdIdCallback {

        void onAdIdReceived(String advertisingId);
    }

    private String fetchAdvertisingId() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(iContext);
            if (adInfo != null) {
                return adInfo.getId();
            }
            return null;
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
            return "";
        }
    }
}
