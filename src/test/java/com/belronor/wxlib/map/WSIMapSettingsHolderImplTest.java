package com.belronor.wxlib.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.belronor.wxlib.map.settings.WSIMapSettings;
import com.belronor.wxlib.map.settings.features.WSIMapFeaturesSettings;
import com.belronor.wxlib.map.settings.measurementunits.WSIMapMeasurementUnitsSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class WSIMapSettingsHolderImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SparseArray<WSIMapSettingsMode> modes = new SparseArray<WSIMapSettingsMode>();

    /** A caller's mode that holds only the given kinds of settings, in its own preferences file. */
    private WSIMapSettingsMode mode(final int modeId, final Class<? extends WSIMapSettings> held) {
        WSIMapSettingsMode mode = new WSIMapSettingsMode(context) {
            @Override
            protected List<Class<? extends WSIMapSettings>> initRequiredSettings() {
                return Arrays.<Class<? extends WSIMapSettings>>asList(held);
            }

            @Override
            public WSIMapSettingsMode clone() {
                return mode(modeId, held);
            }

            @Override
            protected SharedPreferences getSharedPreferences(int settingsMode) {
                return mContext.getSharedPreferences("mode" + settingsMode, Context.MODE_PRIVATE);
            }

            @Override
            public int getModeId() {
                return modeId;
            }
        };
        modes.put(modeId, mode);
        return mode;
    }

    @Test
    public void looksInTheExactModeThenItsGroupThenTheDefaultMode() {
        WSIMapSettingsMode exact = mode(0x1234, WSIMapFeaturesSettings.class);
        WSIMapSettingsMode group = mode(0x1200, WSIMapMeasurementUnitsSettings.class);
        mode(0x1235, WSIMapSettings.class);
        WSIMapSettingsMode common = new WSIMapSettingsDefaultMode(context);
        modes.put(common.getModeId(), common);

        WSIMapSettingsHolderImpl holder = new WSIMapSettingsHolderImpl(0x1234, modes);
        assertSame(exact.getSettings(WSIMapFeaturesSettings.class), holder.getSettings(WSIMapFeaturesSettings.class));
        assertSame(group.getSettings(WSIMapMeasurementUnitsSettings.class),
                holder.getSettings(WSIMapMeasurementUnitsSettings.class));

        WSIMapSettingsHolderImpl other = new WSIMapSettingsHolderImpl(0x1235, modes);
        assertSame(common.getSettings(WSIMapFeaturesSettings.class), other.getSettings(WSIMapFeaturesSettings.class));
        assertThrows(NullPointerException.class, () -> other.getSettings(WSIMapSettings.class));
    }
}
