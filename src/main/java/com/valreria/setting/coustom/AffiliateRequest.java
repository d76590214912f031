package com.valreria.setting.coustom;

import android.app.Activity;

import com.valreria.setting.api.WebServiceApi;

import app.request.HttpRequest;

/**
 * Signs a new customer up with the store's affiliate module, which makes them an invite code of
 * their own.
 */
public class AffiliateRequest {

    private final Activity activity;
    private final HttpRequest.ResponseCallback callback;

    public AffiliateRequest(Activity activity, HttpRequest.ResponseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void register(String userId) {
        HttpRequest request = new HttpRequest(activity);
        request.setCallback(callback);
        request.reloadWithParams(WebServiceApi.getMakeIcodeUrl(activity), WebServiceApi.buildUidParams(userId));
    }
}
