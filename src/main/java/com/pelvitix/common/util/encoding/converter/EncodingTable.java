package com.pelvitix.common.util.encoding.converter;

/**
 * Two-level char-to-byte map. Chars 0..65535 are split into 256 slots of 256 bytes, and a slot is
 * allocated only on its first put.
 */
class EncodingTable {

    // Default byte that is put to mapping if String-Encoding does not know char.
    byte defaultByte;

    public EncodingTable(byte defaultByte) {
        this.defaultByte = defaultByte;
    }
    /**
     * Table with all supported char - byte encodings.
     * <br>Splitted in 256 slots, each slot being a byte-array with 256 bytes.
     * <br> Index in array = char. Value = byte
     * <br><u>Example:</u> <br>unicode for "A" = 65. <br>ANSI-1252 encoding for "A" = 65.
     * <br><u>Important:</u> Index of slot aready is unicode, because
     * java chars are unicode.<br> --> you can access table by using unicode char index.
     */
    Object[] table = new Object[256];
    /**
     * Returns byte at index character unicode as int.
     */
    public int get(int characterUnicode) {
        // Returns the stored byte sign-extended, so bytes 0x80..0xFF come back negative. For
        // example, char 321 reads slot 1, position 65.
        byte[] subTable = (byte[]) table[getSlot(characterUnicode)];
        if (subTable!=null)
            return subTable[getPosition(characterUnicode)];
        else
            return defaultByte;
    }
    private int getSlot(int unicode) {
        return unicode / 256;
    }
    private int getPosition(int unicode) {
        return unicode % 256;
    }
    public void put(int characterUnicode, int b) {
        byte[] subTable = (byte[]) table[getSlot(characterUnicode)];
        if (subTable==null) {
            // lazy-initialization of subtables
            subTable = new byte[256];
            // Filled with defaultByte so that unset positions in a new slot answer the same as a
            // missing slot.
            for (int i = 0; i < 256; i++)
                subTable[i] = defaultByte;
        }
        table[getSlot(characterUnicode)] = subTable;
        subTable[getPosition(characterUnicode)] = (byte) b;
    }
}
