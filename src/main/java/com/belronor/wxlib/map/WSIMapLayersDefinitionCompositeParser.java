/*
 * Composite settings parser for documents whose root XML element is named MapLayersConfiguration.
 */
package com.belronor.wxlib.map;

class WSIMapLayersDefinitionCompositeParser extends WSISettingsCompositeParser {

    private static final String E_CONFIGURATION_DEFINITIONS = "MapLayersConfiguration";

    @Override
    String getRootElementName() {
        return E_CONFIGURATION_DEFINITIONS;
    }
}
