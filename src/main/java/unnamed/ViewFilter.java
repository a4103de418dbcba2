/*
 * Tests whether a given Android View is accepted.
 */
package unnamed;

import android.view.View;

public interface ViewFilter {
    boolean accepts(View view);
}
