// Host stand-in: action (performing it calls its controllers' handleEvent).
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;

public class IdeAction extends AbstractAction {
    private final int _commandId;
    private final ArrayList<Controller> _controllers = new ArrayList<Controller>();

    private IdeAction(int commandId, String name, Integer mnemonic, boolean enabled) {
        super(name);
        _commandId = commandId;
        putValue(MNEMONIC_KEY, mnemonic);
        setEnabled(enabled);
    }

    public static IdeAction get(int commandId, String commandClass, String name, String category, Integer mnemonic,
                                Object iconBundle, Object iconKey, Object data, boolean enabled) {
        return new IdeAction(commandId, name, mnemonic, enabled);
    }

    public void addController(Controller controller) {
        _controllers.add(controller);
    }

    public int getCommandId() {
        return _commandId;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        for (Controller controller : _controllers) {
            // Passes a null context, where the IDE hands its controllers the current context.
            controller.handleEvent(this, null);
        }
    }
}
