/*
 * Runnable that, when run, sets the given MainActivity's layoutBottomLeft view back to enabled.
 */
package com.neusoft.ssp.caandroidca.assistant;

class EnableButtonRunnable implements Runnable { 
    final MainActivity activity; 
 
 
    EnableButtonRunnable (MainActivity activity) { 
      this.activity = activity; 
    } 
 
    @Override
    public void run() { 
          
        activity.layoutBottomLeft.setEnabled (true); 
    } 
}
