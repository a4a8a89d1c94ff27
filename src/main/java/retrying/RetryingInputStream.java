package retrying;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads through to the wrapped stream, trying a failed read again up to MAX_RETRIES times before
 * its IOException is thrown. Closing closes the wrapped stream.
 */
public class RetryingInputStream extends FilterInputStream {
    private static final int MAX_RETRIES = 3;

    public RetryingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        for (int tries = 0; ; tries++) {
            try {
                return super.read();
            } catch (IOException e) {
                if (tries >= MAX_RETRIES) throw e;
            }
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        for (int tries = 0; ; tries++) {
            try {
                return super.read(b, off, len);
            } catch (IOException e) {
                if (tries >= MAX_RETRIES) throw e;
            }
        }
    }
}
