// Stand-in for the uka.transport marshalling library, which no registry serves: a small
// working replacement with only the members this project calls.
package uka.transport;

/** Big-endian primitives in a byte array; each insert returns the position after it. */
public final class BasicIO {

    private BasicIO() {
    }

    public static int insert(byte[] buffer, int pos, int value) {
        buffer[pos] = (byte) (value >>> 24);
        buffer[pos + 1] = (byte) (value >>> 16);
        buffer[pos + 2] = (byte) (value >>> 8);
        buffer[pos + 3] = (byte) value;
        return pos + 4;
    }

    public static int insert(byte[] buffer, int pos, boolean value) {
        buffer[pos] = (byte) (value ? 1 : 0);
        return pos + 1;
    }

    public static int extractInt(byte[] buffer, int pos) {
        return ((buffer[pos] & 0xff) << 24) | ((buffer[pos + 1] & 0xff) << 16)
                | ((buffer[pos + 2] & 0xff) << 8) | (buffer[pos + 3] & 0xff);
    }

    public static boolean extractBoolean(byte[] buffer, int pos) {
        return buffer[pos] != 0;
    }
}
