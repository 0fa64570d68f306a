/* Stand-in for com.andrognito.patternlockview (not served): a pattern as the ids of its dots. */
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder text = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) text.append(dot.getId());
        return text.toString();
    }
}
