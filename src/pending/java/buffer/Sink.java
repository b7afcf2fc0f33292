package app.buffer;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Destination for bytes taken from a Buffer2. It is flushable and closable and has its own
 * Timeout.
 */
public interface Sink extends Closeable, Flushable {

    /**
     * 将字节从 {@code source} 复制给此接收端.
     *
     * @param source 数据的来源
     * @param byteCount 复制的字节数
     */
    void write(Buffer2 source, long byteCount) throws IOException;

    /** 推送所有缓冲数据至最终目的地. */
    @Override
    void flush() throws IOException;
    /**
     * Returns the timeout for this sink.
     */
    Timeout timeout();

    @Override
    void close() throws IOException;
}
