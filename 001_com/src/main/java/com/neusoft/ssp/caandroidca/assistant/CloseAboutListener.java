/*
 * Click listener that closes the given About screen by calling its finish() on click.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

class CloseAboutListener implements View.OnClickListener { 
    final About about; 
 
 
    CloseAboutListener (About about) { 
 
      this.about = about; 
    } 
 
    @Override
    public void onClick(View v) { 
       
        about.finish(); 
 
    } 
}
