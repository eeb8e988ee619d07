/*
 * Gives access to vehicle and peripheral state: MCU power status, per-device status, reverse and
 * AVM flags, DTV tuning, backlight, telematics identifiers and factory test modes. Every method
 * returns a fixed value or does nothing. The class holds no fields, so instances share no state
 * and calls need no particular order.
 */
package norderex.babe.android.os;

import java.util.List;

public class PeripheralManager {
    /**
     * Seven contiguous codes, 0 through 6. getMcuStatus returns MCU_STATUS_POWER_ON, which is 3.
     */
    public static final int MCU_STATUS_POWER_OFF = 0;
    public static final int MCU_STATUS_POWER_ON_STANDBY = 1;
    public static final int MCU_STATUS_POWER_ON_POST_STANDBY = 2;
    public static final int MCU_STATUS_POWER_ON = 3;
    public static final int MCU_STATUS_OS_READY = 4;
    public static final int MCU_STATUS_WAIT_USER = 5;
    public static final int MCU_STATUS_DEVICE_UPGRADING = 6;
    
    public boolean isSourcePending(int id){return true;}

    /**
     * Builds a new object on each call, so two results compared with == are never equal. With no
     * fields, nothing is lost between instances.
     */
    public static PeripheralManager getInstance(){return new PeripheralManager();}
    
    /**
     * Returns null, so callers must check the result before reading mSourceId or mSourceType.
     */
    public UserInputSource getUserInputSource(){return null;}
    
    public boolean isUsbInsertedOnBoot(){return true;}
    
    public int getDeviceStatus(int device){return 0;}
    
    public boolean isAVMOn(){return true;}
    public boolean isRevereOn(){return true;}
    
    /**
     * Device ids are not contiguous (0–4, then 10, 14 and 15), so loops or arrays keyed by them
     * must allow for the gaps. getDeviceStatus returns 0 for any of them.
     */
    public static final int STATUS_DEVICE_BT = 0;              //bluetooth
    public static final int STATUS_DEVICE_IPOD = 1;
    public static final int STATUS_DEVICE_USB = 2;
    public static final int STATUS_DEVICE_SD = 3;
    public static final int STATUS_DEVICE_DVD = 4;              //disc
    
    public static final int STATUS_DEVICE_DTV = 10;
    public static final int STATUS_DEVICE_FM = 14;
    
    
    public static final int STATUS_DEVICE_AUX = 15;
    
    public boolean isTboxReady(){return true;}
    
    public static final String ACTION_REVERSE_MODE_CHANGED = "android.intent.action.REVERSE_MODE";
        
    public void	resetAudioMode (){}
    
    /**
     * The setter stores nothing, so calling setBacklightBrightness(5) and then
     * getBacklightBrightness() yields 0.
     */
    public void setBacklightBrightness(int brightness){}
    public int getBacklightBrightness(){
        return 0;
    }
    
    /**
        * Sets the automatic dimmer mode.
        * @param mode the dimmer mode.
        */
    public void setAutoDimmerMode(byte mode){}

    // sync dtv state
    public void resyncDtvState(){}
    public List getDtvStationList(){return null;}
    public byte getDtvState(){return 0;}
    public byte getDtvCurrentStation(){return 0;}
    public String getDtvBroadcast(){return null;}
    public void setDtvStation(int station){}
    public byte getDtvTotalStation(){return 0;}
    
    public void setFactoryQualityTestMode(boolean test){}
    
    public void setFactoryFanMode(int fanMode){}

    /**
     * Plays the normal notification tone.
     */
    public void	playNotificationNormalTone (){}

    public void setFactoryAutoAgingTestMode(boolean on){}
    
    public void scanDtv(){}
    public void seekDtvNext(){}
    public void seekDtvPre(){}

    public int getVelocity() {
        return 0;
    }
    
    public int getAppModeCount(){
        return 0;
    }
    
    /**
     * The identifier getters return an empty string, while getDtvBroadcast and getDtvCANumber
     * return null. Callers need a null check only for those two.
     */
    public String getVIN(){
        return "";
    }

    public int getACCStatus() {
        return 0;
    }

    public String getTboxPhoneNumber() {
        return "";
    }
    
    public int getMcuStatus(){
        return MCU_STATUS_POWER_ON;
    }

    public int getECallStatus() {
        return 0;
    }
    public String getTUID() {
        return "";
    }

    public void resyncSpeedData() {
        
    }

    public String[] getDtvVersion() {
        return null;
    }

    public void setTBOXRegstate(byte regState) {
        
    }

    public String getDeviceSoftTuid() { return ""; }
    public String getDeviceTUID() { return ""; }
    public String getDtvCANumber() {
        return null;
    }

}
