package com.neusoft.ssp.assis2.core;

/**
 * 扫描设备线程
 * 
 *
 */
class LinkUtil$SearchThread extends Thread{
    
    final LinkUtil this$0;

    LinkUtil$SearchThread(LinkUtil link) {
        super();
        this$0 = link;
    }

    public void run() {
        this$0.mAdapter.cancelDiscovery();
        this$0.mAdapter.startDiscovery();
    }
    
}
