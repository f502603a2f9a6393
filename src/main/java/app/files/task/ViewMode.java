/*
 * Two layout modes, list and grid, each carrying a fixed int code.
 */
package app.files.task;

public enum ViewMode
{
    LIST(0), GRID(1);

    public final int value;

    ViewMode(int value){
        this.value = value;
    }
}
