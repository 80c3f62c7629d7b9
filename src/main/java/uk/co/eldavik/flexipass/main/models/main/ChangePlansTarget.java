/*
 * Lists two targets for changing plans, each tied to the fixed string that getString returns.
 */
package uk.co.eldavik.flexipass.main.models.main;

public enum ChangePlansTarget {
    ALL_PLANS("allPlans"),
    SPECIFIC_PLANS("specificPlans");
    
    private final String string;

    private ChangePlansTarget(String string) {
        this.string = string;
    }

    public final String getString() {
        return this.string;
    }
}
