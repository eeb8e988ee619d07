package cn.com.dalrifen.yd_changan.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * Help page shown by HelpsActivity: 连接失败处理.
 */
public class DeveloperFragment extends Fragment {

	public static DeveloperFragment newInstance() {
		return new DeveloperFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_connerror, container, false);
	}
}
