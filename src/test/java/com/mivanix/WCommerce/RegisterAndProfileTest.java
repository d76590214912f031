/*
 * Registers a customer and edits a stored profile through their screens against the test store,
 * reading the outcome from the login preferences and from toasts. After registering, the screen
 * loads a page in a WebView that Robolectric never finishes, so a custom shadow records the last
 * WebView asked to load a URL and the test calls that view's client onPageFinished itself. A local
 * await helper runs the main looper and polls until a store reply has taken effect.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.mivanix.aftab8.R;
import com.rey.material.widget.CheckBox;
import com.valreria.setting.customer.CustomerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.request.TestStore;

import java.util.concurrent.Callable;

/** Registering a customer and editing the profile, through the screens, against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisterAndProfileTest.LastLoadedWebView.class)
public class RegisterAndProfileTest {

    /** Keeps the last WebView asked to load a page: Robolectric's never loads, so the test ends the load. */
    @Implements(WebView.class)
    public static class LastLoadedWebView extends ShadowWebView {
        /**
         * Static so the test can reach it; reset before each test so a WebView from an earlier
         * test never counts.
         */
        static WebView last;
        @RealObject WebView real;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // The base shadow still records the URL, which the test reads back with
            // getLastLoadedUrl.
            super.loadUrl(url);
            last = real;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE);

    @Before
    public void pointAtTheStore() throws Exception {
        LastLoadedWebView.last = null;
        prefs.edit().putString("base_url", TestStore.url()).commit();
    }

    /** Runs the main looper until the condition gives a value other than null or false. */
    private static <T> T await(Callable<T> condition) throws Exception {
        // At most 1000 rounds of idling plus a 10 ms sleep, roughly ten seconds, before the wait
        // fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // Any value that is not null and not Boolean.FALSE ends the wait and is returned, so a
            // true condition and a found object both work.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the store");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private Act_RegisterCustomer register(String mail) {
        Act_RegisterCustomer screen = Robolectric.buildActivity(Act_RegisterCustomer.class).setup().get();
        // The rules row shows: registering waits for its box, and rules without a link open nothing.
        assertFalse(screen.findViewById(R.id.register_btn_register).isEnabled());
        // With rules that carry no link, clicking the rules text starts nothing.
        screen.findViewById(R.id.txt_regulation).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        ((CheckBox) screen.findViewById(R.id.ch_regulation)).setChecked(true);
        type(screen, R.id.register_edt_mail, mail);
        type(screen, R.id.register_edt_pas, "secret-9");
        type(screen, R.id.register_edt_fname, "Mina");
        type(screen, R.id.register_edt_lname, "Rahimi");
        type(screen, R.id.register_edt_mobile, "09350000003");
        type(screen, R.id.register_edt_city, "Tabriz");
        screen.findViewById(R.id.register_btn_register).performClick();
        // The repeat-password field is still empty, so the first click only shows the missing-data
        // toast.
        assertEquals(app.getString(R.string.alarm_async_register_customer_missing_data), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.register_edt_pas2, "secret-9");
        // With every field filled, the second click sends the registration.
        screen.findViewById(R.id.register_btn_register).performClick();
        return screen;
    }

    @Test
    public void aNewCustomerIsRegisteredAndLoggedIn() throws Exception {
        // nanoTime makes the address unique, so repeated runs against the same store never hit a
        // taken email.
        String mail = "mina" + System.nanoTime() + "@example.com";
        Act_RegisterCustomer screen = register(mail);
        WebView page = await(() -> LastLoadedWebView.last);
        CookieSyncManager.createInstance(app); // a real WebView allows getInstance() once built; Robolectric's needs this
        // Finishing the page by hand is what lets the screen go on to log the customer in.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        await(screen::isFinishing);
        // The screen ends with result code 9002 and stores the new customer with the form's email
        // and city.
        assertEquals(9002, shadowOf(screen).getResultCode());
        assertTrue(prefs.getBoolean("pref_islogin2", false));
        CustomerInfo customer = CustomerInfo.fromJson(prefs.getString("pref_infologin2", ""));
        assertEquals(mail, customer.getEmail());
        assertEquals("Tabriz", customer.getCity());
    }

    @Test
    public void aTakenEmailIsRefused() throws Exception {
        // This address already belongs to a store customer, so registration must fail with the
        // repeated-mail toast and leave nobody logged in.
        Act_RegisterCustomer screen = register("sara@example.com");
        String refused = app.getString(R.string.alarm_async_register_customer_repete_mail);
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(prefs.getBoolean("pref_islogin2", false));
    }

    @Test
    public void aSavedProfileBecomesTheStoredCustomer() throws Exception {
        // The stored customer has only part of the billing fields; the edit form is filled from
        // them.
        prefs.edit().putBoolean("pref_islogin2", true)
                .putString("pref_passlogin", "reza-pass-2")
                .putString("pref_infologin2", "{\"error\":1,\"id\":2,\"email\":\"reza@example.com\",\"first_name\":\"Reza\","
                        + "\"last_name\":\"Karimi\",\"billing\":{\"city\":\"Shiraz\",\"address_1\":\"5 Hafez Ave\","
                        + "\"phone\":\"09170000002\",\"postcode\":\"7134567890\"}}").commit();
        Act_EditCustomer screen = Robolectric.buildActivity(Act_EditCustomer.class).setup().get();
        EditText city = (EditText) screen.findViewById(R.id.editregister_edt_city);
        assertEquals("Shiraz", city.getText().toString());
        city.setText("Isfahan");
        screen.findViewById(R.id.editregister_btn_register).performClick();
        // Finishing means the store accepted the save; the stored customer keeps its id and
        // address, and only the city changes.
        await(screen::isFinishing);
        CustomerInfo customer = CustomerInfo.fromJson(prefs.getString("pref_infologin2", ""));
        assertEquals(2, customer.getId());
        assertEquals("Isfahan", customer.getCity());
        assertEquals("5 Hafez Ave", customer.getAddress());
    }

    @Test
    public void aProfileTheStoreRefusesIsNotStored() throws Exception {
        // A customer id the store does not know, so saving is refused.
        String unknown = "{\"error\":1,\"id\":99,\"email\":\"old@example.com\",\"first_name\":\"Old\",\"last_name\":\"Name\","
                + "\"billing\":{\"city\":\"Yazd\",\"address_1\":\"1 Kashan Rd\"}}";
        prefs.edit().putBoolean("pref_islogin2", true).putString("pref_infologin2", unknown).commit();
        Act_EditCustomer screen = Robolectric.buildActivity(Act_EditCustomer.class).setup().get();
        screen.findViewById(R.id.editregister_btn_register).performClick();
        await(() -> app.getString(R.string.ErrorConnection).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The stored JSON must stay exactly as it was, not be rewritten from the form.
        assertEquals(unknown, prefs.getString("pref_infologin2", ""));
    }
}
