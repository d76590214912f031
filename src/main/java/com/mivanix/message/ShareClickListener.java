/*
 * Shares the long-pressed message as plain text through the adapter's chooser. It first closes the
 * row menu and clears menuVisible. The shared text is the title, a newline, then a body chosen by
 * type.
 */
package com.mivanix.message;

import android.view.View;

import com.valreria.setting.api.WebServiceApi;

class ShareClickListener implements View.OnClickListener {
    final MenuLongClickListener owner;

    ShareClickListener(MenuLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.holder.menuLayout.setVisibility(View.GONE);
        this.owner.holder.dateText.setVisibility(View.VISIBLE);
        this.owner.message.setMenuVisible(false);
        // A type with no case, such as the category types whose menus hide share, only closes the
        // menu.
        switch (this.owner.message.getType()) {
            case "HTML":
                // HTML content is shared as stored, with its markup included.
                String shareText = owner.message.getTitle() + "\n" + owner.message.getContent();

                this.owner.adapter.shareText("", shareText);
                return;
            case "PRD":
            case "POST":
                // PRD and POST both build a post URL from the data id. For example, title "Sale"
                // with data "42" shares "Sale", a newline, then the URL for 42.
                this.owner.adapter.shareText("", this.owner.message.getTitle() + "\n" + WebServiceApi.getPostUrl(this.owner.adapter.context, this.owner.message.getData()));
                return;
            case "LINK":
                this.owner.adapter.shareText("", this.owner.message.getTitle() + "\n" + this.owner.message.getData());
                return;
        }


    }
}
