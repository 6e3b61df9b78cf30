/*
 * Carries one notification between the notification listener and the accessibility service as a
 * Parcelable, so it can travel inside an Intent. writeToParcel and the Parcel constructor read and
 * write the fields in the same fixed order; the optional action list is preceded by a presence
 * flag, and the children map is written as a count followed by key and nested state pairs, so
 * grouped notifications nest recursively. The playback fields at the end are written and read like
 * the others.
 */
package app.island.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.island.listeners.NotificationAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One notification as the island shows it, built by NotificationService from a
 * StatusBarNotification and sent to DIAccessibilityService inside an Intent. The same class holds
 * the shared media state (progress, elapsedTime, remainingTime) that MediaSessionCallback updates.
 * CharSequence fields are never null; actions is null when the notification has none.
 */
public final class MediaState implements Parcelable {
    /**
     * The Parcelable contract requires this static CREATOR; it rebuilds an instance through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<MediaState> CREATOR = new Parcelable.Creator<MediaState>() {
        @Override
        public final MediaState createFromParcel(Parcel parcel) {
            return new MediaState(parcel);
        }

        @Override
        public final MediaState[] newArray(int size) {
            return new MediaState[size];
        }
    };
    public String key;
    public String packageName;
    public long timestamp;
    public CharSequence title = "";
    public CharSequence body = "";
    public CharSequence text = "";
    public CharSequence bigText = "";
    public CharSequence subject = "";
    public String category;
    public String style = "";
    public boolean dismissible;
    public PendingIntent pendingIntent;
    public ArrayList<NotificationAction> actions;
    public Bitmap icon;
    public Bitmap largeIcon;
    public Bitmap picture;
    public LinkedHashMap<String, MediaState> children = new LinkedHashMap<>();
    public boolean isPlaying;
    public int progress;
    public String elapsedTime = "";
    public String remainingTime = "";

    public MediaState() {
    }

    /**
     * Each read must match the write of the same position in writeToParcel; reordering either side
     * shifts every later field.
     */
    public MediaState(Parcel parcel) {
        this.key = parcel.readString();
        this.packageName = parcel.readString();
        this.timestamp = parcel.readLong();
        // TextUtils.CHAR_SEQUENCE_CREATOR keeps styled text such as spans, which a plain
        // readString would drop.
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.body = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.bigText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.subject = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.category = parcel.readString();
        this.style = parcel.readString();
        // Booleans travel as ints: 1 is true, any other value false.
        this.dismissible = parcel.readInt() == 1;
        this.pendingIntent = parcel.readTypedObject(PendingIntent.CREATOR);
        // A 1 flag means a list follows; with a 0 the list is absent and actions keeps its null
        // default.
        if (parcel.readInt() == 1) {
            this.actions = parcel.createTypedArrayList(NotificationAction.CREATOR);
        }
        this.icon = parcel.readTypedObject(Bitmap.CREATOR);
        this.largeIcon = parcel.readTypedObject(Bitmap.CREATOR);
        this.picture = parcel.readTypedObject(Bitmap.CREATOR);
        // For example, a group with two children reads 2, then key, nested state, key, nested
        // state, each nested state using this same constructor.
        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            // Children go into a LinkedHashMap, so they keep the order they were written in.
            this.children.put(parcel.readString(), new MediaState(parcel));
        }
        this.isPlaying = parcel.readInt() == 1;
        this.progress = parcel.readInt();
        this.elapsedTime = parcel.readString();
        this.remainingTime = parcel.readString();
    }

    @Override
    public final int describeContents() {
        // Returns 0 to report no file descriptors among the contents.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.packageName);
        parcel.writeLong(this.timestamp);
        TextUtils.writeToParcel(this.title, parcel, flags);
        TextUtils.writeToParcel(this.body, parcel, flags);
        TextUtils.writeToParcel(this.text, parcel, flags);
        TextUtils.writeToParcel(this.bigText, parcel, flags);
        TextUtils.writeToParcel(this.subject, parcel, flags);
        parcel.writeString(this.category);
        parcel.writeString(this.style);
        parcel.writeInt(this.dismissible ? 1 : 0);
        parcel.writeTypedObject(this.pendingIntent, flags);
        // The flag is written first so the reader knows whether a typed list follows.
        parcel.writeInt(this.actions != null ? 1 : 0);
        if (this.actions != null) {
            parcel.writeTypedList(this.actions);
        }
        parcel.writeTypedObject(this.icon, flags);
        parcel.writeTypedObject(this.largeIcon, flags);
        parcel.writeTypedObject(this.picture, flags);
        // The count comes before the entries so the reader knows how many key and state pairs to
        // read.
        parcel.writeInt(this.children.size());
        for (String childKey : this.children.keySet()) {
            parcel.writeString(childKey);
            // Each child writes itself recursively, in the map's iteration order.
            this.children.get(childKey).writeToParcel(parcel, flags);
        }
        parcel.writeInt(this.isPlaying ? 1 : 0);
        parcel.writeInt(this.progress);
        parcel.writeString(this.elapsedTime);
        parcel.writeString(this.remainingTime);
    }
}
