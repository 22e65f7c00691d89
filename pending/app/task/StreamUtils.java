/*
 * Collects unrelated static helpers: zlib compression and size-checked decompression,
 * little-endian integer reading and writing, a class-availability probe that logs through a Sentry
 * logger, a paged list lookup, a descriptor test, and a coroutine call run inside a thread
 * context. The shared INSTANCE also acts as a service factory that delegates to the analytics
 * connector registrar, and as a callback and hint whose b and c do nothing. The static methods
 * keep no state, so they can be called in any order.
 */
package app.task;

import app.ui.compat.ActionCallback;

import androidx.paging.r1;

import builtins.BuiltIns;

import collections.CollectionUtils;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import components.ServiceContainer;
import components.ServiceFactory;

import continuations.BaseContinuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import coroutines.EmptyContext;

import descriptors.CallableMemberDescriptor;

import flow.StackFrameContinuation;

import errors.ErrorLogger;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.hints.l_2;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import kotlin.jvm.functions.Function2;
import kotlin.time.DurationUnit;

import lambdas.SuspendFunctions;

import resolve.DescriptorNames;

import specialnames.SpecialProperties;

import strings.StringBuilders;

import suspension.RestrictedSuspendWrapper;
import suspension.SuspendWrapper;

import threading.ThreadContexts;

public class StreamUtils implements ActionCallback, ServiceFactory, l_2 {
    public static final StreamUtils INSTANCE = new StreamUtils();

    public static byte[] deflate(byte[] data) throws IOException {
        // Level 1 favours speed over ratio; the finally ends the deflater because a stream given
        // its own Deflater leaves that deflater open on close.
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (DeflaterOutputStream dos = new DeflaterOutputStream(bos, deflater)) {
            dos.write(data);
        } finally {
            deflater.end();
        }
        // Read only after try-with-resources has closed the stream, which writes the remaining
        // compressed bytes and the trailer.
        return bos.toByteArray();
    }

    public static final long convertDuration(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        return targetUnit.h.convert(value, sourceUnit.h);
    }

    public static final Object getItemAt(r1 list, int index) {
        // The index must lie in [0, f()); it is then shifted down by d(), and a shifted index
        // outside [0, b()) returns null instead of throwing. For example, with d() 10 and b() 5,
        // index 12 maps to item 2 and index 3 gives null.
        if (index < 0 || index >= list.f()) {
            throw new IndexOutOfBoundsException(StringBuilders.of(index, "Index: ", ", Size: ").append(list.f()).toString());
        }
        int localIndex = index - list.d();
        if (localIndex < 0 || localIndex >= list.b()) {
            return null;
        }
        return list.getItem(localIndex);
    }

    public static boolean shouldSkipDescriptor(CallableMemberDescriptor callableMemberDescriptor) {
        // True when the name is in SHORT_NAMES and either the fully qualified name is in FQ_NAMES
        // with no value parameters, or the descriptor is built in and some overridden descriptor
        // passes this same test recursively.
        if (SpecialProperties.SHORT_NAMES.contains(callableMemberDescriptor.getName())) {
            if (!CollectionUtils.contains(SpecialProperties.FQ_NAMES, DescriptorNames.fqNameOf(callableMemberDescriptor))
                    || !callableMemberDescriptor.getValueParameters().isEmpty()) {
                if (!BuiltIns.isBuiltIn(callableMemberDescriptor)) {
                    return false;
                }
                Collection overriddenDescriptors = callableMemberDescriptor.getOverriddenDescriptors();
                if (overriddenDescriptors.isEmpty()) {
                    return false;
                }
                for (Object overridden : overriddenDescriptors) {
                    if (shouldSkipDescriptor((CallableMemberDescriptor) overridden)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isClassAvailable(SentryOptions options, String className) {
        // A null options object gives a null logger, which turns off logging but not the check.
        return isClassLoadable(className, options != null ? options.getLogger() : null);
    }

    public static boolean isClassLoadable(String className, ILogger logger) {
        return loadClassOrNull(className, logger) != null;
    }

    public static Class loadClassOrNull(String className, ILogger logger) {
        try {
            // Class.forName also initializes the class, so a failing static initializer is caught
            // below just like a missing class; every failure yields null, logged at INFO when the
            // class is not found and at ERROR otherwise.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            if (logger != null) {
                logger.log(SentryLevel.INFO, "Class not available: ".concat(className));
            }
            return null;
        } catch (UnsatisfiedLinkError e) {
            if (logger != null) {
                logger.log(SentryLevel.ERROR, "Failed to load (UnsatisfiedLinkError) ".concat(className), e);
            }
            return null;
        } catch (Throwable th) {
            if (logger != null) {
                logger.log(SentryLevel.ERROR, "Failed to initialize ".concat(className), th);
            }
            return null;
        }
    }

    public static byte[] readFully(InputStream inputStream, int length) throws IOException {
        byte[] buffer = new byte[length];
        int offset = 0;
        // Loops because one read may return fewer bytes than asked for; reaching end of stream
        // before length bytes throws, and a length of 0 returns an empty array.
        while (offset < length) {
            int read = inputStream.read(buffer, offset, length - offset);
            if (read < 0) {
                throw new IllegalStateException(ErrorLogger.concat(length, "Not enough bytes to read: "));
            }
            offset += read;
        }
        return buffer;
    }

    public static byte[] inflate(FileInputStream inputStream, int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        byte[] result;
        try {
            // The result buffer is sized once from uncompressedSize, and each inflate call writes
            // at most the space still left in it.
            result = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int totalRead = 0;
            int totalInflated = 0;
            // Reads the compressed bytes in chunks of at most 2048, never past compressedSize, and
            // stops early if the stream finishes or needs a preset dictionary.
            while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
                int read = inputStream.read(buffer, 0, Math.min(buffer.length, compressedSize - totalRead));
                if (read < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + compressedSize + " bytes");
                }
                inflater.setInput(buffer, 0, read);
                int remaining = uncompressedSize - totalInflated;
                try {
                    totalInflated += inflater.inflate(result, totalInflated, remaining);
                    totalRead += read;
                } catch (DataFormatException e) {
                    String message = e.getMessage();
                    // Corrupt data surfaces as an IllegalStateException carrying the
                    // DataFormatException message.
                    throw new IllegalStateException(message);
                }
            }
            // Both checks must pass: all compressedSize bytes consumed and the zlib stream
            // finished, so a dictionary request also ends in an exception.
            if (totalRead != compressedSize) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalRead);
            }
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            // Ends the inflater on every path; the input stream is left open for the caller.
            inflater.end();
        }
        return result;
    }

    public static long readLongLE(InputStream inputStream, int length) throws IOException {
        byte[] bytes = readFully(inputStream, length);
        long value = 0;
        for (int i = 0; i < length; i++) {
            // Byte i lands at bit 8i and up, and masking with 255 stops sign extension, so the
            // bytes 0x34 0x12 give 0x1234, which is 4660. Only lengths up to 8 fit in a long.
            value += ((long) (bytes[i] & 255)) << (i * 8);
        }
        return value;
    }

    public static final Object callSuspending(CoroutineContext context, Object value, Object countOrElement, Function2 block, Continuation completion) {
        // The thread context is switched before the call and restored in the finally, even when
        // block throws.
        Object state = ThreadContexts.updateThreadContext(context, countOrElement);
        Object result;
        try {
            Continuation frame = new StackFrameContinuation<>(completion, context);
            if (!SuspendFunctions.isContinuationImpl(block)) {
                CoroutineContext frameContext = frame.getContext();
                // A block that is not a continuation implementation gets a wrapper: the restricted
                // kind when the frame's context is the empty context, otherwise one bound to that
                // context.
                BaseContinuation wrapped = frameContext == EmptyContext.INSTANCE ? new RestrictedSuspendWrapper(frame) : new SuspendWrapper(frame, frameContext);
                result = block.invoke(value, wrapped);
            } else {
                result = block.invoke(value, frame);
            }
        } finally {
            ThreadContexts.restoreThreadContext(context, state);
        }
        return result;
    }

    public static void writeLongLE(ByteArrayOutputStream outputStream, long value, int length) throws IOException {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Writes the low length bytes, least significant first, so 4660 with length 2 gives
            // 0x34 0x12; higher bytes are dropped.
            bytes[i] = (byte) ((value >> (i * 8)) & 255);
        }
        outputStream.write(bytes);
    }

    public static void writeShortLE(ByteArrayOutputStream outputStream, int value) throws IOException {
        // Only the low 16 bits of value are written.
        writeLongLE(outputStream, value, 2);
    }

    @Override
    public Object create(ServiceContainer container) {
        return AnalyticsConnectorRegistrar.zza(container);
    }

    /**
     * b and c are required by the interfaces and do nothing.
     */
    @Override
    public void b() {
    }

    @Override
    public void c() {
    }
}
