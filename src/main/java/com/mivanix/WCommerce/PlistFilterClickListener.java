/*
 * Builds the filter screen's intent from the list's query and its current filter data, and starts
 * it for a result so the choice comes back under REQUEST_FILTER.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import com.valreria.filter.Act.Act_Filter;

/**
 * Opens the filter screen on the list's category (or tag), with the choice made there before.
 */
class PlistFilterClickListener implements View.OnClickListener {

    final Act_Plist plist;

    PlistFilterClickListener(Act_Plist plist) {
        this.plist = plist;
    }

    @Override
    public void onClick(View v) {
        // Tag mode is used only when no category slug is set and a tag slug is. For example,
        // catSlug "" with tagSlug "t" sends "t" with product_tag, while both empty still takes the
        // category branch.
        boolean byTag = plist.query.catSlug.equals("") && !plist.query.tagSlug.equals("");
        Intent filter = new Intent(plist, Act_Filter.class)
                .putExtra(Act_Filter.EXTRA_SLUG, byTag ? plist.query.tagSlug : plist.query.catSlug)
                .putExtra(Act_Filter.EXTRA_TAXONOMY, byTag ? "product_tag" : Act_Filter.PRODUCT_CAT)
                .putExtra(Act_Filter.EXTRA_SELECTED, plist.filterData);
        plist.startActivityForResult(filter, Act_Plist.REQUEST_FILTER);
    }
}
