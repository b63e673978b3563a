// Stand-in for the navigation library (not served): one entry of the back stack.
package b.a;

import android.os.Bundle;

public class f {
    public final i a;
    public final Bundle b;

    public f(i destination, Bundle arguments) {
        this.a = destination;
        this.b = arguments;
    }
}
