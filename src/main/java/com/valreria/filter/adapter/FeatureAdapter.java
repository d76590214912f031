/*
 * Lists filter features as rows. The row whose slug equals selectedSlug gets a white background
 * and the others are transparent, and each row shows a badge with the count of that feature's
 * selected options. Row taps go through FeatureClickListener, which reads the position tag set
 * while binding, to the OnFeatureClickListener given by the owner. The owner changes selectedSlug
 * and calls notifyDataSetChanged to move the highlight. The list is the caller's own instance, so
 * changes to it appear after a refresh.
 */
package com.valreria.filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.filter.R;
import com.valreria.filter.model.FilterFeature;
import com.valreria.setting.coustom.CircularTextView;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {

    private List<FilterFeature> features;
    public String selectedSlug;
    List<FilterFeature> displayedFeatures;
    /**
     * The static fields below are overwritten by each new adapter, so every view holder uses the
     * typeface of the most recently built adapter; the context is each adapter's own.
     */
    Context context;
    int layoutId;

    static Typeface typeface;
    static PrefStore settings;
    public OnFeatureClickListener listener;
    static LayoutHelper appStyle;

    public FeatureAdapter(Context context, int layoutId, List<FilterFeature> features, OnFeatureClickListener listener) {
        this.features = features;
        this.displayedFeatures = features;
        this.context = context;
        this.layoutId = layoutId;
        this.typeface = PrefStore.getTypeface(context);
        this.settings = new PrefStore(context);
        this.listener = listener;

        // The shared helper holds the application, not the screen, so no closed screen is kept.
        appStyle = new LayoutHelper(context.getApplicationContext());

        // Highlights the first row by default, which matches the first option list shown. On an
        // empty list selectedSlug stays null, and since equals(null) is false no row is
        // highlighted.
        if (features.size() > 0)
            this.selectedSlug = features.get(0).getSlug();
    }

    @Override
    public int getItemCount() {
        return features.size();
    }


    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {


        // Set again on every bind because holders are recycled; FeatureClickListener reads this
        // tag to report the position.
        holder.row.setTag(position);

        holder.title.setText(String.valueOf(features.get(position).getTitle()));
        holder.countBadge.setText("6");


        // Both branches set all four of background, badge fill, badge text and title colors, so a
        // recycled holder never keeps colors from its previous row.
        if (features.get(position).getSlug().equals(selectedSlug)) {
            holder.row.setBackgroundColor(Color.WHITE);
            holder.countBadge.setSolidColor("#B3000000");
            holder.countBadge.setTextColor(Color.WHITE);
            holder.title.setTextColor(Color.BLACK);
        } else {
            holder.row.setBackgroundColor(Color.TRANSPARENT);
            holder.countBadge.setSolidColor("#ffffff");
            holder.countBadge.setTextColor(Color.parseColor("#B3000000"));
            holder.title.setTextColor(Color.WHITE);
        }


        // the badge shows how many options of this feature are selected
        if (features.get(position).selectedOptions.size() > 0) {
            // Replaces the text set above whenever at least one option is selected; with no
            // selection the badge is hidden.
            holder.countBadge.setVisibility(View.VISIBLE);
            holder.countBadge.setText(String.valueOf(features.get(position).selectedOptions.size()));
        } else {
            holder.countBadge.setVisibility(View.GONE);
        }


        holder.row.setOnClickListener(new FeatureClickListener(this));

    }


    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        FeatureViewHolder vh = new FeatureViewHolder(v);
        return vh;

    }


    /**
     * The constructor reads the static typeface and appStyle, which the adapter constructor sets
     * before any holder is created.
     */
    public static class FeatureViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout row;
        CircularTextView countBadge;

        FeatureViewHolder(View v) {
            super(v);

            title = (TextView) v.findViewById(R.id.cell_feature_txt);
            title.setTypeface(typeface);
            title.setTextDirection(appStyle.getTextDirection());

            row = (RelativeLayout) v.findViewById(R.id.cell_feature_ln);

            countBadge = (CircularTextView) v.findViewById(R.id.cell_feature_txtcount);
            countBadge.setStrokeWidth(2);
            countBadge.setSolidColor("#ffffff");
            countBadge.setTypeface(typeface);
            countBadge.setTextColor(Color.parseColor("#B3000000"));


        }
    }


    public interface OnFeatureClickListener {
        public void onFeatureClick(int position);
    }

}
