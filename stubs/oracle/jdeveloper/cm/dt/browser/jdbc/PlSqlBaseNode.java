// Host stand-in: node of a PL/SQL object.
package oracle.jdeveloper.cm.dt.browser.jdbc;

import oracle.ide.model.Node;

public class PlSqlBaseNode extends Node {
}
