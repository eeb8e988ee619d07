/*
 * Builds and sends a 512-byte status header through the AoaConnection from setSender, which must
 * be called before send. setStatus sets the value that buildHeader writes after sequence and
 * checksum. payloadSize goes to the fixed offset 192, and the rest of the buffer stays zero.
 */
package com.neusoft.hclink.aoa.packet;

import com.neusoft.hclink.aoa.AoaConnection;
import com.neusoft.hclink.aoa.ByteUtil;

public class StatusPacket {

    // aoa
    private AoaConnection sender;
    public int type;//4
    public int length;//8
    public int bufferSize;//12
    public int width;//16
    public int height;//20
    public int flags;//24
    public int version;//28
    public char[] magic = new char[4];//4
    public byte[] reserved = new byte[32];//32
    public int checksum;//68
    /**
     * Reused and zeroed again by each buildHeader, so the returned array changes on the next
     * build.
     */
    byte[] buffer;//512

    public int sequence;//64

    public int status;
    public int payloadSize;



    public StatusPacket() {

        magic[0] = '!';
        magic[1] = 'B';
        magic[2] = 'I';
        magic[3] = 'N';
        type = 0;
        bufferSize = 512;
        length = bufferSize;//total length,defaut not include bulk
        width = 0x00000040;
        height = 0x00000080;
        flags = 0x00000080;
        version = 2;//0x00000002;
        // Fixed at 1 here, and nothing in this class changes it.
        checksum = 1;//0x00000001;
        buffer = new byte[bufferSize];
        // reserved[i] = i + 32, which gives the bytes 32 to 63.
        for(byte i = 0; i < 32; i++){
            reserved[i] = (byte)(i+32);
        }
    }

    public void setStatus(int status){
        this.status = status;
    }


    public void setSender(AoaConnection sender) {
        this.sender = sender;
    }

    public byte[] buildHeader(){
        int i=0;

        for(i = 0;i<512;i++){
            buffer[i] = 0;
        }

        buffer[0] = (byte)magic[0];
        buffer[1] = (byte)magic[1];
        buffer[2] = (byte)magic[2];
        buffer[3] = (byte)magic[3];

        //所有信息的起始位置
        int offset = 4;
        offset = ByteUtil.putInt(type, buffer, offset);
        offset = ByteUtil.putInt(length, buffer, offset);
        offset = ByteUtil.putInt(bufferSize, buffer, offset);
        offset = ByteUtil.putInt(width, buffer, offset);
        offset = ByteUtil.putInt(height, buffer, offset);
        offset = ByteUtil.putInt(flags, buffer, offset);
        // Here version takes the slot after flags, while checksum follows sequence after the
        // reserved block.
        offset = ByteUtil.putInt(version, buffer, offset);

        for(i=0;i<32;i++){
            buffer[offset+i] = reserved[i];
        }

        offset = offset+32;

        offset = ByteUtil.putInt(sequence, buffer, offset);
        offset = ByteUtil.putInt(checksum, buffer, offset);
        offset = ByteUtil.putInt(status, buffer, offset);
        // payloadSize is 0 unless a caller sets it, because the constructor leaves it alone.
        ByteUtil.putInt(payloadSize, buffer, 192);
        return buffer;
    }

    /*
     * 发送信息头
     */
    public void send() {

        byte[] headerBytes = this.buildHeader();
        sender.write(headerBytes, headerBytes.length);

    }
}
