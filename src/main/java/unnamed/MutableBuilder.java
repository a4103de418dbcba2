package unnamed;

public final class MutableBuilder implements ByteSink {
   @Override
   public final void close() {
   }

   @Override
   public final void flush() {
   }

   @Override
   public final IoTimeout timeout() {
      return IoTimeout.NONE;
   }

   @Override
   public final void write(long byteCount, DataBuffer source) {
      source.skip(byteCount);
   }
}
