package app.res;

// Styleable attribute id arrays
public final class AttrIds {

    /**
     * Styleable arrays are read by position, so order matters.
     */
    public static final int[] themeAttrs = {2130969379};

    public static final int[] layoutAttrs = {
            2130969186,
    };
}
