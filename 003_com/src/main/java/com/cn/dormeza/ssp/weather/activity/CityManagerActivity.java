/*
 * Shows the saved cities in a grid where the user can pick one as the current city, open the
 * add-city screen, toggle a delete mode, or refresh weather for every saved city on a background
 * thread. The grid, refresh button, adapter and current instance sit in static fields so the
 * static mHandler and the worker thread can reach them. The worker thread reads cities from the
 * database, requests data for each, and posts a CARD_REQUEST_REFRESH_BEFORE message to
 * updateUIHandler. That handler rebuilds the adapter and locks the delete button, while success
 * and failure messages stop the spinning icon and unlock it. Cross-screen state lives in the
 * AppInfo flags isDelete, isRefreshing and controllerThread.
 */
package com.cn.dormeza.ssp.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.activity.adapter.CityItemAdapter;
import com.cn.dormeza.ssp.weather.common.ActivityControl;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.common.Constants;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;

import java.util.List;

public class CityManagerActivity extends Activity{
	
	/**
	 * These static fields point at the views of whichever instance last ran onCreate, which is how
	 * the static mHandler can update them.
	 */
	static GridView city_layout;
	/** 删除城市按钮*/
	ImageView btn_delete;
	/** 更新城市按钮 */
	static ImageView btn_refresh;
	/** 更新按钮动画效果 */
	Animation iconRoationAnimation;
	private ImageView btn_return;
	
	static CityItemAdapter cityAdapter ;
	static CityManagerActivity cityManagerActivity;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, so
	 * messages sent from the refresh thread are handled on the UI thread.
	 */
	public Handler updateUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case Constants.CARD_REFRESH_PAGE_SUCCESS: //更新完毕，停止动画并恢复删除按钮的可点击性
				if (btn_refresh != null) {
					btn_refresh.clearAnimation();
				}
				if (cityAdapter != null) {
					// arg1 is turned into a string id, so arg1 105 becomes "105", and a new
					// adapter is built with it; this only happens when an adapter already exists.
					String refreshCityId = "" + msg.arg1;
					cityAdapter =new CityItemAdapter(cityManagerActivity, refreshCityId);
					city_layout.setAdapter(cityAdapter);
					// isRefreshing is cleared only when an adapter exists, so a success message
					// arriving with no adapter leaves it set.
					AppInfo.isRefreshing = false;
				}
				btn_delete.setEnabled(true);
				break;
			case Constants.CARD_REQUEST_REFRESH_BEFORE: //正在更新某个城市，删除按钮不可点击
				String locatCityId = (String) msg.obj;
				if (cityAdapter != null) {
					cityAdapter =new CityItemAdapter(cityManagerActivity, locatCityId);
					city_layout.setAdapter(cityAdapter);
				}
				btn_delete.setEnabled(false);
				break;
			case Constants.CARD_REFRESH_FAILED:
				btn_delete.setEnabled(true);
				int msgData3 = msg.arg1;
				// The toast shows the number from arg1 inside the failure text.
				Toast.makeText(cityManagerActivity, "请求"+msgData3+"天气数据失败", Toast.LENGTH_SHORT).show();
				if (btn_refresh != null) {				
					//更新按钮与删除按钮同步
					btn_refresh.clearAnimation();//更新效果停止
				}
				if (cityAdapter != null) {
					cityAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 此handler接收更新完成的状态，只进行相应的UI状态的修改
	 */
	public static Handler mHandler =new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// Unlike updateUIHandler, neither case touches btn_delete or isRefreshing: both only
			// stop the icon animation and redraw the existing adapter. Other message codes are
			// ignored.
			switch (msg.what) {
			case Constants.REFRESH_PAGE_FLAG:
				if (btn_refresh != null) {				
					//更新按钮与删除按钮同步
					btn_refresh.clearAnimation();
				}
				if (cityAdapter != null) {
					cityAdapter.notifyDataSetChanged();
				}
				break;
			case Constants.REFRESH_FAILED:
				//显示提示信息
				//关闭动画效果
				int msgData2 = msg.arg1;
				Toast.makeText(cityManagerActivity, "请求"+msgData2+"天气数据失败", Toast.LENGTH_SHORT).show();
				if (btn_refresh != null) {				
					//更新按钮与删除按钮同步
					btn_refresh.clearAnimation();//更新效果停止
				}
				if (cityAdapter != null) {
					cityAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	/**
	 * Installs a fresh adapter with an empty id, leaves delete mode, and wires item clicks;
	 * city_layout must already be set by initView.
	 */
	public void doCityItemSome() {
		
		cityAdapter = new CityItemAdapter(this, "");
		city_layout.setAdapter(cityAdapter);
		AppInfo.isDelete = false;
		cityAdapter.notifyDataSetChanged();
		city_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The position one past the last city opens AddCityActivity: with 3 cities,
				// positions 0 to 2 select a city and position 3 adds one.
				if (position == AppInfo.cityInfos.size()) {
					Intent add_city_intent = new Intent();
					add_city_intent.setClass(CityManagerActivity.this, AddCityActivity.class);
					startActivityForResult(add_city_intent, Constants.ACTIVITY_CITY_MANAGER_ACTIVITY_REQUEST);
				} else {
					/**
					 *  返回所点击城市的城市编码，并保存为当前城市
					 */
					Intent intent = new Intent();
					// Each cityInfos entry is a list whose first element supplies the city code.
					intent.putExtra("areaID_result",AppInfo.cityInfos.get(position).get(0).getmCitycode());
					setResult(Constants.ACTIVITY_CITY_MANAGER_RESULT, intent);
					CityManagerActivity.this.finish();
					// finish() does not end this method, so the chosen code is still saved after
					// the result is set.
					MainStartActivity.saveCityCode(AppInfo.cityInfos.get(position).get(0).getmCitycode(), CityManagerActivity.this);
				}
			}
		});
	
		
		//在修改过程中，使得GridView不可拖动
		city_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Consuming ACTION_MOVE stops the grid from scrolling, while other actions pass
				// through so taps still reach the item listener.
				if (MotionEvent.ACTION_MOVE == event.getAction()) {
					return true;
				}
				return false;
			}
		});
	}
	public void initView(){
		iconRoationAnimation = AnimationUtils.loadAnimation(this,
				R.anim.refresh_roation_anim);
		btn_return = (ImageView)findViewById(R.id.btn_return);	
		city_layout = (GridView) findViewById(R.id.city_layout);

		btn_delete = (ImageView) findViewById(R.id.btn_delete);
		btn_refresh = (ImageView) findViewById(R.id.btn_refresh);
		
		btn_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The four AppInfo selects reload shared data before cityInfos is read below.
				AppInfo.selectAllCard(CityManagerActivity.this);
				AppInfo.selectIndexData(CityManagerActivity.this);
				AppInfo.selectRealTime(CityManagerActivity.this);
				AppInfo.selectHour24Data(CityManagerActivity.this);
				
				// With no cities nothing happens and the screen stays open.
				if (AppInfo.cityInfos.size()>0) {
					Intent intent = new Intent();
					// Returns the city at the current index img_num, falling back to the first
					// city when that entry is null.
					if (AppInfo.cityInfos.get(AppInfo.img_num)!=null) {
						intent.putExtra("areaID_result",AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode());
					} else {
						intent.putExtra("areaID_result",AppInfo.cityInfos.get(0).get(0).getmCitycode());
					}
					setResult(Constants.ACTIVITY_CITY_MANAGER_RESULT, intent);
					CityManagerActivity.this.finish();
				} 
				
			}
		});
		btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Toggles delete mode. Entering it stops and disables refresh, swaps the icon and
				// disables the grid; leaving it reverses each step. The adapter is notified in
				// both cases so items redraw under the new isDelete value.
				if (!AppInfo.isDelete) {
					if (btn_refresh != null) {				
						//更新按钮与删除按钮同步
						btn_refresh.clearAnimation();//更新效果停止
						btn_refresh.setEnabled(false);
					}
					btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_ok_btn));  
					AppInfo.isDelete = true;
					city_layout.setEnabled(false);
				} else {
					
					if (btn_refresh != null) {				
						//更新按钮与删除按钮同步
						btn_refresh.setEnabled(true);
					}
					
					btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_btn));
					AppInfo.isDelete = false;
					city_layout.setEnabled(true);
				}
				if (cityAdapter != null) {
					cityAdapter.notifyDataSetChanged();
				}
				
			}
		});
		btn_refresh.setOnClickListener(new View.OnClickListener() {
			// Holds the last started worker so a later click on this listener can interrupt it.
			Thread running;
			@Override
			public void onClick(View v) {
				if (AppInfo.isDelete) {
					AppInfo.isDelete = false;
				}
				// The thread is built on every click, but it is only started in the not-refreshing
				// branch; the other branch interrupts the one that runs.
				Thread refreshThread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						// controllerThread set to true means a stop was requested, so a thread
						// that checks it after that point does nothing.
						if (!AppInfo.controllerThread) {
							
							CityCardDataEdit db = new CityCardDataEdit(CityManagerActivity.this);
							List<CityCardData> city_name = db.selectOne();
							if (city_name.size() > 0) {
								//取出数据库里面的数据,将数据存入缓存区和数据库中,然后发送给UI界面更新
								for (int i = 0; i < city_name.size() && !Thread.currentThread().isInterrupted(); i++) {
									//修改全局状态为正在更新
									AppInfo.isRefreshing = true;
									// The loop tests for interruption only between cities, so a
									// stop lets the current request finish.
									AppInfo.requestAddCityAndGetData(i, city_name,CityManagerActivity.this,1);
									Message addCityMsg = new Message();
									addCityMsg.what = Constants.CARD_REQUEST_REFRESH_BEFORE;
									//传入的obj是当前选择更新的城市
									addCityMsg.obj = city_name.get(i).getmCitycode();
									updateUIHandler.sendMessage(addCityMsg);
								}
								
							}
							// The database is closed even when no cities were found.
							db.closeFiveDataTable();
						}
						
					}
					
				});
				
				// The click works as a toggle. While a refresh runs, it interrupts the worker and
				// sets controllerThread so a worker that has not yet begun skips its work.
				// Otherwise it starts the animation and a new worker.
				if (AppInfo.isRefreshing) {
					if (running != null) running.interrupt();
					AppInfo.isRefreshing = false;
					AppInfo.controllerThread = true;
					//在更新结束时对按钮进行恢复
					btn_refresh.clearAnimation();
					btn_delete.setEnabled(true);
				} else {
					btn_refresh.startAnimation(iconRoationAnimation);//更新效果开始
					AppInfo.controllerThread = false;
					AppInfo.isRefreshing = true;
					(running = refreshThread).start();
				}
				//刷新城市列表
				cityAdapter.notifyDataSetChanged();
							
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a result from the add-city screen is handled here.
		if (requestCode == Constants.ACTIVITY_CITY_MANAGER_ACTIVITY_REQUEST
				&& resultCode == Constants.ACTIVITY_ADD_CITY_RESULT) {
			if (btn_refresh != null) {				
				//更新按钮与删除按钮同步
				btn_refresh.clearAnimation();//更新效果停止
			}
			// img_num is moved to the last index, where the newly added city sits: with 4 cities
			// it becomes 3.
			if (AppInfo.cityInfos.size() > 0) {
				/**
				 * 当新添加城市后，重新设置img_num的取值，使其对应新添加的城市的内容
				 */ 
				AppInfo.img_num = AppInfo.cityInfos.size()-1;
			}else if (AppInfo.cityInfos.size() == 0) {
				AppInfo.img_num=0;
			}
			
			Log.v("weather_dev", "当前城市的序号是："+AppInfo.img_num);
			//通知适配器重新加载数据实现刷新
			cityAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.city_manager);	
		
		// Registered here and removed again in onDestroy.
		ActivityControl.getInstance().addActivity(CityManagerActivity.this);
		// Set before any handler runs, since both handlers use it as the Toast and adapter
		// context.
		cityManagerActivity = this;
		initView();
		if (btn_refresh != null) {				
			//更新按钮与删除按钮同步
			btn_refresh.clearAnimation();//更新效果停止
		}

		// Runs after initView because it needs city_layout.
		doCityItemSome();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityControl.getInstance().removeActivity(this);
	}
	
}
