/*
 * Wires android.sax listeners under a root element so that parsing fills a MapLayersDefinitions
 * with layer and overlay definitions. Two parallel listener chains, one per section, have the same
 * shape: the section element creates a fresh id-keyed map, and each Layer or Overlay child creates
 * a definition named by its id attribute. A DataProvider child sets the provider type, and
 * Parameters/Parameter children collect name-to-text pairs. Nested listeners pass state through
 * TypedWrapper holders that start listeners fill and end listeners publish and clear, so each
 * inner listener relies on its parent's start having run first. The finished maps reach the target
 * only when each section element ends.
 */
package com.belronor.wxlib.map;

import android.sax.Element;
import android.sax.ElementListener;
import android.sax.TextElementListener;
import android.text.TextUtils;

import com.belronor.wxlib.map.overlay.dataprovider.OverlayDataProvider;
import com.belronor.wxlib.map.settings.ConfigParameters;
import com.belronor.wxlib.map.settings.geodata.OverlayDefinition;
import com.belronor.wxlib.map.settings.rasterlayer.LayerDefinition;
import com.belronor.wxlib.utils.TypedWrapper;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

class MapLayersDefinitionsParser extends AbstractWSISettingsParser<String> {

	private static final String E_LAYER_DEFINITIONS = "WSILayerDefinitions";
	private static final String E_LAYER = "Layer";

	private static final String E_OVERLAY_DEFINITIONS = "WSIOverlayDefinitions";
	private static final String E_OVERLAY = "Overlay";

	private static final String E_DATA_PROVIDER = "DataProvider";

	private static final String A_ID = "id";

	/**
	 * Receives both maps; its setters are called only from the section end listeners.
	 */
	private final MapLayersDefinitions mapLayersDefinitions;

	MapLayersDefinitionsParser(MapLayersDefinitions mapLayersDefinitions) {
		this.mapLayersDefinitions = mapLayersDefinitions;
	}

	@Override
	protected void initSettingsElement(Element root) {
		// Both sections hang off the same root; a section absent from the XML never calls its
		// setter, so the target keeps the map it already had.
		initLayerDefinitions(root);
		initOverlayDefinitions(root);
	}

	private void initLayerDefinitions(Element root) {
		Element layerDefinitionsElement = root.getChild(E_LAYER_DEFINITIONS);

        // Shared by the section listener and the Layer listener; it holds a map only between the
        // section's start and end.
        final TypedWrapper<Map<String, LayerDefinition>> layerDefinitions = new TypedWrapper<Map<String, LayerDefinition>>();
		layerDefinitionsElement.setElementListener(new ElementListener() {
			@Override
			public void start(Attributes attributes) {
				layerDefinitions.v = new HashMap<String, LayerDefinition>();
			}

			@Override
			public void end() {
				// Hands the finished map to the target, then clears the holder so it no longer
				// references the published map.
				mapLayersDefinitions.setLayerDefinitions(layerDefinitions.v);
                layerDefinitions.v = null;
			}
		});

		initLayerDefinition(layerDefinitionsElement, layerDefinitions);
	}

	private void initLayerDefinition(Element layerDefinitionsElement, final TypedWrapper<Map<String, LayerDefinition>> layerDefinitions) {
		Element layerDefinitionElement = layerDefinitionsElement.getChild(E_LAYER);

		final TypedWrapper<LayerDefinition> layerDefinition = new TypedWrapper<LayerDefinition>();
		layerDefinitionElement.setElementListener(new ElementListener() {
			@Override
			public void start(Attributes attributes) {
				layerDefinition.v = new LayerDefinition();
				// The id is read from the empty namespace; if the attribute is absent, SAX returns
				// null and the definition's id is null.
				layerDefinition.v.setId(attributes.getValue("", A_ID));
			}

			@Override
			public void end() {
				// Keyed by id, so a later Layer with the same id replaces the earlier one.
				layerDefinitions.v.put(layerDefinition.v.getId(),layerDefinition.v);
                layerDefinition.v = null;
			}
		});

		// DataProvider is matched only as a child of Layer, so its start can rely on
		// layerDefinition.v having been set by the Layer start.
		Element dataProviderElement = layerDefinitionElement.getChild(E_DATA_PROVIDER);
		dataProviderElement.setElementListener(new ElementListener() {
			@Override
			public void start(Attributes attributes) {
			    // The type attribute is converted through OverlayDataProvider's string lookup;
			    // nothing happens at the element's end.
			    layerDefinition.v.setDataProvider(
			            OverlayDataProvider.getOverlayDataProviderFromString(attributes.getValue("", "type")));
			}

			@Override
			public void end() {

			}
		});

		Element parametersElement = dataProviderElement.getChild("Parameters");
		// Holds the parameter set being built inside one Parameters element.
		final TypedWrapper<ConfigParameters> dataProviderParameters = new TypedWrapper<ConfigParameters>();
		parametersElement.setElementListener(new ElementListener() {
			@Override
			public void start(Attributes attributes) {
				dataProviderParameters.v = new ConfigParameters();
			}

			@Override
			public void end() {
				// Attaches the parameters to the enclosing definition when Parameters closes,
				// before the Layer end puts that definition into the map.
				layerDefinition.v.setDataProviderParameters(dataProviderParameters.v);
				dataProviderParameters.v = null;
			}
		});

		Element parameterElement = parametersElement.getChild("Parameter");
		parameterElement.setTextElementListener(new TextElementListener() {
			// Name attribute kept from start until end, where the text body becomes available.
			private String param;

			@Override
			public void start(Attributes attributes) {
				param = attributes.getValue("", "name");
			}

			@Override
			public void end(String body) {
				// Empty or missing text is passed as null, so for example <Parameter name="k"/>
				// puts k with a null value rather than an empty string.
				dataProviderParameters.v.put(param, TextUtils.isEmpty(body) ? null : body);
				param = null;
			}
		});
	}

	/**
	 * Same wiring as initLayerDefinitions, for the overlay section and OverlayDefinition objects.
	 */
	private void initOverlayDefinitions(Element root) {
		Element overlayDefinitionsElement = root.getChild(E_OVERLAY_DEFINITIONS);

        final TypedWrapper<Map<String, OverlayDefinition>> overlayDefinitions = new TypedWrapper<Map<String, OverlayDefinition>>();
		overlayDefinitionsElement.setElementListener(new ElementListener() {
			@Override
			public void start(Attributes attributes) {
				overlayDefinitions.v = new HashMap<String, OverlayDefinition>();
			}

			@Override
			public void end() {
				mapLayersDefinitions.setOverlayDefinitions(overlayDefinitions.v);
                overlayDefinitions.v = null;
			}
		});

		initOverlayDefinition(overlayDefinitionsElement, overlayDefinitions);
	}

	private void initOverlayDefinition(Element overlayDefinitionsElement, final TypedWrapper<Map<String, OverlayDefinition>> overlayDefinitions) {
		Element overlayDefinitionElement = overlayDefinitionsElement.getChild(E_OVERLAY);

		final TypedWrapper<OverlayDefinition> overlayDefinition = new TypedWrapper<OverlayDefinition>();
		overlayDefinitionElement.setElementListener(new ElementListener() {
			@Override
			public void start(Attributes attributes) {
				overlayDefinition.v = new OverlayDefinition();
				overlayDefinition.v.setId(attributes.getValue("", A_ID));
			}

			@Override
			public void end() {
				// Keyed by id, so a repeated overlay id replaces the earlier entry.
				overlayDefinitions.v.put(overlayDefinition.v.getId(),overlayDefinition.v);
                overlayDefinition.v = null;
			}
		});

		Element dataProviderElement = overlayDefinitionElement.getChild(E_DATA_PROVIDER);
		dataProviderElement.setElementListener(new ElementListener() {
			@Override
			public void start(Attributes attributes) {
			    overlayDefinition.v.setDataProvider(
			            OverlayDataProvider.getOverlayDataProviderFromString(attributes.getValue("", "type")));
			}

			@Override
			public void end() {

			}
		});

		Element parametersElement = dataProviderElement.getChild("Parameters");
		final TypedWrapper<ConfigParameters> dataProviderParameters = new TypedWrapper<ConfigParameters>();
		parametersElement.setElementListener(new ElementListener() {
			@Override
			public void start(Attributes attributes) {
				dataProviderParameters.v = new ConfigParameters();
			}

			@Override
			public void end() {
				// The parameters are attached to the current overlay before its Overlay end stores
				// it in the map.
				overlayDefinition.v.setDataProviderParameters(dataProviderParameters.v);
				dataProviderParameters.v = null;
			}
		});

		Element parameterElement = parametersElement.getChild("Parameter");
		parameterElement.setTextElementListener(new TextElementListener() {
			private String param;

			@Override
			public void start(Attributes attributes) {
				param = attributes.getValue("", "name");
			}

			@Override
			public void end(String body) {
				// Empty text is passed as null here as well.
				dataProviderParameters.v.put(param, TextUtils.isEmpty(body) ? null : body);
				param = null;
			}
		});
	}

}
