/*
 * Models one selectable subdomain, parsed from the settings JSON using the KEY_ constants.
 * parseList turns a JSON array into items and skips bad entries. getNameForSubdomain looks up a
 * display name in the stored settings and falls back to the app name. MetaSettings holds
 * per-subdomain session values, with defaults for any key that is absent or null.
 */
package com.mivanix.SubDomain;

import android.content.Context;

import com.mivanix.aftab8.R;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.features.FeatureFlags;
import com.valreria.setting.prefs.PrefStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubDomainItem {
    public static String KEY_UNIQID = "uniqid";
    public static String KEY_NAME = "name";
    public static String KEY_SUBDOMAIN = "subdomain";
    public static String KEY_ICON = "icon";
    public static String KEY_META = "meta";


    public String uniqId;
    public String name;
    public String icon;
    public String subdomain;
    public MetaSettings meta;

    /**
     * The argument order differs from the field order: subdomain comes before icon.
     */
    public SubDomainItem(String uniqId, String name, String subdomain, String icon, MetaSettings meta) {
        this.uniqId = uniqId;
        this.name = name;
        this.icon = icon;
        this.subdomain = subdomain;
        this.meta = meta;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getSubdomain() {
        return subdomain;
    }


    /**
     * A string that is not a JSON array gives an empty list. Inside the array, an entry missing
     * uniqid, name, subdomain or icon throws on getString and is skipped while the others are
     * kept. For example, [{"uniqid":"1","name":"A","subdomain":"a","icon":"i"},{"name":"B"}]
     * yields one item.
     */
    public static List<SubDomainItem> parseList(String json) {
        List<SubDomainItem> subDomains = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            JSONObject jobj;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    jobj = jsonArray.getJSONObject(i);
                    // A missing or null meta falls back to an empty object, so MetaSettings fills
                    // in all its defaults.
                    JSONObject metaJson = new JSONObject();
                    if (!jobj.isNull(KEY_META))
                        metaJson = jobj.getJSONObject(KEY_META);

                    SubDomainItem item = new SubDomainItem(
                            jobj.getString(KEY_UNIQID),
                            jobj.getString(KEY_NAME),
                            jobj.getString(KEY_SUBDOMAIN),
                            jobj.getString(KEY_ICON),
                            MetaSettings.parse(metaJson));
                    subDomains.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return subDomains;
    }


    /**
     * The first entry whose subdomain matches exactly supplies the name. With the multi-domain
     * flag off, with no match, or on a JSON error, the app_name string is returned.
     */
    public static String getNameForSubdomain(String subdomain, Context context) {
        PrefStore settings;
        settings = new PrefStore(context);
        if (FeatureFlags.isEnabled("F-multi-domain")) {
            try {


                GoogleSettings googleSettings = new GoogleSettings(settings.getString("pref_jsonsetting", ""));
                JSONArray domains = googleSettings.getSubDomains();

                JSONObject obj;
                for (int i = 0; i < domains.length(); i++) {
                    obj = domains.getJSONObject(i);
                    // An entry without a subdomain key throws here, which ends the search and
                    // leads to the app name.
                    if (obj.getString(SubDomainItem.KEY_SUBDOMAIN).equals(subdomain)) {
                        return obj.getString(SubDomainItem.KEY_NAME);
                    }
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            return context.getResources().getString(R.string.app_name);
        }

        return context.getResources().getString(R.string.app_name);
    }


    //region inner class
    public static class MetaSettings {
        public static String KEY_IS_LOGIN = "is_login";
        public static String KEY_INFO_LOGIN = "info_login";
        public static String KEY_SHIPPING_META = "shiping_meta";
        public static String KEY_USER_LOGIN = "user_login";
        public static String KEY_PASS_LOGIN = "pass_login";
        public static String KEY_JSON_BUY = "json_buy";
        public static String KEY_JSON_COUPON = "json_coupon";
        /**
         * Boxed Boolean, so it can stay null when the constructor's reads stop early.
         */
        Boolean isLogin;
        String infoLogin;
        String shippingMeta;
        String userLogin;
        String passLogin;
        String jsonBuy;
        String jsonCoupon;

        /**
         * Absent or null keys get defaults: false for isLogin, empty strings for the text fields,
         * and "[]" for jsonBuy and jsonCoupon. A value of the wrong type throws and stops the
         * sequence, so that field and every field after it stay null.
         */
        public MetaSettings(JSONObject jobj) {
            try {
                if (!jobj.isNull(KEY_IS_LOGIN))
                    this.isLogin = jobj.getBoolean(KEY_IS_LOGIN);
                else
                    this.isLogin = false;
                if (!jobj.isNull(KEY_INFO_LOGIN))
                    this.infoLogin = jobj.getString(KEY_INFO_LOGIN);
                else
                    this.infoLogin = "";
                if (!jobj.isNull(KEY_SHIPPING_META))
                    this.shippingMeta = jobj.getString(KEY_SHIPPING_META);
                else
                    this.shippingMeta = "";
                if (!jobj.isNull(KEY_USER_LOGIN))
                    this.userLogin = jobj.getString(KEY_USER_LOGIN);
                else
                    this.userLogin = "";
                if (!jobj.isNull(KEY_PASS_LOGIN))
                    this.passLogin = jobj.getString(KEY_PASS_LOGIN);
                else
                    this.passLogin = "";
                if (!jobj.isNull(KEY_JSON_BUY))
                    this.jsonBuy = jobj.getString(KEY_JSON_BUY);
                else
                    this.jsonBuy = "[]";
                if (!jobj.isNull(KEY_JSON_COUPON))
                    this.jsonCoupon = jobj.getString(KEY_JSON_COUPON);
                else
                    this.jsonCoupon = "[]";
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        /**
         * Never returns null, because the exception is only printed. When all seven keys are
         * present, the second pass rewrites the values the constructor already read.
         */
        public static MetaSettings parse(JSONObject jobj) {
            // The constructor takes each key that is there; the reads below stop at a missing one.
            MetaSettings settings = new MetaSettings(jobj);
            try {
                settings.isLogin = jobj.getBoolean(KEY_IS_LOGIN);
                settings.infoLogin = jobj.getString(KEY_INFO_LOGIN);
                settings.shippingMeta = jobj.getString(KEY_SHIPPING_META);
                settings.userLogin = jobj.getString(KEY_USER_LOGIN);
                settings.passLogin = jobj.getString(KEY_PASS_LOGIN);
                settings.jsonBuy = jobj.getString(KEY_JSON_BUY);
                settings.jsonCoupon = jobj.getString(KEY_JSON_COUPON);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return settings;
        }


    }

    //endregion


}
