/*
 * Serves the first option list, the one from setupAdapters; each option toggle redraws the feature
 * list so badge counts follow the selection.
 */
package com.valreria.filter.Act;

import com.valreria.filter.adapter.OptionAdapter;

class OptionRefreshListener implements OptionAdapter.OnOptionsChangedListener {

    final Act_Filter activity;

    OptionRefreshListener(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsChanged() {
        activity.featureAdapter.notifyDataSetChanged();
    }

}
