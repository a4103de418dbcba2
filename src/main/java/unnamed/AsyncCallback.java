package unnamed;

import com.teltano.povarenok.feature.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Main-screen actions for its controllers: kind 0 the toolbar's sections button, kind 1 a drawer
 * item's navigation action (handed to the navigator).
 */
public final class AsyncCallback implements Function0<Unit>, Function1<NavAction, Unit> {
    public final MainActivity activity;
    public final int kind;

    public AsyncCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Shows the sections sheet; a section picked there opens on this screen (openSection) and an
     * entry with its own screen goes to the navigator.
     */
    @Override
    public Unit invoke() {
        RightMenuFragment sheet = new RightMenuFragment();
        sheet.menuDialog = new SectionsResult(activity);
        sheet.show(activity.getSupportFragmentManager(), "RightMenuFragment");
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(NavAction action) {
        activity.navigationController.handleAction(action);
        return Unit.INSTANCE;
    }
}
