/*
 * Deletes the message whose row menu is open. It closes the menu, removes the item from the
 * adapter's list at the position the long-press listener captured, deletes the stored row by
 * message id, then rebinds every row.
 */
package com.mivanix.message;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final MenuLongClickListener owner;

    DeleteClickListener(MenuLongClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        this.owner.holder.menuLayout.setVisibility(View.GONE);
        this.owner.holder.dateText.setVisibility(View.VISIBLE);
        this.owner.message.setMenuVisible(false);
        // The position is the one bound when the long-press listener was made.
        // notifyDataSetChanged rebinds all rows, so later listeners get fresh positions.
        this.owner.adapter.messages.remove(this.owner.position);
        this.owner.adapter.deleteItem(this.owner.message.getId());
        this.owner.adapter.notifyDataSetChanged();


    }


}
