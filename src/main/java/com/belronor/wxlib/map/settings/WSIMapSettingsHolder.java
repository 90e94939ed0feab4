package com.belronor.wxlib.map.settings;

import com.belronor.mapsdk.map.WSIMapView;

/**
 * The settings of one map, by kind, and the controller of that map's view.
 */
public interface WSIMapSettingsHolder {

    <R extends T, T extends WSIMapSettings> R getSettings(Class<T> settingsClazz);

    /**
     * The controller last given to setMapViewController.
     */
    WSIMapView.WSIMapViewController getMapViewController();

    void setMapViewController(WSIMapView.WSIMapViewController mapViewController);
}
