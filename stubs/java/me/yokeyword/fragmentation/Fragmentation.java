package me.yokeyword.fragmentation;

/**
 * Stand-in for the Fragmentation library's Fragmentation settings. It takes the settings that
 * MainApplication installs; the stack view they configure (a floating debug bubble listing the
 * screens, shown only in debug builds) is not rebuilt.
 */
public class Fragmentation {
    public static final int BUBBLE = 2;

    private static Fragmentation sDefault;

    private final int mStackViewMode;
    private final boolean mDebug;

    private Fragmentation(FragmentationBuilder builder) {
        mStackViewMode = builder.mStackViewMode;
        mDebug = builder.mDebug;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private int mStackViewMode;
        private boolean mDebug;

        public FragmentationBuilder stackViewMode(int stackViewMode) {
            mStackViewMode = stackViewMode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        /**
         * Unlike the library, nothing reads these settings and there is no getDefault to fetch
         * them.
         */
        public Fragmentation install() {
            sDefault = new Fragmentation(this);
            return sDefault;
        }
    }
}
