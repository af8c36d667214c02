/*
 * Implements the versioned-parcel read and write calls on an Android Parcel, storing each field as
 * a record of [size][id][data]. Writing goes setOutputField, then the typed write calls, then the
 * next setOutputField or closeField, which patches the record's size once its data is in place;
 * map a holds where each size slot sits. Reading uses readField to scan records forward from
 * cursor g up to limit d and leave the parcel at the matching field's data, which the typed read
 * calls then consume. createSubParcel shares the same Parcel but limits the new reader to the
 * current field.
 */
package androidx.versionedparcelable;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * {@link VersionedParcel} backed by a {@link Parcel}.
 */
final class c_2 extends VersionedParcel {
    /**
     * Maps each field id to the position of its size slot, so closeField() can patch the length in once the
     * field's data is written.
     */
    private final SparseIntArray a = new SparseIntArray();
    private final Parcel b;
    /**
     * Start position; createSubParcel compares g with it to tell whether readField has consumed
     * any record yet.
     */
    private final int c;
    /**
     * Exclusive end of the region readField scans; for the outer instance it is the parcel's data
     * size.
     */
    private final int d;
    private final String e;
    /**
     * -1 means no field is open, so closeField() writes nothing until setOutputField() has started one.
     */
    private int f = -1;
    /**
     * Position of the next record readField inspects. It only moves forward, so a field whose
     * record lies before g is no longer found.
     */
    private int g = 0;

    private c_2(Parcel p, int offset, int end, String indent) {
        super(new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
        b = p;
        c = offset;
        d = end;
        g = c;
        e = indent;
    }

    c_2(Parcel p) {
        this(p, p.dataPosition(), p.dataSize(), "");
    }

    @Override
    public final boolean readField(int field) {
        int target = -1;
        // Each field is stored as [size][id][data]; skip whole fields until the id matches
        while (g < d) {
            b.setDataPosition(g);
            int size = b.readInt();
            int id = b.readInt();
            // Example: a record at 0 with size 12 and id 1 leaves g at 12 and, on a match, target
            // at 8, just past the size and id ints.
            g += size;
            if (id == field) {
                target = b.dataPosition();
                break;
            }
        }
        // Reaching d without a match leaves g at or past d, so later readField calls on this
        // instance also return false.
        if (target == -1) {
            return false;
        }
        b.setDataPosition(target);
        return true;
    }

    @Override
    public final void setOutputField(int field) {
        // Closing first patches the previous field's size, since f remembers only the most recent
        // field id.
        closeField();
        f = field;
        a.put(field, b.dataPosition());
        // Placeholder size, overwritten by closeField(). With the size slot at 100 and a later position of
        // 140, closeField() writes 40, which covers the size int, the id int and 32 data bytes.
        writeInt(0);
        writeInt(field);
    }

    @Override
    public final void closeField() {
        int field = f;
        if (field >= 0) {
            int offset = a.get(field);
            int position = b.dataPosition();
            // Jumps back to the size slot, writes the byte count from slot to current end, then
            // returns so later writes append after the data.
            b.setDataPosition(offset);
            b.writeInt(position - offset);
            b.setDataPosition(position);
        }
    }

    @Override
    protected final VersionedParcel createSubParcel() {
        // The sub-reader starts at the current position and ends at g, the end of the record
        // readField last matched; before any match (g still equals c) it uses the parent's limit
        // d. Each nesting level adds two spaces to e.
        return new c_2(b, b.dataPosition(),
                g == c ? d : g, e + "  ");
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            // readByteArray reads this count to size the array it passes to Parcel.readByteArray.
            b.writeInt(bytes.length);
            b.writeByteArray(bytes);
        } else {
            // -1 marks null. readByteArray() returns null for any negative length.
            b.writeInt(-1);
        }
    }

    @Override
    public final void writeInt(int i) {
        b.writeInt(i);
    }

    @Override
    public final void writeString(String s) {
        b.writeString(s);
    }

    @Override
    public final void writeParcelable(Parcelable p) {
        b.writeParcelable(p, 0);
    }

    @Override
    public final int readInt() {
        return b.readInt();
    }

    @Override
    public final String readString() {
        return b.readString();
    }

    @Override
    public final byte[] readByteArray() {
        int len = b.readInt();
        if (len < 0) {
            return null;
        } else {
            byte[] bytes = new byte[len];
            b.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        // Parcelables and bundles are unmarshalled with the class loader that loaded this class.
        return b.readParcelable(getClass().getClassLoader());
    }

    @Override
    public final void writeByteArray(byte[] bytes, int offset, int len) {
        if (bytes != null) {
            b.writeInt(bytes.length);
            b.writeByteArray(bytes, offset, len);
        } else {
            b.writeInt(-1);
        }
    }

    @Override
    protected final void writeCharSequence(CharSequence cs) {
        TextUtils.writeToParcel(cs, b, 0);
    }

    @Override
    public final void writeLong(long l) {
        b.writeLong(l);
    }

    @Override
    public final void writeFloat(float v) {
        b.writeFloat(v);
    }

    @Override
    public final void writeDouble(double v) {
        b.writeDouble(v);
    }

    @Override
    public final void writeStrongBinder(IBinder binder) {
        b.writeStrongBinder(binder);
    }

    @Override
    public final void writeBoolean(boolean v) {
        // A boolean takes a whole int; readBoolean treats any nonzero value as true.
        b.writeInt(v ? 1 : 0);
    }

    @Override
    public final void writeStrongInterface(IInterface i) {
        b.writeStrongInterface(i);
    }

    @Override
    public final void writeBundle(Bundle bundle) {
        b.writeBundle(bundle);
    }

    @Override
    public final long readLong() {
        return b.readLong();
    }

    @Override
    public final float readFloat() {
        return b.readFloat();
    }

    @Override
    public final double readDouble() {
        return b.readDouble();
    }

    @Override
    public final IBinder readStrongBinder() {
        return b.readStrongBinder();
    }

    @Override
    protected final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(b);
    }

    @Override
    public final Bundle readBundle() {
        return b.readBundle(getClass().getClassLoader());
    }

    @Override
    public final boolean readBoolean() {
        return b.readInt() != 0;
    }
}
