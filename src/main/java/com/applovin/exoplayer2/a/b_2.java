package com.applovin.exoplayer2.a;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.common.base.Objects;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.p;

import java.io.IOException;

/**
 * Listener contract for player events. Every callback but one receives an a_2 event time first,
 * followed by that event's data; the remaining one gets the player and a b_3 bundle of event
 * times. Many callbacks share a one-letter name and differ only by parameter list, so the static
 * argument types decide which one is called. Nested a_2 is an immutable value with ten time and
 * position values, and b_3 builds a private copy of the event times picked by a flag set.
 */
public interface b_2 {
  @Deprecated
  void a(a_2 eventTime);

  void a(a_2 eventTime, float volume);

  void a(a_2 eventTime, int value);

  void a(a_2 eventTime, int width, int height);

  @Deprecated
  void a(a_2 eventTime, int width, int height, int rotationDegrees, float pixelRatio);

  void a(a_2 eventTime, int value, long timeMs);

  void a(a_2 eventTime, int loadTimeMs, long bytesLoaded, long bitrate);

  @Deprecated
  void a(a_2 eventTime, int trackType, e_2 decoderCounters);

  @Deprecated
  void a(a_2 eventTime, int trackType, com.applovin.exoplayer2.v_2 format);

  @Deprecated
  void a(a_2 eventTime, int trackType, String decoderName, long initializationDurationMs);

  /**
   * This differs from a(a_2, int) only in the second type: an int argument selects the int
   * overload, so a position must be passed as a long.
   */
  void a(a_2 eventTime, long positionMs);

  void a(a_2 eventTime, long offsetUs, int frameCount);

  void a(a_2 eventTime, @Nullable ab mediaItem, int reason);

  void a(a_2 eventTime, ac parameters);

  void a(a_2 eventTime, ak error);

  void a(a_2 eventTime, am state);

  void a(a_2 eventTime, an.a_2 availableCommands);

  void a(a_2 eventTime, an.e_2 oldPosition, an.e_2 newPosition, int reason);

  void a(a_2 eventTime, e_2 decoderCounters);

  void a(a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata);

  void a(a_2 eventTime, ad trackGroups, com.applovin.exoplayer2.j.h_2 selections);

  void a(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadEventInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData);

  void a(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadEventInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData,
      IOException error, boolean wasCanceled);

  void a(a_2 eventTime, com.applovin.exoplayer2.h.m_2 mediaLoadData);

  void a(a_2 eventTime, com.applovin.exoplayer2.m.o_2 videoSize);

  @Deprecated
  void a(a_2 eventTime, com.applovin.exoplayer2.v_2 format);

  void a(a_2 eventTime, com.applovin.exoplayer2.v_2 format,
      @Nullable com.applovin.exoplayer2.c.h_2 decoderReuseEvaluation);

  void a(a_2 eventTime, Exception error);

  void a(a_2 eventTime, Object output, long renderTimeMs);

  void a(a_2 eventTime, String decoderName);

  @Deprecated
  void a(a_2 eventTime, String decoderName, long initializationDurationMs);

  void a(a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void a(a_2 eventTime, boolean value);

  @Deprecated
  void a(a_2 eventTime, boolean playWhenReady, int state);

  /**
   * The only callback without a leading a_2; here the event times arrive inside the b_3.
   */
  void a(an player, b_3 events);

  @Deprecated
  void b(a_2 eventTime);

  void b(a_2 eventTime, int value);

  void b(a_2 eventTime, int bufferSize, long bufferSizeMs, long elapsedMs);

  @Deprecated
  void b(a_2 eventTime, int trackType, e_2 decoderCounters);

  void b(a_2 eventTime, e_2 decoderCounters);

  void b(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadEventInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData);

  @Deprecated
  void b(a_2 eventTime, com.applovin.exoplayer2.v_2 format);

  void b(a_2 eventTime, com.applovin.exoplayer2.v_2 format,
      @Nullable com.applovin.exoplayer2.c.h_2 decoderReuseEvaluation);

  void b(a_2 eventTime, Exception error);

  void b(a_2 eventTime, String decoderName);

  @Deprecated
  void b(a_2 eventTime, String decoderName, long initializationDurationMs);

  void b(a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void b(a_2 eventTime, boolean value);

  void b(a_2 eventTime, boolean playWhenReady, int reason);

  @Deprecated
  void c(a_2 eventTime);

  void c(a_2 eventTime, int value);

  void c(a_2 eventTime, e_2 decoderCounters);

  void c(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadEventInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData);

  void c(a_2 eventTime, Exception error);

  void c(a_2 eventTime, boolean value);

  void d(a_2 eventTime);

  @Deprecated
  void d(a_2 eventTime, int value);

  void d(a_2 eventTime, e_2 decoderCounters);

  void d(a_2 eventTime, Exception error);

  @Deprecated
  void d(a_2 eventTime, boolean value);

  void e(a_2 eventTime);

  void e(a_2 eventTime, int value);

  void e(a_2 eventTime, boolean value);

  void f(a_2 eventTime);

  void f(a_2 eventTime, int value);

  void g(a_2 eventTime);

  void h(a_2 eventTime);

    /**
     * Time information of an event.
     */
    final class a_2 {

        /**
         * Stores the ten arguments unchanged and checks none of them; only the two media period
         * ids are marked nullable.
         */
        public a_2(
            long realtimeMs,
            ba timeline,
            int windowIndex,
            @Nullable p.a_2 mediaPeriodId,
            long eventPositionMs,
            ba currentTimeline,
            int currentWindowIndex,
            @Nullable
                p.a_2 currentMediaPeriodId,
            long currentPlaybackPositionMs,
            long totalBufferedDurationMs) {
          // Fields follow parameter order: a realtimeMs, b timeline, c windowIndex, d
          // mediaPeriodId, e eventPositionMs, f currentTimeline, g currentWindowIndex, h
          // currentMediaPeriodId, i currentPlaybackPositionMs, j totalBufferedDurationMs.
          this.a = realtimeMs;
          this.b = timeline;
          this.c = windowIndex;
          this.d = mediaPeriodId;
          this.e = eventPositionMs;
          this.f = currentTimeline;
          this.g = currentWindowIndex;
          this.h = currentMediaPeriodId;
          this.i = currentPlaybackPositionMs;
          this.j = totalBufferedDurationMs;
        }

        /**
         * Two event times are equal when all ten fields match; the class check rejects null and
         * other types before the cast.
         */
        @Override
        public boolean equals(@Nullable Object o) {
          if (this == o) {
            return true;
          }
          if (o == null || getClass() != o.getClass()) {
            return false;
          }
          a_2 eventTime = (a_2) o;
          // The six primitive fields are compared first, so a mismatch there skips the object
          // comparisons. Objects.equal treats two nulls as equal, which matters for the nullable
          // ids.
          return a == eventTime.a
              && c == eventTime.c
              && e == eventTime.e
              && g == eventTime.g
              && i == eventTime.i
              && j == eventTime.j
              && Objects.equal(b, eventTime.b)
              && Objects.equal(d, eventTime.d)
              && Objects.equal(f, eventTime.f)
              && Objects.equal(h, eventTime.h);
        }

        @Override
        public int hashCode() {
          // Hashes the same ten fields that equals compares, so equal event times hash alike and
          // can serve as map keys.
          return Objects.hashCode(
              a,
              b,
              c,
              d,
              e,
              f,
              g,
              h,
              i,
              j);
        }

        /**
         * Every field is public and final and set only in the constructor, so an instance never
         * changes after creation.
         */
        public final long a;

        public final ba b;

        public final int c;

        /**
         * d and h may be null, so readers must check them before use.
         */
        @Nullable public final p.a_2 d;

        public final long e;

        public final ba f;

        public final int g;

        @Nullable public final p.a_2 h;

        public final long i;

        public final long j;
      }

    /** Contains {@link a_2} instances for a set of events. */
    final class b_3 {

      /**
       * Keeps only the events listed by the flags. For each index i below flags.a(), it looks up
       * event flags.b(i) in eventTimes and appends the result of l.a_2.b on that entry under the
       * same key. The new array is sized to flags.a() up front.
       */
      public b_3(com.applovin.exoplayer2.l.m_2 flags, SparseArray<a_2> eventTimes) {
        this.a = flags;
        SparseArray<a_2> sparseArray = new SparseArray<>(flags.a());
        for (int i = 0; i < flags.a(); i++) {
          int event = flags.b(i);
          a_2 eventTime = eventTimes.get(event);
          // SparseArray.get returns null for an event with no entry, and that null is what l.a_2.b
          // receives.
          sparseArray.append(event, com.applovin.exoplayer2.l.a_2.b(eventTime));
        }
        // b is a new array, so later changes to the caller's eventTimes do not reach it.
        this.b = sparseArray;
      }

      private final com.applovin.exoplayer2.l.m_2 a;
      private final SparseArray<a_2> b;
    }
}
