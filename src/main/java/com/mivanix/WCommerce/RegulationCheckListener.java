/*
 * Copies each change of the rules checkbox into the order screen's regulationAccepted flag, so
 * after every toggle the flag matches the box.
 */
package com.mivanix.WCommerce;

import android.widget.CompoundButton;

/**
 * Keeps whether the customer accepted the payment rules.
 */
class RegulationCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Act_Orderdetail owner;

    RegulationCheckListener(Act_Orderdetail owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        owner.regulationAccepted = checked;
    }
}
