/*
 * Tests customer login and logout under Robolectric against TestStore. Before each test,
 * CookieSyncManager is created, then base_url and a login form setting with login_type 0 are
 * written. Robolectric's WebView loads nothing, so pageLoaded reports the page loaded by calling
 * onPageFinished with the last URL asked for, which lets the login finish. Splash tests get their
 * store URL through the store.url system property from TestStore.start with one setting. Each test
 * checks what the screens leave behind: preference flags, cookies, toasts, log lines, field errors
 * and the next started activity.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefStore;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.request.TestStore;

/** Logging in and out against the stand-in store, which keeps the customers. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE);

    @Before
    public void pointAtTheStore() throws Exception {
        // A real WebView allows CookieSyncManager.getInstance(); Robolectric's needs this instead.
        CookieSyncManager.createInstance(app);
        prefs.edit().putString("base_url", TestStore.url())
                .putString("pref_register_frm", "{\"login_type\":0,\"login_field_title\":\"E-mail\"}").commit();
    }

    /**
     * Fills both fields and clicks login, then returns at once. Callers wait for the outcome
     * themselves.
     */
    private Act_LoginCustomer loginWith(String user, String pass) {
        Act_LoginCustomer login = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        login.mailEdit.setText(user);
        login.passwordEdit.setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Robolectric's WebView loads nothing: report the login page as loaded once it was asked for. */
    private static void pageLoaded(WebView webView) throws Exception {
        // Waits until the client has asked the WebView for a URL, then calls the WebViewClient's
        // onPageFinished with that URL.
        String url = TestStore.await(() -> shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    @After
    public void settle() throws Exception {
        TestStore.settle();
    }

    @Test
    public void loginStoresTheCustomerAndCloses() throws Exception {
        // Debug mode is what makes requests show up in the log checked below.
        prefs.edit().putBoolean("pref_debug_mode", true).commit();
        Act_LoginCustomer login = loginWith("sara", "sara-pass-1");
        pageLoaded(login.webView);
        TestStore.await(login::isFinishing);
        assertTrue(prefs.getBoolean("pref_islogin2", false));
        assertTrue(prefs.getString("pref_infologin2", "").contains("sara@example.com"));
        assertFalse(new PrefStore(app).getCookies().isEmpty());
        // The debug log tells of the requests, but not of the password.
        assertFalse(ShadowLog.getLogsForTag("POST-Request-Send").isEmpty());
        // Every log line is checked, not only the request tag, so the password appears in none of
        // them.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("sara-pass-1"));
        }
    }

    @Test
    public void wrongUserWrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        // An unknown user and a wrong password each get their own toast, and each is awaited
        // before the next step.
        loginWith("nobody", "x");
        TestStore.await(() -> app.getString(R.string.alarm_async_LoginCustomer_ivalid_user).equals(ShadowToast.getTextOfLatestToast()));
        Act_LoginCustomer login = loginWith("sara", "wrong");
        TestStore.await(() -> app.getString(R.string.alarm_async_LoginCustomer_invalid_pass).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(prefs.getBoolean("pref_islogin2", false));

        // An empty password sets an error on the field as soon as login is clicked, so no wait is
        // needed.
        Act_LoginCustomer empty = loginWith("sara", "");
        assertEquals(app.getString(R.string.alarm_register_customer_pas), empty.passwordEdit.getError().toString());
    }

    @Test
    public void startAsksForLoginWhenTheStoreRequiresIt() throws Exception {
        prefs.edit().putBoolean("pref_intro_shown", true).commit();
        // Splash screens here take their store URL from this property. TestStore.start gives a
        // store with login required on entry.
        System.setProperty("store.url", TestStore.start("ENTER_WITH_LOGIN=true"));
        Act_Splash splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
        Intent login = TestStore.await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(Act_LoginCustomer.class.getName(), login.getComponent().getClassName());
        // The login flag is set before the RESULT_OK is delivered, and the splash then opens the
        // home screen.
        prefs.edit().putBoolean("pref_islogin2", true).commit();
        shadowOf(splash).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(Act_Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Act_Splash again = Robolectric.buildActivity(Act_Splash.class).setup().get();
        // The flag is cleared, so the second splash asks for login again. A cancelled login
        // finishes the splash.
        prefs.edit().putBoolean("pref_islogin2", false).commit();
        Intent loginAgain = TestStore.await(() -> shadowOf(again).getNextStartedActivity());
        shadowOf(again).receiveResult(loginAgain, Activity.RESULT_CANCELED, null);
        assertTrue(again.isFinishing());
    }

    @Test
    public void googleAccountIsLoggedInThroughTheStore() throws Exception {
        prefs.edit().putBoolean("pref_intro_shown", true).commit();
        // A store with a Google login key, so the login screen shows the Google button.
        System.setProperty("store.url", TestStore.start("woo2app_googleloginkey=\"client-1.example\""));
        Act_Splash splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
        // The home screen is built from the intent the splash started once it was done.
        Act_Main home = Robolectric.buildActivity(Act_Main.class, TestStore.await(() -> shadowOf(splash).getNextStartedActivity())).setup().get();
        home.findViewById(R.id.main_login).performClick();
        Act_LoginCustomer login = Robolectric.buildActivity(Act_LoginCustomer.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.googleButton.performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);

        // The readable JSON is encoded URL-safe without line breaks and placed as the middle of a
        // three-part token.
        String payload = android.util.Base64.encodeToString("{\"email\":\"reza@example.com\",\"sub\":\"g-42\"}".getBytes(),
                android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
        // An account without a photo.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"tokenId\":\"h." + payload + ".s\","
                + "\"email\":\"reza@example.com\",\"expirationTime\":4102444800,"
                + "\"obfuscatedIdentifier\":\"g-42\",\"grantedScopes\":[]}");
        // The extras under the keys the Google sign-in result is read from: the account and a
        // success status.
        Intent picked = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, picked);
        pageLoaded(login.webView);
        TestStore.await(login::isFinishing);
        assertTrue(prefs.getBoolean("pref_is_logingoogle", false));
        assertEquals("reza@example.com", prefs.getString("pref_userlogin", ""));
        // An account without a photo is stored as an empty picture URL, not left unset.
        assertEquals("", prefs.getString("pref_urlpicgoogle", null));
        // A fresh home screen reads the stored login and shows the profile button.
        Act_Main loggedIn = Robolectric.buildActivity(Act_Main.class).setup().get();
        assertEquals(View.VISIBLE, loggedIn.findViewById(R.id.main_profile).getVisibility());
    }

    @Test
    public void forgotPasswordIsSentForAKnownCustomerOnly() throws Exception {
        Act_LoginCustomer login = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        login.findViewById(R.id.login_txt_forgetpas).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a link the network check knows nothing of (neither Wi-Fi nor mobile), the request still goes.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        ((EditText) dialog.findViewById(R.id.forgetpass_edt)).setText("Sara & Reza");
        dialog.findViewById(R.id.forgetpass_send).performClick();
        TestStore.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(app.getString(R.string.is_not_registered)));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.forgetpass_edt)).setText("sara@example.com");
        dialog.findViewById(R.id.forgetpass_send).performClick();
        TestStore.await(() -> app.getString(R.string.check_your_email).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storesThatLogInByMobileTextTheNewPassword() throws Exception {
        // login_type 1 makes the store send the new password by text, so the toast differs from
        // the e-mail case.
        prefs.edit().putString("pref_register_frm", "{\"login_type\":1,\"login_field_title\":\"Mobile\"}").commit();
        Act_LoginCustomer login = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        login.findViewById(R.id.login_txt_forgetpas).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.forgetpass_edt)).setText("09120000001");
        dialog.findViewById(R.id.forgetpass_send).performClick();
        TestStore.await(() -> app.getString(R.string.password_was_texted).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newAccountOpensTheStoresRegisterForm() {
        Act_LoginCustomer login = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        login.findViewById(R.id.btn_new_account).performClick();
        assertEquals(Act_CoustomRegister.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromHomeForgetsTheCustomer() {
        // A logged-in customer who did not log in with Google.
        prefs.edit().putBoolean("pref_islogin2", true).putBoolean("pref_is_logingoogle", false).commit();
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        // When logged in, the login button is hidden and the profile button opens the edit screen.
        assertEquals(View.GONE, home.findViewById(R.id.main_login).getVisibility());
        home.findViewById(R.id.main_profile).performClick();
        assertEquals(Act_EditCustomer.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the flag and shows the login button again, which then opens the login
        // screen.
        home.findViewById(R.id.main_logout).performClick();
        assertFalse(prefs.getBoolean("pref_islogin2", true));
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_login).getVisibility());
        home.findViewById(R.id.main_login).performClick();
        assertEquals(Act_LoginCustomer.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
