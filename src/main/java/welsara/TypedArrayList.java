/*
 * List that keeps its own typed backing array and element count, so the array's runtime component
 * type matches the class given at construction. The working operations are indexed get and set,
 * appending add, both remove forms, clear, size and isEmpty. The other ArrayList operations
 * overridden here throw UnsupportedOperationException. Appends double the array when it is full,
 * and removals shift later elements left and null the freed slot.
 */
package welsara;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public final class TypedArrayList extends ArrayList {

	private static final transient long serialId = -4598088075242913858L;
	private final transient Class elementType;
	private transient Object[] elements;
	/**
	 * Count of live elements; slots from size up to the array length are null or unused.
	 */
	private transient int size;

	public TypedArrayList(final Class elementType, final int capacity) {
		// Array.newInstance creates an array whose component type is elementType, so storing an
		// object of another type throws ArrayStoreException; the capacity may be zero.
		elements = (Object[]) Array.newInstance(elementType, capacity);
		this.elementType = elementType;
	}

	@Override
	public final Object get(final int index) {
		return elements[index];
	}

	@Override
	public final Object set(final int index, final Object element) {
		final Object previous = elements[index];
		elements[index] = element;
		return previous;
	}

	@Override
	public final boolean add(final Object element) {
		try {
			// size++ is evaluated before the store is bounds-checked, so when the array is full,
			// size has already moved one past the failing index by the time the catch runs.
			elements[size++] = element;
		} catch (final ArrayIndexOutOfBoundsException e) {
			// backing array is full: double its length and retry the store
			final int oldCapacity = elements.length;
			// Doubles the length, with a minimum of 1 so a zero-capacity list can still grow; a
			// capacity of 4 becomes 8.
			final Object[] dest =
					(Object[]) Array.newInstance(
							elementType,
							Math.max(1, oldCapacity << 1)
					);

			System.arraycopy(
					elements,
					0,
					dest,
					0,
					oldCapacity
			);
			// Because the failed store already incremented size, a full list of 4 gets the new
			// element at index 4, which is size - 1.
			dest[size - 1] = element;

			elements = dest;
		}

		return true;
	}

	@Override
	public final void add(final int index, final Object element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object remove(final int index) {
		final Object removed = elements[index];
		// Number of elements after index that must shift left one slot; removing index 1 from a
		// size of 5 moves 3 elements.
		final int moved = size - index - 1;

		if (moved > 0)
			System.arraycopy(
					elements,
					index + 1,
					elements,
					index,
					moved
			);

		// Nulling the vacated last slot keeps size as the boundary of live elements and drops the
		// leftover reference.
		elements[--size] = null;

		return removed;
	}

	@Override
	public final boolean remove(final Object element) {
		// Starts at the last live element; for an empty list index begins at -1, the loop is
		// skipped, and false is returned.
		int index = size - 1;

		// searches from the end, comparing by identity
		while (index >= 0) {
			// Identity matching means an equal but distinct object is not found, and only the last
			// identical occurrence is removed.
			if (element == elements[index])
				break;
			index--;
		}

		if (index < 0)
			return false;

		final int moved = size - index - 1;
		if (moved > 0)
			System.arraycopy(
					elements,
					index + 1,
					elements,
					index,
					moved
			);
		elements[--size] = null;

		return true;
	}

	@Override
	public final void clear() {
		// Only the live slots are nulled; the backing array keeps its current capacity for later
		// appends.
		for (int i = 0; i < size; i++)
			elements[i] = null;
		size = 0;
	}

	@Override
	public final int size() {
		return size;
	}

	@Override
	public final boolean isEmpty() {
		return size == 0;
	}

	@Override
	public final boolean contains(final Object element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Iterator iterator() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object[] toArray() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object[] toArray(final Object[] elements) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean containsAll(final Collection c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean addAll(final Collection c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean addAll(final int index, final Collection c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean removeAll(final Collection c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean retainAll(final Collection c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final int indexOf(final Object element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final int lastIndexOf(final Object element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final ListIterator listIterator() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final ListIterator listIterator(final int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final List subList(final int fromIndex, final int toIndex) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void trimToSize() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void ensureCapacity(final int capacity) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object clone() {
		throw new UnsupportedOperationException();
	}

	@Override
	protected final void removeRange(final int fromIndex, final int toIndex) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void forEach(final Consumer action) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Spliterator spliterator() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean removeIf(final Predicate filter) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void replaceAll(final UnaryOperator operator) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void sort(final Comparator c) {
		throw new UnsupportedOperationException();
	}
}
