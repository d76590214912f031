/*
 * Login screen with mail and password fields, register and forgot-password links, and an optional
 * Google sign-in. onCreate builds a LayoutHelper context, PrefStore and a GoogleSettings parsed
 * from pref_jsonsetting. It then colours the status bar, inflates the layout, builds the Google
 * client and reads the Google key, then binds views, attaches listeners and applies colours and
 * banner images. The Google path runs signInWithGoogle, which starts the sign-in activity with
 * request code 9001. onActivityResult hands that result to handleSignInResult, which stores the
 * account and calls registerWithGoogle to send its ID token to the web service through
 * HttpRequest. A result with request code 9002 backs out of this screen.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.request.HttpRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.helper.RegisterForm;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.ActivityHelper;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.features.FeatureFlags;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.prefs.PrefStore;

import im.delight.android.webview.AdvancedWebView;

import org.json.JSONException;

public class Act_LoginCustomer extends AppCompatActivity {

    TextView lockLabel;
    TextView mailLabel, signText;
    TextView forgetPassText, newAccountText, gmailLabel, orText;
    ScrollView scrollView;
    /**
     * Set in handleSignInResult just before registerWithGoogle reads its ID token;
     * registerWithGoogle needs it non-null.
     */
    GoogleSignInAccount googleAccount;
    LinearLayout loginButton, newAccountButton;
    ImageView bannerImage;
    EditText mailEdit, passwordEdit;
    RelativeLayout googleButton;
    TextView loginText;
    LinearLayout separator1, separator2;
    AdvancedWebView webView;
    /** The new_registered value of the last Google sign-in reply; nothing reads it. */
    int newRegistered;
    //Google
    private GoogleSignInClient googleClient;
    Context appContext;
    Typeface appFont, iconFont;
    PrefStore settings;
    /**
     * Parsed from the pref_jsonsetting string; it supplies the Google login key for both the
     * client options and googleKey.
     */
    GoogleSettings jsonSettings;

    LayoutHelper displayHelper;
    /**
     * Stays "" until onCreate reads it; initViews hides the Google button while it is empty.
     */
    String googleKey = "";
    /**
     * When true, signInWithGoogle only shows a toast and does not open the sign-in activity.
     */
    boolean alreadyRegistered = false;

    /**
     * Requests an ID token for the configured key plus the user's email. onCreate wraps this call
     * in try/catch, so a failure leaves googleClient null.
     */
    private void initGoogleClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(jsonSettings.getString("woo2app_googleloginkey", ""))
                .requestEmail()
                .build();
        googleClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Each listener receives this activity; all four views must already be bound by initViews.
     */
    private void setListeners() {

        googleButton.setOnClickListener(new LoginGoogleClickListener(this));
        forgetPassText.setOnClickListener(new ForgetPassClickListener(this));
        newAccountButton.setOnClickListener(new NewAccountClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    // colors, banner images and the register hint
    private void applyColors() {
        // One colour is reused for the text-box text, hints, underlines, the mail and lock icons,
        // both separators and the "or" label.
        int sbar = Color.parseColor("#"
                + settings.getString("COLOR_LOGIN_TextBox_TEXT", "1aac1a"));

        // Shared background for the login button and the Google button.
        int header = Color.parseColor("#"
                + settings.getString("COLOR_LOGINBUTTON_BG", "1aac1a"));

        int txtbutton = Color.parseColor("#"
                + settings.getString("COLOR_LOGINBUTTON_TEXT", "ffffff"));

        int background_Register = Color.parseColor("#"
                + settings.getString("COLOR_LOGIN_BG_Register_BTN", "1aac1a"));

        int txtLogincustomer = Color.parseColor("#"
                + settings.getString("COLOR_LOGIN_REGISTER_TEXT", "ffffff"));

        int txtforgetpass = Color.parseColor("#"
                + settings.getString("COLOR_LOGIN_FORGETPPASS_TEXT", "000000"));
        forgetPassText.setTextColor(txtforgetpass);
        newAccountButton.setBackgroundColor(background_Register);
        newAccountText.setTextColor(txtLogincustomer);
        loginButton.setBackgroundColor(header);
        loginText.setTextColor(txtbutton);
        googleButton.setBackgroundColor(header);
        signText.setTextColor(txtbutton);
        mailEdit.setTextColor(sbar);
        mailEdit.setHintTextColor(sbar);
        // SRC_ATOP tints the EditText background drawable with the text colour while keeping its
        // shape.
        mailEdit.getBackground().setColorFilter(sbar, PorterDuff.Mode.SRC_ATOP);

        passwordEdit.setTextColor(sbar);
        passwordEdit.setHintTextColor(sbar);
        passwordEdit.getBackground().setColorFilter(sbar, PorterDuff.Mode.SRC_ATOP);

        mailLabel.setTextColor(sbar);
        lockLabel.setTextColor(sbar);
        separator1.setBackgroundColor(sbar);
        separator2.setBackgroundColor(sbar);
        orText.setTextColor(sbar);

        // A second GoogleSettings built from this activity supplies the image URLs. On
        // JSONException, any value not yet read stays "": if banner fails, background is never
        // read, while a banner read before a background failure is kept.
        GoogleSettings googleSettings = new GoogleSettings(this);
        String banner = "", background = "";
        try {
            banner = googleSettings.settingJson.getString("banner");
            background = googleSettings.settingJson.getString("background");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Glide.with(appContext).load(
                banner).into(bannerImage);

        // The background image goes to a custom target that receives this activity instead of
        // directly into a view.
        Glide.with(appContext)
                .load(background)
                .into(new BannerLoadListener(this));
        // With the register feature enabled, the mail field's hint comes from the register form
        // stored under pref_register_frm.
        if (FeatureFlags.isEnabled("F-register")) {
            RegisterForm helper = new RegisterForm(settings.getString("pref_register_frm", ""));
            mailEdit.setHint(helper.getUsernameHint(appContext));
        }
    }


    /**
     * Request code 9001 must match the check in onActivityResult, or the sign-in result is
     * ignored.
     */
    final void signInWithGoogle() {

        if (!alreadyRegistered) {
            Intent signInIntent = googleClient.getSignInIntent();
            startActivityForResult(signInIntent, 9001);
        } else {
            Toast.makeText(appContext, "قبلا وارد حساب کاربری تان شده بودید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the Google ID token to the sign-in URL; the reply is handled by
     * LoginCustomerResponseHandler with this activity.
     */
    private void registerWithGoogle() {


        HttpRequest httpRequest = new HttpRequest(appContext);
        httpRequest.setCallback(new LoginCustomerResponseHandler(this));
        httpRequest.reloadWithParams(WebServiceApi.getGoogleSignInUrl(appContext),
                WebServiceApi.buildGoogleSignInParams(googleAccount.getIdToken()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

        // Any result for request code 9002, whatever its resultCode, leaves this screen through
        // onBackPressed.
        if (requestCode == 9002) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the edit screen, rotation follows the device here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        displayHelper = new LayoutHelper(this);
        appContext = displayHelper.getContext();
        settings = new PrefStore(appContext);
        jsonSettings = new GoogleSettings(settings.getString("pref_jsonsetting", ""));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.login);
        getWindow().getDecorView().setLayoutDirection(displayHelper.getLayoutDirection());
        try {
            initGoogleClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // needed by initViews to decide whether the Google button is shown
        googleKey = jsonSettings.getString("woo2app_googleloginkey", "");
        initViews();
        setListeners();

        // applyColors runs last because it colours views bound in initViews.
        this.applyColors();
    }

    void initViews() {
        appFont = PrefStore.getTypeface(appContext);
        iconFont = PrefStore.getIconTypeface(appContext);

        lockLabel = (TextView) this.findViewById(R.id.login_lock);
        mailLabel = (TextView) this.findViewById(R.id.login_mail);
        gmailLabel = (TextView) this.findViewById(R.id.login_gmail);
        gmailLabel.setTypeface(iconFont);
        mailLabel.setTypeface(iconFont);
        lockLabel.setTypeface(iconFont);
        scrollView = (ScrollView) this.findViewById(com.rey.material.R.id.scroll);
        bannerImage = (ImageView) this.findViewById(R.id.img_banner);
        mailEdit = (EditText) this.findViewById(R.id.edt_mail);
        mailEdit.setTypeface(appFont);

        passwordEdit = (EditText) this.findViewById(R.id.edt_pas);
        passwordEdit.setTypeface(appFont);
        loginButton = (LinearLayout) this.findViewById(R.id.btn_login);
        loginText = (TextView) findViewById(R.id.txt_login);
        loginText.setTypeface(appFont);
        googleButton = (RelativeLayout) this.findViewById(R.id.btn_signin_google);
        signText = (TextView) findViewById(R.id.txt_sign);
        signText.setTypeface(appFont);
        // The button is shown only when the F-google-login flag is on and a key is configured;
        // with the flag on but key "" it is GONE.
        if (FeatureFlags.isEnabled("F-google-login") && !googleKey.equals("")) {
            googleButton.setVisibility(View.VISIBLE);
        } else {
            googleButton.setVisibility(View.GONE);
        }
        newAccountButton = (LinearLayout) this.findViewById(R.id.btn_new_account);
        newAccountText = (TextView) findViewById(R.id.txt_new);
        newAccountText.setTypeface(appFont);
        forgetPassText = (TextView) this.findViewById(R.id.login_txt_forgetpas);
        forgetPassText.setTypeface(appFont);

        separator1 = (LinearLayout) this.findViewById(R.id.sep1);
        separator2 = (LinearLayout) this.findViewById(R.id.sep2);
        orText = (TextView) this.findViewById(R.id.or);
        orText.setTypeface(appFont);
        webView = new AdvancedWebView(appContext);
    }

    /**
     * Closing is delegated to ActivityHelper.finishActivity with this activity.
     */
    void finishLogin() {
        ActivityHelper.finishActivity(this);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which goes to the catch below;
            // a null account instead gets the error_google toast.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account == null) {
                Toast.makeText(appContext, getResources().getString(R.string.error_google), Toast.LENGTH_LONG).show();
            } else {
                googleAccount = account;
                registerWithGoogle();
            }
        } catch (ApiException e) {
            // Logs under tag "Place" and shows a short toast; googleAccount stays unchanged.
            Log.w("Place", "signInResult:failed code=" + e.getMessage());
            Toast.makeText(getApplicationContext(), "خطا در لاگین گوگل", Toast.LENGTH_SHORT).show();
        }
    }


}
