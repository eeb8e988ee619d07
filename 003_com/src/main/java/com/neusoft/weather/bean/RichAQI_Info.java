/*
 * Holds an air quality report for one place and time: pollutant readings as whole numbers, the
 * overall AQI and its rank, and text for grade, colour, effect and advice. Getters and setters
 * read and write the fields directly, with no checks or conversion.
 */
package com.neusoft.weather.bean;

public class RichAQI_Info {
	private String positionName;
	private String time;
	/**
	 * Text fields describing the pollution level, each left null until its setter is called.
	 */
	private String PolluteGrade;
	private  String GradeColor;
	private  String Effect;
	private  String Advise;

	/**
	 * Pollutant readings; unset ones stay 0, so a 0 can't be told apart from a reading that was
	 * never set.
	 */
	private int PM2_5;
	private int PM10;
	private int SO2;
	private int NO2;
	private int O3;
	private int CO;

	/**
	 * Overall index and rank, also 0 until set.
	 */
	private int AQI;
	private int CurrentRank;


	public int getAQI() {
		return AQI;
	}

	public String getAdvise() {
		return Advise;
	}

	public int getCO() {
		return CO;
	}

	public int getCurrentRank() {
		return CurrentRank;
	}

	public String getEffect() {
		return Effect;
	}
	
	public String getGradeColor() {
		return GradeColor;
	}

	public int getNO2() {
		return NO2;
	}

	public int getO3() {
		return O3;
	}

	public int getPM10() {
		return PM10;
	}

	public int getPM2_5() {
		return PM2_5;
	}

	public String getPolluteGrade() {
		return PolluteGrade;
	}
	
	/**
	 * @return the positionName
	 */
	public String getPositionName() {
		return positionName;
	}

	public int getSO2() {
		return SO2;
	}

	public String getTime() {
		return time;
	}

	public void setAQI(int aQI) {
		AQI = aQI;
	}

	public void setAdvise(String advise) {
		Advise = advise;
	}

	public void setCO(int cO) {
		CO = cO;
	}

	public void setCurrentRank(int currentRank) {
		CurrentRank = currentRank;
	}

	public void setEffect(String effect) {
		Effect = effect;
	}
	
	public void setGradeColor(String gradeColor) {
		GradeColor = gradeColor;
	}

	public void setNO2(int nO2) {
		NO2 = nO2;
	}

	public void setO3(int o3) {
		O3 = o3;
	}

	public void setPM10(int pM10) {
		PM10 = pM10;
	}

	public void setPM2_5(int pM2_5) {
		PM2_5 = pM2_5;
	}

	public void setPolluteGrade(String polluteGrade) {
		PolluteGrade = polluteGrade;
	}
	
	/**
	 * @param positionName the positionName to set
	 */
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setSO2(int sO2) {
		SO2 = sO2;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
