/*
 * Lets the user pick a city to add, from a grid of hot cities, an expandable province list or a
 * list of search matches. onCreate sets the layout, opens the CityDao, shows the GPS prompt when
 * no city weather is stored yet, and then calls initViews, initHotCities and bindListeners in that
 * order. Separate listener classes get the activity and call back into its public methods.
 * WeatherManager.firstRun records whether the grid or the province list is the base view, and
 * searchMode records whether the search overlay is up. onKeyDown reads both, and resetSearch reads
 * firstRun, to decide which view to return to.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.app.Activity;
import android.app.Dialog;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.app.WeatherApplication;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.adapter.CityListAdapter;
import com.cn.dormeza.ssp.weather.adapter.ExpandableCityAdapter;
import com.cn.dormeza.ssp.weather.adapter.HotCityAdapter;
import com.cn.dormeza.ssp.weather.database.CityDao;
import com.neusoft.weather.model.CityCache;

import java.util.ArrayList;
import java.util.List;

public class AddCityActivity extends Activity {
	/**
	 * Static, so one list is shared by every instance of the activity and outlives each one.
	 */
	public static List<DayWeather> cityList = new ArrayList();
	private Button cancelGpsButton;
	private Button cancelInputButton;
	private RelativeLayout gpsDialogLayout;
	/**
	 * The listener is built during field initialization with this activity as its argument, before
	 * onCreate runs.
	 */
	private final LocationListener locationListener = new GpsStatusListener(this);
	private LocationManager locationManager = null;
	private ImageView returnButton;
	ImageView clearButton;
	  private RelativeLayout addCityTitleLayout;
	  /**
	   * Public, so classes outside this activity can post GPS results to it.
	   */
	  public Handler handler = new GpsResultHandler(this);

	  private ImageView gpsButton;
	  private Button moreCityButton;
	  private View alphaView;
	  Dialog gpsDialog;
	  private GridView hotCityGrid;
	  private HotCityAdapter hotCityAdapter;
	  RelativeLayout hotCityLayout;
	private TextView addCityTitleText;
	static CityCache cityCache = null;
	/**
	 * Static and reassigned in each onCreate and closed in onDestroy, so a newer instance replaces
	 * the reference held by an older one.
	 */
	static CityDao cityDataManager;
	/**
	 * onKeyDown reads this to decide whether Back leaves the search first or changes the base
	 * view.
	 */
	boolean searchMode = false;
	String searchKeyword = "";
	/**
	 * showSearchResults hands this list to a new CityListAdapter, so the matches must already be
	 * in it when that method is called.
	 */
	public List<DayWeather> searchResults = new ArrayList();
	EditText searchEdit;
	private ListView searchList;
	RelativeLayout moreCityLayout;
	private TextView notResultText;
	ExpandableCityAdapter provinceAdapter;
	ExpandableListView provinceList;
	String keyword = "";
	/**
	 * Every view used here comes from initViews, so this must run after it or the calls fail on
	 * null fields.
	 */
	public void bindListeners()
	  {
	    this.returnButton.setOnClickListener(new BackExitListener(this));
	    this.gpsButton.setOnClickListener(new SearchBarClickListener(this));
	    this.moreCityButton.setOnClickListener(new DetailClickListener(this));
	    this.hotCityGrid.setOnItemClickListener(new CityListItemClickListener(this));
	    this.hotCityGrid.setOnTouchListener(new HotCityTouchListener(this));
	    this.searchEdit.setOnClickListener(new ShowRankListener(this));
	    this.cancelInputButton.setOnClickListener(new DismissClickListener(this));
	    this.clearButton.setOnClickListener(new SearchClearListener(this));
	    this.searchList.setOnItemClickListener(new SearchItemClickListener(this));
	  }
	
	
	  /**
	   * Looks up every code in WeatherManager.cityCodes and refills the shared
	   * WeatherManager.currentCityList with them before the grid adapter is built.
	   */
	  public void initHotCities()
	  {
		  int count = WeatherManager.cityCodes.length;
		  // Clearing first means that calling this again replaces the hot-city list and does not
		  // append a second copy of it.
		  WeatherManager.currentCityList.clear();
		  for(int i=0;i<count;i++){
			  DayWeather city = cityDataManager.findCityById(WeatherManager.cityCodes[i]);
			 WeatherManager.currentCityList.add(city);
		  }

	      	// The grid adapter is created only after the shared list has been refilled.
	      	this.hotCityAdapter = new HotCityAdapter(this);
	        this.hotCityGrid.setAdapter(this.hotCityAdapter);
	  }
	/**
	 * The ids are looked up in the add_city_main layout, so setContentView must run before this.
	 */
	public void initViews()
	{
		this.addCityTitleLayout = ((RelativeLayout)findViewById(R.id.add_city_title));
		this.returnButton = ((ImageView)findViewById(R.id.add_city_return));
		this.gpsButton = ((ImageView)findViewById(R.id.btn_title_gps));
		this.moreCityButton = ((Button)findViewById(R.id.btn_city_more));

		this.hotCityLayout = ((RelativeLayout)findViewById(R.id.layout_hot_city));
		this.hotCityGrid = ((GridView)findViewById(R.id.hot_city_gridview));
		this.addCityTitleText = ((TextView)findViewById(R.id.add_city_txt));

		this.moreCityLayout = ((RelativeLayout)findViewById(R.id.layout_more_city));
		this.searchEdit = ((EditText)findViewById(R.id.search_city));
		this.alphaView = findViewById(R.id.alpha_view);
		this.cancelInputButton = ((Button)findViewById(R.id.cancel_input));
		this.provinceList = ((ExpandableListView)findViewById(R.id.list_province));
		this.clearButton = ((ImageView)findViewById(R.id.clear_edittext));

		this.searchList = ((ListView)findViewById(R.id.search_list));
		this.notResultText = ((TextView)findViewById(R.id.not_result));
	}

	  /**
	   * Shows the GPS prompt and sets WeatherManager.gpsDialogShowing and turns off WeatherManager.canRefresh
	   * until the dialog listener clears them.
	   */
	  public void showGpsDialog()
	  {
		    WeatherManager.gpsDialogShowing = true;
		    WeatherManager.canRefresh = false;
		    // The layout is inflated with no parent because the Dialog below becomes its
		    // container.
		    this.gpsDialogLayout = ((RelativeLayout)LayoutInflater.from(this).inflate(R.layout.gps_dialog, null));
		    int dialog_width = getResources().getDimensionPixelSize(R.dimen.gps_dialog_width);
		    int dialog_height = getResources().getDimensionPixelSize(R.dimen.gps_dialog_height);
		    this.cancelGpsButton = ((Button)this.gpsDialogLayout.findViewById(R.id.btn_cancel_gps));
		    // An earlier dialog still on screen is dismissed before the field is replaced, so only
		    // one GPS dialog is open at a time.
		    if (this.gpsDialog != null)
		      this.gpsDialog.dismiss();
		    this.gpsDialog = new Dialog(this, R.style.dialog_card);
		    this.gpsDialog.setContentView(this.gpsDialogLayout);
		    // The size is set after setContentView and is taken from the gps_dialog_width and
		    // gps_dialog_height dimens.
		    this.gpsDialog.getWindow().setLayout(dialog_width, dialog_height);
		    this.gpsDialog.show();
		    this.cancelGpsButton.setOnClickListener(new DialogConfirmListener(this));
	  }
	  
	  //退出搜索结果，回到热门城市或省份列表
	  public void resetSearch()
	  {
		    this.clearButton.setVisibility(View.GONE);
		    this.alphaView.setVisibility(View.VISIBLE);
		    this.searchList.setVisibility(View.GONE);
		    // WeatherManager.firstRun records which base view was showing: true means the hot-city
		    // grid, false the province list.
		    if (WeatherManager.firstRun)
		      showHotCityView();
		    else
		      showProvinceList();
	  }
	  /**
	   * Sets firstRun to true so that resetSearch and Back later return to this grid.
	   */
	  public void showHotCityView()
	  {
		    WeatherManager.firstRun = true;
		    this.addCityTitleText.setText("添加城市");
		    this.hotCityLayout.setVisibility(View.VISIBLE);
		    this.moreCityLayout.setVisibility(View.GONE);
	  }
	public void showProvinceList()
	  {
		    // The capitals are queried again on each call. The same array goes to the adapter and
		    // to both group listeners, so their group positions refer to the same provinces.
		    DayWeather[] provinceList2 = cityDataManager.getCapitalCities();
			WeatherManager.firstRun = false;
			this.addCityTitleText.setText("省份");
		    this.hotCityLayout.setVisibility(View.GONE);
		    this.moreCityLayout.setVisibility(View.VISIBLE);
		    this.provinceList.setVisibility(View.VISIBLE);
		    this.notResultText.setVisibility(View.GONE);
		    this.provinceList.setDividerHeight(0);
		    this.provinceAdapter = new ExpandableCityAdapter(this,provinceList2);
		    this.provinceList.setAdapter(this.provinceAdapter);
		    this.provinceList.setOnGroupExpandListener(new GroupExpandListener(this,provinceList2));
		    this.provinceList.setOnGroupClickListener(new GroupClickListener(this,provinceList2));
		    this.provinceList.setOnChildClickListener(new ChildClickListener(this));
	  } 
	  
	/**
	 * Initialization order matters: the DAO must exist before initHotCities uses it, and the views
	 * must be found before the listeners are bound.
	 */
	public void onCreate(Bundle savedInstanceState){
		  super.onCreate(savedInstanceState);
		  this.setContentView(R.layout.add_city_main);
		  WeatherApplication.getInstance().addActivity(this);
		  cityDataManager = new CityDao(this);
		  // The GPS prompt appears only when no city weather lists are stored. It opens before the
		  // views are wired.
		  if (WeatherManager.cityWeatherLists.size() < 1)
		  {
			  Log.v("chuxl", "添加城市画页...请求GPS");
			  showGpsDialog();
		  }
		  
		  initViews();
		  initHotCities();
		  bindListeners();
		  this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
 
	  }
	  protected void onDestroy()
	  {
	    super.onDestroy();
	    WeatherApplication.getInstance().removeActivity(this);
	    // Closes the static DAO that onCreate opened.
	    if (cityDataManager != null)
	      cityDataManager.close();
	  }
	  
	  //返回键
	  public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
		  if(keyCode == KeyEvent.KEYCODE_BACK){
			  Log.v("cxl", "WeatherManager.addCityActivityFirst==="+WeatherManager.firstTimeEntry);
			  // finish() does not return, so after the toast and result code 23 the firstRun
			  // branch below still runs for the same key press.
			  if(WeatherManager.firstTimeEntry)
			  {
				  Log.v("cxl", "Addcity退出程序");
				  Toast.makeText(getApplicationContext(), "东软天气已退出", Toast.LENGTH_SHORT).show();
					setResult(23);
					finish();
			  }
			  // Back cases: on the grid in search mode, it leaves search. On the grid otherwise,
			  // it finishes. On the provinces in search mode, it leaves search and rebuilds the
			  // provinces. On the provinces otherwise, it goes back to the grid.
			  if(WeatherManager.firstRun){
				  if(searchMode){
					  setSearchMode(false);
					  showHotCityView();
					  this.searchMode = false;
				  }else{
					  finish();
				  }
			  }else{
				  if(this.searchMode){
					  setSearchMode(false);
					  showProvinceList();
					 this.searchMode = false;
				  }else{
					  showHotCityView();
				  }
				
			  }

		  }
		// Back is consumed here so the view switches above stand; other keys are not handled.
		return keyCode == KeyEvent.KEYCODE_BACK;
	  }
	  /**
	   * Turning search on hides the title, shows the dim alphaView and the cancel button, and
	   * disables the more button, grid and province list so that taps reach only the search.
	   * Turning it off reverses this and also clears the text, which notifies the
	   * SearchTextWatcher added in onCreate.
	   */
	  public void setSearchMode(boolean on)
	  {
	    if (on)
	    {
	      this.addCityTitleLayout.setVisibility(View.GONE);
	      this.alphaView.setVisibility(View.VISIBLE);
	      this.cancelInputButton.setVisibility(View.VISIBLE);

	      this.moreCityButton.setEnabled(false);
	      this.hotCityGrid.setEnabled(false);
	      this.provinceList.setEnabled(false);

	    }
	    else
	    {
	      this.searchEdit.setText(null);
	      this.addCityTitleLayout.setVisibility(View.VISIBLE);
	      this.alphaView.setVisibility(View.GONE);
	      this.cancelInputButton.setVisibility(View.GONE);

	      this.moreCityButton.setEnabled(true);
	      this.hotCityGrid.setEnabled(true);
	      this.provinceList.setEnabled(true);
	    }
	  }
	  /**
	   * A count above 0 shows the list through a new CityListAdapter over searchResults. A count
	   * of 0 or less shows the no-result text instead. The alphaView is hidden in both cases.
	   */
	  public void showSearchResults(int resultCount)
	  {
	    if (resultCount > 0)
	    {
	    	this.alphaView.setVisibility(View.GONE);
	      this.searchList.setVisibility(View.VISIBLE);
	      this.searchList.setAdapter(new CityListAdapter(this,this.searchResults));
	      this.notResultText.setVisibility(View.GONE);
	    }
	    else
	    {
	      this.alphaView.setVisibility(View.GONE);
	      this.searchList.setVisibility(View.GONE);
	      this.notResultText.setVisibility(View.VISIBLE);
	    }
	  }

}
