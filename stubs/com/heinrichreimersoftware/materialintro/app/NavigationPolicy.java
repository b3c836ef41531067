/*
 * Part of the small working replacement for the intro library, which is not served (see IntroActivity).
 */
package com.heinrichreimersoftware.materialintro.app;

public interface NavigationPolicy {
    boolean canGoForward(int position);
    boolean canGoBackward(int position);
}
