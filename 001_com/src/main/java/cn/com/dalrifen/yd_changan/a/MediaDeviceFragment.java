package cn.com.dalrifen.yd_changan.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * Help page shown by HelpsActivity: 开启‘媒体设备’选项.
 */
public class MediaDeviceFragment extends Fragment {

	public static MediaDeviceFragment newInstance() {
		return new MediaDeviceFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment05, container, false);
	}
}
