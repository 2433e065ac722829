/*
 * Fetches a user's currency name and click list from the service's userinfo endpoint on a
 * background thread and hands the outcome to a callback on the main thread. requestUserInfo checks
 * the credentials, builds the HTTPS URL and starts a UserInfoTask. The task downloads and parses
 * the JSON in doInBackground and wraps either the data or an OTException in a UserInfoResult.
 * onPostExecute then routes that result to onSuccess or onError. The offer type stored on the
 * fetcher is copied into each task when the task is created, so it must be assigned before the
 * task is constructed.
 */
package com.veldavex.sdk.api.request;

import android.net.Uri;
import android.os.AsyncTask;

import com.veldavex.sdk.net.parse.ClickParser;
import com.veldavex.sdk.net.parse.JsonHelper;
import com.veldavex.sdk.api.url.UrlBuilder;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Click;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoFetcher extends BaseRequest {

    /**
     * Set for each request. The task keeps its own copy for reporting an unparseable response.
     */
    OfferType offerType;

    public final class UserInfoTask extends AsyncTask<String, Void, UserInfoTask.UserInfoResult> {

        private UserInfoCallback callback;
        /**
         * The initializer runs when the task is constructed, so it captures the value
         * requestUserInfo assigned just before; a later request that changes the fetcher's field
         * leaves this task's copy unchanged.
         */
        private final OfferType offerType = UserInfoFetcher.this.offerType;
        private String url;
        private String responseText;

        public UserInfoTask(UserInfoCallback callback) {
            this.callback = callback;
        }

        /**
         * Runs off the main thread, and args[0] is the full request URL. Every exception becomes a
         * failed result, so onPostExecute always receives a non-null result. Java requires the
         * network and JSON catches to come before the general Exception catch.
         */
        @Override
        protected final UserInfoResult doInBackground(String... args) {
            String body;
            try {
                // url and responseText are stored before parsing so the JSONException handler can
                // report them; if the download itself fails, responseText stays null.
                url = args[0];
                body = BaseRequest.downloadText(url);
                responseText = body;
                JSONObject jsonResp = new JSONObject(body);
                JsonHelper jsonHelper = new JsonHelper();
                // A body without a "response" object throws JSONException here and ends as error
                // 1007; a missing currency_name gives an empty string rather than an error.
                JSONObject responseObject = jsonResp.getJSONObject("response");
                String currencyName = responseObject.optString("currency_name");
                ClickParser clickParser = new ClickParser();
                ArrayList<Click> clicks = ClickParser.parseClicks(new JSONObject(body));
                return new UserInfoResult(currencyName, clicks);
            } catch (UnknownHostException exception) {
                return new UserInfoResult(ErrorFactory.create(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException exception2) {
                return new UserInfoResult(ErrorFactory.create(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                ErrorReporter.getInstance().reportParseError(offerType, url, responseText);
                return new UserInfoResult(ErrorFactory.create(1007, "The request did not succeed, unable to parse the response", ErrorLevel.ERROR));
            } catch (Exception exception1) {
                Logger.logDebug(exception1.getMessage());
                return new UserInfoResult(ErrorFactory.create(1000, "Sorry, something went wrong. We've been notified about this issue and we'll " +
                        "take a look at it shortly.", ErrorLevel.ERROR));
            }
        }
        /**
         * Holds either the parsed data or an error: the success constructor leaves exception null,
         * and onPostExecute uses that null to choose the callback method.
         */
        final class UserInfoResult {

            String currencyName;
            ArrayList<Click> clicks;
            OTException exception;

            public UserInfoResult(String currencyName, ArrayList<Click> offers) {
                this.currencyName = currencyName;
                clicks = offers;
            }

            public UserInfoResult(OTException exception) {
                this.exception = exception;
            }
        }

        /**
         * Runs on the main thread, so both callback methods are called there.
         */
        @Override
        protected final void onPostExecute(UserInfoResult result) {
            if (result.exception == null) {
                callback.onSuccess(result.currencyName, result.clicks);
            } else {
                callback.onError(result.exception);
            }
        }
    }

    public interface UserInfoCallback {

        void onSuccess(String currencyName, ArrayList<Click> offers);

        void onError(OTException exception);
    }

    public final void requestUserInfo(UserInfoCallback callback, String appId,
                                      String secretKey, String userId, OfferType cType) throws OTException {
        // Runs while asyncTask still refers to the previous task, before it is reassigned below.
        super.cancelTask();
        // Must be set before new UserInfoTask is called, because the task's field initializer
        // copies it.
        this.offerType = cType;
        // Missing credentials throw OTException to the caller here, before any task exists, so
        // they never reach the callback.
        UrlBuilder.checkCredentials(secretKey, appId, userId);
        Uri.Builder uriBuilder = new Uri.Builder();
        // Uri.Builder percent-encodes each query value, and the built string becomes the task's
        // single argument.
        uriBuilder.scheme("https")
                .authority("www.veldavex.com")
                .appendPath("api")
                .appendPath("userinfo")
                .appendQueryParameter("secretkey", secretKey)
                .appendQueryParameter("USER_ID", userId)
                .appendQueryParameter("appid", appId);
        asyncTask = new UserInfoTask(callback);
        ((UserInfoTask) asyncTask).execute(new String[]{uriBuilder.build().toString()});
    }
}
