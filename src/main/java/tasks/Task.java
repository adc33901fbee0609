/*
 * Runs work on a thread, chosen by kind. For a SongPlayer it is the playback loop, which reads and
 * writes the player's fields from its own thread. Each step keeps a fixed order: elapsed time
 * becomes ticks, due events are pulled per channel, then dispatched. On leaving, the loop clears
 * the started flag under the player's lock and then updates the UI.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

import app.appset.StoreBinding;
import app.midi.event.MidiEventBase;
import app.player.ActivityViews;
import app.player.ButtonsUpdater;
import app.player.SongPlayer;

/**
 * A Runnable that does the job its kind names on its target. Kind 18 is the worker that
 * SongPlayer.startWorker() runs on a new Thread: it plays the song in real time.
 */
public final class Task implements Runnable {
    /** Kind of SongPlayer's worker; the target is the SongPlayer. */
    public static final int PLAY_SONG = 18;

    /** Milliseconds between two steps of the worker. */
    private static final long STEP_MILLIS = 8L;

    public final int kind;
    public final Object target;

    public Task(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case PLAY_SONG:
                playSong((SongPlayer) target);
                return;
            default:
                // Any kind other than PLAY_SONG throws on the thread that runs the task.
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }

    /**
     * Every step turns the wall-clock time since the last step into ticks at the player's tempo,
     * moves position on by them, and hands each channel's events up to position to
     * SongPlayer.dispatchEvent, one channel's batch at a time. The loop ends when every channel
     * is used up or when the thread is interrupted (pause, stop and seek interrupt the worker).
     * Then each ActivityViews listener gets a ButtonsUpdater on the UI thread: action 0 when the
     * song ran to its end, 1 when it was interrupted.
     */
    private static void playSong(SongPlayer player) {
        Thread self = Thread.currentThread();
        boolean finished = false;
        // Time is counted from the worker's start, so the first step comes about 8 ms in.
        long lastStep = System.currentTimeMillis();
        try {
            steps:
            while (!self.isInterrupted()) {
                long now = System.currentTimeMillis();
                long elapsed = now - lastStep;
                if (elapsed < STEP_MILLIS) {
                    // With 3 ms gone it sleeps 5 ms. An interrupt during the sleep throws and
                    // leaves the loop.
                    Thread.sleep(STEP_MILLIS - elapsed);
                    continue;
                }
                // tempo is in microseconds per quarter note and ticksPerQuarter in ticks per quarter
                // note: 8 ms at 500,000 and 480 give 7.68 ticks.
                double ticks = elapsed * 1000.0 * player.ticksPerQuarter / player.tempo;
                // Below 1 tick, lastStep is kept so the time piles up. At 480 ticks per quarter, 8
                // ms yields a tick only when tempo is at most 3,840,000.
                if (ticks < 1.0) {
                    // Less than a tick: the time is kept and counted in a later step.
                    continue;
                }
                lastStep = now;
                player.position += ticks;

                boolean more = false;
                for (StoreBinding voice : player.voices) {
                    // The interrupt is checked per channel, so a pause or seek can stop a step
                    // halfway, with no more events dispatched.
                    if (self.isInterrupted()) {
                        break steps;
                    }
                    List batch = voice.pending;
                    // The channel's pending list is reused every step and cleared first, so it
                    // holds only this step's events; each dispatch also receives the whole batch.
                    batch.clear();
                    // Every event at or before position leaves together, so events sharing a tick
                    // land in one batch. current becomes null once the channel's iterator is used
                    // up.
                    while (voice.current != null && ((MidiEventBase) voice.current).tick <= player.position) {
                        batch.add(voice.current);
                        voice.current = voice.iterator.hasNext() ? voice.iterator.next() : null;
                    }
                    for (Object event : batch) {
                        player.dispatchEvent((MidiEventBase) event, (ArrayList) batch);
                    }
                    if (voice.current != null) {
                        more = true;
                    }
                }
                // No channel has events left, so the song ran out rather than being interrupted.
                if (!more) {
                    finished = true;
                    break;
                }
            }
        } catch (InterruptedException interrupted) {
            // Interrupted while waiting for the next step: the song was paused or stopped.
        }

        synchronized (player) {
            // A worker that startWorker has replaced in the meantime leaves the flag to the new one.
            if (player.worker == self) {
                player.started = false;
            }
        }
        int action = finished ? 0 : 1;
        // Keys of player.pending that are not ActivityViews are skipped. runOnUiThread is needed
        // because the views belong to the UI thread.
        for (Object listener : player.pending.keySet()) {
            if (listener instanceof ActivityViews) {
                ActivityViews views = (ActivityViews) listener;
                views.activity.runOnUiThread(new ButtonsUpdater(views, action));
            }
        }
    }
}
