/*
 * Shows one question as a list of checkboxes, one per answer option, and reports the chosen option
 * ids as a Survey answer. newInstance puts the question into the arguments. onCreateView reads it,
 * builds an empty answer and keeps the parent container. onViewCreated then inflates one checkbox
 * per option into the checkbox layout. getAnswer maps checked boxes back to options by position,
 * so the layout's children must stay in the same order as question.answers.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Question;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class MultiSelectQuestionFragment extends QuestionFragment {
    public static String questionKey = "multi_question_key";
    private Question question;
    private LinearLayout checkboxLayout;
    /**
     * Kept from onCreateView only to serve as the parent when inflating each checkbox.
     */
    private ViewGroup container;
    private Survey answer;

    /**
     * Like the other question fragments, the question goes into the arguments that onCreateView
     * reads.
     */
    public static MultiSelectQuestionFragment newInstance(Question question) {
        MultiSelectQuestionFragment q = new MultiSelectQuestionFragment();
        Bundle b = new Bundle();
        b.putSerializable(MultiSelectQuestionFragment.questionKey, question);
        q.setArguments(b);
        return q;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.question = (Question) this.getArguments().getSerializable(questionKey);
        this.answer = new Survey(question.questionId, question.answerKind);
        this.container = container;
        return inflater.inflate(R.layout.ot_multiselect_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.checkboxLayout = view.findViewById(R.id.checkbox_layout);
        TextView questionTxtView = view.findViewById(R.id.multiselect_question_txt);
        questionTxtView.setText(question.questionText);
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The top margin placed above every checkbox.
        int topMargin = DisplayUtils.dpToPx(this.getActivity(), 5f);
        for (int i = 0; i < question.answers.size(); ++i) {
            // attachToRoot is false, so the box is not added to the container; it is added to the
            // checkbox layout below instead.
            CheckBox cb = (CheckBox) inflater.inflate(R.layout.ot_checkbox, this.container, false);
            cb.setText(question.answers.get(i).answerText);
            // Fresh LinearLayout params replace whatever the inflated box carried, so the top
            // margin applies inside the checkbox layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, topMargin, 0, 0);
            cb.setLayoutParams(params);
            this.checkboxLayout.addView(cb);
        }
    }

    @Override
    public final Survey getAnswer() {
        List<String> values = new ArrayList<>();
        // Child index i matches option i. With options A, B and C and only the first and third
        // boxes checked, tags becomes [A's answerId, C's answerId].
        for (int i = 0; i < this.checkboxLayout.getChildCount(); ++i) {
            if (((CheckBox) this.checkboxLayout.getChildAt(i)).isChecked()) {
                values.add(question.answers.get(i).answerId);
            }
        }

        // tags is set even when nothing is checked, but completed only while at least one box is
        // checked.
        this.answer.tags = values;
        this.answer.completed = values.size() > 0;

        return this.answer;
    }
}
