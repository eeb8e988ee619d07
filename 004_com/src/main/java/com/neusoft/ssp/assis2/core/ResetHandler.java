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
			// pendingIds is locked while cleared; receiveBuffer is cleared without a lock.
			synchronized (owner.pendingIds) {
				owner.pendingIds.clear();
			}

			owner.receiveBuffer.delete(0, owner.receiveBuffer.length());
			AssistantCore.notifyListener(owner, owner.ioListener);
		}
	}
