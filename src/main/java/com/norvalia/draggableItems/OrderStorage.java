package com.norvalia.draggableItems;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's order of each section's items in SharedPreferences: one JSON array of item
 * keys per section name (see Sections).
 */
public final class OrderStorage {

    public static final OrderStorage INSTANCE = new OrderStorage();

    private static final String TAG = "OrderStorage";
    private static final String PREFS_NAME = "DragItemOrder";

    /** Gives the key an item is saved under. */
    public interface KeyProvider<T> {
        String keyOf(T item);
    }

    private OrderStorage() {
    }

    /** Stores keys, in this order, as the order of section. */
    public void saveOrder(Context context, String section, List<String> keys) {
        JSONArray array = new JSONArray();
        if (keys != null) {
            for (String key : keys) {
                array.put(key);
            }
        }
        prefs(context).edit().putString(section, array.toString()).apply();
    }

    /**
     * Returns a new list of items in the saved order of section: items whose key was saved come
     * first, in saved order; items not in the saved order (new ones) follow in their given order.
     * Saved keys that no item has any more are skipped. When several items share a key, each saved
     * occurrence takes the next of them. With nothing saved, the items keep their order. The
     * given list is not changed; null gives an empty list.
     */
    public <T> ArrayList<T> applySavedOrder(Context context, String section, List<T> items, KeyProvider<T> keyProvider) {
        ArrayList<T> remaining = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        ArrayList<T> ordered = new ArrayList<>();

        for (String savedKey : getSavedOrder(context, section)) {
            for (int i = 0; i < remaining.size(); i++) {
                String key = keyProvider.keyOf(remaining.get(i));
                if (key != null && key.equals(savedKey)) {
                    ordered.add(remaining.remove(i));
                    break;
                }
            }
        }
        ordered.addAll(remaining);
        return ordered;
    }

    private List<String> getSavedOrder(Context context, String section) {
        ArrayList<String> keys = new ArrayList<>();
        String saved = prefs(context).getString(section, null);
        if (saved == null) {
            return keys;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                keys.add(array.optString(i));
            }
        } catch (JSONException e) {
            Log.w(TAG, "Ignoring unreadable order of " + section, e);
        }
        return keys;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
