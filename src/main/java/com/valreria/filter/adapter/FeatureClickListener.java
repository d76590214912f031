/*
 * Reads the position tag that FeatureAdapter.onBindViewHolder stored on the tapped row and
 * forwards it to the adapter's OnFeatureClickListener.
 */
package com.valreria.filter.adapter;

import android.view.View;

class FeatureClickListener implements View.OnClickListener {

    final FeatureAdapter adapter;

    FeatureClickListener(FeatureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.listener.onFeatureClick(position);
    }

}
