/*
 * Shows one free-text or numeric question and turns the typed text into a Survey answer.
 * newInstance packs the question and a numeric flag into the arguments. onCreateView reads the
 * question and builds an empty answer for its id and kind. onViewCreated sets the question text
 * and the keyboard input type. getAnswer later fills and returns that same answer object, so it
 * needs both view callbacks to have run first, because it reads the edit field and the answer they
 * set.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Question;
import com.veldavex.sdk.model.Survey;

public final class InputQuestionFragment extends QuestionFragment {
    public static String questionKey = "input_question_key";
    public static String numericKey = "input_numeric_key";
    // Read from the arguments when the view is created.
    private Question question;
    /**
     * One Survey is made per created view, and each getAnswer call overwrites its title and
     * completed flag rather than making a new one.
     */
    private Survey answer;
    private EditText answerEdit;

    public InputQuestionFragment() {
    }

    /**
     * Stores the question in the arguments, so the view is built from this fragment's own question.
     */
    public static InputQuestionFragment newInstance(Question question, boolean numeric) {
        InputQuestionFragment q = new InputQuestionFragment();
        Bundle b = new Bundle();
        b.putSerializable(InputQuestionFragment.questionKey, question);
        b.putBoolean(InputQuestionFragment.numericKey, numeric);
        q.setArguments(b);
        return q;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.question = (Question) this.getArguments().getSerializable(questionKey);
        this.answer = new Survey(question.questionId, question.answerKind);
        return inflater.inflate(R.layout.ot_input_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bundle.getBoolean returns false for a missing key, so an absent flag gives a text field.
        boolean numeric = this.getArguments().getBoolean(numericKey);
        TextView questionTxt = view.findViewById(R.id.input_question_txt);
        this.answerEdit = view.findViewById(R.id.input_answer_edit);
        if (numeric) {
            this.answerEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else {
            this.answerEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        questionTxt.setText(question.questionText);
    }

    @Override
    public final Survey getAnswer() {
        // The soft keyboard is hidden through the focused view's window token; with no focused
        // view there is no token, so the step is skipped.
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
        // Trimming means that typing "  42 " stores "42" as the title.
        String answertext = this.answerEdit.getText().toString().trim();
        this.answer.title = answertext;
        // Input that is empty or only whitespace after trimming is not completed.
        this.answer.completed = !answertext.isEmpty();

        return this.answer;
    }
}
