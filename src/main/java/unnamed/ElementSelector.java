package unnamed;

import android.view.View;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Decompiled-shape name for two library calls: the view-binding child lookup (androidx
 * viewbinding is not served here, so it goes to the framework's {@link View#findViewById}) and
 * jsoup's CSS selection on an element.
 */
public final class ElementSelector {
    private ElementSelector() {
    }

    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static <T extends View> T findView(View root, int id) {
        return root.findViewById(id);
    }

    public static <T extends View> T findViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static Elements select(Element root, String cssQuery) {
        return root.select(cssQuery);
    }

    public static Elements selectAll(Element root, String cssQuery) {
        return root.select(cssQuery);
    }

    public static Element selectFirst(Element root, String cssQuery) {
        return root.selectFirst(cssQuery);
    }

    public static Element selectOne(Element root, String cssQuery) {
        return root.selectFirst(cssQuery);
    }
}
