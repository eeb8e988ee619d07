package cn.com.dalrifen.yd_changan.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * Help page shown by HelpsActivity: 定制应用和镜像应用区别.
 */
public class CustomAppFragment extends Fragment {

	public static CustomAppFragment newInstance() {
		return new CustomAppFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_custom, container, false);
	}
}
