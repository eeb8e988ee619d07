package com.neusoft.ssp.api;

import java.util.ArrayList;

/**
 * Description:Message request monitor interface<br>
 * Describe : 短信请求监听接口。<br>
 */

public interface Message_RequestListener {
    /**
     * Get inbox data
     * @param object  @Object
     */
    void notifyMSGRecentDB(Object object);
    /**
     * Get contract data
     * @param object Object
     */
    void notifyMSGAddressList(Object object);
    /**
     * Send message request
     * @param object @Object
     * @param contactlist "Contacts phone number list"
     * @param message "Content"
     */
    void notifySendMsg(Object object, ArrayList<String> contactlist,
                       String message);
    /**
     * Resend message request
     * @param object @Object
     * @param contactlist "Contacts phone number list"
     * @param message "Content"
     */
    void notifyReSendMsg(Object object, ArrayList<String> contactlist,
                         String message);


}
