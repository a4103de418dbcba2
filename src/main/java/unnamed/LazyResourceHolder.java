/*
 * Gives suspending blocks a database connection. intercept reuses the connection already carried
 * in the caller's coroutine context. Otherwise it wraps the handle from clientLazy and the
 * producer in a new PooledConnection, adds it to the context as a ConnectionContextElement, and
 * runs the block there. close closes the handle only when clientLazy reports that it is
 * initialized.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class LazyResourceHolder implements ConnectionProvider {

    public final DatabaseDriver scope;
    public final String key;
    public final Function2 producer;
    public final LazyValue clientLazy;

    public LazyResourceHolder(DatabaseDriver scope,
                              String key,
                              Function2 producer) {
        this.scope = scope;
        this.key = key;
        this.producer = producer;
        // The handle is obtained through clientLazy, built from BlockLambda with this holder,
        // rather than being created directly in the constructor.
        BlockLambda initializer = new BlockLambda(20, this);
        clientLazy = new LazyValue(initializer);
    }

    @Override
    public final Object intercept(boolean readOnly, Function2 block, ContinuationImpl continuation) {
        ConnectionContextElement element = (ConnectionContextElement) continuation.getContext().get(ConnectionContextElement.KEY);
        PooledConnection connection;
        if (element != null) {
            connection = element.connection;
        } else {
            connection = null;
        }

        // Calls made inside a block see the ConnectionContextElement added below, so they reuse
        // its connection instead of building another PooledConnection.
        if (connection != null) {
            return block.invoke(connection, continuation);
        } else {
            SqliteConnectionHandle handle = (SqliteConnectionHandle) clientLazy.getValue();
            Function2 producer = this.producer;
            PooledConnection pooled = new PooledConnection(producer, handle);
            return CoroutineUtils.withContext(new ConnectionContextElement(pooled), new UseConnectionBlock(block, pooled, null), continuation);
        }
    }

    @Override
    public final void close() throws Exception {
        LazyValue lazy = this.clientLazy;
        if (lazy.isInitialized()) {
            ((SqliteConnectionHandle) lazy.getValue()).close();
        }
    }
}
