package com.neusoft.ssp.api;
