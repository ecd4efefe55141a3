package unnamed;

public final class PathNode {

    public Point position;

    public PathNode parent;

    public PathNode[] neighbors;

    public boolean visited;

    public boolean open;

    public boolean closed;

    public float cost;

    public float heuristic;
}
