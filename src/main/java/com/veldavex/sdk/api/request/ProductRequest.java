/*
 * Fetches the surveys list in a ProductTask and delivers it to a ProductCallback. fetchProduct
 * builds the URL and starts the task. loadProduct downloads the body on a background thread and
 * passes it whole to SurveyParser.parseSurvey. onPostExecute then calls onSuccess with the parsed
 * SurveyResult, or onError with an OTException. Network failures map to 1005 and 1006, and parse
 * failures to 1007 with the parser's own message. OTExceptions pass through, and anything else
 * becomes 1000.
 */
package com.veldavex.sdk.api.request;

import android.os.AsyncTask;

import com.veldavex.sdk.net.parse.SurveyParser;
import com.veldavex.sdk.api.url.UrlBuilder;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.SurveyResult;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * Fetches the surveys list (a SurveyResult) by handing the whole response body to SurveyParser.parseSurvey.
 */
public final class ProductRequest extends BaseRequest {

    /**
     * The URL comes from buildSurveysUrl with the fixed argument "key_empty". An OTException from
     * it reaches the caller, and then no task starts.
     */
    public final ProductTask fetchProduct(ProductCallback callback) throws OTException {
        String requestUrl = UrlBuilder.buildSurveysUrl("key_empty");

        ProductTask task = new ProductTask(callback);
        // AsyncTask rules apply: execute on the UI thread, and each ProductTask instance runs only
        // once.
        task.execute(requestUrl);
        return task;
    }

    public final class ProductTask extends AsyncTask<String, String, ProductTask.ProductTaskResult> {
        private ProductCallback callback;
        /**
         * Kept on the task so the JSON catch branch can report the URL and raw body that failed to
         * parse.
         */
        private String requestUrl;
        private String response;

        ProductTask(ProductCallback callback) {
            this.callback = callback;
        }

        @Override
        protected final ProductTaskResult doInBackground(String... params) {
            return loadProduct(params);
        }

        @Override
        protected final void onPostExecute(ProductTaskResult resultObject) {
            // A null error means the SurveyResult constructor was used.
            if (resultObject.error == null)
                callback.onSuccess(resultObject.product);
            else callback.onError(resultObject.error);
        }

        private ProductTaskResult loadProduct(String[] params) {
            try {
                requestUrl = params[0];
                response = downloadText(requestUrl);

                // A JSONException from the parser becomes code 1007 carrying the exception's
                // message, not a fixed text. An OTException from it is passed on unchanged.
                SurveyResult result = SurveyParser.parseSurvey(response);

                return new ProductTaskResult(result);

            } catch (UnknownHostException e) {
                return new ProductTaskResult(
                        ErrorFactory.create(1005,
                                "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new ProductTaskResult(
                        ErrorFactory.create(1006,
                                "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                // Reported under OfferType.SURVEYS.
                ErrorReporter.getInstance().reportParseError(OfferType.SURVEYS, requestUrl, response);
                return new ProductTaskResult(
                        ErrorFactory.create(1007,
                                e.getMessage(), ErrorLevel.ERROR));
            } catch (OTException e) {
                return new ProductTaskResult(e);
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                return new ProductTaskResult(ErrorFactory.create(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }

        /**
         * Exactly one of error or product is set, depending on which constructor was used.
         */
        final class ProductTaskResult {
            OTException error;
            SurveyResult product;

            public ProductTaskResult(SurveyResult product) {
                this.product = product;
            }

            public ProductTaskResult(OTException error) {
                this.error = error;
            }
        }
    }

    /**
     * Both methods are called from onPostExecute, on the UI thread.
     */
    public interface ProductCallback {
        void onSuccess(SurveyResult result);
        void onError(OTException error);
    }
}
