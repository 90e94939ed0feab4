package com.garrotor.advert.d;

/**
 * Declares no methods beyond those of Editor.
 */
interface CoreEditable extends Editor {
}
