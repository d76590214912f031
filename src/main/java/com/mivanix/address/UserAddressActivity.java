/*
 * Form screen for adding, editing or deleting one saved address. The shared Address.isEditMode
 * flag picks the mode. In edit mode the record's JSON and id arrive as intent extras, the form is
 * filled from the JSON, and saving updates that id; otherwise saving inserts a new user-address
 * record. Provinces come from a local province store and fill a spinner whose listener keeps
 * selectedProvince. Every save goes through validateAndSave, which requires country, city, address
 * and mobile. A completed save or delete closes the form, and the list screen reloads its records
 * whenever it resumes.
 */
package com.mivanix.address;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.db.SessionStore;
import app.core.db.model.AppSetting;
import app.core.adapter.ProvinceAdapter;

import com.mivanix.WCommerce.Act_RegisterCustomer;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.prefs.PrefStore;
import com.valreria.setting.province.Province;
import com.valreria.setting.province.ProvinceStore;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserAddressActivity extends AppCompatActivity {

    //top bar
    RelativeLayout barLayout;
    LinearLayout backLayout;
    TextView backText, backIcon;

    //country
    EditText countryInput;
    TextView countryLabel;
    //province spinner
    Spinner provinceSpinner;
    /**
     * This stays null until the spinner listener fires; it is the value saveAddress stores as the
     * state.
     */
    String selectedProvince;
    TextView addressLabel;
    EditText addressInput;
    TextView postalCodeLabel;
    EditText postalCodeInput;
    TextView mobileLabel;
    EditText mobileInput;
    EditText cityInput;
    LinearLayout addLayout;
    TextView saveLabel, saveIcon;
    LinearLayout editLayout;
    TextView editLabel, editIcon;
    Typeface appFont, iconFont;
    /**
     * Province names in spinner order; loadAddressForEdit searches this list to turn a saved state
     * back into a spinner index.
     */
    List<String> provinces = new ArrayList<>();
    List<Province> provinceItems = new ArrayList<>();
    PrefStore preferences;
    GoogleSettings jsonSetting;
    /**
     * Both are set together by validateAndSave and reset at the start of each call, so an earlier
     * failure never carries over.
     */
    View focusView = null;
    boolean hasError = false;
    /**
     * Incremented only by the add-row handler and saved as the record's extra on insert; for
     * example, one rejected submit followed by a good one stores 2.
     */
    int saveAttempts = 0;
    /**
     * This stays false until the first onResume, which is what keeps later resumes from filling
     * the form again.
     */
    boolean formFilled = false;
    TextView deleteButton;
    LayoutHelper settingsManager;
    Context context;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_address);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout and text direction for the form fields come from this helper.
        settingsManager = new LayoutHelper(getBaseContext());
        context = settingsManager.getContext();
        preferences = new PrefStore(getBaseContext());
        jsonSetting = new GoogleSettings(preferences.getString("pref_jsonsetting", ""));
        getWindow().getDecorView().setLayoutDirection(settingsManager.getLayoutDirection());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Uses the same status bar colour preference and default as the list screen.
            window.setStatusBarColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        // bindViews must come before bindListeners and updateButtons, because both use the views
        // it looks up.
        bindViews();
        bindListeners();
        // Loads provinces and, in edit mode, fills the form; the first resume does it once more.
        updateButtons();
        applyActionBarColors();
    }

    /**
     * Called from onCreate and from the first onResume. Provinces are loaded first because
     * loadAddressForEdit uses that list to map the saved state to a spinner position.
     */
    private void updateButtons() {
        loadProvinces();
        if (Address.isEditMode) {
            editLayout.setVisibility(View.VISIBLE);
            loadAddressForEdit();
        } else {
            // In add mode the edit row and the delete button are hidden; the add row's visibility
            // is never changed here.
            editLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void applyActionBarColors() {
        barLayout.setBackgroundColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        backText.setTextColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume fills the form again; a later one keeps what the user typed.
        if (!formFilled)
            updateButtons();
        formFilled = true;
    }

    private void loadAddressForEdit() {
        // Does nothing when the JSON extra is missing or empty. Any exception, such as malformed
        // JSON, is swallowed, and fields not yet set keep their current text.
        if (getIntent().getExtras().getString(Address.JSON_KEY) == null) {
            return;
        }
        if (getIntent().getExtras().getString(Address.JSON_KEY).equals("")) {
            return;
        }
        try {
            String json = getIntent().getExtras().getString(Address.JSON_KEY);
            JSONObject jsonAddress = new JSONObject(json);
            Address address = new Address().fromJson(jsonAddress);
            String state = address.getState();
            // Falls back to the first province when the saved state matches none, and if names
            // repeat, the last match wins; for example, with provinces X, Y, Z and state Z, the
            // index becomes 2.
            int index = 0;
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).equals(state)) {
                    index = i;
                }
            }
            provinceSpinner.setSelection(index);
            // A field that fromJson left null is passed as null, which shows as an empty field.
            countryInput.setText(address.getCountry());
            cityInput.setText(address.getCity());
            addressInput.setText(address.getAddress());
            postalCodeInput.setText(address.getPostalCode());
            mobileInput.setText(address.getPhone());
        } catch (Exception ex) {
        }
    }

    private void saveAddress() {
        // Only non-empty inputs are copied, so an empty field stays null and toJson leaves its key
        // out.
        Address address = new Address();
        if (!countryInput.getText().toString().equals(""))
            address.country = countryInput.getText().toString();
        // selectedProvince is set only by the spinner listener; with no item selected the state
        // stays unset.
        if (selectedProvince != null && !selectedProvince.equals(""))
            address.state = selectedProvince;
        if (!cityInput.getText().toString().equals(""))
            address.city = cityInput.getText().toString();
        if (!addressInput.getText().toString().equals(""))
            address.address = addressInput.getText().toString();
        if (!postalCodeInput.getText().toString().equals(""))
            address.postalCode = postalCodeInput.getText().toString();
        if (!mobileInput.getText().toString().equals(""))
            address.phone = mobileInput.getText().toString();

        // Edit mode rewrites the record whose id came with the intent; add mode inserts a new one.
        if (Address.isEditMode) {
            JSONObject addresJson = address.toJson(address);
            SessionStore sessionStore = new SessionStore(UserAddressActivity.this);
            sessionStore.open();
            // This record carries only the type, value and id; unlike the insert path, it sets no
            // extra.
            AppSetting appSetting = new AppSetting();
            appSetting.setType("user-address");
            appSetting.setValue(addresJson.toString());
            // An id of -1 means no record to update; the session store is closed and nothing is saved.
            if (getIntent().getExtras().getInt(Address.ID_KEY) == -1) {
                sessionStore.close();
                return;
            }
            appSetting.setId(getIntent().getExtras().getInt(Address.ID_KEY));
            sessionStore.getDao().update(appSetting);
            sessionStore.close();
            Toast.makeText(UserAddressActivity.this, ",\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.", Toast.LENGTH_SHORT).show();
            // Leaving the form returns to the screen that opened it, and the list screen reloads
            // its records on resume.
            onBackPressed();
        } else {
            try {
                JSONObject addresJson = address.toJson(address);
                SessionStore sessionStore = new SessionStore(UserAddressActivity.this);
                sessionStore.open();
                AppSetting appSetting = new AppSetting();
                appSetting.setType("user-address");
                appSetting.setValue(addresJson.toString());
                // the submit count is stored with the record
                appSetting.setExtra("" + saveAttempts);
                int res = sessionStore.getDao().insert(appSetting);
                sessionStore.close();
                // Only a result of exactly 1 counts as success; any other value shows a toast and
                // keeps the form open so the user can try again.
                if (res == 1) {
                    // Reset so that a form opened later without the flag being set starts in add
                    // mode.
                    Address.isEditMode = false;
                    Toast.makeText(UserAddressActivity.this, "\u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    Toast.makeText(UserAddressActivity.this, "\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0630\u062e\u06cc\u0631\u0647 \u0633\u0627\u0632\u06cc ", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                // Exceptions from building or inserting the record are only printed, and the form
                // stays open with no toast.
                ex.printStackTrace();
            }
        }
    }

    private void loadProvinces() {
        try {
            // Any failure in this block is swallowed, and provinces and provinceItems keep
            // whatever was last assigned to them.
            ProvinceStore provinceStore = new ProvinceStore(getBaseContext());
            provinceStore.open();
            provinces = provinceStore.getNames("");
            provinceItems = provinceStore.getItems("");
            provinceStore.close();
            // With no provinces the spinner gets no adapter, so selectedProvince stays null and
            // the saved address has no state.
            if (provinces.size() == 0)
                return;
            // The spinner shows names in the order the store returned them, which matches the
            // provinces list used for edit lookups.
            ProvinceAdapter customSpinnerAdapter = new ProvinceAdapter(this, R.layout.cell_spn, provinces);
            provinceSpinner.setAdapter(customSpinnerAdapter);
            Act_RegisterCustomer.applyFontRecursive(this, provinceSpinner);
        } catch (Exception ex) {
        }
    }

    /**
     * Entry point for both form buttons. It checks country, city, address and mobile in that order
     * and stops at the first empty one; province and postal code are optional. For example, with
     * country filled and city empty, only the city field shows an error and takes focus, and
     * nothing is saved.
     */
    final void validateAndSave() {
//        --------validate your edit text--------------\\
        hasError = false;
        focusView = null;

        if (countryInput.getText().toString().equals("")) {
            countryInput.setError(getResources().getString(R.string.Err_country));
            focusView = countryInput;
            hasError = true;
        } else if (cityInput.getText().toString().equals("")) {
            cityInput.setError(getResources().getString(R.string.Err_city));
            focusView = cityInput;
            hasError = true;
        } else if (addressInput.getText().toString().equals("")) {
            addressInput.setError(getResources().getString(R.string.Err_address));
            focusView = addressInput;
            hasError = true;
        } else if (mobileInput.getText().toString().equals("")) {
            mobileInput.setError(getResources().getString(R.string.Err_phone));
            focusView = mobileInput;
            hasError = true;
        }

        // focusView is never null here, because every branch that sets hasError also sets it.
        if (hasError) {
            focusView.requestFocus();
        } else {
            saveAddress();
        }
//        end validate--------------------------------------
    }

    private void bindViews() {
        appFont = PrefStore.getTypeface(getBaseContext());
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        barLayout = (RelativeLayout) findViewById(R.id.bar);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(appFont);
        deleteButton = (TextView) findViewById(R.id.delete);
        deleteButton.setTypeface(appFont);
        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconFont);

        //create view
        //-----------------------------------country-----------------------------------------------
        countryLabel = (TextView) findViewById(R.id.country);
        // The field labels use the icon font, while the inputs below use the app font.
        countryLabel.setTypeface(iconFont);
        addressLabel = (TextView) findViewById(R.id.reg_address);
        addressLabel.setTypeface(iconFont);
        mobileLabel = (TextView) findViewById(R.id.reg_mobile);
        mobileLabel.setTypeface(iconFont);
        postalCodeLabel = (TextView) findViewById(R.id.reg_potalCode);
        postalCodeLabel.setTypeface(iconFont);

        countryInput = (EditText) findViewById(R.id.edt_country);
        countryInput.setTypeface(appFont);
        // Clearing errors at bind time starts the form with no error markers.
        countryInput.setError(null);

        cityInput = (EditText) findViewById(R.id.edt_city);
        cityInput.setTypeface(appFont);
        cityInput.setError(null);

        addressInput = (EditText) findViewById(R.id.edt_addres);
        addressInput.setTypeface(appFont);
        addressInput.setError(null);

        postalCodeInput = (EditText) findViewById(R.id.edt_codposti);
        postalCodeInput.setTypeface(appFont);
        postalCodeInput.setError(null);

        mobileInput = (EditText) findViewById(R.id.edt_mobile);
        mobileInput.setTypeface(appFont);
        mobileInput.setError(null);
        //-----------------------------------save-------------------------------------------------
        saveLabel = (TextView) findViewById(R.id.txt_save);
        saveLabel.setTypeface(appFont);
        editLabel = (TextView) findViewById(R.id.txt_edit);
        editLabel.setTypeface(appFont);

        addLayout = (LinearLayout) findViewById(R.id.btn_add);
        editLayout = (LinearLayout) findViewById(R.id.btn_edit);

        provinceSpinner = (Spinner) findViewById(R.id.spn_ostan);

        saveIcon = (TextView) findViewById(R.id.img_save);
        saveIcon.setTypeface(iconFont);

        editIcon = (TextView) findViewById(R.id.img_edit);
        editIcon.setTypeface(iconFont);
        // Each text input layout gets the app font and the text direction from the layout helper.
        TextInputLayout countryTIL = (TextInputLayout) findViewById(R.id.input_layout_country);
        countryTIL.setTypeface(appFont);
        countryTIL.setTextDirection(settingsManager.getTextDirection());
        TextInputLayout cityTIL = (TextInputLayout) findViewById(R.id.input_layout_city);
        cityTIL.setTypeface(appFont);
        cityTIL.setTextDirection(settingsManager.getTextDirection());
        TextInputLayout addresTIL = (TextInputLayout) findViewById(R.id.register_input_layout_addres);
        addresTIL.setTypeface(appFont);
        addresTIL.setTextDirection(settingsManager.getTextDirection());
        TextInputLayout codpostiTIL = (TextInputLayout) findViewById(R.id.input_layout_codposti);
        codpostiTIL.setTypeface(appFont);
        codpostiTIL.setTextDirection(settingsManager.getTextDirection());

        TextInputLayout mobileTIL = (TextInputLayout) findViewById(R.id.input_layout_mobile);
        mobileTIL.setTypeface(appFont);
        mobileTIL.setTextDirection(settingsManager.getTextDirection());
    }

    /**
     * The edit row saves without counting an attempt, while the add row counts one first; both
     * then run validateAndSave.
     */
    private void bindListeners() {
        editLayout.setOnClickListener(new SaveClickListener(this));
        addLayout.setOnClickListener(new SubmitClickListener(this));
        provinceSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        backLayout.setOnClickListener(new BackPressListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Called only after the delete is confirmed. An id of -1 means there is no record to delete.
     * After deleting, a toast is shown and the form closes so the list reloads; any exception
     * keeps the form open without a message.
     */
    public void deleteAddress() {
        if (getIntent().getExtras().getInt(Address.ID_KEY) == -1)
            return;
        int address_id = getIntent().getExtras().getInt(Address.ID_KEY);
        try {
            SessionStore store = new SessionStore(context);
            store.open();
            store.getDao().delete(address_id);
            store.close();
            Toast.makeText(UserAddressActivity.this, "" + getResources().getString(R.string.delete), Toast.LENGTH_SHORT).show();
            onBackPressed();
        } catch (Exception ex) {
        }
    }
}
