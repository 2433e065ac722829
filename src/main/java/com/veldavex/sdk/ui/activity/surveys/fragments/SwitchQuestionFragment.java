/*
 * Shows one question as a single-choice radio group and reports the chosen option's id as the
 * answer title. newInstance stores the question in the arguments. onCreateView reads it, creates
 * an empty answer and keeps the container. onViewCreated adds one radio button per option and
 * checks the first. getAnswer finds the checked button by its position in the group and takes the
 * option at the same index in question.answers.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Question;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.util.DisplayUtils;

public final class SwitchQuestionFragment extends QuestionFragment {
    public static String questionKey = "switch_question_key";
    private Question question;
    private Survey answer;
    private RadioGroup radioGroup;
    /**
     * Used only as the parent when inflating the radio buttons, which are then added to the radio
     * group.
     */
    private ViewGroup container;

    /**
     * The question is stored in the arguments, which onCreateView reads.
     */
    public static SwitchQuestionFragment newInstance(Question question) {
        SwitchQuestionFragment q = new SwitchQuestionFragment();
        Bundle b = new Bundle();
        b.putSerializable(SwitchQuestionFragment.questionKey, question);
        q.setArguments(b);
        return q;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.question = (Question) this.getArguments().getSerializable(questionKey);
        this.answer = new Survey(question.questionId, question.answerKind);
        this.container = container;
        return inflater.inflate(R.layout.ot_switch_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView questionTxtView = view.findViewById(R.id.switch_question_txt);
        questionTxtView.setText(question.questionText);
        // The top margin above every radio button.
        int topMargin = DisplayUtils.dpToPx(this.getActivity(), 5f);
        this.radioGroup = view.findViewById(R.id.radio_group);
        int i = 0;
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        while (i < question.answers.size()) {
            // Inflated without attaching, so the RadioGroup.LayoutParams set next decide how the
            // button is laid out in the group.
            RadioButton radio = (RadioButton) inflater.inflate(R.layout.ot_radio_button, this.container, false);
            radio.setText(question.answers.get(i).answerText);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, topMargin, 0, 0);
            radio.setLayoutParams(params);
            this.radioGroup.addView(radio);
            ++i;
        }

        // Preselect the first option so an answer is always given.
        if (question.answers.size() > 0) {
            ((RadioButton) this.radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    public final Survey getAnswer() {
        // If no button is checked, for example when the question has no options, the title keeps
        // whatever value it already had.
        for (int i = 0; i < this.radioGroup.getChildCount(); ++i) {
            if (((RadioButton) this.radioGroup.getChildAt(i)).isChecked()) {
                this.answer.title = question.answers.get(i).answerId;
            }
        }

        // completed is set to true on every call, whether or not a title was set above.
        this.answer.completed = true;
        return this.answer;
    }
}
