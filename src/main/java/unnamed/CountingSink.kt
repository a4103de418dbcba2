/*
 * Wraps a read channel and moves its buffered bytes into a local buffer, so it can count how many
 * bytes the reader has taken out of that local buffer.
 */
package unnamed

class CountingSink(private val delegate: ReadChannel) : ReadChannel {
  var lastCount: Long = 0
    private set

  var totalCount: Long = 0
    private set

  private val localBuffer = Buffer()

  override val buffer: Buffer
    get() {
      flushCounts()
      return localBuffer
    }

  override val throwable: Throwable?
    get() = delegate.throwable

  override val isFinished: Boolean
    get() = localBuffer.exhausted() && delegate.isFinished

  override fun cancel(cause: Throwable?) {
    delegate.cancel(cause)
  }

  fun flushCounts() {
    updateTotal()
    // lastCount now includes the newly moved bytes, so the next updateTotal counts only what the
    // reader removed; for example, 10 buffered, 4 read and 5 moved gives a total of +4 and a
    // lastCount of 11.
    lastCount += localBuffer.transferFrom(delegate.buffer)
  }

  // Adds what was read from the local buffer since the last update to the total.
  fun updateTotal() {
    totalCount += lastCount - localBuffer.size
    lastCount = localBuffer.size
  }

  override suspend fun await(min: Int): Boolean {
    flushCounts()
    if (localBuffer.size >= min) {
      return true
    }
    if (delegate.await(min)) {
      flushCounts()
      return true
    }
    return false
  }
}
