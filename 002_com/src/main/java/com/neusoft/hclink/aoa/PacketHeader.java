/*
 * Holds the fields of a 512-byte binary header and converts them to and from bytes. toBytes clears
 * its reused buffer and writes the four magic characters at 0-3, seven big-endian ints at 4-31,
 * the 32-byte digest at 32-63 and twenty-nine ints at 64-179. fromBytes reads the same offsets
 * back, skipping the magic and bytes 100-107.
 */
package com.neusoft.hclink.aoa;

public final class PacketHeader
{
  /**
   * toBytes casts each char to a byte, so only its low eight bits reach the buffer; fromBytes
   * never reads these four bytes back.
   */
  public char[] magic = new char[4];
  public int version;
  public int typeCode;
  /**
   * Sizes buffer in the constructor only; toBytes always clears exactly 512 bytes, and a larger
   * value read by fromBytes does not grow the buffer.
   */
  public int packetSize;
  public int headerLength;
  public int reserved1;
  public int reserved2;
  public int sessionId;
  /**
   * Copied to and from offsets 32-63 of the packet.
   */
  public byte[] digest;
  public int entry64;
  public int entry68;
  public int entry72;
  public int entry76;
  public int entry80;
  public int entry84;
  public int entry88;
  public int entry92;
  public int entry96;
  // values taken over as entry100 and entry104 when parsing
  public int extraQ;
  public int extraR;
  public int entry100;
  public int entry104;
  public int entry108;
  public int entry112;
  public int entry116;
  public int entry120;
  public int entry124;
  public int entry128;
  public int entry132;
  public int entry136;
  public int entry140;
  public int entry144;
  public int entry148;
  public int entry152;
  public int entry156;
  public int entry160;
  public int entry164;
  public int entry168;
  public int entry172;
  public int entry176;
  /**
   * Reused by every toBytes call, so the array it returns is overwritten by the next call; a
   * caller that keeps it must copy it first.
   */
  byte[] buffer;
  
  /**
   * Starts with version 1, headerLength 64, packetSize 512 and two fixed reserved values;
   * typeCode, sessionId and every entry start at 0.
   */
  PacketHeader()
  {
	this.digest = new byte[32];
    this.magic[0] = '!';
    this.magic[1] = 'B';
    this.magic[2] = 'I';
    this.magic[3] = 'N';
    this.version = 1;
    this.headerLength = 64;
    this.reserved1 = 28;
    this.reserved2 = 88;
    this.packetSize = 512;
    this.buffer = new byte[this.packetSize];
    this.digest = new byte[32];
  }

  public final byte[] toBytes()
  {
    int i = 0;
    // Clearing all 512 bytes first means fields left at zero and the unused tail bytes 180-511 go
    // out as zeros.
    for (int j = 0; j < 512; j++)
      this.buffer[j] = 0;
      this.buffer[0] = (byte)this.magic[0];
      this.buffer[1] = (byte)this.magic[1];
      this.buffer[2] = (byte)this.magic[2];
      this.buffer[3] = (byte)this.magic[3];
      // Each writeInt returns the next offset, so after sessionId i is 32, where the digest
      // begins.
      i = ByteUtil.writeInt(this.version, this.buffer, 4);
      i = ByteUtil.writeInt(this.typeCode, this.buffer, i);
      i = ByteUtil.writeInt(this.packetSize, this.buffer, i);
      i = ByteUtil.writeInt(this.headerLength, this.buffer, i);
      i = ByteUtil.writeInt(this.reserved1, this.buffer, i);
      i = ByteUtil.writeInt(this.reserved2, this.buffer, i);
      i = ByteUtil.writeInt(this.sessionId, this.buffer, i);
    for (int k = 0; ; k++)
    {
      if (k >= 32)
      {
        // i still points at 32 while the digest is copied, so i + 32 skips past it to offset 64.
        i = ByteUtil.writeInt(this.entry64, this.buffer, i + 32);
        i = ByteUtil.writeInt(this.entry68, this.buffer, i);
        i = ByteUtil.writeInt(this.entry72, this.buffer, i);
        i = ByteUtil.writeInt(this.entry76, this.buffer, i);
        i = ByteUtil.writeInt(this.entry80, this.buffer, i);
        i = ByteUtil.writeInt(this.entry84, this.buffer, i);
        i = ByteUtil.writeInt(this.entry88, this.buffer, i);
        i = ByteUtil.writeInt(this.entry92, this.buffer, i);
        i = ByteUtil.writeInt(this.entry96, this.buffer, i);
        i = ByteUtil.writeInt(this.entry100, this.buffer, i);
        i = ByteUtil.writeInt(this.entry104, this.buffer, i);
        i = ByteUtil.writeInt(this.entry108, this.buffer, i);
        i = ByteUtil.writeInt(this.entry112, this.buffer, i);
        i = ByteUtil.writeInt(this.entry116, this.buffer, i);
        i = ByteUtil.writeInt(this.entry120, this.buffer, i);
        i = ByteUtil.writeInt(this.entry124, this.buffer, i);
        i = ByteUtil.writeInt(this.entry128, this.buffer, i);
        i = ByteUtil.writeInt(this.entry132, this.buffer, i);
        i = ByteUtil.writeInt(this.entry136, this.buffer, i);
        i = ByteUtil.writeInt(this.entry140, this.buffer, i);
        i = ByteUtil.writeInt(this.entry144, this.buffer, i);
        i = ByteUtil.writeInt(this.entry148, this.buffer, i);
        i = ByteUtil.writeInt(this.entry152, this.buffer, i);
        i = ByteUtil.writeInt(this.entry156, this.buffer, i);
        i = ByteUtil.writeInt(this.entry160, this.buffer, i);
        i = ByteUtil.writeInt(this.entry164, this.buffer, i);
        i = ByteUtil.writeInt(this.entry168, this.buffer, i);
        i = ByteUtil.writeInt(this.entry172, this.buffer, i);
        i = ByteUtil.writeInt(this.entry176, this.buffer, i);
        return this.buffer;
      }
      // Copies byte k of the digest to offset 32 + k.
      this.buffer[(i + k)] = this.digest[k];
    }
  }

  /**
   * Reads from fixed offsets rather than a running index, so bytes must hold at least 180 bytes or
   * readInt throws ArrayIndexOutOfBoundsException; the magic in bytes 0-3 is neither checked nor
   * stored.
   */
  public final void fromBytes(byte[] bytes) {
    this.version = ByteUtil.readInt(bytes, 4);
    this.typeCode = ByteUtil.readInt(bytes, 8);
    this.packetSize = ByteUtil.readInt(bytes, 12);
    this.headerLength = ByteUtil.readInt(bytes, 16);
    this.reserved1 = ByteUtil.readInt(bytes, 20);
    this.reserved2 = ByteUtil.readInt(bytes, 24);
    this.sessionId = ByteUtil.readInt(bytes, 28);
    for (int j = 0; ; j++)
    {
      if (j >= 32)
      {
        this.entry64 = ByteUtil.readInt(bytes, 64);
        this.entry68 = ByteUtil.readInt(bytes, 68);
        this.entry72 = ByteUtil.readInt(bytes, 72);
        this.entry76 = ByteUtil.readInt(bytes, 76);
        this.entry80 = ByteUtil.readInt(bytes, 80);
        this.entry84 = ByteUtil.readInt(bytes, 84);
        this.entry88 = ByteUtil.readInt(bytes, 88);
        this.entry92 = ByteUtil.readInt(bytes, 92);
        this.entry96 = ByteUtil.readInt(bytes, 96);
        // Bytes 100-107 are ignored; entry100 and entry104 take the display size kept in extraQ and extraR.
        this.entry100 = this.extraQ;
        this.entry104 = this.extraR;
        this.entry108 = ByteUtil.readInt(bytes, 108);
        this.entry112 = ByteUtil.readInt(bytes, 112);
        this.entry116 = ByteUtil.readInt(bytes, 116);
        this.entry120 = ByteUtil.readInt(bytes, 120);
        this.entry124 = ByteUtil.readInt(bytes, 124);
        this.entry128 = ByteUtil.readInt(bytes, 128);
        this.entry132 = ByteUtil.readInt(bytes, 132);
        this.entry136 = ByteUtil.readInt(bytes, 136);
        this.entry140 = ByteUtil.readInt(bytes, 140);
        this.entry144 = ByteUtil.readInt(bytes, 144);
        this.entry148 = ByteUtil.readInt(bytes, 148);
        this.entry152 = ByteUtil.readInt(bytes, 152);
        this.entry156 = ByteUtil.readInt(bytes, 156);
        this.entry160 = ByteUtil.readInt(bytes, 160);
        this.entry164 = ByteUtil.readInt(bytes, 164);
        this.entry168 = ByteUtil.readInt(bytes, 168);
        this.entry172 = ByteUtil.readInt(bytes, 172);
        this.entry176 = ByteUtil.readInt(bytes, 176);
        return;
      }
      // Fills the existing digest array in place, so a digest reference taken earlier sees the new
      // values.
      this.digest[j] = bytes[(32 + j)];
    }
  }
}
