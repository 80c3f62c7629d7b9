/*
 * Fixed int ids by which binding code names each layout variable.
 */
package uk.co.eldavik.flexipass;

/** Ids of the variables that the app's data-binding layouts declare. */
public class BR {
    /**
     * Zero names every variable at once.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
}
