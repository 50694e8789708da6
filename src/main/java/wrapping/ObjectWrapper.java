package wrapping;

import android.os.IInterface;

/**
 * An object passed across a binder interface as a binder.
 */
public interface ObjectWrapper extends IInterface {
}
