// Stand-in for the uka.transport marshalling library, which no registry serves: a small
// working replacement with only the members this project calls.
package uka.transport;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads back what a MarshalStream wrote. */
public class UnmarshalStream {

    private final DataInputStream in;
    private final List<Object> read = new ArrayList<>();
    private byte[] buffer = new byte[256];
    private int position;
    private int filled;

    public UnmarshalStream(InputStream in) {
        this.in = new DataInputStream(in);
    }

    /** Makes the next n bytes available in the buffer from the current position on. */
    public void request(int n) throws IOException {
        if (position + n > buffer.length) {
            byte[] larger = new byte[Math.max(buffer.length * 2, position + n)];
            System.arraycopy(buffer, 0, larger, 0, filled);
            buffer = larger;
        }
        if (position + n > filled) {
            in.readFully(buffer, filled, position + n - filled);
            filled = position + n;
        }
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getPosition() {
        return position;
    }

    /** Consumes n bytes that were requested. */
    public void accept(int n) {
        position += n;
    }

    public Object readObject() throws IOException, ClassNotFoundException {
        byte tag = readByte();
        switch (tag) {
        case MarshalStream.NULL:
            return null;
        case MarshalStream.REFERENCE:
            return read.get(readInt());
        case MarshalStream.TRANSPORTABLE:
            return readTransportable(new String(readBytes(), StandardCharsets.UTF_8));
        case MarshalStream.SERIALIZED:
            int slot = reserveSlot();
            try (ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(readBytes()))) {
                Object obj = objects.readObject();
                read.set(slot, obj);
                return obj;
            }
        default:
            throw new StreamCorruptedException("unknown tag " + tag);
        }
    }

    private Object readTransportable(String className) throws IOException, ClassNotFoundException {
        int slot = reserveSlot();
        Transportable obj;
        try {
            obj = (Transportable) Class.forName(className).getConstructor(UnmarshalStream.class).newInstance(this);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new IOException("cannot unmarshal " + className, cause);
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot unmarshal " + className, e);
        }
        read.set(slot, obj);
        obj.unmarshalReferences(this);
        return obj;
    }

    private int reserveSlot() {
        read.add(null);
        return read.size() - 1;
    }

    private byte readByte() throws IOException {
        request(1);
        return buffer[position++];
    }

    private int readInt() throws IOException {
        request(4);
        int value = BasicIO.extractInt(buffer, position);
        position += 4;
        return value;
    }

    private byte[] readBytes() throws IOException {
        int length = readInt();
        request(length);
        byte[] bytes = new byte[length];
        System.arraycopy(buffer, position, bytes, 0, length);
        position += length;
        return bytes;
    }
}
