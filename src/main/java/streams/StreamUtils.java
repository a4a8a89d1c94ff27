package streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies and reads streams in buffers. Neither method closes the streams.
 */
public final class StreamUtils {

    private static final int BUFFER_SIZE = 8192;

    private StreamUtils() {
    }

    /**
     * Copies everything left in input to output; returns the number of bytes copied.
     */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            total += read;
        }
        output.flush();
        return total;
    }

    /**
     * Reads until buffer is full or the stream ends, so every chunk but the last is a whole
     * buffer. Returns the bytes read, or -1 when the stream had already ended.
     */
    public static int readChunk(InputStream input, byte[] buffer) throws IOException {
        int filled = 0;
        while (filled < buffer.length) {
            int read = input.read(buffer, filled, buffer.length - filled);
            if (read == -1) {
                break;
            }
            filled += read;
        }
        return filled == 0 && buffer.length > 0 ? -1 : filled;
    }
}
