/*
 * Holds optional connect, read and write timeouts, where null means unset. Two configurations are
 * equal only when they have the exact same class and all three values are equal, nulls included.
 * hashCode uses the same three fields.
 */
package unnamed;

public final class TimeoutConfiguration {
    public Long connectTimeout;
    public Long readTimeout;
    public Long writeTimeout;

    static {
        ReflectionHelper.getKClass(TimeoutConfiguration.class);
        // type lookup failures are ignored
        try {
            ReflectionHelper.typeOf(TimeoutConfiguration.class);
        } catch (Throwable ignored) {
        }
        if (TextUtils2.isBlank("TimeoutConfiguration")) {
            ArgumentChecks.fail("Name can't be blank");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && TimeoutConfiguration.class == other.getClass()) {
            TimeoutConfiguration otherConfig = (TimeoutConfiguration) other;

            if (!EqualityUtil.areEqual(connectTimeout, otherConfig.connectTimeout)) {
                return false;
            }
            if (!EqualityUtil.areEqual(readTimeout, otherConfig.readTimeout)) {
                return false;
            }
            return EqualityUtil.areEqual(writeTimeout, otherConfig.writeTimeout);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int connectHash = connectTimeout != null ? Long.hashCode(connectTimeout) : 0;
        int readHash = readTimeout != null ? Long.hashCode(readTimeout) : 0;
        int writeHash = writeTimeout != null ? Long.hashCode(writeTimeout) : 0;

        // Each unset timeout adds 0. For example, a connect timeout of 5 alone gives 5 × 31 × 31 =
        // 4805.
        return (connectHash * 31 + readHash) * 31 + writeHash;
    }
}
