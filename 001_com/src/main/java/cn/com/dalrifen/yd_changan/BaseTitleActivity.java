/*
 * Base activity that builds a shared title bar with a title text, a left back button and a
 * next-step text button. onCreate requests the window features, which must happen before a
 * subclass calls setContentView. That call then triggers onContentChanged, which finds the title
 * bar and binds its views and click listeners. The title and next-step setters reach the bar only
 * after this binding has found the views, so calls made before setContentView change nothing in
 * the bar. Subclasses override hasTitleBar, hasNoTitleWindow, onNextStepClicked and onBackClicked
 * to change the layout and behavior.
 */
package cn.com.dalrifen.yd_changan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalrifen.yd_changan.util.ViewHelper;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * 所有界面基类.
 */
public abstract class BaseTitleActivity extends FragmentActivity{
	protected ImageView leftButton;
	private TextView titleText;
	private View titleBar;
	private View titleContainer;
	protected TextView nextStepButton;
	/**
	 * Set to this instance in onCreate; nothing else in this class reads it.
	 */
	public BaseTitleActivity currentActivity;
	public BaseTitleActivity() {
		super();
	}

	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if(titleText != null)
			titleText.setText(title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// setContentView ends in this callback, so the title bar is bound as soon as content
		// exists and later setTitle calls can reach titleText.
		initTitleBar();
	}

	protected boolean hasTitleBar() {
		return true;
	}

	/**
	 * With a title bar, the custom title layout is installed into the window and title_bar is
	 * looked up there. Otherwise title_bar is looked up inside a title_container in the content,
	 * and nothing is bound when that container is missing. The else pairs with the inner if, so
	 * when titleBar is already set the lookup is skipped and the views are bound again.
	 */
	private void initTitleBar(){
		if(titleBar == null)
			if(hasTitleBar()){
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_title);
				titleBar = findViewById(R.id.title_bar);
			}else{
				titleContainer = findViewById(R.id.title_container);
				if(titleContainer == null){
					return;
				}else{
					titleBar = titleContainer.findViewById(R.id.title_bar);
				}
			}
		if(titleBar != null)
			bindTitleViews();
	}

	protected boolean hasNoTitleWindow(){
		return false;
	}

	protected void bindTitleViews() {
		// The title bar layout must contain the left button and next-step views, because listeners
		// are set on both without a null check.
		titleText = (TextView) titleBar.findViewById(android.R.id.title);
		leftButton = (ImageView) titleBar.findViewById(R.id.title_left_button);
		nextStepButton = (TextView) titleBar.findViewById(R.id.next_step_btn);
		leftButton.setOnClickListener(new BackButtonListener(this));
		// This default listener routes clicks to onNextStepClicked until setNextStepClickListener
		// replaces it.
		nextStepButton.setOnClickListener(new NextStepClickListener(this));
	}

	protected void setLeftButtonVisible(boolean visible){
		if (BaseTitleActivity.this.leftButton != null)
			ViewHelper.setHidden(BaseTitleActivity.this.leftButton, !visible);
	}
	/**
	 * Does nothing by default; subclasses override it to react to the next-step button.
	 */
	protected void onNextStepClicked(final TextView textView){
	}

	public void setTitle(int resId) {
		super.setTitle(resId);
		if(titleText != null)
			titleText.setText(resId);
	}

	protected void setNextStepVisible(boolean visible){
		if (BaseTitleActivity.this.nextStepButton != null)
			ViewHelper.setHidden(BaseTitleActivity.this.nextStepButton, !visible);
	}
	protected void setNextStepText(String text){
		if (BaseTitleActivity.this.nextStepButton != null)
			nextStepButton.setText(text);
	}
	/**
	 * Replacing the listener means onNextStepClicked is no longer called for this button.
	 */
	protected void setNextStepClickListener(View.OnClickListener listener){
		if (BaseTitleActivity.this.nextStepButton != null)
			nextStepButton.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both requests run before any subclass calls setContentView, as requestWindowFeature
		// requires; with the default answers only the custom title is requested.
		if(hasNoTitleWindow())
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(hasTitleBar())
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		currentActivity = this;
	}

    @Override
    protected void onDestroy(){
          super.onDestroy();
    }

    @Override
    protected void onResume(){
          super.onResume();
    }

	/**
	 * 左边标题栏点击时
	 */
	protected void onBackClicked(final ImageView button){
		// The back transition is prepared before onBackPressed, so a subclass that overrides
		// onBackPressed, such as a fragment host, decides what back does.
		ViewHelper.prepareBack(BaseTitleActivity.this);
		onBackPressed();
	}

}
