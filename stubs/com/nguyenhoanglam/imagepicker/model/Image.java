// Stand-in for ImagePicker (com.nguyenhoanglam.imagepicker): a picked image, its file path in f.
package com.nguyenhoanglam.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Image implements Parcelable, Serializable {
    public long id;
    public String name;
    public String f;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.f = path;
    }

    protected Image(Parcel in) {
        id = in.readLong();
        name = in.readString();
        f = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(f);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
