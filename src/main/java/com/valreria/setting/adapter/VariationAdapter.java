/*
 * Shows a list of JSON strings as rows, each with one radio button labelled with the entry's
 * "name" and checked when its "slug" equals selectedSlug, ignoring case. The constructor stores
 * the context, typeface and a PrefStore in static fields. The holder constructor reads the
 * typeface from there, so an adapter must be built before any holder is created. A new value of
 * selectedSlug shows on a row only when that row is bound again.
 */
package com.valreria.setting.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.valreria.setting.R;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VariationAdapter extends RecyclerView.Adapter<VariationAdapter.VariationHolder> {

    static Context context;
    static PrefStore preferences;
    public static class VariationHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        VariationHolder(View itemView) {
            super(itemView);
            // The layout passed as layoutId must contain a RadioButton with this id, because the
            // typeface is set on it straight away.
            radioButton = (RadioButton) itemView.findViewById(R.id.cell_adp_variation_rd);
            radioButton.setTypeface(typeface);
        }
    }

    /**
     * This field is static, so every adapter's holders use the typeface loaded by the adapter
     * built most recently.
     */
    static Typeface typeface;
    int layoutId ;
    private List<String> items;
    /**
     * Until this is set, a row is checked only if its slug is literally "-2".
     */
    public String selectedSlug = "-2";
    public VariationAdapter(Context context,int layoutId, List<String> items) {
        this.items = items;
        this.context = context;
        this.layoutId=layoutId;
        typeface= PrefStore.getTypeface(context);
        preferences=new PrefStore(context);

    }
    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public VariationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(layoutId,parent,false);
        VariationHolder holder = new VariationHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VariationHolder holder, int position) {
        try {
            // Each item is parsed again on every bind. If an item is malformed or lacks "name" or
            // "slug", the JSONException is only printed, and the recycled row keeps the checked
            // state from its previous binding.
            JSONObject jsonObject = new JSONObject(items.get(position));
            holder.radioButton.setText(jsonObject.getString("name"));
            // Both sides are upper-cased, so selectedSlug "cod" matches slug "COD". The explicit
            // else is needed because holders are reused and would otherwise stay checked.
            if(selectedSlug.toUpperCase().equals(jsonObject.getString("slug").toUpperCase()))
            {
                holder.radioButton.setChecked(true);
            }else{
                holder.radioButton.setChecked(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
