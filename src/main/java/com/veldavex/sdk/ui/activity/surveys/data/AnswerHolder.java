/*
 * Keeps one process-wide list of Survey answers, created on the first getInstance call and
 * returned to every later caller.
 */
package com.veldavex.sdk.ui.activity.surveys.data;

import com.veldavex.sdk.model.Survey;

import java.util.ArrayList;
import java.util.List;

public final class AnswerHolder  {
    private static AnswerHolder instance;
    public List<Survey> answers;

    protected AnswerHolder() {
        this.answers = new ArrayList<>();
    }

    public static AnswerHolder getInstance() {
        if (instance == null) {
            instance = new AnswerHolder();
        }
        return instance;
    }

}
