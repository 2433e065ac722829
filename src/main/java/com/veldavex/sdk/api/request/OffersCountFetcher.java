/*
 * Downloads the offer listing from the URL that UrlBuilder provides, on a background thread, and
 * reports how many offers it holds through OffersCountCallback. fetchOffersCount starts a new
 * OffersCountTask with that URL. The task passes the raw text to OfferParser for the currency name
 * and the count. On the main thread, onPostExecute forwards either the count to onCount or an
 * OTException to onError.
 */
package com.veldavex.sdk.api.request;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.api.url.UrlBuilder;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.net.parse.OfferParser;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public final class OffersCountFetcher
        extends BaseRequest {

    @SuppressWarnings("UnusedDeclaration")
    public interface OffersCountCallback {
        void onCount(int count);
        void onError(OTException exception);
    }

    /**
     * An OTException from building the URL propagates to the caller before any task exists.
     */
    public final OffersCountTask fetchOffersCount(OffersCountCallback callback) throws OTException {
        final String url = UrlBuilder.buildOffersCountUrl();
        OffersCountTask task = new OffersCountTask(callback);
        task.execute(url);
        return task;
    }

    public final class OffersCountTask extends AsyncTask<String, Void, OffersCountTask.OffersCountResult> {
        private OffersCountCallback listener;

        OffersCountTask(OffersCountCallback listener) {
            this.listener = listener;
        }

        /**
         * These are kept on the task so the JSON error handler can report exactly what was
         * requested and received; response stays null if the download itself failed.
         */
        private String requestUrl;
        private String response;

        @Override
        protected OffersCountResult doInBackground(String... params) {
            return doRequest(params);
        }

        @Override
        protected void onPostExecute(OffersCountResult result) {
            // A count of zero still goes to onCount; only exceptions raised during the request
            // reach onError.
            if (result.error == null) {
                listener.onCount(result.count);
            } else {
                listener.onError(result.error);
            }
        }

        final class OffersCountResult {
            OTException error;
            private String label;
            int count;

            public OffersCountResult(String label, int count) {
                this.label = label;
                this.count = count;
            }

            public OffersCountResult(OTException error) {
                this.error = error;
            }
        }

        private OffersCountResult doRequest(String... params) {
            try {
                requestUrl = params[0];

                response = BaseRequest.downloadText(requestUrl);
                // Both parsers read the same raw text. A JSONException from either one skips the
                // count and ends in the code 1007 branch.
                String label = OfferParser.parseCurrencyName(response);
                int resultCount = OfferParser.parseOffersCount(response);

                return new OffersCountResult(label, resultCount);

            } catch (UnknownHostException e) {
                return new OffersCountResult(ErrorFactory.create(1005,
                        "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new OffersCountResult(ErrorFactory.create(1006,
                        "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                //No offers for your location at the moment
                ErrorReporter.getInstance().reportParseError(
                        OfferType.OFFER_WALL, requestUrl, response);
                // Any JSON parse failure, including a malformed response, is shown to the user as
                // having no offers for their location. The raw exchange has already gone to the
                // error reporter under OFFER_WALL.
                return new OffersCountResult(ErrorFactory.create(1007,
                        "Sorry, there are no offers for your location at the moment, try again later",
                        ErrorLevel.ERROR));
            } catch (OTException e) {
                // OTExceptions raised while downloading or parsing keep their own code and
                // message.
                return new OffersCountResult(e);
            } catch (Exception e) {
                // Everything else is logged at debug level and collapsed into the generic code
                // 1000 error.
                Logger.logDebug(e.getMessage());
                return new OffersCountResult(ErrorFactory.create(1000,
                        "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                        ErrorLevel.ERROR));
            }
        }

    }


}
