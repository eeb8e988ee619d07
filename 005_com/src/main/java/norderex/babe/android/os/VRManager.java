package norderex.babe.android.os;

/**
 * Public interface, containing voice recognition service APIs that can be used
 * by any application.
 */
public class VRManager {

     /**
      * VRStatus is a holder for the status constants only.
      */
     public static class VRStatus {
          /* lower than zero means we don't know, before loading */
          public static final int VR_STATUS_UNKNOWN = 0xffffffff;
          public static final int VR_STATUS_STARTING = 0x00;
          /* ready to be activated */
          public static final int VR_STATUS_IDLE = 0x01;
          /* already activated */
          public static final int VR_STATUS_ACTIVE = 0x02;
     };

     public static synchronized VRManager getInstance() {
          // Always returns null, so callers must check it before calling getStatus.
          return null;
     }

     /**
      * Get current VR status.
      * 
      * @return Current VR status value, see VRStatus
      */
     public int getStatus() {
          // Zero matches VR_STATUS_STARTING.
          return 0;
     }
}
