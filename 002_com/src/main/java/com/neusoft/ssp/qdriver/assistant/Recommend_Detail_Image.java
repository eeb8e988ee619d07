package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.qdriver.assistant.widget.PopImgDetailWidget;

/**
 * 应用截图大图: pages through the screenshots of the detail page ("small_image"), starting at
 * "position"; closing the pages closes the screen.
 */
public class Recommend_Detail_Image extends Activity {

	private PopImgDetailWidget popImgDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] images = getIntent().getStringArrayExtra("small_image");
		int position = getIntent().getIntExtra("position", 0);
		if (images == null || images.length == 0) {
			finish();
			return;
		}
		ImageSmallBigBean[] objs = new ImageSmallBigBean[images.length];
		for (int i = 0; i < images.length; i++) {
			objs[i] = new ImageSmallBigBean();
			objs[i].setSimple(images[i]);
			objs[i].setDetail(images[i]);
		}
		popImgDetail = new PopImgDetailWidget(this, objs, position);
		popImgDetail.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				finish();
			}
		});
		getWindow().getDecorView().post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					popImgDetail.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
			}
		});
	}
}
