package app.ui;

/**
 * A tag and whether the lead carries it.
 */
public class RelatedTagItem {
    public final String id, name, author;
    /**
     * Boxed, but the constructor takes a primitive, so it is never null here.
     */
    public final Boolean attached;

    public RelatedTagItem(String id, String name, String author, boolean attached) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.attached = attached;
    }
}
