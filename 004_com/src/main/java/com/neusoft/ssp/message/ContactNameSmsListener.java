/*
 * Handles a received SMS by putting the sender's contact name in place of the phone number where
 * the phone book has a match. It then forwards the message to the service's reply to the API.
 */
package com.neusoft.ssp.message;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

class ContactNameSmsListener implements SmsReceiveCallback {
    final MessageService service;

    ContactNameSmsListener(MessageService service) {
        this.service = service;
    }

    @Override
    public void onSmsReceived(String lastModified, String destination, String content, String timeStr) {
        // The country prefix is removed before the lookup, so "+8613800000000" is looked up as
        // "13800000000".
        if( destination != null && destination.startsWith("+86"))
            destination = destination.substring(3);
        // A null destination would make withAppendedPath fail. The cursor is assumed to be
        // non-null.
        Cursor cursor = service.context.getContentResolver().query(
                Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        destination), new String[] {
                        ContactsContract.Contacts._ID,
                        ContactsContract.PhoneLookup.NUMBER,
                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup.TYPE,
                        ContactsContract.PhoneLookup.LABEL }, null, null, null);

        // Only the first matching contact is used. Its display name has non-BMP characters
        // replaced. With no match the number stays as the reported address.
        if (cursor.getCount() != 0) {
            if( cursor.getCount() > 0){
                cursor.moveToFirst();
                destination =MessageService.removeSurrogates(cursor.getString(2));
            }

        }
        // The cursor is closed before the reply, so the call to the API never holds it open.
        cursor.close();
        service.replyReceivedMessage(lastModified, destination, content,timeStr);
    }

}
