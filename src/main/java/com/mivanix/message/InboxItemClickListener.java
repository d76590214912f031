/*
 * Handles a tap on an inbox row. If the row's share/delete menu is open, the tap only closes it.
 * Otherwise an unread message (status 0) is set to 1, saved through the adapter and its row turned
 * white. Then the message type picks the screen to open, and getData() supplies that screen's URL,
 * post id, category id, product id or category slug. A type with no case is only marked read.
 */
package com.mivanix.message;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import android.app.Activity;

import app.core.nav.Navigator;
import app.request.ProductQuery;

import com.mivanix.WCommerce.Act_Pview;
import com.mivanix.WCommerce.Act_Webview;
import com.mivanix.blog.ActFilter;
import com.mivanix.blog.ActViewPost;

class InboxItemClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final Message message;
    final MessageAdapter.ViewHolder holder;

    InboxItemClickListener(MessageAdapter adapter, Message message, final MessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.message.isMenuVisible()) {
            this.holder.dateText.setVisibility(View.VISIBLE);
            this.holder.menuLayout.setVisibility(View.GONE);
            this.message.setMenuVisible(false);
        } else if (!this.message.isMenuVisible()) {
            // Mark the message as read
            if (this.message.getStatus() == 0) {
                this.message.setStatus(1);
                this.adapter.updateMessage(this.message);
                this.holder.rawLayout.setBackgroundColor(Color.WHITE);
            }
            switch (this.message.getType()) {
                case "HTML":
                    Intent vmsg = new Intent(adapter.context, ActViewMsg.class);
                    vmsg.putExtra("content", this.message.getContent());
                    vmsg.putExtra("title", this.message.getTitle());
                    adapter.context.startActivity(vmsg);
                    if (this.message.getStatus() == 0) {
                        this.holder.rawLayout.setBackgroundColor(Color.WHITE);
                        this.message.setStatus(1);
                        this.adapter.updateMessage(this.message);
                    }
                    return;
                case "LINK":
                    Intent webviewIntent = new Intent(this.adapter.context, Act_Webview.class);
                    // setFlags replaces any earlier flags, then NEW_TASK is added.
                    // REORDER_TO_FRONT brings an existing Act_Webview forward with this URL
                    // instead of stacking another one.
                    webviewIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    webviewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webviewIntent.putExtra(Act_Webview.EXTRA_URL, this.message.getData());
                    this.adapter.context.startActivity(webviewIntent);
                    return;
                case "POST":
                    Intent goToPost = new Intent(adapter.context, ActViewPost.class);
                    // Data that is not a post id opens nothing.
                    try {
                        goToPost.putExtra("id", Integer.parseInt(this.message.getData()));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Data "42" opens post id 42, with "notification" passed as the parentList
                    // extra.
                    goToPost.putExtra("parentList", "notification");
                    adapter.context.startActivity(goToPost);
                    return;
                case "POST_CAT":
                    Intent categoryIntent = new Intent(this.adapter.context, ActFilter.class);
                    // Empty data is sent as category id "0", and the message title is reused as
                    // the screen title.
                    if (!message.getData().equals(""))
                        categoryIntent.putExtra("cat_id", this.message.getData());
                    else
                        categoryIntent.putExtra("cat_id", "0");
                    categoryIntent.putExtra("title", this.message.getTitle());
                    this.adapter.context.startActivity(categoryIntent);
                    return;

                case "PRD":
                    Intent intent = new Intent(adapter.context, Act_Pview.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Act_Pview.EXTRA_MODE, 3);
                    // The product id is passed as the raw data string, unparsed.
                    intent.putExtra(Act_Pview.EXTRA_PRODUCT_ID, message.getData());
                    adapter.context.startActivity(intent);
                    return;

                case "PRD_CAT":
                    ProductQuery productQuery = new ProductQuery();
                    productQuery.catSlug = this.message.getData();
                    // The cast needs the adapter's context to be an Activity; ActMsgInbox builds
                    // the adapter with itself as context.
                    new Navigator((Activity) this.adapter.context).openProductList(productQuery);


            }

        }
    }



}
