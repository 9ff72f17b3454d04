// Host stand-in: event that its main window gained or lost focus.
package oracle.ide;

import java.util.EventObject;

public class IdeActivationEvent extends EventObject {
    public IdeActivationEvent(Object source) {
        super(source);
    }
}
