/*
 * Sends a user's survey answers to the set_answers endpoint and returns the server's parsed
 * SurveyResult. There is no starter method: a caller creates a SurveyAnswerTask through a sender
 * instance, sets offerId on the sender and executes the task with a list of Survey answers. In the
 * background, the task builds a JSON object from the answers by hand and builds the URL from the
 * surveys config credentials and the optional offer id. It then posts that text as the "data" form
 * field and parses the first response element, and onPostExecute calls onAnswers or onError on the
 * main thread.
 */
package com.veldavex.sdk.api.request;

import android.net.Uri;
import android.os.AsyncTask;

import com.veldavex.sdk.SurveysConfig;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.api.url.UrlBuilder;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.model.SurveyResult;
import com.veldavex.sdk.model.type.AnswerType;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.net.MultipartRequest;
import com.veldavex.sdk.net.parse.SurveyParser;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SurveyAnswerSender
        extends BaseRequest {

    @SuppressWarnings("UnusedDeclaration")
    public interface SurveyAnswerCallback {
        void onAnswers(SurveyResult answers);
        void onError(OTException exception);
    }

    /**
     * The task reads this on the background thread when it runs. It must be non-null, and an empty
     * string leaves offer_id off the URL.
     */
    public String offerId;

    public final class SurveyAnswerTask extends AsyncTask<List<Survey>, Void, SurveyAnswerTask.SurveyAnswerResult> {
        private SurveyAnswerCallback listener;

        public SurveyAnswerTask(SurveyAnswerCallback listener) {
            this.listener = listener;
        }

        private String requestUrl;
        private String response;

        @Override
        protected SurveyAnswerResult doInBackground(List<Survey>... params) {
            return submitAnswers(params);
        }

        @Override
        protected void onPostExecute(SurveyAnswerResult result) {
            if (result.error == null) {
                listener.onAnswers(result.answers);
            } else {
                listener.onError(result.error);
            }
        }

        final class SurveyAnswerResult {
            SurveyResult answers;
            OTException error;

            public SurveyAnswerResult(SurveyResult answers) {
                this.answers = answers;
            }

            public SurveyAnswerResult(OTException error) {
                this.error = error;
            }
        }

        private SurveyAnswerResult submitAnswers(List<Survey>... params) {
            try {

                String data = "";

                List<Survey> answers = params[0];

                // The object is built by string concatenation. Each answer becomes
                // "surveyId":[values], the entries are separated by ", ", and the closing brace
                // follows the last one.
                String temp = "{";

                for (int i = 0; i < answers.size(); i++) {
                    Survey answer = answers.get(i);

                    // For example, answers A (MULTI_PUNCH, tags x and y) and B (title t) become
                    // {"A":["x","y"], "B":["t"]}; every value is an array, even a single answer.
                    if (answer.answerType == AnswerType.MULTI_PUNCH) {
                        String list = "";
                        for (int j = 0; j < answer.tags.size(); j++) {
                            String item = answer.tags.get(j);
                            // JSONObject.quote adds the surrounding quotes and escapes the
                            // content. surveyId, by contrast, is placed between literal quotes
                            // without escaping.
                            item = JSONObject.quote(item);
                            if (j + 1 != answer.tags.size()) {
                                item += ",";
                            }
                            list += item;
                        }
                        temp += "\"" + answer.surveyId + "\":[" + list + "]";
                    } else {
                        temp += "\"" + answer.surveyId + "\":[" + JSONObject.quote(answer.title) + "]";
                    }

                    // The last answer closes the object instead of adding a separator, so no
                    // trailing comma is written.
                    if (i + 1 == answers.size()) {
                        temp += "}";
                    } else {
                        temp += ", ";
                    }
                }
                // With no answers the loop never runs and temp would be just "{", hence the
                // explicit empty object.
                data = answers.isEmpty() ? "{}" : temp;

                final String offerId = SurveyAnswerSender.this.offerId;

                final SurveysConfig c = SurveysConfig.getInstance();

                String secretKey = c.secretKey;
                String appId = c.appId;
                String userId = c.userId;

                // This check runs inside the task, so a credentials failure goes through the catch
                // blocks below instead of reaching the code that started the task.
                UrlBuilder.checkCredentials(secretKey, appId, userId);

                final Uri.Builder builder = new Uri.Builder();
                builder.scheme("https")
                        .authority("www.rewards.example")
                        .appendPath("surveys_api")
                        .appendPath("v1")
                        .appendPath("set_answers")
                        .appendQueryParameter("secretkey", secretKey)
                        .appendQueryParameter("USER_ID", userId)
                        .appendQueryParameter("appid", appId);
                if (!offerId.isEmpty()) {
                    builder.appendQueryParameter("offer_id", offerId);
                }

                final String url = builder.build().toString();
                requestUrl = url + data;

                final MultipartRequest request = new MultipartRequest(url, "UTF-8");

                request.addFormField("data", data);
                // requestUrl ends up as the URL followed by the request's log text; that value and
                // response are what a parse-error report carries.
                requestUrl = url + request.log.toString();

                List<String> responseText = request.execute();

                // An empty response list is turned into a message-less Exception, so it takes the
                // generic code 1010 path.
                if (responseText.size() < 1) {
                    throw new Exception();
                }

                // The response is stored before parsing, so a JSONException from parseSurvey can
                // report the exact text received.
                response = responseText.get(0);

                SurveyResult answersResult = SurveyParser.parseSurvey(responseText.get(0));

                return new SurveyAnswerResult(answersResult);

            } catch (UnknownHostException e) {
                return new SurveyAnswerResult(ErrorFactory.create(1005,
                        "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new SurveyAnswerResult(ErrorFactory.create(1006,
                        "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                // Unlike the fetchers' reports, this one also includes the offer id.
                ErrorReporter.getInstance().reportParseError(
                        OfferType.SURVEYS, requestUrl, response, offerId);
                return new SurveyAnswerResult(ErrorFactory.create(1007,
                        "The request did not succeed, unable to parse the response", ErrorLevel.ERROR));
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                // The caller sees the underlying cause when the exception has a message, and the
                // generic sentence otherwise.
                String details = e.getMessage();
                if (details == null) {
                    details = "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.";
                }
                return new SurveyAnswerResult(ErrorFactory.create(1010, details, ErrorLevel.ERROR));
            }
        }
    }

}
