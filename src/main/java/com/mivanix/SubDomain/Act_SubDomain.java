/*
 * Lists the subdomains found in the stored settings JSON and lets the user pick one. onCreate
 * themes the window and sets the layout; then setupViews builds the list and setupRecycler adds
 * the click listener. That order matters because recyclerView is only assigned in setupViews.
 * SubDomainClickListener reads subDomains and settings from this activity, so tap positions index
 * into the same list the adapter shows.
 */
package com.mivanix.SubDomain;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.coustom.SpacingDecoration;
import com.valreria.setting.prefs.PrefStore;

import app.core.recycler.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Act_SubDomain extends AppCompatActivity {


    /**
     * Replaced by the parsed list in setupViews. Both the adapter and the click listener use that
     * replacement.
     */
    List<SubDomainItem> subDomains = new ArrayList<>();
    RecyclerView recyclerView;
    SubDomainAdapter subDomainAdapter;


    PrefStore settings;
    Typeface typeface;

    LayoutHelper layoutHelper;


    private void setupRecycler() {
        // Taps are detected by a touch listener on the RecyclerView rather than by the adapter's
        // item views.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(), new SubDomainClickListener(Act_SubDomain.this)));
    }

    private void setupViews() {

        typeface = PrefStore.getTypeface(getBaseContext());

        TextView title = (TextView) findViewById(R.id.bar_txt);
        title.setTypeface(typeface);
        title.setTextColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_act_sdomain);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingDecoration(2, 2, 2, 2));
        LinearLayoutManager layoutManager = new LinearLayoutManager(Act_SubDomain.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // The subdomain array is turned back into text because parseList takes a JSON string.
        // Entries that fail to parse are dropped there.
        GoogleSettings googleSettings = new GoogleSettings(settings.getString("pref_jsonsetting", ""));
        JSONArray subDomainJsonArray = googleSettings.getSubDomains();
        subDomains = SubDomainItem.parseList(subDomainJsonArray.toString());

        subDomainAdapter = new SubDomainAdapter(this, subDomains);
        recyclerView.setAdapter(subDomainAdapter);


        RelativeLayout topContainer = (RelativeLayout) findViewById(R.id.bar);
        topContainer.setBackgroundColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        layoutHelper = new LayoutHelper(getBaseContext());
        layoutHelper.apply();

        settings = new PrefStore(getBaseContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }


        setContentView(R.layout.act_sub_domain);

        // Set on the decor view after setContentView, so the whole window follows the layout
        // helper's direction.
        getWindow().getDecorView().setLayoutDirection(layoutHelper.getLayoutDirection());

        setupViews();
        setupRecycler();


    }
}
