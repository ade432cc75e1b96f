/*
 * Holds one shared log tag constant.
 */
package unnamed;

public final class LogTags {
    public static final String DEFAULT = "nexus";
}
