/*
 * Shows a product filter screen. It reads the taxonomy, slug and earlier selection from the
 * launching intent, posts a feature request, and lists the returned features beside the options of
 * the highlighted feature. FilterLoadListener fills the features list, builds the adapters and
 * then copies the caller's earlier choices onto matching features by slug. Feature taps, option
 * toggles and the delete button rebuild or refresh the adapters through this activity's
 * package-visible fields, which the listener classes read and replace directly. Done returns only
 * the features that have selections, together with the in-stock flag.
 */
package com.valreria.filter.Act;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.filter.R;
import com.valreria.filter.adapter.FeatureAdapter;
import com.valreria.filter.adapter.OptionAdapter;
import com.valreria.filter.api.FeatureRequestBuilder;
import com.valreria.filter.model.FilterFeature;
import com.valreria.filter.model.FilterOption;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.prefs.PrefStore;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.Switch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Act_Filter extends AppCompatActivity implements Serializable {

    /**
     * Intent extra keys; EXTRA_SELECTED carries the caller's earlier selection and the in-stock
     * flag in one string.
     */
    public static String EXTRA_SLUG = "ext_slug";
    public static String EXTRA_SELECTED = "ext_selected";
    public static String EXTRA_TAXONOMY = "ext_taxonomy";
    public static String PRODUCT_CAT = "product_cat";


    FeatureAdapter featureAdapter;
    OptionAdapter optionAdapter;

    RecyclerView featureRecycler;
    RecyclerView optionRecycler;
    ProgressView loadingView;
    RelativeLayout bottomBar;
    TextView deleteText;
    Switch inStockSwitch;

    LinearLayout backLayout;
    TextView backText, backIcon, filterText, filterIcon;

    Button applyButton;

    /**
     * Starts empty, so the delete button does nothing before a response arrives.
     * FilterLoadListener replaces this reference with the parsed list, and only after that are the
     * adapters given the list.
     */
    List<FilterFeature> features = new ArrayList<>();
    /**
     * Parsed from the intent in onCreate and read only by syncSelectedOptions.
     */
    List<FilterFeature> selectedFeatures = new ArrayList<>();
    String taxonomySlug = "";
    String taxonomy = PRODUCT_CAT;

    public Typeface textTypeface, iconTypeface;
    RelativeLayout filterBar;
    PrefStore appSettings;

    Context themeContext;

    /**
     * The request is built from the current taxonomySlug and taxonomy, so onCreate reads both
     * extras before calling this. The response goes to FilterLoadListener, which stops loadingView
     * and builds the adapters.
     */
    private void loadFeatures() {
        PostRequest request;
        request = new PostRequest(themeContext, FeatureRequestBuilder.build(this, taxonomySlug, taxonomy));
        request.setCallback(new FilterLoadListener(this));

        request.execute();
    }

    private void initViews() {

        textTypeface = PrefStore.getTypeface(this);
        iconTypeface = PrefStore.getIconTypeface(this);

        backLayout = (LinearLayout) findViewById(R.id.m_filter_bar_rl_back);
        backText = (TextView) findViewById(R.id.m_filter_bar_txt_back);
        backIcon = (TextView) findViewById(R.id.m_filter_bar_img_back);
        backText.setTypeface(textTypeface);
        backIcon.setTypeface(iconTypeface);

        filterText = (TextView) findViewById(R.id.m_filter_bar_txt_filter);
        filterIcon = (TextView) findViewById(R.id.m_filter_bar_img_filter);
        filterText.setTypeface(textTypeface);
        filterIcon.setTypeface(iconTypeface);

        filterBar = (RelativeLayout) findViewById(R.id.m_filter_bar);


        featureRecycler = (RecyclerView) findViewById(R.id.m_filter_recy_feature);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        featureRecycler.setLayoutManager(llm);


        optionRecycler = (RecyclerView) findViewById(R.id.m_filter_recy_items);
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        optionRecycler.setLayoutManager(llm2);


        loadingView = (ProgressView) findViewById(R.id.m_filter_pview);
        // Keeps spinning until FilterLoadListener stops it on either success or error.
        loadingView.start();

        bottomBar = (RelativeLayout) findViewById(R.id.m_filter_rlbar);

        applyButton = (Button) findViewById(R.id.m_filter_btn_filter);
        applyButton.setTypeface(textTypeface);

        deleteText = (TextView) findViewById(R.id.m_filter_recy_items_txtdel);
        deleteText.setTypeface(textTypeface);

        TextView inStockText = (TextView) findViewById(R.id.m_filter_recy_items_txtSwitch);
        inStockText.setTypeface(textTypeface);

        inStockSwitch = (Switch) findViewById(R.id.m_filter_recy_items_Switch);
        // The EXTRA_SELECTED string that onCreate parses into selectedFeatures also carries this
        // in-stock flag. getExtras() is dereferenced directly, so the launching intent must carry
        // extras.
        inStockSwitch.setChecked(FilterFeature.parseInStockOnly(getIntent().getExtras().getString(EXTRA_SELECTED)));

        applyActionBarColors();

    }


    /**
     * Called by FilterLoadListener after features is set. The feature adapter is built even for an
     * empty list.
     */
    final void setupAdapters() {

        // the delete button's tag holds the index of the feature whose options it clears
        deleteText.setTag(0);

        featureAdapter = new FeatureAdapter(this, R.layout.cell_feature, features, new FeatureSelectListener(this));
        featureRecycler.setAdapter(featureAdapter);

        // With no features the option list gets no adapter, and optionAdapter stays null.
        if (features.size() == 0)
            return;

        // Shows the first feature's options, which matches FeatureAdapter's default highlight of
        // the first slug and the delete tag of 0.
        optionAdapter = new OptionAdapter(this, R.layout.cell_option, FilterOption.parseOptions(features.get(0).getOptionsJson()), features.get(0), new OptionRefreshListener(this));

        optionRecycler.setAdapter(optionAdapter);

    }


    /**
     * Each color is "#" plus a stored hex string, or the default shown when none is stored.
     * Color.parseColor throws IllegalArgumentException when a stored value is not a valid color.
     */
    private void applyActionBarColors() {
        filterBar.setBackgroundColor(Color.parseColor("#" + appSettings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        filterText.setTextColor(Color.parseColor("#" + appSettings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        filterIcon.setTextColor(Color.parseColor("#" + appSettings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backText.setTextColor(Color.parseColor("#" + appSettings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + appSettings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
    }

    // restores the options passed in by the caller onto the freshly loaded features
    final void syncSelectedOptions() {
        // For each earlier feature, every loaded feature with the same slug gets a freshly parsed
        // list as its selection. For example, an earlier "color" entry with two options gives the
        // loaded "color" feature a two-item selectedOptions. An exception stops the loop: features
        // matched so far keep the new lists and the rest keep their own.
        try {
            for (FilterFeature selectedFeature : selectedFeatures) {
                for (FilterFeature feature : features) {
                    if (selectedFeature.getSlug().equals(feature.getSlug()))
                        feature.selectedOptions = FilterOption.parseOptions(selectedFeature.getOptionsJson());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The back row and DoneClickListener both finish through here; the Done path sets the result
     * first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));

        applyButton.setOnClickListener(new DoneClickListener(this));

        deleteText.setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // appSettings must exist before initViews, because applyActionBarColors reads its colors
        // from it.
        themeContext = new LayoutHelper(getBaseContext()).getContext();
        appSettings = new PrefStore(getBaseContext());

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + appSettings.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }


        setContentView(R.layout.act_modulfilter);
        getWindow().getDecorView().setLayoutDirection(new LayoutHelper(getBaseContext()).getLayoutDirection());

        if (getIntent().hasExtra(EXTRA_SLUG))
            taxonomySlug = getIntent().getExtras().getString(EXTRA_SLUG);

        if (getIntent().hasExtra(EXTRA_TAXONOMY))
            taxonomy = getIntent().getExtras().getString(EXTRA_TAXONOMY);


        // Parsed before loadFeatures so the selection is ready when the response arrives.
        selectedFeatures = FilterFeature.parseFeatures(getIntent().getExtras().getString(EXTRA_SELECTED));

        // Views must be bound before the request starts, because FilterLoadListener uses
        // loadingView and bottomBar.
        initViews();

        loadFeatures();

        // Listeners attach only after initViews, because the views come from findViewById there.
        bindClickListeners();

    }


}
