package app.compat

import app.convert.TimeUtils


import content.TrackList
import content.UriEntry

import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup

import kotlin.time.DurationUnit

import app.midi.meta.TempoEvent

import com.calretro.mezquitechromaticaccordion.activities.MainActivity

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream

import kotlin.jvm.internal.ClassBasedDeclarationContainer

import conversion.ConversionCode
import kotlin.reflect.KClass

import strings.ChordListBuilder

import kotlin.time.toTimeUnit

import suppression.SuppressedFallback
import platform.ApiLevelHolder

/**
 * Members here are process-wide; the flags keep their state for the lifetime of the process.
 */
object AppUtils {
    @JvmField
    var sSuppressLayoutAvailable = true

    @JvmField
    var sChecked = false

    @JvmField
    var sInitialized = false

    @JvmField
    var sResolved = false

    @JvmField
    var sLoaded = false

    @JvmField
    var sFetched = false

    // MIDI device state, read from Java as statics.

    /**
     * A MIDI device is connected: set when one is picked in the MIDI dialog; cleared when the MIDI
     * switch is turned off or the device is unplugged. The MIDI switch and panel show it.
     */
    @JvmField
    var midiDeviceConnected = false

    /** Notes played on the buttons go out to the device (the MIDI dialog's right switch). */
    @JvmField
    var midiOutputEnabled = true

    /** Notes from the device press the treble buttons (the MIDI dialog's left switch). */
    @JvmField
    var midiInputEnabled = true

    /** While true, notes from the device are dropped. Nothing in the app sets it. */
    @JvmField
    var midiInputPaused = false

    /**
     * Auto mode (the MIDI dialog's Auto switch): the song guide sends its notes to the device, the
     * app keeps track of the notes it holds there, and a note coming back within the delay of its
     * guide note is ignored. Cleared when the device is unplugged.
     */
    @JvmField
    var autoModeEnabled = false

    @JvmStatic
    fun addSuppressedSafely(e: Throwable, exception: Throwable) {
        // Throwable.addSuppressed throws IllegalArgumentException when an exception suppresses
        // itself.
        if (e === exception) return
        val apiLevel = ApiLevelHolder.apiLevel
        // A null apiLevel takes the direct call; below 19 the exception is dropped when no
        // reflective method is held.
        if (apiLevel != null && apiLevel < 19) {
            // Older platforms: call addSuppressed reflectively when it is available
            val method = SuppressedFallback.addSuppressedMethod
            if (method != null) method.invoke(e, exception)
        } else {
            e.addSuppressed(exception)
        }
    }

    /**
     * Returns whole seconds, truncated. Mutates midiPlayer.zoomLevel and midiPlayer.tempoScale as a side
     * effect.
     */
    @JvmStatic
    fun computeDurationSeconds(targetTick: Long, activity: MainActivity): Int {
        println("---------------------------------------------------")
        if (targetTick == 0L) return 0

        activity.midiPlayer.zoomLevel = activity.midiPlayer.getMidi().resolution
        val tempoMap = HashMap<Long, Float>()
        // Tempo events from all tracks go into one map, so a later event at the same tick
        // overwrites an earlier one.
        activity.midiPlayer.getMidi().tracks.forEach { it.events.forEach { if (it is TempoEvent) {
            tempoMap[it.tick] = it.bpm } } }
        // 120 bpm holds until the first tempo event, and throughout a file with none.
        activity.midiPlayer.tempoScale = 120f

        var lastTick = 0L
        var prevMillis = 0L
        var tick = 0L
        var millis = 0L
        // Bounds of the tempo segment around targetTick; they stay zero when no segment is found
        var startTick = 0L
        var startMillis = 0L
        var endTick = 0L
        var endMillis = 0L
        // Sorting by tick makes each segment run from one tempo change to the next, in ascending
        // order.
        var iterator = tempoMap.toSortedMap().entries.iterator()
        while (true) {
            if (!iterator.hasNext()) break
            val item = iterator.next()
            tick = item.key
            val pulses = tick - lastTick
            val millisPerBeat2 = (60_000_000f / activity.midiPlayer.tempoScale).toInt()
            // Each segment is timed with the tempo in force before this change; the new bpm is
            // applied only afterwards. At 120 bpm, 60_000_000 / 120 = 500000.
            val msSegment = TimeUtils.ticksToMillis(pulses, millisPerBeat2, activity.midiPlayer.zoomLevel)
            millis += msSegment
            println("$lastTick -> $tick -> millis = $millis -> min ->${((millis) / (1000f * 60))}")
            activity.midiPlayer.tempoScale = item.value
            if (tick > targetTick) {
                startTick = lastTick
                startMillis = prevMillis
                endTick = tick
                endMillis = millis
                break
            } else { lastTick = tick; prevMillis = millis }
        }

        // The loop ran out of tempo changes before passing targetTick, so the last tempo is
        // extended to the end of the file. This includes a targetTick on the last tempo change,
        // which would otherwise leave an empty segment (0 / 0) and give 0.
        if (tick <= targetTick) {
            val fullTime = activity.midiPlayer.getMidi().lengthInTicks()
            val pulses = fullTime - lastTick
            val millisPerBeat2 = (60_000_000f / activity.midiPlayer.tempoScale).toInt()
            val msSegment = TimeUtils.ticksToMillis(pulses, millisPerBeat2, activity.midiPlayer.zoomLevel)
            endMillis = millis + msSegment
            endTick = activity.midiPlayer.getMidi().lengthInTicks()
            startTick = lastTick
            startMillis = prevMillis
            println("to final")
            println("$lastTick -> $fullTime -> millis = $endMillis -> min ->${((endMillis) / (1000f * 60))} -> ticks 1,2 $lastTick, $endTick")
        }

        // Use the last two segments around targetTick
        val ticksRange = endTick - startTick
        val msRange = endMillis - startMillis
        // This ratio is in ticks per millisecond. Example: ticks 0..960 over 0..1000 ms gives
        // 0.96, so tick 480 maps to 500 ms and returns 0.
        val segmentBpm = ticksRange.toDouble() / msRange

        println("ticks $endTick - $startTick = $ticksRange")
        println("time $endMillis - $startMillis = $msRange")
        println("result $segmentBpm")

        val targetTicksResult = targetTick - startTick
        println("tick result $targetTicksResult")

        val targetTimeResult = targetTicksResult / segmentBpm
        val totalTimeResult = startMillis + targetTimeResult
        println("tick result $targetTicksResult / real result $targetTimeResult")

        println("time mins ${totalTimeResult / (1000f * 60)} / millis $totalTimeResult")

        return (totalTimeResult / 1000).toInt()
    }

    /**
     * The comparisons below divide millis by 1000, so targetTick is measured against seconds here,
     * and the result is a tick position.
     */
    @JvmStatic
    fun computeTickForSeconds(targetTick: Long, activity: MainActivity): Double {
        if (targetTick == 0L) return 0.0
        // At or past the maximum of the seek bar on screen, the full file length in ticks is
        // returned without interpolation.
        if (targetTick >= activity.midiPlayer.seekBar.max) return activity.midiPlayer.getMidi().lengthInTicks().toDouble()

        activity.midiPlayer.zoomLevel = activity.midiPlayer.getMidi().resolution
        var tempo = 120f
        val tempoMap = HashMap<Long, Float>()
        activity.midiPlayer.getMidi().tracks.forEach { it.events.forEach { if (it is TempoEvent) {
            tempoMap[it.tick] = it.bpm } } }
        // As above, the first segment is timed at 120 bpm.
        activity.midiPlayer.tempoScale = tempo

        var lastTick = 0L
        var prevMillis = 0L
        var tick = 0L
        var millis = 0L
        var iterator = tempoMap.toSortedMap().entries.iterator()
        while (true) {
            if (!iterator.hasNext()) break
            val item = iterator.next()
            tick = item.key
            val pulses = tick - lastTick
            val millisPerBeat2 = (60_000_000f / activity.midiPlayer.tempoScale).toInt()
            val msSegment = TimeUtils.ticksToMillis(pulses, millisPerBeat2, activity.midiPlayer.zoomLevel)
            millis += msSegment
            activity.midiPlayer.tempoScale = item.value
            if ((millis / 1000) > targetTick) break else { lastTick = tick; prevMillis = millis }
        }

        // As in computeDurationSeconds, a target on the last tempo change's second also takes the
        // last segment, which would otherwise be empty (0 / 0) and give 0.
        if ((millis / 1000) <= targetTick) {
            val fullTime = activity.midiPlayer.getMidi().lengthInTicks()
            val pulses = fullTime - lastTick
            val millisPerBeat2 = (60_000_000f / activity.midiPlayer.tempoScale).toInt()
            val msSegment = TimeUtils.ticksToMillis(pulses, millisPerBeat2, activity.midiPlayer.zoomLevel)
            millis = millis + msSegment
            tick = activity.midiPlayer.getMidi().lengthInTicks()
        }

        // Linear interpolation inside the segment. Example: ticks 0..960 over 0..2000 ms with
        // targetTick 1 gives 0 + 1000 * 0.48 = 480.
        return lastTick + (targetTick * 1000 - prevMillis) * ((tick - lastTick).toDouble() / (millis - prevMillis))
    }

    // Encoded durations keep the unit in the lowest bit: 1 for milliseconds, 0 for nanoseconds
    fun encodeMillis(l: Long): Long { return (l shl 1) + 1 }
    /**
     * Example: 5 ms encodes to 11, and 5 ns encodes to 10. The shift needs values within ±(2^62 -
     * 1).
     */
    fun encodeNanos(l: Long): Long { return l shl 1 }

    fun getJavaClass(container: ClassBasedDeclarationContainer): Class<*> { return container.jClass }
    fun getJavaObjectType(type: KClass<*>): Class<*> {
        // Throws ClassCastException when type is not a KClassImpl. Primitives map to their boxed
        // classes.
        val jClass = (type as ClassBasedDeclarationContainer).jClass
        if (jClass.isPrimitive) {
            return when (jClass.name) {
                "boolean" -> Boolean::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.javaObjectType
                else -> jClass
            }
        }
        return jClass
    }

    // Reads a count followed by (uri, flag) pairs
    fun readBytes(bytes: ByteArray?): TrackList {
        // A null array yields an empty list. An IOException keeps the entries read so far, and a
        // count of zero or less reads none.
        val trackList = TrackList()
        bytes?.let {
            val `in` = ByteArrayInputStream(bytes)
            var out: ObjectInputStream? = null
            try {
                out = ObjectInputStream(`in`)
                var i = out.readInt()
                while (i > 0) {
                    trackList.entries.add(UriEntry(Uri.parse(out.readUTF()), out.readBoolean()))
                    i--
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    `in`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return trackList
    }

    /**
     * The 1/0 presence flag is written before the payload, so the reader must check it first.
     */
    fun writeNullableParcelable(dest: Parcel, source: Parcelable?) {
        if (source != null) {
            dest.writeInt(1)
            source.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    fun createWeightedTypeface(configuration: Configuration, typeface: Typeface?): Typeface? {
        if (Build.VERSION.SDK_INT < 31) return null
        // Int.MAX_VALUE is the platform's undefined font weight adjustment. Zero means no
        // adjustment, so null is returned there too.
        if (configuration.fontWeightAdjustment == Int.MAX_VALUE) return null
        if (configuration.fontWeightAdjustment != 0) {
            if (typeface == null) {
                return null
            }

            val i = typeface.weight
            return Typeface.create(
                typeface,
                (configuration.fontWeightAdjustment + i).coerceIn(1, 1000),
                typeface.isItalic
            )
        }
        return null
    }

    fun convertToResultCode(value: Int): Int {
        return when (ConversionCode.ordinalOf(value)) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> throw IllegalArgumentException("Could not convert ${ChordListBuilder.nameOf(value)} to int")
        }
    }

    fun convertWorkState(value: Int): Int {
        return when (value) {
            // Inputs 0..5 map to 1..6, and anything else throws.
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            else -> throw newConversionException(value, "State")
        }
    }

    fun convertNetworkType(value: Int): Int {
        return when (value) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            // NetworkType 5 maps only on API 30 and above.
            5 -> if (Build.VERSION.SDK_INT >= 30) 6 else throw newConversionException(value, "NetworkType")
            else -> throw newConversionException(value, "NetworkType")
        }
    }

    fun convertBackoffPolicy(value: Int): Int {
        return when (value) {
            0 -> 1
            1 -> 2
            else -> throw newConversionException(value, "BackoffPolicy")
        }
    }

    fun convertOutOfQuotaPolicy(value: Int): Int {
        return when (value) {
            0 -> 1
            1 -> 2
            else -> throw newConversionException(value, "OutOfQuotaPolicy")
        }
    }

    private fun newConversionException(value: Int, type: String): Exception {
        return IllegalArgumentException("Could not convert $value to $type")
    }

    fun setSuppressLayout(group: ViewGroup, suppressed: Boolean) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppressed)
        } else if (sSuppressLayoutAvailable) {
            try {
                group.suppressLayout(suppressed)
            } catch (e: NoSuchMethodError) {
                // After one NoSuchMethodError, later calls below API 29 skip the attempt.
                sSuppressLayoutAvailable = false
            }
        }
    }

    fun mapFromOrdinal(ordinal: Int): Int {
        // Ordinals 0..2 map to 1..3; any other value falls back to 1.
        for (i in intArrayOf(1, 2, 3)) {
            if (i - 1 == ordinal) {
                return i
            }
        }
        return 1
    }

    fun getSplitName(file: File): String {
        require(file.name.endsWith(".apk")) { "Non-apk found in splits directory." }

        // Example: "feature-master_2.apk" gives "feature", "feature-hdpi.apk" gives
        // "feature.config.hdpi", "base-hdpi.apk" gives "config.hdpi".
        val splitName = file.name.replaceFirst("(_\\d+)?\\.apk".toRegex(), "")
        return if (splitName == "base-master" || splitName == "base-main") "" else {
            if (splitName.startsWith("base-")) splitName.replace("base-", "config.") else {
                splitName.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "")
            }
        }
    }

    fun toEncodedDuration(int: Int, unit: DurationUnit): Long {
        // This covers units declared no later than SECONDS. Int.MAX_VALUE seconds is about 2.1e18
        // ns, which still fits the ±(2^62 - 1) encodable range.
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            return encodeNanos(DurationUnit.NANOSECONDS.toTimeUnit().convert(int.toLong(), unit.toTimeUnit()))
        }

        return toEncodedDurationSaturated(int.toLong(), unit)
    }

    fun toEncodedDurationSaturated(l: Long, unit: DurationUnit): Long {
        val maxNanos = unit.toTimeUnit().convert(4611686018426999999L, DurationUnit.NANOSECONDS.toTimeUnit())
        // Values that fit as nanoseconds keep nanosecond precision. Larger ones fall back to
        // milliseconds.
        if (-maxNanos <= l && l <= maxNanos) {
            return encodeNanos(DurationUnit.NANOSECONDS.toTimeUnit().convert(l, unit.toTimeUnit()))
        }
        return encodeMillis(toMillis(l, unit))
    }

    // Converts to milliseconds and clamps to the encodable range
    private fun toMillis(value: Long, unit: DurationUnit): Long {
        val target = DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit())

        val coerced =
            when {
                // The clamp to ±(2^62 - 1) keeps encodeMillis from overflowing the Long when
                // shifting.
                target >= -4611686018427387903L -> if (target <= 4611686018427387903L) target else 4611686018427387903L
                else -> -4611686018427387903L
            }

        return coerced
    }
}
