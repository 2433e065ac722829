/*
 * Loads a survey's questions, or a redirect link, from the URL passed to SurveyTask.execute. The
 * outcome goes to a SurveysCallback as a SurveyResult or an OTException. loadSurveys downloads and
 * parses the JSON on a background thread. A reply with questions yields a list filled by
 * SurveyParser. A reply with only redirect_url yields that link. Any other reply is classified by
 * its error fields. offerId is set on the enclosing request and is used only in parse-error
 * reports.
 */
package com.veldavex.sdk.api.request;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldavex.sdk.net.parse.SurveyParser;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Question;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SurveyRequest extends BaseRequest {

    /**
     * Read by the task only when a parse error is reported, so it holds whatever value it has at
     * that moment.
     */
    public String offerId;

    public final class SurveyTask extends AsyncTask<String, String, SurveyTask.SurveyTaskResult> {
        private SurveysCallback callback;
        private String requestUrl;
        private String response;

        public SurveyTask(SurveysCallback callback) {
            this.callback = callback;
        }

        @Override
        protected final SurveyTaskResult doInBackground(String... params) {
            return loadSurveys(params);
        }

        @Override
        protected final void onPostExecute(SurveyTaskResult resultObject) {
            if (resultObject.error == null)
                callback.onSuccess(resultObject.result);
            else callback.onError(resultObject.error);
        }

        private SurveyTaskResult loadSurveys(String[] params) {

            try {
                requestUrl = params[0];
                response = downloadText(requestUrl);
                JSONObject jsonObj = new JSONObject(response);

                // Stays null when only redirect_url is present, so result.surveys is then null.
                ArrayList<Question> questions = null;

                SurveyResult result = new SurveyResult();

                if (jsonObj.has("questions") || jsonObj.has("redirect_url")) {

                    if (jsonObj.has("questions")){
                        questions = new ArrayList<Question>();
                        // Re-tokenizes the questions text to tell an object from an array. A value
                        // that is neither, such as "questions": 5, fills no list, and an empty
                        // list is returned as success.
                        Object json = new JSONTokener(jsonObj.getString("questions")).nextValue();
                        if (json instanceof JSONObject) {
                            SurveyParser.parseQuestion(questions, jsonObj.getJSONObject("questions"));
                        } else if (json instanceof JSONArray) {
                            SurveyParser.parseQuestions(questions, jsonObj.getJSONArray("questions"));
                        }

                    } else if (jsonObj.has("redirect_url")) {
                        result.redirectUrl = jsonObj.getString("redirect_url");
                    }

                    result.surveys = questions;

                    return new SurveyTaskResult(result);

                } else {

                    String errorDesc = jsonObj.optString("error_desc");
                    // Checked in order: error.message gives 1010, then a non-empty error_desc
                    // gives 1008, then otherwise 1007. If "error" is not an object, getJSONObject
                    // throws JSONException, which also ends as 1007.
                    if (jsonObj.has("error") && jsonObj.getJSONObject("error").has("message")) {
                        String msg = jsonObj.getJSONObject("error").getString("message");
                        throw new OTException(1010, msg, ErrorLevel.ERROR);
                    } else if (!TextUtils.isEmpty(errorDesc)) {
                        throw new OTException(1008, errorDesc, ErrorLevel.ERROR);
                    } else {
                        throw new JSONException("Invalid JSON response");
                    }
                }

            } catch (UnknownHostException e) {
                return new SurveyTaskResult(
                        ErrorFactory.create(1005,
                                "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new SurveyTaskResult(
                        ErrorFactory.create(1006,
                                "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                // Reported under OfferType.SURVEYS, with the request's offerId attached.
                ErrorReporter.getInstance().reportParseError(OfferType.SURVEYS, requestUrl, response, offerId);
                return new SurveyTaskResult(
                        ErrorFactory.create(1007,
                                e.getMessage(), ErrorLevel.ERROR));
            } catch (OTException e) {
                // The 1010 and 1008 exceptions thrown above arrive here unchanged.
                return new SurveyTaskResult(e);
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                return new SurveyTaskResult(ErrorFactory.create(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }


        /**
         * Exactly one of error or result is set, depending on which constructor was used.
         */
        final class SurveyTaskResult {
            OTException error;
            SurveyResult result;

            public SurveyTaskResult(SurveyResult result) {
                this.result = result;
            }

            public SurveyTaskResult(OTException error) {
                this.error = error;
            }
        }
    }

    public interface SurveysCallback {
        void onSuccess(SurveyResult result);
        void onError(OTException error);
    }

    /**
     * This nested SurveyResult is separate from com.veldavex.sdk.model.SurveyResult, which
     * ProductRequest uses. At most one of its fields is filled by loadSurveys.
     */
    public static final class SurveyResult {
        public ArrayList<Question> surveys;
        public String redirectUrl;
    }
}
