/*
 * Passes each insets entry to the builder, turning the index into a type mask with
 * InsetsTypes.maskOf.
 */
package unnamed;

public class IndexedDispatchAdapter extends WindowInsetsBuilderImpl {
    public IndexedDispatchAdapter() {
    }

    public IndexedDispatchAdapter(WindowInsetsCompat jd) {
        super(jd);
    }

    @Override
    public void dispatch(int index, Insets insets) {
        WindowInsetsHelper.setInsets(this.builder, InsetsTypes.maskOf(index), insets.value());
    }
}
