/**
 * Marks the whole package with the ParametersAndReturnsNonnull default annotation.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.dal.tessera;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
