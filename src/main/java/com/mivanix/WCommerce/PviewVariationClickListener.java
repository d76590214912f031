/*
 * Marks a tapped variation as chosen. The row position indexes the product's variation list, whose
 * entry is parsed as JSON for its "slug". The adapter keeps that slug as selectedSlug before
 * redrawing its rows.
 */
package com.mivanix.WCommerce;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.recycler.RecyclerItemClickListener;

/**
 * A tap on a variation chooses it.
 */
class PviewVariationClickListener implements RecyclerItemClickListener.OnItemClickListener {

    final Act_Pview pview;

    PviewVariationClickListener(Act_Pview pview) {
        this.pview = pview;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            pview.variationAdapter.selectedSlug = new JSONObject(pview.product.getVariations().get(position)).getString("slug");
        } catch (JSONException e) {
            // A variation that is not JSON or has no slug ends in this unchecked exception rather
            // than being skipped.
            throw new IllegalStateException("Product.fromJson keeps each variation as an object", e);
        }
        pview.variationAdapter.notifyDataSetChanged();
    }
}
