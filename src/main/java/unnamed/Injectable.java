package unnamed;

/** A Hilt fragment: it owns a generated component that injects it. */
public interface Injectable extends GeneratedComponentHolder {
}
