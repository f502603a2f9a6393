package c.a.a.l;

import c.a.a.d;

/**
 * Shared instance holding five values of type {@link d}.
 */
public class b_2 {

    /**
     * Single shared slot; it starts null until some caller assigns it.
     */
    public static b_2 f;

    public d a;
    public d b;
    public d c;
    public d d;
    public d e;
}
