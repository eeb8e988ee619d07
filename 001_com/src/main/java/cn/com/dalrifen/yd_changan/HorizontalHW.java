/*
 * Shows the horizontalhw guide layout under a fixed title, with the back button shown and the
 * next-step action hidden.
 */
package cn.com.dalrifen.yd_changan;

import android.os.Bundle;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class HorizontalHW extends BaseTitleActivity {

	private String title;
	
	@Override
	protected boolean hasTitleBar()
	{
		return super.hasTitleBar();
	}
	
	@Override
	protected boolean hasNoTitleWindow()
	{
		return super.hasNoTitleWindow();
	}
	
	@Override
	protected void bindTitleViews() {
		super.bindTitleViews();
		setLeftButtonVisible(true);
		setNextStepVisible(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasNoTitleWindow();
		hasTitleBar();
		setContentView(R.layout.horizontalhw);
		title = "镜像应用设置在车机上横屏";
		setTitle(title);
		// Called only after setContentView, so the title views it configures exist in the loaded
		// layout.
		bindTitleViews();
	}
}
