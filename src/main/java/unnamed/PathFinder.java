package unnamed;

import java.util.Vector;

/**A helper class to find the shortest path in a grid between two given points from a array
   of integers representing the grid. <br>Cells with value 0 or less, and the starting cell,
   are traversable. <br/><br/>After object is instantiated, call the findPath() method
   passing the array containing the grid, the starting and ending points to find the list 
   of path nodes between both points. If no path was found an empty list will be returned.
 */
public final class PathFinder {
    
    private int[][]map;
    private PathNode[][] nodes;
    
    private int columns;
    private int rows;
    
    private Vector openList;
    private Vector pathNodes;
    

    /**Instantiates a Pathfinder with the given grid dimensions.
    * 
    * @param map The Array containing integer values that represent a grid in which a list of adjacent points
    * should be traversed from the starting point to the ending point.
    * @param rows The number of rows of the grid or length of the Array containing the grid
    * @param columns Number of columns of the grid or length of each column in the Array.
    */
    public PathFinder(int[][]map,int rows,int columns){
        this.map = map;
        this.openList = new Vector();
        this.pathNodes = new Vector();
        this.columns = columns;
        this.rows = rows;
    }
    
    /**Heuristic function that estimates distance between two points in a grid as the sum of
    * the horizontal and vertical offsets, disregards diagonals.
    * @param point1 the starting point
    * @param point2 the destination point
    * @return the estimated cost, as distance, to go from the start point to the destination.
    */
    private final static float heuristic(Point point1,Point point2){
       // Manhattan distance, e.g. (1,2) to (4,0) gives 3 + 2 = 5.
       return Math.abs(point1.row - point2.row) + Math.abs(point1.col - point2.col);
    }
    
    private final void resetNodes(){
      openList.removeAllElements();
      pathNodes.removeAllElements();
      
      PathNode n;
      for(int i=0;i<rows;i++)
          for(int j=0;j<columns;j++)
              if((n = nodes[i][j])!=null){
                  n.open = false;
                  n.closed = false;
                  n.distance = Float.MAX_VALUE;
                  n.cost = Float.MAX_VALUE;
              }
    }
    
    private final Vector buildPath(PathNode start,PathNode end){
        pathNodes.addElement(end);
        
        PathNode n = end.parent;
        
        // Walks parent links back from end; start itself is not added.
        while(n != start){
            pathNodes.addElement(n);
            n = n.parent;
        }
        
        Vector path = new Vector();
        
        // pathNodes runs end to start, so it is read backwards. Start (0,0) to end (0,2) yields
        // [(0,1), (0,2)].
        for(int i=pathNodes.size()-1;i>=0;--i)
            path.addElement(((PathNode)pathNodes.elementAt(i)).position);
        
        return path;
    }
    private final PathNode lowestCostNode(){
        PathNode lowest;
        lowest = (PathNode)openList.elementAt(0);
        // Cost is distance plus heuristic; the strict < keeps the earliest node in openList on
        // ties.
        float lowestCost = Float.MAX_VALUE;
        PathNode node;
        for(int i=0;i<openList.size();i++)
            if((node=(PathNode)openList.elementAt(i)).cost < lowestCost){
                lowestCost = node.cost;
                lowest = node;
            }
            return lowest;
    }

    /**Finds the shortest path in a given grid between the two given points; only horizontal and 
    * vertical neighbors are considered adjacent, ignores diagonal. 
    * @param map The array containing the grid
    * @param start Starting point
    * @param end Destination point
    * @returns list of Points from start point to destination
    */
    public final Vector findPath(int[][]map,Point start,Point end){
        this.map = map;
        int startRow = start.row;
        int startCol = start.col;
        
        // Nodes are rebuilt on every call, so map changes between calls are picked up. Only the
        // start cell and cells of 0 or less get a node; other entries stay null.
        nodes = new PathNode[rows][columns];
        
        PathNode node;
        
        for(int i=0;i<rows;i++){
            for(int j=0;j<columns;j++){
                node = new PathNode();
                node.position = new Point(i,j);                
                
                if(map[i][j] == 0 || map[i][j] < 0 || (i==startRow && j ==startCol))
                    node.walkable = true;
                
                if(node.walkable){
                    node.neighbors = new PathNode[4];
                    nodes[i][j] = node;
                }
            }
        }

        for(int i=0;i<rows;i++)
            for(int j=0;j<columns;j++){
                Point[] points;
                if((node = nodes[i][j])!=null && node.walkable){
                    // Neighbor slots in order: left, right, up, down.
                    points = new Point[]{
                           new Point(i, j - 1),
                           new Point(i, j + 1),
                           new Point(i - 1, j),
                           new Point(i + 1, j)
                    };
                    for (int k = 0; k < points.length; k++) {
                        Point p;
                        PathNode n;
                        // Out-of-grid positions and cells without a node leave that neighbor slot
                        // null.
                        if ((p = points[k]).row >= 0 && p.row <= rows - 1 && p.col >= 0 && p.col <= columns - 1 && (n = nodes[p.row][p.col]) != null && n.walkable){
                            node.neighbors[k] = n;
                        }
                    }
                }
                
            }
        
    // An identical start and end gives an empty path without searching.
    if(start.row == end.row && start.col == end.col)
        return new Vector();
    
    // Clears the lists left over from the previous call; buildPath appends to pathNodes, so
    // skipping this would mix old nodes into the new path.
    resetNodes();
        
    PathNode startNode;
    PathNode endNode;
    
    // The start cell is always given a node, so it is null only if start lies outside the grid.
    if((startNode = nodes[start.row][start.col])== null)
        System.out.println("start node nulll");
    
    // A blocked end cell has no node; endNode is then null, the loop never matches it, and the
    // search ends with an empty path.
    if((endNode = nodes[end.row][end.col])== null)
        System.out.println("end node nulll");
    
    startNode.open = true;
    startNode.cost = heuristic(start,end);
    startNode.distance = 0.0f;
    
    openList.addElement(startNode);
    
    PathNode currentNode;
    
    while(openList.size()>0 && (currentNode = lowestCostNode()) != null){
        if(currentNode == endNode)
            return buildPath(startNode,endNode);
        
        for(int i=0;i<currentNode.neighbors.length;i++){
            PathNode neighbor;
            if((neighbor = currentNode.neighbors[i]) != null && neighbor.walkable){
                // Every step between adjacent cells costs 1.
                float newDistance = currentNode.distance + 1.0f;
                float estimate = heuristic(neighbor.position,end);
                
                // A shorter route updates an already seen node's distance and parent; a closed
                // node is not put back on openList.
                if(neighbor.open || neighbor.closed){
                    if(neighbor.distance > newDistance){
                        neighbor.distance = newDistance;
                        neighbor.cost = newDistance + estimate;
                        neighbor.parent = currentNode;
                    }
                }
                else{
                   neighbor.distance = newDistance;
                   neighbor.cost = newDistance + estimate;
                   neighbor.parent = currentNode;
                   neighbor.open = true;
                   openList.addElement(neighbor);
                }
            }
        }
      // The node is removed only after all its neighbors are processed.
      openList.removeElement(currentNode);
      currentNode.closed = true;
    }

        // The open list ran empty without reaching endNode.
        return new Vector();
  }
}
