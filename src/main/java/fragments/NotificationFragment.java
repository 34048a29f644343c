/*
 * Lists notifications by title, with the date and description joined by a middle dot on the second
 * line.
 */
package fragments;

import android.view.View;

/**
 * The municipality's notifications.
 */
public class NotificationFragment extends ApiScreenFragment {

    @Override
    protected void load(View view) {
        request(apiInterface.getNotificationList(ulbId), notifications -> showRows(notifications,
                notification -> notification.title,
                notification -> notification.notif_date + " · " + notification.description));
    }
}
