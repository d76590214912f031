package com.valreria.module_shoptime;

import android.content.Context;

import com.valreria.setting.api.WebServiceApi;

/**
 * The store's delivery time slots, fetched at start when order scheduling is on.
 */
public class ShopTimeApi {

    /**
     * The valreria_shop_time flag is sent without a value or other parameters.
     */
    public static String getShopTimeUrl(Context context) {
        return WebServiceApi.getBaseUrl(context) + "/?valreria_shop_time";
    }
}
