package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

/**
 * {@link VersionedParcel} backed by a {@link Parcel}.
 */
final class c_2 extends VersionedParcel {
    /**
     * Maps each field id to the position of its size slot, so a() can patch the length in once the
     * field's data is written.
     */
    private final SparseIntArray a = new SparseIntArray();
    private final Parcel b;
    private final int c;
    private final int d;
    private final String e;
    /**
     * -1 means no field is open, so a() writes nothing until c() has started one.
     */
    private int f = -1;
    private int g = 0;

    private c_2(Parcel p, int offset, int end, String indent) {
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
    public final boolean b(int field) {
        int target = -1;
        // Each field is stored as [size][id][data]; skip whole fields until the id matches
        while (g < d) {
            b.setDataPosition(g);
            int size = b.readInt();
            int id = b.readInt();
            // The stored size counts from the size slot itself, so this lands g on the next
            // field's size slot.
            g += size;
            if (id == field) {
                target = b.dataPosition();
                break;
            }
        }
        if (target == -1) {
            return false;
        }
        b.setDataPosition(target);
        return true;
    }

    @Override
    public final void c(int field) {
        // Closes the previous field first so its length is written before a new one starts.
        a();
        f = field;
        a.put(field, b.dataPosition());
        // Placeholder size, overwritten by a(). With the size slot at 100 and a later position of
        // 140, a() writes 40, which covers the size int, the id int and 32 data bytes.
        a(0);
        a(field);
    }

    @Override
    public final void a() {
        int field = f;
        if (field >= 0) {
            int offset = a.get(field);
            int position = b.dataPosition();
            b.setDataPosition(offset);
            b.writeInt(position - offset);
            b.setDataPosition(position);
        }
    }

    @Override
    protected final VersionedParcel b() {
        // The child parcel ends where the last located field ends. If no field has been located
        // yet, it ends at this parcel's end. Its indent grows by two spaces.
        return new c_2(b, b.dataPosition(),
                g == c ? d : g, e + "  ");
    }

    @Override
    public final void a(byte[] bytes) {
        if (bytes != null) {
            b.writeInt(bytes.length);
            b.writeByteArray(bytes);
        } else {
            // -1 marks null. e() returns null for any negative length.
            b.writeInt(-1);
        }
    }

    @Override
    public final void a(int i) {
        b.writeInt(i);
    }

    @Override
    public final void a(String s) {
        b.writeString(s);
    }

    @Override
    public final void a(Parcelable p) {
        b.writeParcelable(p, 0);
    }

    @Override
    public final int c() {
        return b.readInt();
    }

    @Override
    public final String d() {
        return b.readString();
    }

    @Override
    public final byte[] e() {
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
    public final <T extends Parcelable> T f() {
        return b.readParcelable(getClass().getClassLoader());
    }
}
