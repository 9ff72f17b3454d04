// Host stand-in: context (the node an editor or action works on).
package oracle.ide;

import oracle.ide.model.Node;

public class Context {
    private final Node _node;

    public Context(Node node) {
        _node = node;
    }

    public Node getNode() {
        return _node;
    }
}
