/*
 * Tapping a coverage entry sends a request by its content_no. Once that answer arrives, its paper
 * and news rows replace the coverage entries in the same list.
 */
package fragments;

import android.view.View;

/**
 * The media coverage of the municipality; a tap shows that coverage's items.
 */
public class MediaCoverageFragment extends ApiScreenFragment {

    @Override
    protected void load(View view) {
        request(apiInterface.getMediaCoverageList(ulbId), coverage -> showRows(coverage,
                content -> content.title, content -> content.media_date)
                .onItemClick(content -> request(apiInterface.getMediaCoverageData(content.content_no), items -> showRows(items,
                        item -> item.paper, item -> item.news))));
    }
}
