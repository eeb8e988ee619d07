/*
 * Builds and parses a fixed-layout command block sent over an AoA connection, and checks whether
 * the phone's music volume can be lowered. parseHeader reads int fields at 4-byte steps from
 * offset 4, a 32-byte key at 32–63, three payload ints at 64, 68 and 72, and mode at 192.
 * buildPacket writes the same fields back to the same positions in one reused buffer, after four
 * magic bytes. send needs setCallback first, and checkVolumeState needs setContext first.
 */
package com.neusoft.hclink.aoa.packet;

import android.content.Context;
import android.media.AudioManager;

import com.neusoft.hclink.aoa.AoaConnection;
import com.neusoft.hclink.aoa.ByteUtil;

public class AudioPacket {
    AudioManager audioManager;
    Context context;
    /**
     * Reused output block, sized once in the constructor from bufferSize (512); parseHeader
     * changing bufferSize later does not resize it.
     */
    byte[] buffer;
    private AoaConnection callback;

    // 参数名称
    public char[] magic = new char[4];
    public int offset;
    public int bufferSize;
    public int chunkSize;
    public int headerSize;
    public int timeout;
    public int retryLimit;
    public int reserved;
    // 参数值
    public byte[] key = new byte[32];
    public int payloadA;
    public int payloadB;
    public int payloadC;
    public int mode;

    public AudioPacket() {
        magic[0] = '!';
        magic[1] = 'B';
        magic[2] = 'I';
        magic[3] = 'N';
        offset = 0;
        bufferSize = 512;
        chunkSize = 512;
        headerSize = 64;
        timeout = 128;
        retryLimit = 128;

        buffer = new byte[bufferSize];

        key = new byte[32];
        // Default key bytes run 32, 33, … 63, since key[i] = i + 32.
        for (byte i = 0; i < key.length; i++) {
            key[i] = (byte) (i + 32);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(AoaConnection callback) {
        this.callback = callback;
    }

    /**
     * Expects data that reaches the int at offset 192, and data shorter than 64 bytes cannot get
     * through the key loop. The magic bytes 0–3 are not read or checked.
     */
    public void parseHeader(byte[] data) {

        offset = ByteUtil.readInt(data, 4);
        chunkSize = ByteUtil.readInt(data, 8);
        bufferSize = ByteUtil.readInt(data, 12);
        headerSize = ByteUtil.readInt(data, 16);
        timeout = ByteUtil.readInt(data, 20);
        retryLimit = ByteUtil.readInt(data, 24);
        reserved = ByteUtil.readInt(data, 28);

        for (int i = 0; i < 32; i++) {
            key[i] = data[i + 32];
        }
        payloadA = ByteUtil.readInt(data, 64);
        payloadB = ByteUtil.readInt(data, 68);
        payloadC = ByteUtil.readInt(data, 72);
        mode = ByteUtil.readInt(data, 192);
    }

    /**
     * Returns the shared buffer itself, not a copy, so a later call overwrites bytes a caller may
     * still hold.
     */
    public byte[] buildPacket() {
        // 初始化buffer
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) 0;
        }

        buffer[0] = (byte) magic[0];
        buffer[1] = (byte) magic[1];
        buffer[2] = (byte) magic[2];
        buffer[3] = (byte) magic[3];
        int position = 4;
        // 参数名称
        position = ByteUtil.writeInt(offset, buffer, position);
        position = ByteUtil.writeInt(chunkSize, buffer, position);
        position = ByteUtil.writeInt(bufferSize, buffer, position);
        position = ByteUtil.writeInt(headerSize, buffer, position);
        position = ByteUtil.writeInt(timeout, buffer, position);
        position = ByteUtil.writeInt(retryLimit, buffer, position);
        position = ByteUtil.writeInt(reserved, buffer, position);
        // 参数值
        for (int i = 0; i < 32; i++) {
            buffer[position + i] = key[i];
        }
        position += 32;
        position = ByteUtil.writeInt(payloadA, buffer, position);
        position = ByteUtil.writeInt(payloadB, buffer, position);
        position = ByteUtil.writeInt(payloadC, buffer, position);
        // mode goes at the fixed offset 192, where parseHeader reads it, no matter where the
        // payload writes ended.
        position = 192;
        position = ByteUtil.writeInt(mode, buffer, position);

        return buffer;
    }


    public void send() {
        // The write length is the full buffer length, 512 as the constructor allocates it, not
        // just the bytes that hold fields.
        byte[] command = buildPacket();
        // 发送命令
        callback.write(command, command.length);
    }

    /**
     * Leaves the music stream wherever five lowering steps put it, and shows the system volume UI.
     * Example: with max 15 and a read-back of 15, ending at 10 gives 2 and staying at 15 gives 1.
     * 8 covers the other cases, such as a first read below max that the steps do not lower.
     */
    public int checkVolumeState() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        int maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,
                AudioManager.FLAG_SHOW_UI);
        int currVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        for (int i = 0; i < 5; i++) {
            // 降低音量
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }

        int currVolume2 = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currVolume2 == maxVolume) {//如果拉不动了，就是系统级别的拉低，不能拉低
            return 1;
        } else if (currVolume2 < currVolume) {
            //如果明显小于拉之前的状态
            return 2;
        } else {
            return 8;
        }
    }

}
