/*
 * Shows a drill-down browser for custom categories kept in preferences, in a vertical list or a
 * two-column grid chosen by the "category_them" setting. onCreate applies the stored colours and
 * layout direction, then calls initViews, loadCategories and setListeners in that order: the later
 * two use the views and adapters the earlier steps create. loadCategories parses the stored JSON,
 * saves it into CategoryCache and shows the rows whose parent is 0; if nothing parses, it opens
 * Act_Pcat instead. After that, onBackPressed and CategoryClickListener move between levels by
 * querying the cache. They clear and refill the shared categories list in place and notify
 * whichever adapter was built.
 */
package com.mivanix.modules.customcategory.Act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.store.modules.category.adapter.CategoryGridAdapter;
import app.store.modules.category.adapter.CategoryListAdapter;
import app.categories.cache.CategoryCache;
import app.categories.model.Category;

import com.mivanix.WCommerce.Act_Pcat;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.SpacingDecoration;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.config.GoogleSettings;
import app.core.recycler.RecyclerItemClickListener;
import com.valreria.setting.prefs.PrefStore;
import com.rey.material.widget.ProgressView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Fields are package-private because BackClickListener and CategoryClickListener in this package
 * read and change them directly.
 */
public class Act_CustomCat extends AppCompatActivity implements Serializable {
    Context localContext;
    public static String EXT_CLASSNAME = "ext_classname";
    RecyclerView recyclerView;
    LinearLayout backLayout;
    PrefStore preferences;
    GoogleSettings jsonSettings;
    RelativeLayout barLayout, progressLayout;
    TextView backText, backIcon, titleText, titleIcon;
    ProgressView progressView;
    CategoryListAdapter listAdapter;
    CategoryGridAdapter gridAdapter;
    /**
     * 0 means the top level (rows with parent = 0) is shown; otherwise it holds the id of the
     * category whose children are listed.
     */
    int currentCategoryId = 0;
    /**
     * Replaced once by loadCategories; after that it is only emptied and refilled, so the list
     * handed to the adapter stays the same object.
     */
    List<Category> categories = new ArrayList<>();
    LayoutHelper config;
    public Typeface textTypeface;
    public Typeface iconTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new LayoutHelper(getBaseContext());
        localContext = config.getContext();
        preferences = new PrefStore(getBaseContext());
        jsonSettings = new GoogleSettings(preferences.getString("pref_jsonsetting", ""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Stored colours are hex without '#', so the default "f53600" becomes "#f53600";
            // Color.parseColor throws on a malformed stored value.
            window.setStatusBarColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_customcat);

        // call this line to configure layout direction for this activity
        getWindow().getDecorView().setLayoutDirection(config.getLayoutDirection());
        // initViews must run first: loadCategories sets adapters on recyclerView, and setListeners
        // attaches to backLayout and recyclerView.
        initViews();
        loadCategories();
        setListeners();

    }

    @Override
    public void onBackPressed() {
        // At the top level, back leaves the screen, through the parent activity when this one is
        // embedded in another.
        if (currentCategoryId == 0) {
            if (getParent() != null)
                getParent().onBackPressed();
            else
                finish();
        } else {
            // Go up one level: show the categories that share the current category's parent
            List<Category> temp;
            // Climbs one level using the cache. Example: currentCategoryId is 12 and row 12 has
            // parent 5. Then temp becomes the children of 5, the new current id is 5 and the title
            // shows row 5's name. A second back finds parent 0, so it loads the top level and sets
            // the id to 0.
            try {
                CategoryCache c = new CategoryCache(getBaseContext());
                c.open();
                List<Category> q = c.getCategories("id_cat = " + currentCategoryId);
                temp = c.getCategories("parent = " + q.get(0).getParent());
                currentCategoryId = temp.get(0).getParent();
                List<Category> px = c.getCategories("id_cat = " + currentCategoryId);
                c.close();
                // At the top level there is normally no row with id_cat 0, so the default screen
                // title is used.
                if (px.size() > 0) {
                    titleText.setText(px.get(0).getName());
                } else {
                    titleText.setText(getResources().getString(R.string.title_act_pcat));
                }
                // removeAll with the list itself empties it in place instead of replacing the
                // reference.
                categories.removeAll(categories);
                categories.addAll(temp);
                // Must match the theme test used when the adapters were built, since only the
                // adapter for that theme exists.
                if (jsonSettings.getString("category_them", "1").equals("1")) {
                    listAdapter.notifyDataSetChanged();
                } else {
                    gridAdapter.notifyDataSetChanged();
                }
            } catch (Exception e1) {
                titleText.setText(getResources().getString(R.string.title_act_pcat));
                e1.printStackTrace();
            }
        }

    }

    private void setListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));

        // Both listeners hold this activity and change its fields directly.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new CategoryClickListener(this)));

    }

    private void initViews() {

        textTypeface = PrefStore.getTypeface(this);
        iconTypeface = PrefStore.getIconTypeface(this);

        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backText.setTypeface(textTypeface);
        backIcon.setTypeface(iconTypeface);

        titleText = (TextView) findViewById(R.id.bar_txt_cat);
        titleIcon = (TextView) findViewById(R.id.bar_img_cat);
        titleText.setTypeface(textTypeface);
        titleIcon.setTypeface(iconTypeface);

        barLayout = (RelativeLayout) findViewById(R.id.bar);

        recyclerView = (RecyclerView) findViewById(R.id.customcat_recycl);
        // Both layout managers are built, but only the one matching the theme is attached.
        GridLayoutManager layoutManager = new GridLayoutManager(Act_CustomCat.this, 2);
        LinearLayoutManager layoutManager_vertical;
        layoutManager_vertical = new LinearLayoutManager(this);
        layoutManager_vertical.setOrientation(RecyclerView.VERTICAL);

        // Theme "1" gives a spacing-free vertical list; any other value gives a two-column grid
        // with 2 units of spacing on every side.
        if (jsonSettings.getString("category_them", "1").equals("1")) {
            recyclerView.addItemDecoration(new SpacingDecoration(0, 0, 0, 0));
            recyclerView.setLayoutManager(layoutManager_vertical);
        } else {
            int offset_margin = 2;
            recyclerView.addItemDecoration(new SpacingDecoration(offset_margin, offset_margin, offset_margin, offset_margin));
            recyclerView.setLayoutManager(layoutManager);
        }
        progressLayout = (RelativeLayout) findViewById(R.id.customcat_rlbar);
        progressView = (ProgressView) findViewById(R.id.customcat_pview);

        applyColors();
    }

    private void applyColors() {
        // Uses the same '#'-prefixed hex scheme as the status bar; all four bar texts and icons
        // share one text colour.
        barLayout.setBackgroundColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        titleText.setTextColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        titleIcon.setTextColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backText.setTextColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
    }

    private void loadCategories() {
        // Loading runs synchronously on this thread, so the progress bar is hidden at once.
        progressLayout.setVisibility(View.GONE);

        List<Category> cs = new ArrayList<>();
        try {
            // Builds Category objects from the stored custom-category JSON, passing the stored
            // base URL along.
            cs = Category.fromJson(preferences.getString("base_url", ""), PrefStore.readString(this, "pref_custome_cat", ""));
            // Without custom categories, fall back to the default category screen
            if (cs.size() == 0) {
                startActivity(new Intent(Act_CustomCat.this, Act_Pcat.class));
                // finish after startActivity keeps this empty screen out of the back stack.
                finish();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            startActivity(new Intent(Act_CustomCat.this, Act_Pcat.class));
            finish();
            return;
        }
        try {

            CategoryCache categoryCache = new CategoryCache(this);
            categoryCache.open();
            // Categories are saved into the cache first, because every later level change reads
            // from the cache and not from this parsed list.
            categoryCache.saveCategories(cs);
            categories = categoryCache.getCategories("parent = 0");
            categoryCache.close();

            if (jsonSettings.getString("category_them", "1").equals("1")) {
                listAdapter = new CategoryListAdapter(Act_CustomCat.this, R.layout.cell_customcat, categories);
                recyclerView.setAdapter(listAdapter);
            } else {
                // The grid adapter receives the screen width in pixels.
                gridAdapter = new CategoryGridAdapter(Act_CustomCat.this, R.layout.cell_cat_t2, categories, getScreenWidth());
                recyclerView.setAdapter(gridAdapter);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Reads the default display's current width in pixels, e.g. 1080 on a 1080x1920 portrait
     * screen, and a different value after rotation.
     */
    public int getScreenWidth()
    {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }
}
