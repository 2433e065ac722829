/*
 * Feeds hand-written JSON bodies to OfferParser, SurveyParser and ClickParser. It checks which
 * list items survive, how fields map, and which exception type and code each failure raises.
 * Malformed list items are dropped without failing the response. A missing top-level section
 * becomes either an OTException carrying the server's error_desc or a JSONException.
 */
package com.veldavex.sdk.net.parse;

import static org.junit.Assert.*;

import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Click;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.model.SurveyResult;
import com.veldavex.sdk.model.type.AnswerType;

import net.mirinix.standin.StandInRunner;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

@RunWith(StandInRunner.class)
public class ParsersTest {

    @Test
    public void offersKeepOnlyWellFormedItemsWithTheirCategory() throws Exception {
        // Only "Farm" and "Bad category" survive: the negative id, the empty name and the bare
        // string entry are dropped. "Bad category" keeps its offer but loses its category, because
        // "x" is not a numeric id.
        String body = "{\"response\":{\"currency_name\":\"Gems\",\"offers_count\":4,\"offers\":["
                + "{\"offer_id\":1,\"offer_name\":\"Farm\",\"amount\":12.5,\"category\":{\"5\":\"Games\"}},"
                + "{\"offer_id\":-1,\"offer_name\":\"No id\"},{\"offer_id\":3,\"offer_name\":\"\"},\"text\","
                + "{\"offer_id\":4,\"offer_name\":\"Bad category\",\"category\":{\"x\":\"y\"}}]}}";
        ArrayList<Offer> offers = OfferParser.parseOffers(new JSONObject(body));
        assertEquals(2, offers.size());
        assertEquals("Farm", offers.get(0).name);
        assertEquals(12.5, offers.get(0).amount, 0);
        assertEquals(5, offers.get(0).category.categoryId);
        assertEquals("Games", offers.get(0).category.name);
        assertNull(offers.get(1).category);
        // An offer without a payout field gets -1.
        assertEquals(-1, offers.get(1).payout, 0);
        // Currency name and offer count are read from the raw body string, not from the parsed
        // list.
        assertEquals("Gems", OfferParser.parseCurrencyName(body));
        assertEquals(4, OfferParser.parseOffersCount(body));
    }

    @Test
    public void offersWithoutResponseGiveTheServerErrorOrInvalidJson() throws Exception {
        try {
            // A body with only error_desc becomes OTException 1008 with that text as its message.
            OfferParser.parseOffers(new JSONObject("{\"error_desc\":\"Wrong secret key\"}"));
            fail();
        } catch (OTException e) {
            assertEquals(1008, e.code);
            assertEquals("Wrong secret key", e.getMessage());
        }
        try {
            // With neither response nor error_desc, parseOffers throws JSONException "Invalid JSON
            // response".
            OfferParser.parseOffers(new JSONObject("{}"));
            fail();
        } catch (JSONException e) {
            assertEquals("Invalid JSON response", e.getMessage());
        }
        String error = "{\"error_desc\":\"Wrong secret key\"}";
        try {
            // The currency and count readers do not turn error_desc into an OTException; they
            // throw JSONException.
            OfferParser.parseCurrencyName(error);
            fail();
        } catch (JSONException expected) {
        }
        try {
            OfferParser.parseOffersCount(error);
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void surveyQuestionsWithIntroAndAnswerKinds() throws Exception {
        // answerType 1 maps to NUMERIC and 3 to MULTI_PUNCH, while the unknown 9 leaves answerKind
        // null instead of failing.
        SurveyResult result = SurveyParser.parseSurvey("{\"intro\":{\"entry_text\":\"t\",\"entry_title\":\"Hi\","
                + "\"entry_body\":\"b\",\"entry_footer\":\"f\"},\"questions\":["
                + "{\"questionId\":\"q1\",\"questionText\":\"Age?\",\"answerType\":1},"
                + "{\"questionId\":\"q2\",\"questionText\":\"Pets?\",\"answerType\":3,"
                + "\"answer\":[{\"answerId\":\"a1\",\"answerText\":\"Cat\"},{\"answerId\":\"a2\",\"answerText\":\"Dog\"}]},"
                + "{\"questionId\":\"q3\",\"questionText\":\"?\",\"answerType\":9}]}");
        assertEquals("Hi", result.intro.entryTitle);
        assertEquals(3, result.questions.size());
        assertEquals(AnswerType.NUMERIC, result.questions.get(0).answerKind);
        assertEquals(AnswerType.MULTI_PUNCH, result.questions.get(1).answerKind);
        assertEquals("Dog", result.questions.get(1).answers.get(1).answerText);
        assertNull(result.questions.get(2).answerKind);
        // A body with questions leaves the survey list null.
        assertNull(result.surveys);

        // A single object under "questions" is accepted as a one-item list.
        SurveyResult single = SurveyParser.parseSurvey(
                "{\"questions\":{\"questionId\":\"q\",\"questionText\":\"Name?\",\"answerType\":2}}");
        assertEquals(AnswerType.TEXT, single.questions.get(0).answerKind);
    }

    @Test
    public void surveyErrorsInTheirOrder() throws Exception {
        // Each case is body, expected code and message. An error object wins even with status
        // Success (1010 with its message), while status Failed uses error_desc with 1008.
        String[][] cases = {
                {"{\"status\":\"Success\",\"error\":{\"message\":\"Survey closed\"},\"error_desc\":\"x\"}", "1010", "Survey closed"},
                {"{\"status\":\"Failed\",\"error\":{\"message\":\"m\"},\"error_desc\":\"No user\"}", "1008", "No user"},
        };
        for (String[] c : cases) {
            try {
                SurveyParser.parseSurvey(c[0]);
                fail(c[0]);
            } catch (OTException e) {
                assertEquals(Integer.parseInt(c[1]), e.code);
                assertEquals(c[2], e.getMessage());
            }
        }
        try {
            // Failed status with no error_desc throws a JSONException.
            SurveyParser.parseSurvey("{\"status\":\"Failed\"}");
            fail();
        } catch (JSONException e) {
            assertEquals("Invalid JSON response", e.getMessage());
        }
        try {
            // A survey list must carry currency and default_icon, or parsing throws.
            SurveyParser.parseSurvey("{\"surveys\":[]}");
            fail("surveys need currency and default_icon");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void clicksDropNamelessItemsAndAMissingResponseGivesNone() throws Exception {
        // The empty-named item and the bare string are dropped, leaving only Farm.
        ArrayList<Click> clicks = ClickParser.parseClicks(new JSONObject("{\"response\":{\"results\":["
                + "{\"offer_name\":\"Farm\",\"click_status\":\"clicked\",\"timestamp\":\"2026-01-02 03:04:05\","
                + "\"offer_id\":11,\"sec_token\":\"tok\",\"amount\":7},{\"offer_name\":\"\"},\"x\"]}}"));
        assertEquals(1, clicks.size());
        assertEquals(11, clicks.get(0).offerId);
        assertEquals("tok", clicks.get(0).secToken);
        assertEquals(7, clicks.get(0).amount, 0);
        assertEquals(1767341045000L, clicks.get(0).date.getTime()); // 03:04:05 US Eastern is 08:04:05 UTC
        // Without a response section the result is an empty list, not an exception.
        assertTrue(ClickParser.parseClicks(new JSONObject("{\"error_desc\":\"x\"}")).isEmpty());
    }
}
