/*
 * Sort orders with fixed int codes 0 to 5, each normal order followed by its reversed variant, so
 * the choice can be stored as an int.
 */
package app.files.task;

public enum SortOrder
{
    NAME(0),
    NAME_R(1),
    TYPE(2), TYPE_R(3), SIZE(4), SIZE_R(5);

    public final int value;

    SortOrder(int value){
        this.value = value;
    }

    // Unknown values fall back to NAME.
    public static SortOrder fromValue(int value)
    {
        if(value == 1) return SortOrder.NAME_R;
        if(value == 2) return SortOrder.TYPE;
        if(value == 3) return SortOrder.TYPE_R;
        if(value == 4) return SortOrder.SIZE;
        if(value == 5) return SortOrder.SIZE_R;
        // For example, fromValue(0) and fromValue(7) both reach this line and return NAME.
        return SortOrder.NAME;
    }
}
