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
        // Wraps to the first slide once currentPage reaches size(), so each slide stays up one tick.
        if (pviewTask.owner.currentPage >= pviewTask.owner.pages.size()) {
            pviewTask.owner.currentPage = 0;
        }
        pviewTask.owner.pager.setCurrentItem(pviewTask.owner.currentPage++);
    }
}
