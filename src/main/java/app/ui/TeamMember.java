package app.ui;

/**
 * A member of an approval task and where they stand ("approved", "rejected" or "unseen").
 */
public class TeamMember {
    public final String responsibility, name, status;

    /**
     * Stores the three values as given; none is checked for null or for being one of the three
     * statuses.
     */
    public TeamMember(String responsibility, String name, String status) {
        this.responsibility = responsibility;
        this.name = name;
        this.status = status;
    }
}
