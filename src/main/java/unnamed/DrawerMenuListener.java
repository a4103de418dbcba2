/*
 * Turns a drawer item click into one navigation event sent through drawer.router, calling
 * drawer.dispose before the switch on kind.
 */
package unnamed;

import android.view.View;

/**
 * A drawer item: kind 0 ingredient search, 1 premium, 2 settings, 3 about, 4 feedback. The drawer
 * closes first.
 */
public final class DrawerMenuListener implements View.OnClickListener {
    public final ToolbarController drawer;
    public final int kind;

    public DrawerMenuListener(ToolbarController drawer, int kind) {
        this.drawer = drawer;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Runs on every click, so a kind outside 0 to 4 still disposes the drawer.
        drawer.dispose();
        switch (kind) {
            case 0:
                // Each case sends a singleton event, so the router receives the same object on
                // every click.
                drawer.router.invoke(OpenSearch.INSTANCE);
                break;
            case 1:
                drawer.router.invoke(PremiumFeatureGate.INSTANCE);
                break;
            case 2:
                drawer.router.invoke(OpenSettings.INSTANCE);
                break;
            case 3:
                drawer.router.invoke(OpenAbout.INSTANCE);
                break;
            case 4:
                drawer.router.invoke(OpenFeedback.INSTANCE);
                break;
            // Unknown kinds send nothing.
            default:
                break;
        }
    }
}
