/*
 * Wraps the first byteCount bytes of a Buffer as an immutable ByteString by holding references to
 * the buffer's segment arrays instead of copying them. The constructor walks the buffer's segment
 * list twice, first to count the segments and then to fill segments and directory. getByte and
 * both rangeEquals overloads use a binary search of the directory to find the segment that holds a
 * position. Text, encoding and substring operations flatten the bytes with toByteArray into a
 * plain ByteString and delegate to it.
 */
package app.bytes;

import java.util.Arrays;

/**
 * An immutable byte string composed of segmented byte arrays.
 */
final class SegmentedByteString extends ByteString {
	/**
	 * One backing array per captured segment, in buffer order, shared with the buffer's segments
	 * rather than copied.
	 */
	final transient byte[][] segments;

	/**
	 * Holds 2 * segments.length entries: the first half is each segment's cumulative end offset,
	 * the second half its start position inside its array; segments of 3 and 5 bytes starting at
	 * positions 10 and 0 give {3, 8, 10, 0}.
	 */
	final transient int[] directory;

	/** New instance for internal construction, not to be called by clients. */
	SegmentedByteString(final Buffer buffer, final int byteCount) {
		super(null);
		Util.checkOffsetAndCount(buffer.size, 0, byteCount);

		// Walk through the buffer to count how many segments we'll need.
		int counted = 0;
		int segmentCount = 0;
		// Stops as soon as byteCount bytes are covered, so segments beyond the requested range are
		// not counted; an empty segment would add a zero-length directory entry and make the
		// offsets ambiguous for the search.
		for (Segment s = buffer.head; counted < byteCount; segmentCount++) {
			if (s.limit == s.pos) {
				throw new AssertionError("s.limit == s.pos"); // Empty segment.
			}
			counted += s.limit - s.pos;
			s = s.next;
		}

		// Now that we know how many segments we'll need, allocate.
		this.segments = new byte[segmentCount][];
		this.directory = new int[segmentCount * 2];

		// Walk through the buffer again to assign segments and build the
		// directory.
		int offset = 0;
		int segmentIndex = 0;
		for (Segment segment = buffer.head; offset < byteCount; segment = segment.next) {
			this.segments[segmentIndex] = segment.data;
			offset += segment.limit - segment.pos;
			// With segments of 3 and 5 bytes and byteCount 6, offset reaches 8 on the second
			// segment and is clamped to 6, so only part of that segment is exposed.
			if (offset > byteCount) {
				// Clamp the limit from the last segment.
				offset = byteCount;
			}
			this.directory[segmentIndex] = offset;
			this.directory[this.segments.length + segmentIndex] = segment.pos;
			// Flags the buffer's segment as shared, since this string now reads its array.
			segment.shared = true;
			segmentIndex++;
		}
	}

	private int segmentIndex(final int pos) {
		// Searching for pos + 1 finds the first segment whose end offset exceeds pos; with ends
		// {3, 8}, pos 2 finds 3 at index 0, while pos 3 misses 4 and the insertion point ~i gives
		// segment 1.
		final int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
		return i >= 0 ? i : ~i;
	}

	private ByteString toByteString() {
		return new ByteString(this.toByteArray());
	}

	@Override
	public String base64() {
		return this.toByteString().base64();
	}

	@Override
	public byte getByte(final int pos) {
		// The last end offset is the total size, so pos must lie in [0, size).
		Util.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1);
		final int s = this.segmentIndex(pos);
		final int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
		final int segmentPos = this.directory[this.segments.length + s];
		return this.segments[s][(pos - segmentOffset) + segmentPos];
	}

	@Override
	public String hex() {
		return this.toByteString().hex();
	}

	@Override
	public ByteString substring(final int beginIndex, final int endIndex) {
		return this.toByteString().substring(beginIndex, endIndex);
	}

	@Override
	public ByteString toAsciiLowercase() {
		return this.toByteString().toAsciiLowercase();
	}

	@Override
	public int size() {
		return this.directory[this.segments.length - 1];
	}

	@Override
	void writeInto(final Buffer buffer) {
		int offset = 0;
		for (int s = 0, segmentsLength = this.segments.length; s < segmentsLength; s++) {
			final int pos = this.directory[segmentsLength + s];
			final int limit = this.directory[s];

			// Each segment's length is its end offset minus the previous end offset; the
			// three-argument Segment constructor makes it read-only and shared.
			final Segment segment = new Segment(this.segments[s], pos, pos + limit - offset);
			if (buffer.head == null) {
				// An empty buffer gets a one-node circular list that links to itself.
				segment.prev = segment.next = segment;
				buffer.head = segment;
			}
			else {
				// head.prev is the tail, so each segment is appended at the end.
				buffer.head.prev.insertAfter(segment);
			}
			offset = limit;
		}
		buffer.size += offset;
	}

	@Override
	public boolean rangeEquals(int offset, final ByteString other, int otherOffset, int byteCount) {
		if ((offset < 0) || (offset > (this.size() - byteCount))) {
			return false;
		}

		for (int s = this.segmentIndex(offset); byteCount > 0; s++) {
			final int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
			// This reduces to directory[s] - offset, the bytes left in segment s from offset,
			// capped by the bytes still to compare.
			final int stripSize = Math.min(byteCount, (this.directory[s] - segmentOffset) + segmentOffset - offset);
			final int segmentPos = (offset - segmentOffset) + this.directory[this.segments.length + s];
			if (!other.rangeEquals(otherOffset, this.segments[s], segmentPos, stripSize)) {
				return false;
			}
			offset += stripSize;
			otherOffset += stripSize;
			byteCount -= stripSize;
		}

		return true;
	}

	@Override
	public boolean rangeEquals(int offset, final byte[] other, int otherOffset, int byteCount) {
		if ((offset < 0) || (offset > (this.size() - byteCount)) || (otherOffset < 0) || (otherOffset > (other.length - byteCount))) {
			return false;
		}

		for (int s = this.segmentIndex(offset); byteCount > 0; s++) {
			final int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
			final int stripSize = Math.min(byteCount, (this.directory[s] - segmentOffset) + segmentOffset - offset);
			final int segmentPos = (offset - segmentOffset) + this.directory[this.segments.length + s];
			if (!Util.arrayRangeEquals(this.segments[s], segmentPos, other, otherOffset, stripSize)) {
				return false;
			}
			offset += stripSize;
			otherOffset += stripSize;
			byteCount -= stripSize;
		}

		return true;
	}

	@Override
	public String utf8() {
		return this.toByteString().utf8();
	}

	@Override
	public String toString() {
		return this.toByteString().toString();
	}

	@Override
	public boolean equals(final Object o) {
		// Comparing sizes first avoids scanning when lengths differ.
		return o == this ? true : o instanceof ByteString && (((ByteString) o).size() == this.size()) && this.rangeEquals(0, (ByteString) o, 0, this.size());
	}

	@Override
	public byte[] toByteArray() {
		final byte[] result = new byte[this.directory[this.segments.length - 1]];
		int offset = 0;
		for (int s = 0, segmentsLength = this.segments.length; s < segmentsLength; s++) {
			final int pos = this.directory[segmentsLength + s];
			final int limit = this.directory[s];
			System.arraycopy(this.segments[s], pos, result, offset, limit - offset);
			offset = limit;
		}
		return result;
	}

	@Override
	public int hashCode() {
		// A zero hash counts as not computed, so content whose hash really is zero is recomputed
		// on each call.
		int result = this.hash;
		if (result != 0) {
			return result;
		}
		result = 1;
		for (int s = 0, offset = 0, segmentsLength = this.segments.length; s < segmentsLength; s++) {
			final byte[] segment = this.segments[s];
			final int pos = this.directory[segmentsLength + s];
			final int limit = this.directory[s];
			final int segmentSize = limit - offset;
			offset = limit;
			for (int i = pos, segmentLimit = pos + segmentSize; i < segmentLimit; i++) {
				// Folds bytes as result * 31 + byte over the whole content, segment by segment, in
				// order.
				result = (31 * result) + segment[i];
			}
		}
		this.hash = result;
		return result;
	}
}
