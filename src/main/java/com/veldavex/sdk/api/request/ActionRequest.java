/*
 * Sends one GET request for an action and tells an ActionCallback whether the server answered with
 * status "Success". submitAction builds the URL and starts an ActionTask. The task downloads and
 * checks the reply in executeRequest on a background thread. onPostExecute then calls onSuccess or
 * onError on the UI thread, depending on whether the ActionTaskResult holds an error. Network
 * failures, parse failures, server refusals and other exceptions each become an OTException with
 * its own code.
 */
package com.veldavex.sdk.api.request;

import android.os.AsyncTask;

import com.veldavex.sdk.api.url.UrlBuilder;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionRequest extends BaseRequest {

    /**
     * An OTException raised while building the URL reaches the caller, and then no task is
     * created.
     */
    public final ActionTask submitAction(String appId, String secretKey, OfferType type, ActionCallback callback
    ) throws OTException {

        // buildAppInitUrl takes secretKey before appId, the reverse of this method's parameter order.
        String requestUrl = UrlBuilder.buildAppInitUrl(secretKey, appId, type.value);

        ActionTask task = new ActionTask(callback);
        // AsyncTask rules apply: execute must be called on the UI thread, and each ActionTask
        // instance can run only once.
        task.execute(requestUrl);

        return task;
    }

    public final class ActionTask extends AsyncTask<String, Void, ActionTask.ActionTaskResult> {

        /**
         * Stored on the task so the JSON catch branch can report the URL and raw body that failed
         * to parse.
         */
        private ActionCallback callback;
        private String requestUrl;
        private String response;

        ActionTask(ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        protected final ActionTaskResult doInBackground(String... params) {
            return executeRequest(params);
        }

        @Override
        protected final void onPostExecute(ActionTaskResult resultOject) {
            // A null error means the status constructor was used, so the request succeeded.
            if (resultOject.error == null)
                callback.onSuccess();
            else callback.onError(resultOject.error);
        }

        private ActionTaskResult executeRequest(String[] params) {

            try {
                requestUrl = params[0];
                response = downloadText(requestUrl);

                JSONObject jsonObj = new JSONObject(response);

                // The comparison is case-sensitive, so a status of "success" or a missing status
                // goes to the error branch.
                if (jsonObj.has("status") && jsonObj.getString("status").equals("Success")) {
                    String status = jsonObj.getString("status");
                    return new ActionTaskResult(status);
                } else {
                    // getString throws JSONException when error_desc is absent. So a reply such as
                    // {"status":"Failed"} ends as code 1007, not 1008.
                    throw new OTException(1008
                            , jsonObj.getString("error_desc"), ErrorLevel.ERROR);
                }

            } catch (UnknownHostException e) {
                return new ActionTaskResult(ErrorFactory.create(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new ActionTaskResult(ErrorFactory.create(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                // The parse error is reported under OfferType.SURVEYS whatever type was submitted.
                ErrorReporter.getInstance().reportParseError(OfferType.SURVEYS, requestUrl, response);
                return new ActionTaskResult(ErrorFactory.create(1007, "Sorry, there are no offers for your location at the moment, try again later", ErrorLevel.ERROR));
            } catch (OTException e) {
                // This carries the 1008 refusal thrown above, unchanged.
                return new ActionTaskResult(e);
            } catch (Exception e) {
                // Any other failure lands here as 1000. One example is an HTTP error status, since
                // HttpURLConnection.getInputStream then throws an IOException.
                Logger.logDebug(e.getMessage());
                return new ActionTaskResult(ErrorFactory.create(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }

        }

        /**
         * Exactly one of error or status is set, and status can only hold the literal "Success".
         */
        final class ActionTaskResult {
            OTException error;
            private String status;

            public ActionTaskResult(String status) {
                this.status = status;
            }

            public ActionTaskResult(OTException error) {
                this.error = error;
            }
        }
    }

    public interface ActionCallback {

        void onSuccess();

        void onError(OTException error);
    }
}
