/*
 * Callback interface of twelve methods, each taking a single untyped Object payload, so any
 * structure in the data must be checked and cast by the implementer.
 */
package com.neusoft.ssp.api;

public interface WEIBO_RequestListener {

    public void notifyLogin(Object obj);
    public void notifyLogout(Object obj);
    public void notifyGetStatusList(Object obj);
    public void notifyCollection(Object obj);
    public void notifyCreateComment(Object obj);
    public void notifyAttention(Object obj);
    public void notifyGetUserInfo(Object obj);
    public void notifyGetUserContactFlag(Object obj);
    public void notifyMyUserInfo(Object obj);   
    public void notifyMyCommentInfo(Object obj);
    public void notifyMyStatusCommentInfo(Object obj);  
    public void notifyLoginState(Object obj); 
}
