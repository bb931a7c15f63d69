package com.solritra.psfinosuvidhaa.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helpers for the master lists of the account-opening form.
 */
public class JsonHelper {

    /**
     * Collects two fields of every object in the array into two lists kept index-aligned, under
     * the field names as keys: for [{"CODE":"1","DESC":"A"},{"CODE":"2","DESC":"B"}] with CODE and
     * DESC the result is {CODE=[1, 2], DESC=[A, B]}. A missing field gives "" so the lists never
     * get out of step; numbers come back as their text.
     *
     * @throws JSONException when an element of the array is not an object
     */
    public static HashMap<String, ArrayList<String>> extractKeysFromJSONArray(JSONArray jsonArray, String firstKey, String secondKey) throws JSONException {
        ArrayList<String> firstValues = new ArrayList<>();
        ArrayList<String> secondValues = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            firstValues.add(item.optString(firstKey, ""));
            secondValues.add(item.optString(secondKey, ""));
        }
        HashMap<String, ArrayList<String>> result = new HashMap<>();
        result.put(firstKey, firstValues);
        result.put(secondKey, secondValues);
        return result;
    }
}
