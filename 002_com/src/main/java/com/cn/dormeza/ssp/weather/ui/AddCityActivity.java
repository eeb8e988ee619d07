/*
 * Lets the user pick a city to add, switching one layout among a hot-city grid, a province list
 * with expandable cities and a search mode. onCreate opens the CityDao, fills
 * WeatherDataManager.cityList from cityCodes, and hands this activity to listener objects that
 * call back into showProvinces, showHotCities, setSearchMode, resetSearch and showSearchResults.
 * The static WeatherDataManager.isFirstLaunch flag records which screen is showing (true for hot
 * cities), and the searching field records search mode; onKeyDown reads both to decide what Back
 * does. When no city groups are saved yet, a GPS dialog opens first.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.database.CityDao;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.neusoft.weather.bean.WeatherInfo;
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
import com.cn.dormeza.ssp.weather.data.WeatherApp;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.ui.adapter.CityExpandableAdapter;
import com.cn.dormeza.ssp.weather.ui.adapter.HotCityAdapter;
import com.cn.dormeza.ssp.weather.ui.adapter.SelectedCityAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddCityActivity extends Activity {
    private RelativeLayout titleLayout;
    private ImageView returnButton;
    private ImageView gpsButton;
    private Button moreButton;
    private GridView hotCityGrid;
    private TextView titleText;

    RelativeLayout hotCityLayout;
    EditText searchInput;
    RelativeLayout moreCityLayout;
    ExpandableListView provinceList;
    private ListView searchList;
    private TextView noResultText;
    ImageView clearButton;
    private Button cancelButton;
    private HotCityAdapter hotCityAdapter;
    CityExpandableAdapter provinceAdapter;
    private View alphaView;
    private LocationManager locationManager = null;
    private RelativeLayout gpsDialogView;
    Dialog gpsDialog;
    private Button gpsCancelButton;
    /**
     * Search matches that showSearchResults wraps in a new SelectedCityAdapter; whoever runs a
     * search must fill this list before calling that method.
     */
    public List<DayWeather> cityItems = new ArrayList<DayWeather>();
    /**
     * Static, so every instance shares one CityDao; each onCreate replaces it and onDestroy closes
     * it.
     */
    static CityDao dataManager;
    public static List<DayWeather> cityList = new ArrayList<DayWeather>();
    /**
     * True while search mode is on, so Back leaves search before it leaves the current screen.
     */
    boolean searching = false;
    String searchText = "";
    String pendingName = "";
    static WeatherInfo locationInfo = null;
    public Handler handler = new CityLocateHandler(this);
    private final LocationListener locationListener = new LocationStatusListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_city_main);
        WeatherApp.getInstance().addActivity(this);
        dataManager = new CityDao(this);
        // With no saved city groups the user gets the GPS dialog at once, before any views are
        // looked up.
        if (WeatherDataManager.dailyCityGroups.size() <= 0) {
            Log.v("wxdev", "添加城市画页...请求GPS");
            showGpsDialog();
        }
        
        titleLayout = (RelativeLayout) findViewById(R.id.add_city_title);
        returnButton = (ImageView) findViewById(R.id.add_city_return);
        gpsButton = (ImageView) findViewById(R.id.btn_title_gps);
        moreButton = (Button) findViewById(R.id.btn_city_more);
        hotCityLayout = (RelativeLayout) findViewById(R.id.layout_hot_city);
        hotCityGrid = (GridView) findViewById(R.id.hot_city_gridview);
        titleText = (TextView) findViewById(R.id.add_city_txt);
        moreCityLayout = (RelativeLayout) findViewById(R.id.layout_more_city);
        searchInput = (EditText) findViewById(R.id.search_city);
        alphaView = findViewById(R.id.alpha_view);
        cancelButton = (Button) findViewById(R.id.cancel_input);
        provinceList = (ExpandableListView) findViewById(R.id.list_province);
        clearButton = (ImageView) findViewById(R.id.clear_edittext);
        searchList = (ListView) findViewById(R.id.search_list);
        noResultText = (TextView) findViewById(R.id.not_result);
        
        // Appends one CityDao lookup per entry in cityCodes to the static
        // WeatherDataManager.cityList, keeping the order of cityCodes; the list is not cleared
        // beforehand.
        for (int i = 0; i < WeatherDataManager.cityCodes.length; i++) {
            DayWeather addCity = dataManager.findCityById(WeatherDataManager.cityCodes[i]);
            WeatherDataManager.cityList.add(addCity);
        }
        
        hotCityAdapter = new HotCityAdapter(this);
        hotCityGrid.setAdapter(hotCityAdapter);
        
        // Each listener takes this activity so it can call back into the public methods below.
        returnButton.setOnClickListener(new ModeToggleClickListener(this));
        gpsButton.setOnClickListener(new GpsButtonClickListener(this));
        moreButton.setOnClickListener(new ShowSearchClickListener(this));
        hotCityGrid.setOnItemClickListener(new FavoriteItemClickListener(this));
        hotCityGrid.setOnTouchListener(new ScrollTouchListener(this));
        searchInput.setOnClickListener(new EnterEditClickListener(this));
        cancelButton.setOnClickListener(new CancelSearchClickListener(this));
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        searchList.setOnItemClickListener(new SearchItemClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        
    } 

    // Show the provinces
    public final void showProvinces() {
        // The same capital-city array goes to the adapter and both group listeners, so a group
        // position names the same province in all three.
        DayWeather[] groupsData = dataManager.getCapitalCities(); 
        // False marks the province screen as current; onKeyDown and resetSearch branch on this
        // flag.
        WeatherDataManager.isFirstLaunch = false;
        titleText.setText("省份");
        hotCityLayout.setVisibility(View.GONE);
        moreCityLayout.setVisibility(View.VISIBLE);
        provinceList.setVisibility(View.VISIBLE);
        noResultText.setVisibility(View.GONE);
        provinceList.setDividerHeight(0);
        provinceAdapter = new CityExpandableAdapter(this, groupsData);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnGroupExpandListener(new ExpandGroupListener(this, groupsData));
        provinceList.setOnGroupClickListener(new GroupClickListener(this, groupsData));
        provinceList.setOnChildClickListener(new ChildClickListener(this));
    }

    // Show hot cities
    public final void showHotCities() {
        // Only the title and visibility change here, so any province adapter set earlier stays
        // attached to the hidden list.
        WeatherDataManager.isFirstLaunch = true;
        titleText.setText("添加城市");
        hotCityLayout.setVisibility(View.VISIBLE);
        moreCityLayout.setVisibility(View.GONE);
    }

    // Show GPS dialog
    public final void showGpsDialog() {
        // Both flags are static in WeatherDataManager and stay set after this activity closes.
        WeatherDataManager.isGpsRequest = true;
        WeatherDataManager.isAutoRefresh = false;
        gpsDialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.gps_dialog, null);
        int dialogWidth = getResources().getDimensionPixelSize(R.dimen.gps_dialog_width);
        int dialogHeight = getResources().getDimensionPixelSize(R.dimen.gps_dialog_height);
        gpsCancelButton = (Button) gpsDialogView.findViewById(R.id.btn_cancel_gps);
        // Dismisses any earlier dialog before the field is replaced, so repeated calls leave only
        // one dialog on screen.
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
        gpsDialog = new Dialog(this, R.style.dialog_card);
        gpsDialog.setContentView(gpsDialogView);
        // Width and height come in pixels from dimension resources.
        gpsDialog.getWindow().setLayout(dialogWidth, dialogHeight);
        gpsDialog.show();
        gpsCancelButton.setOnClickListener(new DialogCloseClickListener(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent){
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Log.v("wxd", "AppInfo.addCityActivityFirst===" + WeatherDataManager.isFirstRequest);
            // On the first request Back exits with result code 23; the checks below still run
            // afterwards, because finish only schedules the close.
            if (WeatherDataManager.isFirstRequest) {
                Log.v("wxd", "Addcity退出程序");
                Toast.makeText(getApplicationContext(), "晴空天气已退出",
                        Toast.LENGTH_SHORT).show();
                setResult(23);
                finish();
            }
            // Trace: on hot cities and not searching, Back finishes; on provinces and not
            // searching, Back returns to hot cities; on either screen while searching, Back leaves
            // search mode and redisplays that same screen.
            if (WeatherDataManager.isFirstLaunch) {
                if (searching) {
                    setSearchMode(false);
                    showHotCities();
                    searching = false;
                } else {
                    finish();
                }
            } else {
                if (searching) {
                    setSearchMode(false);
                    showProvinces();
                    searching = false;
                } else {
                    showHotCities();
                }
            }
        }
        return false;
    }
    
    /**
     * True dims the page with the overlay view and disables the more button, hot-city grid and
     * province list so taps beneath it do nothing; false reverses each of these.
     */
    public final void setSearchMode(boolean set) {
        if (set) {
            titleLayout.setVisibility(View.GONE);
            alphaView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            moreButton.setEnabled(false);
            hotCityGrid.setEnabled(false);
            provinceList.setEnabled(false);
        } else {
            // Clearing the text also fires the SearchTextWatcher added in onCreate, since setText
            // notifies text watchers.
            searchInput.setText(null);
            titleLayout.setVisibility(View.VISIBLE);
            alphaView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            moreButton.setEnabled(true);
            hotCityGrid.setEnabled(true);
            provinceList.setEnabled(true);
        }
    }

    /**
     * Hides the clear button and result list, keeps the overlay visible, and reshows whichever
     * screen isFirstLaunch names.
     */
    public final void resetSearch() {
        clearButton.setVisibility(View.GONE);
        alphaView.setVisibility(View.VISIBLE);
        searchList.setVisibility(View.GONE);
        if (WeatherDataManager.isFirstLaunch) {
            showHotCities();
        } else {
            showProvinces();
        }
    }

    /**
     * size is the match count: above zero a fresh SelectedCityAdapter wraps cityItems, otherwise
     * the no-result text appears. The overlay hides in both cases so the outcome can be seen.
     */
    public final void showSearchResults(int size) {
        if (size > 0) {
            alphaView.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
            searchList.setAdapter(new SelectedCityAdapter(this, cityItems));
            noResultText.setVisibility(View.GONE);
        } else {
            alphaView.setVisibility(View.GONE);
            searchList.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onDestroy() {
      super.onDestroy();
      // Unregisters from WeatherApp and closes the static DAO shared by all instances.
      WeatherApp.getInstance().removeActivity(this);
      if (dataManager != null) {
          dataManager.close();
      }
    }
}
