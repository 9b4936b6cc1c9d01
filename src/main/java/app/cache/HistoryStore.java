package app.cache;

import com.dorviria.classeh.push.MessageHistoryEntry;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

/** Lee y escribe el historial de mensajes en un archivo JSON. */
public final class HistoryStore {

	public static final Object lock = new Object();

	/** Serializa y deserializa el archivo del historial */
	public static final Json json
	= T0.b_2.d(new ConfigLambda(0));

	/** Serializador del mapa del historial */
	public static final LinkedHashMapSerializer mapSerializer;

	public final File file;

	static {
		final StringSerializer singleton = StringSerializer.INSTANCE;
		KSerializer serializer = MessageHistoryEntry.Companion.serializer();
		Intrinsics.checkNotNullParameter(serializer, "elementSerializer");
		// The element serializer must be non-null before the map serializer is built.
		mapSerializer = new LinkedHashMapSerializer(singleton, new ArrayListSerializer(serializer));
	}

	public HistoryStore(final File file) {
		this.file = file;
	}

	/** Carga el historial; devuelve un mapa vacio si no existe o no se puede leer. */
	public final LinkedHashMap load() {
		File file = this.file;
		// A missing file yields an empty map without any read.
		if (!file.exists()) {
			return new LinkedHashMap();
		}
		Object result;
		try {
			final Json json = HistoryStore.json;
			final LinkedHashMapSerializer serializer = mapSerializer;
			final String r = FilesKt.readText(file, Charsets.UTF_8);
			final Map map = (Map) json.decodeFromString(serializer, r);
			// The decoded map is copied so the caller gets a mutable LinkedHashMap.
			result = new LinkedHashMap(map);
		} catch (final Throwable t) {
			// Any throwable, including a parse failure, ends as an empty map. A corrupt file
			// therefore looks like a missing one until the next save replaces it.
			result = ResultKt.createFailure(t);
		}

		final Throwable exceptionOrNull = H1.i.a(result);
		if (exceptionOrNull != null) {
			return new LinkedHashMap();
		}

		return (LinkedHashMap) result;
	}

	/**
	 * Guarda el map en el archivo escribiendo primero un archivo temporal.
	 *
	 * @param map historial a guardar
	 * @see #load()
	 */
	public final void save(final LinkedHashMap map) {
		final File parent = file;
		// The temporary file sits beside the target, named from its path and ".tmp".
		final File tmpFile = new File(
				parent.getPath() + ".tmp"
		);
		FilesKt.writeText(
				tmpFile,
				HistoryStore.json
						.encodeToString(mapSerializer, map),
				Charsets.UTF_8
		);
		// If renaming over the target fails, the target is deleted and the rename retried. A
		// load() between those two steps finds no file and returns an empty map.
		if (!tmpFile.renameTo(parent)) {
			parent.delete();
			tmpFile.renameTo(parent);
		}
	}
}
