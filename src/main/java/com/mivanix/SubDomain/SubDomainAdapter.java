/*
 * Shows each SubDomainItem as a row with its name and an icon loaded by Glide. The fonts live in
 * static fields set by the constructor, and the view holder reads the text font from them when it
 * is built.
 */
package com.mivanix.SubDomain;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

public class SubDomainAdapter extends RecyclerView.Adapter<SubDomainAdapter.SubDomainViewHolder> {

    private List<SubDomainItem> items;
    private Context context;
    /**
     * Static, so a newer adapter replaces the fonts for every holder created after it.
     */
    static Typeface typeface;
    static Typeface iconTypeface;


    public SubDomainAdapter(Context context, List<SubDomainItem> items) {
        this.items = items;
        this.context = context;
        typeface = PrefStore.getTypeface(context);
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
    }
    @Override
    public void onBindViewHolder(SubDomainViewHolder holder, int i) {

        // Holders are reused, so visibility is reset before a load that may hide the image again.
        holder.image.setVisibility(View.VISIBLE);

        try {
            // Any exception thrown while building or starting the load hides the image for that
            // row instead of failing the bind.
            Glide.with(context).load(WebServiceApi.encodeUrl(items.get(i).getIcon())).into(holder.image);
        } catch (Exception err) {
            holder.image.setVisibility(View.INVISIBLE);
        }
        holder.title.setText(items.get(i).getName());


    }

    @Override
    public SubDomainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.cell_adp_subdomain, parent, false);

        SubDomainViewHolder holder = new SubDomainViewHolder(v);


        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    public static class SubDomainViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView image;

        SubDomainViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.cell_adb_subdomain_title);
            image = (ImageView) v.findViewById(R.id.cell_adb_subdomain_img);


            ////Typefaces
            title.setTypeface(typeface);
        }


    }


}
