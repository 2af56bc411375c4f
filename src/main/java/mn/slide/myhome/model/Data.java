package mn.slide.myhome.model;

/**
 * The server's answer to a login: the home sits under "data".
 */
public class Data {

    private MainData data;

    public MainData getData() {
        return data;
    }
}
