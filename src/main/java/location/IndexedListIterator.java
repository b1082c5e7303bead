package location;

import com.google.android.gms.internal.location.zzdm;
import com.google.android.gms.internal.location.zzds;
import com.google.android.gms.internal.location.zzdv;

import java.util.NoSuchElementException;

/**
 * An iterator that tracks its current {@link #nextIndex} in the list and can advance or retreat
 * one position by accessing the item at the tracked index and then incrementing or decrementing
 * the index to track the new current position.
 */
public final class IndexedListIterator extends zzdv {

  /** The size of the iterated collection. */
  public final int size;

  /** The index of the element that would be produced by the next call to {@link #nextElement}. */
  public int cursor;
  public final zzds list;

  /**
   * Initializes the iterator over the given list with the initial value for {@link #nextIndex}.
   *
   * @param list the iterated list
   * @param position the index of the element that would be returned by the first call to {@link
   *     #nextElement}
   */
  public IndexedListIterator(zzds list, int position) {
    // The size is read once here, so later changes to the list's size are not reflected in hasNext
    // or hasPrevious.
    this.size = list.size();
    zzdm.b(position, this.size);
    this.cursor = position;
    this.list = list;
  }

  /** Returns whether this iterator can advance. */
  public final boolean canAdvance() {
    // If the cursor starts within 0..size it stays there, because it moves only after these checks
    // pass. A cursor equal to size means every element has been returned.
    return this.cursor < this.size;
  }

  /** Returns whether this iterator can retreat. */
  public final boolean canRetreat() {
    return this.cursor > 0;
  }

  @Override
  public final boolean hasNext() {
    return this.canAdvance();
  }

  @Override
  public final boolean hasPrevious() {
    return this.canRetreat();
  }

  @Override
  public final int nextIndex() {
    return this.cursor;
  }

  @Override
  public final int previousIndex() {
    // Returns -1 at the start, following the ListIterator convention for "no previous element".
    return this.cursor - 1;
  }

  /**
   * Returns the element at index {@link #nextIndex} if this iterator can advance, and increments
   * {@link #nextIndex}.
   *
   * @throws NoSuchElementException if the iterator cannot advance
   */
  public final Object nextElement() {
    if (!this.canAdvance()) {
      throw new NoSuchElementException();
    } else {
      // Post-increment returns the element at the old cursor. For example, cursor 2 returns
      // element 2 and leaves the cursor at 3.
      return this.list.get(this.cursor++);
    }
  }

  /**
   * Decrements {@link #nextIndex} and returns the element at the new index if this iterator can
   * retreat.
   *
   * @throws NoSuchElementException if the iterator cannot retreat
   */
  public final Object previousElement() {
    if (!this.canRetreat()) {
      throw new NoSuchElementException();
    } else {
      // Pre-decrement moves the cursor first. For example, cursor 3 becomes 2 and element 2 is
      // returned, so next followed by previous yields the same element.
      return this.list.get(--this.cursor);
    }
  }

  @Override
  public final Object next() {
    return this.nextElement();
  }

  @Override
  public final Object previous() {
    return this.previousElement();
  }
}
