/*
 * Adapter for six day rows taken from the current city's DayWeather list in WeatherDataManager.
 * Each getView call first rebuilds the high and low temperature arrays for the whole list and
 * turns them into capped offsets. It then binds one row: icons, colours, weekday, date,
 * temperatures and wind text. The offsets become the top and bottom padding of a vertical bar, so
 * lower highs start the bar lower and higher lows end it higher. Row 1 is styled as today.
 */
package com.cn.dormeza.ssp.weather.ui.adapter;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.data.WeatherIconSheets;

import java.util.List;

public final class WeekAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    private int[] highTemps;//最高温度集合
    private int[] lowTemps;//最低温度集合
    private int[] highOffsets ;//最高温度差
    private int[] lowOffsets;//最低温度差
    /**
     * Padding units per degree of offset, so the cap of 5 limits each end of the bar to 75.
     */
    private int paddingScale = 15;//间隔比例
    /**
     * Holds the holder of the most recent row and is reassigned on every getView call.
     */
    WeekViewHolder holder;//ViewHolder

    public WeekAdapter(Context context) {
        // All four arrays are sized once, from the current city's list length at construction.
        // getView indexes them by list position.
        highTemps = new int[WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).size()];
        lowTemps = new int[WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).size()];
        highOffsets = new int[WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).size()];
        lowOffsets = new int[WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).size()];
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed at six rows, so the current city's list needs at least six entries. Row 1 is also
        // read for the forecast time.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Refilled from the shared list on every getView call. A day whose getAqiLevel is null or
        // empty counts as 0 for both high and low. getAqiText is parsed only when getAqiLevel has
        // a value, and both must then be plain integers or parseInt throws.
        for (int j = 0; j < WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).size(); j++) {
            List<DayWeather> forecastList = WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex);
            if (forecastList != null
                    && forecastList.get(j) != null
                    && forecastList.get(j).getAqiLevel() != null
                    && !"".equals(forecastList.get(j).getAqiLevel())) {
                highTemps[j] = Integer.parseInt(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(j).getAqiLevel());
                lowTemps[j] = Integer.parseInt(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(j).getAqiText());
            } else {
                highTemps[j] = 0;
                lowTemps[j] = 0;
            }
        }

        //计算温差的偏移量
        for (int j = 0; j < WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).size(); j++) {
            // Each high offset is getMax(highTemps) minus the day's high, and each low offset is
            // the day's low minus getMin(lowTemps); both are capped at 5. If getMax yields 30, a
            // high of 26 gives offset 4 and top padding 4 × 15 = 60 pixels. A high of 22 gives 8,
            // which is capped to 5, so 75.
            highOffsets[j] = WeatherDataManager.getMax(highTemps) - highTemps[j];
            lowOffsets[j] = lowTemps[j] - WeatherDataManager.getMin(lowTemps);
            //偏移量最大设定为5
            if (highOffsets[j] > 5) {
                highOffsets[j] = 5;
            }
            if (lowOffsets[j] > 5) {
                lowOffsets[j] = 5;
            }
        }

        // New rows inflate the layout and cache their views in a WeekViewHolder tag. Recycled rows
        // reuse that tag instead of looking the views up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_week_item, null);
            holder = new WeekViewHolder(WeekAdapter.this);
            holder.weekItem = (LinearLayout) convertView.findViewById(R.id.week_item);
            holder.weekName = (TextView) convertView.findViewById(R.id.week_name);
            holder.dateName = (TextView) convertView.findViewById(R.id.date_name);
            holder.riseIcon = (ImageView) convertView.findViewById(R.id.rise_icon);
            holder.maxTemp = (TextView) convertView.findViewById(R.id.max_temp);
            holder.verticalImg = (ImageView) convertView.findViewById(R.id.vertical_img);
            holder.minTemp = (TextView) convertView.findViewById(R.id.min_temp);
            holder.sunsetIcon = (ImageView) convertView.findViewById(R.id.sunset_icon);
            holder.windDirection = (TextView) convertView.findViewById(R.id.wind_direction);
            holder.windPower = (TextView) convertView.findViewById(R.id.wind_power);
            holder.verticalLayout = (RelativeLayout) convertView.findViewById(R.id.layout_vertical_img);
            convertView.setTag(holder);
        } else {
            holder = (WeekViewHolder) convertView.getTag();
        }

        // Both icons get a default first and are then replaced by the icon for the day's code
        // below.
        holder.riseIcon.setImageBitmap(WeatherIconSheets.whiteDayIcon0);
        holder.sunsetIcon.setImageBitmap(WeatherIconSheets.whiteDayIcon0);

        // Row 1 is today: pressed colour, blue icons, the fixed label 今天 and the today bar
        // drawable. Other rows use white icons and a short weekday that toShortWeekName builds
        // from getMoonset.
        if (position == 1) {
            int desColor = context.getResources().getColor(R.color.week_pressed_color);
            holder.weekName.setTextColor(desColor);
            holder.dateName.setTextColor(desColor);
            holder.maxTemp.setTextColor(desColor);
            holder.minTemp.setTextColor(desColor);
            holder.windDirection.setTextColor(desColor);
            holder.windPower.setTextColor(desColor);
            //白天
            holder.riseIcon.setImageBitmap(WeatherIconSheets.getBlueDayIcon(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getTempHigh().split(",")[0]));
            holder.sunsetIcon.setImageBitmap(WeatherIconSheets.getBlueNightIcon(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getTempLow().split(",")[0]));
            holder.weekName.setText("今天");
            holder.verticalImg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.post_today));
        } else {
            // In both branches the icon key is the text before the first comma: of getTempHigh for
            // the day icon and of getTempLow for the night icon.
            holder.riseIcon.setImageBitmap(WeatherIconSheets.getWhiteDayIcon(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getTempHigh().split(",")[0]));
            holder.sunsetIcon.setImageBitmap(WeatherIconSheets.getWhiteNightIcon(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getTempLow().split(",")[0]));
            String dataStr = WeatherDataManager.toShortWeekName(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getMoonset());
            holder.weekName.setText(dataStr);
        }

        // High and low come from getAqiLevel and getAqiText with ℃ appended; these are the same
        // fields parsed above for the offsets.
        holder.maxTemp.setText(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getAqiLevel() + "℃");
        //设置当天的最低温度
        holder.minTemp.setText(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getAqiText() + "℃");

        //设置日期显示
        String dateStr = WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getSunrise();
        // A non-empty value is cut to characters 5–6 and 8–9, so a yyyy-MM-dd string shows as
        // MM/dd; it must be at least 10 characters long. An empty value is shown as is, and the
        // value must not be null.
        if (!"".equals(dateStr)) {
            dateStr = dateStr.substring(5, 7) + "/" + dateStr.substring(8, 10);
            holder.dateName.setText(dateStr);
        } else {
            holder.dateName.setText(dateStr);
        }

        //根据预报更新时间显示不同的风向和风力
        String forecastTime = WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(1).getPm25();
        // Both stay empty when row 1 has no forecast time, which leaves the wind views blank.
        String windLevel = "";
        String windDirection = "";
        if (forecastTime != null) {
            // The day wind fields are shown until the time in row 1's getPm25 is reached, and the
            // night fields after it. 级 is appended to the getWindDay or getWindNight value.
            if (!WeatherDataManager.isTimeReached(forecastTime)) {
                windLevel = WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getWindPowerDay();
                windDirection = WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getWindDay() + "级";
            } else {
                windLevel = WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getWindPowerNight();
                windDirection = WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(position).getWindNight() + "级";
            }
        }

        holder.windDirection.setText(windLevel);
        holder.windPower.setText(windDirection);
        // Top padding moves the top of the bar down by the high offset, and bottom padding raises
        // its end by the low offset, each in steps of paddingScale.
        holder.verticalLayout.setPadding(0, highOffsets[position] * paddingScale, 0, lowOffsets[position] * paddingScale);
        return convertView;
    }
}
