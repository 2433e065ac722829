/*
 * Turns a raw survey response string into a SurveyResult. parseSurvey picks one branch by the
 * first key found among questions, surveys and redirect_url. It fills questions through
 * parseQuestion or parseQuestions, fills survey offers through parseSurveyOffers, or stores the
 * redirect URL. Every step reads required keys with get methods, so a missing key raises
 * JSONException. When none of the three keys is present, the error fields become an OTException or
 * a JSONException.
 */
package com.veldavex.sdk.net.parse;

import android.text.TextUtils;

import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Answer;
import com.veldavex.sdk.model.Intro;
import com.veldavex.sdk.model.Question;
import com.veldavex.sdk.model.SurveyOffer;
import com.veldavex.sdk.model.SurveyList;
import com.veldavex.sdk.model.SurveyResult;
import com.veldavex.sdk.model.type.AnswerType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Factory method for generation
 * Surveys
 * {@link SurveyResult}
 */
public final class SurveyParser {

    /**
     * @param json response from server
     * @return object {@link SurveyResult}
     * @throws JSONException Invalid json Format
     */
    public static SurveyResult parseSurvey(String json) throws JSONException, OTException {
        // Throws JSONException when the string is not a JSON object.
        final JSONObject jsonObj = new JSONObject(json);
        SurveyResult result;
        SurveyList surveys = null;
        ArrayList<Question> questions = new ArrayList<>();
        result = new SurveyResult();
        // The first key present, in the order questions, surveys, redirect_url, picks the branch.
        // For example, a response holding both questions and surveys parses only the questions and
        // leaves surveys null.
        if (jsonObj.has("questions") || jsonObj.has("surveys") || jsonObj.has("redirect_url")) {
            if (jsonObj.has("questions")) {

                // intro is optional, but each of its four keys is required, and getString throws
                // JSONException when one is missing.
                if (jsonObj.has("intro")) {
                    JSONObject intro = jsonObj.getJSONObject("intro");
                    String entryText = intro.getString("entry_text");
                    String entryTitle = intro.getString("entry_title");
                    String entryBody = intro.getString("entry_body");
                    String entryFooter = intro.getString("entry_footer");
                    result.intro = new Intro(entryText, entryTitle, entryBody, entryFooter);
                }

                // Reads questions as text and tokenizes it again to tell a single object from an
                // array; any other kind of value adds no questions.
                Object questionJSON = new JSONTokener(jsonObj.getString("questions")).nextValue();

                if (questionJSON instanceof JSONObject) {
                    parseQuestion(questions, jsonObj.getJSONObject("questions"));
                } else if (questionJSON instanceof JSONArray) {
                    parseQuestions(questions, jsonObj.getJSONArray("questions"));
                }
            } else if (jsonObj.has("surveys")) {
                List<SurveyOffer> offers = new ArrayList<>();
                JSONArray offersArr = jsonObj.getJSONArray("surveys");
                // currency and default_icon are required; a missing one throws before any offer is
                // parsed.
                String currency = jsonObj.getString("currency");
                String defaultIcon = jsonObj.getString("default_icon");
                parseSurveyOffers(offers, defaultIcon, offersArr);
                surveys = new SurveyList(offers, currency, defaultIcon);
            } else if (jsonObj.has("redirect_url")) {
                // In this branch questions stays an empty list and surveys stays null.
                result.redirectUrl = jsonObj.getString("redirect_url");
            }
        } else {
            String errorDesc = jsonObj.optString("error_desc");
            // A status equal to the string "Success" together with an error object raises
            // OTException 1010 carrying error.message, for example
            // {"status":"Success","error":{"message":"x"}}.
            if (jsonObj.has("status") && jsonObj.has("error")
                    && jsonObj.get("status").equals("Success")) {
                JSONObject errorJson = jsonObj.getJSONObject("error");
                String message = errorJson.getString("message");
                throw new OTException(1010,
                        message, ErrorLevel.ERROR);
            } else if (!TextUtils.isEmpty(errorDesc)) {
                // Otherwise a non-empty error_desc raises 1008, the same code OfferParser uses;
                // anything else becomes JSONException.
                throw new OTException(1008,
                        errorDesc, ErrorLevel.ERROR);
            } else {
                throw new JSONException("Invalid JSON response");
            }
        }
        // questions is never null here, but surveys is null unless the surveys branch ran.
        result.questions = questions;
        result.surveys = surveys;
        return result;
    }

    /**
     * Appends one question built from the required questionId, questionText and integer
     * answerType; if any of them is missing, JSONException is thrown and nothing is added.
     */
    public static void parseQuestion(ArrayList<Question> questions, JSONObject question) throws OTException, JSONException {
        String questionId = question.getString("questionId");
        String questionText = question.getString("questionText");
        int answerType = question.getInt("answerType");
        final List<Answer> answers;
        Question q;
        // answer is optional, but each of its entries must have answerId and answerText.
        if (question.has("answer")) {
            JSONArray answersJson = question.getJSONArray("answer");
            answers = new ArrayList<>();
            for (int i = 0; i < answersJson.length(); i++) {

                JSONObject answer = answersJson.getJSONObject(i);
                String id = answer.getString("answerId");
                String text = answer.getString("answerText");

                Answer a = new Answer(id, text);
                answers.add(a);
            }
            q = new Question(questionId, questionText, answerType, answers);
        } else {
            q = new Question(questionId, questionText, answerType);
        }
        questions.add(q);
        // Resolves every question in the list, not only the new one, since the caller's list may
        // already hold others.
        resolveAnswerTypes(questions);
    }

    /**
     * Matches each question's integer answerType against the value of each AnswerType constant; a
     * code that matches nothing leaves answerKind as it was, for example null for 7.
     */
    private static void resolveAnswerTypes(ArrayList<Question> questions) {
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            if (question.answerType == AnswerType.NUMERIC.value) {
                question.answerKind = AnswerType.NUMERIC;
            } else if (question.answerType == AnswerType.MULTI_PUNCH.value) {
                question.answerKind = AnswerType.MULTI_PUNCH;
            } else if (question.answerType == AnswerType.SINGLE_PUNCH.value) {
                question.answerKind = AnswerType.SINGLE_PUNCH;
            } else if (question.answerType == AnswerType.TEXT.value) {
                question.answerKind = AnswerType.TEXT;
            }
        }
    }

    /**
     * Applies the same rules as parseQuestion to each array element in order; a failure partway
     * through throws after the earlier questions have already been added to the caller's list.
     */
    public static void parseQuestions(ArrayList<Question> questions, JSONArray array) throws OTException, JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject question = array.getJSONObject(i);
            String questionId = question.getString("questionId");
            String questionText = question.getString("questionText");
            int answerType = question.getInt("answerType");
            final List<Answer> answers;
            Question q;
            if (question.has("answer")) {
                JSONArray answersJson = question.getJSONArray("answer");
                answers = new ArrayList<>();
                for (int j = 0; j < answersJson.length(); j++) {

                    JSONObject answer = answersJson.getJSONObject(j);
                    String id = answer.getString("answerId");
                    String text = answer.getString("answerText");

                    Answer a = new Answer(id, text);
                    answers.add(a);
                }
                q = new Question(questionId, questionText, answerType, answers);
            } else {
                q = new Question(questionId, questionText, answerType);
            }
            questions.add(q);
            // Runs over the whole list after each add; every pass sets the same kinds, so the end
            // state matches a single pass after the loop.
            resolveAnswerTypes(questions);
        }

    }


    /**
     * Appends one SurveyOffer per array element; offer_desc, offer_id, offer_name and payout are
     * required strings, and a missing one throws and stops the loop.
     */
    private static void parseSurveyOffers(List<SurveyOffer> list, String defaultIcon, JSONArray response) throws OTException, JSONException {
        for (int i = 0; i < response.length(); i++) {
            JSONObject survey = response.getJSONObject(i);
            String desc = survey.getString("offer_desc");
            String id = survey.getString("offer_id");
            String name = survey.getString("offer_name");
            String payout = survey.getString("payout");
            // offer_custom_icon is optional, and when it is absent the list's default_icon is used
            // instead.
            String icon = survey.has("offer_custom_icon") ? survey.getString("offer_custom_icon") : defaultIcon;
            list.add(new SurveyOffer(desc, id, name, payout, icon));
        }
    }
}
