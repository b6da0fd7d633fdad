package app.ui;

/**
 * A client of a project, with the unit they hold and its state.
 */
public class ClientItem {
    public final String id, number, name, units, stateCode, stateLabel;

    public ClientItem(String id, String number, String name, String units, String stateCode, String stateLabel) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.units = units;
        this.stateCode = stateCode;
        this.stateLabel = stateLabel;
    }
}
