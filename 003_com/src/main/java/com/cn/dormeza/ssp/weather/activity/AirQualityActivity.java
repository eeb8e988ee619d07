/*
 * Shows the air-quality details for one city and, on request, switches the same screen to a
 * ranking of the best and worst cities. onCreate picks the city's record from the shared
 * AppInfo.AirQualityInfos list by the areaId extra, binds the views and fills them. Tapping the
 * pollution row starts a background request for the top ten. Its successful result in
 * updateUIHandler starts the bottom-ten request, and only that second success swaps the layout to
 * the ranking list. The static flag AppInfo.isAirQuality records which view is showing, and it
 * decides whether back or return closes the activity or goes back to the details.
 */
package com.cn.dormeza.ssp.weather.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.common.ActivityControl;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.AirQualityData;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.common.Constants;
import com.cn.dormeza.ssp.weather.network.RequestUrl;
import com.cn.dormeza.ssp.weather.sql.DBHelper;
import com.cn.dormeza.ssp.weather.view.WeekLinePicture;
import com.neusoft.weather.bean.AQI_Info;

import java.util.ArrayList;

public class AirQualityActivity extends Activity {
	/**
	 * Stays null unless onCreate finds a record with a matching city code; initValue and
	 * showAirQualityView both check for null before using it.
	 */
	AirQualityData airQualityData = null;
	private String areaName;// 展示空气质量的城市
	private TextView predict_time;// 空气质量预测的时间
	private ImageView air_quality_return;// 返回按钮
	ListView air_citylist;// 显示list页面的ListView
	String areaId;// 城市编码
	private DBHelper db;// 数据操作类
	RankListAdapter rListAdapter;// 定义一个适配器，用于ListView的适配

	private RelativeLayout layout_pollute;// 点击进入空气质量排行
	private RelativeLayout layout_pollute_best, layout_pollute_worst;// 空气质量前十名和后十名选择按钮
	private LinearLayout layout_air_quality;// 空气质量界面LinearLayout
	private RelativeLayout layout_pollute_rank;
	ImageView city_best_bg, city_worst_bg;// 切换前后10名的按钮背景图
	private TextView air_quality_txt;// 城市名称
	private TextView air_aqi;// 空气质量
	private TextView air_condition;// 空气质量等级
	private TextView aqi_rank;// 空气质量的排名
	private TextView pm_25_value;// pm2.5指数
	private TextView pm_10_value;// pm10指数
	private TextView no2_value;// no2指数
	private TextView so2_value;// so2指数
	private TextView air_quality_discrib;// 空气质量建议

	WeekLinePicture my_weekline_picture;// 一周空气质量折线图自定义view

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.air_quality_main);
		// Registered with ActivityControl here and removed in onDestroy, so these two calls must
		// stay paired.
		ActivityControl.getInstance().addActivity(this);
		Log.v("chuxl", "AirQualityActivity....onCreate");
		db = new DBHelper(this);
		Bundle bundle = this.getIntent().getExtras();
		areaId = bundle.getString("areaId");
		Log.v("chuxl", "air...areaId" + areaId);
		// The loop has no break, so if several records share the code, the last one wins; with no
		// match the detail fields stay empty.
		for (int i = 0; i < AppInfo.AirQualityInfos.size(); i++) {
			if (AppInfo.AirQualityInfos.get(i).getmCitycode().equals(areaId)) {
				airQualityData = AppInfo.AirQualityInfos.get(i);
			}
		}
		// Order matters: initView looks up the views that setClickListener and initValue use, so
		// calling them first would hit null fields.
		initView();
		setClickListener();
		initValue();
		Log.v("chuxl", "AirQualityActivity....onCreate...end");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityControl.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// False means the ranking list is showing, so back returns to the detail view instead
			// of leaving.
			if (AppInfo.isAirQuality == true) {
				finish();
			} else {
				showAirQualityView();
			}
			break;
		}
		return false;
	}

	/**
	 * 设置界面点击事件监听
	 */
	public void setClickListener() {
		layout_pollute.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (areaId != null) {
					requestAQI(areaId);
				}
			}
		});
		air_quality_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppInfo.isAirQuality == true) {
					finish();
				} else {
					showAirQualityView();
				}
			}
		});
	}

	/**
	 * 根据城市获取排名信息
	 */
	public void requestAQI(final String areaId) {
		// The network call runs off the main thread. The city code sent is the first entry of
		// AppInfo.cityInfos at index AppInfo.img_num, and the request gets this activity so that
		// updateUIHandler can act on the AQI result codes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RequestUrl.requestAQIFirst10(
							AppInfo.cityInfos.get(AppInfo.img_num).get(0)
									.getmCitycode(), AirQualityActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage can touch views. It chains
	 * the two requests: a top-ten success stores the list and starts the bottom-ten request, and a
	 * bottom-ten success shows the ranking.
	 */
	public Handler updateUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.AQI_FIRST10_SUCCESS:
				// The object is cast to a list only when it is not the empty string; in both
				// branches the progress dialog is closed.
				if (!"".equals(msg.obj)) {
					AppInfo.aqi_first10 = (ArrayList<AQI_Info>) msg.obj;
					// 前10名获取成功后再请求后10名
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								RequestUrl
										.requestAQILast10(
												AppInfo.cityInfos.get(
														AppInfo.img_num).get(0)
														.getmCitycode(),
												AirQualityActivity.this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				} else {
					Toast.makeText(AirQualityActivity.this, "请求AQI前10名数据为空",
							Toast.LENGTH_SHORT).show();
				}
				// The dialog is dismissed here even though the bottom-ten request may still be
				// running.
				AppInfo.progressDismiss();
				break;
			case Constants.AQI_FIRST10_FAILED:
				AppInfo.progressDismiss();
				Toast.makeText(AirQualityActivity.this, "请求AQI前10名失败",
						Toast.LENGTH_SHORT).show();
				break;
			case Constants.AQI_LAST10_SUCCESS:
				if (!"".equals(msg.obj)) {
					AppInfo.aqi_last10 = (ArrayList<AQI_Info>) msg.obj;
					// The ranking view is opened only here, so both AppInfo.aqi_first10 and
					// aqi_last10 have been set when it renders.
					showRankListView();
				} else {
					Toast.makeText(AirQualityActivity.this, "请求AQI后10名数据为空",
							Toast.LENGTH_SHORT).show();
				}
				AppInfo.progressDismiss();
				break;
			case Constants.AQI_LAST10_FAILED:
				AppInfo.progressDismiss();
				Toast.makeText(AirQualityActivity.this, "请求AQI后10名失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	public static Handler updateUIHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public void showHotCityView() {
	}

	/**
	 * 展示空气质量数据
	 */
	public void showAirQualityView() {
		// layout_pollute_rank is assigned only in showRankListView, so this method expects that
		// one to have run first; that holds when it is reached through the false flag.
		AppInfo.isAirQuality = true;
		if (airQualityData != null) {
			areaName = airQualityData.getmCityname();
		} else {
			areaName = "";
		}
		air_quality_txt.setText(areaName);
		layout_pollute_rank.setVisibility(RelativeLayout.GONE);
		layout_air_quality.setVisibility(LinearLayout.VISIBLE);
	}

	/**
	 * 展示空气质量排行
	 */
	public void showRankListView() {
		AppInfo.isAirQuality = false;
		air_quality_txt.setText(getResources()
				.getString(R.string.air_quality_rank));
		// The views are looked up again on every call, and the two tab listeners below are set
		// again each time, replacing the earlier ones.
		layout_pollute_rank = (RelativeLayout) this
				.findViewById(R.id.layout_pollute_rank);
		layout_pollute_rank.setVisibility(RelativeLayout.VISIBLE);
		layout_air_quality.setVisibility(LinearLayout.GONE);
		air_citylist = (ListView) this.findViewById(R.id.air_citylist);
		air_citylist.setDividerHeight(0);// 设置分割线的高度
		// The list opens on the top-ten data.
		rListAdapter = new RankListAdapter(this, AppInfo.aqi_first10);
		air_citylist.setAdapter(rListAdapter);
		city_best_bg = (ImageView) findViewById(R.id.city_best_bg);
		city_worst_bg = (ImageView) findViewById(R.id.city_worst_bg);
		layout_pollute_best = (RelativeLayout) findViewById(R.id.layout_pollute_best);
		layout_pollute_worst = (RelativeLayout) findViewById(R.id.layout_pollute_worst);
		// The tapped tab gets the pullote_good background and the other gets pullote_bad. Each tap
		// builds a new adapter over the matching shared list instead of changing the current
		// adapter's data.
		layout_pollute_best.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				city_best_bg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pullote_good));
				city_worst_bg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pullote_bad));
				// 设置AQI前10名全部listView
				rListAdapter = new RankListAdapter(AirQualityActivity.this,
						AppInfo.aqi_first10);
				air_citylist.setAdapter(rListAdapter);
			}
		});
		layout_pollute_worst.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				city_worst_bg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pullote_good));
				city_best_bg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pullote_bad));
				// 设置AQI后10名全部的listView
				rListAdapter = new RankListAdapter(AirQualityActivity.this,
						AppInfo.aqi_last10);
				air_citylist.setAdapter(rListAdapter);
			}
		});
	}

	/**
	 * Supplies one row per AQI_Info in the given list, showing rank, city name, AQI and the
	 * province looked up by name.
	 */
	class RankListAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		ArrayList<AQI_Info> aqi_list;

		public RankListAdapter(Context context, ArrayList<AQI_Info> mList) {
			// The inflater comes from the enclosing activity.
			mInflater = getLayoutInflater();
			this.aqi_list = mList;
		}

		@Override
		public int getCount() {
			return aqi_list.size();
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder partSetting = null;
			// A new row is inflated and its child views are cached in a ViewHolder tag; recycled
			// rows reuse that tag and skip the findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listview_item, null);
				partSetting = new ViewHolder();
				partSetting.list_city_num = (TextView) convertView
						.findViewById(R.id.list_city_num);
				partSetting.list_cityname = (TextView) convertView
						.findViewById(R.id.list_cityname);
				partSetting.list_aqi = (TextView) convertView
						.findViewById(R.id.list_aqi);
				partSetting.img_underline = (ImageView) convertView
						.findViewById(R.id.img_underline);
				partSetting.list_provincename = (TextView) convertView
						.findViewById(R.id.list_provincename);
				convertView.setTag(partSetting);
			} else {
				partSetting = (ViewHolder) convertView.getTag();
			}
			// 如果数据为空则不处理
			if (null == aqi_list || null == aqi_list.get(position)) {
				return convertView;
			}
			// Rank and AQI are concatenated with "" to turn them into strings before setText.
			partSetting.list_city_num.setText(aqi_list.get(position)
					.getAqi_rank() + "");
			partSetting.list_cityname.setText(aqi_list.get(position)
					.getPositionName());
			partSetting.list_aqi.setText(aqi_list.get(position).getAqi() + "");
			// Runs a database lookup for every row bind; a name with no match shows an empty
			// province.
			partSetting.list_provincename.setText(getDistrictByName(aqi_list
					.get(position).getPositionName()));
			return convertView;
		}

	}

	/**
	 * Holds the child views of one list row so that recycled rows skip the lookups.
	 */
	public final class ViewHolder {
		public TextView list_city_num;
		public TextView list_cityname;
		public TextView list_aqi;
		public TextView list_provincename;

		public ImageView img_underline;

		public ViewHolder() {
		}
	}

	public void initView() {
		layout_pollute = (RelativeLayout) this.findViewById(R.id.layout_pollute);
		air_quality_return = (ImageView) this
				.findViewById(R.id.air_quality_return);
		air_quality_txt = (TextView) this.findViewById(R.id.air_quality_txt);
		layout_air_quality = (LinearLayout) this
				.findViewById(R.id.layout_air_quality);
		air_aqi = (TextView) this.findViewById(R.id.air_aqi);
		air_condition = (TextView) this.findViewById(R.id.air_condition);// 空气质量等级
		aqi_rank = (TextView) this.findViewById(R.id.aqi_rank);
		pm_25_value = (TextView) this.findViewById(R.id.pm_25_value);
		pm_10_value = (TextView) this.findViewById(R.id.pm_10_value);
		no2_value = (TextView) this.findViewById(R.id.no2_value);
		so2_value = (TextView) this.findViewById(R.id.so2_value);
		predict_time = (TextView) this.findViewById(R.id.air_update_time);// 空气质量预测时间
		air_quality_discrib = (TextView) findViewById(R.id.air_quality_discrib);// 预测的描述信息
		my_weekline_picture = (WeekLinePicture) findViewById(R.id.my_weekline_picture);

	}

	/**
	 * 通过城市名称获取对应的省份名称
	 */
	public String getDistrictByName(String name) {

		// Looks the city up by name in DBHelper and returns its district name; when no city
		// matches it returns "", so the row shows no province.
		CityCardData city = db.QueryGpsCity(name);
		if (city == null) {
			return "";
		}
		return city.getmDistrictname();
	}

	/**
	 * 初始化数据
	 */
	public void initValue() {
		if (airQualityData != null) {
			air_quality_txt.setText(airQualityData.getmCityname());
			air_aqi.setText(airQualityData.getAQI());
			// A grade longer than two characters may wrap to two lines; for example, a
			// three-character grade gets two lines and a two-character grade gets one.
			if (airQualityData.getPOLLUTE_GRADE().length() > 2) {
				air_condition.setMaxLines(2);
			} else {
				air_condition.setMaxLines(1);
			}
			air_condition.setText(airQualityData.getPOLLUTE_GRADE());
			aqi_rank.setText(airQualityData.getAQI_RANK());
			pm_25_value.setText(airQualityData.getPM_25());
			pm_10_value.setText(airQualityData.getPM_10());
			no2_value.setText(airQualityData.getNO2());
			so2_value.setText(airQualityData.getSO2());
			String hour_info = airQualityData.getPredictTime();
			// Takes characters 11–12 as the hour and 14–15 as the minute, so a "yyyy-MM-dd HH:mm…"
			// value shows as "HH:mm 发布". The string must be at least 16 characters long, or
			// substring throws.
			predict_time.setText(hour_info.substring(11, 13) + ":"
					+ hour_info.substring(14, 16) + " 发布");
			air_quality_discrib.setText(airQualityData.getADVISE());// 当前城市空气质量信息
		}
	}

}
