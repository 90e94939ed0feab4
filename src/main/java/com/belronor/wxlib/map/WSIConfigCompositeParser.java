/*
 * Composite settings parser for documents whose root XML element is named Configuration.
 */
package com.belronor.wxlib.map;

class WSIConfigCompositeParser extends WSISettingsCompositeParser {

    private static final String E_CONFIGURATION = "Configuration";

    @Override
    String getRootElementName() {
        return E_CONFIGURATION;
    }
}
