package com.mivanix.WCommerce;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.rey.material.widget.ProgressView;
import com.valreria.setting.adapter.ProductAdapter;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.model.Product;
import com.valreria.setting.prefs.PrefStore;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.core.recycler.RecyclerItemClickListener;
import app.request.ProductFetcher;
import app.request.ProductQuery;

/**
 * The products a ProductQuery (EXTRA_QUERY, its toJson text) asks for, a page at a time as the
 * list is scrolled to its end. A row opens the product; the filter button opens Act_Filter, whose
 * result goes into the query's extraParams and starts the list again.
 */
public class Act_Plist extends AppCompatActivity {

    public static final String EXTRA_QUERY = "ext_query";
    static final int REQUEST_FILTER = 1;

    ProductQuery query;
    ProductFetcher fetcher;
    /** Shared with the adapter, so it is changed in place and then notified. */
    List<Product> products = new ArrayList<>();
    /** The last page loaded (pages start at 1), and how many products it had. */
    int page = 0;
    int lastPageSize;
    boolean loading;
    /** The filter screen's last result, handed back to it when it opens again; "" before any. */
    String filterData = "";

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ProductAdapter adapter;
    ProgressView progressView;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            query = new ProductQuery(getIntent().getStringExtra(EXTRA_QUERY));
        } catch (JSONException e) {
            // A text that isn't a query's JSON ends the screen, with the text in the message.
            throw new IllegalArgumentException("not a product query: " + getIntent().getStringExtra(EXTRA_QUERY), e);
        }
        setContentView(R.layout.act_plist);
        getWindow().getDecorView().setLayoutDirection(new LayoutHelper(this).getLayoutDirection());

        PrefStore preferences = new PrefStore(this);
        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        // Parsed once for all bar texts and icons.
        int barText = Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        for (int id : new int[]{R.id.bar_txt_back, R.id.plist_txt_title, R.id.plist_txt_filter}) {
            ((TextView) findViewById(id)).setTextColor(barText);
            ((TextView) findViewById(id)).setTypeface(PrefStore.getTypeface(this));
        }
        // These ids are TextViews showing glyphs of the icon typeface.
        for (int id : new int[]{R.id.bar_img_back, R.id.plist_img_filter}) {
            ((TextView) findViewById(id)).setTextColor(barText);
            ((TextView) findViewById(id)).setTypeface(PrefStore.getIconTypeface(this));
        }
        findViewById(R.id.bar_rl_back).setOnClickListener(new PlistBackListener(this));
        // This opens the filter screen with REQUEST_FILTER, which onActivityResult answers to.
        findViewById(R.id.plist_btn_filter).setOnClickListener(new PlistFilterClickListener(this));

        progressView = (ProgressView) findViewById(R.id.plist_pview);
        emptyText = (TextView) findViewById(R.id.plist_txt_empty);
        emptyText.setTypeface(PrefStore.getTypeface(this));
        recyclerView = (RecyclerView) findViewById(R.id.plist_recycl);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductAdapter(this, products);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PlistScrollListener(this));
        // RecyclerView has no item-click listener of its own, so taps come through a touch
        // listener.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new PlistItemClickListener(this)));

        // The fetcher is made after progressView exists, because loadNextPage uses both.
        fetcher = new ProductFetcher(this, query, new PlistFetchCallback(this));
        loadNextPage();
    }

    /** Asks the store for the page after the last one loaded. */
    final void loadNextPage() {
        // Set before fetching, so it marks a page in flight.
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        progressView.start();
        // The first call asks for page 1. After page 3 it asks for page 4.
        fetcher.fetchPage(page + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen answers 1 with its choice in "data"; back from it changes nothing.
        if (requestCode == REQUEST_FILTER && resultCode == 1) {
            // With result 1 the filter screen has to send an intent, or data is null here.
            filterData = data.getStringExtra("data");
            // Kept as well as applied, so the filter screen opens again with this choice.
            query.extraParams = filterData;
            // The old rows are removed and the adapter notified before the new first page loads.
            products.clear();
            adapter.notifyDataSetChanged();
            // Reset to 0 so loadNextPage asks for page 1 of the filtered list.
            page = 0;
            loadNextPage();
        }
    }
}
