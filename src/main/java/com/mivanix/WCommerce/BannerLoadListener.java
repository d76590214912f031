package com.mivanix.WCommerce;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the store's login background image behind the login form.
 */
class BannerLoadListener extends SimpleTarget<Drawable> {
    /**
     * The login screen whose scrollView gets the loaded image as its background.
     */
    final Act_LoginCustomer loginCustomer;

    BannerLoadListener(Act_LoginCustomer loginCustomer) {
        this.loginCustomer = loginCustomer;
    }

    /**
     * Only the ready case is handled; a failed load leaves the scrollView's background unchanged.
     */
    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        loginCustomer.scrollView.setBackground(resource);
    }
}
