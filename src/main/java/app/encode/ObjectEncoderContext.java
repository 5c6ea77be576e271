/*
 * Declares add overloads that store an int, long, Object, boolean or double under a field
 * descriptor; each returns a context, so calls can be chained.
 */
package app.encode;

import java.io.IOException;

public interface ObjectEncoderContext {

    ObjectEncoderContext add(FieldDescriptor fd, int value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fd, long value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fd, Object value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fd, boolean value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fd, double value) throws IOException;
}
