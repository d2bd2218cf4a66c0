/*
 * Backs a ListView with Search entries and narrows them by a case-insensitive substring match on
 * the name. The full list stays in mSearches, while getCount, getItem and getView read mFiltered,
 * which starts as that same list. The filter builds a new match list, swaps it into mFiltered and
 * notifies the list so it redraws.
 */
package com.priralia.lyrics.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.priralia.lyrics.model.Search;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists albums and songs by name; its filter keeps the entries whose name holds the query.
 */
public class SongListAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    /**
     * Never changed here; every query filters this full list, so widening a query brings entries
     * back.
     */
    private final ArrayList<Search> mSearches;
    /**
     * Replaced whole by publishResults and never edited in place.
     */
    private List<Search> mFiltered;
    /** One filter, so a newer query replaces an older one that has not finished. */
    private final Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Query and names are both lowercased with Locale.ROOT, so matching does not follow
            // the device language; for example, the query SKY becomes sky and matches both Sky
            // Song and Red Sky.
            String query = String.valueOf(constraint).toLowerCase(Locale.ROOT);
            ArrayList<Search> matches = new ArrayList<>();
            for (Search search : mSearches) {
                if (search.getName().toLowerCase(Locale.ROOT).contains(query)) {
                    matches.add(search);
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
            mFiltered = (List<Search>) results.values;
            notifyDataSetChanged();
        }
    };

    public SongListAdapter(Context context, ArrayList<Search> searches) {
        mContext = context;
        mSearches = searches;
        mFiltered = searches;
    }

    @Override
    public int getCount() {
        return mFiltered.size();
    }

    @Override
    public Object getItem(int position) {
        return mFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so they change whenever the filter does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(mFiltered.get(position).getName());
        return row;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }
}
