package streamoutput;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes through to the wrapped stream; closing it closes the wrapped stream.
 */
public class WrappedOutputStream extends FilterOutputStream {

    public WrappedOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
    }
}
