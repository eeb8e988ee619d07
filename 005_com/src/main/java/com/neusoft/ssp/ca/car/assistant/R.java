package com.neusoft.ssp.ca.car.assistant;

public final class R {
}
