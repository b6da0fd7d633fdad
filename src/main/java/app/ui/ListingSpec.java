package app.ui;

/**
 * One spec of a listing (price, size, amenity and so on).
 */
public class ListingSpec {
    /**
     * Each alias in the second line holds the same string as its specs* field.
     */
    public final String specsId, number, specsType, specsName, specsDetail, specsNumber;
    public final String type, name, specsBrief, detail;
    /** "0" and "1" hide the edit icon; specs are editable. */
    public final String level = "2";

    public ListingSpec(String specsId, String number, String specsType, String specsName, String specsDetail, String specsNumber) {
        this.specsId = specsId;
        this.number = number;
        // Chained assignment: for example, name, specsBrief and specsName all end up as the one
        // specsName argument.
        this.specsType = type = specsType;
        this.specsName = name = specsBrief = specsName;
        this.specsDetail = detail = specsDetail;
        this.specsNumber = specsNumber;
    }
}
