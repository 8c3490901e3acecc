package com.zalvonex.handcameral.imagePicker.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * One eye image of a visit. It travels between screens both as a Serializable (inside
 * DiaRecord and image lists) and as a Parcelable (image list extras).
 */
public class ImageItem implements Serializable, Parcelable, Comparable<ImageItem> {
    private static final long serialVersionUID = 1L;

    // file name on the camera card
    public String name;
    // local file path (or the card URL while not downloaded)
    public String path;
    // the image's address on the server
    public String netUrl;
    // number within its batch
    public int position;
    public boolean isdelete;
    public boolean isLeft;
    // the diagnosis text written for this image
    public String diare;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        netUrl = in.readString();
        position = in.readInt();
        isdelete = in.readByte() != 0;
        isLeft = in.readByte() != 0;
        diare = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(netUrl);
        dest.writeInt(position);
        dest.writeByte((byte) (isdelete ? 1 : 0));
        dest.writeByte((byte) (isLeft ? 1 : 0));
        dest.writeString(diare);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    /**
     * Left-eye images come first, then right-eye ones; within an eye, by position.
     */
    @Override
    public int compareTo(@NonNull ImageItem other) {
        if (isLeft != other.isLeft) {
            return isLeft ? -1 : 1;
        }
        return Integer.compare(position, other.position);
    }
}
