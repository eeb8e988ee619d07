/*
 * Title-bar screen that shows three formatted tips from the mediadevice layout, with the back
 * button shown and the next-step button hidden. onCreate sets the content, then the title, then
 * fills the tips.
 */
package cn.com.dalrifen.yd_changan;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class MediaDevice extends BaseTitleActivity {
	
	 private TextView mediaTip1,mediaTip2,mediaTip3;
	 /**
	  * super binds the views first; leftButton and nextStepButton stay null until then, so the
	  * visibility setters must follow it.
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
		setContentView(R.layout.mediadevice);
		title="开启‘媒体设备’选项";
		this.setTitle(title);
		// The views were already bound by onContentChanged during setContentView; this call binds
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
		mediaTip1 = (TextView) findViewById(R.id.tv_media_1);
		mediaTip2 = (TextView) findViewById(R.id.tv_media_2);
		mediaTip3 = (TextView) findViewById(R.id.tv_media_3);
		// Html.fromHtml turns each font tag into a colored span inside the tip text.
		mediaTip1.setText(Html.fromHtml("1.车机手机首次连接USB后，<font color='#00b7ee'>下拉</font>手机菜单:"));
		mediaTip2.setText(Html.fromHtml("2.点击<font color='#00b7ee'>USB选项</font>功能条，进入USB选项页面:"));
		mediaTip3.setText(Html.fromHtml("3.勾选<font color='#00b7ee'>媒体设备（MTP）</font>后方可体验完整的互联功能（小米手机除外）。小米手机在与车机首次连接USB后，下拉手机菜单，需点选<font color='#00b7ee'>看照片</font>模式即可:"));
	}
}
