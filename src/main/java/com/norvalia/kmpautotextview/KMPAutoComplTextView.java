package com.norvalia.kmpautotextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An auto-complete field whose suggestions are the entries of setDatas that contain the typed
 * text anywhere (not only at the start), ignoring case; the search is Knuth-Morris-Pratt. Picking
 * a suggestion puts it in the field and reports it to the OnPopupItemClickListener.
 */
public class KMPAutoComplTextView extends AppCompatAutoCompleteTextView {

    /** Told which suggestion was picked. */
    public interface OnPopupItemClickListener {
        /** text is the picked entry (a String) and position its index in the list given to setDatas. */
        void onPopupItemClick(CharSequence text, int position);
    }

    private SuggestionAdapter adapter;
    private OnPopupItemClickListener popupItemClickListener;

    public KMPAutoComplTextView(Context context) {
        super(context);
        init(context);
    }

    public KMPAutoComplTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KMPAutoComplTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Suggestions start with the first typed character.
        setThreshold(1);
        adapter = new SuggestionAdapter(context);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupItemClickListener != null) {
                    Match picked = adapter.getMatch(position);
                    popupItemClickListener.onPopupItemClick(picked.text, picked.index);
                }
            }
        });
    }

    /** Sets the entries suggestions are taken from; the list is copied. */
    public void setDatas(List<String> datas) {
        adapter.setData(datas);
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        this.popupItemClickListener = listener;
    }

    /** Index of the first occurrence of pattern in text, or -1; an empty pattern is found at 0. */
    static int kmpIndexOf(String text, String pattern) {
        int m = pattern.length();
        if (m == 0) {
            return 0;
        }
        // failure[i]: length of the longest proper prefix of pattern[0..i] that is also its suffix.
        int[] failure = new int[m];
        for (int i = 1, k = 0; i < m; i++) {
            while (k > 0 && pattern.charAt(i) != pattern.charAt(k)) {
                k = failure[k - 1];
            }
            if (pattern.charAt(i) == pattern.charAt(k)) {
                k++;
            }
            failure[i] = k;
        }
        for (int i = 0, k = 0; i < text.length(); i++) {
            while (k > 0 && text.charAt(i) != pattern.charAt(k)) {
                k = failure[k - 1];
            }
            if (text.charAt(i) == pattern.charAt(k)) {
                k++;
            }
            if (k == m) {
                return i - m + 1;
            }
        }
        return -1;
    }

    /** One suggestion: an entry of setDatas and its index there. */
    private static class Match {
        final int index;
        final String text;

        Match(int index, String text) {
            this.index = index;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private static class SuggestionAdapter extends BaseAdapter implements Filterable {

        private final LayoutInflater inflater;
        private final Object lock = new Object();
        private List<String> data = new ArrayList<>();
        private List<Match> shown = new ArrayList<>();
        private final Filter filter = new KMPFilter();

        SuggestionAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        void setData(List<String> datas) {
            synchronized (lock) {
                data = datas == null ? new ArrayList<String>() : new ArrayList<>(datas);
            }
            shown = new ArrayList<>();
            notifyDataSetChanged();
        }

        Match getMatch(int position) {
            return shown.get(position);
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public String getItem(int position) {
            return shown.get(position).text;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            }
            ((TextView) row).setText(getItem(position));
            return row;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        private class KMPFilter extends Filter {

            /** Runs on a worker thread, over the entries as they were when it started. */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> snapshot;
                synchronized (lock) {
                    snapshot = data;
                }
                ArrayList<Match> matches = new ArrayList<>();
                if (constraint != null && constraint.length() > 0) {
                    String pattern = constraint.toString().toLowerCase(Locale.ROOT);
                    for (int i = 0; i < snapshot.size(); i++) {
                        String entry = snapshot.get(i);
                        if (entry != null && kmpIndexOf(entry.toLowerCase(Locale.ROOT), pattern) >= 0) {
                            matches.add(new Match(i, entry));
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = results.values == null ? new ArrayList<Match>() : (List<Match>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return resultValue == null ? "" : resultValue.toString();
            }
        }
    }
}
