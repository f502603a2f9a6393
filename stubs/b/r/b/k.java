package b.r.b;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Stand-in for the obfuscated RecyclerView item animator.
 */
public class k extends DefaultItemAnimator {
}
