/*
 * Holds one search-view entry, an icon resource id and a CharSequence text, and makes it
 * Parcelable so it can travel in a Bundle or an Intent.
 */
package com.mivanix.searchview;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * An item of the search view, made of an icon and a text.
 */
public class SearchItem implements Parcelable {

    private int iconResId;
    private CharSequence text;
 
    /**
     * Leaves text null and iconResId 0 until the setters are called.
     */
    public SearchItem() {}

    public SearchItem(CharSequence text) {
        // Text-only entries get the standard search icon.
        this(text, R.drawable.search_ic_search_black_24dp);
    }

    public SearchItem(CharSequence text, int iconResId) {
        this.text = text;
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The icon id is written before the text; the Parcel constructor below must read the
        // values in this same order.
        dest.writeInt(iconResId);
        // Write CharSequence
        TextUtils.writeToParcel(text, dest, flags);
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild items and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<SearchItem> CREATOR = new Parcelable.Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel source) {
            return new SearchItem(source);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    private SearchItem(Parcel in) {
        // Respect the order in which values are parsed.
        iconResId = in.readInt();
        // TextUtils' creator rebuilds the CharSequence written by TextUtils.writeToParcel, keeping
        // the spans that method supports.
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }
}
