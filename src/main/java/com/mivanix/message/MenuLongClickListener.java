/*
 * Opens the share/delete menu on a long-pressed row. The menu slides in from the left over 800 ms
 * while the date text hides. The message is flagged menuVisible, so the next tap on the row closes
 * the menu instead of opening the message. Category messages (POST_CAT, PRD_CAT) show delete and
 * hide share, and other types show share. Each long press attaches new share and delete listeners,
 * and they reach the adapter, holder, message and bound position through this listener.
 */
package com.mivanix.message;

import android.view.View;

import app.ui.animation.ViewAnimator;

class MenuLongClickListener implements View.OnLongClickListener {
    final MessageAdapter adapter;
    final Message message;
    final MessageAdapter.ViewHolder holder;
    final int position;

    MenuLongClickListener(MessageAdapter adapter, Message message, MessageAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public boolean onLongClick(View v) {
        // Post categories, like product categories below, offer only delete.
        if (this.message.getType().equals("POST_CAT")) {
            ViewAnimator.Builder animationBuilder = ViewAnimator.builder();
            animationBuilder.effect(ViewAnimator.Effect.SLIDE_LEFT);
            animationBuilder.repeat(0);
            animationBuilder.duration(800L);
            animationBuilder.playOn(this.holder.menuLayout).start();
            this.holder.dateText.setVisibility(View.GONE);
            this.holder.menuLayout.setVisibility(View.VISIBLE);
            this.holder.deleteButton.setVisibility(View.VISIBLE);
            this.holder.shareButton.setVisibility(View.GONE);
            this.message.setMenuVisible(true);
        }
        else if (this.message.getType().equals("PRD_CAT")) {
            ViewAnimator.Builder animationBuilder = ViewAnimator.builder();
            animationBuilder.effect(ViewAnimator.Effect.SLIDE_LEFT);
            animationBuilder.repeat(0);
            animationBuilder.duration(800L);
            animationBuilder.playOn(this.holder.menuLayout).start();
            this.holder.dateText.setVisibility(View.GONE);
            this.holder.menuLayout.setVisibility(View.VISIBLE);
            this.holder.deleteButton.setVisibility(View.VISIBLE);
            this.holder.shareButton.setVisibility(View.GONE);
            this.message.setMenuVisible(true);
        } else {
            // Delete visibility is not touched here, so it stays as the layout or an earlier long
            // press on this reused row left it.
            ViewAnimator.Builder animationBuilder = ViewAnimator.builder();
            animationBuilder.effect(ViewAnimator.Effect.SLIDE_LEFT);
            animationBuilder.repeat(0);
            animationBuilder.duration(800L);
            animationBuilder.playOn(this.holder.menuLayout).start();
            this.holder.dateText.setVisibility(View.GONE);
            this.holder.menuLayout.setVisibility(View.VISIBLE);
            this.holder.shareButton.setVisibility(View.VISIBLE);
            this.message.setMenuVisible(true);
        }


        this.holder.shareButton.setOnClickListener(new ShareClickListener(this));
        this.holder.deleteButton.setOnClickListener(new DeleteClickListener(this));

        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }


}
