package unnamed;

/** A page type's config state in ConfigManager; DEFAULT means the parser uses its built-in selectors only. */
public enum ConfigState {
    DEFAULT
}
