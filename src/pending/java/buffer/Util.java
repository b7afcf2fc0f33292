package app.buffer;

import java.nio.charset.Charset;

public final class Util {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * There is no bounds check: a range past either array throws ArrayIndexOutOfBoundsException,
     * and a byteCount of zero or less returns true.
     */
    public static boolean arrayRangeEquals(
            byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long byteCount) {
        // ORing the two values sets the sign bit if either is negative. Comparing against
        // arrayLength - offset avoids overflow in offset + byteCount. For example, size 10, offset
        // 8 and byteCount 3 throws because 2 < 3.
        if ((offset | byteCount) < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, byteCount));
        }
    }
}
