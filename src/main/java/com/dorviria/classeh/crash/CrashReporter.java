/*
 * Builds a CrashReport from a throwable and a DeviceInfo, capping each text field at a fixed
 * length and passing the thread name and messages through LogScrubber. buildReport first walks the
 * cause chain to its root, then fills the report with a formatted trace from formatCauseChain and
 * a fingerprint. The fingerprint hashes describeThrowable of the top throwable and of the root
 * cause, so reports with the same class and top frames get the same value. Both chain walks track
 * visited throwables by identity so that cyclic cause chains still end.
 */
package com.dorviria.classeh.crash;

import app.cache.ConfigLambda;

import app.crash.DeviceInfo;
import app.crash.LogScrubber;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;

/**
 * Monta o relatorio de crash (CrashReport) a partir de uma excecao e dos dados do aparelho.
 */
public final class CrashReporter {

   /**
    * Hashes the UTF-8 bytes of the signature with SHA-256, joins the bytes with no separator using
    * ConfigLambda(10), and keeps the first 16 characters; any failure is rethrown unchecked
    * through sneakyThrow.
    */
   public static String fingerprint(String signature) {
      try {
         MessageDigest digest = MessageDigest.getInstance("SHA-256");
         byte[] hash = digest.digest(signature.getBytes(Charsets.UTF_8));
         return StringsKt.take(ArraysKt.joinToString(hash, "", "", "", -1, "...", new ConfigLambda(10)), 16);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public static CrashReport buildReport(DeviceInfo device, String threadName, Throwable throwable, long occurredAtMillis) throws IOException {
      // causa raiz da cadeia (para no primeiro ciclo)
      Set seen = Collections.newSetFromMap(new IdentityHashMap());
      Throwable rootCause;
      Throwable cause;
      // The walk stops at a null cause or at a repeat. For A caused by B with no further cause,
      // rootCause ends as B. For A whose cause is A itself, add fails on the second pass and
      // rootCause stays A.
      for (rootCause = throwable; seen.add(rootCause); rootCause = cause) {
         cause = rootCause.getCause();
         if (cause == null) {
            break;
         }
      }

      // When the root is the thrown exception itself, the part after the last "|" is empty, so the
      // signature is "crash|" plus the description of the top throwable plus "|".
      CrashReport report = new CrashReport("crash", device.appId, device.versionCode, StringsKt.take(device.versionName, 64), device.androidSdk, StringsKt.take(device.androidRelease, 64), StringsKt.take(device.manufacturer, 64), StringsKt.take(device.model, 64), (Integer)null, LogScrubber.scrub(64, threadName), StringsKt.take(throwable.getClass().getName(), 256), LogScrubber.scrub(500, throwable.getMessage()), formatCauseChain(throwable), fingerprint("crash|" + describeThrowable(throwable) + "|" + (rootCause == throwable ? "" : describeThrowable(rootCause))), occurredAtMillis, 66049);
      return report;
   }

   // stack trace da excecao e de ate 4 causas, no maximo 40 frames por excecao
   private static String formatCauseChain(Throwable t) throws IOException {
      Set seen = Collections.newSetFromMap(new IdentityHashMap());
      StringBuilder sb = new StringBuilder();
      int causeIndex = 0;

      for(Throwable current = t; current != null; ++causeIndex) {
         // Identity-based seen stops at the first throwable that repeats, even when it equals
         // another by equals().
         if (causeIndex >= 5 || !seen.add(current)) {
            break;
         }

         if (causeIndex > 0) {
            sb.append("Caused by: ");
         }

         sb.append(current.getClass().getName());
         String scrubbedMessage = LogScrubber.scrub(500, current.getMessage());
         // An empty scrubbed message is turned into null so that no ": " follows the class name.
         if (scrubbedMessage.length() <= 0) {
            scrubbedMessage = null;
         }

         String message = scrubbedMessage;
         if (message != null) {
            sb.append(": ").append(message);
         }

         sb.append('\n');
         StackTraceElement[] frames = current.getStackTrace();
         Iterable firstFrames = (Iterable)ArraysKt.take(frames, 40);

         for(Object item : firstFrames) {
            StackTraceElement frame = (StackTraceElement)item;
            sb.append("\tat ");
            sb.append(frame.getClassName());
            sb.append('.');
            sb.append(frame.getMethodName());
            sb.append('(');
            String fileName = frame.getFileName();
            String shownName = fileName != null ? fileName : "Unknown Source";
            sb.append(shownName);
            // A negative line number means none is known, so only the file name is printed, as in
            // "(Foo.java)".
            if (frame.getLineNumber() >= 0) {
               sb.append(':').append(frame.getLineNumber());
            }

            sb.append(")\n");
         }

         // A throwable with 55 frames prints its first 40 frames and then "\t... 15 more".
         if (frames.length > 40) {
            sb.append("\t... ").append(frames.length - 40).append(" more\n");
         }

         current = current.getCause();
      }

      String trace = sb.toString();
      // The whole trace is capped at 12000 characters, so the cut can fall in the middle of a
      // frame line.
      return StringsKt.take(trace, 12000);
   }

   /**
    * Gives the class name followed by the first 8 stack frames joined with no separator via
    * ConfigLambda(11); fingerprint uses this as its input.
    */
   public static String describeThrowable(Throwable throwable) {
      String name = throwable.getClass().getName();
      StackTraceElement[] frames = throwable.getStackTrace();
      return name + CollectionsKt.joinToString(ArraysKt.take(frames, 8), "", "", "", -1, "...", new ConfigLambda(11));
   }

   public final KSerializer serializer() {
      return CrashReport.$serializer.INSTANCE;
   }

   // relanca a excecao sem declara-la
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
