/*
 * Backs a RecyclerView with a plain list of search results: each row is a SearchResultViewHolder
 * bound with the current mode, the fragment, the listener and this adapter. getSearchResults hands
 * out the live list so callers can edit it, and setMode changes the search type used for rows
 * bound after the change.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.titles.SearchResultListener;
import app.ui.holders.SearchResultViewHolder;
import org.solrito.c7j.rec.data.model.SearchResult;
import org.solrito.c7j.rec.view.fragments.BaseFragment;

/**
 * Plain list of search results. The list is held by reference: callers change it in place or swap
 * it with setSearchResults, then notify. mode is the search type each row is bound with.
 */
public class SearchResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final BaseFragment fragment;
    /**
     * Kept as the reference the caller passed; getItemCount and onBindViewHolder always read this
     * exact list.
     */
    private List<SearchResult> searchResults;
    private int mode;
    private final SearchResultListener listener;

    public SearchResultListAdapter(BaseFragment fragment, List<SearchResult> searchResults, int mode,
                                   SearchResultListener listener) {
        this.fragment = fragment;
        this.searchResults = searchResults;
        this.mode = mode;
        this.listener = listener;
    }

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(List<SearchResult> searchResults) {
        this.searchResults = searchResults;
    }

    public void setMode(int mode) {
        // Rows already on screen keep the old mode until they are bound again.
        this.mode = mode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SearchResultViewHolder.Companion.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SearchResultViewHolder) holder).bind(searchResults.get(position), fragment, mode, listener, this);
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so callers must always pass a list, even an empty one.
        return searchResults.size();
    }
}
