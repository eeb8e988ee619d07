/*
 * Draws six rows of daily weather for the city selected by WeatherManager.viewIndex, reading every
 * value from the shared static WeatherManager.cityWeatherLists. On each getView call it first
 * parses the high and low figures of all days into int arrays, then turns them into offsets from
 * the week's extremes, then binds one row. The offsets become top and bottom padding on a vertical
 * bar, so warmer highs start higher and warmer lows end lower. Row 1 is styled as today.
 */
package com.cn.dormeza.ssp.weather.adapter;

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
import com.cn.dormeza.ssp.weather.app.WeatherFigures;
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.model.DayWeather;

import java.util.List;

/**
 * 城市天气详细信息列表adapter
 */
public class WeekAdapter extends BaseAdapter {
    /**
     * Used only to look up the pressed text color and the today drawable for row 1.
     */
    private Context context;

    LayoutInflater inflater;
    /**
     * A single holder shared by all calls; it always points at the views of the row bound most
     * recently.
     */
    ViewHolder holder;


    private int[] maxTemps; //最高温数组
    private int[] minTemps; //最低温数组
    private int[] maxOffsets;   //最高温偏移量数组
    private int[] minOffsets;   //最低温偏移量数组
    /**
     * Pixels of padding per degree of offset; offsets are capped at 5, so padding ranges from 0 to
     * 75.
     */
    private int paddingUnit = 15;   //每偏移一度上升或下降的单位长度

    /**
     * All four arrays take the list length at construction time and keep it even if viewIndex or
     * the list changes later.
     */
    public WeekAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        maxTemps = new int[WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).size()];
        minTemps = new int[WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).size()];
        maxOffsets = new int[WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).size()];
        minOffsets = new int[WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).size()];
    }

    /**
     * Fills maxTemps from each day's getAqiLevel and minTemps from its getAqiText; these are the
     * same strings shown as high and low with a ℃ suffix in getView.
     */
    public void loadTemperatures() {
        for (int i = 0; i < WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).size(); i++) {
            List<DayWeather> day = WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex);
            // A day whose level is null or empty gets 0 for both high and low; otherwise both
            // strings must parse as integers, or parseInt throws NumberFormatException.
            if (day != null && day.get(i) != null && day.get(i).getAqiLevel() != null
                    && !"".equals(day.get(i).getAqiLevel())) {
                maxTemps[i] = Integer.parseInt(WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(i).getAqiLevel());
                minTemps[i] = Integer.parseInt(WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(i).getAqiText());
            } else {
                maxTemps[i] = 0;
                minTemps[i] = 0;
            }
        }
    }

    /**
     * 将要绘制的每个控件的偏移量计算出来
     */
    public void computeOffsets() {
        // The high offset is how far a day's high sits below the week's highest high, and the low
        // offset is how far its low sits above the lowest low. With highs {30, 27, 20}: offsets 0,
        // 3, 10.
        for (int i = 0; i < WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).size(); i++) {
            maxOffsets[i] = WeatherManager.findMax(maxTemps) - maxTemps[i];
            minOffsets[i] = minTemps[i] - WeatherManager.findMin(minTemps);
            // Clamping keeps the bar inside the row, so the 10 in the example above becomes 5.
            if (maxOffsets[i] > 5) {
                maxOffsets[i] = 5;
            }
            if (minOffsets[i] > 5) {
                minOffsets[i] = 5;
            }
        }
    }

    @Override
    public int getCount() {
        // The row count is fixed at six rather than taken from the list, so positions 0 to 5 index
        // the current city's list directly and it needs at least six entries.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recomputed on every row so the bars follow whatever the shared list holds at draw time.
        loadTemperatures();
        computeOffsets();
        // A recycled row keeps its holder in the view tag, so lookups by id run only when a new
        // row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.layout_week_item, null);
            holder = new ViewHolder(this);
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
            holder = (ViewHolder) convertView.getTag();
        }
        // White icons are set first as defaults; the branch below replaces them with icons chosen
        // from the day's data.
        holder.riseIcon.setImageBitmap(WeatherFigures.whiteDayFigure1);
        holder.sunsetIcon.setImageBitmap(WeatherFigures.whiteDayFigure1);
        // Position 1 is the today row: pressed color on all texts, blue icons, the label 今天 and
        // the post_today background.
        if (position == 1) {
            int pressedColor = context.getResources().getColor(R.color.week_pressed_color);
            holder.weekName.setTextColor(pressedColor);
            holder.dateName.setTextColor(pressedColor);
            holder.maxTemp.setTextColor(pressedColor);
            holder.minTemp.setTextColor(pressedColor);
            holder.windDirection.setTextColor(pressedColor);
            holder.windPower.setTextColor(pressedColor);
            // The icon key is the text before the first comma of getTempHigh (or getTempLow for
            // the night icon); a string without a comma is used whole.
            holder.riseIcon.setImageBitmap(WeatherFigures.getBlueDayFigure(
                    WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(
                            position).getTempHigh().split(",")[0]));
            holder.sunsetIcon.setImageBitmap(WeatherFigures.getBlueNightFigure(
                    WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex)
                            .get(position).getTempLow().split(",")[0]));
            holder.weekName.setText("今天");
            holder.verticalImg.setBackgroundDrawable(context.getResources().
                    getDrawable(R.drawable.post_today));
        } else {
            holder.riseIcon.setImageBitmap(WeatherFigures.getWhiteDayFigure(WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(position).getTempHigh().split(",")[0]));
            holder.sunsetIcon.setImageBitmap(WeatherFigures.getWhiteNightFigure(WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(position).getTempLow().split(",")[0]));
            // The weekday label comes from getMoonset passed through toShortWeek.
            String weekName = WeatherManager.toShortWeek(WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(position).getMoonset());
            holder.weekName.setText(weekName);
        }
        holder.maxTemp.setText(WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(
                position).getAqiLevel()
                + "\u2103");
        holder.minTemp.setText(WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(
                position).getAqiText()
                + "\u2103");
        String sunRise = WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(position).getSunrise();
        // For a value shaped like yyyy-MM-dd, characters 5 to 6 and 8 to 9 give MM/dd. An empty
        // value is shown as is, and any other value must be at least ten characters long.
        if (!"".equals(sunRise)) {
            holder.dateName.setText(sunRise.substring(5, 7) + "/"
                    + sunRise.substring(8, 10));
        } else {
            holder.dateName.setText(sunRise);
        }
        // Entry 1's getPm25 decides for every row whether night or day wind is shown. When
        // isTimeAfter returns false, night fields are used, otherwise day fields. When the value
        // is null, both texts are blank.
        String pm25 = WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(1).getPm25();
        String degree;
        String level;
        if (pm25 != null) {
            if (!WeatherManager.isTimeAfter(pm25)) {
                degree = WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(position).getWindPowerNight();
                level = WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(position).getWindNight() + "级";
            } else {
                degree = WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(position).getWindPowerDay();
                level = WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(position).getWindDay() + "级";
            }
        } else {
            degree = "";
            level = "";
        }

        holder.windDirection.setText(degree);
        holder.windPower.setText(level);
        // Example: a max offset of 3 and a min offset of 2 give 45 px top and 30 px bottom
        // padding.
        holder.verticalLayout.setPadding(0, maxOffsets[position] * paddingUnit, 0, minOffsets[position] * paddingUnit);
        return convertView;
    }


}
