/** Stand-in for the pattern lock library's obfuscated pattern utilities, not the real library. */
package com.andrognito.patternlockview.b;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class a_2 {

    /** The dots' ids concatenated in order, e.g. "0124". */
    public static String a(PatternLockView view, List<PatternLockView.Dot> pattern) {
        // The view is unused; ids assume 3 columns, not the view's dot count as the library does.
        StringBuilder builder = new StringBuilder();
        if (pattern != null) {
            for (PatternLockView.Dot dot : pattern) {
                builder.append(dot.getId());
            }
        }
        return builder.toString();
    }
}
