/*
 * A device entry for the connect-device screens that can be passed by Serializable or by Parcel.
 * The Parcel path writes and reads the five fields by position, in one fixed order.
 */
package com.zalvonex.handcameral.feature.connectEqipment.entity.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EquipResponse implements Serializable ,Parcelable {
    public int iamgeId;
    public String equipTitle;
    public String equipDes;
    public String equipType;
    public String equipImageUrl;

    public EquipResponse() {

    }

    /**
     * Reads must follow writeToParcel's order exactly, which puts equipImageUrl before equipType,
     * unlike the field declarations; any field added must go in the same place in both methods.
     */
    protected EquipResponse(Parcel in) {
        equipTitle = in.readString();
        equipDes = in.readString();
        equipImageUrl = in.readString();
        equipType = in.readString();
        iamgeId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(equipTitle);
        dest.writeString(equipDes);
        dest.writeString(equipImageUrl);
        dest.writeString(equipType);
        dest.writeInt(iamgeId);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<EquipResponse> CREATOR = new Creator<EquipResponse>() {
        @Override
        public EquipResponse createFromParcel(Parcel in) {
            return new EquipResponse(in);
        }

        @Override
        public EquipResponse[] newArray(int size) {
            return new EquipResponse[size];
        }
    };
}
