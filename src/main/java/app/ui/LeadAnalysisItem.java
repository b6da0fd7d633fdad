package app.ui;

/**
 * One row of a lead's analysis: a project and how often the lead matched it.
 */
public class LeadAnalysisItem {
    public final String number, projectName, leadName, total, leadId, listingId;

    /**
     * Total stays a string, so no count arithmetic happens here.
     */
    public LeadAnalysisItem(String number, String projectName, String leadName, String total, String leadId, String listingId) {
        this.number = number;
        this.projectName = projectName;
        this.leadName = leadName;
        this.total = total;
        this.leadId = leadId;
        this.listingId = listingId;
    }
}
