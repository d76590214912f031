package com.valreria.module_submitorder.api;

import android.content.Context;
import android.net.Uri;

import com.valreria.setting.api.WebServiceApi;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The URLs of the store's own registration module.
 */
public class ApiUrls {

    public static String getRegisterFormUrl(Context context) {
        // The form is fetched without parameters.
        return WebServiceApi.getBaseUrl(context) + "/?valreria_register_form";
    }

    /** Where the filled register form is posted. */
    public static String getRegisterUrl(Context context) {
        return WebServiceApi.getBaseUrl(context) + "/?valreria_register";
    }

    /** The form values as the store takes them: one "in" field holding the JSON. */
    public static ArrayList<NameValuePair> encodeParams(JSONObject values) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        // The whole form goes as one JSON string, e.g. {"a":"1"} becomes in={"a":"1"}.
        params.add(new BasicNameValuePair("in", values.toString()));
        return params;
    }

    /** Asks the store to text a new password to the mobile number. */
    public static String getForgetPasswordUrl(Context context, String mobile) {
        // The number is encoded, so a leading "+" is sent as %2B and not read as a space.
        return WebServiceApi.getBaseUrl(context) + "/?valreria_forget_password&mobile=" + Uri.encode(mobile);
    }
}
