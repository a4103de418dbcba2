/*
 * An exception handler that passes every throwable to CoroutineUtils.handleCoroutineException with
 * its job context and always reports it as handled.
 */
package unnamed;

public class LoggingExceptionHandler extends ExceptionHandlerBase {
    @Override
    public final boolean handle(Throwable throwable) {
        CoroutineUtils.handleCoroutineException(context, throwable);
        return true;
    }

    public LoggingExceptionHandler(JobContext context, boolean isolated) {
        super(context, isolated);
    }
}
