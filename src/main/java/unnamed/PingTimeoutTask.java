/*
 * When the timeout fires, j cancels the stream with CANCEL. Unless a ping is still unanswered, it
 * also counts a new ping as sent, stores a time one second ahead, and schedules a task named after
 * the connection plus " ping" on conn.k.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTimeoutTask extends hc {
   public final ay0 connection;

   public PingTimeoutTask(ay0 stream) {
      this.connection = stream;
   }

   @Override
   public final void j() {
      this.connection.g(rh0.CANCEL);
      tx0 conn = this.connection.e;
      synchronized(conn) {
         long received = conn.q;
         long sent = conn.p;
         // Fewer received than sent means an earlier ping is still unanswered, so no new one is
         // scheduled.
         if (received < sent) {
            return;
         }

         conn.p = sent + 1L;
         // 1000 * 1000 * 1000 nanoseconds is one second, so r holds the current nanoTime plus one
         // second.
         conn.r = System.nanoTime() + (long)1000 * (long)1000 * (long)1000;
      }

      gv2.c(conn.k, StringUtil.concat(new StringBuilder(), conn.f, " ping"), 0L, new BlockLambda(9, conn), 6);
   }

   public final void checkTimeout() throws SocketTimeoutException {
      if (this.i()) {
         throw new SocketTimeoutException("timeout");
      }
   }
}
