package unnamed;

/**
 * The type of the component's provider fields.
 */
public interface Provider extends o12 {
}
