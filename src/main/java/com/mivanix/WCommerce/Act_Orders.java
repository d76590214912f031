/*
 * Shows the logged-in customer's orders. onCreate colours the bar and wires the back button, the
 * loading overlay, the list adapter and row taps. Each onResume calls loadOrders, which shows the
 * overlay and posts the customer's id as an order filter to the store. OrdersLoadCallback receives
 * the answer.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostFormRequest;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.customer.CustomerInfo;
import com.valreria.setting.order.Order;
import com.valreria.setting.prefs.PrefStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in customer's orders, newest first; a tapped order opens its detail. The list is
 * loaded again on every resume, so a paid order shows its new status.
 */
public class Act_Orders extends AppCompatActivity {

    Context context;
    PrefStore prefs;
    List<Order> orderList = new ArrayList<>();
    OrdersAdapter adapter;
    RelativeLayout progressLayout;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutHelper layoutHelper = new LayoutHelper(this);
        // context comes from LayoutHelper and is used for prefs, typefaces and the order URL,
        // while the request itself is built with this activity.
        context = layoutHelper.getContext();
        prefs = new PrefStore(context);
        setContentView(R.layout.act_orders);
        getWindow().getDecorView().setLayoutDirection(layoutHelper.getLayoutDirection());

        // Parsed once and reused for all four bar labels.
        int barText = Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        for (int id : new int[]{R.id.bar_img_back, R.id.bar_txt_back, R.id.bar_img_title, R.id.bar_txt_title}) {
            TextView text = (TextView) findViewById(id);
            text.setTextColor(barText);
            text.setTypeface(PrefStore.getTypeface(context));
        }
        findViewById(R.id.bar_rl_back).setOnClickListener(new OrdersBackListener(this));

        progressLayout = (RelativeLayout) findViewById(R.id.act_orders_rl_pview);
        // Taps on the loading overlay go nowhere, so the list under it can't be used meanwhile.
        progressLayout.setOnClickListener(new OrdersClickListener(this));
        emptyText = (TextView) findViewById(R.id.act_orders_txt_empty);
        emptyText.setTypeface(PrefStore.getTypeface(context));
        ListView list = (ListView) findViewById(R.id.act_orders_list);
        adapter = new OrdersAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new OrdersItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrders();
    }

    private void loadOrders() {
        // Shown at the start of every load, including each reload on resume.
        progressLayout.setVisibility(View.VISIBLE);
        // The customer id is read from the login info saved as JSON under pref_infologin2 and
        // turned into text for the form.
        String customerId = String.valueOf(CustomerInfo.fromJson(prefs.getString("pref_infologin2", "")).getId());
        PostFormRequest request = new PostFormRequest(this, WebServiceApi.getOrderUrl(context),
                WebServiceApi.buildOrderFilterParams(customerId, ""), false);
        // The callback is assigned as a field before execute, so the answer has somewhere to go
        // when the request finishes.
        request.callback = new OrdersLoadCallback(this);
        request.execute();
    }
}
