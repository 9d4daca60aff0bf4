/*
 * Wraps one string so it can be written to an Android Parcel and rebuilt from one; writeToParcel
 * and the Parcel constructor must handle the same single field in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TextParcel implements Parcelable {

    /**
     * Android calls this creator to rebuild instances, and it hands the Parcel to the constructor
     * below.
     */
    public static final Parcelable.Creator<TextParcel> CREATOR = new Parcelable.Creator<TextParcel>() {
        @Override
        public TextParcel createFromParcel(Parcel in) {
            return new TextParcel(in);
        }

        @Override
        public TextParcel[] newArray(int size) {
            return new TextParcel[size];
        }
    };

    public final String text;

    public TextParcel(String text) {
        this.text = text;
    }

    public TextParcel(Parcel in) {
        text = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

}
