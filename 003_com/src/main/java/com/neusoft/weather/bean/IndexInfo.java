package com.neusoft.weather.bean;

import java.util.HashMap;

/**
 * Holds the living indexes in one map keyed by the constants below, rather than in one field per
 * index.
 */
public class IndexInfo {

	/**
	 * These key strings are the only link between each setter and its getter; changing one key
	 * orphans any value already stored under the old key.
	 */
	private final String KEY_DRESS ="dress_index";
	private final String KEY_FISH ="fish_index";
	private final String KEY_COLD = "cold_index";
	private final String KEY_DRYING ="drying_index";
	private final String KEY_MAKE_UP ="make_up_index";
	private final String KEY_UV_INTENSITY = "uv_intensity_index";
	private final String KEY_CAR_WASH ="car_wash_index";
	private final String KEY_SPORTS ="sports_index";
	private final String KEY_UMBRELLA ="umbrella_index";
	
	private String positionName;
	private String time;
	private HashMap<String,String> indexList;
	
	
	/**
	 * Returns null for an index that was never set.
	 */
	private String getIndex(String key){
		return indexList.get(key);
	}
	
	/**
	 * Parameters are value first, key second, the reverse of Map.put; setting an index again
	 * replaces the earlier value.
	 */
	private void setIndex(String value,String key){
		indexList.put(key, value);
	}
	
	public IndexInfo(){
		// The map is built here, so the getters never meet a null map, whichever constructor path
		// is used.
		indexList = new HashMap<String,String>();
	}
	
	/**
	 * @return the carWashIndex
	 */
	public String getCarWashIndex() {
		return getIndex(KEY_CAR_WASH);
	}
	/**
	 * @return the coldIndex
	 */
	public String getColdIndex() {
		return getIndex(KEY_COLD);
	}
	/**
	 * @return the dressIndex
	 */
	public String getDressIndex() {
		return getIndex(KEY_DRESS);
	}
	/**
	 * @return the dryingIndex
	 */
	public String getDryingIndex() {
		return getIndex(KEY_DRYING);
	}
	/**
	 * @return the fishIndex
	 */
	public String getFishIndex() {
		return getIndex(KEY_FISH);
	}
	/**
	 * @return the makeUpIndex
	 */
	public String getMakeUpIndex() {
		return getIndex(KEY_MAKE_UP);
	}
	/**
	 * @return the name
	 */
	public String getName() {
		// Reads positionName; the accessors are named getName and setName rather than after the
		// field.
		return positionName;
	}
	/**
	 * @return the sportsIndex
	 */
	public String getSportsIndex() {
		return getIndex(KEY_SPORTS);
	}
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * @return the uVIndex
	 */
	public String getUVIndex() {
		return getIndex(KEY_UV_INTENSITY);
	}
	/**
	 * @return the umbrellaIndex
	 */
	public String getUmbrellaIndex() {
		return getIndex(KEY_UMBRELLA);
	}
	/**
	 * @param carWashIndex the carWashIndex to set
	 */
	public void setCarWashIndex(String carWashIndex) {
		setIndex(carWashIndex, KEY_CAR_WASH);
	}
	/**
	 * @param coldIndex the coldIndex to set
	 */
	public void setColdIndex(String coldIndex) {
		setIndex(coldIndex, KEY_COLD);
	}
	/**
	 * @param dressIndex the dressIndex to set
	 */
	public void setDressIndex(String dressIndex) {
		setIndex(dressIndex, KEY_DRESS);
	}
	/**
	 * @param dryingIndex the dryingIndex to set
	 */
	public void setDryingIndex(String dryingIndex) {
		setIndex(dryingIndex, KEY_DRYING);
	}
	/**
	 * @param fishIndex the fishIndex to set
	 */
	public void setFishIndex(String fishIndex) {
		setIndex(fishIndex, KEY_FISH);
	}
	/**
	 * @param makeUpIndex the makeUpIndex to set
	 */
	public void setMakeUpIndex(String makeUpIndex) {
		setIndex(makeUpIndex, KEY_MAKE_UP);
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.positionName = name;
	}
	/**
	 * @param sportsIndex the sportsIndex to set
	 */
	public void setSportsIndex(String sportsIndex) {
		setIndex(sportsIndex, KEY_SPORTS);
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * @param uVIndex the uVIndex to set
	 */
	public void setUVIndex(String uVIndex) {
		setIndex(uVIndex, KEY_UV_INTENSITY);
	}
	/**
	 * @param umbrellaIndex the umbrellaIndex to set
	 */
	public void setUmbrellaIndex(String umbrellaIndex) {
		setIndex(umbrellaIndex, KEY_UMBRELLA);
	}
	
	
}
