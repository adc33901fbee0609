package app.text;

/** Stand-in for the library item type whose title property the label selectors read. */
public interface TitledItem {
    String getTitle();
}
