package cn.com.dalrifen.yd_changan.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * Help page shown by HelpsActivity: 声音未从车机音响传出.
 */
public class ConnectHelpFragment extends Fragment {

	public static ConnectHelpFragment newInstance() {
		return new ConnectHelpFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sound, container, false);
	}
}
