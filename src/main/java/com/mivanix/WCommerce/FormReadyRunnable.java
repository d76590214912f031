package com.mivanix.WCommerce;

/**
 * Brings the newly built register form back to its first row.
 */
class FormReadyRunnable implements Runnable {
    final Act_CoustomRegister owner;

    FormReadyRunnable(Act_CoustomRegister owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // (0, 0) is the top of the form, where its first row sits.
        owner.scrollView.scrollTo(0, 0);
    }
}
