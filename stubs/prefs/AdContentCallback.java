// Stand-in for AndroidX Preference's PreferenceInflater (androidx.preference), under the name the
// app's files give it: builds the preferences of an XML file such as R.xml.pref_general. A tag
// without a dot names a class of androidx.preference; each is made with (Context, AttributeSet).
package prefs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.Constructor;

public final class AdContentCallback {
    private final Context context;
    private final PrefsManager manager;

    public AdContentCallback(Context context, PrefsManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * The root group of the XML, joined to the manager before its children are read, so each
     * child takes its stored or default value as it is added.
     */
    public PreferenceGroup inflate(XmlPullParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
            }
            Preference root = createItem(parser.getName(), attrs);
            if (!(root instanceof PreferenceGroup)) {
                throw new InflateException(parser.getPositionDescription() + ": the root must be a PreferenceGroup");
            }
            PreferenceGroup group = (PreferenceGroup) root;
            group.j(manager);
            inflateChildren(parser, group, attrs);
            return group;
        } catch (XmlPullParserException | IOException e) {
            InflateException error = new InflateException(parser.getPositionDescription() + ": " + e.getMessage());
            error.initCause(e);
            throw error;
        }
    }

    private void inflateChildren(XmlPullParser parser, PreferenceGroup parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            Preference item = createItem(parser.getName(), attrs);
            parent.addItemFromInflater(item);
            if (item instanceof PreferenceGroup) {
                inflateChildren(parser, (PreferenceGroup) item, attrs);
            } else {
                // Nested tags are skipped unread, but AndroidX's inflater reads an intent tag
                // here, with its extra tags, and sets it on the preference.
                skipChildren(parser);
            }
        }
    }

    private static void skipChildren(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            // Tags inside a plain preference (such as intent) are not read here.
        }
    }

    private Preference createItem(String name, AttributeSet attrs) {
        String className = name.indexOf('.') >= 0 ? name : "androidx.preference." + name;
        try {
            Class<? extends Preference> type = Class.forName(className, false, context.getClassLoader())
                    .asSubclass(Preference.class);
            Constructor<? extends Preference> constructor = type.getConstructor(Context.class, AttributeSet.class);
            return constructor.newInstance(context, attrs);
        } catch (ReflectiveOperationException | ClassCastException e) {
            InflateException error = new InflateException("Error inflating class " + className);
            error.initCause(e);
            throw error;
        }
    }
}
