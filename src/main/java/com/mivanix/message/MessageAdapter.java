/*
 * Binds stored messages to inbox rows and gives the row listeners the database and sharing helpers
 * they call. Each bind sets the title, date text and read/unread background. It then attaches new
 * click and long-click listeners that hold the message, the holder and the bound position. The
 * messages list is shared: DeleteClickListener removes from it directly, then calls deleteItem and
 * notifyDataSetChanged. Each database call opens its own SessionStore and closes it before
 * returning.
 */
package com.mivanix.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.db.SessionStore;

import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> implements View.OnLongClickListener {
    public boolean selecting = false;

    private Typeface typeface;
    private Typeface iconTypeface;
    /**
     * The list object passed in by the inbox, edited in place when a row is deleted.
     */
    List<Message> messages;
    /**
     * Used to start activities, and cast to Activity by the PRD_CAT tap.
     */
    Context context;

    /**
     * An inner, non-static class that reads the adapter's typeface. Holders therefore come from
     * this adapter's onCreateViewHolder, after the constructor has loaded the font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView titleText;
        public final TextView dateText;
        public final LinearLayout rawLayout;
        public final LinearLayout menuLayout;
        public final ImageView shareButton;
        public final ImageView deleteButton;
        public Object item;


        public ViewHolder(View view) {
            super(view);
            this.view = view;
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.titleText.setTypeface(typeface);

            this.dateText = (TextView) view.findViewById(R.id.date);
            this.dateText.setTypeface(typeface);
            this.rawLayout = (LinearLayout) view.findViewById(R.id.lin_raw);
            this.menuLayout = (LinearLayout) view.findViewById(R.id.show_menu);
            this.shareButton = (ImageView) view.findViewById(R.id.share);
            this.deleteButton = (ImageView) view.findViewById(R.id.delete);
        }
    }


    public MessageAdapter(List messages, Context ctx) {
        this.messages = messages;
        this.context = ctx;
        this.typeface = PrefStore.getTypeface(ctx);
        this.iconTypeface = Typeface.createFromAsset(ctx.getAssets(), "font/fontawesome-webfont.ttf");
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.item = this.messages.get(position);
        // An item that is not a Message leaves the recycled row with its previous text and
        // listeners.
        if (holder.item instanceof Message) {
            final Message message = (Message) holder.item;
            holder.titleText.setText(message.getTitle());
            holder.dateText.setText(String.format("%s", message.getDateText()));
            // Read rows are white; rows are reused, so an unread row gets its own color back.
            if (message.getStatus() == 1) {
                holder.rawLayout.setBackgroundColor(Color.WHITE);
            } else {
                holder.rawLayout.setBackgroundColor(context.getResources().getColor(R.color.inbox_unread));
            }

            holder.itemView.setOnClickListener(new InboxItemClickListener(this,message,holder));
            holder.itemView.setOnLongClickListener(new MenuLongClickListener(this,message,holder,position));
        }
    }

    /**
     * Removes only the stored row; the caller updates the list and refreshes the view.
     */
    public void deleteItem(int msgId) {
        SessionStore session = null;
        session = new SessionStore(context);
        session.open();
        session.getMessageDao().deleteMessage(msgId);
        session.close();
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_inbox, parent, false));
    }



    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    /**
     * Writes the whole message back, for example after a tap changes its status from 0 to 1.
     */
    public void updateMessage(Message message) {
        SessionStore session = null;
        session = new SessionStore(context);

        session.open();
        session.getMessageDao().updateMessage(message);
        session.close();

    }

    public void shareText(String subject, String shareText) {
        // Sends a plain-text ACTION_SEND through a chooser titled with R.string.share.
        // FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen app open as its own entry in recents on API
        // 21 and later.
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        share.putExtra("android.intent.extra.SUBJECT", subject);
        share.putExtra("android.intent.extra.TEXT", shareText);
        this.context.startActivity(Intent.createChooser(share, this.context.getResources().getString(R.string.share)));
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
