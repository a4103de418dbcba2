package unnamed;

/**
 * Implemented by the fragment component: what LoginDialogFragment takes from it (Hilt's generated
 * injector of that fragment).
 */
public interface LoginDialogInjector {
    AuthSessionManager authSessionManager();
}
