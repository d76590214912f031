/*
 * Runs the customer sign-up screen. bindViews styles the form and reads the remote rules settings,
 * setListeners wires the button, the rules checkbox and the rules link, loadProvinces fills the
 * province spinner, and applyThemeColors paints colors stored as hex in preferences. A click on
 * register validates the form locally, and sendRegisterRequest then posts every field to the
 * customer endpoint. handleRegisterResponse reads the server's error code; on success
 * submitRegistration logs in with the same email and password, and onRegisterSuccess closes the
 * screen with result 9002. Views must be bound before listeners, provinces and colors are set up,
 * since each of those reads fields that bindViews sets.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.LoginManager;
import app.request.HttpRequest;

import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.helper.Validator;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.coustom.ActivityHelper;
import com.valreria.setting.prefs.PrefStore;
import com.valreria.setting.province.Province;
import com.valreria.setting.province.ProvinceStore;
import com.valreria.setting.api.WebServiceApi;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Spinner;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Act_RegisterCustomer extends AppCompatActivity {
	//region Properties
    Typeface appTypeface, iconTypeface;
    Context baseContext;
    PrefStore prefs;
    GoogleSettings jsonSettings;
    LayoutHelper appConfig;

    private TextView regulationText;
    private CheckBox regulationCheckBox;
    LinearLayout regularCheckLayout;
    private Button registerButton;
    private Spinner provinceSpinner;
    EditText mailEdit;
    EditText passwordEdit;
    EditText passwordConfirmEdit;
    EditText firstNameEdit;
    EditText lastNameEdit;
    EditText mobileEdit;
    EditText addressEdit;
    private EditText postalCodeEdit;
    EditText cityEdit;
    /**
     * Stays null until bindViews reads it from the register_rules settings, and OpenRegularLink
     * reads it when the rules text is tapped.
     */
    String regulationLink;
    boolean registerRulesEnabled=true;
    boolean rulesAccepted=false;
    /**
     * Province names shown in the spinner. A spinner position is used as an index into this list,
     * so the adapter must be built from this same list.
     */
    List<String> provinces=new ArrayList<>();
    List<Province> provinceItems=new ArrayList<>();

    //endregion

    private void loadProvinces()
    {
        // Reads names and items from the local province store, passing an empty string to both
        // queries, and closes the store before the spinner is touched.
        ProvinceStore provinceStore=new ProvinceStore(getBaseContext());
        provinceStore.open();
        provinces=provinceStore.getNames("");
        provinceItems=provinceStore.getItems("");
        provinceStore.close();

        // With no provinces the spinner gets no adapter, and sendRegisterRequest then sends an
        // empty province instead of indexing this list.
        if(provinces.size()==0) return;

        app.core.adapter.ProvinceAdapter spinnerArrayAdapter=new app.core.adapter.ProvinceAdapter(this, R.layout.cell_spn, provinces);
        provinceSpinner.setAdapter(spinnerArrayAdapter);
        // After the adapter is set, the app font is applied to any rey TextView found under the
        // spinner.
        applyFontRecursive(this,provinceSpinner);
    }
    private void applyThemeColors()
    {
        RelativeLayout rlayout=(RelativeLayout) findViewById(R.id.act_registercustomer);
        // Colors are stored as six hex digits without '#', so "eeeeee" becomes "#eeeeee". A
        // malformed stored value makes Color.parseColor throw, which stops onCreate.
        rlayout.setBackgroundColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_MAIN_BG","eeeeee")));

        // Recolors the button's current background drawable in place. The cast needs that drawable
        // to be a GradientDrawable, and registerButton must already be bound.
        GradientDrawable bgShape = (GradientDrawable)registerButton.getBackground().getCurrent();
        bgShape.setColor(Color.parseColor("#" + prefs.getString("COLOR_REGISTERBUTTON_BG","1aac1a")));
        registerButton.setTextColor(Color.parseColor("#" + prefs.getString("COLOR_REGISTERBUTTON_TEXT","ffffff")));
    }
    /**
     * Ends the flow after a successful login: the calling activity receives result code 9002, and
     * this screen is closed through ActivityHelper.
     */
    final void onRegisterSuccess()
    {
        CustomAlert.show(baseContext, baseContext.getResources().getString(R.string.alarm_async_LoginCustomer_valid_user), CustomAlert.TYPE_ALERT);

        setResult(9002);
        ActivityHelper.finishActivity(this);
    }

    /**
     * Runs after the server has created the account. It logs in straight away with the email and
     * password still in the form, using a new AdvancedWebView that is never added to a layout.
     * CustomerGenericLoginCallback receives the outcome.
     */
    private void submitRegistration(){

        CustomAlert.show(this, this.getResources().getString(R.string.alarm_async_register_customer_create_register), CustomAlert.TYPE_ALERT);


        LoginManager loginManager=new LoginManager(this,new CustomerGenericLoginCallback(this));
        AdvancedWebView webView=new AdvancedWebView(this);
        loginManager.login(mailEdit.getText().toString(), passwordEdit.getText().toString(), webView,true,true,true);

    }
    /**
     * Builds the POST parameters from the form fields and sends them to the customer endpoint;
     * CustomerRegisterResponseCallback receives the reply. The email field fills both the first
     * and the fourth argument of buildRegisterParams.
     */
    final void sendRegisterRequest(){

        HttpRequest request=new HttpRequest(baseContext);
        request.setCallback(new CustomerRegisterResponseCallback(this));

        String province="";
        // getSelectedItemPosition indexes provinces, the same list of names the adapter shows.
        if(provinces.size()>0)
            province=provinces.get(provinceSpinner.getSelectedItemPosition());

        request.reloadWithParams(WebServiceApi.getPostCustomerUrl(baseContext),
                WebServiceApi.buildRegisterParams(
                        mailEdit.getText().toString()
                        ,firstNameEdit.getText().toString()
                        ,lastNameEdit.getText().toString()
                        ,mailEdit.getText().toString()
                        ,passwordEdit.getText().toString()
                        ,mobileEdit.getText().toString()
                        ,addressEdit.getText().toString()
                        ,cityEdit.getText().toString()
                        ,province
                        ,postalCodeEdit.getText().toString()));

    }
    /**
     * Looks up the form's views and keeps the ones other methods read in fields. The label
     * TextViews get the icon font, while the inputs, their TextInputLayouts, the title, the button
     * and the rules views get the app font. The title and inputs also take LayoutHelper's text
     * direction. Last, it reads the register_rules settings to decide whether the rules row is
     * shown.
     */
    private void bindViews() {
        appTypeface= PrefStore.getTypeface(getBaseContext());
        iconTypeface=Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        TextView txtUseremail = (TextView) findViewById(R.id.reg_mail);
        txtUseremail.setTypeface(iconTypeface);

        TextView txtUser = (TextView) findViewById(R.id.reg_user);
        txtUser.setTypeface(iconTypeface);

        TextView txtPass = (TextView) findViewById(R.id.reg_pass);
        txtPass.setTypeface(iconTypeface);

        TextView txtPass2 = (TextView) findViewById(R.id.reg_pass2);
        txtPass2.setTypeface(iconTypeface);

        TextView txtFirstname = (TextView) findViewById(R.id.reg_firstname);
        txtFirstname.setTypeface(iconTypeface);

        TextView txtLastname = (TextView) findViewById(R.id.reg_lastname);
        txtLastname.setTypeface(iconTypeface);

        TextView txtMobile= (TextView) findViewById(R.id.reg_mobile);
        txtMobile.setTypeface(iconTypeface);

        TextView txtAddress= (TextView) findViewById(R.id.reg_address);
        txtAddress.setTypeface(iconTypeface);

        TextView txtPostalCOde= (TextView) findViewById(R.id.reg_potalCode);
        txtPostalCOde.setTypeface(iconTypeface);

        TextInputLayout inputLayoutMail=(TextInputLayout)findViewById(R.id.register_input_layout_mail);
        inputLayoutMail.setTypeface(appTypeface);
        inputLayoutMail.setTextDirection(this.appConfig.getTextDirection());

        mailEdit =(EditText)findViewById(R.id.register_edt_mail);
        mailEdit.setTypeface(appTypeface);
        mailEdit.setTextDirection(this.appConfig.getTextDirection());

        TextInputLayout inputLayoutUsername=(TextInputLayout)findViewById(R.id.register_input_layout_username);
        inputLayoutUsername.setTypeface(appTypeface);
        inputLayoutUsername.setTextDirection(this.appConfig.getTextDirection());
        EditText username =(EditText)findViewById(R.id.register_edt_username);
        username.setTypeface(appTypeface);
        username.setTextDirection(this.appConfig.getTextDirection());

        TextInputLayout inputLayoutPass=(TextInputLayout)findViewById(R.id.register_input_layout_pas);
        inputLayoutPass.setTypeface(appTypeface);
        inputLayoutPass.setTextDirection(this.appConfig.getTextDirection());
        passwordEdit =(EditText)findViewById(R.id.register_edt_pas);
        passwordEdit.setTypeface(appTypeface);
        passwordEdit.setTextDirection(this.appConfig.getTextDirection());

        TextInputLayout inputLayoutPass2=(TextInputLayout)findViewById(R.id.register_input_layout_pas2);
        inputLayoutPass2.setTypeface(appTypeface);
        inputLayoutPass2.setTextDirection(this.appConfig.getTextDirection());
        passwordConfirmEdit =(EditText)findViewById(R.id.register_edt_pas2);
        passwordConfirmEdit.setTypeface(appTypeface);
        passwordConfirmEdit.setTextDirection(this.appConfig.getTextDirection());
        TextView titleText = (TextView) findViewById(R.id.register_txt1);
        titleText.setTypeface(appTypeface);
        titleText.setTextDirection(this.appConfig.getTextDirection());

        TextInputLayout inputLayoutLname=(TextInputLayout)findViewById(R.id.register_input_layout_lname);
        inputLayoutLname.setTypeface(appTypeface);
        inputLayoutLname.setTextDirection(this.appConfig.getTextDirection());
        TextInputLayout inputLayoutFname=(TextInputLayout)findViewById(R.id.register_input_layout_fname);
        inputLayoutFname.setTypeface(appTypeface);
        inputLayoutFname.setTextDirection(this.appConfig.getTextDirection());


        firstNameEdit =(EditText)findViewById(R.id.register_edt_fname);
        firstNameEdit.setTypeface(appTypeface);
        firstNameEdit.setTextDirection(this.appConfig.getTextDirection());

        lastNameEdit =(EditText)findViewById(R.id.register_edt_lname);
        lastNameEdit.setTypeface(appTypeface);
        lastNameEdit.setTextDirection(this.appConfig.getTextDirection());

        TextInputLayout inputLayoutMobile=(TextInputLayout)findViewById(R.id.register_input_layout_mobile);
        inputLayoutMobile.setTypeface(appTypeface);
        inputLayoutMobile.setTextDirection(this.appConfig.getTextDirection());

        mobileEdit=(EditText)findViewById(R.id.register_edt_mobile);
        mobileEdit.setTypeface(appTypeface);
        mobileEdit.setTextDirection(this.appConfig.getTextDirection());

        TextInputLayout inputLayoutPostalCode =(TextInputLayout)findViewById(R.id.register_input_layout_codposti);
        inputLayoutPostalCode.setTypeface(appTypeface);
        inputLayoutPostalCode.setTextDirection(this.appConfig.getTextDirection());
        postalCodeEdit=(EditText)findViewById(R.id.register_edt_codposti);
        postalCodeEdit.setTypeface(appTypeface);
        postalCodeEdit.setTextDirection(this.appConfig.getTextDirection());


        TextInputLayout inputLayoutAddress=(TextInputLayout)findViewById(R.id.register_input_layout_addres);
        inputLayoutAddress.setTypeface(appTypeface);
        inputLayoutAddress.setTextDirection(this.appConfig.getTextDirection());
        addressEdit=(EditText) findViewById(R.id.register_edt_addres);
        addressEdit.setTypeface(appTypeface);
        addressEdit.setTextDirection(this.appConfig.getTextDirection());

        TextInputLayout inputLayoutCity=(TextInputLayout)findViewById(R.id.register_input_layout_city);
        inputLayoutCity.setTypeface(appTypeface);
        inputLayoutCity.setTextDirection(this.appConfig.getTextDirection());

        cityEdit =(EditText)findViewById(R.id.register_edt_city);
        cityEdit.setTypeface(appTypeface);
        cityEdit.setTextDirection(this.appConfig.getTextDirection());

        registerButton = (Button) findViewById(R.id.register_btn_register);
        registerButton.setTypeface(appTypeface);

        provinceSpinner=(Spinner)findViewById(R.id.register_spn_ostan);


        regularCheckLayout=(LinearLayout)findViewById(R.id.ln_check_regular);
        regulationCheckBox=(CheckBox) findViewById(R.id.ch_regulation);
        regulationCheckBox.setTypeface(appTypeface);
        regulationText=(TextView)findViewById(R.id.txt_regulation);
        regulationText.setTypeface(appTypeface);
        // These settings are built from a context, unlike jsonSettings, which onCreate builds from
        // the stored JSON string.
        GoogleSettings rulesSettings=new GoogleSettings(baseContext);

        // Rules gating defaults to on when the setting is absent.
        registerRulesEnabled = rulesSettings.getBoolean("register_rules","enable",true);
        if(registerRulesEnabled)
        {
            regularCheckLayout.setVisibility(View.VISIBLE);
            // Registering waits for the rules box, as RegularCheckBoxChecked keeps it.
            registerButton.setEnabled(regulationCheckBox.isChecked());
            String text= rulesSettings.getString("register_rules","btn_text","");
            // With no button text the link stays null, and OpenRegularLink opens nothing.
            if(!text.equals(""))
            {
                regulationLink= rulesSettings.getString("register_rules","link","");
                regulationText.setText(text);
            }
        }
        else
        {
            // With rules off the row is hidden and the button is never disabled, so registering
            // depends only on the form checks.
            regularCheckLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Must run after bindViews, since each listener is attached to a field that bindViews sets.
     */
    private void setListeners() {
        registerButton.setOnClickListener(new RegisterButtonClick());
        regulationCheckBox.setOnCheckedChangeListener(new RegularCheckBoxChecked());
        regulationText.setOnClickListener(new OpenRegularLink());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        appConfig=new LayoutHelper(getBaseContext());
        // baseContext comes from LayoutHelper rather than the activity and is used for Alarm dialogs
        // and resources.
        baseContext=this.appConfig.getContext();
        prefs =new PrefStore(getBaseContext());
        jsonSettings =new GoogleSettings(prefs.getString("pref_jsonsetting",""));

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        setContentView(R.layout.act_registercustomer);
        // Applied after setContentView, so the decor view holds the inflated layout it mirrors.
        getWindow().getDecorView().setLayoutDirection(this.appConfig.getLayoutDirection());
        // Order matters: bindViews fills the view fields that setListeners, loadProvinces and
        // applyThemeColors then read, and running any of them first would hit null fields.
        bindViews();
        setListeners();
        loadProvinces();
        applyThemeColors();
    }


    /**
     * Takes the raw reply text and branches on its integer "error" field. 1 means the account was
     * created and starts the login, -2 means the email is already registered, and any other code
     * shows the general server error. Text that is not JSON, or lacks an integer error field,
     * throws and lands in the catch with the same server-error alert. Example: {"error":-2} shows
     * the duplicate-mail alert and keeps the form open.
     */
    final void handleRegisterResponse(String response){
        try {

            JSONObject jsonResult=new JSONObject(response);
            if(jsonResult.getInt(KeyError)==1){
                this.submitRegistration();
            }
            else
            if(jsonResult.getInt(KeyError)==-2)
            {
                CustomAlert.show(this, this.getResources().getString(R.string.alarm_async_register_customer_repete_mail), CustomAlert.TYPE_ALERT);
            }
            else {
                CustomAlert.show(this, getResources().getString(R.string.server_error), CustomAlert.TYPE_ALERT);
            }

        }
        catch (Exception ex)
        {
            CustomAlert.show(this, getResources().getString(R.string.server_error), CustomAlert.TYPE_ALERT);
            ex.printStackTrace();
        }
    }

    //region View Listeners
    private class OpenRegularLink implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A null or empty link opens nothing.
            if(regulationLink == null || "".equals(regulationLink))return;
            CustomAlert.show(baseContext, baseContext.getResources().getString(R.string.alarm_async_wait_open_doc), CustomAlert.TYPE_ALERT);
            // The link reaches Act_Webview under the "URL" extra.
            Intent i = new Intent(baseContext, Act_Webview.class);
            i.putExtra("URL", regulationLink);
            startActivity(i);
        }
    }
    /**
     * Keeps the register button enabled exactly while the rules box is checked.
     */
    private class RegularCheckBoxChecked implements android.widget.CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked)
            {
                registerButton.setEnabled(true);
            }
            else
            {
                registerButton.setEnabled(false);
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own alert: required fields,
     * matching passwords, then email format. Address, city and postal code may be left empty.
     * Example: with every field filled but passwords "abc" and "abd", the mismatch alert shows and
     * nothing is sent.
     */
    private class RegisterButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (firstNameEdit.getText().length() == 0
                    || lastNameEdit.getText().length() == 0
                    || mailEdit.getText().length() == 0
                    || passwordEdit.getText().length() == 0
                    || passwordConfirmEdit.getText().length() == 0
                    || mobileEdit.getText().length() == 0 ) {
                CustomAlert.show(baseContext, baseContext.getResources().getString(R.string.alarm_async_register_customer_missing_data), CustomAlert.TYPE_ALERT);
                return;
            }
            if (!passwordEdit.getText().toString().equals(passwordConfirmEdit.getText().toString())) {
                CustomAlert.show(baseContext, baseContext.getResources().getString(R.string.alarm_async_register_customer_wong_confirm_pass), CustomAlert.TYPE_ALERT);
                return;
            }
            if (!Validator.isValidEmail(mailEdit.getText().toString().replace(" ", ""))) {
                CustomAlert.show(baseContext, baseContext.getResources().getString(R.string.alarm_async_invalid_user_email), CustomAlert.TYPE_ALERT);
                return;
            }


            // Only input that passed every check above reaches the server.
            sendRegisterRequest();
        }
    }
    //endregion

    public static void applyFontRecursive(Context context, View view) {
        // An exception stops the rest of the walk, so views after the failing one keep their old
        // font.
        try {
            // Walks the tree depth first: a group recurses into each child, only rey TextView
            // leaves get the app font, and any other view is left as is.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
                    View v = viewGroup.getChildAt(childIndex);
                    applyFontRecursive(context, v);
                }
            } else if (view instanceof com.rey.material.widget.TextView) {
                com.rey.material.widget.TextView textView = (com.rey.material.widget.TextView) view;
                textView.setTypeface(PrefStore.getTypeface(context));
            }
        } catch (Exception e) {
            // font failures are ignored
        }
    }
    /**
     * JSON key holding the server's result code, read by handleRegisterResponse.
     */
    private final static String KeyError = "error";

}
