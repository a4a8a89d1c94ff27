package app.prefs.di;

import C7.Encoder;
import C7.Decoder;
import D7.DatabaseHandle;

/**
 * Maps a request handle to an encoder result and a decoder result to another decoder result.
 */
public interface RequestMapper {
    Encoder.Result mapRequest(DatabaseHandle request);

    Decoder.Result mapResponse(Decoder.Result response);
}
