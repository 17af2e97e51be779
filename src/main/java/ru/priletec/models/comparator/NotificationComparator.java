/*
 * Orders notifications by their date string, parsed with DateTimeUtils.serverFullDatetoDate, so
 * the newest come first.
 */
package ru.priletec.models.comparator;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.Date;

import ru.priletec.models.realm.Notification;
import ru.priletec.utils.DateTimeUtils;

public class NotificationComparator implements Comparator<Notification> {
    @Override
    public int compare(Notification lhs, Notification rhs) {
        // Notifications with an unreadable date sort after the dated ones, and those with an empty
        // date after them.
        if (!TextUtils.isEmpty(lhs.getDate()) && !TextUtils.isEmpty(rhs.getDate())) {
            try {
                Date lhsDate = DateTimeUtils.serverFullDatetoDate(lhs.getDate());
                Date rhsDate = DateTimeUtils.serverFullDatetoDate(rhs.getDate());
                if (lhsDate == null || rhsDate == null)
                    return Boolean.compare(lhsDate == null, rhsDate == null);
                // Compares rhs to lhs, which reverses natural order: a later date gives a negative
                // result and sorts earlier.
                return rhsDate.compareTo(lhsDate);
            } catch (NullPointerException e) {
                // A NullPointerException raised while parsing makes the pair compare as equal.
                return 0;
            }
        }
        // Reached when either date is empty; when both are empty the result is 0.
        return Boolean.compare(TextUtils.isEmpty(lhs.getDate()), TextUtils.isEmpty(rhs.getDate()));
    }
}
