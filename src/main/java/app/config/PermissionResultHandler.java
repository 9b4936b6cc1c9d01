/*
 * Handles the outcome of an Android permission request in two modes picked by id. With id 0 it
 * answers a WebView PermissionRequest, granting its resources only when the user agreed and the
 * page origin is an https host on the activity's allowed list, and records a first microphone
 * grant. Otherwise it reports a refusal as PermissionDeniedError, or starts a location lookup
 * through UpdateOffer. That lookup sends one request per provider, sharing a finished flag, a
 * pending counter, a 20-second timeout and cancellation signals with the timeout task and
 * callbacks.
 */
package app.config;

import android.os.CancellationSignal;
import android.os.Handler;
import android.webkit.PermissionRequest;

import app.connectivity.LocationPermissionState;
import app.connectivity.PermissionDeniedError;
import app.connectivity.SinkCallback;
import app.filechooser.ExternalLinkKt;
import app.offer.ErrorFinish;
import app.offer.PermissionCallback;
import app.offer.TimeoutRunnable;
import app.offer.UpdateOffer;
import app.result.ResultSink;

import com.dorviria.classeh.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

// Обработчики результата запроса разрешений: id 0 — запрос страницы в WebView (аудио), иначе — геолокация.
public final class PermissionResultHandler implements Function2 {
    /**
     * Selects the mode, which fixes the types of first and second: PermissionRequest and
     * MainActivity for 0, ResultSink and LocationPermissionState otherwise.
     */
    public final int id;
    public final Object first;
    public final Object second;

    public PermissionResultHandler(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0: {
                PermissionRequest request = (PermissionRequest) this.first;
                MainActivity activity = (MainActivity) this.second;
                // p0 is the overall grant; the per-permission map in p1 is not consulted for page
                // requests.
                boolean granted = (Boolean) p0;
                Map results = (Map) p1;
                Intrinsics.checkNotNullParameter(results, "<unused var>");
                // Разрешения выдаются только доверенному https-источнику.
                boolean trustedOrigin = false;
                String origin = request.getOrigin().toString();
                Collection hosts = (Collection) activity.allowedHosts();
                Intrinsics.checkNotNullParameter(hosts, "hosts");
                if (origin != null && !StringsKt.isBlank(origin) && Intrinsics.areEqual(ExternalLinkKt.scheme(origin), "https")) {
                    String host = ExternalLinkKt.host(origin);
                    if (host != null) {
                        for (Object allowed : hosts) {
                            if (StringsKt.equals((String) allowed, host, true)) {
                                trustedOrigin = true;
                                break;
                            }
                        }
                    }
                }
                // Each request gets exactly one answer, grant or deny, on every path through this
                // branch.
                if (granted && trustedOrigin) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
                if (granted && trustedOrigin) {
                    String[] resources = request.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    // Выданный микрофон отмечается в активности.
                    if (ArraysKt.contains(resources, "android.webkit.resource.AUDIO_CAPTURE") && !activity.audioGranted) {
                        // Testing the flag first means refreshUi runs only on the change from
                        // false to true, not on every later grant.
                        activity.audioGranted = true;
                        activity.refreshUi();
                    }
                }
                return unit;
            }
            default: {
                ResultSink sink = (ResultSink) this.first;
                LocationPermissionState state = (LocationPermissionState) this.second;
                boolean granted = (Boolean) p0;
                Map results = (Map) p1;
                Intrinsics.checkNotNullParameter(results, "results");
                // The message lists only the permissions whose entry is false, comma-joined
                // without a limit; results {a: false, b: true} give permission_denied:a.
                if (!granted) {
                    LinkedHashMap denied = new LinkedHashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
                        if (!(Boolean) entry.getValue()) {
                            denied.put(entry.getKey(), entry.getValue());
                        }
                    }
                    String message = "permission_denied:"
                            .concat(CollectionsKt.joinToString((Iterable) denied.keySet(), ",", "", "", -1, "...", null));
                    sink.send(new PermissionDeniedError(message));
                } else {
                    UpdateOffer updateOffer = state.updateOffer;
                    // onResult and onError are the two exits handed to every location step below.
                    SinkCallback onResult = new SinkCallback(sink, 0);
                    SinkCallback onError = new SinkCallback(sink, 1);
                    ArrayList providers;
                    try {
                        providers = updateOffer.getProviders();
                    } catch (Exception e) {
                        // A failure listing providers goes to onError instead of propagating out
                        // of the permission callback.
                        onError.invoke(e);
                        return unit;
                    }
                    if (providers.isEmpty()) {
                        // With no providers, the whole lookup is handed to locateWithoutProviders.
                        updateOffer.locateWithoutProviders(onResult, onError);
                    } else {
                        ArrayList signals = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(providers, 10));
                        int size = providers.size();
                        for (int k = 0; k < size; k++) {
                            // One CancellationSignal per provider, at the same index, lets the
                            // timeout or a final failure cancel every outstanding request.
                            signals.add(new CancellationSignal());
                        }
                        Ref.BooleanRef finished = new Ref.BooleanRef();
                        Ref.IntRef pending = new Ref.IntRef();
                        // pending starts at the provider count, and each request start that throws
                        // takes one off it.
                        pending.element = providers.size();
                        Ref.ObjectRef timeoutRef = new Ref.ObjectRef();
                        TimeoutRunnable timeout = new TimeoutRunnable(updateOffer, onResult, onError, finished, timeoutRef, signals);
                        // The timeout is stored in timeoutRef before posting, so
                        // PermissionCallback and the failure path below can remove it from the
                        // handler.
                        timeoutRef.element = timeout;
                        updateOffer.handler.postDelayed(timeout, 20000L);
                        int count = providers.size();
                        for (int index = 0; index < count; index++) {
                            String provider = (String) providers.get(index);
                            try {
                                // Each provider request gets its own signal, the UpdateOffer
                                // executor and a PermissionCallback sharing pending, finished,
                                // timeoutRef and signals.
                                z.d_2.a(updateOffer.locationManager, provider,
                                        (CancellationSignal) signals.get(index), updateOffer.executor,
                                        new PermissionCallback(pending, onResult, finished, updateOffer, timeoutRef, signals, onError));
                            } catch (Exception e) {
                                // Последний провайдер упал: снять таймаут, отменить запросы и сообщить ошибку.
                                if (--pending.element == 0) {
                                    // Example: with two providers whose starts both throw, pending
                                    // goes 2, 1, 0, and only the second failure reports, wrapped
                                    // in ErrorFinish with that last exception.
                                    Function0 finish = new ErrorFinish(e, onError, updateOffer, onResult, 0);
                                    // When finished is already set, this path leaves cleanup and
                                    // reporting alone.
                                    if (!finished.element) {
                                        finished.element = true;
                                        Handler handler = updateOffer.handler;
                                        Object timeoutTask = timeoutRef.element;
                                        if (timeoutTask == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("timeout");
                                            throw null;
                                        }
                                        handler.removeCallbacks((Runnable) timeoutTask);
                                        int signalCount = signals.size();
                                        for (int s = 0; s < signalCount; s++) {
                                            ((CancellationSignal) signals.get(s)).cancel();
                                        }
                                        finish.invoke();
                                    }
                                }
                            }
                        }
                    }
                }
                return unit;
            }
        }
    }
}
