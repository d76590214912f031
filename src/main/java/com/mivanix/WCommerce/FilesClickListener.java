/*
 * One object serves both steps. As a view listener it builds a dialog of the names of the order's
 * downloads and registers itself as the dialog's item listener; the dialog callback then opens the
 * tapped download's file link through Navigator.
 */
package com.mivanix.WCommerce;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.mivanix.aftab8.R;

import org.json.JSONArray;

import app.core.nav.Navigator;

/**
 * Lists the order's files; a tapped file opens its link.
 */
class FilesClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    final Act_Orderdetail owner;

    FilesClickListener(Act_Orderdetail owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        JSONArray downloads = owner.order.getDownloads();
        // One name per download, in array order; optString leaves a download without a name blank
        // rather than failing.
        String[] names = new String[downloads.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = downloads.optJSONObject(i).optString("name");
        }
        new AlertDialog.Builder(owner).setTitle(R.string.orderdetail_files).setItems(names, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes names, and names follow the downloads order, so the same index finds the
        // tapped download's file.
        new Navigator(owner).openLink(owner.order.getDownloads().optJSONObject(which).optString("file"));
    }
}
