package com.neusoft.ssp.assis2.common;

import java.util.UUID;

/**
 * 常量类
 */
public class Constants {
    public final static String serviceName = "com.neusoft.ssp.aidl.service";
    
    /**
     * Well-known Serial Port Profile UUID, so the peer must expose an SPP (RFCOMM serial) service.
     */
    public final static UUID BT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    
    public static String assistantAppId = "";
    public static final String ACTION_COM_DISCONNECTED = "neusoft.applink.com_disconnected";
    /** The signature permission that a sender of the link's message and mirror broadcasts holds. */
    public static final String LINK_PERMISSION = "com.neusoft.hclink.permission.LINK";
    
    /**
     * Message codes for the connection result; 0 means success and 1 means failure.
     */
    public static final int MESSAGE_CODE_COM_CONNECT_SUCCESS = 0;
    public static final int MESSAGE_CODE_COM_CONNECT_FAILED = 1;
}
