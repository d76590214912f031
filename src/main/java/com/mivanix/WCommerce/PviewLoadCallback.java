/*
 * Handles the single-product request. In both outcomes the progress view stops and its layout is
 * hidden first. Then a parsed product goes to showProduct, a reply that fails JSON parsing gets a
 * server-error alert, and a failed request gets an internet-error alert.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.model.Product;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the product the store sent, or tells why there is none.
 */
class PviewLoadCallback implements PostRequest.PostCallback {

    final Act_Pview pview;

    PviewLoadCallback(Act_Pview pview) {
        this.pview = pview;
    }

    @Override
    public void onSuccess(String result, int resultCode) {
        pview.progressView.stop();
        pview.progressLayout.setVisibility(View.GONE);
        try {
            pview.showProduct(Product.fromJson(new JSONObject(result)));
        } catch (JSONException e) {
            CustomAlert.show(pview, pview.getString(R.string.server_error), CustomAlert.TYPE_ALERT);
        }
    }

    @Override
    public void onError(Exception ex, int resultCode) {
        pview.progressView.stop();
        pview.progressLayout.setVisibility(View.GONE);
        CustomAlert.show(pview, pview.getString(R.string.internet_error), CustomAlert.TYPE_ALERT);
    }
}
