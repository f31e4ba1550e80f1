/*
 * Callback contract that reports a HomeScrollView's new and previous scroll offsets.
 */
package com.dalribex.chexian.activity.login;

public interface ScrollViewListener {
    void onScrollChanged(HomeScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
