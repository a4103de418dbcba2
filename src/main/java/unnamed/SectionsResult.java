package unnamed;

import com.teltano.povarenok.feature.main.MainActivity;

/** The main screen's receiver of the sections sheet: a section opens as a list, an action is navigated. */
public final class SectionsResult implements MenuDialog {
    public final MainActivity activity;

    public SectionsResult(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DialogResult result) {
        if (result instanceof DialogResult.OpenSection) {
            activity.openSection(((DialogResult.OpenSection) result).url);
        } else if (result instanceof DialogResult.Navigate) {
            activity.navigationController.handleAction(((DialogResult.Navigate) result).action);
        }
    }
}
