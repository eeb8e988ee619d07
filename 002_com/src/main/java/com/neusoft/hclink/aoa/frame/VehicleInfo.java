package com.neusoft.hclink.aoa.frame;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Vehicle and licence block of the type-4 config frame. load() keeps the block the head unit sent
 * in the "hclink_vehicle" preferences, where it stays until the next block.
 */
public final class VehicleInfo {

    final ConfigFrameHandler handler;
    public String vehicleFactoryName;
    public String vehicleType;
    public String headUnitFactoryName;
    public String headUnitModel;
    public String headunitType;
    public String productID;
    public String license;
    public String vehicleVersion;

    VehicleInfo(ConfigFrameHandler handler) {
        this.handler = handler;
    }

    public final void load() {
        Context context = this.handler.context;
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("hclink_vehicle", Context.MODE_PRIVATE).edit();
        editor.putString("vehicleFactoryName", this.vehicleFactoryName);
        editor.putString("vehicleType", this.vehicleType);
        editor.putString("headUnitFactoryName", this.headUnitFactoryName);
        editor.putString("headUnitModel", this.headUnitModel);
        editor.putString("headunitType", this.headunitType);
        editor.putString("productID", this.productID);
        editor.putString("license", this.license);
        editor.putString("vehicleVersion", this.vehicleVersion);
        editor.commit();
    }
}
