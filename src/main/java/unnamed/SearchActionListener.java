package unnamed;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The IME action of the toolbar's search field: a non-blank query closes the search panel and
 * opens the site's name search for it.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final TitleBarHolder titleBar;

    public SearchActionListener(TitleBarHolder titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        Editable text = ((MainBinding) titleBar.binding).searchInput.getText();
        String query = text == null ? "" : text.toString().trim();
        if (query.isEmpty()) {
            return true;
        }
        titleBar.closeSearch();
        ((ViewCallback) titleBar.drawableIds).invoke(query);
        return true;
    }
}
