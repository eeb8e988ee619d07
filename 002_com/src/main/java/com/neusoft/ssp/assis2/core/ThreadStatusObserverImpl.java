package com.neusoft.ssp.assis2.core;

/**
 * 线程结束后清空数据并重新启动线程
 *
 */
class ThreadStatusObserverImpl implements ThreadStatusObserver {
	final AssisStub assisStub;
	ThreadStatusObserverImpl(AssisStub assisStub){
		this.assisStub = assisStub;
	}
	/**
	 * 线程执行完毕
	 */
	@Override
	public void notifyThreadsExited() {
		synchronized(assisStub.msgList) {
			assisStub.msgList.clear();
		}
		// Under the buffer list's lock, which the USB receive thread holds while it appends to sb
		// and slices it.
		synchronized (assisStub.recByteBufferList) {
			assisStub.sb.delete(0, assisStub.sb.length());
		}
		assisStub.startThreads(assisStub.dataHandler);
	}

}
