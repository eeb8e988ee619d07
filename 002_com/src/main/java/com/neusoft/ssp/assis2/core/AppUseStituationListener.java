package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.AppUseSituationAssis;

/**
 * Hears each finished use of a car app or of the assistant (AssisApi.setAppUseStituationListener).
 */
public interface AppUseStituationListener {

	void notifyAppUseSituation(AppUseSituationAssis situation);
}
