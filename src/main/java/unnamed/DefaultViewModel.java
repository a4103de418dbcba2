/*
 * Concrete view model that adds no members to BaseViewModel.
 */
package unnamed;

public final class DefaultViewModel extends BaseViewModel {
}
