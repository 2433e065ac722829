/*
 * Fetches a user's credit amounts for one offer wall type on a background thread and hands them
 * back through CreditsCallback on the main thread. fetchCredits records the wall type on the
 * fetcher, builds the totals URL and starts a fresh CreditsTask with it. The task downloads the
 * text, reads the first entry of response.results and wraps either the two amounts or an
 * OTException in a CreditsResult, which onPostExecute routes to onSuccess or onError. The wall
 * type is fetcher state that the task reads later, when it reports a parse failure.
 */
package com.veldavex.sdk.api.request;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.api.url.UrlBuilder;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreditsFetcher
        extends BaseRequest {

    @SuppressWarnings("UnusedDeclaration")
    public interface CreditsCallback {
        void onSuccess(double newAmount, double totalAmount);
        void onError(OTException exception);
    }

    /**
     * The URL is built before the task exists, so an OTException from UrlBuilder reaches the
     * caller directly and no request is made. Each call makes a new task because an AsyncTask can
     * be executed only once.
     */
    public final CreditsTask fetchCredits(CreditsCallback callback,
                                          OfferType wallType) throws OTException {
        this.wallType = wallType;
        final String url = UrlBuilder.buildUserTotalsUrl(wallType);
        CreditsTask task = new CreditsTask(callback);
        task.execute(url);
        return task;
    }

    /**
     * The task's JSON error handler reads this when it runs, so a second fetchCredits on the same
     * fetcher before the first task fails changes the type that failure is reported under.
     */
    OfferType wallType;

    public final class CreditsTask extends AsyncTask<String, Void, CreditsTask.CreditsResult> {
        private CreditsCallback listener;

        CreditsTask(CreditsCallback listener) {
            this.listener = listener;
        }

        private String requestUrl;
        private String response;

        @Override
        protected CreditsResult doInBackground(String... params) {
            return doRequest(params);
        }

        @Override
        protected void onPostExecute(CreditsResult result) {
            // Exactly one callback fires per task. Each CreditsResult constructor sets only its
            // own fields, so a result carries either an error or the two amounts, never both.
            if (result.error == null) {
                listener.onSuccess(result.newAmount, result.totalAmount);
            } else {
                listener.onError(result.error);
            }
        }

        final class CreditsResult {
            OTException error;
            double newAmount;
            double totalAmount;

            public CreditsResult(double newAmount, double totalAmount) {
                this.newAmount = newAmount;
                this.totalAmount = totalAmount;
            }

            public CreditsResult(OTException error) {
                this.error = error;
            }
        }

        private CreditsResult doRequest(String... params) {
            try {
                requestUrl = params[0];

                response = BaseRequest.downloadText(requestUrl);

                // The expected shape, e.g.
                // {"response":{"results":[{"new_amount":5,"total_amount":20}]}}, gives
                // onSuccess(5.0, 20.0); only the first results entry is read.
                JSONObject json = new JSONObject(response);

                JSONObject jsonCredits = json.getJSONObject("response");

                JSONArray jsonCreditsResults = jsonCredits.optJSONArray("results");
                JSONObject jsonCreditsArr = jsonCreditsResults.optJSONObject(0);

                // optDouble returns NaN for a missing or non-numeric key, so such a response is
                // delivered as NaN amounts rather than as an error.
                return new CreditsResult(jsonCreditsArr.optDouble("new_amount"), jsonCreditsArr.optDouble("total_amount"));
            } catch (UnknownHostException e) {
                return new CreditsResult(ErrorFactory.create(1005,
                        "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new CreditsResult(ErrorFactory.create(1006,
                        "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                // The request URL and raw response text go to the error reporter before the
                // user-facing error is built, so the malformed data can be examined later.
                ErrorReporter.getInstance().reportParseError(wallType, requestUrl, response);
                return new CreditsResult(ErrorFactory.create(1007,
                        "Sorry,  data about credits not found", ErrorLevel.ERROR));
            } catch (OTException e) {
                return new CreditsResult(e);
            } catch (Exception e) {
                // Any other failure is only logged at debug level and surfaced as the generic code
                // 1000 error.
                Logger.logDebug(e.getMessage());
                return new CreditsResult(ErrorFactory.create(1000,
                        "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                        ErrorLevel.ERROR));
            }
        }
    }

}
