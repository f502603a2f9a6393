/*
 * Receives the SortOrder picked in SortDialog after it has been stored.
 */
package app.search.callback;

import app.files.task.SortOrder;

public interface SortListener
{
    void onSortSelected(SortOrder order);
}
