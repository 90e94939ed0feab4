/*
 * Composite settings parser for documents whose root element is named Skinning.
 */
package com.belronor.wxlib.map;

class WSISkinCompositeParser extends WSISettingsCompositeParser {

    private static final String E_SKINNING = "Skinning";

    @Override
    String getRootElementName() {
        return E_SKINNING;
    }
}
