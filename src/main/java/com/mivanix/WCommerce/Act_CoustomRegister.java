/*
 * Builds a customer registration screen from a form description fetched from the server, collects
 * the user's entries and posts them back to register the account. onCreate binds the views, wires
 * the submit button, reads the province list from a local store and requests the form; parseForm
 * turns each described field into a text, multiline, dropdown or map row, or stores a value
 * directly when no row is needed. The values for all fields live in the shared formValues map
 * keyed by field name, which the row builders, onActivityResult and the listener objects given
 * this activity read and write, and which submitForm sends as request parameters. Map fields
 * launch Act_Map for a result, and on a successful registration handleRegisterResponse logs the
 * user in with two of the submitted values.
 */
package com.mivanix.WCommerce;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.Act_Map;
import com.valreria.module_submitorder.MultiChoiceDialog;
import com.valreria.module_submitorder.SingleChoiceDialog;
import com.valreria.module_submitorder.StateListDialog;
import com.valreria.module_submitorder.api.ApiUrls;
import com.valreria.module_submitorder.model.FormField;
import com.valreria.module_submitorder.model.FormValues;
import com.valreria.module_submitorder.helper.RegisterForm;
import com.valreria.setting.features.FeatureFlags;
import com.valreria.setting.coustom.AffiliateRequest;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.coustom.ActivityHelper;
import com.valreria.setting.customer.CustomerInfo;
import com.valreria.setting.province.Province;
import com.valreria.setting.province.ProvinceStore;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.prefs.PrefStore;
import com.rey.material.widget.ProgressView;

import app.login.LoginManager;
import app.request.HttpRequest;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_CoustomRegister extends AppCompatActivity {
    /**
     * Preference store that supplies colors as hex strings without a leading '#', plus the JSON
     * settings read in onCreate.
     */
    PrefStore settings;
    /**
     * Supplies the layout and text direction that are applied to the window, the form container
     * and every row.
     */
    LayoutHelper directionHelper;
    Context context;
    GoogleSettings generalSettings;
    Typeface typeface;
    Typeface iconTypeface;
    /**
     * Started before each server request, and stopped in parseForm and finishWithRegisterSuccess.
     */
    ProgressView progressView;
    /**
     * Rows are appended in the order parseForm walks the fields; a field that is hidden or needs
     * no row adds nothing here.
     */
    LinearLayout formContainer;
    Button submitButton;
    ScrollView scrollView;
    /**
     * Filled from ProvinceStore before the form is requested; it holds the options that
     * showListDialog offers.
     */
    List<Province> stateList = new ArrayList<>();



   /**
    * Built from the same JSON text as formFields.
    */
   RegisterForm formData;
    List<FormField> formFields = new ArrayList<>();
    /**
     * One entry per field name; this is the whole payload that submitForm sends.
     */
    FormValues formValues = new FormValues();
    /**
     * Read when the location permission result arrives, so it must hold the map field that asked
     * for it; otherwise openMap has no field to open.
     */
    FormField pendingField;

    /**
     * Map field name to the disabled EditText that shows the street text returned by the map
     * screen; only visible map fields are registered.
     */
    HashMap<String, EditText> locationInputs= new HashMap<>();
    /**
     * Map field name to the last point picked; the value is null until the first pick, and openMap
     * uses it to center the map.
     */
    HashMap<String, LatLng> locationCoords = new HashMap<>();
    /**
     * Passed to requestPermissions and matched by the case in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 124;

    /**
     * Must run after initViews, because submitButton is only bound there.
     */
    private void setupListeners(){
        submitButton.setOnClickListener(new RegisterButtonClickListener(this));
    }

    /**
     * The province list is read synchronously, with the store opened and closed around that single
     * read, before the form request starts. The form JSON reaches FormLoadCallback, and the
     * spinner keeps running until parseForm stops it.
     */
    private void loadStatesAndForm() {
        ProvinceStore stateRepo= new ProvinceStore(getBaseContext());
        stateRepo.open();
        stateList = stateRepo.getItems("");
        stateRepo.close();
        HttpRequest formRequest = new HttpRequest(this);
        formRequest.setCallback(new FormLoadCallback(this));
        progressView.start();
        String url = ApiUrls.getRegisterFormUrl(this);
        formRequest.reload(url);
    }

    /**
     * Each stored color lacks its '#', so one is prepended; for example, the default "eeeeee"
     * becomes "#eeeeee". The cast assumes the button's current background drawable is a
     * GradientDrawable, which is then recolored in place.
     */
    private void applyColors() {
        RelativeLayout rl= (RelativeLayout)findViewById(R.id.coustomregister_rlmain);
        rl.setBackgroundColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_MAIN_BG","eeeeee")));

        GradientDrawable background = (GradientDrawable )submitButton.getBackground().getCurrent();
        background.setColor(Color.parseColor("#" + settings.getString("COLOR_REGISTERBUTTON_BG","1aac1a")));
        submitButton.setTextColor(Color.parseColor("#" + settings.getString("COLOR_REGISTERBUTTON_TEXT","ffffff")));
    }

    /**
     * Stops the spinner, shows the success alert, hands result code 9002 to the calling activity
     * and finishes through ActivityHelper.
     */
    final void finishWithRegisterSuccess(){
        progressView.stop();
        CustomAlert.make(context, context.getResources().getString(R.string.alarm_async_LoginCustomer_valid_user), CustomAlert.TYPE_ALERT);
        CustomAlert.instance.show();

        setResult(9002);
        ActivityHelper.finishActivity(this);
    }

    String getFormValue(String key) {
        return formValues.get(key);
    }

    /**
     * Stops the spinner first, so it stops even when parsing fails. If the JSON cannot be read, an
     * alert is shown and formFields keeps the list it already held, which the loop below then
     * walks.
     */
    void parseForm(String jsonSource) {
        progressView.stop();
        try {
            JSONObject object = new JSONObject(jsonSource);
            JSONArray fieldsArray = object.getJSONArray("register_form");
            formFields = FormField.fromJsonArray(fieldsArray);
            formData = new RegisterForm(jsonSource);
        } catch (JSONException e) {
            e.printStackTrace();
            String err = getResources().getString(R.string.internet_error) + "\n" + getResources().getString(R.string.server_error);
            CustomAlert.make(context, err, CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
        }

        // Special field names are tested before the type, so their type is ignored. A
        // billing_country field never gets a row: it keeps its value or, when that is blank, gets
        // "IR". A billing_state field gets a dropdown only when its value is blank. A hidden
        // user_email field stores "-1". A field of any other type gets neither a row nor a value.
        for (FormField field : formFields) {
            try {
                if (field.getName().trim().equals("billing_country")) {
                    if (!field.getValue().trim().equals(""))
                        formValues.put(field.getName(), field.getValue());
                    else
                        formValues.put(field.getName(), "IR");
                } else if (field.getName().trim().equals("billing_state")) {
                    if (!field.getValue().trim().equals(""))
                        formValues.put(field.getName(), field.getValue());
                    else
                        addDropdownField(field);
                } else if (field.getName().trim().equals("user_email")) {
                    if (!field.getVisible().trim().equals("1"))
                        formValues.put(field.getName(), "-1");
                    else
                        addTextField(field);
                } else if (field.getType().equals("text")) {
                    addTextField(field);
                } else if (field.getType().equals("paragraph")) {
                    addMultilineField(field);
                } else if (field.getType().equals("radio_button")) {
                    addDropdownField(field);
                } else if (field.getType().equals("list")) {
                    addDropdownField(field);
                } else if (field.getType().equals("map")) {
                    addLocationField(field);
                }
            } catch (Exception e) {
                // A field whose row can't be built is reported, as a form that can't be read is.
                CustomAlert.make(context, getResources().getString(R.string.server_error), CustomAlert.TYPE_ALERT);
                CustomAlert.instance.show();
            }
        }

        // Posted through a Handler on the calling thread's looper, so it runs 100 ms later, after
        // the rows added above.
        new Handler().postDelayed(new FormReadyRunnable(this),100);
    }

    /**
     * Expects {"result":{"status":bool,"msg":string}}. The msg alert is shown whether status is
     * true or false. On success the user is logged in with the "nameKarbari" and "ramz" values
     * from formValues, then the result is parsed as a CustomerInfo, whose id is used for affiliate
     * registration only when the "F-woo-affiliate" flag is on. Any exception along the way, such
     * as a missing key, shows the generic server error instead of msg.
     */
    final void handleRegisterResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject result = object.getJSONObject("result");
            boolean state = result.getBoolean("status");
            if (state) {
                LoginManager lm = new LoginManager(this, new LoginCallback(this));
                // A fresh web view is created only to be handed to the login call.
                AdvancedWebView webView = new AdvancedWebView(this);
                lm.login(formValues.toJson().getString("nameKarbari"), formValues.toJson().getString("ramz"), webView, true, true,true);
                CustomerInfo user = CustomerInfo.fromJson(result.toString());
                if (FeatureFlags.isEnabled("F-woo-affiliate")){
                    AffiliateRequest hrQ = new AffiliateRequest(this, new AffiliateCallback(this));
                    hrQ.register(String.valueOf(user.getId()));
                }

            }
            CustomAlert.make(this, result.getString("msg"), CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();

        } catch (Exception e) {
            String err = getResources().getString(R.string.server_error);
            CustomAlert.make(this, err, CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            e.printStackTrace();
        }
    }

    /**
     * Must run right after setContentView and before anything touches submitButton, progressView
     * or formContainer. The icon typeface comes from a fixed asset path, and the scroll view is
     * looked up by an id from the rey material library.
     */
    private void initViews() {
        typeface = PrefStore.getTypeface(getBaseContext());
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        progressView = (ProgressView) findViewById(R.id.coustomregister_pview );
        formContainer = (LinearLayout) findViewById(R.id.coustomregister_lnmain);
        submitButton = (Button) findViewById(R.id.coustomregister_btn);
        submitButton.setTypeface(typeface);
        scrollView= (ScrollView)findViewById(com.rey.material.R.id.scroll);
    }

    /**
     * The arrow is placed by absolute side, left in RTL and right otherwise, so it always sits at
     * the end of the text. The field is stored as the view's tag so the click listener can recover
     * it. A blank value shows the label as a placeholder and stores ""; otherwise the value is
     * both shown and stored. The value is stored before the visibility check, so hidden fields are
     * still submitted but get no row.
     */
    public void addDropdownField(final FormField field) {
        View row = getLayoutInflater().inflate(R.layout.lay_textview, null);
        TextView txtv = (TextView) row.findViewById(R.id.txt_value);
        if (directionHelper.getLayoutDirection() == LayoutHelper.DIRECTION_RTL) {
            txtv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_black_24dp, 0, 0, 0);
        } else {
            txtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
        }
        txtv.setTypeface(typeface);
        txtv.setTextColor(Color.BLACK);
        txtv.setTag(field);
        txtv.setTextDirection(directionHelper.getTextDirection());

        if (field.getValue().trim().equals("")) {
            txtv.setText(field.getLabel());
            formValues.put(field.getName(), "");
        } else {
            txtv.setText(field.getValue());
            formValues.put(field.getName(), field.getValue());
        }

        if(!field.getVisible().trim().equals("1")){
            return;
        }

        TextView req = (TextView) row.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            req.setVisibility(View.VISIBLE);
        } else {
            req.setVisibility(View.GONE);
        }

        // A disabled TextView does not deliver clicks, so a non-editable dropdown cannot open its
        // dialog.
        if (field.getEditable().trim().equals("1"))
            txtv.setEnabled(true);
        else {
            txtv.setEnabled(false);
        }
        txtv.setOnClickListener(new DropdownClickListener(this));
        formContainer.addView(row);

    }

    /**
     * Only the result code is checked: code 2 is taken as a map pick. The "name_meta" extra names
     * the field, and it must be a key in locationInputs, which holds only visible map fields. The
     * street text fills the input, the point is kept for the next openMap, and the submitted value
     * becomes "lat , lng"; for example, 35.7 and 51.4 give "35.7 , 51.4".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            locationInputs .get(data.getExtras().getString("name_meta"))
                    .setText(String.valueOf(data.getExtras().getString("name_street"))
                    );
            locationCoords.put(
                    data.getExtras().getString("name_meta"),
                    new LatLng(
                            data.getExtras().getDouble("lat"),
                            data.getExtras().getDouble("lng")
                    )
            );
            formValues.remove(data.getExtras().getString("name_meta"));
            String latlng = String.format("%s , %s",String.valueOf(data.getExtras().getDouble("lat")),String.valueOf(data.getExtras().getDouble("lng")));
            formValues.put(data.getExtras().getString("name_meta"),latlng);
        }
    }

    /**
     * The transition override comes after super, which finishes the activity, so it replaces the
     * closing animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Direction and preference helpers are created before setContentView, because the status bar
     * color (API 21 and up) and the decor view direction depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        directionHelper = new LayoutHelper(this.getBaseContext());
        context = directionHelper.getContext();
        settings = new PrefStore(this.getBaseContext());
        generalSettings = new GoogleSettings(settings.getString("pref_jsonsetting", ""));


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_coustomregister);
        this.getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());
        // Views must be bound before setupListeners, loadStatesAndForm and applyColors, because
        // all of them use submitButton or progressView.
        initViews();
        setupListeners();

        loadStatesAndForm();
        applyColors();
        formContainer.setLayoutDirection(directionHelper.getLayoutDirection());
        formContainer.setTextDirection(directionHelper.getTextDirection());

    }

    /**
     * The map starts with fine location marked granted, and each reported result overwrites its
     * entry. On a grant the map opens for pendingField, not for whatever field made the request.
     * On a denial the alert is shown only on API 23 and up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the location permission
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check for the location permission
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
                    openMap(pendingField);
                } else {
                    //Permission Denied
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CustomAlert.make(this.getApplicationContext(),"Map cannot run without ACCESS_FINE_LOCATIONPermissions.\nRelaunch My App or allow permissions in Applications Settings",CustomAlert.TYPE_ALERT);
                        CustomAlert.instance.show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sends every entry in formValues, whatever the user filled in, as encoded POST parameters; no
     * check on required fields happens here. The response goes to RegisterCallback, and the
     * spinner runs until that path stops it.
     */
    public void submitForm() {
        progressView.start();
        HttpRequest registerRequest = new HttpRequest(this);
        registerRequest.setCallback(new RegisterCallback(this));
        String url = ApiUrls.getRegisterUrl(this);
        ArrayList<NameValuePair> data = ApiUrls.encodeParams(formValues.toJson());
        registerRequest.reloadWithParams(url, data);
    }

    /**
     * Centers on the last pick for this field, or on 0.0, 0.0 when there is none. Request code 2
     * and the "name_meta" extra let onActivityResult route the result back to this field.
     */
    void openMap(FormField field) {
       if( locationCoords.get(field.getName()) != null) {
           Intent in_map = new Intent(this, Act_Map.class)
                   .putExtra("lat",  locationCoords.get(field.getName()).latitude)
                   .putExtra("lng", locationCoords.get(field.getName()).longitude)
                   .putExtra("name_meta", field.getName()
                   );
           startActivityForResult(in_map, 2);
       }else {
           Intent in_map = new Intent(this, Act_Map.class)
                   .putExtra("lat",  Double.valueOf(0.0))
                   .putExtra("lng", Double.valueOf(0.0))
                   .putExtra("name_meta", field.getName()
                   );
           startActivityForResult(in_map, 2);
       }
    }

    /**
     * The value is stored before the visibility check, so hidden text fields are still submitted
     * with their preset value. For visible fields, TextFieldWatcher gets the field, and the
     * keyboard type is derived from its input format. Direction is set on the row, the layout and
     * the EditText each, so RTL forms stay consistent.
     */
    public void addTextField(final FormField field) {
        formValues.put(field.getName(), field.getValue());
        if(!field.getVisible().trim().equals("1")){
            return;
        }
        View row = getLayoutInflater().inflate(R.layout.lay_edittext_singleline, null);
        row.setLayoutDirection(directionHelper.getLayoutDirection());
        row.setTextDirection(directionHelper.getTextDirection());
        TextInputLayout inp = (TextInputLayout) row.findViewById(R.id.inp);
        inp.setTypeface(typeface);
        inp.setHint(field.getLabel());
        EditText edt = (EditText) row.findViewById(R.id.edt);
        edt.setTypeface(typeface);
        TextView req = (TextView) row.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            req.setVisibility(View.VISIBLE);
        } else {
            req.setVisibility(View.GONE);
        }
        edt.setText(field.getValue());
        edt.setInputType(FormField.toInputType(field.getInputFormat()));
        edt.addTextChangedListener(new TextFieldWatcher(this,field));

        if (field.getEditable().trim().equals("1"))
            edt.setEnabled(true);
        else {
            edt.setEnabled(false);
        }
        inp.setTextDirection(directionHelper.getTextDirection());
        inp.setLayoutDirection(directionHelper.getLayoutDirection());
        edt.setTextDirection(directionHelper.getTextDirection());
        edt.setLayoutDirection(directionHelper.getLayoutDirection());
        formContainer.addView(row);

    }

    /**
     * The current text of the tapped view is passed as the preselected entry, and the options are
     * the provinces loaded in loadStatesAndForm. The view and field go to StateSelectListener so
     * the pick can update both.
     */
    public void showListDialog(FormField field, final View v) {
        StateListDialog d = new StateListDialog(this, field.getLabel(), context.getResources().getString(R.string.select), context.getResources().getString(R.string.laghv), stateList, new StateSelectListener(this, v, field), ((TextView) v).getText().toString());
        d.show(getFragmentManager(), null);

    }

    /**
     * Follows the same rules as addTextField, but inflates the multiline layout; the input type
     * still comes from the field's input format.
     */
    public void addMultilineField(final FormField field) {
        formValues.put(field.getName(), field.getValue());
        if(!field.getVisible().trim().equals("1")){
            return;
        }
        View row = getLayoutInflater().inflate(R.layout.lay_edittext_multiline, null);
        row.setLayoutDirection(directionHelper.getLayoutDirection());
        row.setTextDirection(directionHelper.getTextDirection());
        TextInputLayout inp = (TextInputLayout) row.findViewById(R.id.inp);
        inp.setTypeface(typeface);
        inp.setHint(field.getLabel());
        EditText edt = (EditText) row.findViewById(R.id.edt);
        edt.setTypeface(typeface);
        TextView req = (TextView) row.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            req.setVisibility(View.VISIBLE);
        } else {
            req.setVisibility(View.GONE);
        }
        edt.setText(field.getValue());
        edt.setInputType(FormField.toInputType(field.getInputFormat()));
        edt.addTextChangedListener(new TextFieldWatcher(this,field));

        if (field.getEditable().trim().equals("1"))
            edt.setEnabled(true);
        else {
            edt.setEnabled(false);
        }
        inp.setTextDirection(directionHelper.getTextDirection());
        inp.setLayoutDirection(directionHelper.getLayoutDirection());
        edt.setTextDirection(directionHelper.getTextDirection());
        edt.setLayoutDirection(directionHelper.getLayoutDirection());
        formContainer.addView(row);

    }

    /**
     * The EditText is always disabled, so its text changes only through onActivityResult. The
     * value is stored before the visibility check, so a hidden map field submits its preset or ""
     * but is never registered in locationInputs or locationCoords. When the field is not editable
     * the map button is hidden, so no point can be picked.
     */
    public void addLocationField(final FormField field) {
        View row = getLayoutInflater().inflate(R.layout.lay_location, null);
        TextInputLayout inp = row.findViewById(R.id.lay_location_inp_map);
        inp.setTypeface(typeface);
        inp.setHint(field.getLabel());
        EditText edt = row.findViewById(R.id.lay_location_edt_map);
        edt.setTypeface(typeface);
        edt.setEnabled(false);
        inp.setTextDirection(directionHelper.getTextDirection());
        inp.setLayoutDirection(directionHelper.getLayoutDirection());
        edt.setTextDirection(directionHelper.getTextDirection());
        edt.setLayoutDirection(directionHelper.getLayoutDirection());
        if(field.getValue().trim().equals("")){
            formValues.put(field.getName(), "");
        }else {
            formValues.put(field.getName(), field.getValue());
        }

        if(!field.getVisible().trim().equals("1")){
            return;
        }

        TextView req = row.findViewById(R.id.txtreq_map);
        if (field.getRequired().equals("1")) {
            req.setVisibility(View.VISIBLE);
        } else {
            req.setVisibility(View.GONE);
        }

        Button mapButton = row.findViewById(R.id.lay_location_btn_map);
        mapButton.setTypeface(typeface);
        // Like applyColors, this assumes a GradientDrawable background and colors it from the
        // action bar preferences.
        GradientDrawable background = (GradientDrawable )mapButton.getBackground().getCurrent();
        background.setColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        mapButton.setTextColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        locationInputs.put(field.getName(), edt);
        // No coordinates are known until the user picks a point on the map
        locationCoords.put(field.getName(), null);
        mapButton.setOnClickListener(new MapButtonClickListener(this,field));

        if (field.getEditable().trim().equals("1"))
            mapButton.setVisibility(View.VISIBLE);
        else {
            mapButton.setVisibility(View.GONE);
        }

        formContainer.addView(row);

    }

    /**
     * Options come from parsing the field's option string, and the view's current text is passed
     * as the preselection.
     */
    public void showSingleChoiceDialog(FormField field, final View v) {

        SingleChoiceDialog dialog = new SingleChoiceDialog(this, field.getLabel(), context.getResources().getString(R.string.select), context.getResources().getString(R.string.laghv),  FormField.parseOptions(field.getOptions()),new SingleChoiceListener(this, v, field), ((TextView) v).getText().toString());
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Same as the single-choice dialog, except that MultiChoiceListener takes the field before the
     * view.
     */
    public void showMultiChoiceDialog(FormField field, final View v) {
        MultiChoiceDialog dialog = new MultiChoiceDialog(this, field.getLabel(), context.getResources().getString(R.string.select), context.getResources().getString(R.string.laghv),  FormField.parseOptions(field.getOptions()), new MultiChoiceListener(this, field, v), ((TextView) v).getText().toString());
        dialog.show(getFragmentManager(), null);
    }

    /**
     * The permission is added to the list whenever it is not granted on API 23 and up. The method
     * returns false only when it is also not to be shown with a rationale. Below API 23 it returns
     * true and leaves the list untouched.
     */
    private boolean addMissingPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * When the permission is missing the request is sent, and the map then opens from
     * onRequestPermissionsResult using pendingField. When it is already held, or below API 23, the
     * map opens immediately for the given field.
     */
    void checkLocationPermissionAndOpenMap(FormField field) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            final List<String> permissionsList = new ArrayList<>();
            if (!addMissingPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
                permissionsNeeded.add("ACCESS_FINE_LOCATION");
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        permissionRequestCode);

            }
            else {
                // No need to ask the user.
                openMap(field);
            }
        }else {
            // No need to ask the user.
            openMap(field);
        }

    }
}
