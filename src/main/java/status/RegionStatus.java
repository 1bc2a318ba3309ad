package status;

/**
 * The stored names of the consent statuses: 1 Unknown; 2 personalized ads, outside the EEA or
 * analytics allowed; 3 non-personalized ads, in the EEA or analytics denied.
 */
public final class RegionStatus {
    private static final String[] NAMES = {"Unknown", "Allowed", "Restricted"};

    private RegionStatus() {
    }

    public static String nameOf(int status) {
        return NAMES[status - 1];
    }

    /**
     * Throws IllegalArgumentException for a name that is not one of the three.
     */
    public static int parse(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("Unknown status: " + name);
    }
}
