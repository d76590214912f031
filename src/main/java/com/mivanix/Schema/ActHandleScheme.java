package com.mivanix.Schema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.valreria.setting.features.FeatureFlags;

import app.core.nav.Navigator;

public class ActHandleScheme extends AppCompatActivity {

    private void handleAppLink(String deepUrl) {
        String schemaPrefix = "app://" + getApplicationContext().getPackageName() + "/";
        deepUrl = deepUrl.replace(schemaPrefix, "");
        String callType = "";
        String metaValue = "";
        if (deepUrl.contains("/")) {
            callType = deepUrl.substring(0, deepUrl.indexOf("/"));
            // replace removes every occurrence of "type/", not only the leading one.
            metaValue = deepUrl.replace(callType + "/", "");
        } else {
            callType = deepUrl;
        }
        Log.i("SchemaWoo2app", "CallType=" + callType + " MetaValue=" + metaValue);
        // Only last-order is acted on. Any other type falls through to finish with no navigation.
        switch (callType) {
            case "last-order": {
                Log.i("SchemaWoo2app", "OpenLastOrder");
                LastOrderStore lastOrderStore = new LastOrderStore(this);
                String token = lastOrderStore.getLastOrderToken();
                Navigator activityNavigator = new Navigator(this);
                activityNavigator.openOrderByToken(token);
            }
            break;
        }
        finish();
    }

    private void handleHttpLink(String deepUrl) {
        // the product id follows the only '=' in the link
        String[] parts = deepUrl.split("=");
        // A link with no "=" or with more than one splits into a count other than two and just
        // closes. For ...?p=15 the id is 15.
        if (parts.length == 2) {
            String pid = parts[1];
            Navigator activityNavigator = new Navigator(this);
            try {
                activityNavigator.openProduct(Integer.parseInt(pid));
            } catch (NumberFormatException e) {
                finish();
            }
        } else {
            finish();
        }


    }

    private void handleDeepLink(String deepUrl) {
        if (!FeatureFlags.isEnabled("F-deep-link")) {
            finish();
            return;
        }
        //handle app://
        if (deepUrl.startsWith("app://")) {
            handleAppLink(deepUrl);
        }

        if (deepUrl.startsWith("http://") || deepUrl.startsWith("https://")) {
            handleHttpLink(deepUrl);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri deepUrl = intent.getData();
        String url = deepUrl.toString();
        handleDeepLink(url);


    }
}
