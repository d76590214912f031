/*
 * Builds the request addresses and parameter lists that the app sends to its store backend. Nearly
 * every URL starts from getBaseUrl, which reads the address saved in PrefStore and, when the
 * multi-domain feature flag is on, prefers a saved subdomain address. getBaseSettingUrl and
 * getRegisterOneSignalUrl do not go through it. Most POST bodies are a single "in" name-value pair
 * holding a JSON object whose free-text fields were first form-encoded with URLEncoder. GET
 * requests that carry JSON pass through Uri.encode or encodeUrl. Exceptions are caught and
 * printed, so callers get partial JSON, an empty object or null instead of an exception, depending
 * on the method.
 */
package com.valreria.setting.api;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.valreria.setting.features.FeatureFlags;
import com.valreria.setting.prefs.PrefStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state between calls: every method is static, and each one that reads preferences builds
 * a fresh PrefStore from the Context it is given.
 */
public class WebServiceApi {

    public static String apiVersion = "1.3";

    public static String getOrderPayUrl(Context ctx,String order_id,String order_key,String order_ver) {
        // Reads the saved login and password from preferences on every call, so a change in
        // preferences shows up in the next URL built.
        PrefStore prefStore = new PrefStore(ctx);
        // api_key is the stored login and password joined by '$', Base64-encoded on one line and
        // escaped for the query
        String credentials = prefStore.getString("pref_userlogin", "") + "$" + prefStore.getString("pref_passlogin", "");
        // NO_WRAP keeps the Base64 text on one line. For login "a" and password "b", the string
        // "a$b" becomes "YSRi". Uri.encode then escapes any '+', '/' or '=' that Base64 produces,
        // so they survive in the query string.
        String apiKey = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        // The order_id, order_key and order_ver values are inserted as given, with no escaping;
        // only api_key is encoded.
        return getBaseUrl(ctx) + "/?GET_orderpay&order_id=" + order_id + "&order_key=" + order_key + "&order_ver=" + order_ver + "&api_key=" + Uri.encode(apiKey);
    }


    public static String getChangePasswordUrl(Context ctx,String username,String oldPass,String newPass) {
        JSONObject in = new JSONObject();
        try {
            // Chained puts build {"nameKarbari":…, "old_ramz":…, "new_ramz":…}. The whole object
            // is then percent-encoded as the single "in" query value.
            in.put("nameKarbari", username).put("old_ramz", oldPass).put("new_ramz", newPass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getBaseUrl(ctx) + "?hami_changepass&in=" + Uri.encode(in.toString());
    }

    public static String getForgetPasswordUrl(Context ctx,String identity) {
        JSONObject in = new JSONObject();
        try {
            in.put("nameKarbari", identity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The query is appended straight after the base address with no '/' before '?', unlike
        // most other builders here.
        return getBaseUrl(ctx) + "?hami_forget&in=" + Uri.encode(in.toString());
    }



    public static String getPostUrl(Context ctx,String postId) {
        return getBaseUrl(ctx) + "/?p=" + postId;
    }

    public static String getProductUrl(Context ctx,String productId) {
        return getBaseUrl(ctx) + "/?woo2app_product_one=" + productId;
    }


    public static String getPayMethodsUrl(Context ctx) {
        return getBaseUrl(ctx) + "/?GET_pay_methods";
    }
  public static String getOrderUrl(Context ctx) {
        return getBaseUrl(ctx) + "/?GET_order";
    }
public static String getCouponUrl(Context ctx) {
        return getBaseUrl(ctx) + "/?woo2app_coupon";
    }
    public static String getPostCustomerUrl(Context ctx) {
        return getBaseUrl(ctx) + "/?POST_customer";
    }

    public static String getGoogleSignInUrl(Context ctx) {
        return getBaseUrl(ctx) + "/?woo2app_google_sign_in";
    }

    public static String getPostOrderUrl(Context ctx) {
        return getBaseUrl(ctx) + "/?POST_order";
    }

    public static String getShippingMethodsUrl(Context ctx) {
        return getBaseUrl(ctx) + "/?GET_shipping_methods";
    }

    public static String getPutCustomerUrl(Context ctx) {
        return getBaseUrl(ctx) + "/?PUT_customer";
    }

    public static String getSubmitReviewUrl(Context ctx) {

        return getBaseUrl(ctx) + "/mr2app/SubmitReview";
    }

    public static String getCategoriesUrl(Context ctx) {

        // Category listing: the query is again appended with no slash before '?', while
        // getWooCategoriesUrl below uses "/?woocats".
        return getBaseUrl(ctx) + "?cats";
    }

    public static String getWooCategoriesUrl(Context ctx) {

        return getBaseUrl(ctx) + "/?woocats";

    }

    public static String getVendorsUrl(Context ctx) {

        return getBaseUrl(ctx) + "/mr2app/GetVendors";
    }

    public static String getProductsByTagUrl(Context ctx, int count, int page, String tag, String ordering) {
        try {
            // Form-encodes the tag, so "red shoes" becomes "red+shoes". If encoding failed, the
            // raw tag would be used unchanged.
            tag = URLEncoder.encode(tag, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // ordering is appended raw as a ready-made "key=value" fragment. With count 10, page 2,
        // tag "red shoes" and ordering "orderby=date" the result is
        // "&count=10&page=2&tag=red+shoes&orderby=date". An empty ordering leaves a trailing '&'.
        String urlParams = "&count=" + String.valueOf(count) + "&"
                + "page=" + String.valueOf(page) + "&"
                + "tag=" + tag + "&"
                + ordering;

        // Tag queries use the same "woo2app_product_cat" endpoint as category queries; only the
        // parameter name differs.
        return getBaseUrl(ctx) + "/?woo2app_product_cat" + urlParams;
    }


    public static String getStoreReviewUrl(Context ctx, int vendorId) {
        return getBaseUrl(ctx) + "/valreria/GetStoreReview/?store_id=" + vendorId;
    }

    /**
     * Picks the host every other builder starts from. With the "F-multi-domain" flag on, a
     * non-empty "subdomain_url" preference wins and an empty one falls back to "base_url". With
     * the flag off, "base_url" is always used. Both preferences default to "", so an unset store
     * gives relative paths.
     */
    public static String getBaseUrl(Context ctx) {
        PrefStore pref = new PrefStore(ctx);
        if (FeatureFlags.isEnabled("F-multi-domain")) {
            String subdomainUrl = pref.getString("subdomain_url", "");
            if (subdomainUrl.equals(""))
                return pref.getString("base_url", "");
            else
                return subdomainUrl;
        } else
            return pref.getString("base_url", "");
    }

    /**
     * Wraps the Google ID token as {"id_token": idToken} in the single "in" pair that the sign-in
     * endpoint expects.
     */
    public static ArrayList<NameValuePair> buildGoogleSignInParams(String idToken) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id_token", idToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("in", jsonObject.toString()));
        return params1;

    }

    /**
     * productIds is inserted into the query as given, with no escaping.
     */
    public static String getRelatedProductsUrl(Context ctx,String productIds) {
        return getBaseUrl(ctx) + "/?woo2app_related&ids=" + productIds;
    }

    public static String getProductSearchUrl(Context ctx,String searchWord) {
        // The search word is percent-encoded here. encodeUrl below leaves '%' alone, so these
        // escapes are not encoded a second time.
        String searchParam =  "&search_word=" + Uri.encode(searchWord);
        // The endpoint key gets an empty value, and the actual term travels in the following
        // search_word parameter.
        String url = getBaseUrl(ctx) + "/?woo2app_product_search=" + searchParam;
        return encodeUrl(url);
    }

    public static String getMakeIcodeUrl(Context ctx) {
        return getBaseUrl(ctx) + "/valreria/make_icode";
    }




    /**
     * Percent-encodes everything except letters, digits and the listed punctuation. Separators
     * such as '&', '=', '?' and '/' stay usable, and because '%' is in the list, sequences that
     * are already escaped pass through untouched. For example '{' becomes %7B and '"' becomes %22,
     * while ':' and ',' stay as they are.
     */
    public static String encodeUrl(String url) {
        return Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
    }

    public static String getSettingUrl(Context ctx) {

        return getBaseUrl(ctx) + "/?GET_setting";
    }





    /**
     * Produces {"uid": uid} inside the "in" pair; buildUserIdParams returns the same shape.
     */
    public static ArrayList<NameValuePair> buildUidParams(String uid) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("in", jsonObject.toString()));
        return params1;

    }



    /**
     * idVendor and ordering are appended without escaping, unlike the tag and category values in
     * the sibling builders.
     */
    public static String getProductsByAuthorUrl(Context ctx, int count, int page, String ordering, String idVendor) {
        String urlParams = "&count=" + String.valueOf(count) + "&"
                + "page=" + String.valueOf(page) + "&"

                + "author=" + idVendor + "&"
                + ordering;


        return getBaseUrl(ctx) + "/?woo2app_product_all" + urlParams;
    }

    /**
     * XORs each UTF-16 char with 0b00010100 (decimal 20), so 'A' (0x41) becomes 'U' (0x55). XOR is
     * its own inverse, so applying the method twice returns the original string. A null input
     * throws NullPointerException.
     */
    public static String xorChars(String input) {
        char[] chars = input.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 0b00010100;
        }

        return String.valueOf(chars);
    }

    public static String getCatVendorsUrl(Context ctx, int store_id) {
        return getBaseUrl(ctx) + "/valreria/GetCatVendors/?store_id=" + store_id;
    }

    /**
     * Always uses "base_url" and skips getBaseUrl's subdomain choice, so the settings request goes
     * to the main address even when multi-domain is on.
     */
    public static String getBaseSettingUrl(Context ctx) {

        PrefStore pref = new PrefStore(ctx);


        return pref.getString("base_url", "") + "/?GET_setting";
    }

    public static String getIcodeUrl(Context ctx) {
        return getBaseUrl(ctx) + "/valreria/get_icode";
    }


    public static String  getProductsByCatAuthorUrl(Context ctx,int count, int page, String category, String ordering,
                                                  String idVendor) {
        try {
            // Form-encodes the category name the same way getProductsByTagUrl encodes the tag;
            // idVendor and ordering stay raw.
            category = URLEncoder.encode(category, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urlParams = "&count=" + String.valueOf(count) + "&"
                + "page=" + String.valueOf(page) + "&"
                + "cat=" + category + "&"
                + "author=" + idVendor + "&"
                + ordering;


        return getBaseUrl(ctx) + "/?woo2app_product_cat" + urlParams;
    }



    public static ArrayList<NameValuePair> buildUserIdParams(String uid) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("in", jsonObject.toString()));
        return params1;

    }



    /**
     * Reshapes a server reply of the form {"result": [...], "exist": bool} into {"filter": [...],
     * "exist": bool}. If parsing fails, the empty object from the line below is sent as "{}". If
     * parsing succeeds but "result" or "exist" is missing or of the wrong type, the parsed input
     * itself is sent unchanged.
     */
    public static ArrayList<NameValuePair> buildFilterParams(String result) {
        JSONArray filters;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(result);
            filters = jsonObject.getJSONArray("result");
            Boolean exist = jsonObject.getBoolean("exist");
            jsonObject = new JSONObject();
            jsonObject.put("filter", filters);
            jsonObject.put("exist", exist);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("in", jsonObject.toString()));

        return params1;
    }

    public static String getCommentsUrl(Context ctx,int count, int lastCount, int postId) {
        // The JSON is written by hand; it works because every value is an int. Count 10, LastCount
        // 0, Post_id 7 gives {"Count":10,"LastCount":0,"Post_id":7}, whose braces and quotes
        // encodeUrl then escapes.
        String gcomments = "{\"Count\":" + String.valueOf(count) + "," +
                "\"LastCount\":" + String.valueOf(lastCount) + "," +
                "\"Post_id\":" + String.valueOf(postId) + "" +
                "}";

        return encodeUrl(getBaseUrl(ctx) + "?gcomments_woo&in=" + gcomments);
    }

    /**
     * Returns a fixed absolute address that does not depend on the saved base address.
     */
    public static String getRegisterOneSignalUrl() {
        return "https://appmaker.example/api/register_one_signal";
    }
    public static String getSubmitCommentUrl(Context ctx,
                                             int post_id,
                                             String comment_author,
                                             String comment_author_email,
                                             String comment_author_url,
                                             String comment_content,
                                             int comment_parent,
                                             int user_id,
                                             String type,
                                             String user_agent,
                                             JSONObject meta
    ) {

        // Builds the comment as a JSON object. A JSONException partway leaves only the fields set
        // before it. Passing a null meta removes or omits "comment_meta" rather than storing a
        // JSON null.
        JSONObject comment = new JSONObject();
        try {
            comment.put("comment_post_id", post_id);
            comment.put("comment_author", comment_author);
            comment.put("comment_author_email", comment_author_email);
            comment.put("comment_author_url", comment_author_url);
            comment.put("comment_content", comment_content);

            comment.put("comment_parent", comment_parent);
            comment.put("user_id", user_id);
            comment.put("comment_type", type);
            comment.put("comment_agent", user_agent);


            comment.put("comment_meta", meta);
        } catch (JSONException e) {
            e.printStackTrace();


        }


        // The comment JSON is fully percent-encoded first. The outer encodeUrl keeps '%' and so
        // does not escape it twice.
        return encodeUrl(getBaseUrl(ctx) + "?scomments_woo&in=" + Uri.encode(comment.toString()));
    }

    /**
     * Returns a new object with exactly eleven keys. The seven free-text fields are form-encoded
     * (spaces become '+'), while postcode, country, email and phone are copied raw. A missing key
     * becomes "" through getStringOrEmpty, and any other keys in the input are dropped. If address
     * is null, the NullPointerException is caught and null is returned.
     */
    public static JSONObject encodeBillingAddress(JSONObject address) {
        try {
            // Works on a parsed copy, so the removals below never change the caller's address
            // object.
            JSONObject jsonObj = new JSONObject(address.toString());

            JSONObject geneated = new JSONObject();

            geneated.put("first_name", URLEncoder.encode(getStringOrEmpty(jsonObj, "first_name"), "utf-8"));
            if (!jsonObj.isNull("first_name")) {
                jsonObj.remove("first_name");
            }

            geneated.put("last_name", URLEncoder.encode(getStringOrEmpty(jsonObj, "last_name"), "utf-8"));
            if (!jsonObj.isNull("last_name")) {
                jsonObj.remove("last_name");
            }
            geneated.put("customer_note", URLEncoder.encode(getStringOrEmpty(jsonObj, "customer_note"), "utf-8"));
            if (!jsonObj.isNull("customer_note")) {
                jsonObj.remove("customer_note");
            }

            geneated.put("address_1", URLEncoder.encode(getStringOrEmpty(jsonObj, "address_1"), "utf-8"));
            if (!jsonObj.isNull("address_1")) {
                jsonObj.remove("address_1");
            }

            geneated.put("address_2", URLEncoder.encode(getStringOrEmpty(jsonObj, "address_2"), "utf-8"));
            if (!jsonObj.isNull("address_2")) {
                jsonObj.remove("address_2");
            }

            geneated.put("city", URLEncoder.encode(getStringOrEmpty(jsonObj, "city"), "utf-8"));
            if (!jsonObj.isNull("city")) {
                jsonObj.remove("city");
            }

            geneated.put("state", URLEncoder.encode(getStringOrEmpty(jsonObj, "state"), "utf-8"));
            if (!jsonObj.isNull("state")) {
                jsonObj.remove("state");
            }

            geneated.put("postcode", getStringOrEmpty(jsonObj, "postcode"));
            if (!jsonObj.isNull("postcode")) {
                jsonObj.remove("postcode");
            }

            geneated.put("country", getStringOrEmpty(jsonObj, "country"));
            if (!jsonObj.isNull("country")) {
                jsonObj.remove("country");
            }

            geneated.put("email", getStringOrEmpty(jsonObj, "email"));
            if (!jsonObj.isNull("email")) {
                jsonObj.remove("email");
            }

            geneated.put("phone", getStringOrEmpty(jsonObj, "phone"));
            if (!jsonObj.isNull("phone")) {
                jsonObj.remove("phone");
            }


            return geneated;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static ArrayList<NameValuePair> buildRegisterParams(String email,
                                                               String firstName,
                                                               String lastName,
                                                               String identity,
                                                               String password,
                                                               String phone,
                                                               String address,
                                                               String city,
                                                               String state,
                                                               String postcode) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("email", email);
            // Name and address fields are form-encoded before going into the JSON. Email,
            // identity, password and postcode go in raw. A null in any encoded field throws and is
            // caught, so the object keeps only the fields put before it.
            jsonObject.put("first_name", URLEncoder.encode(firstName, "utf-8"));
            jsonObject.put("last_name", URLEncoder.encode(lastName, "utf-8"));
            jsonObject.put("nameKarbari", identity);
            jsonObject.put("ramz", password);
            jsonObject.put("phone", URLEncoder.encode(phone, "utf-8"));
            jsonObject.put("address", URLEncoder.encode(address, "utf-8"));
            jsonObject.put("city", URLEncoder.encode(city, "utf-8"));
            jsonObject.put("state", URLEncoder.encode(state, "utf-8"));
            jsonObject.put("postcode", postcode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("in", jsonObject.toString()));
        return params1;

    }

    /**
     * Nests the two ids under "filter", giving {"filter":{"customer_id":…, "order_id":…}}. Returns
     * null if building fails.
     */
    public static ArrayList<NameValuePair> buildOrderFilterParams(String user_id, String orderId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customer_id", user_id);
            jsonObject.put("order_id", orderId);


            JSONObject rootObj = new JSONObject();
            rootObj.put("filter", jsonObject);

            ArrayList<NameValuePair> params1 = new ArrayList<>();
            params1.add(new BasicNameValuePair("in", rootObj.toString()));
            return params1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static ArrayList<NameValuePair> buildUpdateProfileParams(int customerId,
                                                                    String pass,
                                                                    String firstName,
                                                                    String lastName,
                                                                    String phone,
                                                                    String address,
                                                                    String city,
                                                                    String state,
                                                                    String postcode) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", customerId);
            jsonObject.put("ramz", pass);
            jsonObject.put("first_name", URLEncoder.encode(firstName, "utf-8"));
            jsonObject.put("last_name", URLEncoder.encode(lastName, "utf-8"));
            // Here phone is put raw, unlike buildRegisterParams, which form-encodes it.
            jsonObject.put("phone", phone);
            jsonObject.put("address", URLEncoder.encode(address, "utf-8"));
            jsonObject.put("city", URLEncoder.encode(city, "utf-8"));
            jsonObject.put("state", URLEncoder.encode(state, "utf-8"));
            jsonObject.put("postcode", postcode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("in", jsonObject.toString()));
        return params1;


    }

    public static String getWalletUrl(Context ctx,String uid) {

        // uid is appended as a path segment without escaping; getCurrentBalanceUrl follows the
        // same pattern.
        return getBaseUrl(ctx) + "/wp-json/wp/v2/wallet/" + uid;
    }

    public static ArrayList<NameValuePair> buildDeviceRegisterParams(String app_id,
                                                                     String identifier,
                                                                     String device_type,
                                                                     String language,
                                                                     String app_version,
                                                                     String device_model,
                                                                     String device_os,
                                                                     String login,
                                                                     String user_id,
                                                                     String user_name) {
        // Sent as ten flat pairs rather than one JSON "in" pair. app_version goes out under the
        // key "game_version".
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("app_id", app_id));
        nameValuePairs.add(new BasicNameValuePair("identifier", identifier));
        nameValuePairs.add(new BasicNameValuePair("device_type", device_type));
        nameValuePairs.add(new BasicNameValuePair("language", language));
        nameValuePairs.add(new BasicNameValuePair("game_version", app_version));
        nameValuePairs.add(new BasicNameValuePair("device_model", device_model));
        nameValuePairs.add(new BasicNameValuePair("device_os", device_os));
        nameValuePairs.add(new BasicNameValuePair("login", login));
        nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
        nameValuePairs.add(new BasicNameValuePair("user_name", user_name));
        return nameValuePairs;
    }

    public static ArrayList<NameValuePair> buildOrderParams(Context ctx,
                                                            String customerId,
                                                            JSONArray line_items,
                                                            JSONObject billing,
                                                            JSONObject shipping,
                                                            JSONArray shipping_lines,
                                                            String customer_note,
                                                            String payment_method,
                                                            String payment_method_title,
                                                            String set_paid,
                                                            JSONArray coupon_lines,
                                                            JSONArray meta_data,
                                                            String nameKarbari,
                                                            String ramz) {
        JSONObject jsonObject = null;

        PrefStore prefStore = new PrefStore(ctx);
        try {
            jsonObject = new JSONObject();
            // customerId must be a decimal integer. Otherwise parseInt throws on the first put,
            // the catch leaves the object empty, and "in" is sent as "{}".
            jsonObject.put("customer_id", Integer.parseInt(customerId));
            jsonObject.put("items", line_items);
            jsonObject.put("billing", billing);
            jsonObject.put("shipping", shipping);
            jsonObject.put("shipping_lines", shipping_lines);
            jsonObject.put("customer_note", customer_note);
            jsonObject.put("payment_method", payment_method);
            jsonObject.put("payment_method_title", payment_method_title);
            jsonObject.put("coupon_lines", coupon_lines);
            jsonObject.put("set_paid", set_paid);
            jsonObject.put("meta", meta_data);

            jsonObject.put("nameKarbari", nameKarbari);
            jsonObject.put("ramz", ramz);

            // The three feature flags are sent to the server as booleans. "wallet" is true only
            // when the wallet feature is enabled and the wallet menu preference is set (default
            // PrefStore.DEFAULT_WALLET_IN_MENU).
            jsonObject.put("discount_module", FeatureFlags.isEnabled("F-woo-affiliate"));
            jsonObject.put("dokan", FeatureFlags.isEnabled("F-dokan"));
            jsonObject.put("wallet", FeatureFlags.isEnabled("F-woo-wallet") && prefStore.getBoolean("pref_iswalletInMenu",PrefStore.DEFAULT_WALLET_IN_MENU));

        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("in", jsonObject.toString()));
        return params1;
    }

    /**
     * Turns the non-standard billing fields into meta entries. It removes the eleven standard keys
     * that encodeBillingAddress handles from a copy, then emits one {"key":…, "val":…} entry per
     * remaining key. For {"first_name":"A","vat":"123"} the result is [{"key":"vat","val":"123"}].
     */
    public static JSONArray buildPostMetaArray(JSONObject billingAddress) {
        JSONArray arr = new JSONArray();
        try {
            JSONObject jsonObj = new JSONObject(billingAddress.toString());


            // isNull is true for both a missing key and a JSON null value, so a standard key
            // holding JSON null is not removed and also becomes a meta entry.
            if (!jsonObj.isNull("first_name")) {
                jsonObj.remove("first_name");
            }

            if (!jsonObj.isNull("last_name")) {
                jsonObj.remove("last_name");
            }
            if (!jsonObj.isNull("customer_note")) {
                jsonObj.remove("customer_note");
            }

            if (!jsonObj.isNull("address_1")) {
                jsonObj.remove("address_1");
            }

            if (!jsonObj.isNull("address_2")) {
                jsonObj.remove("address_2");
            }

            if (!jsonObj.isNull("city")) {
                jsonObj.remove("city");
            }

            if (!jsonObj.isNull("state")) {
                jsonObj.remove("state");
            }

            if (!jsonObj.isNull("postcode")) {
                jsonObj.remove("postcode");
            }

            if (!jsonObj.isNull("country")) {
                jsonObj.remove("country");
            }

            if (!jsonObj.isNull("email")) {
                jsonObj.remove("email");
            }

            if (!jsonObj.isNull("phone")) {
                jsonObj.remove("phone");
            }


            // every remaining field becomes a {"key", "val"} meta entry
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                JSONObject metaObj = new JSONObject();
                String key = keys.next();
                String val = jsonObj.getString(key);
                metaObj.put("key", key);
                metaObj.put("val", val);
                arr.put(metaObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Used for optional fields: a missing key yields "" (after a printed stack trace) instead of
     * an exception.
     */
    public static String getStringOrEmpty(JSONObject obj, String key) {
        try {
            return obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static ArrayList<NameValuePair> buildCouponParams(Context ctx,
                                                             String coupon_code,
                                                             JSONArray line_items,
                                                             String nameKarbari,
                                                             String ramz) {
        // ctx is not read here. The affiliate flag is still sent so the server can price the
        // coupon the same way as in buildOrderParams.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("items", line_items);
            jsonObject.put("coupon_code", coupon_code);
            jsonObject.put("nameKarbari", nameKarbari);
            jsonObject.put("ramz", ramz);
            jsonObject.put("discount_module", FeatureFlags.isEnabled("F-woo-affiliate"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("in", jsonObject.toString()));
        return params1;

    }

    /**
     * Adds only the arguments that are non-empty. If all three are "", the array stays empty.
     * Otherwise it holds one object, e.g. ("flat_rate", "", "5000") gives
     * [{"method_id":"flat_rate","total":"5000"}]. A null argument throws, is caught, and also
     * yields an empty array.
     */
    public static JSONArray buildShippingLines(String method_id, String method_title, String total) {
        JSONArray line_items = new JSONArray();
        try {
            JSONObject list_item = new JSONObject();
            if (!method_id.equals("")) {
                list_item.put("method_id", method_id);
            }
            if (!method_title.equals("")) {
                list_item.put("method_title", method_title);
            }
            if (!total.equals("")) {
                list_item.put("total", total);
            }

            if (!list_item.toString().trim().equals("{}")) {
                line_items.put(list_item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return line_items;
    }

    /**
     * Expects a JSON string with "id", "code" and "amount" and returns a one-element array of just
     * those three fields, with id and amount read as ints. A parse failure or a missing field
     * returns null.
     */
    public static JSONArray buildCouponLines(String couponCode) {
        try {
            JSONArray line_items = new JSONArray();
            JSONObject jobj = new JSONObject(couponCode);

            JSONObject subObject = new JSONObject();
            subObject.put("id", jobj.getInt("id"));
            subObject.put("code", jobj.getString("code"));
            subObject.put("amount", jobj.getInt("amount"));
            line_items.put(subObject);
            return line_items;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSinglePostUrl(Context ctx, int post_id) {
        // With post_id 7 this gives "?apost&in={"post_id":7}"; encodeUrl then escapes the braces
        // and quotes.
        String urlParams = "&in={\"post_id\":" + post_id + "}";
        return encodeUrl(getBaseUrl(ctx) + "?apost" + urlParams);
    }

    public static String getPostsByCategoryUrl(Context ctx, int Count, int LastCount, String CatId) {
        JSONObject request = new JSONObject();

        try {
            // Count and LastCount go in as numbers and Cat as a string. Count 10, LastCount 0,
            // CatId "5" gives {"Count":10,"LastCount":0,"Cat":"5"}.
            request.put("Count", Count);
            request.put("LastCount", LastCount);
            request.put("Cat", CatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return encodeUrl(getBaseUrl(ctx) + "/?gpostcat&in=" + request.toString());
    }

    public static String getPostsUrl(Context ctx, int count, int lastCount) {

        // Hand-built JSON like getCommentsUrl: count 10 and lastCount 20 give
        // {"Count":10,"LastCount":20}, which encodeUrl escapes.
        String g_post = "{\"Count\":" + String.valueOf(count) + "," +
                "\"LastCount\":" + String.valueOf(lastCount) +
                "}";
        return encodeUrl(getBaseUrl(ctx) + "?gpost&in=" + g_post);
    }

    public static String getCurrentBalanceUrl(Context ctx, String uid) {
        return getBaseUrl(ctx) + "/wp-json/wp/v2/current_balance/" + uid;
    }

    public static ArrayList<NameValuePair> buildReviewParams(String user_id,
                                                             String rating,
                                                             String dokan_review_title,//need utf8 encoding
                                                             String dokan_review_details,//need utf8 encoding
                                                             String vendor_id) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("u_id", user_id);
            jsonObject.put("rating", rating);


            jsonObject.put("store_id", vendor_id);

            // Title and details each have their own try, so a failure encoding one still lets the
            // other be put. The user id, rating and store id go in unencoded.
            try {
                jsonObject.put("dokan-review-title", URLEncoder.encode(dokan_review_title, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("dokan-review-details", URLEncoder.encode(dokan_review_details, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("in", jsonObject.toString()));
        return params;
    }

    }
