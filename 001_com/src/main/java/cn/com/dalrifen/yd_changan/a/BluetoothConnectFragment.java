package cn.com.dalrifen.yd_changan.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * Help page shown by HelpsActivity: 如何连接蓝牙?.
 */
public class BluetoothConnectFragment extends Fragment {

	public static BluetoothConnectFragment newInstance() {
		return new BluetoothConnectFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.blue_info, container, false);
	}
}
