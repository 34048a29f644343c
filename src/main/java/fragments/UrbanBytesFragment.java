/*
 * Lists e-news editions by title and date. Tapping one requests its items by edition_no and puts
 * their heading and content in place of the editions.
 */
package fragments;

import android.view.View;

/**
 * The e-news editions; a tap shows that edition's items.
 */
public class UrbanBytesFragment extends ApiScreenFragment {

    @Override
    protected void load(View view) {
        request(apiInterface.getENewsList(ulbId), editions -> showRows(editions,
                edition -> edition.title, edition -> edition.edition_date)
                .onItemClick(edition -> request(apiInterface.getENewsDetails(edition.edition_no), items -> showRows(items,
                        item -> item.heading, item -> item.content))));
    }
}
