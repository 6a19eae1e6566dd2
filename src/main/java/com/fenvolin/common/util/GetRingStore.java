/*
 * Collects audio entries from the device media store into one list: internal-storage audio first,
 * then external-storage audio, each row copied into a RingEneity. getAllData resets the shared
 * static list, lets scannerMediaFile append the internal rows, then appends the external rows
 * itself. Internal rows keep their media _ID and are flagged "1", while external rows get id "-99"
 * and flag "0". A separate helper returns the system default ringtone URI as a string.
 */
package com.fenvolin.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenvolin.common.model.RingEneity;

import java.util.ArrayList;
import java.util.List;

public class GetRingStore {

    /**
     * Shared between getAllData and scannerMediaFile. It is replaced by a new list on each
     * getAllData call, so a list returned by an earlier call is not changed by later calls.
     */
    private static List<RingEneity> data = new ArrayList<>();

    public static List<RingEneity> getAllData(Context mContext) {
        // Both queries use this projection, and every row read looks its columns up by name. A
        // column dropped here makes getColumnIndex return -1 for it.
        String[] cols = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
        };
        // The reset must come before scannerMediaFile, because that method appends to whatever
        // list data currently holds.
        data = new ArrayList<>();
        // Called outside the try block, so an exception from the internal query propagates out of
        // getAllData. Internal rows end up ahead of all external rows.
        scannerMediaFile(cols, mContext);
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;//设置查询媒体的类型（外部音频）
        ContentResolver mContentResolver = mContext.getContentResolver();
        Cursor mCursor;
        try {
            // External rows are sorted by display name, ascending, with localized collation. A
            // null cursor makes the method return null, not the internal entries already gathered.
            mCursor = mContentResolver.query(uri, cols, null, null, "_display_name COLLATE LOCALIZED ASC");
            if (null == mCursor) {
                return null;
            } else {
                while (mCursor.moveToNext()) {
                    RingEneity eneity = new RingEneity();
                    eneity.setDisplayName(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                    eneity.setAlbum(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                    eneity.setAlbumId(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                    eneity.setArtist(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                    eneity.setData(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    eneity.setDuration(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                    eneity.setType(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)));
                    eneity.setTitle(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                    // A fixed id "-99" and flag "0" mark external entries, against the real _ID
                    // and flag "1" used for internal ones.
                    eneity.setId("-99");
                    eneity.setIsInnerRing("0");
                    data.add(eneity);
                }
                mCursor.close();
            }
        } catch (Exception e) {
            // Any exception is printed and the list is returned holding whatever rows were added
            // before the failure.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取系统默认铃声
     */
    public static String getDefaultRingtoneUri(Context context, int type) {
        // type is a RingtoneManager constant such as TYPE_RINGTONE or TYPE_ALARM. The context
        // argument is not used here.
        Uri uri = RingtoneManager.getDefaultUri(type);
        return uri.toString();
    }

    /**
     * Queries internal-storage audio in ascending _ID order and appends one entry per row to the
     * shared data list, which getAllData must have reset first.
     */
    private static void scannerMediaFile(String[] cols, Context mContext) {
        Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = mContext.getContentResolver();
        Cursor mCursor = mContentResolver.query(uri, cols, null, null, MediaStore.Audio.Media._ID + " asc");
        if (null == mCursor) {
            return;
        } else {
            while (mCursor.moveToNext()) {
                RingEneity eneity = new RingEneity();
                eneity.setDisplayName(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                eneity.setAlbum(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                eneity.setAlbumId(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                eneity.setArtist(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                eneity.setData(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                eneity.setDuration(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                eneity.setType(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)));
                eneity.setTitle(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                // Internal entries keep their media _ID, so they can be told apart from external
                // ones, which all share "-99".
                eneity.setId(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                eneity.setIsInnerRing("1");
                data.add(eneity);
            }
            mCursor.close();
        }
    }


}
