/*
 * Serves the option list built after the delete button clears a feature; each option toggle
 * redraws the feature list so its badges match.
 */
package com.valreria.filter.Act;

import com.valreria.filter.adapter.OptionAdapter;

class ClearOptionsListener implements OptionAdapter.OnOptionsChangedListener {

    final DeleteClickListener deleteListener;

    ClearOptionsListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onOptionsChanged() {
        deleteListener.activity.featureAdapter.notifyDataSetChanged();
    }

}
