package c.a.a;

/**
 * Dialog library stand-in: text alignments.
 */
public enum d {
    START, CENTER, END
}
