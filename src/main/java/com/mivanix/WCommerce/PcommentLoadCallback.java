/*
 * Turns the comment request's reply into rows. Each object in the JSON array is appended to the
 * screen's list. Then the loading flag, progress view, adapter and empty view are updated in that
 * order. A failed request only clears the loading state and shows a connection alert, leaving the
 * comments already shown in place.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.coustom.CustomAlert;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Adds a page of the ?gcomments_woo reply, an array of comments, to the comments screen.
 */
class PcommentLoadCallback implements PostRequest.PostCallback {
    final Act_Pcomment pcomment;

    PcommentLoadCallback(Act_Pcomment pcomment) {
        this.pcomment = pcomment;
    }

    @Override
    public void onSuccess(String result, int resultCode) {
        try {
            JSONArray page = new JSONArray(result);
            for (int i = 0; i < page.length(); i++) {
                // Appends rather than replaces, so each page adds to the comments already shown.
                pcomment.comments.add(page.getJSONObject(i));
            }
            // Size of this page; the scroll listener asks for more only while it equals the page
            // size.
            pcomment.lastLoadedCount = page.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pcomment.isLoading = false;
        pcomment.progressView.stop();
        pcomment.adapter.notifyDataSetChanged();
        pcomment.emptyView.setVisibility(pcomment.comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception ex, int resultCode) {
        pcomment.isLoading = false;
        pcomment.progressView.stop();
        CustomAlert.show(pcomment, pcomment.getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }
}
