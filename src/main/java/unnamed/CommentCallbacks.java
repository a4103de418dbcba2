package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * The reply and quote callback of the comment rows: invoked with the comment and whether its text
 * is quoted (the recipe screen's startReply reference).
 */
public interface CommentCallbacks extends Function2<Object, Object, Object> {
}
