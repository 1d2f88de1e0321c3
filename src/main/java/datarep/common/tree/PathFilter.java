/*
 * Path predicate; TreeView.addPaths skips every path it accepts.
 */
package datarep.common.tree;

public interface PathFilter {
    boolean accepts(String path);
}
