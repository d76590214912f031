package com.valreria.module_submitorder.api;

import android.content.Context;

import com.valreria.setting.api.WebServiceApi;

/**
 * The URLs of the store's own registration module.
 */
public class ApiUrls {

    public static String getRegisterFormUrl(Context context) {
        return WebServiceApi.getBaseUrl(context) + "/?valreria_register_form";
    }
}
