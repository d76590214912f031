package com.valreria.filter.Act;

import android.view.View;

import com.valreria.filter.model.FilterFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the selection back to the caller and closes the screen.
 */
class DoneClickListener implements View.OnClickListener {

    final Act_Filter activity;

    DoneClickListener(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // only features with at least one selected option are returned
        List<FilterFeature> filteredList = new ArrayList<>();
        for (FilterFeature feature : activity.features) {
            if (feature.selectedOptions.size() > 0)
                filteredList.add(feature);
        }


        // The result code is 1, not RESULT_OK. The JSON goes into the launching intent under
        // "data" along with the in-stock state.
        activity.setResult(1, activity.getIntent().putExtra("data", FilterFeature.toJson(filteredList, Boolean.valueOf(activity.inStockSwitch.isChecked())).toString()));
        activity.onBackPressed();
    }
}
