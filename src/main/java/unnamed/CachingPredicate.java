/*
 * Wraps a delegate matcher and memoizes a subclass's evaluate results in weak maps kept per
 * thread, keyed first by root element and then by node. reset drops this thread's maps and resets
 * the delegate.
 */
package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * {@link RuleMatcher} wrapping another matcher; caches evaluation results per thread.
 */
public abstract class CachingPredicate extends RuleMatcher {
	public final ThreadLocal<Map<Element, Map<Node, Boolean>>> threadCache =
			ThreadLocal.withInitial(() -> new WeakHashMap<>());
	public final RuleMatcher delegate;
	public boolean enabled;

	public CachingPredicate(RuleMatcher delegate) {
		this.delegate = delegate;
		// isSpecial returns this flag, so the wrapper starts out mirroring the delegate's answer,
		// but the public field can be changed afterwards.
		this.enabled = delegate.isSpecial();
	}

	/**
	 * Two-level lookup: the root's map is created on first use, and evaluate runs only when the
	 * node has no entry, so a false result is cached too.
	 */
	public final boolean evaluateCached(Element root, Node node) {
		return threadCache
				.get()
				.computeIfAbsent(root, key -> new WeakHashMap<>())
				.computeIfAbsent(node, key -> evaluate(root, key));
	}

	public abstract boolean evaluate(Element root, Node node);

	@Override
	public boolean matchSame(Element root, Element element) {
		return evaluate(root, element);
	}

	@Override
	public final boolean matchOther(Element root, LeafNode other) {
		return evaluate(root, other);
	}

	@Override
	public void reset() {
		// remove clears only the calling thread's maps, and other threads keep theirs.
		threadCache.remove();
		this.delegate.reset();
	}

	@Override
	public final boolean isSpecial() {
		return enabled;
	}
}
