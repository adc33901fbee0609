package f4;

import org.json.JSONObject;

/** Thin stand-in for the JSONObject subclass Crashlytics writes user metadata with. */
public class f_2 extends JSONObject {
}
