/*
 * ResultWrapper subtype with one shared instance wrapping the value -1.
 */
package unnamed;

public final class SentinelToken extends ResultWrapper {
    public static final SentinelToken INSTANCE_MINUS_ONE = new
            SentinelToken(-1);

    public SentinelToken(int result) {
        super(result);
    }

}
