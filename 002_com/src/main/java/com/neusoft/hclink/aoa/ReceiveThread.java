/*
 * While the owner's running flag is set, reads up to 512 bytes at a time from the owner; a read of
 * -1 backs off 50 ms, and a block whose first four bytes equal the binary magic goes with its
 * length to dispatchMessage.
 */
package com.neusoft.hclink.aoa;

final class ReceiveThread extends Thread {
	final AccessoryConnection owner;
	
	ReceiveThread(AccessoryConnection owner) {
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		byte[] buffer = new byte[512];
		while (this.owner.running)
		{
			int i = 0;
			Logger.logEvent("receive====1", "|" + System.currentTimeMillis());

			i = owner.read(buffer, 0, 512);
			Logger.logEvent("receive====2", i + "|" + System.currentTimeMillis());

			if (i == -1)
			{
				try
				{
					Thread.sleep(50L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			else
			{

				String magic = new String( new byte[] { buffer[0], buffer[1], buffer[2], buffer[3] });

				if (magic.equals("!BIN")){
					owner.dispatchMessage(buffer, i);
				}
				if (magic.equals("JSON")){
	            }

	            if (magic.equals("!XML")){
	            }
			}
		}
	}
}
