/*
 * Immutable triple of FlaggedState values for refresh, prepend and append, with EMPTY holding
 * NotLoading.NOT_ENDED in all three. withLoadType produces a new holder with exactly one field
 * reset by passing copy a mask chosen from the load type's ordinal.
 */
package unnamed;

public final class LoadStateHolder {

    public static final LoadStateHolder EMPTY;

    public final FlaggedState refresh;
    public final FlaggedState prepend;
    public final FlaggedState append;

    static {
        NotLoading notLoading$remoteMediator = NotLoading.NOT_ENDED;
        EMPTY = new LoadStateHolder(notLoading$remoteMediator, notLoading$remoteMediator, notLoading$remoteMediator);
    }

    /**
     * Nothing is null-checked here; equals and hashCode call methods on each field, so a null
     * field makes them throw NullPointerException.
     */
    public LoadStateHolder(FlaggedState flaggedState, FlaggedState flaggedState2, FlaggedState flaggedState3) {
        refresh = flaggedState;
        prepend = flaggedState2;
        append = flaggedState3;
    }

    // bits 1, 2 and 4 keep refresh, prepend and append; cleared bits reset them to NOT_ENDED
    public static LoadStateHolder copy(LoadStateHolder holder, int i2) {
        FlaggedState obj;
        FlaggedState flaggedState = holder.refresh;
        NotLoading notLoading$remoteMediator = NotLoading.NOT_ENDED;

        if ((i2 & 1) == 0) {
            flaggedState = notLoading$remoteMediator;
        }
        obj = flaggedState;

        FlaggedState obj2 = holder.prepend;
        if ((i2 & 2) == 0) {
            obj2 = notLoading$remoteMediator;
        }

        FlaggedState obj3 = holder.append;
        if ((i2 & 4) == 0) {
            obj3 = notLoading$remoteMediator;
        }

        return new LoadStateHolder(obj, obj2, obj3);
    }

    public final LoadStateHolder withLoadType(PagingLoadType loadType) {
        loadType.getClass();
        // Mask per ordinal: 0 gives 6 (binary 110, resets refresh), 1 gives 5 (101, resets
        // prepend), 2 gives 3 (011, resets append); any other ordinal goes to
        // CollectionFactory.throwUnsupported.
        int id = loadType.ordinal();

        if (id != 0) {
            if (id != 1) {
                if (id == 2) {
                    return copy(this, 3);
                }
                CollectionFactory.throwUnsupported();
                return null;
            } else {
                return copy(this, 5);
            }
        } else {
            return copy(this, 6);
        }
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof LoadStateHolder && refresh.equals(((LoadStateHolder) obj).refresh)
                    && prepend.equals(((LoadStateHolder) obj).prepend) && append.equals(((LoadStateHolder) obj).append);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is (refresh * 31 + prepend) * 31 + append, each from that field's hashCode.
        return append.hashCode()
                + ((prepend.hashCode()
                + (refresh.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LoadStates(refresh=" + refresh + ", prepend=" + prepend + ", append=" + append + ')';
    }
}
