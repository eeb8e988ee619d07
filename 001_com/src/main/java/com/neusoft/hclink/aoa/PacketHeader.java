/*
 * Models a fixed 512-byte binary header that begins with the four characters !BIN, followed by
 * big-endian int fields named after their byte offsets. parse fills the fields from a received
 * array, and copyFrom copies every field from another instance. toBytes writes the fields back
 * into one internal buffer that is reused on every call. Offsets 100 and 104 are never taken from
 * received data; parse fills them from presetAt100 and presetAt104, so those presets must be set
 * before parse for their values to reach toBytes.
 */
package com.neusoft.hclink.aoa;

public class PacketHeader {

    public int valueAt4;
    /**
     * Written as the first four bytes, with each char cast to a byte. parse never reads it back,
     * so it keeps its constructor value.
     */
    public char[] magic = new char[4];
    public int valueAt8;
    /**
     * Written at offset 12 and read from there by parse. The buffer is allocated from this value
     * only once, in the constructor, so later changes do not resize buffer.
     */
    public int bufferSize;
    public int valueAt16;
    public int valueAt20;
    public int valueAt24;
    public int valueAt28;
    /**
     * Raw bytes at offsets 32 to 63, copied byte by byte rather than decoded.
     */
    public byte[] bytesAt32 = new byte[32];
    public int valueAt64;
    public int valueAt68;
    public int valueAt72;
    public int valueAt76;
    public int valueAt80;
    public int valueAt84;
    public int valueAt88;
    /**
     * Local-only values with no wire offset of their own. parse copies them into valueAt100 and
     * valueAt104, which toBytes then writes.
     */
    public int presetAt100;
    public int presetAt104;
    public int valueAt92;
    public int valueAt96;
    public int valueAt100;
    public int valueAt104;
    public int valueAt108;
    public int valueAt112;
    public int valueAt116;
    public int valueAt120;
    public int valueAt124;
    public int valueAt128;
    public int valueAt132;
    public int valueAt136;
    public int valueAt140;
    public int valueAt144;
    public int valueAt148;
    public int valueAt152;
    public int valueAt156;
    public int valueAt160;
    public int valueAt164;
    public int valueAt168;
    public int valueAt172;
    public int valueAt176;

    /**
     * Reused output array: every toBytes call overwrites and returns this same array, so a caller
     * that kept an earlier result sees it change.
     */
    byte[] buffer;

    /**
     * Sets the values that toBytes writes before any parse: 1 at offset 4, 512 at offset 12, and
     * 64, 28 and 88 at offsets 16, 20 and 24. All other ints start at 0.
     */
    PacketHeader() {

        this.magic[0] = '!';
        this.magic[1] = 'B';
        this.magic[2] = 'I';
        this.magic[3] = 'N';

        this.valueAt4 = 1;

        this.valueAt16 = 64;
        this.valueAt20 = 28;
        this.valueAt24 = 88;
        this.bufferSize = 512;

        this.buffer = new byte[this.bufferSize];
        this.bytesAt32 = new byte[32];
    }

    /**
     * magic and bytesAt32 are filled element by element, so this header keeps its own arrays.
     * buffer is not copied.
     */
    public void copyFrom(PacketHeader other) {
        for (int index = 0; index < 4; index++) {
            this.magic[index] = other.magic[index];
        }
        this.valueAt4 = other.valueAt4;
        this.valueAt8 = other.valueAt8;
        this.bufferSize = other.bufferSize;
        this.valueAt16 = other.valueAt16;
        this.valueAt20 = other.valueAt20;
        this.valueAt24 = other.valueAt24;
        this.valueAt28 = other.valueAt28;
        for (int index = 0; index < 32; index++) {
            this.bytesAt32[index] = other.bytesAt32[index];
        }
        this.valueAt64 = other.valueAt64;
        this.valueAt68 = other.valueAt68;
        this.valueAt72 = other.valueAt72;
        this.valueAt76 = other.valueAt76;
        this.valueAt80 = other.valueAt80;
        this.valueAt84 = other.valueAt84;
        this.valueAt88 = other.valueAt88;
        this.presetAt100 = other.presetAt100;
        this.presetAt104 = other.presetAt104;
        this.valueAt92 = other.valueAt92;
        this.valueAt96 = other.valueAt96;
        this.valueAt100 = other.valueAt100;
        this.valueAt104 = other.valueAt104;
        this.valueAt108 = other.valueAt108;
        this.valueAt112 = other.valueAt112;
        this.valueAt116 = other.valueAt116;
        this.valueAt120 = other.valueAt120;
        this.valueAt124 = other.valueAt124;
        this.valueAt128 = other.valueAt128;
        this.valueAt132 = other.valueAt132;
        this.valueAt136 = other.valueAt136;
        this.valueAt140 = other.valueAt140;
        this.valueAt144 = other.valueAt144;
        this.valueAt148 = other.valueAt148;
        this.valueAt152 = other.valueAt152;
        this.valueAt156 = other.valueAt156;
        this.valueAt160 = other.valueAt160;
        this.valueAt164 = other.valueAt164;
        this.valueAt168 = other.valueAt168;
        this.valueAt172 = other.valueAt172;
        this.valueAt176 = other.valueAt176;
    }

    /**
     * Needs data of at least 180 bytes, because the last field read sits at offsets 176 to 179; a
     * shorter array throws ArrayIndexOutOfBoundsException. Offsets 0 to 3 are skipped.
     */
    public void parse(final byte[] data) {
        this.valueAt4 = ByteUtils.readInt(data, 4);
        this.valueAt8 = ByteUtils.readInt(data, 8);
        this.bufferSize = ByteUtils.readInt(data, 12);
        this.valueAt16 = ByteUtils.readInt(data, 16);
        this.valueAt20 = ByteUtils.readInt(data, 20);
        this.valueAt24 = ByteUtils.readInt(data, 24);
        this.valueAt28 = ByteUtils.readInt(data, 28);
        int start = 32;
        for (int index = 0; index < 32; index++) {
            this.bytesAt32[index] = data[(index + start)];
        }
        this.valueAt64 = ByteUtils.readInt(data, 64);
        this.valueAt68 = ByteUtils.readInt(data, 68);
        this.valueAt72 = ByteUtils.readInt(data, 72);
        this.valueAt76 = ByteUtils.readInt(data, 76);
        this.valueAt80 = ByteUtils.readInt(data, 80);
        this.valueAt84 = ByteUtils.readInt(data, 84);
        this.valueAt88 = ByteUtils.readInt(data, 88);
        this.valueAt92 = ByteUtils.readInt(data, 92);
        this.valueAt96 = ByteUtils.readInt(data, 96);
        // 偏移100和104处的值不从数据中读取，而是取本地保存的值
        this.valueAt100 = this.presetAt100;
        this.valueAt104 = this.presetAt104;
        this.valueAt108 = ByteUtils.readInt(data, 108);
        this.valueAt112 = ByteUtils.readInt(data, 112);
        this.valueAt116 = ByteUtils.readInt(data, 116);
        this.valueAt120 = ByteUtils.readInt(data, 120);
        this.valueAt124 = ByteUtils.readInt(data, 124);
        this.valueAt128 = ByteUtils.readInt(data, 128);
        this.valueAt132 = ByteUtils.readInt(data, 132);
        this.valueAt136 = ByteUtils.readInt(data, 136);
        this.valueAt140 = ByteUtils.readInt(data, 140);
        this.valueAt144 = ByteUtils.readInt(data, 144);
        this.valueAt148 = ByteUtils.readInt(data, 148);
        this.valueAt152 = ByteUtils.readInt(data, 152);
        this.valueAt156 = ByteUtils.readInt(data, 156);
        this.valueAt160 = ByteUtils.readInt(data, 160);
        this.valueAt164 = ByteUtils.readInt(data, 164);
        this.valueAt168 = ByteUtils.readInt(data, 168);
        this.valueAt172 = ByteUtils.readInt(data, 172);
        this.valueAt176 = ByteUtils.readInt(data, 176);
    }

    /**
     * Zeroes the buffer, then writes the fields in offset order, with each writeInt returning the
     * next offset. After the seven ints that start at offset 4, the offset is 32. The 32 raw bytes
     * move it to 64, and the final int lands at 176 to 179, so bytes 180 to 511 stay zero.
     */
    public byte[] toBytes() {
        // The bound is fixed at 512 rather than buffer.length, so it relies on the constructor's
        // 512-byte buffer.
        for (int index = 0; index < 512; index++) {
            this.buffer[index] = 0;
        }
        this.buffer[0] = (byte) this.magic[0];
        this.buffer[1] = (byte) this.magic[1];
        this.buffer[2] = (byte) this.magic[2];
        this.buffer[3] = (byte) this.magic[3];
        int offset = ByteUtils.writeInt(this.valueAt4, this.buffer, 4);
        offset = ByteUtils.writeInt(this.valueAt8, this.buffer, offset);
        offset = ByteUtils.writeInt(this.bufferSize, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt16, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt20, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt24, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt28, this.buffer, offset);
        for (int index = 0; index < 32; index++) {
            this.buffer[(index + offset)] = this.bytesAt32[index];
        }
        // writeInt does not cover the raw bytes, so the offset is moved by 32 by hand, taking it
        // from 32 to 64.
        offset = 32 + offset;
        offset = ByteUtils.writeInt(this.valueAt64, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt68, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt72, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt76, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt80, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt84, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt88, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt92, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt96, this.buffer, offset);
        // Writes the values that parse copied from presetAt100 and presetAt104.
        offset = ByteUtils.writeInt(this.valueAt100, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt104, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt108, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt112, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt116, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt120, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt124, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt128, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt132, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt136, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt140, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt144, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt148, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt152, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt156, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt160, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt164, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt168, this.buffer, offset);
        offset = ByteUtils.writeInt(this.valueAt172, this.buffer, offset);
        // The return value is ignored because this is the last field.
        ByteUtils.writeInt(this.valueAt176, this.buffer, offset);
        return this.buffer;
    }
}
