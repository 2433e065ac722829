/*
 * Common base that lets callers collect a Survey answer from any question fragment.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.app.Fragment;

import com.veldavex.sdk.model.Survey;

public abstract class QuestionFragment extends Fragment {
    public abstract Survey getAnswer();
}
