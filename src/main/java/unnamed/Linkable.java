package unnamed;

/** A named entry of a bundled list whose link is built by its owner (a dish of the rubricator). */
public interface Linkable extends NamedLink {
}
