package com.weather.pangea.layer;

/**
 * A layer of data shown on the map; the layer events name the layer they are about.
 */
public interface Layer {
}
