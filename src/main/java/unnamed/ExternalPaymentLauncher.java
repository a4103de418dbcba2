package unnamed;

/**
 * How the premium screen opens an external payment page (Tribute, Telegram): DEFAULT starts the
 * page's VIEW intent from the activity itself.
 */
public enum ExternalPaymentLauncher {
    DEFAULT
}
