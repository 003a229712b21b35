package unnamed;

/**
 * How the timeline groups its entries; the pattern gives each group's label.
 */
public enum GroupMode {
    /**
     * MONTH is the only mode; its pattern gives the full month name followed by the four-digit
     * year.
     */
    MONTH("MMMM yyyy");

    public final String labelPattern;

    GroupMode(String labelPattern) {
        this.labelPattern = labelPattern;
    }
}
