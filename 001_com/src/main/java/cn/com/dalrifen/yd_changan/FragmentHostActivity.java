/*
 * Base activity that shows one fragment in R.id.fragmentContainer and lets back presses pop
 * fragment back-stack entries before leaving the activity. onCreate sets the layout, calls the
 * subclass's initTitleBar, then adds the fragment from createFragment only when none is already
 * attached.
 */
package cn.com.dalrifen.yd_changan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * 包含Fragment的标题基类.
 */
public abstract class FragmentHostActivity extends BaseTitleActivity{
	protected FragmentManager fragmentManager;
	protected Fragment fragment;

	protected abstract Fragment createFragment();

	protected int getLayoutResId() {
		return R.layout.activity_fragment;
	}
	@Override
	public void onBackPressed() {
		// Each back press pops one fragment entry; the base back handling runs only when the stack
		// is empty.
		if (this.getSupportFragmentManager().getBackStackEntryCount() > 0)
			this.getSupportFragmentManager().popBackStack();
		else
			super.onBackPressed();
	}
	
	/**
	 * BaseTitleActivity's initTitleBar is private, so this method does not override it and both
	 * run: the base one through onContentChanged during setContentView, and this one right after.
	 */
	protected abstract void initTitleBar();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		initTitleBar();
		fragmentManager = getSupportFragmentManager();
		fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
		// After recreation, the fragment manager restores the old fragment into the container, so
		// it is found here and not added a second time.
		if (fragment == null) {
			fragment = createFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragmentContainer, fragment);
			transaction.commit();
		}
	}
}
