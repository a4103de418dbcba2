package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

/** A tag, purpose or taste link in the recipe's tags block: a tap opens its list (the link's URL). */
public final class NamedLinkSpan extends ClickableSpan {
    public final is0 onOpen;
    public final NamedLink link;

    public NamedLinkSpan(is0 onOpen, NamedLink link) {
        this.onOpen = onOpen;
        this.link = link;
    }

    @Override
    public void onClick(View widget) {
        if (onOpen != null && link.getUrl() != null) {
            onOpen.j(link.getUrl());
        }
    }
}
