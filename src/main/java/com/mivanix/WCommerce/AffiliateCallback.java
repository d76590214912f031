package com.mivanix.WCommerce;

import com.valreria.setting.debug.DebugLog;

import app.request.HttpRequest;

/**
 * Notes the affiliate module's answer for a new customer; the customer is not told.
 */
class AffiliateCallback implements HttpRequest.ResponseCallback {
    final Act_CoustomRegister owner;

    AffiliateCallback(Act_CoustomRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.log(owner, "Affiliate", result);
    }

    @Override
    public void onError(Exception exception) {
        // String.valueOf turns even a null exception into text. Both outcomes are only logged.
        DebugLog.log(owner, "Affiliate", String.valueOf(exception));
    }
}
