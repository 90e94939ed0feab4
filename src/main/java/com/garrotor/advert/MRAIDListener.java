package com.garrotor.advert;

public interface MRAIDListener {
    void onClose(MRAIDState state);

    void onStateChange(MRAIDState state);
}
