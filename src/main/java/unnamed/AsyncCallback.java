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

    /** The sections sheet (issue 6) is not in the build yet: the drawer opens instead. */
    @Override
    public Unit invoke() {
        activity.binding.drawerLayout.openDrawer(android.view.Gravity.START);
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(NavAction action) {
        activity.navigationController.handleAction(action);
        return Unit.INSTANCE;
    }
}
