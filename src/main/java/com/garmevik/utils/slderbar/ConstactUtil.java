package com.garmevik.utils.slderbar;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the phone's contacts (needs READ_CONTACTS).
 */
public class ConstactUtil {

    /**
     * Every contact name with its phone number, digits only (spaces, dashes and a leading +86 or 86
     * country code dropped, so a mobile compares equal to a login mobile). A name with several
     * numbers keeps the first. Empty when the contacts cannot be read.
     */
    public static Map<String, String> getAllCallRecords(Context context) {
        Map<String, String> records = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            if (cursor == null) {
                return records;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (name == null || number == null) {
                    continue;
                }
                number = number.replaceAll("[^0-9+]", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                } else if (number.startsWith("86") && number.length() == 13) {
                    number = number.substring(2);
                }
                number = number.replace("+", "");
                if (!records.containsKey(name)) {
                    records.put(name, number);
                }
            }
        } catch (SecurityException e) {
            // No permission: nothing to read.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }
}
