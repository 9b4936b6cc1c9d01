/*
 * Packs a deferred action into a Function0 whose taskKind picks the operation invoke() performs on
 * the target and payload given at construction. The kinds install a downloaded APK, open a link
 * through ExternalLinkHandler, show the update view with a ForcePolicy built from an
 * OptionalUpdate, build an index of alternative JSON names for a serial descriptor, pass a
 * download event to a sink, and remove a pending download entry. Target and payload are cast
 * without checks, so each creator must pass the types its kind expects. invoke() returns Unit for
 * every kind except the name index, which returns the map.
 */
package app.update;

import app.download.DownloadEvent;
import app.download.DownloadEventSink;
import app.download.DownloadRegistry;
import app.filechooser.ExternalLinkHandler;
import app.serial.DuplicateNameException;
import app.serial.JsonDescriptorInfo;
import app.serial.JsonKind;
import app.serial.JsonNameValidator;
import app.serial.SerialKinds;
import app.ui.DownloadBar;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.config.ForcePolicy;
import com.dorviria.classeh.config.OptionalUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonNames;

public final class BackgroundTask implements Function0 {
    /**
     * Selects the branch in invoke(): 0 install, 1 open link, 2 show update, 3 name index, 4
     * dispatch event; any other value removes a pending download.
     */
    public final int taskKind;
    public final Object target;
    public final Object payload;

    public BackgroundTask(int i, Object obj, Object obj2) {
        this.taskKind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.taskKind) {
            case 0:
                ((UpdateDownloader) this.target).installApk((File) this.payload);
                break;
            case 1: {
                final UpdateDownloader updateDownloader = (UpdateDownloader) this.target;
                final String str = (String) this.payload;
                final MainActivity activity = updateDownloader.activity;
                new ExternalLinkHandler(activity).open(str);
                break;
            }
            // Acts only when the update view is not already visible, so a second call while it
            // shows leaves the current view and policy in place.
            case 2: {
                final MainActivity mainActivity = (MainActivity) this.target;
                final OptionalUpdate optionalUpdate = (OptionalUpdate) this.payload;
                final UpdateDownloader update = mainActivity.update;
                if (update == null) {
                    // A null update means the lateinit field was never set, so this throws
                    // UninitializedPropertyAccessException instead of carrying on.
                    Intrinsics.throwUninitializedPropertyAccessException("update");
                    throw null;
                }
                if (!update.views.isShown()) {
                    final DownloadBar downloadBar = mainActivity.downloadBar;
                    if (downloadBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("downloadBar");
                        throw null;
                    }
                    // The download bar is hidden first so it does not stay on screen under the
                    // update view.
                    downloadBar.hide();
                    final UpdateDownloader update2 = mainActivity.update;
                    if (update2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("update");
                        throw null;
                    }
                    // Every field of the OptionalUpdate is copied into the ForcePolicy; the
                    // trailing true is the same boolean that PolicyApplyTask forwards to show as
                    // force.
                    update2.show(new ForcePolicy(optionalUpdate.versionCode, optionalUpdate.pageUrl, optionalUpdate.apkUrl, optionalUpdate.versionName, optionalUpdate.apkSize), true);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final SerialDescriptor serialDescriptor = (SerialDescriptor) this.target;
                final JsonDescriptorInfo jsonDescriptorInfo = (JsonDescriptorInfo) this.payload;
                // Maps each alternative JSON name to the index of the element that declares it;
                // LinkedHashMap keeps declaration order in the returned map.
                final LinkedHashMap<String, Integer> m = new LinkedHashMap<>();
                final JsonKind kind = jsonDescriptorInfo.kind;
                // Validation runs before any names are collected, so whatever it throws comes
                // before the duplicate checks below.
                JsonNameValidator.validate(serialDescriptor, jsonDescriptorInfo);
                final int d = serialDescriptor.getElementsCount();
                for (int i = 0; i < d; ++i) {
                    final ArrayList<Object> matches = new ArrayList<>();
                    for (final Object next : serialDescriptor.getElementAnnotations(i)) {
                        if (next instanceof JsonNames) {
                            matches.add(next);
                        }
                    }
                    JsonNames jsonNames;
                    // Only an element carrying exactly one JsonNames annotation contributes names;
                    // none, or more than one, leaves the element out.
                    if (matches.size() == 1) {
                        jsonNames = (JsonNames) matches.get(0);
                    }
                    else {
                        jsonNames = null;
                    }
                    if (jsonNames != null) {
                        final String[] t = jsonNames.names();
                        if (t != null) {
                            for (int length = t.length, j = 0; j < length; ++j) {
                                final String key = t[j];
                                String str;
                                if (Intrinsics.areEqual(serialDescriptor.getKind(), SerialKinds.ENUM)) {
                                    str = "enum value";
                                }
                                else {
                                    str = "property";
                                }
                                // A name already claimed throws DuplicateNameException naming both
                                // owners: if element 0 declares "id" and element 2 also declares
                                // "id", the message cites element 2 as the new one and element 0
                                // as the holder; a name repeated within one element's own list
                                // throws with that element named twice.
                                if (m.containsKey(key)) {
                                    final StringBuilder sb = new StringBuilder("The suggested name '");
                                    sb.append(key);
                                    sb.append("' for ");
                                    sb.append(str);
                                    sb.append(' ');
                                    sb.append(serialDescriptor.getElementName(i));
                                    sb.append(" is already one of the names for ");
                                    sb.append(str);
                                    sb.append(' ');
                                    sb.append(serialDescriptor.getElementName(((Number) MapsKt.getValue(m, key)).intValue()));
                                    sb.append(" in ");
                                    sb.append(serialDescriptor);
                                    throw new DuplicateNameException(sb.toString());
                                }
                                m.put(key, i);
                            }
                        }
                    }
                }
                Map emptyMap;
                // An empty result returns the shared empty map instead of the mutable
                // LinkedHashMap.
                if (m.isEmpty()) {
                    emptyMap = MapsKt.emptyMap();
                }
                else {
                    emptyMap = m;
                }
                return emptyMap;
            }
            case 4:
                ((DownloadEventSink) this.target).dispatch((DownloadEvent) this.payload);
                break;
            default:
                ((DownloadRegistry) this.target).pendingDownloads.remove((String) this.payload, Long.valueOf(-1L));
                break;
        }
        return Unit.INSTANCE;
    }
}
