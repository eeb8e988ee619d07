package com.neu.sms;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class MessageLogger {
	/**
	 * Shared with LogWriter, which removes records from it; every access must hold this list's
	 * monitor.
	 */
	static LinkedList<String> messageQueue = new LinkedList<String> ();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static LogWriter logWriter = new LogWriter();
    
    static{
    	// The writer thread starts once, when the class loads, so records queued by log() are
    	// drained from then on.
    	logWriter.start();
    }
    
	public static void log(String text){
		// The timestamp is taken when the call is made, not when the record reaches the file.
		String timeString = dateFormat.format(new Date(System.currentTimeMillis()));
		String record = timeString+"  "+ text;
		synchronized(messageQueue){
			messageQueue.add(record);
		}
	}
}
