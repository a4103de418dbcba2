package unnamed;

import android.view.View;

/**
 * "My cookbook" with a session: kind 0 (its rubrics not known yet) opens the user's cookbook;
 * kind 1 opens or closes the list of its rubrics, or opens the cookbook when it has one rubric.
 */
public final class UsernameClickListener implements View.OnClickListener {
    public final RightMenuFragment fragment;
    public final String userId;
    public final int kind;

    public UsernameClickListener(RightMenuFragment fragment, String userId, int kind) {
        this.fragment = fragment;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        RubricSection rubrics = fragment.dishesSection;
        if (kind == 1 && rubrics != null) {
            rubrics.toggle();
            return;
        }
        String url = new CookbookRubric("", -1).buildUrl(userId);
        fragment.launchRequest(userId, new SectionResult(fragment, url));
    }
}
