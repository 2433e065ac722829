/*
 * Uploads a failed request's URL, its response text and an offer id to the log_error endpoint as
 * multipart form fields, on a background thread. sendLogError stores the four inputs in the
 * sender's fields and starts a LogErrorTask. The task picks credentials from the config singleton
 * that matches the stored source, puts them in the endpoint URL as query parameters, posts the
 * fields and reads "status" from the first element returned. Only failures reach the caller:
 * onPostExecute calls onError for an error result and otherwise returns without any callback.
 */
package com.veldavex.sdk.api.request;

import android.net.Uri;
import android.os.AsyncTask;

import com.veldavex.sdk.AppConfig;
import com.veldavex.sdk.NonIncentConfig;
import com.veldavex.sdk.OfferWallConfig;
import com.veldavex.sdk.SurveysConfig;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.net.MultipartRequest;
import com.veldavex.sdk.net.parse.JsonHelper;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;

public final class LogErrorSender
        extends BaseRequest {

    public interface LogErrorCallback {
        void onError(OTException exception);
    }

    /**
     * The arguments are kept in fields rather than handed to the task, so the task reads them when
     * it runs on the background thread. Calling this again on the same sender before an earlier
     * task has read them makes that task send the newer values.
     */
    public final LogErrorTask sendLogError(OfferType source, String requestUrl, String response, String offerId, LogErrorCallback callback) {
        this.offerId = offerId;
        this.request = requestUrl;
        this.response = response;
        this.source = source;

        LogErrorTask task = new LogErrorTask(callback);
        task.execute();
        return task;
    }

    /**
     * These fields are public and mutable, so any code holding the sender can change what a
     * pending task uploads.
     */
    public String offerId;
    public String request;
    public String response;
    OfferType source;

    public final class LogErrorTask extends AsyncTask<Void, Void, LogErrorTask.LogErrorResult> {
        private LogErrorCallback listener;

        public LogErrorTask(LogErrorCallback listener) {
            this.listener = listener;
        }

        @Override
        protected LogErrorResult doInBackground(Void... params) {
            return sendRequest();
        }

        @Override
        protected void onPostExecute(LogErrorResult result) {
            // A result without an error produces no callback, whether status is "success" or
            // anything else. Callers therefore learn only about transport, parse or unexpected
            // failures.
            if (result.error == null) {
                if ("success".equals(result.status)) {
                    return;
                }
            } else {
                listener.onError(result.error);
            }
        }

        final class LogErrorResult {
            OTException error;
            String status;

            /**
             * Holds the server's "status" text exactly as returned; nothing here checks its value.
             */
            public LogErrorResult(String status) {
                this.status = status;
            }

            public LogErrorResult(OTException error) {
                this.error = error;
            }
        }

        private LogErrorResult sendRequest() {
            try {
                // These keep their initial values when source is null or a type other than the
                // four handled below.
                String secretKey = "";
                String appId = "";
                String userId = "";

                // All four singletons are fetched up front, even though only the one matching
                // source is read.
                OfferWallConfig offerWallConfig = OfferWallConfig.getInstance();
                AppConfig rewardedVideoConfig = AppConfig.getInstance();
                NonIncentConfig nonIncentConfig = NonIncentConfig.getInstance();
                SurveysConfig surveysConfig = SurveysConfig.getInstance();

                // Enum constants are matched by reference here. REWARDED_VIDEO takes its
                // credentials from AppConfig.
                if (source == OfferType.OFFER_WALL) {
                    secretKey = offerWallConfig.secretKey;
                    appId = offerWallConfig.appId;
                    userId = offerWallConfig.userId;
                } else if (source == OfferType.REWARDED_VIDEO) {
                    secretKey = rewardedVideoConfig.secretKey;
                    appId = rewardedVideoConfig.appId;
                    userId = rewardedVideoConfig.userId;
                } else if (source == OfferType.NON_INCENT_WALL) {
                    secretKey = nonIncentConfig.secretKey;
                    appId = nonIncentConfig.appId;
                    userId = nonIncentConfig.userId;
                } else if (source == OfferType.SURVEYS) {
                    secretKey = surveysConfig.secretKey;
                    appId = surveysConfig.appId;
                    userId = surveysConfig.userId;
                }

                // Uri.Builder encodes each query value, so credentials that contain reserved
                // characters still produce a valid URL.
                final Uri.Builder builder = new Uri.Builder();
                builder.scheme("https")
                        .authority("www.rewards.example")
                        .appendPath("surveys_api")
                        .appendPath("v1")
                        .appendPath("log_error")
                        .appendQueryParameter("secretkey", secretKey)
                        .appendQueryParameter("USER_ID", userId)
                        .appendQueryParameter("appid", appId);

                final String url = builder.build().toString();

                final MultipartRequest request = new MultipartRequest(url, "UTF-8");

                request.addFormField("request", LogErrorSender.this.request);
                request.addFormField("response", LogErrorSender.this.response);
                request.addFormField("offer_id", LogErrorSender.this.offerId);

                // Only the first element of the returned list is parsed; an empty list is treated
                // as a failure below.
                List<String> responseText = request.execute();

                if (responseText.size() < 1) {
                    // This exception has no message, so it lands in the last catch, where the
                    // generic text replaces the null message and the error goes out with code
                    // 1010.
                    throw new Exception();
                }

                // A JSONException from reading "status" becomes code 1007. Unlike the fetchers,
                // this class sends nothing to the error reporter.
                String status = JsonHelper.getJsonString(responseText.get(0), "status");

                return new LogErrorResult(status);

            } catch (UnknownHostException e) {
                return new LogErrorResult(ErrorFactory.create(1005,
                        "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new LogErrorResult(ErrorFactory.create(1006,
                        "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                return new LogErrorResult(ErrorFactory.create(1007,
                        "The request did not succeed, unable to parse the response", ErrorLevel.ERROR));
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                String details = e.getMessage();
                // The caller sees the underlying cause when the exception has a message, and the
                // generic sentence otherwise.
                if (details == null) {
                    details = "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.";
                }
                return new LogErrorResult(ErrorFactory.create(1010, details, ErrorLevel.ERROR));
            }
        }
    }
}
