/*
 * Feeds the address list with one row per stored record plus a trailing row for adding a new
 * address. Each record's value is JSON text, decoded with Address.fromJson only to show its city
 * and address. Record rows share one click listener supplied by the caller, and each carries its
 * record as a view tag. The trailing row gets its own handler, which opens an empty form. Fonts
 * and text direction are loaded once in the constructor and reused by every bind.
 */
package com.mivanix.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.db.model.AppSetting;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

import org.json.JSONObject;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    View.OnClickListener clickListener;
    Context context;
    Typeface appFont, iconFont;
    LayoutHelper settingsManager;
    private Activity activity;

    /**
     * Kept as the caller gave it; ListAddressActivity builds a new adapter on each refresh rather
     * than changing this list.
     */
    private List<AppSetting> addresses;

    public AddressAdapter(List list, Context context, Activity activity, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.addresses = list;
        this.context = context;
        this.activity = activity;
        initTypefaces();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the trailing add row and any other value is a record row, as decided by
        // getItemViewType.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_layout, parent, false);
            return new FooterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_rv_list_address, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    public void initTypefaces() {
        appFont = PrefStore.getTypeface(context);
        // The icon font is used for the add icon text in the trailing row.
        iconFont = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
        settingsManager = new LayoutHelper(context);

    }

    @Override
    public int getItemCount() {
        // With no list there are no rows at all, not even the add row.
        if (addresses == null) return 0;
        // Otherwise there is one extra row for adding, so 3 records give 4 rows and 0 records give
        // 1.
        if (addresses.size() == 0) return 1;
        return addresses.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.titleText.setText(context.getResources().getString(R.string.FrgInfo_new_address));
            footerViewHolder.titleText.setTypeface(appFont);
            footerViewHolder.addIcon.setText(context.getResources().getString(R.string.font_awesome_add));
            footerViewHolder.addIcon.setTypeface(iconFont);
            // A new handler is made on each bind; it needs the adapter only for its context.
            footerViewHolder.topLayout.setOnClickListener(new AddAddressListener(this));
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Positions below the list size are record rows, so the position indexes the list
            // directly.
            itemViewHolder.item = addresses.get(position);
            if (itemViewHolder.item instanceof AppSetting) {
                AppSetting item = (AppSetting) itemViewHolder.item;
                Address address = new Address();
                // If the value is not valid JSON, the blank Address built above stays in use, and
                // its null fields are joined as the text null.
                try {
                    JSONObject object = new JSONObject(item.getValue());
                    address = address.fromJson(object);
                } catch (Exception ex) {
                }
                itemViewHolder.titleText.setText(address.getCity() + " " + address.getAddress());
                itemViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.black));
                // The title and edit button share the caller's listener and are tagged with the
                // record, so a handler that receives either view can reach that row's AppSetting.
                itemViewHolder.titleText.setOnClickListener(clickListener);
                itemViewHolder.titleText.setTag(item);
                itemViewHolder.titleText.setTypeface(appFont);
                itemViewHolder.titleText.setTextDirection(settingsManager.getTextDirection());
                itemViewHolder.editButton.setOnClickListener(clickListener);
                itemViewHolder.editButton.setTag(item);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last record is the add row; with an empty list that is
        // position 0.
        if (position == addresses.size()) {
            return 0;
        }
        return 1;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleText, addIcon;
        public final LinearLayout topLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.title);
            addIcon = (TextView) itemView.findViewById(R.id.img_add);
            topLayout = (LinearLayout) itemView.findViewById(R.id.ln_top);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleText;
        public final ImageView editButton, deleteButton;
        public final LinearLayout topLayout;
        public Object item; //set this item if you need in selection process

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setTag(this);
            titleText = (TextView) itemView.findViewById(R.id.title);
            editButton = (ImageView) itemView.findViewById(R.id.edit);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            topLayout = (LinearLayout) itemView.findViewById(R.id.ln_top);
        }
    }
}
