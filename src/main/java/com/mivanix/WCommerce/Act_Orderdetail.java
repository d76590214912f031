/*
 * Shows one shop order: onCreate finds the views, applies theme colours, and wires the click and
 * check listeners, and each onResume posts a request for the order named in the intent extra.
 * bindOrder then fills the labels, price rows, payment area and item list from the order and
 * receiver fields. Visibility rules come from two places: findViews calls show_items once per row
 * to apply per-field switches from GoogleSettings, while bindOrder sets the pay button, rules row
 * and files button from the order's own status, payment method and downloads flag. The
 * missing-value placeholder and the benefit text are static, so every instance sees the same
 * values.
 */
package com.mivanix.WCommerce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Order detail screen: fetches one order each time it resumes, then fills labels, price rows and
 * the item list from it. Which rows appear is decided by per-field visibility settings read
 * through GoogleSettings.
 */
public class Act_Orderdetail extends AppCompatActivity {
    /**
     * Static text for the benefit row, shared by all instances. findViews reads it only once,
     * during onCreate: empty hides the row, anything else becomes the row's value, and a later
     * change shows only on the next create.
     */
    public static String benefitText = "";
    /**
     * Placeholder put after a label whenever the matching order or receiver field is empty or
     * zero, so a label never stands alone with nothing after it.
     */
    public static String emptyValue = "---";
    Typeface appTypeface, fontAwesomeTypeface;
    Button filesButton;
    TextView benefitValue, benefitLabel;
    TextView backLabel, backIcon, titleLabel, titleIcon, orderNumber, orderStatus, payMethod, receiverName,
            receiverAddress, transportMethod, productName, productCount,
            createDate, productPrice, orderCode, shippingPrice, discountValue, payLabel, itemsLabel, receiverPhone,
            factorValue, shippingLabel, discountLabel, factorLabel, pricekolLabel, pricekolValue, taxValue, taxLabel, createTime, moreDetails;
    RecyclerView itemsList;
    ProgressView progressView;
    CheckBox regulationCheck;
    RelativeLayout progressLayout, payButtonLayout;
    /**
     * paymentEnabled mirrors the "enable" switch under "payment_rules" and defaults to true.
     * findViews sets it before any order loads, so bindOrder can use it to decide whether to show
     * the rules row.
     */
    boolean  regulationAccepted = false, paymentEnabled = true;
    /**
     * Both are filled by bindOrder from the "payment_rules" settings. The link is read only when
     * the button text is non-empty.
     */
    String paymentLink, paymentButtonText;
    TextView regulationText;
    /**
     * Billing or shipping contact parsed from the order's receiver JSON at the start of bindOrder.
     * The name, phone and address rows are all built from it.
     */
    com.valreria.setting.customer.CustomerInfo orderReceiver;
    Context context;
    com.valreria.setting.prefs.PrefStore themeConfig;
    /**
     * Intent extra key that holds the order identifier; loadOrder passes its value as the order
     * filter.
     */
    public static String extraOrderKey = "ext_order";
    LinearLayout regulationLayout, factorLayout, taxLayout, discountLayout, shippingCostLayout, totalLayout, productTitleLayout, benefitLayout;
    /**
     * bindOrder reads this field, but this class never assigns it, so it must be set before
     * bindOrder runs.
     */
    com.valreria.setting.order.Order order;
    /**
     * Backing list for the items adapter. loadOrder replaces it with a fresh list, so items from
     * an earlier resume are not added twice.
     */
    List<com.valreria.setting.order.OrderItem> orderItems = new ArrayList<>();
    com.valreria.setting.coustom.LayoutHelper layoutHelper;

    /**
     * Moves the loaded order onto the screen. It parses the receiver and line items, attaches a
     * new adapter, then fills the status and payment area, the text rows, the price rows and the
     * receiver rows in that order. Any JSON error in the payment section stops only that section,
     * because it has its own catch.
     */
    @SuppressLint("SetTextI18n")
    final void bindOrder() {
        // Settings are read through a fresh GoogleSettings for each bind; only the "payment_rules"
        // entries are used here.
        com.valreria.setting.config.GoogleSettings prefs = new com.valreria.setting.config.GoogleSettings(context);
        //region init items and extra data
        // The receiver is read first, so lines that fail to parse leave it set for the rows below.
        orderReceiver = com.valreria.setting.customer.CustomerInfo.fromJson(this.order.getReceiver());
        try {
            // If this parse throws, orderItems stays empty.
            orderItems.addAll(com.valreria.setting.api.ResponseParser.parseOrderItems(order.getLineItems().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //endregion
        //region init adapter
        store.ui.adapter.OrderItemAdapter adapter = new store.ui.adapter.OrderItemAdapter(context, R.layout.cell_item_detail, orderItems);
        itemsList.setAdapter(adapter);
        //endregion
        //region show data
        //region status and pay
        if (order != null) {
            try {
                // For a payable status the pay button shows; any other status hides both the
                // button and the rules row.
                if (order.status.equals(com.valreria.setting.order.Order.PAYABLE_STATUS)) {
                    payButtonLayout.setVisibility(View.VISIBLE);
                    // With the payment rules switched off, the rules row stays hidden even though
                    // the pay button is shown.
                    if (paymentEnabled) {
                        regulationLayout.setVisibility(View.VISIBLE);
                        paymentButtonText = prefs.getString("payment_rules", "btn_text", "");

                        // An empty configured button text leaves the rules text and paymentLink as
                        // they were, and skips reading the link.
                        if (!paymentButtonText.equals("")) {
                            paymentLink = prefs.getString("payment_rules", "link", "");
                            regulationText.setText(paymentButtonText);
                        }
                    } else {
                        regulationLayout.setVisibility(View.GONE);
                    }
                } else {
                    payButtonLayout.setVisibility(View.GONE);
                    regulationLayout.setVisibility(View.GONE);
                }

                // Payment method ids "cod", "bacs" and "cheque" hide the pay button and the rules
                // row again, even when the status is payable. So this check must run after the
                // status check to override it.
                if (order.paymentMethod != null)
                    if ((!order.paymentMethod.isNull("method_id"))&&(order.paymentMethod.getString("method_id").trim().equals("cod") || order.paymentMethod.getString("method_id").trim().equals("bacs") || order.paymentMethod.getString("method_id").trim().equals("cheque"))) {
                        payButtonLayout.setVisibility(View.GONE);
                        regulationLayout.setVisibility(View.GONE);
                    }


                // The payment label shows "method_title" when it is present and not JSON null;
                // otherwise it shows the placeholder.
                if (order.paymentMethod != null)
                    if (!order.paymentMethod.isNull("method_title")) {
                        payMethod.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_peyment), order.paymentMethod.getString("method_title")));
                    } else {
                        payMethod.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_peyment), emptyValue));
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An order number of 0 counts as missing and shows the placeholder.
            if (order.number != 0)
                orderNumber.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_numberorder), order.number));
            else
                orderNumber.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_numberorder), emptyValue));

            // getReceiverAddress returns "" only when none of its parts was appended. A shown but
            // empty part still adds a trailing space, so the text is not "" in that case.
            if (getReceiverAddress().equals(""))
                receiverAddress.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_recivedorder_address), emptyValue));
            else
                receiverAddress.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_recivedorder_address), getReceiverAddress()));

            orderStatus.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_status), com.valreria.setting.order.Order.getStatusTitle(context, order.getStatus())));
            // The stored creation value is multiplied by 1000 before formatting, so it is read as
            // seconds and passed on as milliseconds; a value of 2 becomes 2000.
            createTime.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_timecreate), com.valreria.setting.order.Order.formatTime(Long.valueOf(order.getDateCreated() * 1000L))));
            // An empty customer note shows the placeholder after the label.
            if (order.customerNote.equals("")) {
                moreDetails.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_recivedorder_more_details), emptyValue));
            } else {
                moreDetails.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_recivedorder_more_details), order.customerNote));
            }
            if (order.getShippingMethod().equals("")) {
                transportMethod.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_way_transport), emptyValue));
            } else {
                transportMethod.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_way_transport), order.getShippingMethod()));
            }
            // Right-to-left layouts get the locale date formatter, and others get formatDate, for
            // the same millisecond value.
            if (layoutHelper.getLayoutDirection() == com.valreria.setting.coustom.LayoutHelper.DIRECTION_RTL) {
                createDate.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_datecreate), com.valreria.setting.order.Order.formatLocalDate(order.getDateCreated() * 1000L)));
            } else {
                createDate.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_datecreate), com.valreria.setting.order.Order.formatDate(order.getDateCreated() * 1000L)));
            }
            pricekolValue.setText(com.valreria.setting.order.PriceFormatter.format(order.getTotal(), context));
            // The prefix "wc_order_" is removed wherever it appears, so a key "wc_order_abc" is
            // shown as "abc".
            orderCode.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_keep), order.orderKey.replace("wc_order_", "")));
        }
        //endregion
        //region pay details
        if (order != null) {
            // Each price is rounded to the nearest whole unit before formatting; for example, 12.5
            // becomes 13 and 12.4 becomes 12.
            Long priceFactor = Math.round(Double.valueOf(order.getSubtotal()));
            factorValue.setText(String.format("%s", com.valreria.setting.order.PriceFormatter.format(priceFactor, context)));
            Long transportPrice = Math.round(Double.valueOf(order.getShippingTotal()));
            // A zero shipping total, after rounding, shows "---" instead of a formatted price. The
            // tax and discount rows below follow the same rule.
            if (transportPrice == 0) {
                shippingPrice.setText("---");
            } else {
                shippingPrice.setText(String.format("%s", com.valreria.setting.order.PriceFormatter.format(transportPrice, context)));
            }
            Long taxTotal = Math.round(Double.valueOf(order.getTotalTax()));
            if (taxTotal == 0) {
                taxValue.setText("---");
            } else {
                taxValue.setText(String.format("%s", com.valreria.setting.order.PriceFormatter.format(taxTotal, context)));
            }
            Long priceTakhfif = Math.round(Double.valueOf(order.getDiscountTotal()));
            if (priceTakhfif == 0) {
                discountValue.setText("---");
            } else {
                discountValue.setText(String.format("%s", com.valreria.setting.order.PriceFormatter.format(priceTakhfif, context)));
            }
        }

        //endregion
        //region reciver data
        if (orderReceiver != null) {
            // The name row is built from three ifs rather than an if/else chain. When both names
            // are empty, the second branch runs last, so its text (label, blank first name, then
            // the placeholder) is what remains.
            String firstName = orderReceiver.getFirstName(), lastName = orderReceiver.getLastName();

            if (firstName.equals(""))
                receiverName.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_recivedorder), emptyValue) + "  " + orderReceiver.getLastName());
            if (lastName.equals(""))
                receiverName.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_recivedorder), orderReceiver.getFirstName()) + "  " + emptyValue);
            if (!firstName.equals("") && !lastName.equals(""))
                receiverName.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_recivedorder), orderReceiver.getFirstName()) + "  " + orderReceiver.getLastName());
        }
        if (orderReceiver != null) {
            // An empty mobile number shows the placeholder after the phone label.
            if (orderReceiver.getMobile().equals(""))
                receiverPhone.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_recivedorder_phone), emptyValue));
            else
                receiverPhone.setText(String.format("%s %s", context.getResources().getString(R.string.orderdetail_recivedorder_phone), orderReceiver.getMobile()));
        }
        // The files button is shown only when the order reports downloads, and it is hidden again
        // on a later bind if that flag is false.
        if (order.hasDownloads)
            filesButton.setVisibility(View.VISIBLE);
        else
            filesButton.setVisibility(View.GONE);

        //endregion
        //endregion
    }

    //region lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is forced before any layout is inflated.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The helper is created first because the context, the window layout direction and each
        // text direction all come from it.
        layoutHelper = new com.valreria.setting.coustom.LayoutHelper(this);

        // All resource and settings lookups in this class go through this context rather than the
        // activity itself.
        context = layoutHelper.getContext();
        themeConfig = new com.valreria.setting.prefs.PrefStore(context);
        //region statues bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour needs API 21 or higher. It comes from the theme setting, with
            // a fixed hex default, and a "#" is prefixed so Color.parseColor accepts it.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + themeConfig.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        //endregion
        setContentView(R.layout.act_orderdetail);
        // This runs after setContentView so the decor view exists, and it flips the whole screen
        // for right-to-left layouts.
        this.getWindow().getDecorView().setLayoutDirection(layoutHelper.getLayoutDirection());

        // The order matters: findViews assigns every field that applyColors and bindListeners then
        // use, so swapping them would leave null views.
        findViews();
        applyColors();
        bindListeners();
    }

    /**
     * Each listener gets the activity itself, so it can reach the activity's fields;
     * regulationCheck and regulationText must already be found.
     */
    private void bindListeners() {
        payButtonLayout.setOnClickListener(new PayClickListener(this));
        filesButton.setOnClickListener(new FilesClickListener(this));
        regulationCheck.setOnCheckedChangeListener(new RegulationCheckListener(this));
        regulationText.setOnClickListener(new RegulationTextClickListener(this));
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the order after returning from another screen, for
        // example after payment.
        super.onResume();
        loadOrder();
    }
    //endregion

    private void loadOrder() {
        // The progress overlay is shown before the request starts, while the order loads.
        progressLayout.setVisibility(View.VISIBLE);
        // Starts a new list so bindOrder does not append to the items of the previous load.
        orderItems = new ArrayList<>();

        // The launching intent must carry extraOrderKey. Its value, with an empty first argument,
        // becomes the filter for the order request.
        com.valreria.setting.api.PostFormRequest _Request = new com.valreria.setting.api.PostFormRequest(this, com.valreria.setting.api.WebServiceApi.getOrderUrl(context),
                com.valreria.setting.api.WebServiceApi.buildOrderFilterParams("", getIntent().getExtras().getString(extraOrderKey)), false);
        // The result goes to OrderLoadCallback, which holds this activity.
        _Request.callback = new OrderLoadCallback(this);
        _Request.execute();


    }

    /**
     * Reads every colour from PrefStore as a hex string without "#", and falls back to the default
     * given beside each key. It must run after findViews, because it uses the view fields.
     */
    private void applyColors() {
        //region bar
        RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
        // The action bar and the files button share the same background key, so both change
        // together.
        bar.setBackgroundColor(Color.parseColor("#" + themeConfig.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
//endregion

        //region background
        RelativeLayout root = (RelativeLayout) findViewById(R.id.act_orderdetail);
        root.setBackgroundColor(Color.parseColor("#" + themeConfig.getString("COLOR_GENERAL_MAIN_BG", "eeeeee")));

        //endregion
        //region button pay
        payLabel.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYBUTTON_TEXT", "ffffff")));
        payButtonLayout.setBackgroundColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYBUTTON_BG", "1aac1a")));
        //endregion

        //region-----------------linear
        LinearLayout factor = (LinearLayout) findViewById(R.id.act_orderdetail_ln_paydetail);
        // The border colour is the fill colour minus 10 as a packed int, so the default ffffff
        // (0xFFFFFFFF) gives a border of 0xFFFFFFF5, a slightly darker blue channel.
        factor.setBackgroundDrawable(com.valreria.setting.coustom.DrawableFactory.createBorder(2, 2,
                Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYDES_BG", "ffffff")) - 10,
                Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYDES_BG", "ffffff"))));
        LinearLayout pays = (LinearLayout) findViewById(R.id.act_orderdetail_ln_payitem);
        pays.setBackgroundDrawable(com.valreria.setting.coustom.DrawableFactory.createBorder(2, 2,
                Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYITEM_BG", "ffffff")) - 10,
                Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYITEM_BG", "ffffff"))));
        //endregion

        backLabel.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        // Every action-bar text and icon uses the same text colour key as the back label.
        backIcon.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        titleLabel.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        titleIcon.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        orderNumber.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYDES_TEXT", "000000")));
        payMethod.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYDES_TEXT", "000000")));
        orderStatus.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYDES_TEXT", "000000")));
        createDate.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYDES_TEXT", "000000")));

        receiverName.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYDES_TEXT", "000000")));
        orderCode.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYDES_TEXT", "000000")));
        payMethod.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYDES_TEXT", "000000")));
        //------- item linear 3
        itemsLabel.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYITEM_TEXT", "000000")));
        productPrice.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYITEM_TEXT", "000000")));
        productCount.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYITEM_TEXT", "000000")));
        productName.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_DETAILO_PAYITEM_TEXT", "000000")));
        //region button files
        filesButton.setTextColor(Color.parseColor("#" + themeConfig.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        // The files button uses the action-bar text and background colours instead of its own
        // keys.
        filesButton.setBackgroundColor(Color.parseColor("#" + themeConfig.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        //endregion
    }

    /**
     * Looks up every view, sets typefaces and text directions, and calls show_items for each row
     * that has a visibility switch. Because show_items compares the view id against the field of
     * the same row, each field must be assigned before it is passed in.
     */
    private void findViews() {
        com.valreria.setting.config.GoogleSettings sp = new com.valreria.setting.config.GoogleSettings(context);
        // appTypeface is the configured app font. The Font Awesome font from assets is given only
        // to the icon text views in the bar.
        appTypeface = com.valreria.setting.prefs.PrefStore.getTypeface(context);
        fontAwesomeTypeface = Typeface.createFromAsset(this.getAssets(), "font/fontawesome-webfont.ttf");
        //region bar view
        LinearLayout backFromActLinearLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        // The back area of the bar gets a BackClickListener that holds this activity.
        backFromActLinearLayout.setOnClickListener(new BackClickListener(this));
        //endregion

        //region Benefit ----if exists----
        benefitValue = (TextView) findViewById(R.id.benefit);
        benefitValue.setTypeface(appTypeface);
        benefitLabel = (TextView) findViewById(R.id.txt_benefit);
        benefitLabel.setTypeface(appTypeface);
        benefitLayout = (LinearLayout) findViewById(R.id.ln_benefit);
        // Empty benefit text hides the whole benefit row; otherwise the label stays and the value
        // shows the text.
        if (!benefitText.equals("")) {
            benefitValue.setText(benefitText);
        } else {
            benefitLayout.setVisibility(View.GONE);
        }
        //endregion
        //-------------- order code
        orderCode = (TextView) findViewById(R.id.act_orderdetail_txt_keep);
        orderCode.setTypeface(appTypeface);
        // Visibility is applied as soon as the view is found, before any order data exists.
        this.show_items(orderCode);

        //----regulation
        regulationLayout = (LinearLayout) findViewById(R.id.ln_check_regular);
        regulationCheck = (CheckBox) findViewById(R.id.ch_regulation);
        regulationCheck.setTypeface(appTypeface);
        regulationText = (TextView) findViewById(R.id.txt_regulation);
        regulationText.setTypeface(appTypeface);
        // Read here, in onCreate, so bindOrder can use it later without reading settings again.
        paymentEnabled = sp.getBoolean("payment_rules", "enable", true);

        //region progress view
        progressLayout = (RelativeLayout) findViewById(R.id.act_orderdetail_rl_pview);
        progressView = (ProgressView) findViewById(R.id.act_orderdetail_pview);
        // The spinner starts here, while loadOrder controls visibility through progressLayout.
        progressView.start();
        //endregion
        //region downloads files
        filesButton = (Button) findViewById(R.id.act_orderdetail_btn_lstfile);
        filesButton.setTypeface(appTypeface);
        //endregion

        productName = (TextView) findViewById(R.id.act_orderdetail_txt_nameproduct);
        productName.setTypeface(appTypeface);
        productPrice = (TextView) findViewById(R.id.act_orderdetail_txt_price);
        productPrice.setTypeface(appTypeface);
        productCount = (TextView) findViewById(R.id.act_orderdetail_txt_count);
        productCount.setTypeface(appTypeface);

        backLabel = (TextView) findViewById(R.id.bar_txt_back);
        backLabel.setTypeface(appTypeface);

        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(fontAwesomeTypeface);
        titleIcon = (TextView) findViewById(R.id.bar_img_title);
        titleIcon.setTypeface(fontAwesomeTypeface);
        titleLabel = (TextView) findViewById(R.id.bar_txt_title);
        titleLabel.setTypeface(appTypeface);
        //-------------------- Order number----------------
        orderNumber = (TextView) findViewById(R.id.act_orderdetail_txt_numberorder);
        orderNumber.setTypeface(appTypeface);
        // Each text row follows the helper's text direction so that mixed-script values line up
        // with the layout.
        orderNumber.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(orderNumber);
        orderStatus = (TextView) findViewById(R.id.act_orderdetail_txt_status);
        orderStatus.setTypeface(appTypeface);
        orderStatus.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(orderStatus);
        //------------------Method Pay
        payMethod = (TextView) findViewById(R.id.act_orderdetail_txt_pay_method);
        payMethod.setTypeface(appTypeface);
        payMethod.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(payMethod);
        transportMethod = (TextView) findViewById(R.id.act_orderdetail_txt_way_transport);
        transportMethod.setTypeface(appTypeface);
        transportMethod.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(transportMethod);


        payLabel = (TextView) findViewById(R.id.act_orderdetail_txt_pay);
        payLabel.setTypeface(appTypeface);
        payLabel.setTextDirection(layoutHelper.getTextDirection());
        itemsLabel = (TextView) findViewById(R.id.act_orderdetail_txt_itemorder);
        itemsLabel.setTypeface(appTypeface);
        itemsLabel.setTextDirection(layoutHelper.getTextDirection());

        //---------Reciver
        receiverName = (TextView) findViewById(R.id.act_orderdetail_txt_reciverorder);
        receiverName.setTypeface(appTypeface);
        receiverName.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(receiverName);
        //----------create date
        createDate = (TextView) findViewById(R.id.act_orderdetail_txt_createdate);
        createDate.setTypeface(appTypeface);
        createDate.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(createDate);

        //----------create time
        createTime = (TextView) findViewById(R.id.act_orderdetail_txt_createtime);
        createTime.setTypeface(appTypeface);
        createTime.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(createTime);
        receiverPhone = (TextView) findViewById(R.id.act_orderdetail_txt_reciverorder_phone);
        receiverPhone.setTypeface(appTypeface);
        receiverPhone.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(receiverPhone);
        receiverAddress = (TextView) findViewById(R.id.act_orderdetail_txt_reciverorder_address);
        receiverAddress.setTypeface(appTypeface);
        receiverAddress.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(receiverAddress);
        moreDetails = (TextView) findViewById(R.id.act_orderdetail_txt_reciverorder_more_details);
        moreDetails.setTypeface(appTypeface);
        moreDetails.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(moreDetails);
        productTitleLayout = (LinearLayout) findViewById(R.id.ln_title_list_pro);

        // The items list is a vertical LinearLayoutManager list; its adapter is attached later, in
        // bindOrder.
        itemsList = (RecyclerView) findViewById(R.id.act_orderdetail_rec_itemorder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemsList.setLayoutManager(layoutManager);


        // Only the title strip above the product list is toggled; the RecyclerView itself stays
        // visible.
        this.show_items(productTitleLayout);

        //------------ pay button layout
        payButtonLayout = (RelativeLayout) findViewById(R.id.act_orderdetail_btn_pay);


        //---------- shipping line
        shippingPrice = (TextView) findViewById(R.id.act_orderdetail_shiping_line_price);
        shippingPrice.setTypeface(appTypeface);
        shippingPrice.setTextDirection(layoutHelper.getTextDirection());
        shippingLabel = (TextView) findViewById(R.id.act_orderdetail_shiping_line_txt);
        shippingLabel.setTypeface(appTypeface);
        shippingLabel.setTextDirection(layoutHelper.getTextDirection());
        //--------- discount
        discountValue = (TextView) findViewById(R.id.act_orderdetail_ptakhfif);
        discountValue.setTypeface(appTypeface);
        discountValue.setTextDirection(layoutHelper.getTextDirection());
        discountLabel = (TextView) findViewById(R.id.act_orderdetail_ptakhfif_txt);
        discountLabel.setTypeface(appTypeface);
        discountLabel.setTextDirection(layoutHelper.getTextDirection());
        //------------ tax
        taxValue = (TextView) findViewById(R.id.act_orderdetail_ptax);
        taxValue.setTypeface(appTypeface);
        taxValue.setTextDirection(layoutHelper.getTextDirection());
        taxLabel = (TextView) findViewById(R.id.act_orderdetail_ptax_txt);
        taxLabel.setTypeface(appTypeface);
        taxLabel.setTextDirection(layoutHelper.getTextDirection());
        //------------factor
        factorValue = (TextView) findViewById(R.id.act_orderdetail_pfactor);
        factorValue.setTypeface(appTypeface);
        factorValue.setTextDirection(layoutHelper.getTextDirection());
        factorLabel = (TextView) findViewById(R.id.act_orderdetail_pfactor_txt);
        factorLabel.setTypeface(appTypeface);
        factorLabel.setTextDirection(layoutHelper.getTextDirection());

        pricekolLabel = (TextView) findViewById(R.id.act_orderdetail_pricekol_txt);
        pricekolLabel.setTypeface(appTypeface);
        pricekolLabel.setTextDirection(layoutHelper.getTextDirection());
        pricekolValue = (TextView) findViewById(R.id.act_orderdetail_pricekol);
        pricekolValue.setTypeface(appTypeface);
        pricekolValue.setTextDirection(layoutHelper.getTextDirection());

        // The price rows are toggled as whole layouts, so a hidden row takes its label and value
        // away together.
        factorLayout = (LinearLayout) findViewById(R.id.ln_factor);
        factorLayout.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(factorLayout);
        discountLayout = (LinearLayout) findViewById(R.id.ln_off);
        discountLayout.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(discountLayout);
        taxLayout = (LinearLayout) findViewById(R.id.ln_tax);
        taxLayout.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(taxLayout);
        shippingCostLayout = (LinearLayout) findViewById(R.id.ln_transportation_cost);
        shippingCostLayout.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(shippingCostLayout);
        totalLayout = (LinearLayout) findViewById(R.id.ln_total);
        totalLayout.setTextDirection(layoutHelper.getTextDirection());
        this.show_items(totalLayout);
    }

    /**
     * Maps a view's id to one setting key and shows or hides that view. Ids not in the switch are
     * left unchanged. Each call makes a new GoogleSettings, so the current setting is read every
     * time.
     */
    public void show_items(View view) {
        com.valreria.setting.config.GoogleSettings sp = new com.valreria.setting.config.GoogleSettings(context);
        // Each case writes to the field for that id, not to the passed view, so the field must
        // already hold the same view.
        switch (view.getId()) {
            //region show items for other information
            case R.id.act_orderdetail_txt_numberorder:
                if (sp.isVisible("order_id")) {
                    orderNumber.setVisibility(View.VISIBLE);
                } else {
                    orderNumber.setVisibility(View.GONE);
                }
                break;
            case R.id.act_orderdetail_txt_status:
                if (sp.isVisible("order_status")) {
                    orderStatus.setVisibility(View.VISIBLE);
                } else {
                    orderStatus.setVisibility(View.GONE);
                }
                break;
            case R.id.act_orderdetail_txt_pay_method:
                if (sp.isVisible("order_payment_method")) {
                    payMethod.setVisibility(View.VISIBLE);
                } else {
                    payMethod.setVisibility(View.GONE);
                }
                break;
            case R.id.act_orderdetail_txt_reciverorder:
                if (sp.isVisible("order_family_name")) {
                    receiverName.setVisibility(View.VISIBLE);
                } else {
                    receiverName.setVisibility(View.GONE);
                }
                break;

            case R.id.act_orderdetail_txt_reciverorder_phone:
                // The phone row uses the same "order_family_name" setting as the name row, so the
                // two show or hide together.
                if (sp.isVisible("order_family_name")) {
                    receiverPhone.setVisibility(View.VISIBLE);
                } else {
                    receiverPhone.setVisibility(View.GONE);
                }
                break;
            case R.id.act_orderdetail_txt_reciverorder_address:
                if (sp.isVisible("order_address")) {
                    receiverAddress.setVisibility(View.VISIBLE);
                } else {
                    receiverAddress.setVisibility(View.GONE);
                }
                break;
            case R.id.act_orderdetail_txt_way_transport:
                if (sp.isVisible("shipping_method")) {
                    transportMethod.setVisibility(View.VISIBLE);
                } else {
                    transportMethod.setVisibility(View.GONE);
                }
                break;
            case R.id.act_orderdetail_txt_reciverorder_more_details:
                if (sp.isVisible("description")) {
                    moreDetails.setVisibility(View.VISIBLE);
                } else {
                    moreDetails.setVisibility(View.GONE);
                }
                break;
            case R.id.act_orderdetail_txt_createdate:
                if (sp.isVisible("order_date")) {
                    createDate.setVisibility(View.VISIBLE);
                } else {
                    createDate.setVisibility(View.GONE);
                }
                break;
            case R.id.act_orderdetail_txt_createtime:
                if (sp.isVisible("order_time")) {
                    createTime.setVisibility(View.VISIBLE);
                } else {
                    createTime.setVisibility(View.GONE);
                }
                break;
            case R.id.act_orderdetail_txt_keep:
                if (sp.isVisible("order_code")) {
                    orderCode.setVisibility(View.VISIBLE);
                } else {
                    orderCode.setVisibility(View.GONE);
                }
                break;
            //endregion
            //region show items for products

            case R.id.ln_factor:
                if (sp.isVisible("order_price_all")) {
                    factorLayout.setVisibility(View.VISIBLE);
                } else {
                    factorLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ln_tax:
                if (sp.isVisible("order_tax")) {
                    taxLayout.setVisibility(View.VISIBLE);
                } else {
                    taxLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ln_off:
                if (sp.isVisible("order_discount")) {
                    discountLayout.setVisibility(View.VISIBLE);
                } else {
                    discountLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ln_transportation_cost:
                if (sp.isVisible("order_shipping_price")) {
                    shippingCostLayout.setVisibility(View.VISIBLE);
                } else {
                    shippingCostLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ln_total:
                if (sp.isVisible("order_final_price")) {
                    totalLayout.setVisibility(View.VISIBLE);
                } else {
                    totalLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ln_title_list_pro:
                if (sp.isVisible("order_product_list")) {
                    productTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    productTitleLayout.setVisibility(View.GONE);
                }
                break;
            //endregion
        }
    }

    /**
     * Joins the receiver's country, state, city, street address and postcode, each only when its
     * own setting is visible. Each of the first four parts ends in a space. The postcode comes
     * last, with a label and no trailing space, and is skipped when empty. For example, with only
     * country and city on, the result is "<country> <city> ". orderReceiver must be set, as
     * bindOrder does first.
     */
    public String getReceiverAddress() {
        com.valreria.setting.config.GoogleSettings sp = new com.valreria.setting.config.GoogleSettings(context);
        String result = "";
        // Country and state codes are turned into display names through CustomerInfo, rather than
        // shown as raw codes.
        if (sp.isVisible("order_country"))
            result += com.valreria.setting.customer.CustomerInfo.getCountryName(context, orderReceiver.getCountry()) + " ";
        if (sp.isVisible("order_state"))
            result += com.valreria.setting.customer.CustomerInfo.getStateName(context, orderReceiver.getState()) + " ";
        if (sp.isVisible("order_city"))
            result += orderReceiver.getCity() + " ";
        if (sp.isVisible("order_address"))
            result += orderReceiver.getAddress() + " ";
        // The postcode needs both its setting on and a non-empty value before it is added.
        if (sp.isVisible("order_post_code"))
            if (!orderReceiver.getPostCode().equals(""))
                result += String.format("%s %s", context.getResources().getString(R.string.orderdetail_codeposti), orderReceiver.getPostCode());

        // The result is "" only when no part was added, and bindOrder relies on that to choose the
        // placeholder.
        return result;
    }
}
