package com.mivanix.WCommerce;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.coustom.SpacingDecoration;
import com.valreria.setting.db.Category;
import com.valreria.setting.db.CategoryTable;
import com.valreria.setting.dialog.ProgressDialog;
import com.valreria.setting.prefs.PrefStore;

import java.util.ArrayList;
import java.util.List;

import app.core.adapter.CategoryAdapter;

/**
 * The store's product categories, synced at start, one level at a time from the top: a tap goes
 * down a level or opens the products of a category without children, back goes up a level. While
 * the table is still empty it waits for the sync's "update_cat" broadcast.
 */
public class Act_Pcat extends AppCompatActivity {

    Context context;
    GoogleSettings settings;
    /** Shared with the adapter, so it is changed in place and then notified. */
    List<Category> items = new ArrayList<>();
    /** The level shown first (its categories' parent). */
    int parentId = 0;
    /** How many levels below the first the list is. */
    int page = 0;
    /**
     * The id of the category chosen last.
     */
    int selectedId;
    TextView titleText;
    RecyclerView recyclerView;
    CategoryAdapter listAdapter;
    CategoryAdapter gridAdapter;
    ProgressDialog loader;
    PcatDataReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        PrefStore preferences = new PrefStore(this);
        settings = new GoogleSettings(this);
        setContentView(R.layout.act_pcat);
        getWindow().getDecorView().setLayoutDirection(new LayoutHelper(this).getLayoutDirection());

        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        int barText = Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        titleText = (TextView) findViewById(R.id.bar_txt_cat);
        // The text ids get the text typeface.
        for (int id : new int[]{R.id.bar_txt_back, R.id.bar_txt_cat}) {
            ((TextView) findViewById(id)).setTextColor(barText);
            ((TextView) findViewById(id)).setTypeface(PrefStore.getTypeface(this));
        }
        // The image ids are TextViews that show glyphs of the icon typeface.
        for (int id : new int[]{R.id.bar_img_back, R.id.bar_img_cat}) {
            ((TextView) findViewById(id)).setTextColor(barText);
            ((TextView) findViewById(id)).setTypeface(PrefStore.getIconTypeface(this));
        }
        findViewById(R.id.bar_rl_back).setOnClickListener(new PcatBackListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.pcat_recycl);
        // "category_them" "1" (the default) is a list, as in Act_CustomCat; anything else a grid.
        if (settings.getString("category_them", "1").equals("1")) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            listAdapter = new CategoryAdapter(this, R.layout.cell_pcat, items, new PcatItemSelectListener(this));
            recyclerView.setAdapter(listAdapter);
        } else {
            // Spacing applies only to the two-column grid.
            recyclerView.addItemDecoration(new SpacingDecoration(2, 2, 2, 2));
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            gridAdapter = new CategoryAdapter(this, R.layout.cell_pcat_t2, items, new PcatItemSelectListener(this));
            recyclerView.setAdapter(gridAdapter);
        }

        loader = new ProgressDialog(this);
        loader.setMessage(getString(R.string.wait_moment));
        receiver = new PcatDataReceiver(this);
        // Registering before the table is read means a sync that finishes right after the read is
        // still heard.
        registerReceiver(receiver, new IntentFilter("update_cat"));

        CategoryTable table = new CategoryTable(this);
        table.open();
        items.addAll(table.query("parent = ?", String.valueOf(parentId)));
        table.close();
        // An empty top level means the sync hasn't filled the table yet. The loader stays up while
        // the screen waits for update_cat.
        if (items.size() == 0) {
            loader.show();
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with registerReceiver in onCreate. The loader is dismissed so no dialog
        // outlives the activity.
        unregisterReceiver(receiver);
        loader.dismiss();
        super.onDestroy();
    }

    /** Shows the new level of the list from its top. */
    final void refresh() {
        // This only scrolls. Callers have to notify the adapter first.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onBackPressed() {
        // Page 0 is the first level, so back leaves the screen.
        if (page == 0) {
            super.onBackPressed();
            return;
        }
        // The categories on screen share a parent; the level above is that parent's siblings.
        CategoryTable table = new CategoryTable(this);
        table.open();
        // This needs at least one item on screen. Example: items with parent 7, where 7's parent
        // is 3, make upper the children of 3.
        int upperId = table.query("id = ?", String.valueOf(items.get(0).getParent())).get(0).getParent();
        List<Category> upper = table.query("parent = ?", String.valueOf(upperId));
        // For the first level (parent 0) no row matches, so the default title is used.
        List<Category> owner = table.query("id = ?", String.valueOf(upperId));
        table.close();
        titleText.setText(owner.size() > 0 ? owner.get(0).getName() : getString(R.string.title_act_pcat));
        items.clear();
        items.addAll(upper);
        // page drops only after items hold the level above.
        --page;
        (settings.getString("category_them", "1").equals("1") ? listAdapter : gridAdapter).notifyDataSetChanged();
        refresh();
    }
}
