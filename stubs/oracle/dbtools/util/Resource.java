// Host stand-in: resource reader (a resource beside the given class).
package oracle.dbtools.util;

import java.io.InputStream;

public class Resource {
    public static InputStream getResourceAsStream(Class<?> cls, String name) {
        return cls.getResourceAsStream(name);
    }
}
