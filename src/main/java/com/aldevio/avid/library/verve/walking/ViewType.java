package com.aldevio.avid.library.verve.walking;

/**
 * Classifies a view by the role it plays in a walk.
 */
public enum ViewType {

    ROOT_VIEW,

    OBSTRUCTION_VIEW,

    UNDERLYING_VIEW;

}
