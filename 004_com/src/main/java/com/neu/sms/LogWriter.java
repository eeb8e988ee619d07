package com.neu.sms;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

class LogWriter extends Thread{
	private String filePath = "/mnt/sdcard/MSG.txt";

	private BufferedWriter writer;
	public LogWriter(){
		try {
			// Opens in append mode, so earlier records survive restarts. If opening fails, writer
			// stays null and run() exits at once.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath,true)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		try {
		    // Waits up to 3 s while the queue is empty, then re-checks; log() never calls notify,
		    // so a record can wait that long.
		    while(writer != null){
		    	String record = null;
				synchronized(MessageLogger.messageQueue){
					int counts = MessageLogger.messageQueue.size();
					if(counts > 0){
						record = MessageLogger.messageQueue.removeFirst();
					}else{
						try{
							MessageLogger.messageQueue.wait(3000);
						}catch(InterruptedException x){
							x.printStackTrace();
						}
						continue;
					}
				}
				
				
				// Writing happens outside the lock so slow I/O does not block log() callers; each
				// record is flushed so it is never held in the buffer.
				if(record!= null && writer!= null){
					writer.write(record);
					writer.newLine();
					writer.flush();
				}
				
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	    if(writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
