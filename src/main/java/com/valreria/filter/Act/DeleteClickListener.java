package com.valreria.filter.Act;

import android.view.View;

import com.valreria.filter.R;
import com.valreria.filter.adapter.OptionAdapter;
import com.valreria.filter.model.FilterOption;

/**
 * Clears every selected option of the feature whose index is stored in the view's tag, then
 * rebuilds the option list so that no box stays checked.
 */
class DeleteClickListener implements View.OnClickListener {

    final Act_Filter activity;

    DeleteClickListener(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Until features are loaded (the tag is still unset) or when none came, there is nothing to
        // clear; afterwards the tag is 0 until a feature is tapped.
        if (activity.features.isEmpty())
            return;
        int position = (Integer) v.getTag();

        activity.features.get(position).selectedOptions.removeAll(activity.features.get(position).selectedOptions);

        activity.featureAdapter.notifyDataSetChanged();

        activity.optionAdapter = new OptionAdapter(activity, R.layout.cell_option, FilterOption.parseOptions(activity.features.get(position).getOptionsJson()), activity.features.get(position), new ClearOptionsListener(this));
        activity.optionRecycler.setAdapter(activity.optionAdapter);

        activity.optionAdapter.notifyDataSetChanged();

    }
}
