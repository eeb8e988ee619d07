package com.neusoft.ssp.location.gps;

/**
 * 枚举类型，定位模式
 * ONE_TIME 单次更新模式
 * MULTI_TIMES 多次更新模式
 */
public enum UpdateMode	{ ONE_TIME, MULTI_TIMES  }
