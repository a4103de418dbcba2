package unnamed;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The IME action of the toolbar's search field: a non-blank query closes the search panel and
 * opens the site's name search for it (the query encoded as windows-1251, as the site reads it).
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final TitleBarHolder titleBar;

    public SearchActionListener(TitleBarHolder titleBar) {
        this.titleBar = titleBar;
    }

    public static String searchUrl(String query) {
        try {
            return "https://www.povarenok.ru/recipes/search/?name=" + URLEncoder.encode(query.trim(), "windows-1251");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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
