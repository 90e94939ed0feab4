package com.belronor.android.framework.app.ui.navigation;

/**
 * The app's navigation between its screens and panels; dialogs are opened for it.
 */
public interface Navigator {

    /**
     * Navigation actions; PANEL_VIEW is the only one.
     */
    enum NavigationAction {
        PANEL_VIEW
    }
}
