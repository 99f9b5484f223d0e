/*
 * Runnable that calls a four-argument notify callback with the address id, the message list, the
 * force flag and a summary text, but only if the warning id is still marked shown in
 * WarningNotifier. For three messages the text reads Weather warning has 3 messages.
 */
package app.weather.warning;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function4;

public final class WarningNotifyTask implements Runnable {
    public final long addressId;
    public final Function4 callback;
    public final String id;
    public final boolean force;
    public final ArrayList messages;

    public WarningNotifyTask(String str, Function4 notifyCallback, long j, ArrayList arrayList, boolean z) {
        this.id = str;
        this.callback = notifyCallback;
        this.addressId = j;
        this.messages = arrayList;
        this.force = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Set<String> shownIds = WarningNotifier.shownIds;
        String str = this.id;
        if (WarningNotifier.isShown(str)) {
            Long valueOf = Long.valueOf(this.addressId);
            Boolean bool = Boolean.valueOf(this.force);
            ArrayList list = this.messages;
            // A null message list throws here when its size is read.
            this.callback.invoke(valueOf, list, bool, "Weather warning has " + list.size() + " messages.");
        }
    }
}
