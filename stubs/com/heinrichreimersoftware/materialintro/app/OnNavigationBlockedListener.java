/*
 * Part of the small working replacement for the intro library, which is not served (see IntroActivity).
 */
package com.heinrichreimersoftware.materialintro.app;

public interface OnNavigationBlockedListener {
    /** Told the slide that the policy kept, and the refused direction: 1 forward, -1 backward. */
    void onNavigationBlocked(int position, int direction);
}
