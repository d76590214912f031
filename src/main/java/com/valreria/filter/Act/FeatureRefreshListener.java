/*
 * Serves the option list built when a feature row is tapped; each option toggle redraws the
 * feature list so that feature's badge count updates.
 */
package com.valreria.filter.Act;

import com.valreria.filter.adapter.OptionAdapter;

class FeatureRefreshListener implements OptionAdapter.OnOptionsChangedListener {

    final FeatureSelectListener selectListener;

    FeatureRefreshListener(FeatureSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onOptionsChanged() {
        selectListener.activity.featureAdapter.notifyDataSetChanged();
    }

}
