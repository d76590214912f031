/*
 * Turns the feature response into the activity's feature list and adapters, or shows an alert. On
 * success the list is parsed, the bottom bar is shown only when the list is empty, the adapters
 * are built, and then the caller's earlier choices are copied onto the loaded features.
 */
package com.valreria.filter.Act;

import android.view.View;

import com.valreria.filter.R;
import com.valreria.filter.model.FilterFeature;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.coustom.CustomAlert;

/**
 * Handles the feature request for Act_Filter. Both paths stop the loading view.
 */
class FilterLoadListener implements PostRequest.PostCallback {

    final Act_Filter activity;

    FilterLoadListener(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result, int tag) {


        activity.loadingView.stop();

        try {
            // Replaces the activity's list reference. setupAdapters must come after this so the
            // adapters wrap the new list.
            activity.features = FilterFeature.parseFeatures(result);
            if (activity.features.size() > 0) {
                activity.bottomBar.setVisibility(View.GONE);
            } else {
                activity.bottomBar.setVisibility(View.VISIBLE);
            }

            activity.setupAdapters();
            activity.syncSelectedOptions();

        } catch (Exception e) {

            // A failure while parsing or setting up adapters shows the server error text, while
            // onError shows the plugin text.
            CustomAlert.show(activity.themeContext, activity.getResources().getString(R.string.internet_error) + "\n" + activity.getResources().getString(R.string.server_error), CustomAlert.TYPE_ALERT);

        }


    }


    @Override
    public void onError(Exception e, int tag) {
        activity.loadingView.stop();
        CustomAlert.show(activity.themeContext, activity.getResources().getString(R.string.internet_error) + "\n" + activity.getResources().getString(R.string.no_plugin_installed), CustomAlert.TYPE_ALERT);

    }
}
