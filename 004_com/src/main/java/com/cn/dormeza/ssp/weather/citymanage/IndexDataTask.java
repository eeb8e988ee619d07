package com.cn.dormeza.ssp.weather.citymanage;

/**
 * Started when today's indexes are not cached; run does nothing.
 */
class IndexDataTask implements Runnable {
    final WeatherRequestHandler handler;

    IndexDataTask(WeatherRequestHandler weatherRequestHandler) {
        this.handler = weatherRequestHandler;
    }

    @Override
    public void run() {
    }
}
