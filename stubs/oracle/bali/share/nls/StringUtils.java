// Host stand-in: mnemonic helpers ('&' marks the mnemonic letter of a label).
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public class StringUtils {
    public static String stripMnemonic(String label) {
        return label.replaceFirst("&", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public static int getMnemonicKeyCode(String label) {
        int i = label.indexOf('&');
        return i < 0 ? KeyEvent.VK_UNDEFINED : KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(label.charAt(i + 1)));
    }
}
