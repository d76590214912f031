package com.valreria.setting.api;

import android.content.Context;
import android.util.Log;

import com.valreria.setting.features.FeatureFlags;
import com.valreria.setting.customer.CustomerInfo;
import com.valreria.setting.prefs.PrefStore;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Fetches shipping, payment and optionally wallet data in parallel and calls onComplete once all
 * three steps are done.
 */
public class CheckoutFlow {

    Context context;
    ArrayList<NameValuePair> params;
    PostFormRequest postRequest,formRequest ;
    /**
     * Only walletToken is initialised to ""; the other two start as null.
     */
    String shippingToken , paymentToken,walletToken ="";
    Boolean paymentDone=false,shippingDone=false,walletDone=false;
    CheckoutListener listener;
    PrefStore preferences ;


    public CheckoutFlow(Context context) {
        this.context =context;
        preferences =new PrefStore(context);
    }
    private void fetchPayment() {
        postRequest =new PostFormRequest(context,
                WebServiceApi.getPayMethodsUrl(context),params,false);
        postRequest.setCallback(new PaymentCallback(this));
        postRequest.execute();
    }
    private void fetchShipping() {
        formRequest =new PostFormRequest(context,WebServiceApi.getShippingMethodsUrl(context),params,false);
        formRequest.setCallback(new ShippingCallback(this));
        formRequest.execute();
    }
    private void fetchWallet() {
        // Wallet balance is requested for the user id parsed from the stored login info.
        CustomerInfo loginInfo=CustomerInfo.fromJson(preferences.getString("pref_infologin2",""));
        PostRequest postRequest_wallet =new PostRequest(context,WebServiceApi.getCurrentBalanceUrl(context,String.valueOf(loginInfo.getId())));
        postRequest_wallet.setCallback(new WalletCallback(this));
        postRequest_wallet.execute();
}





    public void setListener(CheckoutListener listener) {
        this.listener = listener;
    }
    /**
     * Setting params starts the requests immediately, so the listener must be set first.
     */
    public void setParams(ArrayList<NameValuePair> params) {
        this.params = params;
        startFlow();
    }


    /**
     * Step numbers: 1 shipping, 2 payment, 3 wallet. Callbacks arrive on the main thread, so the
     * done flags are not updated concurrently.
     */
    final void onStepDone(int step,int requestCode) {

        switch (step) {
            case 1:
                shippingDone =true;
                break;
            case 2:
                paymentDone = true;
                break;
            case 3:
                walletDone =true;
                break;
            default:
                break;
        }
        if (shippingDone && paymentDone && walletDone) {
            Log.i("Hami","F_Payment");
            listener.onComplete(paymentToken,shippingToken,walletToken);
        }else
            Log.i("Hami","No Updated");
    }
    private void startFlow() {
        if (!paymentDone)
            fetchPayment();
        if (!shippingDone)
            fetchShipping();
        // Wallet is fetched only when the feature flag is on, the user is logged in and the wallet
        // shows in the menu; otherwise that step counts as done immediately.
        if(FeatureFlags.isEnabled("F-woo-wallet")&&preferences.getBoolean("pref_islogin2",PrefStore.DEFAULT_IS_LOGIN)
                &&preferences.getBoolean("pref_iswalletInMenu",PrefStore.DEFAULT_WALLET_IN_MENU))
            fetchWallet();
        else
            walletDone=true;
        // Covers the case where every step was already done before this call, since no callback
        // would report completion then.
        if (paymentDone && shippingDone&& walletDone)
            listener.onComplete(paymentToken,shippingToken,walletToken);
    }

    public interface CheckoutListener {

        void onComplete(String paymentToken, String shippingToken,String walletToken);
        void onFailure(String success);
    }
}
