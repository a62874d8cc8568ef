// Stand-in for the uka.transport marshalling library, which no registry serves: a small
// working replacement with only the members this project calls.
package uka.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Writes objects to a stream. A Transportable is written as its class name followed by what its
 * own marshal writes; any other value goes through Java serialization. An object written a second
 * time is written as a reference to the first.
 */
public class MarshalStream {

    static final byte NULL = 0;
    static final byte REFERENCE = 1;
    static final byte TRANSPORTABLE = 2;
    static final byte SERIALIZED = 3;

    private final OutputStream out;
    private final Map<Object, Integer> written = new IdentityHashMap<>();
    private byte[] buffer = new byte[256];
    private int position;

    public MarshalStream(OutputStream out) {
        this.out = out;
    }

    /** Makes room for n bytes at the current position. */
    public void reserve(int n) {
        if (position + n > buffer.length) {
            byte[] larger = new byte[Math.max(buffer.length * 2, position + n)];
            System.arraycopy(buffer, 0, larger, 0, position);
            buffer = larger;
        }
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getPosition() {
        return position;
    }

    /** Takes the n bytes written at the current position. */
    public void deliver(int n) {
        position += n;
    }

    public void writeObject(Object obj) throws IOException {
        if (obj instanceof Replaceable) {
            obj = ((Replaceable) obj).writeReplace();
        }
        if (obj == null) {
            writeByte(NULL);
            return;
        }
        Integer id = written.get(obj);
        if (id != null) {
            writeByte(REFERENCE);
            writeInt(id.intValue());
            return;
        }
        written.put(obj, Integer.valueOf(written.size()));
        if (obj instanceof Transportable) {
            writeByte(TRANSPORTABLE);
            writeBytes(obj.getClass().getName().getBytes(StandardCharsets.UTF_8));
            ((Transportable) obj).marshal(this);
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream objects = new ObjectOutputStream(bytes)) {
                objects.writeObject(obj);
            }
            writeByte(SERIALIZED);
            writeBytes(bytes.toByteArray());
        }
    }

    /** Writes what was delivered so far to the underlying stream. */
    public void flush() throws IOException {
        out.write(buffer, 0, position);
        position = 0;
        out.flush();
    }

    private void writeByte(byte b) {
        reserve(1);
        buffer[position++] = b;
    }

    private void writeInt(int value) {
        reserve(4);
        position = BasicIO.insert(buffer, position, value);
    }

    private void writeBytes(byte[] bytes) {
        writeInt(bytes.length);
        reserve(bytes.length);
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }
}
