/*
 * A named group of rooms in the stored home; in the drawer its name heads its rooms, and its
 * identifier is numbered like theirs.
 */
package mn.slide.myhome.model;

import java.util.List;

public class Section {

    private String name;
    private int identifier;
    private List<Room> rooms;

    public String getName() {
        return name;
    }

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public List<Room> getRooms() {
        return rooms;
    }
}
