package app.core2;

import java.util.Stack;

/**
 * Keeps freed objects so they can be handed out again instead of creating
 * new ones.
 *
 * @param <E> The type of objects to be pooled.
 */
public abstract class Pool<E> {
	private Stack<E> usedItems = new Stack<>();
	private Stack<E> freeItems = new Stack<>();

	/**
	 * Objects not obtained here are accepted. The remove then changes nothing.
	 */
	public void free(E obj) {
		usedItems.remove(obj);
		freeItems.push(obj);
	}

	public E obtain() {
		E obj;

		// The most recently freed object is handed out first.
		if (!freeItems.isEmpty()) {
			obj = freeItems.pop();
		} else {
			obj = newObject();
		}

		usedItems.push(obj);

		return obj;
	}

	/**
	 * Drops references only. Nothing is disposed.
	 */
	public void clear() {
		usedItems.clear();
		freeItems.clear();
	}

	protected abstract E newObject();
}
