/*
 * Splits a file stream into lines through an 8192-byte buffer and accepts only the
 * CacheUtil.CHARSET charset. readLine and close both lock on the stream. A null buffer marks the
 * reader closed, so a repeated close does nothing and later reads throw IOException.
 */
package app.cache.disk;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads '\n'-terminated lines (an optional preceding '\r' is dropped) from an {@link InputStream}.
 */
public final class LineReader implements Closeable {
    public final InputStream in;
    public final Charset charset;
    public byte[] buffer;
    public int pos;
    public int end;

    public LineReader(FileInputStream inputStream, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        if (!charset.equals(CacheUtil.CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.in = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    @Override
    public final void close() throws IOException {
        synchronized (in) {
            if (buffer != null) {
                buffer = null;
                in.close();
            }
        }
    }

    // Reads the next line, without its terminator.
    public final String readLine() throws IOException {
        synchronized (in) {
            byte[] buf = buffer;
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // An exhausted buffer is refilled first; end of stream at this point throws
            // EOFException rather than returning null.
            if (pos >= end) {
                int read = in.read(buffer, 0, buf.length);

                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
            }

            // 在缓冲区中查找 '\n'
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    int start = pos;
                    String res;

                    // 处理 CR LF (\r\n) 情况
                    if (i != start && buffer[i - 1] == '\r') {
                        res = new String(buffer, start, i - start - 1, charset.name());
                    } else {
                        res = new String(buffer, start, i - start, charset.name());
                    }

                    pos = i + 1; // 消耗掉 \n
                    return res;
                }
            }

            // 缓冲区中找不到，改用 LineBufferStream 累积
            // 默认大小 end - pos + 80
            LineBufferStream out = new LineBufferStream(this, end - pos + 80);

            while (true) {
                // 将当前缓冲区剩余部分写入
                out.write(buffer, pos, end - pos);
                // If the read below throws, an end of -1 keeps pos >= end, so the next readLine
                // refills the buffer instead of copying bytes already written to out a second
                // time.
                end = -1;

                int read = in.read(buffer, 0, buffer.length);
                // A stream that ends mid-line throws EOFException, and the partial line held in
                // out is dropped.
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
                // In a refilled chunk the search starts at 0; the bytes before '\n' are appended
                // and pos moves past it.
                for (int i = 0; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        int start = pos;
                        if (i != start) {
                            out.write(buffer, start, i - start);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
