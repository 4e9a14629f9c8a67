package com.daldetec.maf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that checks its text against a regular expression.
 */
public class MatchableEditText extends EditText {

    private String pattern;

    public MatchableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * True when the whole text matches the pattern, or when no pattern is set.
     */
    public boolean initView() {
        return pattern == null || getText().toString().matches(pattern);
    }
}
