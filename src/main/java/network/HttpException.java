package network;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * An HTTP answer with an error status, with the headers it came with.
 */
public class HttpException extends IOException {

    public final Map<String, List<String>> headers;

    public HttpException(String message, Map<String, List<String>> headers) {
        super(message);
        this.headers = headers;
    }
}
