package app.buffer;

import java.util.Arrays;

/**
 * Byte string whose bytes stay in the data arrays of a Buffer2's segments instead of one
 * contiguous array.
 */
public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    /**
     * The first segments.length entries are cumulative end offsets; the rest are start positions
     * within each array. Two segments holding 5 bytes from index 3 and 7 bytes from index 0 give
     * {5, 12, 3, 0}.
     */
    public final transient int[] directory;

    public SegmentedByteString(Buffer2 buffer, int byteCount) {
        super(null);
        // Throws if byteCount is negative or exceeds buffer.size, so neither walk below can run
        // past the buffer's last segment.
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        int offset = 0;
        int segmentCount = 0;

        // The first pass only counts how many segments are needed to cover byteCount bytes.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment. Unexpected!
            }

            offset += s.limit - s.pos;
            segmentCount++;
        }

        segments = new byte[segmentCount][];
        directory = new int[segmentCount * 2];

        offset = 0;
        segmentCount = 0;

        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            segments[segmentCount] = s.data;
            offset += s.limit - s.pos;
            // Report at most byteCount bytes, even if the segment holds more.
            if (offset > byteCount) offset = byteCount;
            directory[segmentCount] = offset;
            directory[segments.length + segmentCount] = s.pos;
            // This string now keeps a reference to s.data, so the segment is flagged as shared.
            s.shared = true;
            segmentCount++;
        }
    }

    @Override public String utf8() {
        // Each delegated call builds a fresh contiguous copy first, and the copy is not kept.
        return byteString().utf8();
    }

    @Override public String base64() {
        return byteString().base64();
    }

    @Override public boolean equals(Object o) {
        // Sizes are compared first, so rangeEquals then covers the whole of both strings.
        return o == this || o instanceof ByteString && ((ByteString) o).size() == size()
                && rangeEquals(0, (ByteString) o, 0, size());
    }

    @Override public int hashCode() {
        int result = hash;
        // Zero means not yet computed, so a real hash of zero is recomputed on every call.
        if (result != 0) return result;

        // This is the same formula as Arrays.hashCode(byte[]) over the bytes in order, so segment
        // boundaries do not change the result.
        result = 1;

        for (int s = 0, segmentCount = segments.length, offset = 0; s < segmentCount; s++) {
            byte[] segment = segments[s];
            // Despite its name, limit holds the segment's start position.
            int limit = directory[segmentCount + s];
            // Start plus this segment's byte count. With {5, 12, 3, 0}, segment 1 runs from index
            // 0 to 12 - 5 + 0 = 7.
            int segmentLimit = directory[s] - offset + limit;
            for (int i = limit; i < segmentLimit; i++) {
                result = 31 * result + segment[i];
            }
            offset = directory[s];
        }

        hash = result;
        return result;
    }

    @Override public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Out-of-range offsets yield false instead of throwing.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        for (int s = segment(offset); byteCount > 0; s++) {
            int segmentOffset = s == 0 ? 0 : directory[s - 1];
            // This reduces to the bytes left in segment s after offset, capped by byteCount.
            int stepSize = Math.min(byteCount, directory[s] - segmentOffset + segmentOffset - offset);
            // With {5, 12, 3, 0} and offset 7, s is 1 and segmentOffset is 5. Up to 5 bytes are
            // compared, starting at index 2.
            int segmentPos = offset - segmentOffset + directory[segments.length + s];
            if (!other.rangeEquals(otherOffset, segments[s], segmentPos, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
        }
        return true;
    }

    @Override public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0
                || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int s = segment(offset); byteCount > 0; s++) {
            int segmentOffset = s == 0 ? 0 : directory[s - 1];
            int stepSize = Math.min(byteCount, directory[s] - segmentOffset + segmentOffset - offset);
            int segmentPos = offset - segmentOffset + directory[segments.length + s];
            if (!Util.arrayRangeEquals(segments[s], segmentPos, other, otherOffset, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
        }
        return true;
    }

    @Override public byte getByte(int pos) {
        // Throws ArrayIndexOutOfBoundsException unless pos is in [0, size()).
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int s = segment(pos);
        int segmentOffset = s == 0 ? 0 : directory[s - 1];
        int segmentPos = directory[segments.length + s];
        return segments[s][pos - segmentOffset + segmentPos];
    }

    @Override public int size() {
        return directory[segments.length - 1];
    }

    public byte[] toByteArray() {
        byte[] result = new byte[directory[segments.length - 1]];
        int segmentCount = segments.length;
        for (int s = 0, pos = 0; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];
            System.arraycopy(
                    segments[s], segmentPos, result, pos, nextSegmentOffset - pos);
            pos = nextSegmentOffset;
        }
        return result;
    }

    /** Returns a copy as a non-segmented byte string. */
    public final ByteString byteString() {
        return new ByteString(toByteArray());
    }

    @Override public String toString() {
        return byteString().toString();
    }

    @Override public ByteString substring(int beginIndex, int endIndex) {
        return byteString().substring(beginIndex, endIndex);
    }

    @Override public ByteString toAsciiLowercase() {
        return byteString().toAsciiLowercase();
    }

    @Override public String hex() {
        return byteString().hex();
    }

    @Override public void write(Buffer2 buffer) {
        int s = 0;
        int offset = 0;
        int segmentCount = segments.length;
        while (s < segmentCount) {

            int pos = directory[segmentCount + s];
            int limit = directory[s];
            int byteCount = limit - offset;
            // Wraps the stored array; pos through pos + byteCount is exactly this segment's share.
            Segment segment = new Segment(segments[s], pos, pos + byteCount);

            // The list is circular: a lone segment points to itself, and head.prev is the last
            // segment.
            if (buffer.head == null) {
                segment.prev = segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }

            s++;
            offset = limit;
        }

        buffer.size += offset;
    }

    /**
     * Returns the index of the segment that contains the byte at {@code pos} of this byte string.
     *
     * <p>If the byte is not contained in any segment - which happens when this returns {@code
     * segments.length} - this byte string is exhausted.
     */
    public final int segment(int pos) {
        // End offsets are exclusive, so the byte at pos lies in the first segment whose end is at
        // least pos + 1. With ends {5, 12}, pos 4 gives 0, pos 5 gives 1, and pos 12 gives 2.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }
}
