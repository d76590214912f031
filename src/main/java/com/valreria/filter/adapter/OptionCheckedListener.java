/*
 * Applies a checkbox toggle to the adapter's feature. It reads the option position from the view's
 * tag, appends the option when checked or removes a matching selection when unchecked, and then
 * notifies the adapter's listener.
 */
package com.valreria.filter.adapter;

import android.widget.CompoundButton;

import com.valreria.filter.model.FilterOption;

class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final OptionAdapter adapter;

    OptionCheckedListener(OptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (Integer) buttonView.getTag();
        if (!isChecked) {
            // removes the first selected option with the same slug
            for (FilterOption option : adapter.feature.selectedOptions) {
                if (option.getSlug().equals(adapter.options.get(position).getSlug())) {
                    // Breaking right after remove stops the for-each iterator from advancing over
                    // the changed list, which would throw ConcurrentModificationException.
                    adapter.feature.selectedOptions.remove(option);
                    break;
                }
            }

        } else {
            adapter.feature.selectedOptions.add(adapter.options.get(position));
        }

        adapter.listener.onOptionsChanged();
    }


}
