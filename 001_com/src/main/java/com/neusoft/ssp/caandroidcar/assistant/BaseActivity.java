/*
 * Gives subclasses a shared screen frame: onCreate sets a base layout with a title bar and a
 * content container, and wires the left button to close the activity. A subclass calls
 * inflateContent after super.onCreate to place its own layout inside that container.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;

public class BaseActivity extends Activity {
    
    private RelativeLayout rltTitle, rltContent;
    
    private Button btnLeft;
    
    private TextView txtTitle;
    
    /**
     * Needs onCreate to have run, since rltContent is only assigned there. Injection runs after
     * the view is added so that annotated fields can be found in the new views.
     */
    protected void inflateContent(int resId) {
        View contentView = LayoutInflater.from(this).inflate(resId, null);
        rltContent.addView(contentView);
        ViewUtils.inject(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        rltTitle = (RelativeLayout) findViewById(R.id.rltTitle);
        rltContent = (RelativeLayout) findViewById(R.id.rltContent);
        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(new BackClickListener(this));
        txtTitle = (TextView) findViewById(R.id.txtTitle);
    }

}
