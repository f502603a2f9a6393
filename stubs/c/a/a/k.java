package c.a.a;

/**
 * Dialog library stand-in: the dialog's colour theme.
 */
public enum k {
    LIGHT, DARK
}
