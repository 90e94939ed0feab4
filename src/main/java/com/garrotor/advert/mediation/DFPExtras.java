package com.garrotor.advert.mediation;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garrotor.advert.Category;

/**
 * Verve extras for DFP mediation: they travel in the custom event's extras bundle, so they are
 * Parcelable.
 */
public class DFPExtras extends VerveExtras implements Parcelable {

    public DFPExtras() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    private DFPExtras(Parcel in) {
        setCategory((Category) in.readSerializable());
        setPartnerKeyword(in.readString());
    }

    /**
     * The custom event extras bundle for these extras, under the key VerveDFPCustomEvent reads.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The bundle holds this object under KEY. The adapter finds it by that key, so publishers
        // and adapter must use the same KEY.
        bundle.putParcelable(KEY, this);
        return bundle;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null category or keyword is written as null and read back as null.
        dest.writeSerializable(getCategory());
        dest.writeString(getPartnerKeyword());
    }

    /**
     * Android unparcels this class only through a public static field named CREATOR.
     */
    public static final Creator<DFPExtras> CREATOR = new Creator<DFPExtras>() {
        public DFPExtras createFromParcel(Parcel in) {
            return new DFPExtras(in);
        }

        public DFPExtras[] newArray(int size) {
            return new DFPExtras[size];
        }
    };
}
