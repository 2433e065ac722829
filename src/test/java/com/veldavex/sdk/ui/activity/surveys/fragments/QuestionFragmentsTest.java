/*
 * Shows each survey question fragment in a fresh activity and reads getAnswer after changing its
 * views, checking the answer text, ids, question id and completed flag. Each test also creates a
 * second fragment for another kind before showing the first. The surveyId assertion then confirms
 * that the shown fragment still answers for its own question, not the one created last.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Answer;
import com.veldavex.sdk.model.Question;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.model.type.AnswerType;

import net.mirinix.standin.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

@RunWith(StandInRunner.class)
public class QuestionFragmentsTest {

    /**
     * The question id is "q" plus the kind's value, which is what the surveyId assertions compare
     * against; answerKind is set directly instead of parsed.
     */
    private static Question question(AnswerType kind) {
        Question q = new Question("q" + kind.value, "Which?", kind.value, Arrays.asList(
                new Answer("a1", "Cat"), new Answer("a2", "Dog"), new Answer("a3", "Fish")));
        q.answerKind = kind;
        return q;
    }

    private static Activity show(QuestionFragment fragment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow creates the fragment's views at once, so findViewById works right after show
        // returns.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void inputAnswerIsTheTrimmedTextAndBlankIsNotCompleted() {
        InputQuestionFragment fragment = InputQuestionFragment.newInstance(question(AnswerType.NUMERIC), true);
        InputQuestionFragment.newInstance(question(AnswerType.TEXT), false); // a pager's next page
        Activity activity = show(fragment);
        EditText edit = activity.findViewById(R.id.input_answer_edit);
        // Whitespace-only input counts as not completed; the next entry shows surrounding spaces
        // are trimmed.
        edit.setText("   ");
        assertFalse(fragment.getAnswer().completed);
        edit.setText(" 42 ");
        Survey answer = fragment.getAnswer();
        assertEquals("42", answer.title);
        assertEquals("q1", answer.surveyId);
        assertTrue(answer.completed);
    }

    @Test
    public void multiSelectAnswerIsTheCheckedIds() {
        MultiSelectQuestionFragment fragment = MultiSelectQuestionFragment.newInstance(question(AnswerType.MULTI_PUNCH));
        MultiSelectQuestionFragment.newInstance(question(AnswerType.SINGLE_PUNCH));
        Activity activity = show(fragment);
        ViewGroup boxes = activity.findViewById(R.id.checkbox_layout);
        // Checkboxes are added in answer order, so index 1 is the second answer.
        assertEquals("Dog", ((CheckBox) boxes.getChildAt(1)).getText().toString());
        // With nothing checked the answer is not completed.
        assertFalse(fragment.getAnswer().completed);
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((CheckBox) boxes.getChildAt(2)).setChecked(true);
        Survey answer = fragment.getAnswer();
        // tags lists the checked ids in layout order.
        assertEquals(Arrays.asList("a1", "a3"), answer.tags);
        assertEquals("q3", answer.surveyId);
        assertTrue(answer.completed);
    }

    @Test
    public void switchAnswerIsTheChosenIdWithTheFirstPreselected() {
        SwitchQuestionFragment fragment = SwitchQuestionFragment.newInstance(question(AnswerType.SINGLE_PUNCH));
        SwitchQuestionFragment.newInstance(question(AnswerType.MULTI_PUNCH));
        Activity activity = show(fragment);
        ViewGroup group = activity.findViewById(R.id.radio_group);
        // The first radio button is preselected, so an answer exists before any interaction.
        assertEquals("a1", fragment.getAnswer().title);
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        assertEquals("a2", fragment.getAnswer().title);
        assertTrue(fragment.getAnswer().completed);
        assertEquals("q4", fragment.getAnswer().surveyId);
    }
}
