package unnamed;

/**
 * A provider that builds a new instance on each get(): the component's switching provider.
 */
public interface InstanceProvider extends Provider {
}
