package com.valreria.setting.customer;

import org.json.JSONObject;

/**
 * A customer of the store as its replies give one (the login reply kept as pref_infologin2, the
 * register reply): id, e-mail, name and billing address.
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
}
