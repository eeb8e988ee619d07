/*
 * Holds the views of one AQI list row, looked up once by AqiListAdapter.getView and stored as the
 * row's tag for reuse.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class CityViewHolder
{
  public TextView cityNumView; //序号
  public ImageView underlineView; //下划线
  public TextView cityNameView; //城市名称
  public TextView provinceNameView; //所属地市(市下方的所属省份)
  public TextView aqiView; //AQI值
  final AirQualityActivity owner;
  
  public CityViewHolder(AirQualityActivity activity)
  {
    this.owner = activity;
  }
}
