// Stand-in for the uka.transport marshalling library, which no registry serves: a small
// working replacement with only the members this project calls.
package uka.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.IdentityHashMap;
import java.util.Map;

/** Deep-clones a graph of objects, copying each object once. */
public class DeepClone {

    private final Map<Object, Object> copies = new IdentityHashMap<>();

    /** Records the copy made of an original, so that later references to it share that copy. */
    public void add(Object original, Object copy) {
        copies.put(original, copy);
    }

    public Object doDeepClone(Object obj) throws CloneNotSupportedException {
        if (obj == null || obj instanceof String || obj instanceof Number || obj instanceof Boolean
                || obj instanceof Character || obj instanceof Enum) {
            return obj;
        }
        Object copy = copies.get(obj);
        if (copy != null) {
            return copy;
        }
        if (obj instanceof Transportable) {
            return ((Transportable) obj).deepClone(this);
        }
        if (!(obj instanceof Serializable)) {
            throw new CloneNotSupportedException(obj.getClass().getName());
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(obj);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                copy = in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new CloneNotSupportedException(e.toString());
        }
        add(obj, copy);
        return copy;
    }
}
