package com.valreria.setting.api;

/**
 * Checkout step 3: stores the wallet balance response; an error ends the step without one.
 */
class WalletCallback implements PostRequest.PostCallback {

    final CheckoutFlow owner;

    WalletCallback(CheckoutFlow owner) {

        this.owner = owner;
    }

    @Override
    public void onSuccess(String result, int resultCode) {

        owner.walletResult = result;
        // Result is assigned before marking the step done so onComplete sees it.
        owner.onStepDone(3,resultCode);
    }

    @Override
    public void onError(Exception ex, int resultCode) {
        owner.onStepDone(3, resultCode);
    }
}
