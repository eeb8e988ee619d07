/*
 * Title-bar screen that shows one formatted tip from the mediadevicexm layout, with the back
 * button shown and the next-step button hidden.
 */
package cn.com.dalrifen.yd_changan;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class MediaDeviceXM extends BaseTitleActivity {
	 private TextView xmTip;
	 /**
	  * super binds leftButton and nextStepButton first, so the setters that follow can find them.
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
		setContentView(R.layout.mediadevicexm);
		title="开启‘看照片’选项";
		this.setTitle(title);
		bindTitleViews();
		// This binds the views a second time, after onContentChanged did it during setContentView.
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
		xmTip = (TextView) findViewById(R.id.tv_media_xm);
		// Html.fromHtml renders the font tag as a colored span.
		xmTip.setText(Html.fromHtml("小米手机在与车机首次连接USB后，下拉手机菜单，点选<font color='#00b7ee'>看照片</font>模式后方可体验完整的互联功能:"));

	}
}
