package com.mivanix.WCommerce;

/**
 * One slide-show tick: advances the pager and wraps to the start.
 */
class PviewSlideRunnable implements Runnable {

    final Act_Pview.PviewSlideTask pviewTask;

    PviewSlideRunnable(Act_Pview.PviewSlideTask pviewSlideTask) {
        this.pviewTask = pviewSlideTask;
    }

    @Override
    public void run() {
        // The reset happens only once currentPage passes size(), so one tick with index size()
        // reaches the pager before wrapping.
        if (pviewTask.owner.currentPage > pviewTask.owner.pages.size()) {
            pviewTask.owner.currentPage = 0;
        } else {
            pviewTask.owner.pager.setCurrentItem(pviewTask.owner.currentPage++);
        }
    }
}
