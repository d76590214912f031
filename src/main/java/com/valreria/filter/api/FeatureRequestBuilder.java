package com.valreria.filter.api;

import android.content.Context;
import android.net.Uri;

import com.valreria.setting.api.WebServiceApi;

/**
 * The address of the store's filter features for the products of one term of a taxonomy.
 */
public class FeatureRequestBuilder {

    /** {base}/valreria/?plugin_filter&slug=<slug>&taxonomy=<taxonomy>; an empty slug means every product. */
    public static String build(Context context, String slug, String taxonomy) {
        // Both values are encoded so spaces, "&" or non-Latin text cannot break the query.
        return WebServiceApi.getBaseUrl(context) + "/valreria/?plugin_filter&slug=" + Uri.encode(slug)
                + "&taxonomy=" + Uri.encode(taxonomy);
    }
}
