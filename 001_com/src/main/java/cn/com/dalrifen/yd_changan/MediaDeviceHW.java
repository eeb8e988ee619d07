/*
 * Title-bar screen that shows three formatted tips from the mediadevicehw layout, with the back
 * button shown and the next-step button hidden. onCreate sets the content, then the title, then
 * fills the tips.
 */
package cn.com.dalrifen.yd_changan;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class MediaDeviceHW extends BaseTitleActivity {
	
	 private TextView hwTip1,hwTip2,hwTip3;
	 /**
	  * super must run first, because leftButton and nextStepButton stay null until it binds them.
	  */
	 protected void bindTitleViews() {
		super.bindTitleViews();
		setLeftButtonVisible(true);
		setNextStepVisible(false);
	}
	 
	private String title;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.hasNoTitleWindow();
		this.hasTitleBar();
		setContentView(R.layout.mediadevicehw);
		title="开启‘媒体设备’选项";
		this.setTitle(title);
		// onContentChanged already bound the views during setContentView; this second call binds
		// them again and reapplies the button visibility.
		bindTitleViews();
		initTips();
	}
	@Override
	protected boolean hasNoTitleWindow() {
		return super.hasNoTitleWindow();
	}
	@Override
	protected boolean hasTitleBar() {
		return super.hasTitleBar();
	}
	private void initTips(){
		hwTip1 = (TextView) findViewById(R.id.tv_media_hw_1);
		hwTip2 = (TextView) findViewById(R.id.tv_media_hw_2);
		hwTip3 = (TextView) findViewById(R.id.tv_media_hw_3);
		// Each font tag becomes a colored span through Html.fromHtml.
		hwTip1.setText(Html.fromHtml("1.车机手机首次连接USB后，<font color='#00b7ee'>下拉</font>手机菜单:"));
		hwTip2.setText(Html.fromHtml("2.点击<font color='#00b7ee'>USB选项</font>功能条，进入USB选项页面:"));
		hwTip3.setText(Html.fromHtml("3.勾选<font color='#00b7ee'>媒体设备（MTP）</font>后方可体验完整的互联功能。"));
	}
}
