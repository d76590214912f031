package com.mivanix.WCommerce;

import com.mivanix.aftab8.R;

/**
 * The home screen with its entries in a bottom bar, chosen by the store's NAVIGATION_BUTTON=1.
 */
public class Act_NavigationButton extends Act_Main {

    @Override
    int getLayoutId() {
        // This layout has to hold every id that Act_Main looks up, or its casts and calls fail.
        return R.layout.act_navigation_button;
    }
}
