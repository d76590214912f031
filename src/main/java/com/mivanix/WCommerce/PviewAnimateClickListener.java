/*
 * On tap, plays a short repeating rotation with an ease-in-back curve on the activity's animated
 * view, then restarts the slide show.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.anim.effect.ViewEffects;

class PviewAnimateClickListener implements View.OnClickListener {

    final Act_Pview pview;

    PviewAnimateClickListener(Act_Pview act_Pview) {
        this.pview = act_Pview;
    }

    @Override
    public void onClick(View view) {
        ViewEffects.Builder animationBuilder = ViewEffects.builder();
        animationBuilder.setType(ViewEffects.Type.ROTATION);
        animationBuilder.setEasing(ViewEffects.Easing.BZR_EASE_IN_BACK);
        animationBuilder.setDuration(100L);
        animationBuilder.setRepeat(true);
        // animatedView must be set on the activity before any click, since the builder animates
        // that exact view.
        animationBuilder.animate(pview.animatedView);

        // start slide show again
        pview.startSlide();
    }
}
