package com.garrotor.advert;

import android.support.v4.content.FileProvider;

/**
 * Shares the SDK's downloaded files, under the authority "<package>.verveadsdkfileprovider".
 */
public class VerveGenericFileProvider extends FileProvider {
}
