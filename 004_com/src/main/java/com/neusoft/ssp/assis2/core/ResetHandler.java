package com.neusoft.ssp.assis2.core;

	class ResetHandler implements IdleListener {
		/**
		 * 服务空闲时清空待处理数据并通知监听器
		 * 
		 * @param assistantCore
		 */
		ResetHandler(AssistantCore assistantCore) {
			owner = assistantCore;
		}
		
		final AssistantCore owner;

		@Override
		public void onIdle() {
			// pendingIds is locked while cleared; receiveBuffer under the buffer list's lock, which the
			// USB receive thread holds while it appends to it and parses it.
			synchronized (owner.pendingIds) {
				owner.pendingIds.clear();
			}

			synchronized (owner.receivedBuffers) {
				owner.receiveBuffer.delete(0, owner.receiveBuffer.length());
			}
			AssistantCore.notifyListener(owner, owner.ioListener);
		}
	}
