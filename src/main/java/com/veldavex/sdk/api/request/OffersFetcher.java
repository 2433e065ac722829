/*
 * Downloads the offer list for either the incentivised offer wall or the non-incentivised wall and
 * delivers the currency name with the parsed offers through OffersCallback. Each fetch method sets
 * the fetcher's wallType, reads credentials from its wall's config singleton, checks them and
 * builds the API URL with the same fixed query parameters; the non-incentivised one adds
 * payout_type=cpi. The new OffersTask copies wallType when it is constructed, downloads and parses
 * the response in the background, then calls onOffers or onError on the main thread. Parse
 * failures are reported under that copied wall type.
 */
package com.veldavex.sdk.api.request;

import android.net.Uri;
import android.os.AsyncTask;

import com.veldavex.sdk.NonIncentConfig;
import com.veldavex.sdk.OfferWallConfig;
import com.veldavex.sdk.SdkConfig;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.api.url.UrlBuilder;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.net.parse.OfferParser;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class OffersFetcher
        extends BaseRequest {

    @SuppressWarnings("UnusedDeclaration")
    public interface OffersCallback {
        void onOffers(String currencyName, ArrayList<Offer> offers);
        void onError(OTException exception);
    }

    /**
     * wallType must be set before the task is created, because OffersTask copies it in a field
     * initializer during construction.
     */
    public final OffersTask fetchOffers(OffersCallback callback) throws OTException {
        wallType = OfferType.OFFER_WALL;

        final OfferWallConfig config = OfferWallConfig.getInstance();

        String secretKey = config.secretKey;
        String appId = config.appId;
        String userId = config.userId;

        // This runs before any task exists, so invalid credentials throw OTException straight to
        // the caller and nothing is downloaded.
        UrlBuilder.checkCredentials(secretKey, appId, userId);

        final Uri.Builder builder = new Uri.Builder();
        // Uri.Builder percent-encodes each value, and the parameters appear in the URL in the
        // order they are appended.
        builder.scheme("https")
                .authority("www.rewards.example")
                .appendPath("api")
                .appendQueryParameter("secretkey", secretKey)
                .appendQueryParameter("USER_ID", userId)
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("platform", "mobile")
                .appendQueryParameter("show_html_tags", "1")
                .appendQueryParameter("v", "3.1.11")
                .appendQueryParameter("device", "android")
                .appendQueryParameter("country", "unknown");

        // proxyStop is read from the global SdkConfig at call time, so changing it affects only
        // fetches started afterwards.
        if (SdkConfig.proxyStop) {
            builder.appendQueryParameter("proxystop", "0");
        }

        final String url = builder.build().toString();
        final OffersTask task = new OffersTask(callback);
        task.execute(url);
        return task;
    }

    public final OffersTask fetchNonIncentOffers(OffersCallback callback) throws OTException {
        // The flow matches fetchOffers except for the config singleton and the extra payout_type
        // parameter, so a change to the shared parameters must be made in both methods.
        wallType = OfferType.NON_INCENT_WALL;

        final NonIncentConfig c = NonIncentConfig.getInstance();

        String secretKey = c.secretKey;
        String appId = c.appId;
        String userId = c.userId;

        UrlBuilder.checkCredentials(secretKey, appId, userId);

        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("www.rewards.example")
                .appendPath("api")
                .appendQueryParameter("secretkey", secretKey)
                .appendQueryParameter("USER_ID", userId)
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("platform", "mobile")
                .appendQueryParameter("show_html_tags", "1")
                .appendQueryParameter("v", "3.1.11")
                .appendQueryParameter("device", "android")
                .appendQueryParameter("country", "unknown")
                .appendQueryParameter("payout_type", "cpi");

        if (SdkConfig.proxyStop) {
            builder.appendQueryParameter("proxystop", "0");
        }

        final String url = builder.build().toString();
        final OffersTask task = new OffersTask(callback);
        task.execute(url);
        return task;
    }


    /**
     * Every fetch call overwrites this field. Each task keeps its own copy, so two fetches in
     * quick succession still report parse errors under the right wall.
     */
    OfferType wallType;

    public final class OffersTask extends AsyncTask<String, Void, OffersTask.OffersResult> {
        private OffersCallback listener;
        // This task's own wall type, kept from when it was made.
        private final OfferType wallType = OffersFetcher.this.wallType;

        OffersTask(OffersCallback listener) {
            this.listener = listener;
        }

        private String requestUrl;
        private String response;

        @Override
        protected OffersResult doInBackground(String... params) {
            return doRequest(params);
        }

        @Override
        protected void onPostExecute(OffersResult result) {
            // label is the currency name parsed from the response; offers is the list that
            // OfferParser returned.
            if (result.error == null) {
                listener.onOffers(result.label, result.offers);
            } else {
                listener.onError(result.error);
            }
        }

        final class OffersResult {
            OTException error;
            String label;
            private int count;
            ArrayList<Offer> offers;

            public OffersResult(String label, int count, ArrayList<Offer> offers) {
                this.label = label;
                this.count = count;
                this.offers = offers;
            }

            public OffersResult(OTException error) {
                this.error = error;
            }
        }

        private OffersResult doRequest(String... params) {
            try {
                requestUrl = params[0];

                response = BaseRequest.downloadText(requestUrl);
                // The whole text is parsed up front, so a response that is not a JSON object fails
                // here with JSONException before any parser runs.
                JSONObject jsonObject = new JSONObject(response);

                // parseOffers receives the parsed object, while parseCurrencyName and
                // parseOffersCount receive the raw text.
                final ArrayList<Offer> offers = OfferParser.parseOffers(jsonObject);
                String label = OfferParser.parseCurrencyName(response);
                int resultCount = OfferParser.parseOffersCount(response);


                return new OffersResult(label, resultCount, offers);

            } catch (UnknownHostException e) {
                return new OffersResult(ErrorFactory.create(1005,
                        "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new OffersResult(ErrorFactory.create(1006,
                        "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                //No offers for your location at the moment
                ErrorReporter.getInstance().reportParseError(wallType, requestUrl, response);
                // A JSON failure at any of the three parsing steps is reported under the task's
                // wall type and shown to the user as having no offers for their location.
                return new OffersResult(ErrorFactory.create(1007,
                        "Sorry, there are no offers for your location at the moment, try again later",
                        ErrorLevel.ERROR));
            } catch (OTException e) {
                // OTExceptions thrown by the download or the parsers pass through with their own
                // code and message.
                return new OffersResult(e);
            } catch (Exception e) {
                // Other exceptions, including runtime ones from the parsers, are logged at debug
                // level and become the generic code 1000 error.
                Logger.logDebug(e.getMessage());
                return new OffersResult(ErrorFactory.create(1000,
                        "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                        ErrorLevel.ERROR));
            }
        }

    }


}
