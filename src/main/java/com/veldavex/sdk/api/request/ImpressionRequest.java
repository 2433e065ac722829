/*
 * Records an impression by sending a GET to register_impression and does not act on the reply.
 * registerImpression picks credentials from one of four config singletons by offer type and checks
 * them with UrlBuilder.checkCredentials. It then builds the URL with user, key, app and optional
 * offer id as query parameters, stores the type in adType, and starts an ImpressionTask. The task
 * downloads the body in fetchUrl on a background thread, returning the body or the string "error".
 * onPostExecute does nothing with that result.
 */
package com.veldavex.sdk.api.request;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.veldavex.sdk.AppConfig;
import com.veldavex.sdk.NonIncentConfig;
import com.veldavex.sdk.OfferWallConfig;
import com.veldavex.sdk.SurveysConfig;
import com.veldavex.sdk.api.url.UrlBuilder;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public final class ImpressionRequest{

    /**
     * Written by registerImpression just before each task is created; each ImpressionTask copies
     * it when constructed.
     */
    OfferType adType;

    public final void registerImpression(String offerId, OfferType offerType) {
        try {
            ImpressionCallback callback = new ImpressionCallback() {
            };
            // Overwritten by whichever branch below runs.
            String secretKey = "";
            String appId = "";
            String userId = "";
            OfferWallConfig config = OfferWallConfig.getInstance();
            AppConfig videoConfig = AppConfig.getInstance();
            // The type is matched by reference. Any type not listed, including null, uses
            // SurveysConfig.
            if (offerType == OfferType.REWARDED_VIDEO) {
                secretKey = videoConfig.secretKey;
                appId = videoConfig.appId;
                userId = videoConfig.userId;
            } else if (offerType == OfferType.OFFER_WALL){
                secretKey = config.secretKey;
                appId = config.appId;
                userId = config.userId;
            }else if (offerType == OfferType.NON_INCENT_WALL){
                secretKey = NonIncentConfig.getInstance().secretKey;
                appId = NonIncentConfig.getInstance().appId;
                userId = NonIncentConfig.getInstance().userId;
            } else {
                // any other type
                secretKey = SurveysConfig.getInstance().secretKey;
                appId = SurveysConfig.getInstance().appId;
                userId = SurveysConfig.getInstance().userId;
            }
            // If an OTException is raised here, no URL is built and no task starts; the catch
            // below only prints the stack trace.
            UrlBuilder.checkCredentials(secretKey, appId, userId);

            Uri.Builder uriBuilder = new Uri.Builder();
            // Uri.Builder encodes each query value, so keys or ids with reserved characters arrive
            // intact.
            uriBuilder.scheme("https").authority("www.veldavex.com")
                    .appendPath("api").appendPath("register_impression")
                    .appendQueryParameter("USER_ID", userId)
                    .appendQueryParameter("secretkey", secretKey)
                    .appendQueryParameter("appid", appId);
            // offer_id is left out entirely when no offer id is given.
            if(offerId!=null){
                uriBuilder.appendQueryParameter("offer_id", offerId);
            }
            String requestUrl = uriBuilder.build().toString();

            // The task keeps this adType for reporting a parse error, whatever a later call sets.
            this.adType = offerType;

            ImpressionTask task = new ImpressionTask(callback);
            task.execute(requestUrl);

        } catch (OTException e) {
            e.printStackTrace();
        }
    }


    final class ImpressionTask extends AsyncTask<String, String, String> {
        private ImpressionCallback callback;
        private final OfferType adType = ImpressionRequest.this.adType;
        private String requestUrl;
        private String response;

        ImpressionTask(ImpressionCallback callback) {
            this.callback = callback;
        }

        @Override
        protected final String doInBackground(String... params) {
            return fetchUrl(params);
        }

        @Override
        protected final void onPostExecute(String resultMsg) {
        }

        /**
         * Each failure returns the same "error" string, so the result cannot tell failures apart.
         * Only the JSONException branch reports to ErrorReporter.
         */
        private String fetchUrl(String[] params) {

            try {
                requestUrl = params[0];
                response = BaseRequest.downloadText(requestUrl);
                // Logs the full response body at verbose level under the tag "responseJson".
                Log.v("responseJson", "responseJson: " + response);
                return response;
            } catch (UnknownHostException e) {
                return "error";
            } catch (SocketTimeoutException e) {
                return "error";
            } catch (JSONException e) {
                ErrorReporter.getInstance().reportParseError(adType, requestUrl, response);
                return "error";
            } catch (OTException e) {
                return "error";
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                return "error";
            }
        }
    }

    public interface ImpressionCallback {
    }
}
