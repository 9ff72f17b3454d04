// Host stand-in: document node.
package oracle.ide.model;

public class Node {
}
