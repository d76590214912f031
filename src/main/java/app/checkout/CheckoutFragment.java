/*
 * Shows the cart and places its order. onCreateView reads the cart's lines from preferences and
 * asks ProductFetcher for their products by id, with a ProductsCallback that holds this fragment.
 * bindProducts draws one row per matching cart line, then askTotals hands the order, still without
 * a payment method, to a CheckoutFlow whose PaymentCallback also holds this fragment. The two
 * adapters keep the same list objects as the paymentMethods and shippingRates fields, so filling
 * those lists and calling refresh redraws the choices. The pay button's listener and the rate
 * buttons' listener read the adapters' choices and call back into buildOrderParams or askTotals.
 */
package app.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.CheckoutFlow;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.customer.CustomerInfo;
import com.valreria.setting.dialog.ProgressDialog;
import com.valreria.setting.model.Product;
import com.valreria.setting.order.PaymentMethod;
import com.valreria.setting.order.ShippingRate;
import com.valreria.setting.prefs.PrefStore;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.request.ProductFetcher;
import app.request.ProductQuery;

/**
 * The cart (pref_jsonbuy) and its checkout: the cart's products, then the store's payment methods,
 * shipping rates, totals and wallet for them, and the pay button that places the order.
 */
public class CheckoutFragment extends Fragment {

    Context context;
    PrefStore preferences;
    List<Product> products = new ArrayList<>();
    List<PaymentMethod> paymentMethods = new ArrayList<>();
    List<ShippingRate> shippingRates = new ArrayList<>();
    PaymentMethodAdapter paymentAdapter;
    ShippingRateAdapter rateAdapter;
    ProgressDialog loadingDialog;
    /**
     * Found once in onCreateView; the other classes of the package reach these views through the
     * fragment.
     */
    View overlay, payButton, paymentMethodsLayout, ratesTitle, ratesList, walletRow, walletLayout, walletNoticeView;
    TextView discountView, totalView, taxView, shippingView, walletView, paymentView, walletText;
    LinearLayout productsLayout;
    EditText noteEdit;
    /**
     * Amounts of the checkout; of these, only walletUsed is read in this class, where it decides
     * whether the wallet row shows.
     */
    double total, discount, tax, payment, shippingPrice, walletUsed;
    int walletAmount;
    /** The store's shipping price for a rate that costs nothing (settings "default_shipping"). */
    String defaultShipping;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later call that needs a context (preferences, settings, price formatting, the
        // checkout flow) uses this one, not the activity.
        context = new LayoutHelper(getActivity()).getContext();
        preferences = new PrefStore(context);
        // Falls back to "0" when the settings have no such key.
        defaultShipping = new GoogleSettings(context).getString("default_shipping", "0");
        View view = inflater.inflate(R.layout.frg_checkout, container, false);
        overlay = view.findViewById(R.id.checkout_overlay);
        productsLayout = (LinearLayout) view.findViewById(R.id.checkout_ln_products);
        paymentMethodsLayout = view.findViewById(R.id.checkout_ln_payment);
        ratesTitle = view.findViewById(R.id.checkout_txt_rates_title);
        ratesList = view.findViewById(R.id.checkout_rg_rates);
        walletLayout = view.findViewById(R.id.checkout_ln_wallet);
        walletText = (TextView) view.findViewById(R.id.checkout_txt_wallet);
        walletNoticeView = view.findViewById(R.id.checkout_txt_wallet_notice);
        totalView = (TextView) view.findViewById(R.id.checkout_txt_total);
        discountView = (TextView) view.findViewById(R.id.checkout_txt_discount);
        taxView = (TextView) view.findViewById(R.id.checkout_txt_tax);
        shippingView = (TextView) view.findViewById(R.id.checkout_txt_shipping);
        walletRow = view.findViewById(R.id.checkout_ln_wallet_used);
        walletView = (TextView) view.findViewById(R.id.checkout_txt_wallet_used);
        paymentView = (TextView) view.findViewById(R.id.checkout_txt_payment);
        noteEdit = (EditText) view.findViewById(R.id.checkout_edt_note);
        payButton = view.findViewById(R.id.checkout_btn_pay);
        // The listener holds the fragment, not copies of its state, so it reads the adapters'
        // choices at the moment of the tap.
        payButton.setOnClickListener(new PlaceOrderClickListener(this));
        // The adapter gets the fragment's own list object, so whatever fills paymentMethods is
        // drawn by paymentAdapter.refresh().
        paymentAdapter = new PaymentMethodAdapter((RadioGroup) view.findViewById(R.id.checkout_rg_payment), paymentMethods);
        // Each rate button gets the RateClickListener, so picking a rate asks for the totals again
        // with that rate.
        rateAdapter = new ShippingRateAdapter((RadioGroup) ratesList, shippingRates, new RateClickListener(this));

        JSONArray cart = getCart();
        // An empty cart returns before any fetch, so bindProducts never runs and loadingDialog
        // stays null; askTotals must not be reached on this path.
        if (cart.length() == 0) {
            view.findViewById(R.id.checkout_txt_empty).setVisibility(View.VISIBLE);
            return view;
        }
        List<Integer> ids = new ArrayList<>();
        // Ids are collected in cart order; a product in two lines, such as two variations, is
        // asked for twice.
        for (int i = 0; i < cart.length(); i++) {
            ids.add(cart.optJSONObject(i).optInt("product_id"));
        }
        ProductQuery query = new ProductQuery();
        query.setProductIds(ids);
        // Only the first page of results is fetched.
        new ProductFetcher(context, query, new ProductsCallback(this)).fetchPage(1);
        return view;
    }

    /** The cart's lines, each {"product_id","variation","name","price","quantity"}. */
    final JSONArray getCart() {
        try {
            // A cart never saved reads as "[]", an empty list.
            return new JSONArray(preferences.getString("pref_jsonbuy", "[]"));
        } catch (JSONException e) {
            // A stored cart that is not JSON stops the screen here rather than showing a wrong
            // cart.
            throw new IllegalStateException("the cart is not a list of cart lines", e);
        }
    }

    /** Shows each cart line at its product's current price, then asks the store for the checkout. */
    final void bindProducts(List<Product> products) {
        // Cleared first so that binding again does not add the rows a second time.
        productsLayout.removeAllViews();
        JSONArray cart = getCart();
        for (int i = 0; i < cart.length(); i++) {
            JSONObject line = cart.optJSONObject(i);
            // A cart line whose product is not in the list gets no row; a product listed twice
            // would give that line two rows.
            for (Product product : products) {
                if (product.getId() == line.optInt("product_id")) {
                    View row = getLayoutInflater().inflate(R.layout.cell_item_detail, productsLayout, false);
                    // optString gives "" for a missing variation, so the name shows alone; with
                    // "Red" it becomes "Shirt (Red)".
                    String variation = line.optString("variation");
                    ((TextView) row.findViewById(R.id.cell_item_detail_txt_name)).setText(
                            variation.equals("") ? product.getName() : product.getName() + " (" + variation + ")");
                    ((TextView) row.findViewById(R.id.cell_item_detail_txt_count)).setText(String.valueOf(line.optInt("quantity")));
                    ((TextView) row.findViewById(R.id.cell_item_detail_txt_price)).setText(
                            Product.formatPrice(product.getPrice() * line.optInt("quantity"), context));
                    productsLayout.addView(row);
                }
            }
        }
        // Made here, so askTotals, also called by RateClickListener, may only run after the
        // products were bound.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.wait_moment));
        // No shipping lines on the first ask; a picked rate later calls askTotals with its line.
        askTotals(new JSONArray());
    }

    /** Asks the store for the checkout with these shipping lines; with none it prices its first rate. */
    final void askTotals(JSONArray shippingLines) {
        loadingDialog.show();
        CheckoutFlow flow = new CheckoutFlow(context);
        flow.setListener(new PaymentCallback(this));
        // Empty method id and title: only the totals are asked for here, no method is chosen yet.
        flow.setParams(buildOrderParams("", "", shippingLines));
    }

    /** Shows the wallet's part of the payment when the store took one. */
    final void updateWalletLayout() {
        // Any nonzero amount shows the row, a negative one too.
        walletRow.setVisibility(walletUsed == 0 ? View.GONE : View.VISIBLE);
    }

    /** The order of the cart for the logged-in customer (a guest has id 0 and no address). */
    final ArrayList<NameValuePair> buildOrderParams(String methodId, String methodTitle, JSONArray shippingLines) {
        // With no saved login the default "" is parsed.
        CustomerInfo customer = CustomerInfo.fromJson(preferences.getString("pref_infologin2", ""));
        // One encoded billing address is sent as both the billing and the shipping address.
        JSONObject address = WebServiceApi.encodeBillingAddress(customer.getBilling());
        // The note is read from the field at call time, so the text typed before tapping pay goes
        // with the order; the saved username and password go with every request.
        return WebServiceApi.buildOrderParams(context, String.valueOf(customer.getId()), getCart(), address, address,
                shippingLines, noteEdit.getText().toString(), methodId, methodTitle, "false", new JSONArray(),
                WebServiceApi.buildPostMetaArray(customer.getBilling()),
                preferences.getString("pref_userlogin", ""), preferences.getString("pref_passlogin", ""));
    }
}
