/*
 * Logs a user in through up to three channels: a form POST, an HTTP GET of the web-login URL, and
 * loading that same URL in a web view. login clears three done flags, marks each unused channel as
 * done, and starts the chosen ones. Each channel's callback calls markStepDone, which reports 1
 * only once all three flags are set. Any failure reports a negative code at once, so the listener
 * can receive several errors and no success. logout clears the stored session and preferences,
 * then reports 1 either directly or after Google sign-out.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.prefs.PrefStore;

import app.request.HttpRequest;
import app.core.db.SessionStore;
import app.session.keys.SessionKeys;

import im.delight.android.webview.AdvancedWebView;

import org.json.JSONObject;

public class LoginManager {

    Context context;
    LoginListener listener;
    private String password;
    private String username;
    /**
     * Each flag is true once its channel has finished or was not requested. All three are reset at
     * the start of every login.
     */
    private Boolean formDone = false;
    private Boolean apiDone = false;
    private Boolean webDone = false;

    public LoginManager(Context context, LoginListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void loginViaApi(String name, String pass) {
        password = pass;
        username = name;

        HttpRequest httpRequest = new HttpRequest(context);
        httpRequest.setCallback(new ApiStepCallback(this));

        LoginUrls loginUrl = new LoginUrls(context);

        String url = loginUrl.getWebLoginUrl(name, pass);
        httpRequest.saveCookies = true;
        httpRequest.reload(url);
    }

    // Reports success once the form, API and web view steps have all finished.
    void markStepDone(int step) {
        // Step 1 is the form, 2 is the API request and 3 is the web view. Any other number sets
        // nothing but still runs the completion check below.
        switch (step) {
            case 1:
                formDone = true;
                break;
            case 2:
                apiDone = true;
                break;
            case 3:
                webDone = true;
                break;
        }


        if (apiDone && webDone && formDone) {
            listener.onLoginResult(1);
        }
    }

    /**
     * If isForm, isApi and isWeb are all false, every flag becomes true but markStepDone is never
     * called, so the listener receives no result.
     */
    public void login(String name, String pass, AdvancedWebView webView, Boolean isForm, Boolean isApi, Boolean isWeb) {

        formDone = false;
        webDone = false;
        apiDone = false;

        // Kept in fields so handleResponse can store the credentials after a successful form
        // reply.
        username = name;
        password = pass;

        if (isForm) {
            loginViaForm(name, pass);
        } else {
            formDone = true;
        }

        if (isApi) {
            loginViaApi(name, pass);
        } else {
            apiDone = true;
        }

        if (isWeb) {
            loginViaWebView(webView, name, pass);
        } else {
            webDone = true;
        }

    }

    private void loginViaForm(String name, String pass) {
        HttpRequest httpRequest = new HttpRequest(context);
        httpRequest.setCallback(new ApiLoginCallback(this));
        LoginUrls loginUrl = new LoginUrls(context);
        httpRequest.reloadWithParams(loginUrl.getLoginUrl(), loginUrl.buildLoginParams(name, pass));
    }

    /**
     * A reply whose error field equals 1 counts as success: the reply and credentials are saved
     * and step 1 is marked. Values -2 and -3 pass through to the listener unchanged. Any other
     * value, a missing field or unparsable JSON gives -1.
     */
    void handleResponse(String reply) {
        try {
            JSONObject jsonObject = new JSONObject(reply);

            if (jsonObject.getInt("error") == 1) {
                PrefStore prefStore = new PrefStore(context);
                prefStore.putString("pref_infologin2", reply);
                prefStore.putBoolean("pref_islogin2", true);
                prefStore.putString("pref_passlogin", password);
                prefStore.putString("pref_userlogin", username);
                markStepDone(1);
            } else if (jsonObject.getInt("error") == -2) {
                this.listener.onLoginResult(-2);
            } else if (jsonObject.getInt("error") == -3) {
                this.listener.onLoginResult(-3);
            } else {
                this.listener.onLoginResult(-1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.listener.onLoginResult(-1);
        }
    }

    private void loginViaWebView(AdvancedWebView advancedWebView, String name, String pass) {
        WebLoginClient webLoginClient = new WebLoginClient(this);

        WebSettings webSettings = advancedWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);


        // The cast requires the manager to have been built with an Activity context; any other
        // Context throws ClassCastException here.
        advancedWebView.setListener((Activity) context, webLoginClient);
        LoginUrls loginUrls = new LoginUrls(context);
        advancedWebView.loadUrl(loginUrls.getWebLoginUrl(name, pass));
    }

    /**
     * Deletes the stored session key, resets the login preferences and loads the logout URL in the
     * web view. If the login came through Google, the listener waits for Google sign-out before
     * receiving 1.
     */
    public void logout(AdvancedWebView webView) {
        String key = SessionKeys.SESSION_KEY;
        // Any exception from the session store is ignored, so the preferences are still cleared
        // and a result is still reported.
        try {
            SessionStore sessionStore = new SessionStore(context);
            sessionStore.open();
            if (sessionStore.getDao().exists(key)) {
                sessionStore.getDao().delete(key);
            }
            sessionStore.close();
        } catch (Exception exception) {

        }

        PrefStore prefStore = new PrefStore(context);
        prefStore.putBoolean("pref_islogin2", false);
        prefStore.putString("pref_infologin2", "");
        prefStore.putString("pref_shipingmeta", "");
        prefStore.putString("pref_userlogin", "");
        prefStore.putString("pref_passlogin", "");

        webView.loadUrl(new LoginUrls(context).getLogoutUrl());

        prefStore.commit();

        // Read after the commit so the decision below uses the stored flag, which the reset above
        // does not touch.
        boolean fromGoogle = prefStore.getBoolean("pref_is_logingoogle", false);
        prefStore.putBoolean("pref_is_logingoogle", false);

        if (fromGoogle) {
            signOutGoogle();
        } else {
            listener.onLoginResult(1);
        }
    }

    private void signOutGoogle() {
        GoogleSettings googleSettings = new GoogleSettings(this.context);

        // The client is built with the configured ID token key. Sign-out goes through this client,
        // and its completion is what reports the result.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleSettings.getString("woo2app_googleloginkey", ""))
                .requestEmail().build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this.context, gso);

        mGoogleSignInClient.signOut().addOnCompleteListener(new GoogleSignOutListener(this));
    }

    /**
     * Codes used here: 1 is success, -1 is a request, page or parse failure, and -2 and -3 are
     * forwarded from the server's error field.
     */
    public interface LoginListener {
        public void onLoginResult(int result);
    }

}
