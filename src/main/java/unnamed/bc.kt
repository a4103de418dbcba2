/*
 * Translates each cr1 event into calls on m.b: p and e take a start position and a count, and u
 * takes a start, a count and a payload. A br1 carries a new list in a and the previous one in b.
 * It is diffed on m.c while m.f holds the previous list, and the result drives either a vo1
 * dispatcher or overlap arithmetic. m.e is then moved to a new anchor and passed to a. The other
 * four event types are handled by count arithmetic alone.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.withContext

class bc(val m: fc, mainContext: CoroutineContext) : hr1(mainContext) {
    override suspend fun c(event: cr1) {
        val callback = m.b
        
        when (event) {
            is br1 -> {
                val newList = event.a
                val previousList = event.b

                // An empty side needs no diff: the other list goes whole to p or e from 0. The
                // early return skips the anchor step, so m.e and a are left alone.
                if (previousList.e() == 0) {
                    if (newList.e() > 0) {
                        callback.p(0, newList.e())
                    }
                    return
                }

                // This return also guarantees newList.e() > 0 for the coerceIn below.
                if (newList.e() == 0) {
                    if (previousList.e() > 0) {
                        callback.e(0, previousList.e())
                    }
                    return
                }

                // The finally clears m.f even when the diff throws or is cancelled.
                m.f.set(previousList)
                val diff: cu1
                try {
                    diff = withContext(m.c, ac(event, m, null))
                } finally {
                    m.f.set(null)
                }

                val diffResult = diff.a
                val mapPositions = diff.b

                // diff.b chooses the path: mapped positions go through vo1 plus leading and
                // trailing fixes, and otherwise positions are rebuilt from range overlap.
                if (mapPositions) {
                    val dispatcher = vo1(previousList, newList, callback)
                    diffResult.b(dispatcher)

                    // With previousList.c and dispatcher.f both 5, a newList.c of 8 gives u(0, 5)
                    // then p(0, 3), while a newList.c of 3 gives e(0, 2) then u(0, 3).
                    val leadingChanged = min(previousList.c, dispatcher.f)
                    val leadingDelta = newList.c - dispatcher.f
                    val payload = eb0.PLACEHOLDER_POSITION_CHANGE

                    if (leadingDelta > 0) {
                        if (leadingChanged > 0) {
                            callback.u(0, leadingChanged, payload)
                        }
                        callback.p(0, leadingDelta)
                    } else if (leadingDelta < 0) {
                        callback.e(0, -leadingDelta)
                        val remainingChanged = leadingChanged + leadingDelta
                        if (remainingChanged > 0) {
                            callback.u(0, remainingChanged, payload)
                        }
                    }
                    dispatcher.f = newList.c

                    // With f = 3, h = 10, g = 4 and previousList.d = 4, trailingStart is 17 and
                    // changeStart is 13, and newList.d = 6 gives p(17, 2). notAtEnd is fixed
                    // before trailingChanged shrinks, and u is skipped when changeStart equals
                    // previousList.e() minus trailingChanged.
                    var trailingChanged = min(previousList.d, dispatcher.g)
                    val oldTrailing = dispatcher.g
                    val trailingDelta = newList.d - oldTrailing
                    val trailingStart = dispatcher.f + dispatcher.h + oldTrailing
                    val changeStart = trailingStart - trailingChanged
                    val notAtEnd = changeStart != previousList.e() - trailingChanged

                    if (trailingDelta > 0) {
                        callback.p(trailingStart, trailingDelta)
                    } else if (trailingDelta < 0) {
                        callback.e(trailingStart + trailingDelta, -trailingDelta)
                        trailingChanged += trailingDelta
                    }

                    if (trailingChanged > 0 && notAtEnd) {
                        callback.u(changeStart, trailingChanged, payload)
                    }

                    dispatcher.g = newList.d
                } else {
                    // Old [2, 7) and new [4, 10) overlap in [4, 7), which is sent as e(4, 3) then
                    // p(4, 3).
                    val overlapStart = max(previousList.c, newList.c)
                    val overlapEnd = min(
                        previousList.c + previousList.b,
                        newList.c + newList.b
                    )
                    val overlapSize = overlapEnd - overlapStart

                    if (overlapSize > 0) {
                        callback.e(overlapStart, overlapSize)
                        callback.p(overlapStart, overlapSize)
                    }

                    // min and max keep a valid range when the spans are disjoint and overlapSize
                    // is negative.
                    val rangeStart = min(overlapStart, overlapEnd)
                    val rangeEnd = max(overlapStart, overlapEnd)

                    // With e() at 9 before and 12 after, old items clip to [2, 7) and give u(2, 2,
                    // ITEM_TO_PLACEHOLDER), while new items clip to [4, 9) and give u(7, 2,
                    // PLACEHOLDER_TO_ITEM).
                    val oldItemsStart = previousList.c.coerceAtMost(newList.e())
                    val oldItemsEnd = (previousList.c + previousList.b).coerceAtMost(newList.e())
                    val toPlaceholder = eb0.ITEM_TO_PLACEHOLDER
                    val beforeRange = rangeStart - oldItemsStart
                    if (beforeRange > 0) {
                        callback.u(oldItemsStart, beforeRange, toPlaceholder)
                    }
                    val afterRange = oldItemsEnd - rangeEnd
                    if (afterRange > 0) {
                        callback.u(rangeEnd, afterRange, toPlaceholder)
                    }

                    val newItemsStart = newList.c.coerceAtMost(previousList.e())
                    val newItemsEnd = (newList.c + newList.b).coerceAtMost(previousList.e())
                    val toItem = eb0.PLACEHOLDER_TO_ITEM
                    val newBeforeRange = rangeStart - newItemsStart
                    if (newBeforeRange > 0) {
                        callback.u(newItemsStart, newBeforeRange, toItem)
                    }
                    val newAfterRange = newItemsEnd - rangeEnd
                    if (newAfterRange > 0) {
                        callback.u(rangeEnd, newAfterRange, toItem)
                    }

                    // Size changes land at the old end: 12 - 9 gives p(9, 3).
                    val sizeDelta = newList.e() - previousList.e()
                    if (sizeDelta > 0) {
                        callback.p(previousList.e(), sizeDelta)
                    } else if (sizeDelta < 0) {
                        callback.e(previousList.e() + sizeDelta, -sizeDelta)
                    }
                }

                val anchor = m.e
                val index = run {
                    if (mapPositions) {
                        val relative = anchor - previousList.c
                        if (relative >= 0 && relative < previousList.b) {
                            // Look outwards from the anchor, alternating sides, for an old position that maps into the new list
                            for (i in 0 until 30) {
                                // Over i = 0..29 the offsets run 0, 0, +1, -1, +2, -2 and so on to
                                // +14, -14; a result of -1 from diffResult.a moves on to the next
                                // candidate.
                                val candidate = i / 2 * (if (i % 2 == 1) -1 else 1) + relative
                                if (candidate >= 0 && candidate < previousList.b) {
                                    val mapped = diffResult.a(candidate)
                                    if (mapped != -1) {
                                        return@run newList.c + mapped
                                    }
                                }
                            }
                        }
                    }
                    // Unmapped anchors are only clamped, and the range is non-empty thanks to the
                    // early return.
                    anchor.coerceIn(0 until newList.e())
                }
                m.e = index
                a(index)
            }

            is ar1 -> {
                // With oldPlaceholders 10, 4 items and event.b 3, u(6, 4) covers the last four
                // placeholders and nothing is inserted; 3 - 10 + 4 = -3 then gives e(0, 3).
                val oldPlaceholders = event.c
                val insertedSize = event.a.size
                val changed = min(oldPlaceholders, insertedSize)
                val changeStart = oldPlaceholders - changed
                val inserted = insertedSize - changed

                if (changed > 0) {
                    callback.u(changeStart, changed, null)
                }

                if (inserted > 0) {
                    callback.p(0, inserted)
                }

                val placeholderDelta = event.b - oldPlaceholders + changed
                if (placeholderDelta > 0) {
                    callback.p(0, placeholderDelta)
                } else if (placeholderDelta < 0) {
                    callback.e(0, -placeholderDelta)
                }
            }

            is xq1 -> {
                // With start 20, 5 old placeholders, 8 items and 4 new placeholders, the calls are
                // u(20, 5) and p(25, 3). A delta of 4 - 5 + 5 = 4 and an end of 32 then give p(28,
                // 4).
                val start = event.a
                val oldPlaceholders = event.d
                val insertedSize = event.b.size
                val changed = min(oldPlaceholders, insertedSize)
                val inserted = insertedSize - changed

                if (changed > 0) {
                    callback.u(start, changed, null)
                }

                if (inserted > 0) {
                    callback.p(start + changed, inserted)
                }

                val newPlaceholders = event.c
                val placeholderDelta = newPlaceholders - oldPlaceholders + changed
                val end = start + insertedSize + newPlaceholders
                if (placeholderDelta > 0) {
                    callback.p(end - placeholderDelta, placeholderDelta)
                } else if (placeholderDelta < 0) {
                    callback.e(end, -placeholderDelta)
                }
            }

            is zq1 -> {
                val placeholders = event.c
                val count = event.b
                // With a = 3, b = 5 and c = 4 the delta is -2, giving e(0, 2); u then starts at
                // max(0, 2) = 2 and covers 3.
                val delta = count - event.a - placeholders
                if (delta > 0) {
                    callback.p(0, delta)
                } else if (delta < 0) {
                    callback.e(0, -delta)
                }

                val changeStart = max(0, placeholders + delta)
                val changed = count - changeStart
                if (changed > 0) {
                    callback.u(changeStart, changed, null)
                }
            }

            is yq1 -> {
                val start = event.a
                val count = event.c
                val placeholders = event.d
                // With a = 10, b = 5, c = 4 and d = 3 the delta is -4, giving e(14, 4); changed is
                // 4 - 3 + min(3, 4) = 4, so the call is u(10, 4).
                val delta = count - event.b - placeholders
                val end = start + count
                if (delta > 0) {
                    callback.p(end - delta, delta)
                } else if (delta < 0) {
                    callback.e(end, -delta)
                }

                val changed = count - placeholders + (if (delta < 0) min(placeholders, -delta) else 0)
                if (changed > 0) {
                    callback.u(start, changed, null)
                }
            }
        }
    }
}
