package com.valreria.filter.Act;

import com.valreria.filter.R;
import com.valreria.filter.adapter.FeatureAdapter;
import com.valreria.filter.adapter.OptionAdapter;
import com.valreria.filter.model.FilterOption;

/**
 * Handles a tap on a feature row and swaps the option list to show that feature's options.
 */
class FeatureSelectListener implements FeatureAdapter.OnFeatureClickListener {

    final Act_Filter activity;

    FeatureSelectListener(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onFeatureClick(int position) {

        activity.featureAdapter.selectedSlug = activity.features.get(position).getSlug();
        activity.featureAdapter.notifyDataSetChanged();

        // Keeps the delete button's target in step with the shown feature.
        activity.deleteText.setTag(position);

        // Option objects are parsed again from the feature's options each time, and selection is matched by
        // slug rather than by object identity.
        activity.optionAdapter = new OptionAdapter(activity, R.layout.cell_option, FilterOption.parseOptions(activity.features.get(position).getOptionsJson()), activity.features.get(position), new FeatureRefreshListener(this));
        activity.optionRecycler.setAdapter(activity.optionAdapter);

        activity.optionAdapter.notifyDataSetChanged();

    }
}
