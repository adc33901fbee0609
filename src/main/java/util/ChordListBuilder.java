/*
 * Static helpers that build ArrayLists of note names and store them in HashMaps. Callers chain
 * them, and each storing step hands back the next list to fill. No list is copied, so a stored
 * list stays shared between the caller and the map.
 */
package util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helpers that fill the static chord data of ChordTable and ChordSets a few names at a time.
 */
public abstract class ChordListBuilder
{
    /**
     * Starts a list with five names, in the given order.
     */
    public static ArrayList<String> newList(String first, String second, String third, String fourth, String fifth)
    {
        // Names are kept exactly as given, nulls and duplicates included.
        ArrayList<String> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
        list.add(fifth);
        return list;
    }

    /**
     * Appends four names to the end of the list.
     */
    public static void addFour(ArrayList<String> list, String first, String second, String third, String fourth)
    {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    /**
     * Appends three names to the end of the list.
     */
    public static void addThree(ArrayList<String> list, String first, String second, String third)
    {
        list.add(first);
        list.add(second);
        list.add(third);
    }

    /**
     * Stores the filled list under key and returns the next list, already holding first and
     * second. The stored list is kept as is, not copied.
     */
    public static ArrayList<String> putAndStart(HashMap<String, ArrayList<String>> map, String key, ArrayList<String> filled, String first, String second)
    {
        // A key stored twice keeps only the later list, because HashMap.put drops the earlier one.
        map.put(key, filled);
        ArrayList<String> next = new ArrayList<>();
        next.add(first);
        next.add(second);
        return next;
    }

    /**
     * Adds the last note to list, stores filled under key and returns a new empty list. Every
     * caller passes the same list twice, so the note lands in the stored list.
     */
    public static ArrayList<String> addPutAndRenew(ArrayList<String> list, String note, HashMap<String, ArrayList<String>> map, String key, ArrayList<String> filled)
    {
        // The note is added before the put. When list and filled are the same object, the stored
        // list ends with the note; with two different lists, the note goes only to list.
        list.add(note);
        map.put(key, filled);
        return new ArrayList<>();
    }
}
