package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ImageLoader {

	/** Cliente http perezoso usado por {@link #fetchBytes(String)} */
	public static final Lazy client =
	LazyKt.lazy(new ProviderFactory(0));

	/**
	 * Without a sizeOf override, both caches hold at most 50 entries.
	 */
	public static final LruCache bitmapCache =
	new LruCache(50);

	public static final LruCache byteCache =
	new LruCache(50);

	/**
	 * Decodifica la imagen reduciendola en potencias de dos mientras su lado
	 * menor siga siendo de al menos 192 px; null si no tiene dimensiones validas.
	 */
	public static Bitmap decodeSampled(final byte[] imageBytes) {
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		bounds.inJustDecodeBounds = (true);

		BitmapFactory.decodeByteArray(
				imageBytes, 0, imageBytes.length, (bounds));

		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

		int sample_size = 1;
		// For 1000x800 the shorter side is 800. 800/2=400 and 800/4=200 pass, but 800/8=100 stops,
		// so the sample is 4 and the result is about 250x200.
		while (Math.min(bounds.outWidth, bounds.outHeight) / (sample_size * 2) >= 192) {
			sample_size *= 2;
		}

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = (sample_size);
		return BitmapFactory.decodeByteArray(
				imageBytes,
				0,
				imageBytes.length, options
		);
	}

	/** Descarga los bytes de la url; null si la respuesta falla o supera 2M. */
	public static byte[] fetchBytes(final String url) throws IOException {
		final OkHttpClient httpClient = (OkHttpClient) client.getValue();
		final Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(url);
		final Response response = httpClient.newCall(
				requestBuilder.build()
		).execute();
		byte[] bytes = null;
		try {
			final int code = response.code();
			if (200 <= code && code < 300) {
				final ResponseBody body = response.body();
				// The declared length is checked first. Bytes are read only when source.request(2M+1) is
				// false, capping the size at exactly 2M.
				if (body != null && body.contentLength() <= 2 * 1024 * 1024/*2M*/) {
					final BufferedSource source = body.source();
					if (!source.request((2 * 1024 * 1024/*2M*/) + 1)) {
						final Buffer buffer = source.getBuffer();
						bytes = buffer.readByteArray(buffer.size());
					}
				}
			}
		} catch (final Throwable t) {
			// On failure the response goes to M2.b_2.h with the throwable before rethrowing.
			// Non-2xx responses return null after close.
			M2.b_2.h(response, t);
			throw t;
		}
		response.close();
		return bytes;
	}
}
