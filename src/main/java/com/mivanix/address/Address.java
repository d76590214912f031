/*
 * Holds one postal address and converts it to and from the JSON text stored as an address record's
 * value. Both converters act on their argument, not on this object, so any instance, even a fresh
 * one, can do the conversion. The static isEditMode flag is shared by the list and form screens,
 * and the ID and JSON key constants name the intent extras the form reads.
 */
package com.mivanix.address;

import org.json.JSONException;
import org.json.JSONObject;

public class Address {
    public static String ID_KEY = "id";
    public static String JSON_KEY = "jsonvalue";
    /**
     * Set false by the handlers that open an empty form and after a successful insert; the form
     * reads it to choose between update and insert.
     */
    public static boolean isEditMode = false;

    public String country;
    public String city;
    public String address;
    public String state;
    public String postalCode;
    public String phone;

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns a new object rather than filling this one. A missing postal code (it is optional)
     * reads as empty; any other missing key stops the parse there, leaving that field and all
     * later fields null.
     */
    public Address fromJson(JSONObject jsonObject) {
        Address address = new Address();
        try {
            address.country = jsonObject.getString("country");
            address.state = jsonObject.getString("state");
            address.city = jsonObject.getString("city");
            address.address = jsonObject.getString("address");
            address.postalCode = jsonObject.optString("postalcode");
            address.phone = jsonObject.getString("phone");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return address;
    }

    /**
     * Null fields are left out, because org.json removes a key when put is given null; fromJson's
     * rules then apply when the text is read back.
     */
    public JSONObject toJson(Address address) {
        JSONObject object = new JSONObject();
        try {
            object.put("country", address.getCountry());
            object.put("state", address.getState());
            object.put("city", address.getCity());
            object.put("address", address.getAddress());
            object.put("postalcode", address.getPostalCode());
            object.put("phone", address.getPhone());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return object;
    }
}
