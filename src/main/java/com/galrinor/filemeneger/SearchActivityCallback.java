package com.galrinor.filemeneger;

import android.widget.EditText;

import app.search.callback.SearchResultListener;

import java.io.File;
import java.util.ArrayList;

/**
 * The search screen's side of a search: the box the query is read from, and where the results go
 * once the search dialog closes.
 */
public abstract class SearchActivityCallback implements SearchResultListener {
    /**
     * Fixed at construction. Subclasses read the query from it.
     */
    public final EditText searchInput;

    public SearchActivityCallback(EditText searchInput) {
        this.searchInput = searchInput;
    }

    /**
     * Subclasses decide what to do with the files found.
     */
    public abstract void onSearchFinished(ArrayList<File> results);
}
