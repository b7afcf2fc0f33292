package app.buffer;

import java.io.Closeable;
import java.io.IOException;

/**
 * Origin of bytes read into a Buffer2. It is closable and has its own Timeout.
 */
public interface Source extends Closeable {

    /**
     * 从此来源读取字节到 {@code sink}.
     *
     * @param byteCount 读取的字节最大数量
     */
    long read(Buffer2 sink, long byteCount) throws IOException;

    /** Returns the timeout for this source. */
    Timeout timeout();

    @Override
    void close() throws IOException;
}
