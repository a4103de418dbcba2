// Stand-in for androidx.hilt.work.HiltWorker (androidx.hilt:hilt-work is not served by any registry
// here). The app's graph is hand-expanded (no annotation processing), so the annotation only marks
// the worker class.
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}
