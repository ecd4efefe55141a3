/*
 * Bundles per-cell data: a position, a parent link, neighbors, walkable, open and closed flags,
 * and two float scores.
 */
package unnamed;

public final class PathNode {

    public Point position;

    public PathNode parent;

    public PathNode[] neighbors;

    public boolean walkable;

    public boolean closed;

    public boolean open;

    public float cost;

    public float distance;
}
