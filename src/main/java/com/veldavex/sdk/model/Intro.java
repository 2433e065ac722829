/*
 * Holds the four intro strings of a survey page; SurveyParser reads each one from a required key
 * of the intro object and stores the result on SurveyResult.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;

/**
 * Survey page intro copy
 */
public final class Intro implements Serializable {
    public String entryText;
    public String entryTitle;
    public String entryBody;
    public String entryFooter;

    public Intro(String entryText, String entryTitle, String entryBody, String entryFooter) {
        this.entryText = entryText;
        this.entryTitle = entryTitle;
        this.entryBody = entryBody;
        this.entryFooter = entryFooter;
    }
}
