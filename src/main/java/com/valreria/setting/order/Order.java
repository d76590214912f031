package com.valreria.setting.order;

import android.content.Context;

import com.valreria.setting.R;
import com.valreria.setting.api.JalaliDateFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * An order of the store as its ?GET_order and ?POST_order replies give it: {"number","order_key",
 * "status","date_created" (seconds),"payment_method":{"method_id","method_title"},"shipping_method",
 * "customer_note","subtotal","shipping_total","total_tax","discount_total","total" (numeric
 * text),"line_items":[..],"receiver":{customer},"has_downloads","downloads":[{"name","file"}]}.
 */
public class Order {

    /** The status of an order that waits for its payment. */
    public static final String PAYABLE_STATUS = "pending";

    public String status;
    public JSONObject paymentMethod;
    public int number;
    public String customerNote;
    public String orderKey;
    public boolean hasDownloads;

    private final long dateCreated;
    private final String shippingMethod;
    private final String subtotal;
    private final String shippingTotal;
    private final String totalTax;
    private final String discountTotal;
    private final String total;
    private final JSONArray lineItems;
    private final JSONObject receiver;
    private final JSONArray downloads;

    /**
     * Every key is required: one missing key throws JSONException and no order is built.
     */
    public Order(JSONObject json) throws JSONException {
        number = json.getInt("number");
        orderKey = json.getString("order_key");
        status = json.getString("status");
        // Kept in seconds, while formatTime, formatDate and formatLocalDate take milliseconds:
        // 1716200000 must become 1716200000000L before formatting.
        dateCreated = json.getLong("date_created");
        paymentMethod = json.getJSONObject("payment_method");
        shippingMethod = json.getString("shipping_method");
        customerNote = json.getString("customer_note");
        // The amounts stay numeric text as received; only getTotal parses one.
        subtotal = json.getString("subtotal");
        shippingTotal = json.getString("shipping_total");
        totalTax = json.getString("total_tax");
        discountTotal = json.getString("discount_total");
        total = json.getString("total");
        lineItems = json.getJSONArray("line_items");
        receiver = json.getJSONObject("receiver");
        hasDownloads = json.getBoolean("has_downloads");
        downloads = json.getJSONArray("downloads");
    }

    /** The ?GET_order reply: an array of orders, newest first. */
    public static List<Order> parseList(String json) throws JSONException {
        // One malformed order makes the whole list fail with JSONException, and no partial list is
        // returned.
        List<Order> orders = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            orders.add(new Order(array.getJSONObject(i)));
        }
        return orders;
    }

    /** The status as the customer reads it; an unknown status is shown as it is. */
    public static String getStatusTitle(Context context, String status) {
        // Matching is exact and case-sensitive, so "Pending" falls to the default and is shown as
        // it is.
        switch (status) {
            case "pending":
                return context.getString(R.string.order_status_pending);
            case "processing":
                return context.getString(R.string.order_status_processing);
            case "on-hold":
                return context.getString(R.string.order_status_on_hold);
            case "completed":
                return context.getString(R.string.order_status_completed);
            case "cancelled":
                return context.getString(R.string.order_status_cancelled);
            case "refunded":
                return context.getString(R.string.order_status_refunded);
            case "failed":
                return context.getString(R.string.order_status_failed);
            default:
                return status;
        }
    }

    /** The time of day, as 14:05. */
    public static String formatTime(Long millis) {
        // A null Long throws on unboxing. The device's time zone applies, so the same instant
        // reads differently across zones.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
    }

    /** The date in the Persian (Jalali) calendar, as 1403/02/31. */
    public static String formatLocalDate(long millis) {
        return JalaliDateFormatter.formatJalali(new Date(millis));
    }

    /** The date in the Gregorian calendar, as 2024/05/20. */
    public static String formatDate(long millis) {
        // Locale.US keeps Western digits and the Gregorian calendar whatever the device's locale
        // is.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(millis));
    }

    public String getStatus() {
        return status;
    }

    /** Seconds since 1970. */
    public long getDateCreated() {
        return dateCreated;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getShippingTotal() {
        return shippingTotal;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public String getDiscountTotal() {
        return discountTotal;
    }

    /** The amount to pay, rounded to whole units. */
    public long getTotal() {
        // Parses, then rounds half up: "1250.5" gives 1251. Text that is not numeric throws
        // NumberFormatException.
        return Math.round(Double.parseDouble(total));
    }

    public JSONArray getLineItems() {
        return lineItems;
    }

    /** The receiver as customer JSON text, for CustomerInfo.fromJson. */
    public String getReceiver() {
        // Serialized afresh on each call, so each caller gets its own string.
        return receiver.toString();
    }

    /** The order's files, each {"name","file"}; empty until the order is paid. */
    public JSONArray getDownloads() {
        return downloads;
    }
}
