package com.cn.dormeza.ssp.weather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.activity.adapter.HotCityAdapter;
import com.cn.dormeza.ssp.weather.activity.adapter.MyExpandableListAdapter;
import com.cn.dormeza.ssp.weather.activity.adapter.SearchListAdapter;
import com.cn.dormeza.ssp.weather.common.ActivityControl;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.common.Constants;
import com.cn.dormeza.ssp.weather.sql.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a city: one of the hot cities, a city of a province, or one found by name. The chosen
 * city's weather is fetched by AppInfo, which then opens the main page or returns to the caller.
 */
public class AddCityActivity extends Activity {
	private RelativeLayout title_layout;
	private GridView hot_city_gridview;
	private TextView add_city_txt;
	private RelativeLayout layout_hot_city;
	private RelativeLayout layout_more_city;
	private EditText search_city;
	private ExpandableListView list_province;
	private ListView search_list;
	private TextView not_result;
	private ImageView clear_edittext;

	DBHelper db;
	/** Cities of the province that was opened last. */
	public static List<CityCardData> childDatas = new ArrayList<CityCardData>();
	List<CityCardData> searchDatas = new ArrayList<CityCardData>();
	CityCardData[] groupDatas;

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constants.REFRESH_FAILED) {
				Toast.makeText(AddCityActivity.this, "添加城市失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_city_main_activity);
		ActivityControl.getInstance().addActivity(this);
		db = new DBHelper(this);

		title_layout = (RelativeLayout) findViewById(R.id.add_city_title);
		add_city_txt = (TextView) findViewById(R.id.add_city_txt);
		layout_hot_city = (RelativeLayout) findViewById(R.id.layout_hot_city);
		hot_city_gridview = (GridView) findViewById(R.id.hot_city_gridview);
		layout_more_city = (RelativeLayout) findViewById(R.id.layout_more_city);
		search_city = (EditText) findViewById(R.id.search_city);
		list_province = (ExpandableListView) findViewById(R.id.list_province);
		search_list = (ListView) findViewById(R.id.search_list);
		not_result = (TextView) findViewById(R.id.not_result);
		clear_edittext = (ImageView) findViewById(R.id.clear_edittext);
		Button btn_city_more = (Button) findViewById(R.id.btn_city_more);

		if (AppInfo.hotCityDatas.size() == 0) {
			for (int i = 0; i < AppInfo.HotCityCodeList.length; i++) {
				CityCardData hotCity = db.QueryHotCity(AppInfo.HotCityCodeList[i]);
				if (hotCity != null) {
					AppInfo.hotCityDatas.add(hotCity);
				}
			}
		}
		hot_city_gridview.setAdapter(new HotCityAdapter(this));
		hot_city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppInfo.requestAddCityAndGetData(position, AppInfo.hotCityDatas, AddCityActivity.this, 0);
			}
		});
		btn_city_more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showProvinces();
			}
		});
		list_province.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				childDatas = db.QueryChildCity(groupDatas[groupPosition].getmCitycode().substring(0, 5));
				for (int i = 0; i < groupDatas.length; i++) {
					if (i != groupPosition) {
						list_province.collapseGroup(i);
					}
				}
			}
		});
		list_province.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				AppInfo.requestAddCityAndGetData(childPosition, childDatas, AddCityActivity.this, 0);
				return false;
			}
		});
		search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppInfo.requestAddCityAndGetData(position, searchDatas, AddCityActivity.this, 0);
			}
		});
		clear_edittext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search_city.setText("");
			}
		});
		search_city.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				searchCity(s.toString());
			}
		});
	}

	/** Shows the cities whose name holds the text, or "no result"; an empty text goes back. */
	void searchCity(String text) {
		searchDatas.clear();
		if (text.length() == 0) {
			clear_edittext.setVisibility(View.GONE);
			search_list.setVisibility(View.GONE);
			not_result.setVisibility(View.GONE);
			layout_more_city.setVisibility(View.GONE);
			layout_hot_city.setVisibility(View.VISIBLE);
			return;
		}
		clear_edittext.setVisibility(View.VISIBLE);
		searchDatas.addAll(db.QuerySearchCity(text));
		layout_hot_city.setVisibility(View.GONE);
		layout_more_city.setVisibility(View.VISIBLE);
		list_province.setVisibility(View.GONE);
		if (searchDatas.size() > 0) {
			search_list.setAdapter(new SearchListAdapter(this, searchDatas));
			search_list.setVisibility(View.VISIBLE);
			not_result.setVisibility(View.GONE);
		} else {
			search_list.setVisibility(View.GONE);
			not_result.setVisibility(View.VISIBLE);
		}
	}

	void showProvinces() {
		groupDatas = db.QueryGroupCity();
		add_city_txt.setText("省份");
		layout_hot_city.setVisibility(View.GONE);
		layout_more_city.setVisibility(View.VISIBLE);
		search_list.setVisibility(View.GONE);
		not_result.setVisibility(View.GONE);
		list_province.setVisibility(View.VISIBLE);
		list_province.setAdapter(new MyExpandableListAdapter(this, groupDatas));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layout_hot_city.getVisibility() != View.VISIBLE) {
				search_city.setText("");
				add_city_txt.setText("添加城市");
				layout_more_city.setVisibility(View.GONE);
				layout_hot_city.setVisibility(View.VISIBLE);
				return true;
			}
			if (AppInfo.notAddCityActivityFirst) {
				Toast.makeText(getApplicationContext(), "晴空天气已退出", Toast.LENGTH_SHORT).show();
				setResult(Constants.EXIT_APP);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityControl.getInstance().removeActivity(this);
		db.close();
	}
}
