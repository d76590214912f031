/*
 * Builds the category endpoint URL by appending a fixed path and query to the configured base URL.
 */
package app.categories.url;

import android.content.Context;

import com.valreria.setting.api.WebServiceApi;

public class CategoryUrlProvider {
    public static String getCategoryUrl(Context context) {
        return WebServiceApi.getBaseUrl(context) + "/valreria/?plugin_category";
    }
}
