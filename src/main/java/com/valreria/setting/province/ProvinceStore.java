/*
 * Loads the province list from a bundled JSON asset into memory on open, answers name-filtered
 * queries from that list, and empties it on close; queries made before open or after close find
 * nothing.
 */
package com.valreria.setting.province;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The country's provinces, read from the app's data (assets/province/provinces.json).
 */
public class ProvinceStore {

    private final Context context;
    private final List<Province> provinces = new ArrayList<>();

    public ProvinceStore(Context context) {
        this.context = context;
    }

    public void open() {
        provinces.clear();
        // The \A delimiter makes next() return the whole stream as one token; an empty asset makes
        // next() throw, and the catch below handles that.
        try (InputStream in = context.getAssets().open("province/provinces.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray array = new JSONArray(scanner.next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                provinces.add(new Province(item.getString("code"), item.getString("name")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        provinces.clear();
    }

    /** The provinces whose name holds the filter text; an empty filter gives them all. */
    public List<Province> getItems(String filter) {
        List<Province> items = new ArrayList<>();
        for (Province province : provinces) {
            // Matching is a case-sensitive substring search; a null filter throws
            // NullPointerException from contains.
            if (province.getName().contains(filter)) {
                items.add(province);
            }
        }
        return items;
    }

    public List<String> getNames(String filter) {
        List<String> names = new ArrayList<>();
        for (Province province : getItems(filter)) {
            names.add(province.getName());
        }
        return names;
    }
}
