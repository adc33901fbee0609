/*
 * Pairs a text label with an integer position; both fields are public.
 */
package app.chords;

public final class NoteEntry
{
    public String label;
    public int position;
}
