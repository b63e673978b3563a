// Stand-in for the navigation library (not served): a destination, or the graph read from res/xml.
package b.a;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class i {
    public final int id;
    public final String className;
    public final SparseArray<b_2> actions = new SparseArray<>();
    /** For the graph: its destinations and the one it starts at. */
    public final SparseArray<i> nodes = new SparseArray<>();
    public int start;

    public i(int id, String className) {
        this.id = id;
        this.className = className;
    }

    public b_2 a(int actionId) {
        // Looks only at this node; the library falls back to the parent graph's actions.
        return actions.get(actionId);
    }

    public static String a(Context context, int id) {
        try {
            return context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return Integer.toString(id);
        }
    }

    /** Reads a graph: navigation (startDestination), its fragments (id, name) and their actions (id, destination). */
    public static i graph(Context context, int graphId) {
        try (XmlResourceParser parser = context.getResources().getXml(graphId)) {
            i graph = null;
            i node = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Only these three tags are read; the library also inflates argument, deepLink,
                // activity and nested graph tags.
                switch (parser.getName()) {
                    case "navigation":
                        graph = new i(reference(parser, "id"), null);
                        graph.start = reference(parser, "startDestination");
                        break;
                    case "fragment":
                        node = new i(reference(parser, "id"), attribute(parser, "name"));
                        graph.nodes.put(node.id, node);
                        break;
                    case "action":
                        // Actions get no options or default arguments; the library reads popUpTo
                        // and arguments for them.
                        node.actions.put(reference(parser, "id"), new b_2(reference(parser, "destination"), null, null));
                        break;
                }
            }
            return graph;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + a(context, graphId), e);
        }
    }

    static String attribute(XmlResourceParser parser, String name) {
        for (int n = 0; n < parser.getAttributeCount(); n++) {
            if (name.equals(parser.getAttributeName(n))) {
                return parser.getAttributeValue(n);
            }
        }
        return null;
    }

    static int reference(XmlResourceParser parser, String name) {
        for (int n = 0; n < parser.getAttributeCount(); n++) {
            if (name.equals(parser.getAttributeName(n))) {
                return parser.getAttributeResourceValue(n, 0);
            }
        }
        return 0;
    }
}
