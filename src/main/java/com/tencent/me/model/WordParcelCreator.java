/*
 * The Parcelable.Creator for ParcelableWord. createFromParcel hands the parcel to ParcelableWord's
 * own constructor, and newArray returns an array of nulls for the framework to fill.
 */
package com.tencent.me.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WordParcelCreator implements Parcelable.Creator<ParcelableWord> {
    @Override
    public ParcelableWord createFromParcel(Parcel in) {
        return new ParcelableWord(in);
    }

    @Override
    public ParcelableWord[] newArray(int size) {
        return new ParcelableWord[size];
    }
}
