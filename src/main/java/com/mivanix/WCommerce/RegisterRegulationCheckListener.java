/*
 * The flag it writes is read by RegisterSubmitListener, which blocks submission while rules are
 * enabled and the box is unticked.
 */
package com.mivanix.WCommerce;

import android.widget.CompoundButton;

/**
 * Keeps rulesAccepted in step with the rules checkbox.
 */
class RegisterRegulationCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Act_RegisterCustomer registerCustomer;

    RegisterRegulationCheckListener(Act_RegisterCustomer act_RegisterCustomer) {
        this.registerCustomer = act_RegisterCustomer;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The flag follows the latest state, so unticking after ticking clears it again.
        registerCustomer.rulesAccepted = b;
    }
}
