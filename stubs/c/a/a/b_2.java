package c.a.a;

/**
 * Dialog library stand-in: the dialog's buttons.
 */
public enum b_2 {
    POSITIVE, NEUTRAL, NEGATIVE
}
