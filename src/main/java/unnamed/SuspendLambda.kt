package unnamed

/**
 * Decompiled shape of a Kotlin suspend lambda class (kotlin.coroutines.jvm.internal.SuspendLambda):
 * its body is invoke(). arity is the lambda's parameter count, receiver included.
 */
abstract class SuspendLambda(arity: Int) {
    abstract suspend operator fun invoke(): Any?
}
