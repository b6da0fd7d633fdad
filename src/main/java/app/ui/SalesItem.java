/*
 * One sales-tab unit row; the constructor copies state into stage, name into unitName, and value
 * into hsValue and unitValue, so every alias holds the same string.
 */
package app.ui;

/**
 * One unit of a project on the sales tab.
 */
public class SalesItem {
    public final String state, name, unitId, value, clientName, unitType;
    public final String stage, unitName, hsValue, unitValue;

    public SalesItem(String state, String name, String unitId, String value, String clientName, String unitType) {
        this.state = stage = state;
        this.name = unitName = name;
        this.unitId = unitId;
        this.value = hsValue = unitValue = value;
        this.clientName = clientName;
        this.unitType = unitType;
    }
}
