package c.e.a.b;

/**
 * Stand-in for the obfuscated material styleables: j is the drop-down text field's, whose index 0
 * is its input type.
 */
public class b_2 {
    public static final int[] j = {android.R.attr.inputType};
}
