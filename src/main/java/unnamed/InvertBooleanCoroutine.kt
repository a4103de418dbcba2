/*
 * Extension that returns the logical negation of the receiver.
 */
package unnamed

fun Boolean.invert(): Boolean {
    return !this
}
