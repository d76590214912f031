package com.valreria.filter.Act;

import com.valreria.filter.adapter.OptionAdapter;

/**
 * Refreshes the feature list's counter badges after options change for a feature picked by tap.
 */
class FeatureRefreshListener implements OptionAdapter.OnOptionsChangedListener {

    final FeatureSelectListener activity;

    FeatureRefreshListener(FeatureSelectListener activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsChanged() {
        activity.activity.featureAdapter.notifyDataSetChanged();
    }

}
