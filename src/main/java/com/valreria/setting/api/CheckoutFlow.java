/*
 * Gathers three server responses (shipping methods, payment methods and wallet balance) and passes
 * them together to a CheckoutListener once all three steps are done. setParams stores the form
 * parameters and starts the flow, and the payment and shipping requests post those parameters. The
 * wallet request runs only when the wallet flag is on, the user is logged in and the wallet is
 * shown in the menu; otherwise that step counts as done at once. Each callback stores its result,
 * then reports its step number to onStepDone. The listener must be set before setParams.
 */
package com.valreria.setting.api;

import android.content.Context;
import android.util.Log;

import com.valreria.setting.features.FeatureFlags;
import com.valreria.setting.customer.CustomerInfo;
import com.valreria.setting.prefs.PrefStore;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class CheckoutFlow {

    Context context;
    ArrayList<NameValuePair> params;
    PostFormRequest paymentRequest,shippingRequest ;
    /**
     * Only walletResult is initialised to ""; the other two start as null.
     */
    String shippingResult , paymentResult,walletResult ="";
    /**
     * These flags are only ever set to true in this class and are never cleared.
     */
    Boolean paymentDone=false,shippingDone=false,walletDone=false;
    CheckoutListener listener;
    PrefStore preferences ;


    public CheckoutFlow(Context context) {
        this.context =context;
        preferences =new PrefStore(context);
    }
    private void fetchPayment() {
        paymentRequest =new PostFormRequest(context,
                WebServiceApi.getPayMethodsUrl(context),params,false);
        paymentRequest.setCallback(new PaymentCallback(this));
        paymentRequest.execute();
    }
    private void fetchShipping() {
        shippingRequest =new PostFormRequest(context,WebServiceApi.getShippingMethodsUrl(context),params,false);
        shippingRequest.setCallback(new ShippingCallback(this));
        shippingRequest.execute();
    }
    private void fetchWallet() {
        // The customer id for the balance URL comes from the stored login JSON, which is read only
        // when pref_islogin2 is true.
        CustomerInfo loginInfo=CustomerInfo.fromJson(preferences.getString("pref_infologin2",""));
        PostRequest walletRequest =new PostRequest(context,WebServiceApi.getCurrentBalanceUrl(context,String.valueOf(loginInfo.getId())));
        walletRequest.setCallback(new WalletCallback(this));
        walletRequest.execute();
}





    public void setListener(CheckoutListener listener) {
        this.listener = listener;
    }
    public void setParams(ArrayList<NameValuePair> params) {
        this.params = params;
        startFlow();
    }


    /**
     * Step numbers are 1 for shipping, 2 for payment and 3 for wallet; any other number changes
     * nothing. Take the order shipping, wallet, payment as an example: the first two calls log "No
     * Updated" and the payment call completes the flow.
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
            // The listener must be non-null by the time the last step reports.
            listener.onComplete(paymentResult,shippingResult,walletResult);
        }else
            Log.i("Hami","No Updated");
    }
    /**
     * Steps already done are not requested again, so a second setParams call refetches only the
     * unfinished ones.
     */
    private void startFlow() {
        if (!paymentDone)
            fetchPayment();
        if (!shippingDone)
            fetchShipping();
        if(FeatureFlags.isEnabled("F-woo-wallet")&&preferences.getBoolean("pref_islogin2",PrefStore.DEFAULT_IS_LOGIN)
                &&preferences.getBoolean("pref_iswalletInMenu",PrefStore.DEFAULT_WALLET_IN_MENU))
            fetchWallet();
        else
            walletDone=true;
        // This handles the case where every step was already done before this call, since no
        // callback would then report completion.
        if (paymentDone && shippingDone&& walletDone)
            listener.onComplete(paymentResult,shippingResult,walletResult);
    }

    /**
     * onFailure receives a message from a string resource; payment and shipping errors call it,
     * while a wallet error still completes step 3.
     */
    public interface CheckoutListener {

        void onComplete(String paymentResult, String shippingResult,String walletResult);
        void onFailure(String message);
    }
}
