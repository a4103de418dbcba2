/*
 * Owns six SlotBinders built from the same cookbook component, each given this holder and its own
 * index 0 to 5, alongside the component and the saved-state handle.
 */
package unnamed;

public final class SlotHolder implements Disposable, Closeable {

    public final SlotBinder slot0;
    public final SlotBinder slot1;
    public final SlotBinder slot2;
    public final SlotBinder slot3;
    public final SlotBinder slot4;
    public final SlotBinder slot5;

    public final CookbookComponent config;

    public final androidx.lifecycle.SavedStateHandle scope;

    public SlotHolder(CookbookComponent cookbookComponent,
               SlotFactory factory, androidx.lifecycle.SavedStateHandle savedState)
    {
        config = cookbookComponent;
        scope = savedState;

        // config and scope are set first, so every binder can see them; slots after the one being
        // built are still null at that moment.
        slot0 = new SlotBinder(cookbookComponent, this, 0);
        slot1 = new SlotBinder(cookbookComponent, this, 1);
        slot2 = new SlotBinder(cookbookComponent, this, 2);
        slot3 = new SlotBinder(cookbookComponent, this, 3);
        slot4 = new SlotBinder(cookbookComponent, this, 4);
        slot5 = new SlotBinder(cookbookComponent, this, 5);
    }

}
