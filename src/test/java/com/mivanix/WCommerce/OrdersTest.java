/*
 * Drives the cart, checkout, orders-list and order-detail screens under Robolectric against a
 * local test store whose address each test writes to the "pref" preferences as base_url. Login
 * state, cart and settings are seeded as JSON strings in those preferences. Orders are placed
 * either through the checkout screen or by posting straight to the store with placeOrder. Each
 * next screen is built from the intent the previous one started, after checking which class that
 * intent targets. Store replies arrive asynchronously, so tests wait with TestStore.await before
 * reading views.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivanix.Schema.ActHandleScheme;
import com.mivanix.aftab8.R;
import com.rey.material.widget.CheckBox;
import com.valreria.setting.model.Product;
import com.valreria.setting.order.PriceFormatter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import app.request.TestStore;

/** Cart, checkout, payment, the orders list and an order's detail against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** Sara as the login reply gives her (pref_infologin2). */
    static final String SARA = "{\"error\":1,\"id\":1,\"email\":\"sara@example.com\",\"username\":\"sara\","
            + "\"first_name\":\"Sara\",\"last_name\":\"Ahmadi\",\"billing\":{\"first_name\":\"Sara\",\"last_name\":\"Ahmadi\","
            + "\"address_1\":\"12 Azadi St\",\"city\":\"Tehran\",\"state\":\"تهران\",\"postcode\":\"1234567890\","
            + "\"phone\":\"09120000001\",\"email\":\"sara@example.com\",\"country\":\"IR\"}}";
    /** Two saffron grinders (310,000 each) and a silk scarf (650,000), as the product screen keeps them. */
    static final String CART = "[{\"product_id\":403,\"variation\":\"\",\"name\":\"Saffron grinder\",\"price\":310000,\"quantity\":2},"
            + "{\"product_id\":201,\"variation\":\"\",\"name\":\"Silk scarf\",\"price\":650000,\"quantity\":1}]";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The screens under test read and write this same "pref" file, so values committed here are
     * what they see.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE);

    /** A store of its own for each test: placing orders changes its orders and wallets. */
    @Before
    public void ownStore() throws Exception {
        // commit() rather than apply() writes the store address synchronously, before any screen
        // is built in the test.
        prefs.edit().putString("base_url", TestStore.start()).commit();
    }

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void stopChanging() {
        TestStore.stopChanging();
    }

    private void logIn() {
        // Marks the customer logged in with the stored login reply and credentials; placeOrder
        // reuses the billing block of that reply.
        prefs.edit().putBoolean("pref_islogin2", true).putString("pref_infologin2", SARA)
                .putString("pref_userlogin", "sara").putString("pref_passlogin", "sara-pass-1").commit();
    }

    /** Places the cart's order for Sara straight at the store; gives its key. */
    private String placeOrder(String method) throws Exception {
        // The body reuses CART and the billing object of SARA, so a directly placed order has the
        // same two lines and address as one from checkout; the note "Ring twice" is what the
        // detail test later expects in the more-details row.
        String order = "{\"customer_id\":1,\"nameKarbari\":\"sara\",\"ramz\":\"sara-pass-1\",\"payment_method\":\"" + method
                + "\",\"customer_note\":\"Ring twice\",\"items\":" + CART + ",\"billing\":" + new JSONObject(SARA).get("billing") + "}";
        HttpURLConnection post = (HttpURLConnection) new URL(prefs.getString("base_url", "") + "/?POST_order").openConnection();
        post.setDoOutput(true);
        // setDoOutput makes this a POST; the order is sent as one form field named in, URL-encoded
        // as UTF-8.
        post.getOutputStream().write(("in=" + URLEncoder.encode(order, "UTF-8")).getBytes("UTF-8"));
        // The \A delimiter makes next() return the whole reply as one token; the returned key
        // keeps its wc_order_ prefix, which callers strip when a screen takes the bare key.
        try (Scanner reply = new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(reply.next()).getString("order_key");
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails the test if the started intent targets another screen, before any activity is
        // built from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens a screen from the home screen's entry. */
    private static <T extends Activity> T fromHome(int entry, Class<T> screen) {
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        // The entry must be visible before it is clicked; the orders entry, for one, is hidden
        // while logged out.
        assertEquals(View.VISIBLE, home.findViewById(entry).getVisibility());
        home.findViewById(entry).performClick();
        // Under Robolectric the home screen only records the intent it starts; open builds the
        // target screen from that intent.
        return open(screen, shadowOf(home).getNextStartedActivity());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Uses the same formatting as the cart screen, so assertions compare the shown strings rather
     * than numbers.
     */
    private String price(double amount) {
        return Product.formatPrice(amount, app);
    }

    @Test
    public void checkoutPricesThePickedRateWithTheWalletPlacesTheOrderAndOpensItsPaymentAndTheLastOrderLink() throws Exception {
        logIn();
        // The cart holds 2 × 310,000 + 650,000 = 1,270,000; default_shipping of 20,000 is what the
        // app adds when a rate costs nothing at the store.
        prefs.edit().putString("pref_jsonbuy", CART).putString("pref_jsonsetting", "{\"default_shipping\":\"20000\"}").commit();
        Act_Cart cart = fromHome(R.id.main_cart, Act_Cart.class);
        RadioGroup methods = (RadioGroup) cart.findViewById(R.id.checkout_rg_payment);
        TestStore.await(() -> methods.getChildCount() == 3);   // the wallet is not one of them
        // One product row per cart line, so the quantity-2 line is still one row, and two shipping
        // rates from the store.
        assertEquals(2, ((LinearLayout) cart.findViewById(R.id.checkout_ln_products)).getChildCount());
        assertEquals(2, ((RadioGroup) cart.findViewById(R.id.checkout_rg_rates)).getChildCount());
        assertEquals(price(1270000), text(cart, R.id.checkout_txt_total));
        assertEquals(price(350000), text(cart, R.id.checkout_txt_shipping));
        assertEquals(price(500000), text(cart, R.id.checkout_txt_wallet_used));
        // With the first rate picked: 1,270,000 + 350,000 shipping − 500,000 from the wallet =
        // 1,120,000 to pay.
        assertEquals(price(1120000), text(cart, R.id.checkout_txt_payment));
        // The wallet line is checked for the raw digits of the balance, not for a formatted price.
        assertTrue(text(cart, R.id.checkout_txt_wallet).contains("500000"));

        // Picking up at the shop is free at the store, so the app adds its default shipping; the
        // wallet still pays as much.
        ((RadioGroup) cart.findViewById(R.id.checkout_rg_rates)).getChildAt(1).performClick();
        // Now 1,270,000 + 20,000 − 500,000 = 790,000; waiting on this total makes sure the
        // recalculation is done before the other rows are read.
        TestStore.await(() -> price(790000).equals(text(cart, R.id.checkout_txt_payment)));
        assertEquals(price(20000), text(cart, R.id.checkout_txt_shipping));
        assertEquals(price(500000), text(cart, R.id.checkout_txt_wallet_used));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.checkout_ln_wallet_used).getVisibility());
        // The second rate's button carries id 2.
        assertEquals(2, ((RadioGroup) cart.findViewById(R.id.checkout_rg_rates)).getCheckedRadioButtonId());

        // The first method, Zarinpal, is paid online.
        cart.findViewById(R.id.checkout_btn_pay).performClick();
        // Placing the order is asynchronous, so the test polls until the cart starts its next
        // screen.
        Intent pay = TestStore.await(() -> shadowOf(cart).getNextStartedActivity());
        // The cart saves the new order's token under LastOrderToken; the payment URL carries it
        // after wc_order_, and the store numbers this first order 1001.
        String token = prefs.getString("LastOrderToken", "");
        assertFalse(token.isEmpty());
        assertTrue(open(Act_Webview.class, pay).getIntent().getStringExtra(Act_Webview.EXTRA_URL)
                .contains("/?GET_orderpay&order_id=1001&order_key=wc_order_" + token + "&"));
        // Paying empties the cart to a JSON empty array and finishes the cart screen.
        assertEquals("[]", prefs.getString("pref_jsonbuy", ""));
        assertTrue(cart.isFinishing());

        Act_Orderdetail last = open(Act_Orderdetail.class, shadowOf(Robolectric.buildActivity(ActHandleScheme.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("app://" + app.getPackageName() + "/last-order"))).setup().get())
                .getNextStartedActivity());
        TestStore.await(() -> text(last, R.id.act_orderdetail_txt_numberorder).endsWith("1001"));
        // The store's total is 1,270,000 with free pickup − 500,000 from the wallet = 770,000; the
        // 20,000 default shipping shows only in the app's own sum.
        assertEquals(PriceFormatter.format(770000, app), text(last, R.id.act_orderdetail_pricekol));
    }

    @Test
    public void checkoutTellsOfShippingItCannotRead() throws Exception {
        prefs.edit().putString("pref_jsonbuy", CART).commit();
        // Renaming the rates key in the shipping-methods reply leaves a reply the screen cannot
        // read.
        TestStore.changeReply(app, reply -> reply.replace("\"rates\"", "\"no_rates\""), "GET_shipping_methods");
        Act_Cart cart = fromHome(R.id.main_cart, Act_Cart.class);
        TestStore.await(() -> app.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        // With no readable rates the rate group is hidden, not left empty.
        assertEquals(View.GONE, cart.findViewById(R.id.checkout_rg_rates).getVisibility());
    }

    @Test
    public void anEmptyCartHasNothingToCheckOut() {
        // An empty JSON array is an empty cart: the empty notice shows and paying is disabled.
        prefs.edit().putString("pref_jsonbuy", "[]").commit();
        Act_Cart cart = fromHome(R.id.main_cart, Act_Cart.class);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.checkout_txt_empty).getVisibility());
        assertFalse(cart.findViewById(R.id.checkout_btn_pay).isEnabled());
    }

    @Test
    public void homeListsTheCustomersOrdersNewestFirstAndOpensOne() throws Exception {
        // Logged out, the home screen hides its orders entry.
        prefs.edit().putBoolean("pref_islogin2", false).commit();
        assertEquals(View.GONE, Robolectric.buildActivity(Act_Main.class).setup().get().findViewById(R.id.main_orders).getVisibility());
        logIn();
        // Two orders go straight to the store; only the first one's key is kept, for the detail
        // check.
        String first = placeOrder("zarinpal");
        placeOrder("cod");
        Act_Orders orders = fromHome(R.id.main_orders, Act_Orders.class);
        ListView list = (ListView) orders.findViewById(R.id.act_orders_list);
        // The list fills asynchronously; newest comes first, so row 1 is the first order, number
        // 1001.
        TestStore.await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(app.getString(R.string.orders_number, "1001"), ((TextView) row.findViewById(R.id.cell_order_txt_number)).getText().toString());
        // The first order was online and is unpaid, so it is pending; the cash-on-delivery order
        // at row 0 is processing.
        assertEquals(app.getString(R.string.order_status_pending), ((TextView) row.findViewById(R.id.cell_order_txt_status)).getText().toString());
        assertEquals(app.getString(R.string.order_status_processing),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.cell_order_txt_status)).getText().toString());

        // Clicking that row must open the detail with the order's key stripped of its wc_order_
        // prefix.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(first.replace("wc_order_", ""), open(Act_Orderdetail.class, detail).getIntent().getStringExtra(Act_Orderdetail.extraOrderKey));
        // The bar's back button finishes the orders screen.
        orders.findViewById(R.id.bar_rl_back).performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void orderDetailShowsTheRowsTheSettingsAskForAndPaysOnceTheRulesAreAccepted() throws Exception {
        logIn();
        // The settings hide the tax and creation-time rows and turn on payment rules with a button
        // text and a link.
        prefs.edit().putString("pref_jsonsetting", "{\"show_items\":{\"order_tax\":false,\"order_time\":false},"
                + "\"payment_rules\":{\"enable\":true,\"btn_text\":\"I accept the payment rules\",\"link\":\"https://shop.example/rules\"}}").commit();
        String key = placeOrder("zarinpal");
        // The detail screen gets the bare key, the way the orders list passes it.
        Act_Orderdetail detail = Robolectric.buildActivity(Act_Orderdetail.class, new Intent(app, Act_Orderdetail.class)
                .putExtra(Act_Orderdetail.extraOrderKey, key.replace("wc_order_", ""))).setup().get();
        // The progress view goes away once the order is loaded, so views are read only after that.
        TestStore.await(() -> detail.findViewById(R.id.act_orderdetail_rl_pview).getVisibility() == View.GONE);
        assertTrue(text(detail, R.id.act_orderdetail_txt_numberorder).endsWith("1001"));
        assertTrue(text(detail, R.id.act_orderdetail_txt_status).endsWith(app.getString(R.string.order_status_pending)));
        assertTrue(text(detail, R.id.act_orderdetail_txt_pay_method).endsWith("Online payment (Zarinpal)"));
        // The receiver line joins first and last name with two spaces.
        assertTrue(text(detail, R.id.act_orderdetail_txt_reciverorder).contains("Sara  Ahmadi"));
        assertTrue(text(detail, R.id.act_orderdetail_txt_reciverorder_phone).endsWith("09120000001"));
        assertTrue(text(detail, R.id.act_orderdetail_txt_reciverorder_address).contains("Tehran 12 Azadi St"));
        assertTrue(text(detail, R.id.act_orderdetail_txt_way_transport).endsWith("Post"));
        assertTrue(text(detail, R.id.act_orderdetail_txt_reciverorder_more_details).endsWith("Ring twice"));
        assertTrue(text(detail, R.id.act_orderdetail_txt_keep).endsWith(key.replace("wc_order_", "")));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.act_orderdetail_rec_itemorder)).getAdapter().getItemCount());
        // Items 1,270,000 + 350,000 for the Post rate = 1,620,000; no wallet is taken off, since
        // the order was posted straight to the store.
        assertEquals(PriceFormatter.format(1270000, app), text(detail, R.id.act_orderdetail_pfactor));
        assertEquals(PriceFormatter.format(350000, app), text(detail, R.id.act_orderdetail_shiping_line_price));
        assertEquals(PriceFormatter.format(1620000, app), text(detail, R.id.act_orderdetail_pricekol));
        assertEquals(View.GONE, detail.findViewById(R.id.ln_tax).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.act_orderdetail_txt_createtime).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ln_total).getVisibility());
        // The file list button stays hidden while the order is unpaid.
        assertEquals(View.GONE, detail.findViewById(R.id.act_orderdetail_btn_lstfile).getVisibility());

        assertEquals(View.VISIBLE, detail.findViewById(R.id.ln_check_regular).getVisibility());
        // Without the rules box checked, paying only shows a toast and starts nothing.
        detail.findViewById(R.id.act_orderdetail_btn_pay).performClick();
        assertEquals(app.getString(R.string.orderdetail_accept_rules), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        ((CheckBox) detail.findViewById(R.id.ch_regulation)).setChecked(true);
        detail.findViewById(R.id.act_orderdetail_btn_pay).performClick();
        String payUrl = open(Act_Webview.class, shadowOf(detail).getNextStartedActivity()).getIntent().getStringExtra(Act_Webview.EXTRA_URL);
        // Here the payment URL carries the full key, prefix included.
        assertTrue(payUrl.contains("/?GET_orderpay&order_id=1001&order_key=" + key + "&"));
        // The rules text opens the link from payment_rules in the web view.
        detail.findViewById(R.id.txt_regulation).performClick();
        assertEquals("https://shop.example/rules", shadowOf(detail).getNextStartedActivity().getStringExtra(Act_Webview.EXTRA_URL));

        // Paid on the store's page, the order has its files and no pay button when it shows again.
        HttpURLConnection paid = (HttpURLConnection) new URL(payUrl).openConnection();
        paid.setDoOutput(true);
        paid.getOutputStream().write("pay=1".getBytes("UTF-8"));
        assertEquals(200, paid.getResponseCode());
        // Rebuilt from the same intent, the screen fetches the order again and shows its paid
        // state.
        Act_Orderdetail again = Robolectric.buildActivity(Act_Orderdetail.class, detail.getIntent()).setup().get();
        TestStore.await(() -> again.findViewById(R.id.act_orderdetail_rl_pview).getVisibility() == View.GONE);
        assertEquals(View.GONE, again.findViewById(R.id.act_orderdetail_btn_pay).getVisibility());
        // The files button opens a dialog listing the order's files; picking the first opens its
        // URL in the web view.
        again.findViewById(R.id.act_orderdetail_btn_lstfile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("https://shop.example/files/saffron-grinder-manual.pdf",
                shadowOf(again).getNextStartedActivity().getStringExtra(Act_Webview.EXTRA_URL));

        // A store whose lines carry no variation: the lines can't be read, the receiver still shows.
        TestStore.changeReply(app, reply -> reply.replace("\"variation\"", "\"option\""), "GET_order");
        Act_Orderdetail noLines = Robolectric.buildActivity(Act_Orderdetail.class, detail.getIntent()).setup().get();
        TestStore.await(() -> noLines.findViewById(R.id.act_orderdetail_rl_pview).getVisibility() == View.GONE);
        assertTrue(text(noLines, R.id.act_orderdetail_txt_reciverorder_address).contains("Tehran 12 Azadi St"));
    }
}
