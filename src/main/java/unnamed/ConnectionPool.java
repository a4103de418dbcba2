/*
 * Holds the pool's keep-alive span, its closer task and a concurrent connection queue. It also
 * prunes allocations of a connection whose owners were garbage-collected without releasing it,
 * logging each such leak.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class ConnectionPool
{
  public final long keepAliveDuration;
  public final CloserTask closer;
  public final TaskRunner taskRunner;
  public final ConcurrentLinkedQueue connections;

  public ConnectionPool(TaskRunnerHolder paramTaskRunnerHolder)
  {
    TimeUnit.MINUTES.getClass();
    // five minutes in nanoseconds
    keepAliveDuration = 300000000000L;
    taskRunner = paramTaskRunnerHolder.getTaskRunner();
    String localName = StringUtil.appendAll(new StringBuilder(), Util.okHttpName, " ConnectionPool connection closer");
    closer = new CloserTask(this, localName);
    connections = new ConcurrentLinkedQueue();
  }

  /**
   * Returns how many allocations of the connection still have a live referent, after logging and
   * removing each one whose referent was cleared; paramLong is the time the idle mark is measured
   * from.
   */
  public final int pruneLeakedConnections(RealConnection paramRealConnection, long paramLong)
  {
    TimeZone localTimeZone = Util.UTC;
    ArrayList localAllocations = paramRealConnection.allocations;
    int i = 0;
    while (i < localAllocations.size())
    {
      Reference localReference = (Reference)localAllocations.get(i);
      if (localReference.get() != null)
      {
        i += 1;
        continue;
      }
      StreamAllocationReference localStreamAllocationReference = (StreamAllocationReference)localReference;
      String localMessage = "A connection to " + paramRealConnection.route.address.host + " was leaked. Did you forget to close a response body?";
      Platform localPlatform = Platform.INSTANCE;
      Platform.INSTANCE.logLeak(localStreamAllocationReference.callStack, localMessage);
      // Removal shifts the next entry into index i, so i is not advanced; with [live, cleared,
      // live] the loop returns 2.
      localAllocations.remove(i);
      if (localAllocations.isEmpty())
      {
        // Backdating idleAtNanos by a full keepAliveDuration makes the now-unused connection count
        // as already past its keep-alive.
        paramRealConnection.idleAtNanos = (paramLong - keepAliveDuration);
        return 0;
      }
    }
    return localAllocations.size();
  }
}
