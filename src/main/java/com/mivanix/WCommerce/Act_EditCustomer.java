/*
 * Shows the stored customer's details in editable fields, with a spinner for choosing the
 * province, and themes the screen from colours stored in PrefStore. onCreate fixes portrait
 * orientation and takes its Context from LayoutHelper. It then colours the status bar, inflates
 * the layout and calls initViews, setUserInfo, setListner and applyColors in that order, each
 * later step relying on views bound by initViews. The province spinner is filled from
 * ProvinceStore, and the saved province is preselected by matching its name. Back and save clicks
 * go to listener objects that are handed this activity.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.adapter.ProvinceAdapter;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.customer.CustomerInfo;
import com.valreria.setting.prefs.PrefStore;
import com.valreria.setting.province.Province;
import com.valreria.setting.province.ProvinceStore;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class Act_EditCustomer extends AppCompatActivity {


    /**
     * Province spinner; it gets its adapter in setUserInfo, not in initViews, and no typeface is
     * set on it.
     */
    Spinner ostanSpn;

    /**
     * Province names from ProvinceStore; the adapter displays this list, and its indexes are the
     * spinner positions used by setSelection.
     */
    List<String> CityName = new ArrayList<>();
    ProvinceAdapter adapter;
    /**
     * Province items read with the same argument as CityName; the preselect loop takes its bound
     * from this list's size while reading names from CityName.
     */
    List<Province> CityItems = new ArrayList<>();


    LinearLayout rlback;
    Button btnregistration;
    TextView back, txtimgback, txttitle, txtimgtitle;
    EditText edtFName, edtLName, edtMobile, edtAddres, edtCodPosti, edtCity;
    Typeface icons, appFont;
    PrefStore settingProvider;
    Context context;
    LayoutHelper helper;
    CustomerInfo userInfo;
    /**
     * Passed as the argument to both ProvinceStore queries, so names and items come from the same
     * query argument.
     */
    String emptytext = "";

    /**
     * Needs rlback and btnregistration from initViews; calling it earlier passes null to
     * setOnClickListener.
     */
    private void setListner() {
        rlback.setOnClickListener(new BackClickListener(this));
        btnregistration.setOnClickListener(new EditCustomerSaveListener(this));
    }

    /**
     * Each colour is "#" plus a hex string from PrefStore, or the default when the key is absent.
     * For example, with no COLOR_EDITUSERBUTTON_BG stored the button becomes "#1aac1a".
     * Color.parseColor throws IllegalArgumentException if a stored value is not a valid colour
     * string.
     */
    private void applyColors() {

        RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
        bar.setBackgroundColor(Color.parseColor("#"
                + settingProvider.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));


        btnregistration.setBackgroundColor(Color.parseColor("#"
                + settingProvider.getString("COLOR_EDITUSERBUTTON_BG", "1aac1a")));
        btnregistration.setTextColor(Color.parseColor("#"
                + settingProvider.getString("COLOR_EDITUSERBUTTON_TEXT", "ffffff")));

        // All four action-bar text views share COLOR_GENERAL_ACTIONBAR_TXT, so one stored value
        // recolours back label, back icon, title and title icon together.
        back.setTextColor(Color.parseColor("#"
                + settingProvider.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        txtimgback.setTextColor(Color.parseColor("#"
                + settingProvider.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        txttitle.setTextColor(Color.parseColor("#"
                + settingProvider.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        txtimgtitle.setTextColor(Color.parseColor("#"
                + settingProvider.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        // The root of the act_editcustomer layout takes the main background colour.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.act_editcustomer);
        rl.setBackgroundColor(Color.parseColor("#"
                + settingProvider.getString("COLOR_GENERAL_MAIN_BG", "eeeeee")));

    }

    /**
     * Binds every view and sets its font and text direction. This must run before setUserInfo,
     * setListner and applyColors, because they all use the fields assigned here.
     */
    private void initViews() {

        appFont = PrefStore.getTypeface(context);
        // Icon font used only by the two bar icon text views at the end of initViews.
        icons = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.editregister_input_layout_fname);
        textInputLayout.setTypeface(appFont);
        textInputLayout.setTextDirection(helper.getTextDirection());

        edtFName = (EditText) findViewById(R.id.editregister_edt_fname);
        edtFName.setTypeface(appFont);
        edtFName.setTextDirection(helper.getTextDirection());

        TextInputLayout lastNameLayout = (TextInputLayout) findViewById(R.id.editregister_input_layout_lname);
        lastNameLayout.setTypeface(appFont);
        lastNameLayout.setTextDirection(helper.getTextDirection());

        edtLName = (EditText) findViewById(R.id.editregister_edt_lname);
        edtLName.setTypeface(appFont);
        edtLName.setTextDirection(helper.getTextDirection());

        TextInputLayout mobileLayout = (TextInputLayout) findViewById(R.id.editregister_input_layout_mobile);
        mobileLayout.setTypeface(appFont);
        mobileLayout.setTextDirection(helper.getTextDirection());

        edtMobile = (EditText) findViewById(R.id.editregister_edt_mobile);
        edtMobile.setTypeface(appFont);
        edtMobile.setTextDirection(helper.getTextDirection());

        TextInputLayout postCodeLayout = (TextInputLayout) findViewById(R.id.editregister_input_layout_codeposti);
        postCodeLayout.setTypeface(appFont);
        postCodeLayout.setTextDirection(helper.getTextDirection());

        edtCodPosti = (EditText) findViewById(R.id.editregister_edt_codposti);
        edtCodPosti.setTypeface(appFont);
        edtCodPosti.setTextDirection(helper.getTextDirection());

        TextInputLayout addressLayout = (TextInputLayout) findViewById(R.id.editregister_input_layout_addres);
        addressLayout.setTypeface(appFont);
        addressLayout.setTextDirection(helper.getTextDirection());

        edtAddres = (EditText) findViewById(R.id.editregister_edt_addres);
        edtAddres.setTypeface(appFont);
        edtAddres.setTextDirection(helper.getTextDirection());

        btnregistration = (Button) findViewById(R.id.editregister_btn_register);
        btnregistration.setTypeface(appFont);
        rlback = (LinearLayout) findViewById(R.id.bar_rl_back);

        back = (TextView) findViewById(R.id.bar_txt_back);
        back.setTypeface(appFont);

        ostanSpn = (Spinner) findViewById(R.id.editregister_spn_ostan);

        TextInputLayout cityLayout = (TextInputLayout) findViewById(R.id.editregister_input_layout_city);
        cityLayout.setTypeface(appFont);
        cityLayout.setTextDirection(helper.getTextDirection());
        edtCity = (EditText) findViewById(R.id.editregister_edt_city);
        edtCity.setTypeface(appFont);
        edtCity.setTextDirection(helper.getTextDirection());

        txttitle = (TextView) findViewById(R.id.bar_txt_title);
        txttitle.setTypeface(appFont);

        txtimgtitle = (TextView) findViewById(R.id.bar_img_title);
        txtimgtitle.setTypeface(icons);

        txtimgback = (TextView) findViewById(R.id.bar_img_back);
        txtimgback.setTypeface(icons);
    }

    private void setUserInfo() {
        // Parses the customer JSON saved under pref_infologin2, with "" passed as the default when
        // nothing is saved, and copies its fields into the inputs before the province lookup.
        userInfo = CustomerInfo.fromJson(settingProvider.getString("pref_infologin2", ""));
        edtFName.setText(userInfo.getFirstName());
        edtLName.setText(userInfo.getLastName());
        edtMobile.setText(userInfo.getMobile());
        edtCodPosti.setText(userInfo.getPostCode());
        edtAddres.setText(userInfo.getAddress());

        try {
            ProvinceStore providerHelper = new ProvinceStore(context);
            providerHelper.open();
            CityName = providerHelper.getNames(emptytext);
            CityItems = providerHelper.getItems(emptytext);
            providerHelper.close();
            edtCity.setText(userInfo.getCity());
            // preselect the saved province
            int a = 0;
            // Keeps the last index whose trimmed name equals the saved state. With names [A, B, C]
            // and state " B", a ends at 1; with no match a stays 0, so the first province is
            // selected.
            for (int i = 0; i < CityItems.size(); i++) {
                // If CityName is shorter than CityItems, or getState() returns null, this line
                // throws and the catch branch rebuilds the spinner without a selection.
                if (CityName.get(i).trim().equals(userInfo.getState().trim())) {
                    a = i;
                }
            }
            adapter = new ProvinceAdapter(context, R.layout.cell_spn, CityName);
            ostanSpn.setAdapter(adapter);
            // Runs only after setAdapter, since the position refers to the adapter's list.
            ostanSpn.setSelection(a);
        } catch (Exception ex) {
            // fall back to the province list without a selection
            ProvinceStore providerHelper = new ProvinceStore(context);
            providerHelper.open();
            CityName = providerHelper.getNames(emptytext);
            providerHelper.close();
            // An empty province list returns without an adapter, leaving the spinner empty; fields
            // filled before the exception keep their text.
            if (CityName.size() == 0) {
                return;
            }
            adapter = new ProvinceAdapter(context, R.layout.cell_spn, CityName);
            ostanSpn.setAdapter(adapter);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        helper = new LayoutHelper(this);
        // Settings and views use the context from LayoutHelper so that its language and
        // direction apply.
        context = helper.getContext();
        settingProvider = new PrefStore(context);
        // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for the window to paint that colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settingProvider.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        // The layout must be set before initViews() calls findViewById.
        setContentView(R.layout.act_editcustomer);
        // Applies the LayoutHelper direction to the whole view tree after inflation.
        getWindow().getDecorView().setLayoutDirection(helper.getLayoutDirection());
        this.initViews();
        this.setUserInfo();
        this.setListner();
        this.applyColors();
    }


}
