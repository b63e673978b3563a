// Stand-in for the navigation library (not served): an action of a destination.
package b.a;

import android.os.Bundle;

public class b_2 {
    public final int a;
    public final o b;
    public final Bundle c;

    public b_2(int destinationId, o navOptions, Bundle defaultArguments) {
        this.a = destinationId;
        this.b = navOptions;
        this.c = defaultArguments;
    }
}
