/*
 * Names a field and maps annotation classes to annotation objects for it. equals compares the name
 * and the map, and hashCode mixes the same two, so equal descriptors hash alike and work as map
 * keys.
 */
package app.encode;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    /*
     * 创建只有名字、没有属性的描述符
     */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public final Annotation getAnnotation(Class cls) {
        // Returns null when cls has no entry; a stored value that is not an Annotation makes the
        // cast throw.
        return (Annotation) this.properties.get(cls);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) obj;
        if (!this.name.equals(that.name) || !this.properties.equals(that.properties)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Computes name.hashCode() * 31 + properties.hashCode() from the same fields that equals
        // compares.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
