/*
 * Collects small helpers behind one class. toString depends on the kind given at construction.
 * Static logging methods each loop over LogConfig.loggers. parseProtocol maps a wire name to a
 * Protocol constant. createLinePath builds a single-segment Android Path. createStrategy wraps a
 * FlowHolder in a ChannelFlowAdapter.
 */
package unnamed;

import android.graphics.Path;

import java.util.Arrays;

public final class Logger3 implements StrategyFactory, ConstantsHolder, ViewIdentity {
    public static Logger3 instance;
    public final int kind;

    public Logger3(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        int kind = this.kind;
        // Kind 2 prints the hash in base 16, for example 255 as "ff" and -1 as "-1", followed by
        // the simple name of ScopedStoreOwner in angle brackets. Kind 4 gives a fixed label. Every
        // other kind uses Object's default.
        if (kind == 2) {
            int hash = hashCode();
            EqualityUtil.checkRadix(16);
            String hexString = Integer.toString(hash, 16);

            return "CreationExtras.Key@" + hexString + "<" + ReflectionHelper.getKClass(ScopedStoreOwner.class).getSimpleName() + ">";
        } else if (kind != 4) {
            return super.toString();
        } else {
            return "SharingStarted.Lazily";
        }
    }

    // each logging method runs once per registered logger
    public static void logVerbose(Object... args) {
        for (Logger3 logger : LogConfig.loggers) {
            // Each pass over the loggers makes a fresh copy of the argument array, so the array
            // passed in is not reused across iterations.
            Object[] args_ = Arrays.copyOf(args, args.length);
            logVerbose(args_);
        }
    }

    public static void logDebug(Object... args) {
        for (Logger3 logger : LogConfig.loggers) {
            Object[] args_ = Arrays.copyOf(args, args.length);
            logDebug(args_);
        }
    }

    public static void logInfo(Object... args) {
        for (Logger3 logger : LogConfig.loggers) {
            Object[] args_ = Arrays.copyOf(args, args.length);
            logInfo(args_);
        }
    }

    /**
     * Names are compared in a fixed order. The first six need an exact equals match. HTTP_3 is
     * tested last, with TextReplacer.regionMatches and false instead of equals. Any other string
     * goes to Diagnostics.fail, and null is returned only if that call returns.
     */
    public static Protocol parseProtocol(String s) {
        Protocol protocol = Protocol.HTTP_1_0;
        if (s.equals(Protocol.wireName(protocol))) {
            return protocol;
        }
        Protocol protocol2 = Protocol.HTTP_1_1;
        if (s.equals(Protocol.wireName(protocol2))) {
            return protocol2;
        }
        Protocol protocol3 = Protocol.H2_PRIOR_KNOWLEDGE;
        if (s.equals(Protocol.wireName(protocol3))) {
            return protocol3;
        }
        Protocol protocol4 = Protocol.HTTP_2;
        if (s.equals(Protocol.wireName(protocol4))) {
            return protocol4;
        }
        Protocol protocol5 = Protocol.SPDY_3;
        if (s.equals(Protocol.wireName(protocol5))) {
            return protocol5;
        }
        Protocol protocol6 = Protocol.QUIC;
        if (s.equals(Protocol.wireName(protocol6))) {
            return protocol6;
        }
        Protocol protocol7 = Protocol.HTTP_3;
        if (TextReplacer.regionMatches(s, Protocol.wireName(protocol7), false)) {
            return protocol7;
        }
        Diagnostics.fail("Unexpected protocol: ".concat(s));
        return null;
    }

    /**
     * The path holds one straight segment from the start point to the end point.
     */
    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    public static void logWarning(Object... args) {
        for (Logger3 logger : LogConfig.loggers) {
            Object[] args_ = Arrays.copyOf(args, args.length);
            logWarning(args_);
        }
    }

    public static void logError(Object... args) {
        for (Logger3 logger : LogConfig.loggers) {
            Object[] args_ = Arrays.copyOf(args, args.length);
            logError(args_);
        }
    }

    public static void logWtf(Object... args) {
        for (Logger3 logger : LogConfig.loggers) {
            Object[] args_ = Arrays.copyOf(args, args.length);
            logWtf(args_);
        }
    }

    @Override
    public FlowSource createStrategy(FlowHolder sharedFlow) {
        return new ChannelFlowAdapter(sharedFlow);
    }
}
