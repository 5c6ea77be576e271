/*
 * Declares one method that encodes a data object using a context object.
 */
package app.encode;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object data, Object context) throws IOException;
}
