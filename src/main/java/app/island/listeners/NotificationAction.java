/*
 * Holds one notification action (title, intent, extras, remote inputs, flags and icon) as a
 * Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them, since a Parcel carries no field names.
 */
package app.island.listeners;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class NotificationAction implements Parcelable {
    /**
     * Used by Parcel readers to rebuild instances through the parcel constructor and to allocate
     * typed arrays of them.
     */
    public static final Parcelable.Creator<NotificationAction> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new NotificationAction(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new NotificationAction[size];
        }
    };
    public boolean allowGeneratedReplies;
    public PendingIntent actionIntent;
    public Bundle extras;
    public int icon;
    public RemoteInput[] remoteInputs;
    public int semanticAction;
    public boolean showsUserInterface;
    public CharSequence title;

    @Override
    public final int describeContents() {
        return 0;
    }

    public NotificationAction(CharSequence title, PendingIntent actionIntent, Bundle extras, RemoteInput[] remoteInputs, boolean allowGeneratedReplies, int semanticAction, boolean showsUserInterface, int icon) {
        this.title = title;
        this.actionIntent = actionIntent;
        // Null extras become an empty Bundle here; the parcel constructor instead keeps whatever
        // readBundle returns.
        this.extras = extras == null ? new Bundle() : extras;
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.semanticAction = semanticAction;
        this.showsUserInterface = showsUserInterface;
        this.icon = icon;
    }

    public NotificationAction(Parcel parcel) {
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // 1 marks a parcelled PendingIntent
        if (parcel.readInt() == 1) {
            // Reached only on a 1; on 0 actionIntent stays null, matching a null intent on the
            // writing side.
            this.actionIntent = PendingIntent.CREATOR.createFromParcel(parcel);
        }
        this.extras = parcel.readBundle(Bundle.class.getClassLoader());
        this.remoteInputs = parcel.createTypedArray(RemoteInput.CREATOR);
        // Booleans travel as ints: 1 reads back as true and any other value as false.
        this.allowGeneratedReplies = parcel.readInt() == 1;
        this.semanticAction = parcel.readInt();
        this.showsUserInterface = parcel.readInt() == 1;
        this.icon = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        TextUtils.writeToParcel(this.title, parcel, flags);
        // Writes a 1 or 0 presence flag ahead of the intent so the reader knows whether an intent
        // follows.
        if (this.actionIntent != null) {
            parcel.writeInt(1);
            this.actionIntent.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeBundle(this.extras);
        // writeTypedArray accepts a null array, which createTypedArray reads back as null.
        parcel.writeTypedArray(this.remoteInputs, flags);
        parcel.writeInt(this.allowGeneratedReplies ? 1 : 0);
        parcel.writeInt(this.semanticAction);
        parcel.writeInt(this.showsUserInterface ? 1 : 0);
        parcel.writeInt(this.icon);
    }

    @Override
    public final Object clone() {
        // Copies extras into a new Bundle so the clone gets its own extras map, while title,
        // intent and remote inputs are shared with the original.
        return new NotificationAction(this.title, this.actionIntent, this.extras == null ? new Bundle() : new Bundle(this.extras), this.remoteInputs, this.allowGeneratedReplies, this.semanticAction, this.showsUserInterface, this.icon);
    }
}
