/*
 * Shows a guide for the system usage-access setting. isNoOption checks whether any activity
 * answers Settings.ACTION_USAGE_ACCESS_SETTINGS, and if none does, all five images are hidden.
 * Otherwise they are shown and isNoSwitch, true when a usage-stats query from time 0 to now
 * returns entries, picks the header image. Tapping the second image opens that settings screen,
 * and onResume repeats the same checks.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.util.List;

public class GuideActivity extends Activity {
	
	private ImageView imageViewa;
	private ImageView imageViewb;
	private ImageView imageViewc1;
	private ImageView imageViewc2;
	private ImageView imageViewc3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		DisplayMetrics metric = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(metric); 
		int scWidth = metric.widthPixels;  // 屏幕宽度（像素）
		imageViewa = (ImageView)findViewById(R.id.iv_guide_a);
		imageViewb = (ImageView)findViewById(R.id.iv_guide_b);
		imageViewc1 = (ImageView)findViewById(R.id.iv_guide_c1);
		imageViewc2 = (ImageView)findViewById(R.id.iv_guide_c2);
		imageViewc3 = (ImageView)findViewById(R.id.iv_guide_c3);
		imageViewb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoUsage();
			}
		});
		if(!isNoOption()){
			imageViewa.setVisibility(View.GONE);
			imageViewb.setVisibility(View.GONE);
			imageViewc1.setVisibility(View.GONE);
			imageViewc2.setVisibility(View.GONE);
			imageViewc3.setVisibility(View.GONE);
			// Even when every image is hidden, the header is reset to guide_header.
			imageViewa.setImageResource(R.drawable.guide_header);
		}else{
			imageViewa.setVisibility(View.VISIBLE);
			imageViewb.setVisibility(View.VISIBLE);
			imageViewc1.setVisibility(View.VISIBLE);
			imageViewc2.setVisibility(View.VISIBLE);
			imageViewc3.setVisibility(View.VISIBLE);
			if(isNoSwitch()){
				imageViewa.setImageResource(R.drawable.guide_header_open);
			}else{
				imageViewa.setImageResource(R.drawable.guide_header);
			}
		}
	}
	
	private boolean isNoOption(){
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the ones
        // startActivity in gotoUsage can reach.
        List list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
	}
	
	private boolean isNoSwitch(){
        long ts = System.currentTimeMillis();
        // "usagestats" is the value of Context.USAGE_STATS_SERVICE; the query covers everything
        // from the epoch to now, and a null or empty list gives false.
        UsageStatsManager usageStatsManager=(UsageStatsManager) getApplicationContext().getSystemService("usagestats");  
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
        if(queryUsageStats==null||queryUsageStats.isEmpty()){  
            return false;
        }
        return true;
	}
	
	final void gotoUsage(){
		startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
		
	}
	
	@Override
	protected void onResume() {
		// Rerunning the onCreate branch each time the activity returns to the foreground refreshes
		// the header after the user leaves the settings screen.
		if(!isNoOption()){
			imageViewa.setVisibility(View.GONE);
			imageViewb.setVisibility(View.GONE);
			imageViewc1.setVisibility(View.GONE);
			imageViewc2.setVisibility(View.GONE);
			imageViewc3.setVisibility(View.GONE);
			imageViewa.setImageResource(R.drawable.guide_header);
		}else{
			imageViewa.setVisibility(View.VISIBLE);
			imageViewb.setVisibility(View.VISIBLE);
			imageViewc1.setVisibility(View.VISIBLE);
			imageViewc2.setVisibility(View.VISIBLE);
			imageViewc3.setVisibility(View.VISIBLE);
			if(isNoSwitch()){
				imageViewa.setImageResource(R.drawable.guide_header_open);
			}else{
				imageViewa.setImageResource(R.drawable.guide_header);
			}
		}
		super.onResume();
	}
}
