package oracle.dbtools.raptor.snippet;

import java.util.ListResourceBundle;

/** The add-in's texts by number; key 1 is the menu label, '&amp;' before its mnemonic. */
public class Resources extends ListResourceBundle {

    private static final Resources INSTANCE = new Resources();

    public static Resources getInstance() {
        return INSTANCE;
    }

    public static String getString(int key) {
        return INSTANCE.getString(String.valueOf(key));
    }

    @Override
    protected Object[][] getContents() {
        return new Object[][] { { "1", "&Snippets" } }; //$NON-NLS-1$
    }
}
