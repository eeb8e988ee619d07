/*
 * Pairs a source type with a source id in two public fields. The one-argument and no-argument
 * constructors pass through to the two-argument one with TYPE_FRONT, and the no-argument one also
 * uses ID_STANDALONE.
 */
package norderex.babe.android.os;

public class UserInputSource {
    public static final int TYPE_FRONT = 0x01;
    public static final int TYPE_REAR = 0x02;
    
    /**
     * -1 lies outside the 0..40 range used by every other id.
     */
    public static final int ID_STANDALONE = -1;
    
    /**
     * Ids 0–21 are contiguous, though 8, 9 and 10 are declared out of order. Ids 22–29 are unused,
     * and 30–40 hold the disc, iPod, USB and SD variants.
     */
    public static final int ID_TUNER = 0;
    public static final int ID_DVD = 1;
    public static final int ID_DVDC = 2;
    public static final int ID_TV = 3;
    public static final int ID_NAVIGATION = 4;
    public static final int ID_REAR_AUX = 5;
    public static final int ID_DIGITAL_TV = 6;
    public static final int ID_SD = 7;
    public static final int ID_USB = 10;
    public static final int ID_IPOD = 9;
    public static final int ID_SATELITE_RADIO = 8;
    public static final int ID_CAMERA = 11;
    public static final int ID_FRONT_AUX = 12;
    public static final int ID_BLUETOOTH_MUSIC = 13;
    public static final int ID_SIRIUS = 14;
    public static final int ID_HD_RADIO = 15;
    public static final int ID_HD_PANDORA = 16;
    public static final int ID_INTERNET = 17;
    public static final int ID_AVOFF = 18;
    public static final int ID_MHL = 19;
    public static final int ID_MIRROR_LINK = 20;
    public static final int ID_STANDBY = 21;
    
    public static final int ID_DISC_IMAGE = 32; 
    public static final int ID_DISC_AUDIO = 30;
    public static final int ID_DISC_VIDEO = 31;
    public static final int ID_IPOD_AUDIO = 33;
    public static final int ID_IPOD_VIDEO = 34;
    public static final int ID_USB_IMAGE = 37; 
    public static final int ID_USB_AUDIO = 35;
    public static final int ID_USB_VIDEO = 36;
    public static final int ID_SD_IMAGE = 40; 
    public static final int ID_SD_AUDIO = 38;
    public static final int ID_SD_VIDEO = 39;
    
    /**
     * ID_MAX equals ID_SD_IMAGE, the largest id, so an array indexed by id needs 41 slots.
     */
    public static final int ID_MAX = 40; 
    
    public int mSourceType;
    public int mSourceId;
    public UserInputSource(){
        this(TYPE_FRONT, ID_STANDALONE);
    }
    
    /**
     * For example, new UserInputSource(ID_USB) yields type 0x01 and id 10.
     */
    public UserInputSource(int sourceId){
        this(TYPE_FRONT, sourceId);
    }
    
    public UserInputSource(int type, int sourceId){
        mSourceType = type;
        mSourceId = sourceId;
    }
    /**
     * Each predicate returns true without reading the fields, so a source built with ID_TUNER gets
     * true from both isRadio() and isDVD().
     */
    public boolean isDVD(){
        return true;
    }
    
    public boolean isIPod(){
        return true;
    }
    
    public boolean isUSB(){
        return true;
    }
    
    public boolean isSDCard(){
        return true;
    }
    
    public boolean isRadio(){
        return true;
    }
    
    public boolean isVideo(){
        return true;
    }
}
