package com.valreria.setting.customer;

import android.content.Context;

import com.valreria.setting.province.Province;
import com.valreria.setting.province.ProvinceStore;

import org.json.JSONObject;

import java.util.Locale;

/**
 * A customer of the store as its replies give one (the login reply kept as pref_infologin2, the
 * register reply, an order's receiver): id, e-mail, name and billing address.
 */
public class CustomerInfo {

    private JSONObject customer;
    private JSONObject billing;

    /** An unreadable reply gives a customer with id 0 and empty fields. */
    public static CustomerInfo fromJson(String json) {
        CustomerInfo info = new CustomerInfo();
        try {
            info.customer = new JSONObject(json);
        } catch (Exception e) {
            info.customer = new JSONObject();
        }
        info.billing = info.customer.optJSONObject("billing");
        if (info.billing == null) {
            info.billing = new JSONObject();
        }
        return info;
    }

    public int getId() {
        return customer.optInt("id", 0);
    }

    public String getEmail() {
        return customer.optString("email");
    }

    public String getFirstName() {
        return customer.optString("first_name");
    }

    public String getLastName() {
        return customer.optString("last_name");
    }

    public String getMobile() {
        return billing.optString("phone");
    }

    public String getPostCode() {
        return billing.optString("postcode");
    }

    public String getAddress() {
        return billing.optString("address_1");
    }

    public String getCity() {
        return billing.optString("city");
    }

    public String getState() {
        return billing.optString("state");
    }

    /** The billing address as the reply gives it ({} when there is none). */
    public JSONObject getBilling() {
        return billing;
    }

    /** The country's ISO code, as IR. */
    public String getCountry() {
        return billing.optString("country");
    }

    /** The country's name for its ISO code. */
    public static String getCountryName(Context context, String code) {
        return new Locale("", code).getDisplayCountry();
    }

    /** The province's name for the store's code of it; an unknown code is shown as it is. */
    public static String getStateName(Context context, String code) {
        ProvinceStore store = new ProvinceStore(context);
        store.open();
        for (Province province : store.getItems("")) {
            if (province.getCode().equals(code)) {
                return province.getName();
            }
        }
        return code;
    }
}
