/*
 * Per-thread holder of layout bookkeeping; getInstance creates one on a thread's first call and
 * returns that same object on that thread afterwards.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Shared instance kept per thread.
 */
public final class ThreadLocalLayoutState {

  public static final ThreadLocal<ThreadLocalLayoutState> instance = new ThreadLocal<>();

    public final FrameCallbackProvider platform;
    public final SimpleMap tempState = new SimpleMap(0);

  public final ArrayList pending = new ArrayList<>();

  /**
   * Field initializers run before the constructor body, so onChange and onMeasure receive this
   * while platform is still unassigned.
   */
  public final FrameTask onChange = new FrameTask(6, this);
  public final FrameRunner onMeasure = new FrameRunner(1, this);

  public FrameCallbackProvider root;
  public boolean dirty = false;
  public float scale = 1f;

  public ThreadLocalLayoutState(FrameCallbackProvider origin) {
    this.platform = origin;
  }

  /**
   * Returns the thread-specific {@link ThreadLocalLayoutState} instance.
   */
  public static ThreadLocalLayoutState getInstance() {
    ThreadLocalLayoutState ctx = instance.get();
    if (ctx == null) {
      ctx = new ThreadLocalLayoutState(new FrameCallbackProvider(5));
      instance.set(ctx);
    }
    return ctx;
  }
}
