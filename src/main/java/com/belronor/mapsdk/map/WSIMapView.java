package com.belronor.mapsdk.map;

/**
 * The map SDK's map view; the settings library only names its controller type.
 */
public class WSIMapView {

    /**
     * Controls one map view.
     */
    public interface WSIMapViewController {
    }
}
