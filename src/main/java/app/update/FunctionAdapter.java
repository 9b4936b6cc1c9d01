/*
 * Wraps several one-argument callbacks in a single Function1 whose kind selects what invoke() does
 * with the target stored at construction and the argument it receives. The kinds run a menu action
 * for a clicked view, build a preferences DataStore with a SharedPreferences migration, prune
 * set-valued preferences to today's entry, cancel a job, describe a serial descriptor element,
 * look up a download's status and post a block to a Handler. Target and argument are cast without
 * checks, so each creator must pair the kind with matching types.
 */
package app.update;

import app.concurrent.CancellableJob;
import app.concurrent.FunctionRunnable;
import app.concurrent.JobHandle;
import app.download.DownloadHelper;
import app.filechooser.DownloadInfo;
import app.filechooser.SuspendAction;
import app.prefs.ExpiryRule;
import app.prefs.Key;
import app.prefs.MigrationAction;
import app.prefs.MigrationDefaults;
import app.prefs.MigrationKeys;
import app.prefs.MutablePrefs;
import app.prefs.PrefsMigration;
import app.prefs.SharedPrefsMigration;
import app.serial.EnumDescriptorInfo;
import app.serial.GeneratedDescriptor;
import app.ui.SystemBarsController;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionAdapter implements Function1 {
    /**
     * 0 menu action, 1 DataStore, 2 preference pruning, 3 job cancel, 4 and 5 element
     * descriptions, 6 download status; any other value posts to a Handler.
     */
    public final int kind;
    public final Object target;

    public FunctionAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Fixes kind 3 and keeps only the job; the JobHandle argument is not stored.
     */
    public FunctionAdapter(CancellableJob cancellableJob, JobHandle jobHandle) {
        this.kind = 3;
        this.target = cancellableJob;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                final MenuActionTask menuActionTask = (MenuActionTask) this.target;
                // Only checks that the clicked view is non-null; the view itself is not used.
                Intrinsics.checkNotNullParameter((View) arg, "<unused var>");
                menuActionTask.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                final PrefsMigration prefsMigration = (PrefsMigration) this.target;
                final Context context = (Context) arg;
                Intrinsics.checkNotNullParameter(context, "it");
                final String sharedPreferencesName = prefsMigration.sharedPreferencesName;
                final LinkedHashSet keysToMigrate = MigrationKeys.KEYS_TO_MIGRATE;
                Intrinsics.checkNotNullParameter(sharedPreferencesName, "sharedPreferencesName");
                Intrinsics.checkNotNullParameter(keysToMigrate, "keysToMigrate");
                // The migration reads the named SharedPreferences file for the keys in
                // KEYS_TO_MIGRATE, with MigrationDefaults.KEYS passed alongside, and the resulting
                // SharedPrefsMigration is handed to createDataStore, whose result is returned.
                final SuspendAction shouldRunMigration = new SuspendAction(keysToMigrate, null, 2);
                final MigrationAction migrationAction = new MigrationAction(3, null);
                final LinkedHashSet keys = MigrationDefaults.KEYS;
                return SystemBarsController.createDataStore(new SharedPrefsMigration(context, sharedPreferencesName, keys, shouldRunMigration, migrationAction));
            }
            case 2: {
                final ExpiryRule expiryRule = (ExpiryRule) this.target;
                final MutablePrefs prefs = (MutablePrefs) arg;
                final Key countKey = ExpiryRule.COUNT_KEY;
                long n = 0L;
                // keep only today's entry in each set-valued preference and count the kept ones
                for (final Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        final Key key = (Key) entry.getKey();
                        final Set value = (Set) entry.getValue();
                        // The day key is recomputed from the current clock for each entry.
                        final String dayKey = expiryRule.dayKey(System.currentTimeMillis());
                        if (value.contains(dayKey)) {
                            final Object[] items = { dayKey };
                            final HashSet set = new HashSet<>(1);
                            final Object item = items[0];
                            Objects.requireNonNull(item);
                            if (!set.add(item)) {
                                throw new IllegalArgumentException("duplicate element: " + item);
                            }
                            // The kept value is an unmodifiable one-element set holding only the
                            // day key, so entries for any other days are dropped.
                            prefs.put(key, Collections.unmodifiableSet(set));
                            ++n;
                            continue;
                        }
                        // A set without today's key is removed entirely; values that are not sets
                        // are left alone.
                        prefs.remove(key);
                    }
                }
                // For example, with three set preferences of which two contain today's key, those
                // two become one-element sets, the third is removed and COUNT_KEY is set to 2;
                // when none match, COUNT_KEY itself is removed.
                if (n == 0L) {
                    prefs.remove(countKey);
                }
                else {
                    prefs.put(countKey, n);
                }
                return null;
            }
            case 3: {
                final Throwable cause = (Throwable) arg;
                ((CancellableJob) this.target).cancel(null);
                return Unit.INSTANCE;
            }
            case 4: {
                final EnumDescriptorInfo enumDescriptorInfo = (EnumDescriptorInfo) this.target;
                final int index = (Integer) arg;
                // Describes an element as "name: serialName"; an element named id whose
                // descriptor's serial name is kotlin.Int gives "id: kotlin.Int", and an index
                // outside the arrays throws ArrayIndexOutOfBoundsException.
                return enumDescriptorInfo.elementNames[index] + ": " + enumDescriptorInfo.elementDescriptors[index].serialName();
            }
            case 5: {
                final GeneratedDescriptor descriptor = (GeneratedDescriptor) this.target;
                final int index = (Integer) arg;
                // Same format as kind 4, but the element descriptor comes from
                // getElementDescriptor instead of an array.
                return descriptor.elementNames[index] + ": " + descriptor.getElementDescriptor(index).serialName();
            }
            case 6: {
                final DownloadInfo info = ((DownloadHelper) this.target).getDownloadInfo((Long) arg);
                // Returns the boxed status, or null when getDownloadInfo finds nothing for the id.
                return info != null ? Integer.valueOf(info.status) : null;
            }
            default: {
                final Handler handler = (Handler) this.target;
                final Function0 block = (Function0) arg;
                Intrinsics.checkNotNullParameter(block, "block");
                // handler.post queues the wrapped block on the Handler's looper; invoke returns
                // Unit without waiting for it to run.
                handler.post(new FunctionRunnable(block, 1));
                return Unit.INSTANCE;
            }
        }
    }
}
