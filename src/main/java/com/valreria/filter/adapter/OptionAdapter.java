/*
 * Shows one checkbox per option of a single feature and keeps each box in step with that feature's
 * selectedOptions list. The adapter reads that list here and changes it through
 * OptionCheckedListener. Options are matched to selections by slug, because the option list is
 * parsed anew for each adapter. After every toggle the OnOptionsChangedListener passed in is told,
 * so the owner can refresh the feature list.
 */
package com.valreria.filter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valreria.filter.R;
import com.valreria.filter.model.FilterFeature;
import com.valreria.filter.model.FilterOption;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.prefs.PrefStore;
import com.rey.material.widget.CheckBox;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

    List<FilterOption> options;
    public FilterFeature feature;
    Context context;
    int layoutId;

    static Typeface typeface;
    static PrefStore settings;
    public OnOptionsChangedListener listener;
    static LayoutHelper appStyle;

    public OptionAdapter(Context context, int layoutId, List<FilterOption> options, FilterFeature feature, OnOptionsChangedListener listener) {
        this.options = options;
        this.context = context;
        this.layoutId = layoutId;
        this.typeface = PrefStore.getTypeface(context);
        this.settings = new PrefStore(context);
        this.feature = feature;
        this.listener = listener;
        // The shared helper holds the application, not the screen, so no closed screen is kept.
        appStyle = new LayoutHelper(context.getApplicationContext());

    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Linear scan by slug. For example, a selection holding a "red" option parsed earlier still
     * checks the freshly parsed "red" option, although they are different objects.
     */
    public boolean isOptionSelected(int position) {
        for (FilterOption option : feature.selectedOptions) {
            if (options.get(position).getSlug().equals(option.getSlug()))
                return true;
        }
        return false;
    }


    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {


        // OptionCheckedListener reads this tag to find which option was toggled.
        holder.checkBox.setTag(position);

        holder.checkBox.setText(String.valueOf(options.get(position).getTitle()));

        // detach the listener so restoring the checked state does not change the selection
        holder.checkBox.setOnCheckedChangeListener(null);


        if (isOptionSelected(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Reattached only after setChecked, so that the user's next tap is recorded.
        holder.checkBox.setOnCheckedChangeListener(new OptionCheckedListener(this));

    }


    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        OptionViewHolder vh = new OptionViewHolder(v);
        return vh;
    }


    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        OptionViewHolder(View v) {
            super(v);
            checkBox = (CheckBox) v.findViewById(R.id.cell_option_ch);
            checkBox.setTypeface(typeface);
            checkBox.setTextDirection(appStyle.getTextDirection());
        }
    }


    public interface OnOptionsChangedListener {
        public void onOptionsChanged();
    }

}
