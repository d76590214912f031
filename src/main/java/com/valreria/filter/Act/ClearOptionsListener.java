package com.valreria.filter.Act;

import com.valreria.filter.adapter.OptionAdapter;

/**
 * Refreshes the badges after options change on a feature that was just cleared.
 */
class ClearOptionsListener implements OptionAdapter.OnOptionsChangedListener {

    final DeleteClickListener activity;

    ClearOptionsListener(DeleteClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsChanged() {
        activity.activity.featureAdapter.notifyDataSetChanged();
    }

}
