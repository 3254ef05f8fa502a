package com.solranex.ceramicofficialwebsite.utils;

/**
 * The app's logging entry point; it hands everything to timber.log.Timber.
 */
public final class Timber {

    private Timber() {
    }

    public static class Tree {
        final timber.log.Timber.Tree tree;

        protected Tree(timber.log.Timber.Tree tree) {
            this.tree = tree;
        }
    }

    public static class DebugTree extends Tree {
        public DebugTree() {
            super(new timber.log.Timber.DebugTree());
        }
    }

    public static void plant(Tree tree) {
        timber.log.Timber.plant(tree.tree);
    }

    /**
     * Logs at debug level, tagged with the calling class (timber.log.Timber would tag it "Timber").
     */
    public static void d(String msg, Object... args) {
        String className = new Throwable().getStackTrace()[1].getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1).replaceAll("(\\$\\d+)+$", "");
        timber.log.Timber.tag(tag).d(msg, args);
    }
}
