/*
 * Keeps the rows shown by a list adapter and lets an Android Filter narrow them by prefix. objects
 * is what getCount and getItem read; the first filter pass copies it into originalValues, which
 * from then on is the master list that addAll, clear and sort change, while objects holds the last
 * filtered result. The lock guards both lists against the filter's background thread.
 */
package com.veldavex.sdk.ui.list;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class FilterableAdapter<T> extends BaseAdapter implements Filterable {
    /**
     * Never set false in this class, so every change notifies; notifyDataSetChanged resets it to
     * true.
     */
    private boolean               notifyOnChange = true;
    protected final Object  lock = new Object();
    /**
     * Null until the first filter runs; while null, edits go straight to objects and show at once.
     * Afterwards edits land here and reach the screen only when the filter runs again.
     */
    private ArrayList<T>          originalValues;
    private List<T>               objects;
    private ItemFilter       filter;
    protected Context context;

    protected FilterableAdapter(Context context) {
        this.context = context;

        objects = new ArrayList<T>();
    }

    private void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (originalValues != null) originalValues.addAll(collection);
            else objects.addAll(collection);
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    public final void clear() {
        synchronized (lock) {
            if (originalValues != null) originalValues.clear();
            else objects.clear();
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    public final void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            if (originalValues != null) Collections.sort(originalValues, comparator);
            else Collections.sort(objects, comparator);
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }

    public int getCount() {
        return objects.size();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public Filter getFilter() {
        if (filter == null) filter = new ItemFilter();
        return filter;
    }

    /**
     * Clears and then adds, so a non-null list sends two notifications; a null list leaves the
     * adapter empty.
     */
    public final void replaceAll(List<T> list) {
        clear();
        if (list == null) return;
        addAll(list);
    }

    final class ItemFilter extends Filter {
        protected final FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<T> list;
            FilterResults filterResults = new FilterResults();
            String query;

            if (originalValues == null) {
                synchronized (lock) {
                    originalValues = new ArrayList<T>(objects);
                }
            }

            // A null or empty query publishes a full copy of originalValues, undoing any earlier
            // narrowing.
            if (charSequence == null || charSequence.length() == 0) {
                synchronized (lock) {
                    list = new ArrayList<T>(originalValues);
                }

                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                query = charSequence.toString().toLowerCase();

                synchronized (lock) {
                    list = new ArrayList<T>(originalValues);
                }

                ArrayList<T> matches = new ArrayList<T>();

                // Keep items whose text, or any word of it, starts with the query
                for (T t : list) {
                    String text = t.toString().toLowerCase();
                    if (text.startsWith(query)) { matches.add(t); continue; }

                    for (String word: text.split(" ")) {
                        if (word.startsWith(query)) { matches.add(t); break; }
                    }
                }

                filterResults.values = matches;
                filterResults.count = matches.size();
            }

            return filterResults;
        }

        /**
         * Runs on the UI thread; the result replaces objects, and an empty result invalidates the
         * data set instead of reporting a change.
         */
        protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
            objects = (List<T>) filterResults.values;
            if (filterResults.count > 0) notifyDataSetChanged();
            else notifyDataSetInvalidated();
        }
    }
}
