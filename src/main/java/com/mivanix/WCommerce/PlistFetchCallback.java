package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.model.Product;

import java.util.List;

import app.request.ProductFetcher;

/**
 * Adds a fetched page to the product list, or tells of a failed fetch.
 */
class PlistFetchCallback implements ProductFetcher.ProductFetchCallback {

    final Act_Plist plist;

    PlistFetchCallback(Act_Plist plist) {
        this.plist = plist;
    }

    @Override
    public void onSuccess(List<Product> products) {
        plist.loading = false;
        plist.progressView.stop();
        plist.progressView.setVisibility(View.GONE);
        // The page advances only on success. onError leaves it as it was.
        plist.page++;
        // A page shorter than the query's count is the last one.
        plist.lastPageSize = products.size();
        plist.products.addAll(products);
        plist.adapter.notifyDataSetChanged();
        // The empty text shows only while no fetch has brought any product.
        plist.emptyText.setVisibility(plist.products.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception exception) {
        // Clearing loading lets a later scroll try again. lastPageSize keeps its previous value.
        plist.loading = false;
        plist.progressView.stop();
        plist.progressView.setVisibility(View.GONE);
        CustomAlert.show(plist, plist.getString(R.string.internet_error), CustomAlert.TYPE_ALERT);
    }
}
