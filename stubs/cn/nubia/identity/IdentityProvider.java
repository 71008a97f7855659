package cn.nubia.identity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for a phone's identity content provider (authority cn.nubia.identity; devices are not
 * rebuilt): its "getOAID" call answers code 0 and an id generated once, or, once a test sets
 * refusal, a non-zero code and that message.
 */
public class IdentityProvider extends ContentProvider {
    private final String oaid = UUID.randomUUID().toString();
    /** Set by a test only: the message that every call then refuses with. */
    public String refusal;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getOAID".equals(method)) {
            return null;
        }
        Bundle bundle = new Bundle();
        if (refusal != null) {
            bundle.putInt("code", 1);
            bundle.putString("message", refusal);
        } else {
            bundle.putInt("code", 0);
            bundle.putString("id", oaid);
        }
        return bundle;
    }

    public String getOaid() {
        return oaid;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
