/*
 * Holds a switch's name plus its off and on URLs, and lets Android pass it through a Parcel:
 * writeToParcel writes the three strings, and CREATOR rebuilds a Switch through the Parcel
 * constructor, which reads them back.
 */
package mn.slide.myhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Switch implements Parcelable{

    private String name;
    private String offurl;
    private String onurl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOffurl() {
        return offurl;
    }

    public void setOffurl(String offurl) {
        this.offurl = offurl;
    }

    public String getOnurl() {
        return onurl;
    }

    public void setOnurl(String onurl) {
        this.onurl = onurl;
    }

    public static final Creator<Switch> CREATOR = new Creator<Switch>() {
        @Override

        public Switch createFromParcel(Parcel source) {
            return new Switch(source);
        }

        @Override
        public Switch[] newArray(int size) {
            return new Switch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor.
        dest.writeString(name);
        dest.writeString(offurl);
        dest.writeString(onurl);
    }

    public Switch() {
    }

    /**
     * Reads in write order; any mismatch would swap the off and on URLs.
     */
    protected Switch(Parcel in) {
        this.name = in.readString();
        this.offurl = in.readString();
        this.onurl = in.readString();
    }
}
