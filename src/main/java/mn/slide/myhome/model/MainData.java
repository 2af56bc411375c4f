package mn.slide.myhome.model;

import java.util.List;

/**
 * A home: the prefix that every switch path is joined to, and its sections in drawer order.
 */
public class MainData {

    private String prefix;
    private List<Section> sections;

    public String getPrefix() {
        return prefix;
    }

    public List<Section> getSections() {
        return sections;
    }
}
