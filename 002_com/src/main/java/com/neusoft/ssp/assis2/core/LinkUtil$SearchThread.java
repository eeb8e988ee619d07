/*
 * Starts a Bluetooth discovery through LinkUtil's adapter on its own thread, cancelling any scan
 * already running first.
 */
package com.neusoft.ssp.assis2.core;

/**
 * 扫描设备线程
 * 
 *
 */
class LinkUtil$SearchThread extends Thread{
    
    final LinkUtil linkUtil;

    LinkUtil$SearchThread(LinkUtil link) {
        super();
        linkUtil = link;
    }

    public void run() {
        linkUtil.mAdapter.cancelDiscovery();
        linkUtil.mAdapter.startDiscovery();
    }
    
}
