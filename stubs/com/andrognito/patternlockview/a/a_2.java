/** Stand-in for the pattern lock library's obfuscated state listener, not the real library. */
package com.andrognito.patternlockview.a;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface a_2 {

    /** A pattern was started (its first dot joined). */
    void b();

    /** The pattern grew; pattern holds the dots joined so far. */
    void a(List<PatternLockView.Dot> pattern);

    /** The finger was lifted with at least one dot joined. */
    void b(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void a();
}
