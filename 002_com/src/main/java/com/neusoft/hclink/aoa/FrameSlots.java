package com.neusoft.hclink.aoa;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Screen mirroring frame slots definition including fixed length and the
 * state slots define.
 * 
 *
 */
final class FrameSlots {
	/**the three frame slots*/
	FrameSlot[] slots;
    final ScreenMirrorManager manager;
    
    /**Use block lock to perform multithreaded operations*/
    private Lock lock;
    
    FrameSlots(ScreenMirrorManager smm) {
        manager = smm;
        this.slots = null;
        this.lock = new ReentrantLock();
        // There are always exactly three slots, and every method here hard-codes ids 0 to 2. Slot
        // states are 0 free, 1 being filled, 2 ready and 3 being sent.
        this.slots = new FrameSlot[3];
        this.slots[0]=new FrameSlot(smm);
        this.slots[1]=new FrameSlot(smm);
        this.slots[2]=new FrameSlot(smm);
        
    }

    /**
     * Stores a received frame header in a free slot, or overwrites the older
     * of two ready slots. Returns the slot id, or -1 if none is available.
     * 
     */
    public final int enqueueFrame(byte[] pData) {
        int i;
        int id = 0;
        
        this.lock.lock();
        // find a free slot
        for (id = 0; id < 3 ; id++) {
            if(this.slots[id].state == 0)
                break;
        }
        
        // id is 3 only when no slot is free. If no two slots are both ready, it stays 3 and the
        // frame is rejected.
        if(id == 3){
        	// no free slot: overwrite the older of two ready slots
        	if(this.slots[0].state == 2 && this.slots[1].state == 2){
        		// Of two ready slots, the one with the smaller entry96 is overwritten so the newer
        		// frame is kept. On equal stamps, slot 1 is overwritten.
        		if(this.slots[0].header.entry96 >= this.slots[1].header.entry96){
        			id = 1;
        		}else{
        			id = 0;
        		}
        	}else if(this.slots[1].state == 2 && this.slots[2].state == 2){
        		if(this.slots[1].header.entry96 < this.slots[2].header.entry96){
        			id = 1;
        		}else{
            		id = 2;
            	}
        	}else if(this.slots[2].state == 2 && this.slots[0].state == 2){
        		if(this.slots[2].header.entry96 < this.slots[0].header.entry96){
        			id = 2;
        		}else{
        			id = 0;
        		}
        	}
        }
        
        if(id != 3)
        {
        	// State 1 keeps takeReadySlot from picking this slot while ReceiveLoop reads its body.
        	this.slots[id].state = 1;
        	this.slots[id].header.fromBytes(pData);
        	
        	// Buffers are allocated once, from the first accepted header, at one size for all
        	// three slots. Later frames reuse them, and ReceiveLoop drops any frame whose typeCode
        	// exceeds that size.
        	if( this.slots[0].data == null){
        		long data_len = 0;
        		if(this.slots[id].header.entry132 == 0)
        		{
        			data_len = frameLength(this.slots[id].header, this.slots[id].header.entry128);
        		}
        		// entry132 == 2 uses 3 bytes per pixel, while 0 takes the count from entry128. Any
        		// other value leaves data_len 0, which the check below rejects.
        		if(this.slots[id].header.entry132 == 2)
        		{
        			data_len = frameLength(this.slots[id].header, 3);
        		}
        		
        		// The buffer must hold at least the 512-byte header copied below, and a length
        		// over Integer.MAX_VALUE cannot be an array size. A -1 from frameLength also fails
        		// here.
        		if (data_len < 512 || data_len > Integer.MAX_VALUE) {
        			this.slots[id].state = 0;
        			this.lock.unlock();
        			return -1;
        		}
        		
        		this.slots[0].data = new byte[(int) data_len];
        		this.slots[1].data = new byte[(int) data_len];
        		this.slots[2].data = new byte[(int) data_len];
        	}
        	
        	// Only the 512-byte header is copied here. ReceiveLoop reads the frame body straight
        	// into data after it.
        	for ( i = 0; i < 512; i++) {
        		this.slots[id].data[i] = pData[i];
        	}
        	this.lock.unlock();
        	return id;
        } else {
        	this.lock.unlock();
        	return -1;
        }
    }
    
    /**
     * Returns packetSize + entry116 * entry120 * bytesPerPixel, or -1 if any input is negative or
     * the pixel count exceeds Integer.MAX_VALUE. For example, packetSize 512 with 800 x 480 at 4
     * bytes gives 512 + 384000 * 4 = 1536512. The long arithmetic keeps the product from
     * overflowing int.
     */
    private static long frameLength(PacketHeader header, int bytesPerPixel) {
        if (header.packetSize < 0 || bytesPerPixel < 0
                || header.entry116 < 0 || header.entry120 < 0) {
            return -1;
        }
        long pixels = (long) header.entry116 * header.entry120;
        if (pixels > Integer.MAX_VALUE) {
            return -1;
        }
        return header.packetSize + pixels * bytesPerPixel;
    }
    
    /**
     * Marks the slot ready for takeReadySlot. id is not range-checked, so it must be 0 to 2.
     */
    public final void markReady(int id){
        this.lock.lock();
        
        this.slots[id].state = 2;
        
        this.lock.unlock();
        
    }
    
    //pick a ready slot with a newer time stamp than another ready slot, else any ready slot, and mark it as being sent. if no id in ready state, return -1;
    public final int takeReadySlot() {
        int sendId = -1;//it means no id is in ready state
        this.lock.lock();
        
        // sendId ends as the highest-index ready slot whose entry96 exceeds that of some other
        // ready slot.
        for(int i = 0; i < 3; i++){
            for(int j = 0; j < 3; j++){
                if(this.slots[i].state == 2 &&
                	this.slots[j].state == 2 &&
                		i != j &&
                		this.slots[i].header.entry96 > this.slots[j].header.entry96){
                    	sendId = i;
                }
            }
        }
        // This is reached when at most one slot is ready, or all ready slots share a stamp. It
        // takes the highest-index ready slot.
        if(sendId == -1){
            for(int k = 0; k < 3; k++){
                if(this.slots[k].state == 2){
                    sendId = k;
                }
            }
        }
           
        if(sendId != -1){
        	// State 3 stops enqueueFrame from choosing this slot until freeSlot is called.
        	this.slots[sendId].state = 3;//sent
        }
        this.lock.unlock();
        return sendId;
    }
    
    /**
     * Free slot
     * 
     */
    public final void freeSlot(int sendId){
    	// Out-of-range ids, including the -1 of an empty takeReadySlot, are ignored.
    	if(sendId < 0 || sendId > 2)
    		return;
    	this.lock.lock();
    	this.slots[sendId].state = 0;//free
    	this.lock.unlock();
    }
    
}
