/*
 * Sends an analytics event as a multipart form to the log_event endpoint. Callers create an
 * EventTask and execute it with an Event. logEvent runs on a background thread: it builds the URL,
 * copies the Event's members into form fields and executes the MultipartRequest. It then looks for
 * an error_desc in the first response string. Every outcome, including each caught failure,
 * becomes an EventTaskResult holding either a message or an OTException.
 */
package com.veldavex.sdk.api.request;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldavex.sdk.net.MultipartRequest;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Event;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRequest extends BaseRequest {

    public final class EventTask extends AsyncTask<Event, Void, EventTask.EventTaskResult> {
        private EventCallback callback;
        private String requestUrl;
        private String response;
        /**
         * The event's timestamp as text, passed with the parse-error report so the failing event
         * can be matched.
         */
        private String eventId;

        public EventTask(EventCallback callback) {
            this.callback = callback;
        }

        @Override
        protected final EventTaskResult doInBackground(Event... params) {
            return logEvent(params);
        }

        @Override
        protected final void onPostExecute(EventTaskResult resultObject) {
        }

        private EventTaskResult logEvent(Event[] params) {

            try {

                // Only the first Event is used. Executing with no argument throws
                // ArrayIndexOutOfBoundsException, which the generic catch turns into code 1000.
                Event event = params[0];
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme("https").authority("www.veldavex.com").appendPath("api").appendPath("log_event");
                requestUrl = uriBuilder.build().toString();
                eventId = String.valueOf(event.timestamp);
                MultipartRequest multipartRequest = new MultipartRequest(requestUrl, "UTF-8");
                multipartRequest.addHeader("User-Agent", "VeldaVexAndroidSdk");
                // Form fields take Event members under the server's field names. For example,
                // offer_id carries event.timestamp, the same value as eventId.
                multipartRequest.addFormField("offer_id", Long.toString(event.timestamp));
                multipartRequest.addFormField("app_id", event.userId);
                multipartRequest.addFormField("pub_id", event.token);
                multipartRequest.addFormField("pub_user_id", event.source);
                multipartRequest.addFormField("event_name", event.eventName);

                // Taken after the fields are added, so a parse-error report carries the request's
                // log along with the URL.
                requestUrl = requestUrl + multipartRequest.log.toString();

                List<String> list = multipartRequest.execute();
                // An empty response list skips parsing and falls through to the empty-message
                // result.
                if (list.size() > 0) {
                    response = list.get(0);

                    JSONObject jsonObj = new JSONObject(list.get(0));
                    // optString gives "" for a missing key, so a missing and an empty error_desc
                    // are treated alike.
                    String errorDesc = jsonObj.optString("error_desc");
                    if (!TextUtils.isEmpty(errorDesc))
                        return new EventTaskResult(errorDesc);
                }

                // An empty message means the server sent no error_desc.
                return new EventTaskResult("");

            } catch (UnknownHostException e) {
                return new EventTaskResult(
                        ErrorFactory.create(1005,
                                "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new EventTaskResult(
                        ErrorFactory.create(1006,
                                "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                // Reported under OfferType.REWARDED_VIDEO, with the event id attached.
                ErrorReporter.getInstance().reportParseError(OfferType.REWARDED_VIDEO, requestUrl, response, eventId);
                return new EventTaskResult(
                        ErrorFactory.create(1007,
                                "The request did not succeed, unable to parse the response", ErrorLevel.ERROR));
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                return new EventTaskResult(ErrorFactory.create(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }

        /**
         * Exactly one of error or message is set, depending on which constructor was used.
         */
        final class EventTaskResult {
            private OTException error;
            private String message;

            public EventTaskResult(String message) {
                this.message = message;
            }

            public EventTaskResult(OTException error) {
                this.error = error;
            }
        }
    }

    public interface EventCallback {
    }
}
