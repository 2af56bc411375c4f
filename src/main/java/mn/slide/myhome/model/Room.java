/*
 * A room in the stored home, holding its name, its drawer identifier and its switches, which can
 * be passed between screens in a Parcel. writeToParcel writes the three fields, and CREATOR
 * rebuilds a Room through the protected constructor, which reads them back in the same order.
 */
package mn.slide.myhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Travels as the "room" extra from the drawer and the splash screen to MainActivity.
 */
public class Room implements Parcelable {

    private String name;
    private int identifier;
    private List<Switch> switches;

    public String getName() {
        return name;
    }

    public int getIdentifier() {
        return identifier;
    }

    /**
     * Writable because identifiers are missing from the server's answer; the login test expects
     * them in the stored home.
     */
    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public List<Switch> getSwitches() {
        return switches;
    }

    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel source) {
            return new Room(source);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match Room(Parcel): name, identifier, switches.
        dest.writeString(name);
        dest.writeInt(identifier);
        dest.writeTypedList(switches);
    }

    /**
     * Gson uses this constructor and then fills the fields from JSON by reflection.
     */
    public Room() {
    }

    protected Room(Parcel in) {
        this.name = in.readString();
        this.identifier = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.switches = in.createTypedArrayList(Switch.CREATOR);
    }
}
