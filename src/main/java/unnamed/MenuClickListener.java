package unnamed;

import android.view.View;

/**
 * Taps on the sections sheet's entries: kinds 0, 5, 6 and 7 open or close the national cuisines,
 * the dish rubricator, the dishes and the recipe purposes; 2 opens the fresh recipes, 1 the saved
 * ones (the user's cookbook; without a session the login dialog), 3 asks to log in (my cookbook
 * without a session), 4 opens the last viewed recipes.
 */
public final class MenuClickListener implements View.OnClickListener {
    public static final String FRESH_RECIPES_URL = "https://www.povarenok.ru/recipes/";

    public final RightMenuFragment fragment;
    public final int kind;

    public MenuClickListener(RightMenuFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                toggle(fragment.recipeCategoriesSection);
                break;
            case 1: {
                SessionRepository session = fragment.getAuthRepository().getSession();
                String userId = session.getCookbookSlug();
                if (!fragment.getAuthRepository().hasSessionCookie() || userId == null) {
                    fragment.showLoginDialog();
                } else {
                    String url = new CookbookRubric("", -1).buildUrl(userId);
                    fragment.launchRequest(userId, new SectionResult(fragment, url));
                }
                break;
            }
            case 2:
                fragment.onDialogResult(new DialogResult.OpenSection(FRESH_RECIPES_URL));
                break;
            case 3:
                fragment.showLoginDialog();
                break;
            case 4:
                fragment.onDialogResult(new DialogResult.Navigate(OpenHome.INSTANCE));
                break;
            case 5:
                toggle(fragment.dishRubricatorSection);
                break;
            case 6:
                toggle(fragment.cookbookRubricsSection);
                break;
            default:
                toggle(fragment.destinyCategoriesSection);
                break;
        }
    }

    private static void toggle(RubricSection section) {
        if (section != null) {
            section.toggle();
        }
    }
}
