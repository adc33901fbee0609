// Stand-in for the ads SDK's network-log writer: writes a request body as JSON.
package netlog;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonPayloadWriter {
    void writeRequestBody(JsonWriter writer) throws IOException;
}
