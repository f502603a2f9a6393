/*
 * Empty marker type; SearchDialog casts its listener to SearchActivityCallback to reach the search
 * input and finish callback.
 */
package app.search.callback;

public interface SearchResultListener
{
}
