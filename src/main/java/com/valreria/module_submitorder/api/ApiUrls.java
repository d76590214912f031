package com.valreria.module_submitorder.api;

import android.content.Context;
import android.net.Uri;

import com.valreria.setting.api.WebServiceApi;

/**
 * The URLs of the store's own registration module.
 */
public class ApiUrls {

    public static String getRegisterFormUrl(Context context) {
        return WebServiceApi.getBaseUrl(context) + "/?valreria_register_form";
    }

    /** Asks the store to text a new password to the mobile number. */
    public static String getForgetPasswordUrl(Context context, String mobile) {
        return WebServiceApi.getBaseUrl(context) + "/?valreria_forget_password&mobile=" + Uri.encode(mobile);
    }
}
