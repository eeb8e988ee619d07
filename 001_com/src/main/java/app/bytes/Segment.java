package app.bytes;

/**
 * A slice of a byte array whose readable bytes are data[pos, limit), linked into a circular doubly
 * linked list. Writes go at limit, and a segment must be writable to take them.
 */
final class Segment {

	private static final int SIZE = 8192;

	final byte[] data;

	int pos;

	int limit;

	boolean shared;

	boolean writable;

	Segment next;

	Segment prev;

	Segment() {
		this.data = new byte[Segment.SIZE];
		this.writable = true;
		this.shared = false;
	}

	/**
	 * Segments built over an existing array are read-only and marked shared, so no method here
	 * writes into or shifts that array through them.
	 */
	Segment(final byte[] data, final int pos, final int limit) {
		this.data = data;
		this.pos = pos;
		this.limit = limit;
		this.writable = false;
		this.shared = true;
	}

	Segment(final Segment shareFrom) {
		this(shareFrom.data, shareFrom.pos, shareFrom.limit);
		// The source is marked shared as well. Otherwise writeTo could shift bytes inside the
		// common array that this copy still reads.
		shareFrom.shared = true;
	}

	/**
	 * Removes this segment of a circularly-linked list and returns its
	 * successor. Returns null if the list is now empty.
	 */
	public Segment remove() {
		// A lone segment links to itself, so removing it leaves an empty list and returns null.
		final Segment result = this.next != this ? this.next : null;
		this.prev.next = this.next;
		this.next.prev = this.prev;
		this.next = null;
		this.prev = null;
		return result;
	}

	/**
	 * Splits off the first {@code byteCount} bytes of this segment into a new
	 * segment inserted before it, and returns the new segment.
	 */
	public Segment split(final int byteCount) {
		if ((byteCount <= 0) || (byteCount > (this.limit - this.pos))) {
			throw new IllegalArgumentException();
		}

		// We have two competing performance goals:
		// - Avoid copying data. We accomplish this by sharing segments.
		// - Avoid short shared segments. These are bad for performance
		// because they are readonly and may lead to long chains of short
		// segments.
		// To balance these goals we only share segments when the copy is large.
		Segment prefix;
		// With this threshold, split(1024) shares the array and split(1023) copies the bytes.
		if (byteCount >= 1024) {
			// Share only the byteCount bytes in a new segment. This needs
			// a small allocation, but it avoids copies in the future.
			prefix = new Segment(this);
		}
		else {
			// Copy the requested bytes into a new segment.
			prefix = SegmentPool.take();
			System.arraycopy(this.data, this.pos, prefix.data, 0, byteCount);
		}

		prefix.limit = prefix.pos + byteCount;
		this.pos += byteCount;
		// Inserting after the predecessor places the prefix directly before this segment.
		this.prev.insertAfter(prefix);
		return prefix;
	}

	/**
	 * Appends the given segment after this segment in the circularly-linked
	 * list. Returns the pushed segment.
	 */
	public Segment insertAfter(final Segment closePrev) {
		closePrev.prev = this;
		closePrev.next = this.next;
		this.next.prev = closePrev;
		this.next = closePrev;
		return closePrev;
	}

	/**
	 * Call this when the tail and its predecessor may both be less than half
	 * full. This will
	 * copy data so that segments can be recycled.
	 */
	public void compact() {
		// Compacting needs a predecessor other than the segment itself.
		if (this.prev == this) {
			throw new IllegalStateException();
		}
		if (!this.prev.writable) {
			return; // Cannot compact: prev isn't writable.
		}
		final int byteCount = this.limit - this.pos;
		final int availableByteCount = SIZE - this.prev.limit;
		// Room counts the free tail plus, when prev is not shared, the consumed head that writeTo
		// can reclaim by shifting. For example, prev with pos 3000 and limit 8000 accepts up to
		// 192 + 3000 = 3192 bytes.
		if (byteCount > (availableByteCount + (this.prev.shared ? 0 : this.prev.pos))) {
			return; // Cannot compact: not enough writable space in prev.
		}
		this.writeTo(this.prev, byteCount);
		this.remove();
		SegmentPool.recycle(this);
	}

	/**
	 * Moves {@code byteCount} bytes from this segment to {@code sinkSegment}.
	 */
	public void writeTo(final Segment sinkSegment, final int byteCount) {
		if (!sinkSegment.writable) {
			throw new IllegalArgumentException();
		}
		if ((sinkSegment.limit + byteCount) > SIZE) {
			// We can't fit byteCount bytes at the sink's current position.
			// Shift
			// sink first.
			if (sinkSegment.shared) {
				throw new IllegalArgumentException();
			}
			if (((sinkSegment.limit + byteCount) - sinkSegment.pos) > SIZE) {
				throw new IllegalArgumentException(); // Cannot compact: will
														// be over SIZE
			}
			// Moves the unread bytes to index 0 so that byteCount more fit after them.
			System.arraycopy(sinkSegment.data, sinkSegment.pos, sinkSegment.data, 0, sinkSegment.limit - sinkSegment.pos);
			sinkSegment.limit -= sinkSegment.pos;
			sinkSegment.pos = 0;
		}

		System.arraycopy(this.data, this.pos, sinkSegment.data, sinkSegment.limit, byteCount);
		sinkSegment.limit += byteCount;
		this.pos += byteCount;
	}
}
